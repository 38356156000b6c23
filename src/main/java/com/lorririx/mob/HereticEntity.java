/*
 * A hostile mob that casts spells and fights in melee, hunting mages and cleric villagers. Its
 * movement goals put the SpellAttackGoal (FIREBALL and SPARK, with the numbers 6.0 and 14.0) at
 * priority 1, ahead of the class_1366 melee goal at priority 2. Its target goals first answer
 * attackers, then pick MageEntity instances or villagers that isCleric accepts. Ambient, hurt and
 * death sounds are fixed.
 */
package com.lorririx.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1569;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A hostile spellcaster that hunts mages and cleric villagers.
 */
public class HereticEntity extends class_1314 implements class_1569 {

	public HereticEntity(class_1299<? extends HereticEntity> type, class_1937 world) {
		super(type, world);
		this.field_6194 = 8;
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 26.0D)
				.method_26868(class_5134.field_23719, 0.32D)
				.method_26868(class_5134.field_23717, 40.0D)
				.method_26868(class_5134.field_23721, 4.0D);
	}

	/** Whether the entity is a villager with the cleric profession. */
	public static boolean isCleric(class_1309 entity) {
		// The pattern binds only when the entity is a villager, so any other entity, or a villager
		// with another profession, yields false.
		return entity instanceof class_1646 villager && villager.method_7231().method_16924() == class_3852.field_17055;
	}

	@Override
	protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		// The spell goal has a lower priority number than the melee goal, so it is preferred when
		// both compete for the same controls.
		this.field_6201.method_6277(1, new SpellAttackGoal(this,
				new MobSpells.Spell[]{MobSpells.Spell.FIREBALL, MobSpells.Spell.SPARK}, 6.0D, 14.0D, false));
		this.field_6201.method_6277(2, new class_1366(this, 1.1D, false));
		this.field_6201.method_6277(5, new class_1394(this, 0.8D));
		this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
		this.field_6201.method_6277(7, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400(this, MageEntity.class, true));
		// isCleric is passed as the target filter, so of all villagers only clerics are chosen, at
		// the same priority as mages.
		this.field_6185.method_6277(2, new class_1400(this, class_1646.class, 10, true, false,
				HereticEntity::isCleric));
	}

	@Override
	protected class_3414 method_5994() {
		return class_3417.field_14782;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_15111;
	}

	@Override
	protected class_3414 method_6002() {
		return class_3417.field_14599;
	}
}
