package com.lorririx.registry;

/**
 * Registry-stub pentru structurile mod-ului.
 */
public final class ModStructures {

    private ModStructures() {
    }

    /**
     * The body is empty, so calling this registers nothing.
     */
    public static void register() {
    }
}
