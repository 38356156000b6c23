/*
 * Boss-summoning block: using the Abyss Codex on it runs a chain of checks and, if every check
 * passes, spawns the Archheretic above it and turns LIT off. The checks are, in order, the quiet
 * period, a living Archheretic within 64 blocks, peaceful difficulty, night, and the number of lit
 * braziers. The block entity keeps a quietUntil tick. defeated sets that tick and schedules a
 * block tick for the same delay, and the scheduled tick relights the seal only once that time has
 * come. released relights the seal at once without reading quietUntil, and rune particles appear
 * only while LIT is true.
 */
package com.lorririx.block;

import com.lorririx.mob.ArchhereticEntity;
import com.lorririx.registry.ModItems;
import com.lorririx.registry.ModMobs;

import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

import org.joml.Vector3f;

/**
 * The Abyss Seal. Shows glowing runes while lit. At night, with four soul braziers lit around it,
 * using the Abyss Codex on it wakes the Archheretic. Once defeated, the seal stays quiet for a
 * while before it can be roused again.
 */
public class AbyssSealBlock extends class_2248 implements class_2343 {

    /**
     * True from placement onward, per the constructor's default; set to false when the boss is
     * summoned and when it is defeated.
     */
    public static final class_2746 LIT = class_2741.field_12548;
    public static final int ARENA = 16;
    /** Braziers that must be lit to call the boss. */
    public static final int BRAZIERS_NEEDED = 4;

    /** After the Archheretic is defeated, the seal rouses again only after this many game ticks. */
    public static final long QUIET_TICKS = 72000L;

    /**
     * Red dust of size 1.0 for the rune ring drawn in the display tick.
     */
    private static final class_2390 RUNE = new class_2390(new Vector3f(1.0f, 0.23f, 0.3f), 1.0f);

    public AbyssSealBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is lit, so a freshly placed seal shows its runes at once.
        method_9590(method_9595().method_11664().method_11657(LIT, true));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIT);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each seal gets its own block entity, which holds the quietUntil tick read by the use and
        // scheduled-tick handlers.
        return new AbyssSealBlockEntity(pos, state);
    }

    /** Counts lit soul braziers in the arena around the seal. */
    public static int litBraziers(class_1937 world, class_2338 seal) {
        int count = 0;
        // The box spans offsets -16 to 16 across, -1 to 12 up and -16 to 16 deep, which is 33 by
        // 14 by 33 or 15246 positions. Each lit brazier in it adds one.
        for (class_2338 p : class_2338.method_10097(seal.method_10069(-16, -1, -16), seal.method_10069(16, 12, 16))) {
            class_2680 s = world.method_8320(p);
            if (s.method_26204() instanceof SoulBrazierBlock && s.method_11654(SoulBrazierBlock.LIT)) count++;
        }
        return count;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // Any other held item passes, so its normal use goes ahead.
        if (!stack.method_31574(ModItems.ABYSS_CODEX)) return class_9062.field_47731;
        // The client only reports success, while the checks and the spawn run on the server, which
        // is also why the cast below holds.
        if (world.field_9236) return class_9062.field_47728;

        class_3218 server = (class_3218) world;
        String problem = null;
        // The first failing check decides the reply. A seal that is still quiet answers before any
        // other condition is looked at.
        if (world.method_8321(pos) instanceof AbyssSealBlockEntity seal && seal.quietUntil() > world.method_8510()) {
            // The remaining ticks round up to whole days, so 30000 left gives (30000 + 23999) /
            // 24000 = 2, and even 1 tick left shows 1.
            long days = (seal.quietUntil() - world.method_8510() + 23999L) / 24000L;
            player.method_7353(class_2561.method_43469("message.arcane_spells.seal_quiet", days), true);
            return class_9062.field_47729;
        } else if (!world.method_8390(ArchhereticEntity.class, new class_238(pos).method_1014(64), class_1309::method_5805).isEmpty()) {
            problem = "seal_busy";
        } else if (world.method_8407() == class_1267.field_5801) {
            problem = "seal_peaceful";
        } else if (!Abyss.isNight(world)) {
            problem = "seal_day";
        } else if (litBraziers(world, pos) < BRAZIERS_NEEDED) {
            // The count is taken again for the message, giving for example "3 of 4".
            player.method_7353(class_2561.method_43469("message.arcane_spells.seal_braziers", litBraziers(world, pos), BRAZIERS_NEEDED), true);
            return class_9062.field_47729;
        }
        if (problem != null) {
            player.method_7353(class_2561.method_43471("message.arcane_spells." + problem), true);
            return class_9062.field_47729;
        }

        ArchhereticEntity boss = (ArchhereticEntity) ModMobs.ARCHHERETIC.method_5883(server);
        // If the entity type yields no entity, nothing is spawned and the seal stays lit.
        if (boss == null) return class_9062.field_47729;
        // The boss is centred on top of the seal, turned to face the player (player yaw plus 180
        // degrees), with level pitch.
        boss.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                player.method_36454() + 180.0f, 0.0f);
        boss.method_5943(server, server.method_8404(pos), class_3730.field_16461, null);
        // The seal position is given to the boss and rise is called before the entity is added to
        // the world.
        boss.setSeal(pos);
        boss.rise();
        server.method_8649(boss);
        // The seal goes dark while the boss is awake.
        world.method_8501(pos, state.method_11657(LIT, false));

        // No player is excluded, so everyone nearby hears both sounds.
        world.method_8396(null, pos, class_3417.field_14792, class_3419.field_15251, 1.5f, 0.6f);
        world.method_8396(null, pos, class_3417.field_14981, class_3419.field_15251, 1.0f, 0.5f);
        return class_9062.field_47729;
    }

    /** Called when the Archheretic is defeated: the seal goes quiet for a while. */
    public static void defeated(class_1937 world, class_2338 pos) {
        // Without a block entity, no quiet time is recorded and the seal is only darkened and
        // rescheduled.
        if (world.method_8321(pos) instanceof AbyssSealBlockEntity seal) {
            seal.setQuietUntil(world.method_8510() + QUIET_TICKS);
        }
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof AbyssSealBlock) {
            world.method_8501(pos, state.method_11657(LIT, false));
            // This delay equals QUIET_TICKS, so the scheduled tick arrives when quietUntil is
            // reached.
            world.method_39279(pos, state.method_26204(), 72000);
        }
    }

    /** Relights the seal. */
    public static void released(class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof AbyssSealBlock) {
            world.method_8501(pos, state.method_11657(LIT, true));
        }
    }

    /** Relights the seal once its quiet period is over. */
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // If quietUntil still lies ahead, the seal stays dark and this handler schedules no
        // further tick.
        if (world.method_8321(pos) instanceof AbyssSealBlockEntity seal
                && seal.quietUntil() <= world.method_8510()) {
            world.method_8501(pos, state.method_11657(LIT, true));
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        if (!state.method_11654(LIT)) return;
        // Each call draws two particles at random angles on a ring of radius 1.3 or 0.8, with even
        // odds. They sit just above the top face and drift slowly upward.
        for (int i = 0; i < 2; i++) {
            double a = random.method_43058() * Math.PI * 2.0;
            double r = random.method_43056() ? 1.3 : 0.8;
            world.method_8406(RUNE, pos.method_10263() + 0.5 + Math.cos(a) * r, pos.method_10264() + 1.05,
                    pos.method_10260() + 0.5 + Math.sin(a) * r, 0.0, 0.01, 0.0);
        }
    }
}
