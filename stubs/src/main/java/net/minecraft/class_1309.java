// Stand-in for Minecraft's LivingEntity (net.minecraft.entity.LivingEntity): only what arcane_spells uses, plus plain health, damage, death, attributes, effects, equipment and walking.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 implements class_9460 {
    private final Map<class_6880<class_1320>, Double> baseAttributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1304, class_1799> syncedEquipment = new EnumMap<>(class_1304.class);
    private float health;
    private float absorptionAmount;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1309 attacking;
    private class_1282 lastDamageSource;
    private long lastDamageTime;
    protected boolean dead;
    protected float lastDamageTaken;
    protected int playerHitTimer;
    protected class_1657 field_6258;
    public int field_6213;
    public int field_6235;
    public float field_6283;
    public float field_6220;
    // host: vanilla headYaw / prevHeadYaw
    public float field_6241;
    public float field_6259;
    // host: vanilla limbAnimator: its speed, the speed a tick before and its position
    float limbSpeed;
    float prevLimbSpeed;
    float limbPos;
    public float field_6251;
    public boolean field_6252;
    public int handSwingTicks;
    // host: movement wanted this tick (set by the move controls, used by travel)
    double moveX;
    double moveY;
    double moveZ;
    boolean hasMoveInput;
    boolean jumping;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        baseAttributes.putAll((defaults != null ? defaults : this.fallbackAttributes().method_26866()).baseValues());
        this.health = this.method_6063();
    }

    // host: the attributes used when none are registered for the type (vanilla DefaultAttributeRegistry)
    class_5132.class_5133 fallbackAttributes() {
        return createLivingAttributes();
    }

    // vanilla createLivingAttributes
    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_47761);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /**
     * Saves and loads nothing, unlike vanilla, which writes and reads health, absorption, hurt and
     * death times, status effects and attributes.
     */
    @Override
    public void method_5749(class_2487 nbt) {
    }

    @Override
    public void method_5652(class_2487 nbt) {
    }

    // ---- attributes ----

    // host: vanilla getAttributeValue, base value with the active effects' modifiers
    public double method_45325(class_6880<class_1320> attribute) {
        // Only status effect modifiers count, so equipment attribute modifiers never change a
        // value as they do in vanilla, and attributes other than the three clamped below are
        // floored at 0 instead of kept to their own ranges.
        Double base = baseAttributes.get(attribute);
        double value = base != null ? base : class_5134.defaultValue(attribute);
        double multiplier = 1.0;
        for (class_1293 effect : activeStatusEffects.values()) {
            for (class_1291.Modifier modifier : effect.method_5579().comp_349().modifiers) {
                if (modifier.attribute() != attribute) continue;
                double amount = modifier.amountPerLevel() * (effect.method_5578() + 1);
                if (modifier.multiplyTotal()) multiplier *= 1.0 + amount;
                else value += amount;
            }
        }
        value *= multiplier;
        if (attribute == class_5134.field_23716) return Math.max(1.0, Math.min(1024.0, value));
        if (attribute == class_5134.field_23718) return Math.max(0.0, Math.min(1.0, value));
        if (attribute == class_5134.field_23724) return Math.max(0.0, Math.min(30.0, value));
        return Math.max(0.0, value);
    }

    // ---- health ----

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(this.method_6063(), health));
    }

    public final float method_6063() {
        return (float) this.method_45325(class_5134.field_23716);
    }

    public float method_6067() {
        return absorptionAmount;
    }

    public void method_6073(float absorptionAmount) {
        this.absorptionAmount = Math.max(0.0F, Math.min(this.maxAbsorption(), absorptionAmount));
    }

    // host: vanilla getMaxAbsorption (the absorption effect grants 4 per level)
    public float maxAbsorption() {
        class_1293 absorption = activeStatusEffects.get(class_1294.field_5898);
        return absorption == null ? 0.0F : 4.0F * (absorption.method_5578() + 1);
    }

    public void method_6025(float amount) {
        float current = this.method_6032();
        if (current > 0.0F) this.method_6033(current + amount);
    }

    // host: vanilla isDead
    public boolean method_29504() {
        return this.method_6032() <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !this.method_31481() && this.method_6032() > 0.0F;
    }

    @Override
    public void method_5768() {
        this.method_5643(this.method_48923().genericKill(), Float.MAX_VALUE);
    }

    // ---- damage and death ----

    // host: vanilla isInvulnerableTo
    public boolean isInvulnerableTo(class_1282 source) {
        return this.method_31481() || this.method_7325() && !source.method_49708(class_8111.GENERIC_KILL);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.isInvulnerableTo(source) || this.method_37908().field_9236 || this.method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.method_48789(tag("is_fire")) && this.method_6059(class_1294.field_5918)) return false;
        boolean fresh = true;
        if (this.field_6008 > 10.0F && !source.method_48789(tag("bypasses_cooldown"))) {
            if (amount <= lastDamageTaken) return false;
            this.method_6074(source, amount - lastDamageTaken);
            this.lastDamageTaken = amount;
            fresh = false;
        } else {
            this.lastDamageTaken = amount;
            this.field_6008 = 20;
            this.method_6074(source, amount);
            this.field_6235 = 10;
        }
        class_1297 attackerEntity = source.method_5529();
        if (attackerEntity != null) {
            if (attackerEntity instanceof class_1309 living && !source.method_48789(tag("no_anger"))) this.method_6015(living);
            if (attackerEntity instanceof class_1657 player) {
                this.playerHitTimer = 100;
                this.field_6258 = player;
            }
        }
        if (fresh) {
            if (!source.method_48789(tag("no_knockback"))) {
                class_243 from = source.method_5510();
                if (from != null) {
                    double dx = from.field_1352 - this.method_23317();
                    double dz = from.field_1350 - this.method_23321();
                    if (dx * dx + dz * dz < 1.0E-4) {
                        dx = (Math.random() - Math.random()) * 0.01;
                        dz = (Math.random() - Math.random()) * 0.01;
                    }
                    this.method_6005(0.4F, dx, dz);
                }
            }
        }
        // Death follows without asking Fabric ALLOW_DEATH listeners or trying a totem of undying,
        // both of which vanilla with Fabric API does first.
        if (this.method_29504()) {
            if (fresh) this.method_5783(this.method_6002(), this.method_6107(), this.method_6017());
            this.method_6078(source);
        } else if (fresh) {
            this.method_5783(this.method_6011(source), this.method_6107(), this.method_6017());
        }
        this.lastDamageSource = source;
        this.lastDamageTime = this.method_37908().method_8510();
        return true;
    }

    private static class_6862<class_8110> tag(String path) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_60655("minecraft", path));
    }

    // host: vanilla applyDamage, armour, resistance and absorption, then health
    protected void method_6074(class_1282 source, float amount) {
        if (!source.method_48789(tag("bypasses_armor"))) {
            float armor = (float) this.method_45325(class_5134.field_23724);
            // The divisor is fixed at 2, which vanilla computes as 2 plus armour toughness over 4,
            // so toughness never counts here, and protection enchantments are not applied either.
            float toughness = 2.0F;
            float reduced = Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / toughness));
            amount *= 1.0F - reduced / 25.0F;
        }
        class_1293 resistance = this.method_6112(class_1294.field_5907);
        if (resistance != null && !source.method_48789(tag("bypasses_resistance"))) {
            amount = Math.max(amount * (25 - (resistance.method_5578() + 1) * 5) / 25.0F, 0.0F);
        }
        float left = Math.max(amount - this.method_6067(), 0.0F);
        this.method_6073(this.method_6067() - (amount - left));
        if (left != 0.0F) this.method_6033(this.method_6032() - left);
    }

    public void method_6078(class_1282 source) {
        if (this.method_31481() || this.dead) return;
        this.dead = true;
        class_1297 killer = source.method_5529();
        if (this.method_37908() instanceof class_3218 world) {
            if (killer != null) ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, killer, this);
            this.drop(source);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            world.method_8421(this, (byte) 3);
        }
        this.method_18380(class_4050.field_18082);
    }

    // host: vanilla drop
    protected void drop(class_1282 source) {
        // Vanilla also drops equipment and experience here, and it skips loot when the doMobLoot
        // game rule is off.
        this.method_16077(source, this.playerHitTimer > 0);
        this.dropInventory();
    }

    /**
     * Drops nothing, unlike vanilla, which rolls the type's loot table.
     */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
    }

    // host: vanilla dropInventory
    protected void dropInventory() {
    }

    protected void method_6108() {
        this.field_6213++;
        if (this.field_6213 >= 20 && !this.method_37908().field_9236 && !this.method_31481()) {
            this.method_37908().method_8421(this, (byte) 60);
            this.method_5650(class_5529.field_26998);
        }
    }

    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = this.field_6012;
    }

    public class_1309 method_6065() {
        return attacker;
    }

    // host: vanilla getLastAttackedTime
    public int method_6117() {
        return lastAttackedTime;
    }

    public class_1309 method_6052() {
        return attacking;
    }

    // host: vanilla onAttacking
    public void method_6114(class_1297 target) {
        this.attacking = target instanceof class_1309 living ? living : null;
    }

    public class_1282 method_6081() {
        if (this.method_37908().method_8510() - lastDamageTime > 40L) lastDamageSource = null;
        return lastDamageSource;
    }

    public boolean method_6121(class_1297 target) {
        this.method_6114(target);
        return false;
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - this.method_45325(class_5134.field_23718);
        if (strength <= 0.0) return;
        this.field_6037 = true;
        class_243 velocity = this.method_18798();
        double length = Math.sqrt(x * x + z * z);
        // A near-zero direction leaves the velocity as it is, while vanilla picks a small random
        // direction instead.
        if (length < 1.0E-7) return;
        double kx = x / length * strength;
        double kz = z / length * strength;
        this.method_18800(velocity.field_1352 / 2.0 - kx,
                this.method_24828() ? Math.min(0.4, velocity.field_1351 / 2.0 + strength) : velocity.field_1351,
                velocity.field_1350 / 2.0 - kz);
    }

    public boolean method_6057(class_1297 entity) {
        if (entity.method_37908() != this.method_37908()) return false;
        class_243 from = this.method_33571();
        class_243 to = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        if (to.method_1022(from) > 128.0) return false;
        return this.method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    // ---- sounds ----

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    // host: vanilla getSoundVolume
    protected float method_6107() {
        return 1.0F;
    }

    public float method_6017() {
        return this.method_6109()
                ? (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F + 1.5F
                : (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F + 1.0F;
    }

    public boolean method_6109() {
        return false;
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return super.method_18377(pose).scaled(this.method_6109() ? 0.5F : 1.0F);
    }

    public boolean method_56992() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    @Override
    public boolean method_5810() {
        return this.method_5805() && !this.method_7325();
    }

    @Override
    public void method_5636(float bodyYaw) {
        this.field_6283 = bodyYaw;
    }

    @Override
    public void method_5847(float headYaw) {
        this.field_6241 = headYaw;
    }

    // ---- status effects ----

    public boolean method_6092(class_1293 effect) {
        if (!this.method_6049(effect)) return false;
        class_1293 existing = activeStatusEffects.get(effect.method_5579());
        if (existing == null) {
            activeStatusEffects.put(effect.method_5579(), effect);
            effect.method_5579().comp_349().onApplied(this, effect.method_5578());
            return true;
        }
        if (existing.upgrade(effect)) {
            existing.method_5579().comp_349().onApplied(this, existing.method_5578());
            return true;
        }
        return false;
    }

    public boolean method_6049(class_1293 effect) {
        return true;
    }

    public boolean method_6016(class_6880<class_1291> type) {
        return this.removeEffect(type) != null;
    }

    private class_1293 removeEffect(class_6880<class_1291> type) {
        class_1293 removed = activeStatusEffects.remove(type);
        if (removed != null && type == class_1294.field_5898) this.method_6073(absorptionAmount);
        return removed;
    }

    public Collection<class_1293> method_6026() {
        return Collections.unmodifiableCollection(activeStatusEffects.values());
    }

    public boolean method_6059(class_6880<class_1291> type) {
        return activeStatusEffects.containsKey(type);
    }

    public class_1293 method_6112(class_6880<class_1291> type) {
        return activeStatusEffects.get(type);
    }

    // vanilla tickStatusEffects
    protected void tickStatusEffects() {
        for (class_6880<class_1291> type : new ArrayList<>(activeStatusEffects.keySet())) {
            class_1293 effect = activeStatusEffects.get(type);
            if (effect != null && !this.method_37908().field_9236 && !effect.update(this)) this.removeEffect(type);
        }
        if (absorptionAmount > this.maxAbsorption()) this.method_6073(absorptionAmount);
    }

    // ---- equipment ----

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    // host: vanilla equipStack
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return this.method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        this.method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() {
        return this.method_6118(class_1304.field_6173);
    }

    private void sendEquipmentChanges() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 current = this.method_6118(slot);
            class_1799 previous = syncedEquipment.getOrDefault(slot, class_1799.field_8037);
            // Compares only item and count, so a change to components alone raises no
            // EQUIPMENT_CHANGE event, unlike vanilla's full stack comparison, and equipment
            // attribute modifiers are never applied.
            boolean same = current.method_7960() ? previous.method_7960()
                    : !previous.method_7960() && previous.method_7909() == current.method_7909() && previous.method_7947() == current.method_7947();
            if (!same) {
                ServerEntityEvents.EQUIPMENT_CHANGE.invoker().onChange(this, slot, previous, current);
                syncedEquipment.put(slot, current.method_7960() ? class_1799.field_8037 : current.method_7972());
            }
        }
    }

    public void method_6104(class_1268 hand) {
        // Ignores the hand and uses a fixed 6-tick swing, unlike vanilla, which records the hand
        // and shortens or lengthens the swing with haste and mining fatigue.
        if (!this.field_6252 || this.handSwingTicks >= 3 || this.handSwingTicks < 0) {
            this.handSwingTicks = -1;
            this.field_6252 = true;
        }
    }

    // ---- ticking and walking ----

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().field_9236) this.sendEquipmentChanges();
        if (this.field_6252) {
            if (++this.handSwingTicks >= 6) {
                this.handSwingTicks = 0;
                this.field_6252 = false;
            }
        } else {
            this.handSwingTicks = 0;
        }
        this.field_6251 = this.handSwingTicks / 6.0F;
        this.method_6007();
    }

    @Override
    public void method_5670() {
        this.field_6220 = this.field_6283;
        this.field_6259 = this.field_6241;
        super.method_5670();
        boolean server = !this.method_37908().field_9236;
        // Only suffocation and freezing hurt here, while vanilla's base tick also handles air
        // supply with drowning, and world border damage.
        if (server && this.method_5805() && this.isInsideWall()) this.method_5643(this.method_48923().inWall(), 1.0F);
        if (this.field_6235 > 0) this.field_6235--;
        if (this.field_6008 > 0) this.field_6008--;
        if (this.method_29504()) this.method_6108();
        if (this.playerHitTimer > 0) this.playerHitTimer--;
        else this.field_6258 = null;
        if (attacker != null && (!attacker.method_5805() || this.field_6012 - lastAttackedTime > 100)) attacker = null;
        this.tickStatusEffects();
        if (server && this.method_5805()) {
            // The counter only falls by 2 a tick here, while vanilla raises it while the entity
            // stands in powder snow.
            this.method_32317(Math.max(0, this.method_32312() - 2));
            if (this.field_6012 % 40 == 0 && this.method_32312() >= 140) this.method_5643(this.method_48923().freeze(), 1.0F);
        }
    }

    // host: vanilla isInsideWall, the eyes are inside a full solid block
    public boolean isInsideWall() {
        // Tests the one block at the eye point, while vanilla tests a small box around the eyes
        // against each block that suffocates.
        if (this.field_5960) return false;
        class_2338 eyes = class_2338.method_49638(this.method_33571());
        return this.method_37908().method_8320(eyes).method_26212(this.method_37908(), eyes);
    }

    // host: vanilla tickMovement
    public void method_6007() {
        if (this.canMoveVoluntarily()) this.tickNewAi();
        if (!this.method_5765() && this.canTravel()) this.travel();
        this.hasMoveInput = false;
        this.jumping = false;
    }

    // host: vanilla canMoveVoluntarily / tickNewAi; mobs run their AI here
    boolean canMoveVoluntarily() {
        return !this.method_29504();
    }

    void tickNewAi() {
    }

    boolean canTravel() {
        return true;
    }

    // host: vanilla travel: the movement input, jumping, gravity and drag (ground friction 0.6 × 0.91, air 0.91)
    void travel() {
        // Friction ignores the block below, where vanilla uses its slipperiness (ice 0.98), and
        // water and lava movement is absent.
        double friction = this.method_24828() ? 0.546 : 0.91;
        class_243 velocity = this.method_18798();
        if (hasMoveInput && this.method_5740()) {
            double k = (1.0 - friction) / friction;
            velocity = velocity.method_1031(moveX * k, moveY * k, moveZ * k);
        } else if (hasMoveInput) {
            // the input (0.98 of the forward speed) times the movement speed on the ground, 0.02 in the air
            double speed = this.method_24828() ? Math.sqrt(moveX * moveX + moveZ * moveZ) : 0.02;
            velocity = velocity.method_1031(moveX * 0.98 * speed, 0.0, moveZ * 0.98 * speed);
        }
        if (jumping && this.method_24828()) {
            class_1293 jumpBoost = this.method_6112(class_1294.field_5913);
            double jump = 0.42 + (jumpBoost != null ? 0.1 * (jumpBoost.method_5578() + 1) : 0.0);
            velocity = new class_243(velocity.field_1352, jump, velocity.field_1350);
        }
        this.method_18799(velocity);
        this.moveBy(velocity);
        velocity = this.method_18798();
        if (this.method_5740()) {
            this.method_18799(velocity.method_1021(friction));
        } else {
            boolean slowFalling = velocity.field_1351 <= 0.0 && this.method_6059(class_1294.field_5906);
            if (slowFalling) this.field_6017 = 0.0F;
            // Levitation is not handled, while vanilla pulls the vertical velocity toward its rise
            // speed.
            double gravity = slowFalling ? 0.01 : 0.08;
            this.method_18800(velocity.field_1352 * friction, (velocity.field_1351 - gravity) * 0.98, velocity.field_1350 * friction);
        }
        // vanilla updateLimbs: the distance moved across this tick, times 4 and at most 1, eased in
        float moved = (float) Math.hypot(this.method_23317() - prevX, this.method_23321() - prevZ);
        prevLimbSpeed = limbSpeed;
        limbSpeed += (Math.min(moved * 4.0F, 1.0F) - limbSpeed) * 0.4F;
        limbPos += limbSpeed;
    }

    // host: vanilla limbAnimator.getSpeed(tickDelta) / getPos(tickDelta)
    public float limbSpeed(float tickDelta) {
        return class_3532.method_16439(tickDelta, prevLimbSpeed, limbSpeed);
    }

    public float limbPos(float tickDelta) {
        return limbPos - limbSpeed * (1.0F - tickDelta);
    }

    // host: vanilla setMovementSpeed/forwardSpeed: the forward speed toward the goal this tick (for fliers the velocity wanted)
    public void setMoveInput(double x, double y, double z) {
        this.moveX = x;
        this.moveY = y;
        this.moveZ = z;
        this.hasMoveInput = true;
    }

    // host: vanilla setJumping
    public void method_6100(boolean jumping) {
        this.jumping = jumping;
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // The safe distance is fixed at 3 plus the jump boost level, and no fall sound plays,
        // unlike vanilla.
        float safe = 3.0F;
        class_1293 jumpBoost = this.method_6112(class_1294.field_5913);
        if (jumpBoost != null) safe += jumpBoost.method_5578() + 1;
        int damage = (int) Math.ceil((fallDistance - safe) * damageMultiplier);
        if (damage > 0) {
            this.method_5643(damageSource, damage);
            return true;
        }
        return false;
    }
}
