/*
 * Defines a summoned ally tied to a player by UUID. setup must run after spawning, since the owner
 * remains null until then and a null owner removes the wraith within 20 ticks. Targeting is
 * rebuilt from two goals. A per-tick guard clears any player or wraith target. The owner and the
 * slowing flag are saved to NBT and reloaded.
 */
package com.lorririx.mob;

import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_1405;
import net.minecraft.class_1569;
import net.minecraft.class_1634;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * Allied summon: attacks monsters and the summoner's foes, never the summoner,
 * vanishes when its summoner is gone or its lifetime runs out, and can be set
 * to slow whatever it strikes.
 */
public class WraithEntity extends class_1634 {

    /**
     * Stays null until setup or NBT loading sets it.
     */
    private UUID owner;
    private boolean slows;

    public WraithEntity(class_1299<? extends WraithEntity> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1634.method_26925()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23721, 6.0D);
    }

    /** Configure ownership and duration right after spawning. */
    public void setup(class_1657 summoner, int lifetimeTicks, boolean slowingHits) {
        this.owner = summoner.method_5667();
        this.slows = slowingHits;
        // Lifetime passes straight to method_7181, with no check on the tick count.
        this.method_7181(lifetimeTicks);
    }

    public UUID ownerUuid() {
        return owner;
    }

    private class_1657 summoner() {
        // Looks the player up in the current world by UUID, so an owner who is absent from this
        // world counts as gone.
        return owner == null ? null : method_37908().method_18470(owner);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Removes every target entry the superclass added before adding this class's own two.
        this.field_6185.method_35115().clear();
        // Chases the summoner's current foe, never the summoner or its own kind.
        this.field_6185.method_6277(1, new GuardSummonerGoal(this));
        // Also hunts nearby monsters other than wraiths.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1308.class, 5,
                true, false, e -> e instanceof class_1569 && !(e instanceof WraithEntity)));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // This check runs only on the server, and only when field_6012 is a multiple of 20, so
        // removal can lag by up to 19 ticks.
        if (!this.method_37908().field_9236 && this.field_6012 % 20 == 0 && (owner == null || summoner() == null)) {
            this.method_31472(); // summoner is gone
        }
        // Runs every tick on both sides and clears a player or wraith target however it was set,
        // backing up the goal filters.
        if (this.method_5968() instanceof class_1657 || this.method_5968() instanceof WraithEntity) {
            this.method_5980(null);
        }
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // Only a landed hit with slows set applies field_5909 for 60 ticks at amplifier 1.
        if (hit && slows && target instanceof class_1309 living) {
            living.method_6092(new class_1293(class_1294.field_5909, 60, 1));
        }
        return hit;
    }

    @Override
    public boolean method_5722(class_1297 other) {
        // && binds tighter than ||, so the result is true for the owning player, for any wraith,
        // or whenever the parent returns true.
        return other instanceof class_1657 && other.method_5667().equals(owner)
                || other instanceof WraithEntity || super.method_5722(other);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The key is written only when an owner exists. Loading then yields null, and the tick
        // check removes the wraith.
        if (owner != null) nbt.method_25927("Summoner", owner);
        nbt.method_10556("Slows", slows);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        owner = nbt.method_25928("Summoner") ? nbt.method_25926("Summoner") : null;
        slows = nbt.method_10577("Slows");
    }

    @Nullable
    public class_1297 method_24921() {
        // Returns super.method_7182 unchanged.
        return super.method_7182();
    }

    /** Targets whatever the summoner is fighting, excluding players and own kind. */
    private static final class GuardSummonerGoal extends class_1405 {

        private final WraithEntity wraith;
        private class_1309 found;

        GuardSummonerGoal(WraithEntity wraith) {
            super(wraith, false);
            this.wraith = wraith;
        }

        @Override
        public boolean method_6264() {
            class_1657 summoner = wraith.summoner();
            if (summoner == null) return false;
            // Prefers method_6065 and falls back to method_6052 only when the first is null.
            class_1309 candidate = summoner.method_6065() != null
                    ? summoner.method_6065() : summoner.method_6052();
            if (candidate == null || candidate instanceof class_1657
                    || candidate instanceof WraithEntity || !candidate.method_5805()) {
                return false;
            }
            // The candidate is stored before method_6328 checks it, and method_6269 uses it only
            // if that check passed.
            this.found = candidate;
            return method_6328(candidate, class_4051.field_18092);
        }

        @Override
        public void method_6269() {
            // Sets the wraith's target from found before the parent start logic runs.
            field_6660.method_5980(found);
            super.method_6269();
        }
    }
}
