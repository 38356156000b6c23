// Stand-in for Minecraft's Identifier (net.minecraft.util.Identifier): only what arcane_spells uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public final class class_2960 implements Comparable<class_2960> {
    public static final class_9139<ByteBuf, class_2960> field_48267 = class_9135.field_48554.method_56432(class_2960::parse, class_2960::toString);
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        if (!isNamespaceValid(namespace) || !isPathValid(path)) {
            // Throws IllegalArgumentException here, where Minecraft throws its own
            // InvalidIdentifierException, so code catching that type will not catch this.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace/path of location: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    public static class_2960 method_12829(String id) {
        String[] parts = split(id);
        return isNamespaceValid(parts[0]) && isPathValid(parts[1]) ? new class_2960(parts[0], parts[1]) : null;
    }

    // internal: parses "namespace:path" (bare paths go to minecraft), throwing when invalid
    static class_2960 parse(String id) {
        String[] parts = split(id);
        return method_60655(parts[0], parts[1]);
    }

    private static String[] split(String id) {
        int colon = id.indexOf(':');
        if (colon < 0) return new String[] {"minecraft", id};
        return new String[] {colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1)};
    }

    private static boolean isNamespaceValid(String namespace) {
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) return false;
        }
        return true;
    }

    private static boolean isPathValid(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) return false;
        }
        return true;
    }

    public String method_12832() {
        return path;
    }

    public String method_12836() {
        return namespace;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 other) {
        int result = path.compareTo(other.path);
        return result != 0 ? result : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
