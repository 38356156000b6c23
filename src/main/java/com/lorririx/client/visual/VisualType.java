/*
 * Categories of visual effect, each holding a lowercase string id that id() returns.
 */
package com.lorririx.client.visual;

public enum VisualType {
    PARTICLE("particle"),
    ENTITY_MODEL("entity_model"),
    BEAM("beam"),
    RING("ring"),
    SHIELD("shield"),
    EXPLOSION("explosion");

    private final String id;

    VisualType(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
