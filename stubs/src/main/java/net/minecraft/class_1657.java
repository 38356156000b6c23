// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player.PlayerEntity): only what arcane_spells uses, plus game mode, inventory-backed equipment, drops and melee.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    public int field_7520;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        // The UUID is derived from the name as an offline-mode id, whereas vanilla takes it from
        // the game profile.
        this.method_5826(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    class_5132.class_5133 fallbackAttributes() {
        return class_1309.createLivingAttributes().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1);
    }

    // host: the player's name (vanilla getGameProfile().getName())
    public String getNameString() {
        return name;
    }

    // host: the game modes and the abilities each one grants (vanilla GameMode.setAbilities)
    public enum GameMode {
        SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        boolean creative = gameMode == GameMode.CREATIVE;
        boolean spectator = gameMode == GameMode.SPECTATOR;
        abilities.field_7478 = creative || spectator;
        abilities.field_7477 = creative;
        abilities.field_7480 = creative || spectator;
        abilities.field_7479 = spectator || creative && abilities.field_7479;
        abilities.field_7476 = gameMode == GameMode.SURVIVAL || creative;
        this.field_5960 = spectator;
        this.method_7355();
    }

    public boolean method_7337() {
        return gameMode == GameMode.CREATIVE;
    }

    @Override
    public boolean method_7325() {
        return gameMode == GameMode.SPECTATOR;
    }

    @Override
    public boolean method_56992() {
        return this.method_7337();
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    public void method_7355() {
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void method_7316(int levels) {
        // Only the level moves here, whereas vanilla also zeroes progress and total experience
        // when the level falls to zero and may play the level-up sound.
        this.field_7520 = Math.max(0, this.field_7520 + levels);
    }

    @Override
    public class_3419 soundCategory() {
        return class_3419.field_15248;
    }

    // ---- equipment lives in the inventory ----

    @Override
    public class_1799 method_6118(class_1304 slot) {
        class_1661 inv = this.method_31548();
        if (slot == class_1304.field_6173) return inv.method_7391();
        if (slot == class_1304.field_6171) return inv.offHand[0];
        return inv.armor[slot.armorIndex];
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        class_1661 inv = this.method_31548();
        if (slot == class_1304.field_6173) inv.main[inv.field_7545] = stack;
        else if (slot == class_1304.field_6171) inv.offHand[0] = stack;
        else inv.armor[slot.armorIndex] = stack;
    }

    // ---- damage, drops and melee ----

    @Override
    public boolean isInvulnerableTo(class_1282 source) {
        // There are no fall, fire, drowning or freeze game-rule checks here, which vanilla adds.
        return super.isInvulnerableTo(source)
                || abilities.field_7480 && !source.method_48789(class_6862.method_40092(class_7924.field_42534,
                class_2960.method_60655("minecraft", "bypasses_invulnerability")));
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        return !abilities.field_7478 && super.method_5747(fallDistance, damageMultiplier, damageSource);
    }

    @Override
    protected void dropInventory() {
        // Everything drops regardless of keepInventory, and vanishing-cursed items are not removed
        // first, unlike vanilla.
        this.method_31548().method_7388();
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return this.dropItem(stack, false, retainOwnership);
    }

    // host: vanilla dropItem(stack, throwRandomly, retainOwnership), spawning the item entity
    public class_1542 dropItem(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960() || this.method_37908().field_9236) return null;
        // retainOwnership is ignored and no thrower is set, unlike vanilla, and the straight throw
        // below lacks vanilla's random spread.
        class_1542 item = new class_1542(this.method_37908(), this.method_23317(), this.method_23320() - 0.3, this.method_23321(), stack);
        item.pickupDelay = 40;
        if (throwRandomly) {
            float speed = this.field_5974.method_43057() * 0.5F;
            float angle = this.field_5974.method_43057() * (float) (Math.PI * 2);
            item.method_18800(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            class_243 look = this.method_5828(1.0F);
            item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        }
        this.method_37908().method_8649(item);
        return item;
    }

    // host: vanilla attack, a melee hit with the attack-damage attribute
    public void method_7324(class_1297 target) {
        if (!target.method_5732()) return;
        // This is a plain hit with no cooldown scaling, crits, sweeps or enchantment bonus, unlike
        // vanilla attack.
        float damage = (float) this.method_45325(class_5134.field_23721);
        if (target.method_5643(this.method_48923().playerAttack(this), damage)) {
            if (target instanceof class_1309 living) {
                living.method_6005(0.4F, Math.sin(this.method_36454() * (Math.PI / 180.0)), -Math.cos(this.method_36454() * (Math.PI / 180.0)));
            }
            this.method_6114(target);
        }
    }

    // ---- ticking and movement ----

    @Override
    public void method_5773() {
        this.field_5960 = this.method_7325();
        super.method_5773();
        itemCooldownManager.method_7903();
        this.method_31548().updateItems();
    }

    @Override
    void travel() {
        if (abilities.field_7479 && !this.method_5765()) {
            class_243 velocity = this.method_18798();
            this.moveBy(velocity);
            this.method_18799(this.method_18798().method_1021(0.6));
            this.field_6017 = 0.0F;
            return;
        }
        super.travel();
    }
}
