/*
 * Manages an altar that stores one laid item and a count of 0 to 3 soul shards in its block
 * entity, whose server-side ticker runs the ritual. Using a shard adds one to the count. Using any
 * other item places a single copy when the item slot is empty. An empty hand, or an item that
 * cannot be placed, takes back first the item and then the shards, one kind per use. When the
 * block becomes a different block, both are dropped.
 */
package com.lorririx.block;

import com.lorririx.registry.ModBlockEntities;
import com.lorririx.registry.ModItems;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * An altar that holds one item and up to three soul shards; its block entity
 * runs the ritual belonging to the item laid on it.
 */
public class RitualAltarBlock extends class_2248 implements class_2343 {
    public RitualAltarBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new RitualAltarBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is given only on the server and only for the altar's own entity type;
        // otherwise null, so the client never ticks it.
        return !world.field_9236 && type == ModBlockEntities.RITUAL_ALTAR
                ? (w, p, s, be) -> RitualAltarBlockEntity.tick(w, p, s, (RitualAltarBlockEntity) be) : null;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // An empty hand passes to the plain use, which takes the item or the shards back.
        if (stack.method_7960() || !(world.method_8321(pos) instanceof RitualAltarBlockEntity altar)) return class_9062.field_47731;

        // Shards are handled before the item slot, so they can be added whether or not an item is
        // laid.
        if (stack.method_31574(ModItems.SOUL_SHARD)) {
            // The cap is checked on both sides, so a full altar refuses a fourth shard and shows
            // an action-bar message.
            if (altar.shards() >= 3) {
                player.method_7353(class_2561.method_43471("message.arcane_spells.altar_full"), true);
                return class_9062.field_47729;
            }
            if (!world.field_9236) {
                // The server adds one shard and takes one from the hand; for example, 2 stored
                // becomes 3, and after that the cap refuses more.
                altar.setShards(altar.shards() + 1);
                stack.method_57008(1, player);
                world.method_8396(null, pos, class_3417.field_26945, class_3419.field_15245, 0.8f, 0.6f);
            }
            return class_9062.method_55644(world.field_9236);
        }

        // A second item never replaces the first. While the slot is taken, the use passes on to
        // method_55766, which returns the laid item.
        if (altar.item().method_7960()) {
            if (!world.field_9236) {
                altar.setItem(stack.method_46651(1));
                stack.method_57008(1, player);
                world.method_8396(null, pos, class_3417.field_14667, class_3419.field_15245, 1f, 0.7f);
                // Placement still succeeds when ritualFor finds no ritual; the player only gets a
                // warning.
                if (RitualAltarBlockEntity.ritualFor(altar.item()) == null) {
                    player.method_7353(class_2561.method_43471("message.arcane_spells.altar_no_ritual"), true);
                }
            }
            return class_9062.method_55644(world.field_9236);
        }
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!(world.method_8321(pos) instanceof RitualAltarBlockEntity altar)) return class_1269.field_5811;
        if (world.field_9236) {
            // The client predicts pass when the altar looks empty and success otherwise, matching
            // whether the server will hand anything back.
            return altar.item().method_7960() && altar.shards() == 0 ? class_1269.field_5811 : class_1269.field_5812;
        }
        // The item comes back before the shards, so an altar holding both needs two uses to empty.
        if (!altar.item().method_7960()) {
            Abyss.give(player, altar.item().method_7972());
            altar.setItem(class_1799.field_8037);
        } else if (altar.shards() > 0) {
            // All stored shards come back as one stack of that count.
            Abyss.give(player, new class_1799(ModItems.SOUL_SHARD, altar.shards()));
            altar.setShards(0);
        } else {
            return class_1269.field_5811;
        }
        world.method_8396(null, pos, class_3417.field_14770, class_3419.field_15245, 1f, 0.8f);
        return class_1269.field_21466;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof RitualAltarBlockEntity altar) {
            // The item is scattered as stored, and any shards are scattered as one stack at the
            // same point.
            class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, altar.item());
            if (altar.shards() > 0) {
                class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                        new class_1799(ModItems.SOUL_SHARD, altar.shards()));
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // A ready altar emits three particles at random angles on a ring of radius 0.6, each
        // drifting inward and upward. Otherwise, 1 display tick in 4 emits a single particle.
        if (world.method_8321(pos) instanceof RitualAltarBlockEntity altar && altar.ready()) {
            for (int i = 0; i < 3; i++) {
                double a = random.method_43058() * Math.PI * 2;
                world.method_8406(class_2398.field_23114, pos.method_10263() + 0.5 + Math.cos(a) * 0.6,
                        pos.method_10264() + 1.0, pos.method_10260() + 0.5 + Math.sin(a) * 0.6,
                        -Math.cos(a) * 0.03, 0.04, -Math.sin(a) * 0.03);
            }
        } else if (random.method_43048(4) == 0) {
            // Each horizontal coordinate is 0.15 or 0.85, from nextInt(2), which picks one of the
            // four top corners.
            world.method_8406(class_2398.field_27783, pos.method_10263() + 0.15 + random.method_43048(2) * 0.7,
                    pos.method_10264() + 1.02, pos.method_10260() + 0.15 + random.method_43048(2) * 0.7,
                    0, 0.005, 0);
        }
    }
}
