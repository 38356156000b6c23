/*
 * Defines a spell-casting mob. Goal setup joins three other pieces of code: a predicate-filtered
 * entry in field_6185 picks class_1569 targets, and SpellAttackGoal at priority 1 of field_6201
 * steers toward them and casts through MobSpells.cast. The attribute builder and three sound
 * overrides only supply fixed values.
 */
package com.lorririx.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Spell-casting mob that fights monsters with a mix of spells. */
public class MageEntity extends class_1314 {

    public MageEntity(class_1299<? extends MageEntity> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 5;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 24.0D)
                .method_26868(class_5134.field_23719, 0.3D)
                .method_26868(class_5134.field_23717, 24.0D)
                .method_26868(class_5134.field_23721, 2.0D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // The array works as a weight table, because SpellAttackGoal picks an index uniformly.
        // SPARK is listed twice, so it comes up in 2 of 5 casts, while FIREBALL, FROST and MEND
        // each come up in 1 of 5. The values 5.0 and 11.0 are the minimum and maximum range, and
        // true lets the goal move the mob.
        this.field_6201.method_6277(1, new SpellAttackGoal(this,
                new MobSpells.Spell[] { MobSpells.Spell.SPARK, MobSpells.Spell.SPARK,
                        MobSpells.Spell.FIREBALL, MobSpells.Spell.FROST, MobSpells.Spell.MEND },
                5.0D, 11.0D, true));
        this.field_6201.method_6277(5, new class_1394(this, 0.8D));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(7, new class_1376(this));
        // field_6185 keeps its own priority numbers, separate from field_6201. Its predicate entry
        // accepts any class_1308 that is a class_1569 but is not a MageEntity, so two mages never
        // select each other.
        this.field_6185.method_6277(1, new class_1399(this));
        // Hunts monsters, but not other mages.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1308.class, 10, true, false,
                e -> e instanceof class_1569
                        && !(e instanceof MageEntity)));
    }

    @Override
    protected class_3414 method_5994() { return class_3417.field_14644; }
    @Override
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_15223; }
    @Override
    protected class_3414 method_6002() { return class_3417.field_15153; }
}
