/*
 * A server-side seeder that places small groups of heretics near temple pieces of tagged
 * structures around a random player. register hooks the end of each world tick, and in the
 * overworld it runs attempt once every 1200 ticks while players are present, logging any
 * RuntimeException instead of letting it escape the tick. attempt rolls a 35% chance, picks a
 * church from findChurches, enforces a 12000-tick rest per church through LAST_SPAWN and a cap of
 * 5 heretics nearby, then places 2 or 3 heretics 40 to 100 blocks away. The pause is recorded only
 * when at least one heretic was placed.
 */
package com.lorririx.mob;

import com.lorririx.LorriRix;
import com.lorririx.registry.ModMobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3730;
import net.minecraft.class_3790;
import net.minecraft.class_5819;
import net.minecraft.class_7045;
import net.minecraft.class_7924;

/**
 * Periodically spawns small groups of heretics in the overworld around temple
 * pieces found near a random player.
 */
public final class HereticSpawner {

	private static final int CHECK_INTERVAL = 1200;   // once a minute
	private static final int CHURCH_PAUSE = 12000;    // rest per church after a seeding
	private static final int MAX_AROUND = 5;          // stop seeding where they already swarm
	private static final int MIN_DISTANCE = 40;
	private static final int MAX_DISTANCE = 100;
	// Tick time of the last seeding per church, for the pause above.
	private static final Map<Long, Long> LAST_SPAWN = new HashMap<>();

	private HereticSpawner() {
	}

	public static void register() {
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			if (world.method_27983() != class_1937.field_25179
					|| world.method_8510() % CHECK_INTERVAL != 0 || world.method_18456().isEmpty()) {
				return;
			}
			try {
				attempt(world);
			} catch (RuntimeException e) {
				LorriRix.LOGGER.warn("Heretic spawn check failed: {}", e.toString());
			}
		});
	}

	private static void attempt(class_3218 world) {
		class_5819 random = world.method_8409();
		// method_43048(100) returns 0 to 99, so values below 35 continue, which is a 35% chance.
		if (random.method_43048(100) >= 35) {
			return;
		}
		// Work from a random living, non-spectator player.
		List<class_3222> players = world.method_18766(p -> p.method_5805() && !p.method_7325());
		if (players.isEmpty()) {
			return;
		}
		class_3222 player = players.get(random.method_43048(players.size()));
		List<class_2338> churches = findChurches(world, player.method_24515());
		if (churches.isEmpty()) {
			return;
		}
		class_2338 church = churches.get(random.method_43048(churches.size()));
		// Each church rests for a while after a successful seeding.
		long key = church.method_10063();
		Long last = LAST_SPAWN.get(key);
		// A church that was seeded fewer than 12000 ticks ago is skipped for this check.
		if (last != null && world.method_8510() - last < CHURCH_PAUSE) {
			return;
		}
		// The box is grown by 160 blocks on every side of the church block, and every heretic
		// inside it counts; 5 or more stop the seeding.
		if (world.method_8390(HereticEntity.class, new class_238(church).method_1014(160.0D), e -> true).size() >= MAX_AROUND) {
			return;
		}
		// The group size is 2 or 3.
		int group = 2 + random.method_43048(2);
		int placed = 0;
		// At most 24 columns are tried, and the loop stops early once the whole group is placed.
		for (int tries = 0; tries < 24 && placed < group; tries++) {
			double angle = random.method_43058() * Math.PI * 2.0D;
			// The placement lies on a ring of random angle and distance; for example, angle 0 and
			// distance 70.0 puts the column 70 blocks toward +x, because the int cast truncates
			// toward zero.
			double distance = MIN_DISTANCE + random.method_43058() * (MAX_DISTANCE - MIN_DISTANCE);
			int x = church.method_10263() + (int) (Math.cos(angle) * distance);
			int z = church.method_10260() + (int) (Math.sin(angle) * distance);
			if (!world.method_8393(x >> 4, z >> 4)) {
				continue;
			}
			int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
			class_2338 pos = new class_2338(x, y, z);
			// A column is rejected if the block below holds fluid, lacks a solid top, or the top
			// block has a player within 24 blocks.
			if (!world.method_8316(pos.method_10074()).method_15769()
					|| !world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())
					|| world.method_18459(x, y, z, 24.0D, false) != null) {
				continue;
			}
			// Entity creation may return null, in which case that try is spent without placing
			// anything.
			HereticEntity heretic = (HereticEntity) ModMobs.HERETIC.method_5883(world);
			if (heretic == null) {
				continue;
			}
			heretic.method_5808(x + 0.5, y, z + 0.5, random.method_43057() * 360.0F, 0.0F);
			heretic.method_5943(world, world.method_8404(pos), class_3730.field_16467, null);
			world.method_30771(heretic);
			placed++;
		}
		// Failed rounds leave no pause behind, so the same church can be tried again at the next
		// check.
		if (placed > 0) {
			LAST_SPAWN.put(key, world.method_8510());
			LorriRix.LOGGER.debug("{} heretics appeared near the church at {}", placed, church);
		}
	}

	/** Centres of temple pieces in tagged structures within 128 blocks of `center`. */
	public static List<class_2338> findChurches(class_3218 world, class_2338 center) {
		Set<Long> seenStarts = new HashSet<>();
		List<class_2338> churches = new ArrayList<>();
		class_2378<class_3195> structures = world.method_30349().method_30530(class_7924.field_41246);
		int cx = center.method_10263() >> 4;
		int cz = center.method_10260() >> 4;
		// Every fourth chunk from -8 to +8 on both axes is sampled, a 5 by 5 grid of 25 chunks,
		// and only loaded chunks are read.
		for (int dx = -8; dx <= 8; dx += 4) {
			for (int dz = -8; dz <= 8; dz += 4) {
				if (!world.method_8393(cx + dx, cz + dz)) {
					continue;
				}
				class_1923 chunk = new class_1923(cx + dx, cz + dz);
				for (class_3449 start : world.method_27056()
						.method_41035(chunk, s -> structures.method_47983(s).method_40220(class_7045.field_37045))) {
					// The same structure can turn up from several sampled chunks, so each start is
					// handled once, keyed by its packed chunk position.
					if (!seenStarts.add(start.method_34000().method_8324())) {
						continue;
					}
					for (class_3443 piece : start.method_14963()) {
						// Pieces are kept only if they are class_3790 pool pieces whose element
						// text contains "temple".
						if (piece instanceof class_3790 pool && pool.method_16644().toString().contains("temple")) {
							class_2338 middle = pool.method_14935().method_22874();
							// The range test is a square of 128 blocks on x and z around center,
							// not a circle, and height is ignored.
							if (Math.abs(middle.method_10263() - center.method_10263()) <= 128
									&& Math.abs(middle.method_10260() - center.method_10260()) <= 128) {
								churches.add(middle);
							}
						}
					}
				}
			}
		}
		return churches;
	}
}
