/*
 * A small flying mob that hovers without gravity and drifts between nearby points in the air. The
 * constructor installs a custom move control and turns gravity off, and method_5965 supplies a
 * class_1407 navigation that DriftGoal steers through. DriftGoal runs at priority 4 and a library
 * goal at priority 7. Each tick while alive, the client sometimes emits a particle, and once the
 * wisp is no longer alive its gravity is switched back on.
 */
package com.lorririx.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1331;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class AstralWispEntity extends class_1314 {

	public AstralWispEntity(class_1299<? extends AstralWispEntity> type, class_1937 world) {
		super(type, world);
		this.field_6207 = new class_1331(this, 16, true);
		this.method_5875(true);
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 6.0D)
				.method_26868(class_5134.field_23719, 0.24D)
				.method_26868(class_5134.field_23720, 0.32D);
	}

	protected class_1408 method_5965(class_1937 world) {
		return new class_1407(this, world);
	}

	protected void method_5959() {
		this.field_6201.method_6277(4, new DriftGoal());
		this.field_6201.method_6277(7, new class_1376(this));
	}

	public void method_5773() {
		super.method_5773();
		if (!this.method_5805()) {
			this.method_5875(false);
		} else if (this.method_37908().field_9236 && (this.field_6012 + this.method_5628()) % 11 == 0) {
			this.method_37908().method_8406(class_2398.field_11207,
					this.method_23317(), this.method_23323(0.55D), this.method_23321(), 0.0D, 0.015D, 0.0D);
		}
	}

	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
		// Returning false here means a landing is reported as dealing no fall damage, whatever the
		// distance.
		return false;
	}

	/** A short drift between nearby points in the air. */
	private final class DriftGoal extends class_1352 {

		private class_2338 destination;

		public boolean method_6264() {
			// The goal starts only while navigation is idle, and then only on about one check in
			// 12, so the wisp lingers between drifts.
			if (!AstralWispEntity.this.field_6189.method_6357() || AstralWispEntity.this.field_5974.method_43048(12) != 0) {
				return false;
			}
			class_2338 here = AstralWispEntity.this.method_24515();
			class_1937 world = AstralWispEntity.this.method_37908();
			for (int attempt = 0; attempt < 8; attempt++) {
				int x = here.method_10263() + AstralWispEntity.this.field_5974.method_39332(-5, 5);
				int z = here.method_10260() + AstralWispEntity.this.field_5974.method_39332(-5, 5);
				// Shifting right by 4 turns the block column into its chunk coordinate, and
				// columns in chunks that are not loaded are skipped rather than probed.
				if (!world.method_8398().method_12123(x >> 4, z >> 4)) {
					continue;
				}
				int ground = world.method_8624(class_2902.class_2903.field_13203, x, z);
				// The target floats one or two blocks above the surface, because method_43048(2)
				// yields 0 or 1.
				class_2338 spot = new class_2338(x, ground + 1 + AstralWispEntity.this.field_5974.method_43048(2), z);
				// A spot is taken only if the ground is more than 16 blocks above the world
				// bottom, the spot is within 6 blocks of the current height, and the wisp's box
				// placed at the spot has room; after 8 failed tries the goal does not start.
				if (ground > world.method_31607() + 16
						&& Math.abs(spot.method_10264() - here.method_10264()) <= 6
						&& world.method_8587(AstralWispEntity.this,
						AstralWispEntity.this.method_18377(AstralWispEntity.this.method_18376()).method_30757(class_243.method_24955(spot)))) {
					this.destination = spot;
					return true;
				}
			}
			return false;
		}

		public void method_6269() {
			// Head for the centre of the chosen block.
			AstralWispEntity.this.field_6189.method_6337(
					this.destination.method_10263() + 0.5D, this.destination.method_10264(),
					this.destination.method_10260() + 0.5D, 1.0D);
		}

		public boolean method_6266() {
			// The goal keeps running until navigation goes idle, after which method_6264 may roll
			// a new destination.
			return !AstralWispEntity.this.field_6189.method_6357();
		}
	}
}
