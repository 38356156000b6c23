// Stand-in for Minecraft's AbstractBlock (net.minecraft.block.AbstractBlock) with Settings and AbstractBlockState: only what arcane_spells uses, with vanilla defaults.
package net.minecraft;

import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    // Host: a player using the item in hand on the block at hit, in vanilla's order (server
    // interactBlock): unless sneaking with an item, the block's item interaction, then for PASS_TO_DEFAULT (main hand)
    // its plain use. An accepted result is returned; PASS means the host goes on with the item's own useOnBlock.
    public static class_1269 useItemOnBlock(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        class_1799 stack = player.method_5998(hand);
        // Only the hand in use decides the sneak check here, while the real server cancels when
        // either hand holds an item; it also lets a spectator open a block's screen instead of
        // passing.
        if (player.method_7325() || player.method_5715() && !stack.method_7960()) return class_1269.field_5811;
        class_9062 result = state.method_26204().method_55765(stack, state, world, pos, player, hand, hit);
        if (result == class_9062.field_47728) return class_1269.field_5812;
        if (result == class_9062.field_47729) return class_1269.field_21466;
        if (result == class_9062.field_47731 && hand == class_1268.field_5808) {
            class_1269 use = state.method_26204().method_55766(state, world, pos, player, hit);
            if (use != class_1269.field_5811 && use != class_1269.field_5814) return use;
        }
        return class_1269.field_5811;
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected boolean method_9498(class_2680 state) {
        return false;
    }

    protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        return 0;
    }

    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected boolean method_9542(class_2680 state) {
        return settings.randomTicks;
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.isAir ? class_265.EMPTY : class_265.FULL_CUBE;
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_265.EMPTY;
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_26204() instanceof class_2343 && !state.method_27852(newState.method_26204())) {
            world.removeBlockEntity(pos);
        }
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // The player argument is ignored, while real mining speed comes from the held tool and
        // effects, and the 100 divisor applies only when the player cannot harvest the block; here
        // every block that requires a tool uses 100.
        float hardness = settings.hardness;
        if (hardness == -1.0F) return 0.0F;
        // bare-hand mining speed 1; a block that requires a tool breaks at a third of the pace without one
        return 1.0F / hardness / (settings.toolRequired ? 100 : 30);
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean collidable = true;
        boolean randomTicks;
        boolean opaque = true;
        boolean isAir;
        boolean toolRequired;
        boolean dropsNothing;
        boolean solidBlock = true;
        ToIntFunction<class_2680> luminance = state -> 0;
        /**
         * Sound group, map colour and piston behaviour start null here, while the real settings
         * default them to stone sounds, a clear map colour and normal piston behaviour.
         */
        class_2498 soundGroup;
        class_3620 mapColor;
        class_3619 pistonBehavior;

        private class_2251() {
        }

        // create
        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 from = block.settings;
            class_2251 copy = new class_2251();
            copy.hardness = from.hardness;
            copy.resistance = from.resistance;
            copy.collidable = from.collidable;
            copy.randomTicks = from.randomTicks;
            copy.opaque = from.opaque;
            copy.isAir = from.isAir;
            copy.toolRequired = from.toolRequired;
            copy.solidBlock = from.solidBlock;
            copy.luminance = from.luminance;
            copy.soundGroup = from.soundGroup;
            copy.mapColor = from.mapColor;
            copy.pistonBehavior = from.pistonBehavior;
            return copy;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_50012(class_3619 pistonBehavior) {
            this.pistonBehavior = pistonBehavior;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        class_2251 requiresTool() {
            this.toolRequired = true;
            return this;
        }

        class_2251 ticksRandomly() {
            this.randomTicks = true;
            return this;
        }

        class_2251 air() {
            this.isAir = true;
            return this;
        }

        class_2251 notSolid() {
            this.solidBlock = false;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        private class_2680 self() {
            return (class_2680) this;
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26215() {
            return owner.settings.isAir;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return class_7923.field_41175.method_47983(owner).method_40220(tag);
        }

        public class_3610 method_26227() {
            // The fluid state is always empty here, while the real state asks its block, so fluid
            // blocks and waterlogged states report their fluid.
            return class_3610.EMPTY;
        }

        public class_2680 method_26186(class_2470 rotation) {
            return owner.method_9598(self(), rotation);
        }

        // getLuminance (host: the light the state gives)
        public int method_26213() {
            return owner.settings.luminance.applyAsInt(self());
        }

        public boolean method_26212(class_1922 world, class_2338 pos) {
            return owner.settings.solidBlock && owner.method_9549(self(), world, pos, class_3726.method_16194()).isFullCube();
        }

        public boolean method_26216(class_1922 world, class_2338 pos) {
            return owner.settings.opaque && owner.method_9530(self(), world, pos, class_3726.method_16194()).isFullCube();
        }

        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
            return owner.method_9549(self(), world, pos, class_3726.method_16194()).coversFace(direction);
        }

        boolean blocksMovement() {
            return !method_26215() && owner.settings.collidable;
        }

        // host: vanilla calcBlockBreakingDelta, the mining progress a player makes on this block per tick
        public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
            return owner.method_9594(self(), player, world, pos);
        }
    }
}
