package com.lorririx.dark;

import com.lorririx.item.ArchhereticCrownItem;
import com.lorririx.mana.ManaManager;
import com.lorririx.spells.Ability;

import net.minecraft.class_3222;

/**
 * Calcul et prélèvement du prix d'un sort : mana, et pour les sorts
 * noirs, remises, réserve ombrale et paiement en points de vie.
 */
public final class DarkCost {

    private DarkCost() {}

    /** Ce qu'un sort s'apprête à prélever au lanceur. */
    public record Price(int mana, float health) {}

    /**
     * Prix d'un sort de `manaCost` mana. Null = sort impossible à lancer.
     * Ordre : remises noires, Pacte (gratuit), forme de liche (PV),
     * mana, réserve ombrale, prix du sang.
     */
    public static Price price(class_3222 player, Ability ability, int manaCost) {
        boolean dark = DarkCatalog.isDark(ability.id());
        int cost = manaCost;
        if (dark) {
            // les remises s'additionnent, le coût ne descend pas sous zéro
            float discount = 0f;
            if (ArchhereticCrownItem.worn(player)) discount += 0.15f;
            // Each heart level takes off 5%. The crown plus heart 2 gives 25%, so 40 mana costs
            // round(40 × 0.75) = 30.
            discount += 0.05f * AbyssAtlas.heart(player);
            cost = Math.round(cost * Math.max(0f, 1f - discount));
        }
        // Discounts are computed first, but the pact overrides everything and makes any spell
        // free.
        if (DarkRuntime.inPact(player)) return new Price(0, 0f);
        int lich = DarkRuntime.lichLevel(player);
        if (lich >= 0) { // forme de liche : 10 % du coût en PV
            // Example: a cost of 40 takes 4 HP, or 2.8 at lich level 2 or more. Casting needs
            // strictly more health than that plus 1.
            float health = cost * 0.10f * (lich >= 2 ? 0.7f : 1f); // niveau 2+ : −30 %
            return player.method_6032() > health + 1f ? new Price(0, health) : null;
        }
        int current = ManaManager.get(player).current();
        if (current >= cost) return new Price(cost, 0f);
        if (!dark) return null; // magie neutre : pas de réserve ombrale
        int reserve = 10 * AbyssAtlas.passive(player, "dark_reserve"); // 0/10/20/30
        // All current mana is spent, and the reserve covers the rest without being charged here. A
        // cost of 30 with 12 mana and a 20 reserve takes 12.
        if (current + reserve >= cost) return new Price(current, 0f); // la réserve couvre le manque
        // le sang paie le reste : 2 PV par tranche de 15 mana manquants
        if (AbyssAtlas.passive(player, "blood_price") > 0) {
            int missing = cost - current - reserve;
            // Example: 30 missing mana costs 4 HP; 31 missing costs 6.
            float health = 2f * (float) Math.ceil(missing / 15.0);
            return player.method_6032() > health + 1f ? new Price(current, health) : null;
        }
        return null;
    }

    /** Le prélèvement lui-même ; les PV ne descendent pas sous 1. */
    public static void pay(class_3222 player, Price price) {
        if (price.mana() > 0) {
            ManaManager.setCurrent(player, Math.max(0, ManaManager.get(player).current() - price.mana()));
        }
        if (price.health() > 0f) {
            player.method_6033(Math.max(1f, player.method_6032() - price.health()));
        }
    }
}
