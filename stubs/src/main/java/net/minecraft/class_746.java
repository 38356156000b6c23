// Stand-in for Minecraft's ClientPlayerEntity (net.minecraft.client.network.ClientPlayerEntity): only what arcane_spells uses; the client's copy of a server player (same id; position, angles and age synced; inventory, effects and game mode read through).
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_1657 source;

    // Internal: the client's copy of the given server-side player.
    public class_746(class_638 world, class_1657 source) {
        super(world, source.getNameString());
        this.source = source;
        method_5838(source.method_5628());
        syncFromSource();
    }

    // Internal: what the server's entity updates would bring; the client calls it every tick.
    public void syncFromSource() {
        method_5808(source.method_23317(), source.method_23318(), source.method_23321(), source.method_36454(), source.method_36455());
        field_6012 = source.field_6012;
    }

    @Override
    public boolean method_7325() {
        return source.method_7325();
    }

    @Override
    public class_1661 method_31548() {
        return source.method_31548();
    }

    @Override
    public class_1293 method_6112(class_6880<class_1291> type) {
        return source.method_6112(type);
    }
}
