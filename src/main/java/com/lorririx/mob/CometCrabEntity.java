/*
 * A hostile crab whose ChargeGoal drives a phase cycle kept in two synced tracker values. The
 * cycle runs from approach (phase 0) to GUARD for 14 ticks, then LUNGE for 6 ticks, then RECOVER
 * for 27 ticks, and back to approach. Only ChargeGoal.enter writes the phase, and it stamps the
 * world time whenever the phase changes, so phaseTicks can report how long the current phase has
 * run. While the crab is in GUARD, method_5643 cuts hits from the front to 28%. canSpawn layers a
 * collision check and a natural-spawn density limit over the base hostile spawn rule.
 */
package com.lorririx.mob;

import java.util.EnumSet;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_8103;

/**
 * A crab that approaches its target, raises a guard that softens frontal hits,
 * lunges forward and then recovers before starting over.
 */
public final class CometCrabEntity extends class_1588 {

	/**
	 * These are the values stored in PHASE; 0 has no constant and means the crab is approaching.
	 */
	public static final byte GUARD = 1;
	public static final byte LUNGE = 2;
	public static final byte RECOVER = 3;

	/**
	 * This holds the world time at which the current phase began, and enter updates it only when
	 * the phase actually changes.
	 */
	private static final class_2940<Long> PHASE_START = class_2945.method_12791(
			CometCrabEntity.class, class_2943.field_39965);
	private static final class_2940<Byte> PHASE = class_2945.method_12791(
			CometCrabEntity.class, class_2943.field_13319);

	public CometCrabEntity(class_1299<? extends CometCrabEntity> type, class_1937 world) {
		super(type, world);
		this.field_6194 = 4;
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
				.method_26868(class_5134.field_23716, 20.0D)
				.method_26868(class_5134.field_23719, 0.23D)
				.method_26868(class_5134.field_23721, 4.0D)
				.method_26868(class_5134.field_23717, 16.0D);
	}

	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		builder.method_56912(PHASE, (byte) 0);
		builder.method_56912(PHASE_START, 0L);
	}

	/**
	 * The result is the ticks elapsed in the current phase plus the partial tick, never below
	 * zero; for example, time 1005 with a start of 1000 and a delta of 0.5 gives 5.5.
	 */
	public float phaseTicks(float tickDelta) {
		return Math.max(0.0F, this.method_37908().method_8510()
				- this.field_6011.method_12789(PHASE_START) + tickDelta);
	}

	public byte phase() {
		return this.field_6011.method_12789(PHASE);
	}

	public static boolean canSpawn(class_1299<CometCrabEntity> type, class_5425 world,
			class_3730 reason, class_2338 pos, class_5819 random) {
		// A spawn is rejected if the base hostile rule fails or the crab's box placed at pos would
		// collide with anything.
		if (!class_1588.method_20636(type, world, reason, pos, random)
				|| !world.method_8587(null, type.method_18386().method_30757(class_243.method_24955(pos)))) {
			return false;
		}
		// Spawn reasons other than field_16459 pass at this point; field_16459 spawns also need a
		// 1-in-4 roll and fewer than two living crabs within 24 blocks horizontally and 12
		// vertically.
		if (reason != class_3730.field_16459) {
			return true;
		}
		return random.method_43048(4) == 0
				&& world.method_8390(CometCrabEntity.class,
						new class_238(pos).method_1009(24.0D, 12.0D, 24.0D), crab -> crab.method_5805()).size() < 2;
	}

	protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(2, new ChargeGoal());
		this.field_6201.method_6277(5, new class_1394(this, 0.75D));
		this.field_6201.method_6277(7, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
	}

	public boolean method_5643(class_1282 source, float amount) {
		class_243 hit = source.method_5510();
		// The guard applies only to hits that have a source position and whose type lacks the
		// field_42241 tag.
		if (this.phase() == GUARD && hit != null && !source.method_48789(class_8103.field_42241)) {
			// This is the horizontal unit direction from the crab to the hit point. A dot product
			// with the facing above 0.35 means the hit lies within about 69.5 degrees of straight
			// ahead.
			class_243 incoming = hit.method_1020(this.method_19538())
					.method_18805(1.0D, 0.0D, 1.0D).method_1029();
			class_243 front = this.method_5828(1.0F).method_18805(1.0D, 0.0D, 1.0D).method_1029();
			if (front.method_1026(incoming) > 0.35D) {
				if (!this.method_37908().field_9236) {
					this.method_5783(class_3417.field_26982, 0.8F, 0.8F);
				}
				// For example, a 10-point frontal hit during GUARD becomes 2.8.
				amount *= 0.28F;
			}
		}
		return super.method_5643(source, amount);
	}

	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_21870;
	}

	protected class_3414 method_6002() {
		return class_3417.field_26979;
	}

	private final class ChargeGoal extends class_1352 {

		private int ticks;
		private int repath;
		private class_243 direction = class_243.field_1353;
		private boolean struck;

		private ChargeGoal() {
			// The goal claims two control flags, so lower-priority goals that need those flags are
			// paused while it runs.
			this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
		}

		public boolean method_6264() {
			class_1309 target = CometCrabEntity.this.method_5968();
			return target != null && target.method_5805();
		}

		/**
		 * Returning true requests a call every tick, and the phase durations are counted down once
		 * per call.
		 */
		public boolean method_38846() {
			return true;
		}

		/**
		 * Stopping the goal drops back to approach and zeroes repath, so the next run repaths on
		 * its first tick.
		 */
		public void method_6270() {
			this.enter((byte) 0, 0);
			this.repath = 0;
		}

		public void method_6268() {
			class_1309 target = CometCrabEntity.this.method_5968();
			if (target == null) {
				return;
			}

			switch (CometCrabEntity.this.phase()) {
				case GUARD -> {
					// The counter is decremented before the comparison, so GUARD entered with 14
					// switches on its 14th tick. Clearing struck lets the new lunge land one hit.
					if (--this.ticks == 0) {
						this.struck = false;
						this.enter(LUNGE, 6);
						CometCrabEntity.this.method_5783(class_3417.field_26980, 0.8F, 0.75F);
					}
				}
				case LUNGE -> {
					// The crab is pushed at 0.51 per tick along the locked direction only while it
					// is on the ground and the step ahead is safe. Otherwise its horizontal speed
					// is zeroed, while vertical speed is kept in both cases so it can still fall.
					if (CometCrabEntity.this.method_24828() && this.safeStep(this.direction)) {
						CometCrabEntity.this.method_18800(
								this.direction.field_1352 * 0.51D,
								CometCrabEntity.this.method_18798().field_1351,
								this.direction.field_1350 * 0.51D);
					} else {
						CometCrabEntity.this.method_18800(
								0.0D, CometCrabEntity.this.method_18798().field_1351, 0.0D);
					}
					// A lunge lands at most one hit, and only at a squared distance of 2.9 or less
					// (about 1.7 blocks) with line of sight. Because struck takes the attack's
					// result, a failed attack can be retried on later ticks.
					if (!this.struck && CometCrabEntity.this.method_5858(target) <= 2.9D
							&& CometCrabEntity.this.method_5985().method_6369(target)) {
						this.struck = CometCrabEntity.this.method_6121(target);
					}
					if (--this.ticks == 0) {
						// Horizontal speed is cleared when the lunge ends, so it does not carry
						// over into RECOVER.
						CometCrabEntity.this.method_18800(0.0D,
								CometCrabEntity.this.method_18798().field_1351, 0.0D);
						this.enter(RECOVER, 27);
					}
				}
				case RECOVER -> {
					if (--this.ticks == 0) {
						this.enter((byte) 0, 0);
					}
				}
				default -> {
					CometCrabEntity.this.method_5988().method_6226(target, 25.0F, 15.0F);
					// 12.25 is 3.5 squared. Once the target is within 3.5 blocks and visible, the
					// crab stops pathing, locks the charge direction, turns to face it and raises
					// its guard.
					if (CometCrabEntity.this.method_5858(target) <= 12.25D
							&& CometCrabEntity.this.method_5985().method_6369(target)) {
						CometCrabEntity.this.field_6189.method_6340();
						this.direction = target.method_19538().method_1020(CometCrabEntity.this.method_19538())
								.method_18805(1.0D, 0.0D, 1.0D).method_1029();
						// A target straight above or below flattens to a zero vector, so the
						// facing is left unchanged. Otherwise yaw is atan2(-x, z); for example, a
						// direction of (1, 0, 0) gives -90 degrees.
						if (this.direction.method_1027() > 0.0D) {
							float yaw = (float) Math.toDegrees(Math.atan2(-this.direction.field_1352,
									this.direction.field_1350));
							CometCrabEntity.this.method_36456(yaw);
							CometCrabEntity.this.method_5636(yaw);
							CometCrabEntity.this.method_5847(yaw);
						}
						this.enter(GUARD, 14);
						return;
					}
					// While out of range, the crab reissues a path to the target at speed 1.05
					// only every 10 ticks.
					if (--this.repath <= 0) {
						CometCrabEntity.this.field_6189.method_6335(target, 1.05D);
						this.repath = 10;
					}
				}
			}
		}

		private void enter(byte phase, int duration) {
			// Re-entering the same phase keeps its original start time, so phaseTicks keeps
			// counting, but the countdown is always reset.
			if (CometCrabEntity.this.phase() != phase) {
				CometCrabEntity.this.field_6011.method_12778(PHASE_START,
						CometCrabEntity.this.method_37908().method_8510());
				CometCrabEntity.this.field_6011.method_12778(PHASE, phase);
			}
			this.ticks = duration;
		}

		/**
		 * This probes 0.78 blocks ahead for a block below whose top face is solid. The crab's box
		 * moved 0.51 along the direction must also hit no block collision, which keeps lunges off
		 * ledges and out of walls.
		 */
		private boolean safeStep(class_243 direction) {
			class_1937 world = CometCrabEntity.this.method_37908();
			class_2338 next = class_2338.method_49638(
					CometCrabEntity.this.method_19538().method_1019(direction.method_1021(0.78D)));
			class_2338 support = next.method_10074();
			return world.method_8320(support).method_26206(world, support, class_2350.field_11036)
					&& !world.method_20812(CometCrabEntity.this,
							CometCrabEntity.this.method_5829().method_997(direction.method_1021(0.51D))).iterator().hasNext();
		}
	}
}
