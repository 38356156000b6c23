// Stand-in for Minecraft's BlockSoundGroup (net.minecraft.sound.BlockSoundGroup): only what arcane_spells uses.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_17734 = new class_2498(of("block.lantern.break"), of("block.lantern.step"),
            class_3417.field_17743, of("block.lantern.hit"), of("block.lantern.fall"));
    public static final class_2498 field_27197 = new class_2498(class_3417.field_26979, of("block.amethyst_block.step"),
            of("block.amethyst_block.place"), class_3417.field_26982, of("block.amethyst_block.fall"));

    private final class_3414 breakSound;
    private final class_3414 stepSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;
    private final class_3414 fallSound;

    /**
     * Only the five sounds are stored; vanilla's sound group also carries a volume and pitch,
     * which this stub drops.
     */
    private class_2498(class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
            class_3414 hitSound, class_3414 fallSound) {
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static class_3414 of(String path) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", path));
    }

    @Override
    public String toString() {
        return "BlockSoundGroup[" + breakSound + ", " + stepSound + ", " + placeSound + ", " + hitSound + ", " + fallSound + "]";
    }
}
