// Stand-in for Minecraft's EntityType (net.minecraft.entity.EntityType): only what arcane_spells uses, plus the item and player types the stand-in itself needs.
package net.minecraft;

public class class_1299<T extends class_1297> {
    // host: vanilla ITEM, PLAYER and VILLAGER (the one vanilla mob the mod's AI singles out)
    public static final class_1299<class_1542> field_6052 = register("item",
            class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F)
                    .method_55687(0.2125F).method_27299(6).method_27300(20));
    public static final class_1299<class_1657> field_6097 = register("player",
            class_1300.<class_1657>method_5903((type, world) -> null, class_1311.field_17715).method_5904().method_5901()
                    .method_17687(0.6F, 1.8F).method_55687(1.62F).method_27299(32).method_27300(2));

    public static final class_1299<class_1646> field_6077 = register("villager",
            class_1300.<class_1646>method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6F, 1.95F)
                    .method_55687(1.62F).method_27299(10));
    // host: vanilla ZOMBIE, a plain hostile target for `spawn zombie`
    public static final class_1299<class_1642> field_6051 = register("zombie",
            class_1300.<class_1642>method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F)
                    .method_55687(1.74F).method_27299(8));

    // host: vanilla COW, what a cow's child is
    public static final class_1299<class_1430> field_6085 = register("cow",
            class_1300.<class_1430>method_5903(class_1430::new, class_1311.field_6294).method_17687(0.9F, 1.4F)
                    .method_55687(1.3F).method_27299(10));

    // host: the vanilla bosses, plain mobs of their size and health
    public static final class_1299<class_1510> field_6116 = register("ender_dragon",
            class_1300.<class_1510>method_5903(class_1510::new, class_1311.field_6302).method_17687(16.0F, 8.0F).method_19947());
    public static final class_1299<class_1528> field_6119 = register("wither",
            class_1300.<class_1528>method_5903(class_1528::new, class_1311.field_6302).method_17687(0.9F, 3.5F).method_19947());
    public static final class_1299<class_7260> field_38095 = register("warden",
            class_1300.<class_7260>method_5903(class_7260::new, class_1311.field_6302).method_17687(0.9F, 2.9F).method_19947());
    public static final class_1299<class_1550> field_6086 = register("elder_guardian",
            class_1300.<class_1550>method_5903(class_1550::new, class_1311.field_6302).method_17687(1.9975F, 1.9975F));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean saveable;
    private final boolean summonable;
    private final boolean fireImmune;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean saveable,
            boolean summonable, boolean fireImmune) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.saveable = saveable;
        this.summonable = summonable;
        this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.method_5905(id));
    }

    /**
     * Calls the factory with no check of the world's enabled features, unlike vanilla, which
     * returns null for a type whose required features the world lacks.
     */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    public boolean method_20210(class_6862<class_1299<?>> tag) {
        return class_7923.field_41177.method_47983(this).method_40220(tag);
    }

    // host: the type's properties as built
    public class_1311 getSpawnGroup() {
        return spawnGroup;
    }

    public boolean isSaveable() {
        return saveable;
    }

    public boolean isSummonable() {
        return summonable;
    }

    public boolean isFireImmune() {
        return fireImmune;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F;
        private float height = 1.8F;
        private Float eyeHeight;
        private boolean saveable = true;
        private boolean summonable = true;
        private boolean fireImmune;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1300<T> method_19947() {
            this.fireImmune = true;
            return this;
        }

        // tracking ranges only matter to client syncing, which the stand-in does not do
        public class_1300<T> method_27299(int maxTrackingRange) {
            return this;
        }

        public class_1300<T> method_27300(int trackingTickInterval) {
            return this;
        }

        public class_1300<T> method_5901() {
            this.summonable = false;
            return this;
        }

        public class_1300<T> method_5904() {
            this.saveable = false;
            return this;
        }

        public class_1299<T> method_5905(String id) {
            class_4048 dimensions = new class_4048(width, height, eyeHeight != null ? eyeHeight : height * 0.85F);
            return new class_1299<>(factory, spawnGroup, dimensions, saveable, summonable, fireImmune);
        }
    }

    // vanilla takes EntityType<T>; the raw type lets constructor references with more than one constructor infer T
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface class_4049<T extends class_1297> {
        T create(class_1299 type, class_1937 world);
    }
}
