// Stand-in for Minecraft's ResourceType (net.minecraft.resource.ResourceType): only what arcane_spells uses, plus client resources for the client's manager.
package net.minecraft;

public enum class_3264 {
    field_14188("assets"),
    field_14190("data");

    private final String directory;

    class_3264(String directory) {
        this.directory = directory;
    }

    // getDirectory
    public String method_14413() {
        return directory;
    }
}
