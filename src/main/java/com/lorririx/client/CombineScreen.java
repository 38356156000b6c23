/*
 * Lets the player place two known abilities into slots A and B, looks up the fusion recipe for
 * that pair, and sends a FusePayload with both ids when the rank is high enough and the result is
 * not yet known. The left column lists known, compatible, non-result abilities filtered by the
 * search text. The middle column shows the two input slots, the result slot and a status line. The
 * right column lists every recipe, and clicking one whose inputs are both known fills both slots.
 * Drawing and click handling each rebuild the same lists and row geometry from slotA, slotB,
 * listScroll, recipeScroll and query, so the offsets in both places must stay in step.
 */
package com.lorririx.client;

import com.lorririx.network.FusePayload;
import com.lorririx.ranks.MageRank;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityRegistry;
import com.lorririx.spells.FusionRecipes;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Pick two known abilities and fuse them, or browse the list of fusion recipes.
 */
public class CombineScreen extends class_437 {

    /**
     * Panel size; left and top centre it, e.g. an 854×480 area gives left = (854 − 470) / 2 = 192
     * and top = (480 − 250) / 2 = 115.
     */
    private static final int W = 470;
    private static final int H = 250;
    /**
     * Row pitches for the source list and recipe list; rows are drawn 1 and 2 pixels shorter so a
     * gap shows, and the click tests use the same heights.
     */
    private static final int ROW = 18;
    private static final int RECIPE_ROW = 24;

    /**
     * Panel origin, recomputed in method_25426; every drawing and hit-test position is an offset
     * from it.
     */
    private int left;
    private int top;

    /**
     * Ids of the chosen inputs, null when a slot is empty; method_25426 does not reset them, so
     * they survive the widgets being rebuilt.
     */
    private class_2960 slotA;
    private class_2960 slotB;
    /**
     * First visible row of each list; the mouse wheel only floors these at zero, and the draw
     * methods clamp the upper end against the current list size.
     */
    private int listScroll;
    private int recipeScroll;

    private class_4185 combineButton;
    private class_342 search;
    /**
     * Kept outside the search box so its text can be put back into a freshly built box.
     */
    private String query = "";

    public CombineScreen() {
        super(class_2561.method_43471("gui.arcane_spells.combine.title"));
    }

    @Override
    protected void method_25426() {
        left = (this.field_22789 - W) / 2;
        top = (this.field_22790 - H) / 2;

        // The fuse action re-checks canCombine at click time instead of relying on the button
        // state set during the last frame.
        combineButton = method_37063(class_4185.method_46430(class_2561.method_43471("gui.arcane_spells.fuse"),
                btn -> {
                    if (canCombine()) {
                        ClientPlayNetworking.send(new FusePayload(slotA.toString(), slotB.toString()));
                    }
                }).method_46434(left + 170, top + H - 100, 120, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43471("gui.arcane_spells.combine.back"),
                btn -> field_22787.method_1507(new AstronomyScreen()))
                .method_46434(left + 170, top + H - 30, 120, 20).method_46431());

        search = new class_342(field_22793, left + 8, top + 34, 146, 14,
                class_2561.method_43471("gui.arcane_spells.search"));
        search.method_47404(class_2561.method_43471("gui.arcane_spells.search.placeholder").method_27692(class_124.field_1063));
        search.method_1880(32);
        search.method_1852(query);
        // Every text change stores the query and sends the source list back to its first row,
        // because the filtered list may now be shorter than the old offset.
        search.method_1863(text -> {
            query = text;
            listScroll = 0;
        });
        method_37063(search);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Read from ClientBookState on every call, so known-ability checks always see the latest
     * client copy.
     */
    private AbilityData data() {
        return ClientBookState.get().data();
    }

    /**
     * The required rank is stored as an ordinal and turned back into a MageRank here.
     */
    private MageRank neededRank() {
        return MageRank.byOrdinal(ClientBookState.get().fusionRank());
    }

    private boolean rankOk() {
        return data().mageRank().atLeast(neededRank());
    }

    /**
     * Rebuilt on each call in AbilityRegistry.sorted() order. An ability stays only if it is
     * compatible, is not itself a fusion result, is known, and matches the query.
     */
    private List<Ability> sources() {
        List<Ability> out = new ArrayList<>();
        for (Ability ability : AbilityRegistry.sorted()) {
            if (ability.compatible() && !ability.fusionResult() && data().knows(ability.id())
                    && AbilitySearch.matches(ability, query)) {
                out.add(ability);
            }
        }
        return out;
    }

    /**
     * Either slot may be null here, because drawMiddle looks up the recipe before checking the
     * slots.
     */
    private Optional<FusionRecipes.Recipe> currentRecipe() {
        return FusionRecipes.find(slotA, slotB);
    }

    /**
     * Uses the same checks, in the same order, as the status line in drawMiddle. "Ready" is shown
     * exactly when this returns true. For example, a valid pair whose result is already known
     * returns false and shows the known message.
     */
    private boolean canCombine() {
        if (!rankOk() || slotA == null || slotB == null) {
            return false;
        }
        Optional<FusionRecipes.Recipe> recipe = currentRecipe();
        return recipe.isPresent() && !data().knows(recipe.get().result());
    }

    /**
     * A null or unregistered id draws nothing. Dim tints the icon to 35% grey, and the colour is
     * set back to white afterwards so later draws are not tinted.
     */
    private void icon(class_332 context, class_2960 ability, int x, int y, boolean dim) {
        if (ability == null) {
            return;
        }
        AbilityRegistry.get(ability).ifPresent(found -> {
            if (dim) {
                RenderSystem.setShaderColor(0.35f, 0.35f, 0.35f, 1.0f);
            }
            context.method_25290(found.icon(), x, y, 0.0f, 0.0f, 16, 16, 16, 16);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        });
    }

    /**
     * Half-open bounds: with x = 10 and w = 24, mouse x from 10 up to but not including 34 is
     * inside.
     */
    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Slots sit 44 px apart at left + 178, 222 and 266; index 2 is the result slot.
     */
    private int slotX(int index) {
        return left + 178 + index * 44;
    }

    private int slotY() {
        return top + 70;
    }

    /**
     * The two 1-px dividers at left + 160 and left + 300 split the three columns. method_25401
     * uses the same bounds to decide which list scrolls.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        StarfieldRenderer.draw(context, this.field_22789, this.field_22790, 0.0, 0.0);
        context.method_25294(left - 2, top - 2, left + W + 2, top + H + 2, 0xE0150C2C);
        context.method_25294(left, top, left + W, top + H, 0xD0070412);
        context.method_25294(left + 160, top + 22, left + 161, top + H - 6, 0x66B8A0E8);
        context.method_25294(left + 300, top + 22, left + 301, top + H - 6, 0x66B8A0E8);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Refreshed each frame before the widgets are drawn, so the button tracks the current
        // slots, rank and known abilities.
        combineButton.field_22763 = canCombine();
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, left + W / 2, top + 7, 0xFFE9A8);

        // One tooltip is passed through the three passes and any pass may replace it. It is drawn
        // once at the end so it sits above the panel.
        List<class_2561> tooltip = null;
        tooltip = drawSources(context, mouseX, mouseY, tooltip);
        tooltip = drawMiddle(context, mouseX, mouseY, tooltip);
        tooltip = drawRecipes(context, mouseX, mouseY, tooltip);
        if (tooltip != null) {
            context.method_51434(field_22793, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Shared by drawSources and the click loop in method_25402 so that visible rows and clickable
     * rows match.
     */
    private static final int VISIBLE = 10;

    private List<class_2561> drawSources(class_332 context, int mouseX, int mouseY, List<class_2561> tooltip) {
        context.method_51439(field_22793, class_2561.method_43471("gui.arcane_spells.combine.yours"),
                left + 10, top + 22, 0xB8A0E0, false);

        List<Ability> list = sources();
        // Clamps the offset, e.g. 14 sources with 10 visible allows at most 4, so a wheel-driven
        // value of 7 becomes 4; with 10 or fewer sources it becomes 0.
        listScroll = Math.max(0, Math.min(listScroll, Math.max(0, list.size() - VISIBLE)));
        for (int r = 0; r < VISIBLE && listScroll + r < list.size(); r++) {
            Ability ability = list.get(listScroll + r);
            int y = top + 52 + r * ROW;
            boolean hover = inside(mouseX, mouseY, left + 8, y, 146, ROW - 1);
            // An ability already in a slot gets the highlighted background and a gold name.
            boolean used = ability.id().equals(slotA) || ability.id().equals(slotB);

            context.method_25294(left + 8, y, left + 154, y + ROW - 1,
                    used ? 0xFF3A2870 : hover ? 0xFF2A2050 : 0xFF150C2A);
            icon(context, ability.id(), left + 10, y, false);
            context.method_51439(field_22793, class_2561.method_43471(ability.nameKey()),
                    left + 30, y + 5, used ? 0xFFD85A : 0xFFFFFF, false);

            if (hover) {
                tooltip = List.of(class_2561.method_43471(ability.nameKey()).method_27692(class_124.field_1076),
                        class_2561.method_43471("gui.arcane_spells.combine.pick_hint").method_27692(class_124.field_1063));
            }
        }
        // Shown when nothing is known or the search filters everything out.
        if (list.isEmpty()) {
            context.method_51439(field_22793, class_2561.method_43471("gui.arcane_spells.combine.none"),
                    left + 10, top + 56, 0x9A8AB8, false);
        }
        return tooltip;
    }

    private List<class_2561> drawMiddle(class_332 context, int mouseX, int mouseY, List<class_2561> tooltip) {
        Optional<FusionRecipes.Recipe> recipe = currentRecipe();
        // Null when either slot is empty or the pair has no recipe, which leaves the result slot
        // blank.
        class_2960 result = recipe.map(FusionRecipes.Recipe::result).orElse(null);

        for (int i = 0; i < 3; i++) {
            int x = slotX(i);
            int y = slotY();
            boolean hover = inside(mouseX, mouseY, x, y, 24, 24);

            // The result slot gets a gold border. Its icon is dimmed once the result is already
            // known.
            context.method_25294(x - 1, y - 1, x + 25, y + 25, i == 2 ? 0xFFB08A2A : 0xFF3A3358);
            context.method_25294(x, y, x + 24, y + 24, hover ? 0xFF2A2050 : 0xFF0E0A1E);

            class_2960 shown = i == 0 ? slotA : i == 1 ? slotB : result;
            icon(context, shown, x + 4, y + 4, i == 2 && result != null && data().knows(result));

            // Only an occupied slot with a registered ability produces a tooltip.
            if (hover && shown != null) {
                Optional<Ability> ability = AbilityRegistry.get(shown);
                if (ability.isPresent()) {
                    tooltip = new ArrayList<>(List.of(class_2561.method_43471(ability.get().nameKey())
                            .method_27692(i == 2 ? class_124.field_1065 : class_124.field_1076)));
                    if (i == 2) {
                        // The result slot shows the spell's full readout
                        tooltip.add(class_2561.method_43471(ability.get().descriptionKey()).method_27692(class_124.field_1080));
                        tooltip.add(class_2561.method_43469("gui.arcane_spells.mana_cost", AbilityInfo.mana(ability.get()))
                                .method_27692(class_124.field_1078));
                        tooltip.add(class_2561.method_43469("gui.arcane_spells.cooldown", AbilityInfo.cooldown(ability.get()))
                                .method_27692(class_124.field_1078));
                        tooltip.addAll(AbilityInfo.lines(ability.get(), ClientBookState.get().data().knows(ability.get().id())));
                    } else {
                        // Input slots are cleared with a right click in method_25402.
                        tooltip.add(class_2561.method_43471("gui.arcane_spells.slot_clear_hint")
                                .method_27692(class_124.field_1063));
                    }
                }
            }
        }

        context.method_51433(field_22793, "+", slotX(0) + 28, slotY() + 8, 0xFFE9A8, false);
        context.method_51433(field_22793, "->", slotX(1) + 28, slotY() + 8, 0xFFE9A8, false);

        // Status line under the result, wrapped and centred.
        class_2561 status;
        int color;
        if (!rankOk()) {
            status = class_2561.method_43469("gui.arcane_spells.fusion.need_rank",
                    class_2561.method_43471(neededRank().translationKey()));
            color = 0xE08080;
        } else if (slotA == null || slotB == null) {
            status = class_2561.method_43471("gui.arcane_spells.fusion.hint");
            color = 0xB8A0E0;
        } else if (recipe.isEmpty()) {
            status = class_2561.method_43471("gui.arcane_spells.fusion.no_recipe");
            color = 0xE08080;
        } else if (data().knows(result)) {
            status = class_2561.method_43471("gui.arcane_spells.fusion.known");
            color = 0xE0C080;
        } else {
            status = class_2561.method_43471("gui.arcane_spells.fusion.ready");
            color = 0x80E080;
        }
        // Wraps the status to 136 px and lifts the block 5 px for each extra line, so it stays
        // centred on top + 124. For example, 3 lines start at top + 114 and the last one is at top
        // + 134.
        List<class_5481> statusLines = field_22793.method_1728(status, 136);
        int statusY = top + 124 - (statusLines.size() - 1) * 5;
        for (class_5481 line : statusLines) {
            context.method_35719(field_22793, line, left + 230, statusY, color);
            statusY += 10;
        }
        return tooltip;
    }

    private List<class_2561> drawRecipes(class_332 context, int mouseX, int mouseY, List<class_2561> tooltip) {
        context.method_51439(field_22793, class_2561.method_43471("gui.arcane_spells.combine.recipes"),
                left + 308, top + 22, 0xB8A0E0, false);

        // Lists every recipe regardless of the search text. The click loop hard-codes the same 8
        // visible rows.
        List<FusionRecipes.Recipe> recipes = FusionRecipes.all();
        int visible = 8;
        recipeScroll = Math.max(0, Math.min(recipeScroll, Math.max(0, recipes.size() - visible)));
        for (int r = 0; r < visible && recipeScroll + r < recipes.size(); r++) {
            FusionRecipes.Recipe recipe = recipes.get(recipeScroll + r);
            int y = top + 36 + r * RECIPE_ROW;
            // Made means the result is known (gold row and tick). Ready means both inputs are
            // known (green dot). Unknown inputs are drawn dimmed.
            boolean made = data().knows(recipe.result());
            boolean ready = data().knows(recipe.first()) && data().knows(recipe.second());
            boolean hover = inside(mouseX, mouseY, left + 306, y, 158, RECIPE_ROW - 2);

            context.method_25294(left + 306, y, left + 464, y + RECIPE_ROW - 2,
                    made ? 0xFF3A2E10 : hover ? 0xFF2A2050 : 0xFF150C2A);
            icon(context, recipe.first(), left + 309, y + 3, !data().knows(recipe.first()));
            context.method_51433(field_22793, "+", left + 327, y + 7, 0xFFE9A8, false);
            icon(context, recipe.second(), left + 336, y + 3, !data().knows(recipe.second()));
            context.method_51433(field_22793, "=", left + 355, y + 7, 0xFFE9A8, false);
            icon(context, recipe.result(), left + 366, y + 3, false);

            String mark = made ? "✔" : ready ? "●" : "";
            context.method_51433(field_22793, mark, left + 388, y + 7,
                    made ? 0xFFD85A : 0x80E080, false);

            if (hover) {
                Optional<Ability> result = AbilityRegistry.get(recipe.result());
                if (result.isPresent()) {
                    tooltip = new ArrayList<>();
                    tooltip.add(class_2561.method_43471(result.get().nameKey()).method_27695(class_124.field_1065, class_124.field_1067));
                    tooltip.add(class_2561.method_43471(result.get().descriptionKey()).method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43469("gui.arcane_spells.mana_cost", AbilityInfo.mana(result.get()))
                            .method_27692(class_124.field_1078));
                    tooltip.add(class_2561.method_43469("gui.arcane_spells.cooldown", AbilityInfo.cooldown(result.get()))
                            .method_27692(class_124.field_1078));
                    tooltip.addAll(AbilityInfo.lines(result.get(), ClientBookState.get().data().knows(result.get().id())));
                    // The last tooltip line uses the same made, ready, missing priority as the row
                    // mark.
                    tooltip.add(class_2561.method_43471(made ? "tooltip.arcane_spells.map.learned"
                            : ready ? "gui.arcane_spells.combine.recipe_ready"
                            : "gui.arcane_spells.combine.recipe_missing")
                            .method_27692(made ? class_124.field_1065 : ready ? class_124.field_1060 : class_124.field_1061));
                }
            }
        }
        return tooltip;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets get the click first. The right button clears slot A or B only over those two
        // slots, so the result slot cannot be cleared, and any button other than left or right is
        // ignored.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        if (button == 1) {
            if (inside(mouseX, mouseY, slotX(0), slotY(), 24, 24)) {
                slotA = null;
                return true;
            }
            if (inside(mouseX, mouseY, slotX(1), slotY(), 24, 24)) {
                slotB = null;
                return true;
            }
            return false;
        }
        if (button != 0) {
            return false;
        }

        // Rows are worked out again from sources() and listScroll using drawSources' geometry.
        // With listScroll 2, a click at y = top + 52 + 3 × 18 + 5 picks list index 5.
        List<Ability> list = sources();
        for (int r = 0; r < VISIBLE && listScroll + r < list.size(); r++) {
            if (inside(mouseX, mouseY, left + 8, top + 52 + r * ROW, 146, ROW - 1)) {
                pick(list.get(listScroll + r).id());
                return true;
            }
        }

        List<FusionRecipes.Recipe> recipes = FusionRecipes.all();
        for (int r = 0; r < 8 && recipeScroll + r < recipes.size(); r++) {
            if (inside(mouseX, mouseY, left + 306, top + 36 + r * RECIPE_ROW, 158, RECIPE_ROW - 2)) {
                FusionRecipes.Recipe recipe = recipes.get(recipeScroll + r);
                // A recipe click always consumes the event, but fills the slots only when both
                // inputs are known.
                if (data().knows(recipe.first()) && data().knows(recipe.second())) {
                    slotA = recipe.first();
                    slotB = recipe.second();
                }
                return true;
            }
        }
        return false;
    }

    /** Fill the first empty slot; clicking a spell already in a slot clears that slot.
     *  With both slots full, the second one is replaced. */
    private void pick(class_2960 id) {
        // Matching ids are checked first, so one spell can never sit in both slots at once.
        if (id.equals(slotA)) {
            slotA = null;
        } else if (id.equals(slotB)) {
            slotB = null;
        } else if (slotA == null) {
            slotA = id;
        } else if (slotB == null) {
            slotB = id;
        } else {
            slotB = id;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A positive vertical amount moves toward the top. Only the side columns scroll; the
        // middle column ignores the wheel, and the event is still consumed.
        int step = verticalAmount > 0 ? -1 : verticalAmount < 0 ? 1 : 0;
        if (mouseX > left + 300) {
            recipeScroll = Math.max(0, recipeScroll + step);
        } else if (mouseX < left + 160) {
            listScroll = Math.max(0, listScroll + step);
        }
        return true;
    }
}
