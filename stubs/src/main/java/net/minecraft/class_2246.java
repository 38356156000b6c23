// Stand-in for Minecraft's Blocks (net.minecraft.block.Blocks): only what arcane_spells uses (plus STONE for terrain and a tree's log and leaves), with vanilla settings, registered in Registries.BLOCK.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", settings().method_9634().method_42327().air());
    public static final class_2248 field_10340 = register("stone", settings().requiresTool().method_9629(1.5F, 6.0F));
    /**
     * Vanilla builds grass_block, mycelium, nether_portal, amethyst_block, beehive and short_grass
     * from their own Block subclasses; this stub makes each a plain class_2248 that carries only
     * its settings.
     */
    public static final class_2248 field_10219 = register("grass_block", settings().ticksRandomly().method_9632(0.6F));
    public static final class_2248 field_10566 = register("dirt", settings().method_9632(0.5F));
    public static final class_2248 field_10056 = register("stone_bricks", settings().requiresTool().method_9629(1.5F, 6.0F));
    public static final class_2248 field_10075 = register("dark_oak_planks", settings().method_9629(2.0F, 3.0F));
    public static final class_2248 field_9987 = register("bedrock", settings().method_9629(-1.0F, 3600000.0F).method_42327());
    public static final class_2248 field_10033 = register("glass",
            new class_8923(settings().method_9632(0.3F).method_22488().notSolid()));
    public static final class_2248 field_10479 = register("short_grass", settings().method_9634());
    public static final class_2248 field_10085 = register("iron_block", settings().requiresTool().method_9629(5.0F, 6.0F));
    public static final class_2248 field_10540 = register("obsidian", settings().requiresTool().method_9629(50.0F, 1200.0F));
    public static final class_2248 field_10316 = register("nether_portal", settings().method_9634().ticksRandomly()
            .method_9632(-1.0F).method_9631(state -> 11).method_50012(class_3619.field_15972));
    public static final class_2248 field_10153 = register("quartz_block", settings().requiresTool().method_9632(0.8F));
    public static final class_2248 field_10402 = register("mycelium", settings().ticksRandomly().method_9632(0.6F));
    public static final class_2248 field_10214 = register("tall_grass", settings().method_9634());
    public static final class_2248 field_10166 = register("bone_block", new class_2465(settings().requiresTool().method_9632(2.0F)));
    public static final class_2248 field_20422 = register("beehive", settings().method_9632(0.6F));
    public static final class_2248 field_23873 = register("polished_blackstone", settings().requiresTool().method_9629(2.0F, 6.0F));
    public static final class_2248 field_27165 = register("tuff", settings().requiresTool().method_9629(1.5F, 6.0F));
    public static final class_2248 field_27114 = register("calcite", settings().requiresTool().method_9632(0.75F));
    public static final class_2248 field_27159 = register("amethyst_block",
            settings().requiresTool().method_9632(1.5F).method_9626(class_2498.field_27197));
    public static final class_2248 field_28888 = register("deepslate", new class_2465(settings().requiresTool().method_9629(3.0F, 6.0F)));
    public static final class_2248 field_28900 = register("deepslate_bricks", settings().requiresTool().method_9629(3.5F, 6.0F));
    public static final class_2248 field_29026 = register("deepslate_gold_ore", settings().requiresTool().method_9629(4.5F, 3.0F));
    public static final class_2248 field_29027 = register("deepslate_iron_ore", settings().requiresTool().method_9629(4.5F, 3.0F));
    public static final class_2248 field_29219 = register("deepslate_coal_ore", settings().requiresTool().method_9629(4.5F, 3.0F));
    public static final class_2248 field_29221 = register("deepslate_copper_ore", settings().requiresTool().method_9629(4.5F, 3.0F));
    public static final class_2248 field_29032 = register("smooth_basalt", settings().requiresTool().method_9629(1.25F, 4.2F));
    // host: a tree's blocks, in vanilla's logs and leaves tags, for the worldgen code that clears trees
    static final class_2248 OAK_LOG = tagged(register("oak_log", new class_2465(settings().method_9632(2.0F))), class_3481.field_15475);
    /**
     * Vanilla oak leaves are a LeavesBlock with distance and persistent properties and random
     * ticks; here they are a plain class_2248 with neither.
     */
    static final class_2248 OAK_LEAVES = tagged(register("oak_leaves", settings().method_9632(0.2F).method_22488()), class_3481.field_15503);

    private class_2246() {
    }

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    private static class_2248 register(String id, class_4970.class_2251 settings) {
        return register(id, new class_2248(settings));
    }

    /**
     * Vanilla fills tags from data packs, and a TagKey holds no members; this stub writes the
     * block's id into the tag object when the class loads.
     */
    private static class_2248 tagged(class_2248 block, class_6862<class_2248> tag) {
        tag.add(class_7923.field_41175.method_10221(block));
        return block;
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }
}
