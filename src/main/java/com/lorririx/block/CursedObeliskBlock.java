/*
 * Runs a night-time loop from the bottom block of an obelisk column. Placement queues a block tick
 * every 200 ticks, a random tick re-queues that tick if none is pending, and each scheduled tick
 * on the base queues the next one before doing anything else. At night each tick gives strength to
 * the living heretics in a 33-block cube around the base. Outside peaceful difficulty it may also
 * summon one more heretic nearby. Blocks stacked above the base do nothing, so a column acts as
 * one obelisk.
 */
package com.lorririx.block;

import com.lorririx.mob.HereticEntity;
import com.lorririx.registry.ModMobs;

import java.util.List;

import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * At night, every heretic within its radius is given a strength effect, and
 * while fewer than the cap are near and a player is close, the obelisk now and
 * then calls a new heretic up beside it.
 */
public class CursedObeliskBlock extends class_2248 {
    public static final int RADIUS = 16;
    public static final int MAX_HERETICS = 4;
    /**
     * Ticks between scheduled ticks; the 240-tick effect outlasts it by 40, so a heretic in range
     * stays buffed from one tick to the next.
     */
    private static final int PERIOD = 200;

    public CursedObeliskBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // Cannot be broken unless the main hand holds the required tool.
        if (!player.method_6047().method_31574(class_1802.field_22024)) return 0;
        return super.method_9594(state, player, world, pos);
    }

    /** Only the lowest block of a stacked obelisk does the work. */
    private boolean isBase(class_1937 world, class_2338 pos) {
        // True when the block directly below is not an obelisk, so in a column two high only the
        // lower block counts.
        return !world.method_8320(pos.method_10074()).method_27852(this);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Server only, and only when a different block is replaced, so a change between two
        // obelisk states does not queue another tick.
        if (!world.field_9236 && !oldState.method_27852(this)) {
            world.method_39279(pos, this, PERIOD);
        }
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return true;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Non-base blocks never queue here, and the pending-tick check keeps a second tick from
        // stacking on a base that already has one.
        if (isBase(world, pos) && !world.method_14196().method_8674(pos, this)) {
            world.method_39279(pos, this, PERIOD);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (!isBase(world, pos)) return;
        // Rescheduled before the night check so the loop keeps running through the day.
        world.method_39279(pos, this, PERIOD);
        if (!Abyss.isNight(world)) return;

        class_238 area = new class_238(pos).method_1014(RADIUS);
        List<HereticEntity> cult = world.method_8390(HereticEntity.class, area, class_1309::method_5805);
        for (HereticEntity heretic : cult) {
            heretic.method_6092(new class_1293(class_1294.field_5910, 240, 0, true, true));
        }
        // On peaceful the buff still applies, but nothing is summoned.
        if (world.method_8407() == class_1267.field_5801) return;
        // A new heretic is summoned only while below the cap and with a player within 48 blocks.
        if (cult.size() >= MAX_HERETICS) return;
        if (world.method_18459(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                48.0, false) == null) return;
        // One roll in three passes, so once the other conditions hold, a summon is attempted about
        // every 600 ticks on average.
        if (random.method_43048(3) != 0) return;

        for (int tries = 0; tries < 10; tries++) {
            // Offsets span -4..4 horizontally and -1..1 vertically; for example nextInt(9)=0 gives
            // -4.
            class_2338 at = pos.method_10069(random.method_43048(9) - 4, random.method_43048(3) - 1,
                    random.method_43048(9) - 4);
            // A spot needs air at feet and head height and a solid block beneath it. If all 10
            // tries fail, nothing is summoned this period.
            if (world.method_8320(at).method_26215() && world.method_8320(at.method_10084()).method_26215()
                    && world.method_8320(at.method_10074()).method_26212(world, at.method_10074())) {
                HereticEntity heretic = ModMobs.HERETIC.method_5883(world);
                if (heretic == null) return;
                heretic.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
                        random.method_43057() * 360f, 0);
                heretic.method_5943(world, world.method_8404(at), class_3730.field_16469, null);
                world.method_30771(heretic);
                world.method_14199(class_2398.field_23114, at.method_10263() + 0.5, at.method_10264() + 1,
                        at.method_10260() + 0.5, 20, 0.3, 0.8, 0.3, 0.02);
                world.method_8396(null, at, class_3417.field_15193, class_3419.field_15251, 1f, 0.8f);
                // Returning after one success limits each tick to a single summon.
                return;
            }
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        if (random.method_43048(3) != 0) return;
        world.method_8406(class_2398.field_11249,
                pos.method_10263() + random.method_43058(), pos.method_10264() + random.method_43058(),
                pos.method_10260() + random.method_43058(), 0, 0.02, 0);
    }
}
