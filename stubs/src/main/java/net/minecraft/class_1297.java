// Stand-in for Minecraft's Entity (net.minecraft.entity.Entity): only what arcane_spells uses, plus plain movement with block collisions, riding and world changes.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;

public abstract class class_1297 implements class_5568, class_9221, AttachmentTarget {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private class_2338 blockPos = class_2338.field_10980;
    private class_238 boundingBox;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    // host: the previous tick's position and angles (vanilla prevX..prevPitch)
    public double prevX;
    public double prevY;
    public double prevZ;
    public float prevYaw;
    public float prevPitch;
    private boolean onGround;
    // host: the last move was blocked sideways (vanilla horizontalCollision)
    public boolean horizontalCollision;
    public boolean field_5960;
    public boolean field_6037;
    public boolean field_5985;
    public int field_6012;
    public float field_6017;
    public int field_6008;
    protected final class_5819 field_5974 = class_5819.create();
    protected final class_2945 field_6011;
    private int fireTicks = -1;
    private int frozenTicks;
    private int portalCooldown;
    private boolean invisible;
    private boolean noGravity;
    private boolean sneaking;
    private class_5529 removalReason;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private final Set<String> commandTags = new HashSet<>();
    private final class_4048 dimensions;
    private class_4050 pose = class_4050.field_18076;
    private double stepDistance;
    private double nextStepDistance = 1.0;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.method_18386();
        this.boundingBox = dimensions.method_30757(pos);
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.method_56914();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    @Override
    public void method_5674(class_2940<?> data) {
    }

    // ---- identity and world ----

    @Override
    public int method_5628() {
        return id;
    }

    // host: vanilla setId
    public void method_5838(int id) {
        this.id = id;
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    // host: vanilla setUuid
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public net.minecraft.server.MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    // ---- position, size and rotation ----

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    @Override
    public class_2338 method_24515() {
        return blockPos;
    }

    @Override
    public class_238 method_5829() {
        return boundingBox;
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
        this.blockPos = class_2338.method_49638(pos);
        this.boundingBox = this.method_18377(pose).method_30757(pos);
    }

    public final void method_33574(class_243 pos) {
        this.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.method_5814(x, y, z);
        this.method_36456(yaw);
        this.method_36457(pitch);
        this.method_22862();
    }

    // host: vanilla resetPosition, the previous position and angles become the current ones
    public void method_22862() {
        this.prevX = pos.field_1352;
        this.prevY = pos.field_1351;
        this.prevZ = pos.field_1350;
        this.prevYaw = yaw;
        this.prevPitch = pitch;
    }

    public class_243 method_30950(float delta) {
        return new class_243(class_3532.method_16436(delta, prevX, pos.field_1352),
                class_3532.method_16436(delta, prevY, pos.field_1351), class_3532.method_16436(delta, prevZ, pos.field_1350));
    }

    public float method_17681() {
        return this.method_18377(pose).width;
    }

    public float method_17682() {
        return this.method_18377(pose).height;
    }

    public class_4050 method_18376() {
        return pose;
    }

    // host: vanilla setPose
    public void method_18380(class_4050 pose) {
        // Vanilla keeps the pose in tracked data and recalculates the dimensions and bounding box
        // when it changes; here only the field changes, and the box stays as it is until the next
        // position update.
        this.pose = pose;
    }

    public class_4048 method_18377(class_4050 pose) {
        return dimensions;
    }

    // host: vanilla getEyeY
    public double method_23320() {
        return pos.field_1351 + this.method_18377(pose).eyeHeight;
    }

    public final class_243 method_33571() {
        return new class_243(pos.field_1352, this.method_23320(), pos.field_1350);
    }

    public double method_23322(double widthScale) {
        return pos.field_1352 + this.method_17681() * (2.0 * field_5974.method_43058() - 1.0) * widthScale;
    }

    public double method_23323(double heightScale) {
        return pos.field_1351 + this.method_17682() * heightScale;
    }

    public double method_23325(double widthScale) {
        return pos.field_1350 + this.method_17681() * (2.0 * field_5974.method_43058() - 1.0) * widthScale;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        if (Float.isFinite(yaw)) this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    // host: vanilla setPitch
    public void method_36457(float pitch) {
        if (Float.isFinite(pitch)) this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch % 360.0F));
    }

    public void method_5636(float bodyYaw) {
    }

    public void method_5847(float headYaw) {
    }

    public class_243 method_5828(float tickDelta) {
        float pitchNow = tickDelta == 1.0F ? pitch : class_3532.method_16439(tickDelta, prevPitch, pitch);
        float yawNow = tickDelta == 1.0F ? yaw : class_3532.method_16439(tickDelta, prevYaw, yaw);
        return rotationVector(pitchNow, yawNow);
    }

    static class_243 rotationVector(float pitch, float yaw) {
        float f = pitch * (float) (Math.PI / 180.0);
        float g = -yaw * (float) (Math.PI / 180.0);
        float h = class_3532.method_15362(g);
        float i = class_3532.method_15374(g);
        float j = class_3532.method_15362(f);
        float k = class_3532.method_15374(f);
        return new class_243(i * j, -k, h * j);
    }

    public double method_5707(class_243 vector) {
        return pos.method_1025(vector);
    }

    public double method_5858(class_1297 entity) {
        return pos.method_1025(entity.pos);
    }

    public float method_5739(class_1297 entity) {
        return (float) Math.sqrt(this.method_5858(entity));
    }

    // ---- velocity and movement ----

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        this.method_18799(velocity.method_1031(x, y, z));
    }

    public void method_60491(class_243 velocity) {
        this.method_5762(velocity.field_1352, velocity.field_1351, velocity.field_1350);
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // host: vanilla move(MovementType.SELF, movement): moves axis by axis (y, x, z), stopping at blocks; blocks the box
    // already overlaps don't stop it
    public void moveBy(class_243 movement) {
        if (field_5960) {
            this.method_33574(pos.method_1019(movement));
            this.horizontalCollision = false;
            return;
        }
        double dx = movement.field_1352;
        double dy = movement.field_1351;
        double dz = movement.field_1350;
        class_238 box = boundingBox;
        // Vanilla resolves x and z with the larger one first after y, and steps up onto blocks up
        // to the step height when a grounded horizontal move is blocked; this stub always does y,
        // x, z and has no step-up.
        dy = clip(box, 0, dy, 0);
        box = box.method_989(0, dy, 0);
        dx = clip(box, dx, 0, 0);
        box = box.method_989(dx, 0, 0);
        dz = clip(box, 0, 0, dz);
        boolean blockedX = dx != movement.field_1352;
        boolean blockedZ = dz != movement.field_1350;
        boolean blockedY = dy != movement.field_1351;
        this.method_5814(pos.field_1352 + dx, pos.field_1351 + dy, pos.field_1350 + dz);
        this.horizontalCollision = blockedX || blockedZ;
        this.onGround = blockedY && movement.field_1351 < 0.0;
        class_2338 landedPos = blockPos.method_10074();
        class_2680 landedState = world.method_8320(landedPos);
        this.method_5623(dy, onGround, landedState, landedPos);
        this.velocity = new class_243(blockedX ? 0.0 : velocity.field_1352, blockedY ? 0.0 : velocity.field_1351,
                blockedZ ? 0.0 : velocity.field_1350);
        if (onGround && !sneaking) {
            stepDistance += Math.sqrt(dx * dx + dz * dz);
            if (stepDistance > nextStepDistance) {
                nextStepDistance = stepDistance + 1.0;
                if (!landedState.method_26215()) this.method_5712(landedPos, landedState);
            }
        }
    }

    private double clip(class_238 box, double x, double y, double z) {
        if (x == 0.0 && y == 0.0 && z == 0.0) return 0.0;
        if (free(box.method_989(x, y, z))) return x + y + z;
        // Vanilla computes the exact offset to the nearest collision shape; here ten halvings of
        // the move's fraction stop the entity up to 1/1024 of the move short of contact, and only
        // downward moves are snapped, to half-block heights.
        double lo = 0.0;
        double hi = 1.0;
        for (int i = 0; i < 10; i++) {
            double mid = (lo + hi) / 2.0;
            if (free(box.method_989(x * mid, y * mid, z * mid))) lo = mid;
            else hi = mid;
        }
        double moved = (x + y + z) * lo;
        if (y < 0.0) {
            // settle on the block or slab top just below, as the real collision shapes would
            double floor = Math.floor((box.field_1322 + moved) * 2.0) / 2.0;
            if (floor >= box.field_1322 + y && floor <= box.field_1322 && free(box.method_989(0, floor - box.field_1322, 0))) {
                moved = floor - box.field_1322;
            }
        }
        return moved;
    }

    private boolean free(class_238 box) {
        for (class_265 shape : world.method_20812(this, box)) {
            if (!shape.intersects(boundingBox)) return false;
        }
        return true;
    }

    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        if (onGround) {
            // Vanilla hands the landing to the block below, which can change or cancel the fall
            // damage; this stub always applies the full fall distance with multiplier 1.
            if (field_6017 > 0.0F) this.method_5747(field_6017, 1.0F, this.method_48923().fall());
            this.field_6017 = 0.0F;
        } else if (heightDifference < 0.0) {
            this.field_6017 -= (float) heightDifference;
        }
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        return false;
    }

    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    // ---- ticking ----

    // host: what the world runs for each entity every tick (vanilla ServerWorld.tickEntity / tickPassenger)
    public void tickInWorld() {
        this.method_22862();
        this.field_6012++;
        this.method_5773();
        if (vehicle != null) vehicle.updatePassengerPosition(this);
    }

    public void method_5773() {
        this.method_5670();
    }

    // host: vanilla baseTick
    public void method_5670() {
        this.prevYaw = yaw;
        this.prevPitch = pitch;
        if (vehicle != null && vehicle.method_31481()) this.method_5848();
        if (portalCooldown > 0) portalCooldown--;
        if (!world.field_9236 && fireTicks > 0) {
            if (type.isFireImmune()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0) this.method_5643(this.method_48923().onFire(), 1.0F);
                fireTicks--;
            }
        }
        // Vanilla discards a plain entity below this height and only living entities take 4
        // damage; here every entity is damaged, so one that keeps the base damage method, which
        // returns false, stays in the void.
        if (!world.field_9236 && pos.field_1351 < world.method_31607() - 64) {
            this.method_5643(this.method_48923().genericKill(), 4.0F);
        }
    }

    // ---- flags ----

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean method_5715() {
        return sneaking;
    }

    // host: vanilla setSneaking
    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_7325() {
        return false;
    }

    public void method_5639(float seconds) {
        int ticks = (int) Math.floor(seconds * 20.0F);
        if (fireTicks < ticks) fireTicks = ticks;
    }

    public void method_5646() {
        this.fireTicks = 0;
    }

    public void method_32317(int frozenTicks) {
        this.frozenTicks = frozenTicks;
    }

    // host: vanilla getFrozenTicks
    public int method_32312() {
        return frozenTicks;
    }

    public void method_51850(int cooldown) {
        this.portalCooldown = cooldown;
    }

    public boolean method_30230() {
        return portalCooldown > 0;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public boolean method_5722(class_1297 other) {
        return false;
    }

    public boolean method_5732() {
        return true;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5640(double distance) {
        double size = (boundingBox.field_1320 - boundingBox.field_1323 + boundingBox.field_1325 - boundingBox.field_1322
                + boundingBox.field_1324 - boundingBox.field_1321) / 3.0;
        if (Double.isNaN(size)) size = 1.0;
        size *= 64.0;
        return distance < size * size;
    }

    public boolean method_5727(double cameraX, double cameraY, double cameraZ) {
        double dx = pos.field_1352 - cameraX;
        double dy = pos.field_1351 - cameraY;
        double dz = pos.field_1350 - cameraZ;
        return this.method_5640(dx * dx + dy * dy + dz * dz);
    }

    // ---- damage, sounds, drops ----

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Vanilla skips the sound for a silent entity; this stub has no silent flag and always
        // plays it.
        if (sound != null) {
            world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, this.soundCategory(), volume, pitch);
        }
    }

    // host: vanilla getSoundCategory
    public class_3419 soundCategory() {
        return class_3419.field_15251;
    }

    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, pos.field_1352, pos.field_1351 + yOffset, pos.field_1350, stack);
        item.pickupDelay = 10;
        world.method_8649(item);
        return item;
    }

    // ---- removal ----

    public void method_5650(class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy) this.method_5848();
        for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848();
    }

    public final void method_31472() {
        this.method_5650(class_5529.field_26999);
    }

    public void method_5768() {
        this.method_5650(class_5529.field_26998);
    }

    public final boolean method_31481() {
        return removalReason != null;
    }

    public boolean method_5805() {
        return !this.method_31481();
    }

    // ---- riding ----

    public boolean method_5804(class_1297 entity) {
        // Vanilla also asks the vehicle's canAddPassenger and the rider's canStartRiding and
        // resets the pose to standing; this stub skips those checks, so a vehicle takes any number
        // of riders.
        if (entity == vehicle || entity == this) return false;
        for (class_1297 v = entity.vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        if (vehicle != null) this.method_5848();
        this.vehicle = entity;
        entity.passengers.add(this);
        entity.updatePassengerPosition(this);
        return true;
    }

    // host: vanilla stopRiding
    public void method_5848() {
        if (vehicle != null) {
            class_1297 old = vehicle;
            this.vehicle = null;
            old.passengers.remove(this);
            if (this instanceof class_1309 living) {
                class_243 dismount = old.method_24829(living);
                this.method_5859(dismount.field_1352, dismount.field_1351, dismount.field_1350);
            }
        }
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    // host: vanilla getVehicle
    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public List<class_1297> method_5685() {
        return Collections.unmodifiableList(new ArrayList<>(passengers));
    }

    // host: vanilla updatePassengerPosition
    public void updatePassengerPosition(class_1297 passenger) {
        class_243 offset = this.method_52533(passenger, this.method_18377(pose), 1.0F);
        double rad = -yaw * (Math.PI / 180.0);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        passenger.method_5814(pos.field_1352 + offset.field_1352 * cos + offset.field_1350 * sin,
                pos.field_1351 + offset.field_1351, pos.field_1350 + offset.field_1350 * cos - offset.field_1352 * sin);
    }

    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        return new class_243(0.0, dimensions.height * scaleFactor, 0.0);
    }

    public class_243 method_24829(class_1309 passenger) {
        return new class_243(pos.field_1352, boundingBox.field_1325, pos.field_1350);
    }

    // ---- teleporting ----

    public void method_5859(double x, double y, double z) {
        // Vanilla does this only in a server world; this stub runs in any world, and it moves only
        // direct passengers, not riders further up the stack.
        this.method_5808(x, y, z, yaw, pitch);
        this.field_6017 = 0.0F;
        for (class_1297 passenger : passengers) this.updatePassengerPosition(passenger);
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        if (world == this.world) {
            this.method_5808(x, y, z, yaw, pitch);
            this.method_5847(yaw);
            this.field_6017 = 0.0F;
            return true;
        }
        return this.method_5731(new class_5454(world, new class_243(x, y, z), velocity, yaw, pitch, class_5454.field_52247)) != null;
    }

    public class_1297 method_5731(class_5454 target) {
        class_3218 destination = target.comp_2820();
        if (this.method_31481()) return null;
        // On a change of world vanilla creates a fresh entity of the same type in the destination,
        // copies this one into it, removes this one and returns the copy; this stub moves and
        // returns this same instance.
        if (destination != world) {
            this.method_5848();
            for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848();
            world.removeEntityForTransfer(this);
            this.world = destination;
            this.method_5808(target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350,
                    target.comp_2823(), target.comp_2824());
            this.velocity = target.comp_2822();
            destination.method_8649(this);
        } else {
            this.method_5808(target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350,
                    target.comp_2823(), target.comp_2824());
            this.velocity = target.comp_2822();
        }
        this.field_6017 = 0.0F;
        return this;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", this.getClass().getSimpleName(),
                class_7923.field_41177.method_10221(type), id, pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public enum class_5529 {
        field_26998(true), field_26999(true);

        final boolean shouldDestroy;

        class_5529(boolean shouldDestroy) {
            this.shouldDestroy = shouldDestroy;
        }
    }
}
