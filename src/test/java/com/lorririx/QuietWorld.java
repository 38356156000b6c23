package com.lorririx;

import host.Host;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/** Every test class runs with the doMobSpawning game rule off, so no naturally spawned mob wanders into a test. */
public class QuietWorld implements BeforeAllCallback {
    @Override
    public void beforeAll(ExtensionContext context) {
        Host.start().server.levelProperties().doMobSpawning = false;
    }
}
