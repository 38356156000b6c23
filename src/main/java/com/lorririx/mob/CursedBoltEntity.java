/*
 * A homing projectile that is launched with an owner, start point, velocity, target and damage. On
 * the server it is discarded after 100 ticks, and from tick 7 it bends its velocity toward the
 * target's mid-height. On an entity hit it deals its damage unless the entity is a heretic or
 * archheretic, and any other collision discards it. It rejects all incoming damage and shows the
 * shared soul shard stack.
 */
package com.lorririx.mob;

import com.lorririx.registry.ModItems;
import com.lorririx.registry.ModMobs;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1668;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3856;
import net.minecraft.class_3966;

/**
 * A homing projectile that steers after its target and disappears after 100
 * ticks or when it hits anything other than a heretic.
 */
public class CursedBoltEntity extends class_1668 implements class_3856 {

	/**
	 * A single stack is shared and returned by every bolt.
	 */
	private static final class_1799 LOOK = new class_1799(ModItems.SOUL_SHARD);

	private class_1297 homingTarget;
	private float damage = 8f;

	public CursedBoltEntity(class_1299<? extends CursedBoltEntity> type, class_1937 world) {
		super(type, world);
	}

	public CursedBoltEntity(class_1937 world, class_1309 owner, class_243 from, class_243 velocity,
							class_1297 target, float damage) {
		super(ModMobs.CURSED_BOLT, owner, velocity, world);
		this.method_33574(from);
		this.homingTarget = target;
		this.damage = damage;
		this.field_51893 = 0.06;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (this.method_37908().field_9236) {
			return;
		}
		if (this.field_6012 > 100) {
			this.method_31472();
			return;
		}
		// Homing begins only after tick 6, so the bolt first leaves along its launch velocity.
		if (this.homingTarget != null && this.homingTarget.method_5805() && this.field_6012 > 6) {
			class_243 want = this.homingTarget.method_19538()
					.method_1031(0, this.homingTarget.method_17682() * 0.5D, 0)
					.method_1020(this.method_19538()).method_1029();
			class_243 v = this.method_18798();
			// The new heading is 90% of the current one plus 10% toward the target, renormalised
			// and scaled to the current speed, with a floor of 0.35; for example, a bolt moving at
			// 0.2 is sped up to 0.35.
			double speed = Math.max(0.35D, v.method_1033());
			// Blend the flight path gently toward the target.
			this.method_18799(v.method_1029().method_1021(0.9D).method_1019(want.method_1021(0.1D)).method_1029().method_1021(speed));
		}
	}

	@Override
	protected void method_7454(class_3966 hit) {
		super.method_7454(hit);
		if (this.method_37908().field_9236) {
			return;
		}
		// Heretics and archheretics take no damage from the bolt.
		if (hit.method_17782() instanceof ArchhereticEntity || hit.method_17782() instanceof HereticEntity) {
			return;
		}
		class_1297 owner = this.method_24921();
		// The damage source names the bolt as the direct cause and the owner as attacker only when
		// the owner is a living entity; otherwise the attacker is null.
		hit.method_17782().method_5643(this.method_48923().method_48815(this, owner instanceof class_1309 l ? l : null), this.damage);
	}

	@Override
	protected void method_7488(class_239 hit) {
		super.method_7488(hit);
		if (this.method_37908().field_9236) {
			return;
		}
		// The bolt passes through heretics and keeps flying.
		if (hit instanceof class_3966 entityHit
				&& (entityHit.method_17782() instanceof ArchhereticEntity || entityHit.method_17782() instanceof HereticEntity)) {
			return;
		}
		// Everything else, blocks included, ends the bolt.
		this.method_31472();
	}

	@Override
	protected boolean method_7468() {
		return false;
	}

	@Override
	protected class_2394 method_7467() {
		return class_2398.field_11249;
	}

	@Override
	protected float method_7466() {
		return 1.0F;
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		return false; // A curse cannot be swatted from the air.
	}

	@Override
	public class_1799 method_7495() {
		return LOOK;
	}
}
