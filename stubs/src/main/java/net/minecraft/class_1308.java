// Stand-in for Minecraft's MobEntity (net.minecraft.entity.mob.MobEntity): only what arcane_spells uses, plus plain AI ticking (goal selectors, navigation, move and look controls).
package net.minecraft;

public abstract class class_1308 extends class_1309 implements class_8152 {
    protected final class_1355 field_6201;
    protected final class_1355 field_6185;
    protected class_1408 field_6189;
    protected class_1335 field_6207;
    protected int field_6194;
    private final class_1333 lookControl;
    private final class_1413 visibilityCache;
    private class_1309 target;
    private boolean aiDisabled;
    private boolean persistent;
    private boolean attacking;
    private int ambientSoundChance;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6201 = new class_1355();
        this.field_6185 = new class_1355();
        this.lookControl = new class_1333(this);
        this.field_6207 = new class_1335(this);
        this.field_6189 = this.method_5965(world);
        this.visibilityCache = new class_1413(this);
        if (world != null && !world.field_9236) this.method_5959();
    }

    protected void method_5959() {
    }

    protected class_1408 method_5965(class_1937 world) {
        return new class_1408(this, world) {
        };
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.createLivingAttributes().method_26867(class_5134.field_23717);
    }

    /**
     * Tests only for a solid top face on the block below and ignores the type, unlike vanilla,
     * which asks that block state whether it allows spawning this type.
     */
    public static boolean method_20636(class_1299<? extends class_1308> type, class_1936 world, class_3730 spawnReason,
            class_2338 pos, class_5819 random) {
        class_2338 below = pos.method_10074();
        return spawnReason == class_3730.field_16469
                || world.method_8320(below).method_26206(world, below, class_2350.field_11036);
    }

    /**
     * Returns the data unchanged, unlike vanilla, which also gives a random follow-range bonus and
     * may make the mob left-handed.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    public class_1408 method_5942() {
        return field_6189;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    // host: vanilla getMoveControl
    public class_1335 method_5962() {
        return field_6207;
    }

    public class_1413 method_5985() {
        return visibilityCache;
    }

    @Override
    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public boolean method_6510() {
        return attacking;
    }

    // host: vanilla setAttacking
    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    public void method_5971() {
        this.persistent = true;
    }

    // host: vanilla isPersistent
    public boolean isPersistent() {
        return persistent;
    }

    public boolean method_17326() {
        return false;
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public boolean method_5987() {
        return aiDisabled;
    }

    protected class_3414 method_5994() {
        return null;
    }

    // host: vanilla interact, what the host calls when a player uses a hand on the mob
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Goes straight to the mob's own handler, unlike vanilla, which first handles leashes and
        // item use such as spawn eggs.
        if (!this.method_5805()) return class_1269.field_5811;
        return this.method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    protected void method_5958() {
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Deals only the attribute damage, unlike vanilla, which also adds weapon enchantment
        // damage, attack knockback and fire aspect.
        float damage = (float) this.method_45325(class_5134.field_23721);
        boolean hit = target.method_5643(this.method_48923().method_48812(this), damage);
        if (hit) this.method_6114(target);
        return hit;
    }

    // host: vanilla isInAttackRange
    public boolean isInAttackRange(class_1309 entity) {
        double reach = Math.sqrt(2.04) - 0.6;
        return this.method_5829().method_1009(reach, 0.0, reach).method_994(entity.method_5829());
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (this.method_5805() && !this.method_37908().field_9236 && this.field_5974.method_43048(1000) < this.ambientSoundChance++) {
            this.ambientSoundChance = -80;
            this.method_5783(this.method_5994(), this.method_6107(), this.method_6017());
        }
    }

    @Override
    boolean canMoveVoluntarily() {
        return super.canMoveVoluntarily() && !aiDisabled;
    }

    @Override
    boolean canTravel() {
        return !aiDisabled;
    }

    @Override
    void tickNewAi() {
        if (this.method_37908().field_9236) return;
        visibilityCache.clear();
        if ((this.field_6012 + this.method_5628()) % 2 != 0 && this.field_6012 > 1) {
            field_6185.tickGoals(false);
            field_6201.tickGoals(false);
        } else {
            field_6185.method_6275();
            field_6201.method_6275();
        }
        field_6189.method_6360();
        this.method_5958();
        field_6207.method_6240();
        lookControl.method_6231();
        this.turnBody();
    }

    // vanilla BodyControl: the body follows the walking direction, or turns toward the head when standing
    private void turnBody() {
        class_243 v = this.method_18798();
        if (v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 2.5E-7) {
            this.field_6283 = this.method_36454();
        } else {
            float turned = class_1333.changeAngle(this.field_6283, this.field_6241, 30.0F);
            this.field_6283 = turned;
            this.method_36456(turned);
        }
    }
}
