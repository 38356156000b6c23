/*
 * Draws a three-page ability book screen and turns mouse and key input into view changes or
 * requests to the server. Each frame reads the latest book state from ClientBookState, recomputes
 * layout from left and top, and rebuilds the filtered ability list, so learned abilities and slot
 * contents are never cached here. The draw methods record tooltip lines and scroll bar geometry,
 * and the input handlers then act on what the previous frame drew. Page changes, slot edits,
 * training and fusion go out as payloads, while the two fusion inputs live only in this screen
 * until fused.
 */
package com.lorririx.client;

import com.lorririx.LorriRix;
import com.lorririx.network.AssignSlotPayload;
import com.lorririx.network.BookSyncPayload;
import com.lorririx.network.FusePayload;
import com.lorririx.network.SetPagePayload;
import com.lorririx.network.TrainAbilityPayload;
import com.lorririx.ranks.MageRank;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityData;
import com.lorririx.spells.AbilityLevels;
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
 * The ability book. Three pages, switched with the side tabs:
 * <ul>
 *   <li><b>Glossary</b> — sections on abilities, mana, ranks, combos and dark;</li>
 *   <li><b>Abilities</b> — the hotbar slots (plus an optional fourth) and a
 *       list of abilities, searchable with the search box;</li>
 *   <li><b>Fusion</b> — combine two learned abilities into a fusion result.</li>
 * </ul>
 * Abilities are dragged from the list of this book onto the slots.
 *
 * <p>Page and slot changes are reported to the server with a
 * {@code SetPagePayload} or {@code AssignSlotPayload}.
 */
public class AbilityBookScreen extends class_437 {

    /**
     * Book size in pixels. left and top are derived from these so the book is centered; for a 480
     * by 270 area, left = 112 and top = 35.
     */
    private static final int W = 256;
    private static final int H = 200;
    /**
     * Side of a square slot. Icons are 16 pixels, drawn 2 pixels in from the slot's corner.
     */
    private static final int SLOT = 20;

    /**
     * Height of one list row. Hit tests and row backgrounds use ROW_H - 1, so the 1 pixel gap
     * between rows belongs to no row.
     */
    private static final int ROW_H = 18;
    /**
     * Tabs hang off the left edge of the book, spanning left - TAB_W to left, and are stacked by
     * tabY.
     */
    private static final int TAB_W = 28;
    private static final int TAB_H = 28;

    private static final class_2960 LOCK = LorriRix.id("textures/gui/lock.png");
    /**
     * Indexed by page number (0 glossary, 1 abilities, 2 fusion), as TAB_KEYS is; the tab, header
     * and hit-test loops rely on both having three entries.
     */
    private static final class_2960[] TAB_ICONS = {
            LorriRix.id("textures/gui/tab_glossary.png"),
            LorriRix.id("textures/gui/tab_abilities.png"),
            LorriRix.id("textures/gui/tab_fusion.png")
    };
    private static final String[] TAB_KEYS = {
            "gui.arcane_spells.tab.glossary",
            "gui.arcane_spells.tab.abilities",
            "gui.arcane_spells.tab.fusion"
    };

    /** Glossary sections; each has a title + text key. */
    private static final String[] GLOSSARY = {"abilities", "mana", "ranks", "combos", "dark"};

    /**
     * Top-left corner of the book, recomputed in method_25426; every layout helper offsets from
     * these.
     */
    private int left;
    private int top;
    /**
     * Current page, 0 to 2. It indexes TAB_KEYS and TAB_ICONS and decides what listAbilities
     * returns.
     */
    private int page;
    /**
     * Scroll offsets in lines (glossary) and rows (list). Wheel input can push them past the end;
     * they are clamped back each frame when the content is drawn.
     */
    private int glossaryScroll;
    private int listScroll;

    // Generic scroll bar geometry for the last drawn list: its y range is
    // [barTop, barTop+barHeight] with a thumb barThumb tall; dragging the bar
    // maps the mouse to barTarget scroll (1 = glossary, 2 = ability list).
    private int barTarget;
    private int barX;
    private int barTop;
    private int barHeight;
    private int barThumb;
    private int barMax;
    /**
     * Set between a left press on a bar track and its release; while set, drag events move the
     * scroll and the thumb is drawn highlighted.
     */
    private boolean barDragging;
    private class_2960 dragging;               // ability held by the cursor
    /**
     * The two fusion inputs, held only by this screen. Indices 0 and 1 match fusionSlotX slots 0
     * and 1; the result slot is derived from them through FusionRecipes.
     */
    private final class_2960[] fusionInputs = new class_2960[2];

    private class_4185 fuseButton;

    private class_342 search;
    /**
     * Search text kept outside the widget, so a rebuilt search box starts with the same filter.
     */
    private String query = "";

    public AbilityBookScreen() {
        super(class_2561.method_43471("gui.arcane_spells.book.title"));
        // Resume on the persisted page when the book reopens.
        this.page = ClientBookState.get().data().page();
    }

    @Override
    protected void method_25426() {
        // Centers the book; this runs whenever the widgets are built, so layout follows the
        // current field_22789 by field_22790 area.
        this.left = (this.field_22789 - W) / 2;
        this.top = (this.field_22790 - H) / 2;

        // The fuse button sits under the fusion slots; its visibility and active state are set by
        // updateButton, not here.
        this.fuseButton = method_37063(class_4185.method_46430(
                        class_2561.method_43471("gui.arcane_spells.fuse"),
                        b -> sendFuse())
                .method_46434(left + 83, top + 56, 90, 20)
                .method_46431());
        this.search = new class_342(this.field_22793, listX(), top + 84, listW(), 14,
                class_2561.method_43471("gui.arcane_spells.search"));
        this.search.method_47404(
                class_2561.method_43471("gui.arcane_spells.search.placeholder")
                        .method_27692(class_124.field_1063));
        this.search.method_1880(32);
        // Restores the stored query before the change listener below is attached.
        this.search.method_1852(this.query);
        this.search.method_1863(value -> {
            // Each edit resets listScroll so the newly filtered list is shown from its first row.
            this.query = value;
            this.listScroll = 0;
        });
        method_37063(this.search);
        // Applies page-dependent visibility and placement right away, before the first frame is
        // drawn.
        updateButton();
    }

    // The book does not pause the game.
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Read afresh on every call; this screen keeps nothing from the synced state.
     */
    private BookSyncPayload state() {
        return ClientBookState.get();
    }

    private AbilityData data() {
        return state().data();
    }

    /**
     * True when the player's mage rank is at least the rank whose ordinal the synced state gives
     * as fusionRank.
     */
    private boolean canFuseRank() {
        BookSyncPayload s = state();
        return data().mageRank().atLeast(MageRank.byOrdinal(s.fusionRank()));
    }

    private Optional<FusionRecipes.Recipe> currentRecipe() {
        return FusionRecipes.find(fusionInputs[0], fusionInputs[1]);
    }

    /**
     * Fusing needs the rank, both inputs, a recipe for that pair and a result the player does not
     * know yet. sendFuse checks this again because the button's active flag is only refreshed when
     * a frame is drawn.
     */
    private boolean canFuseNow() {
        if (!canFuseRank() || fusionInputs[0] == null || fusionInputs[1] == null) return false;
        Optional<FusionRecipes.Recipe> r = currentRecipe();
        return r.isPresent() && !data().knows(r.get().result());
    }

    /**
     * Runs every frame and on each page change; the null checks cover calls made before the
     * widgets exist.
     */
    private void updateButton() {
        if (this.fuseButton != null) {
            // The fuse button shows only on the fusion page. The search box shows on pages 1 and
            // 2: at top + 80 with height 14 on the abilities page, and at top + 91 with height 12
            // on the fusion page.
            this.fuseButton.field_22764 = this.page == 2;
            this.fuseButton.field_22763 = canFuseNow();
        }
        if (this.search != null) {
            this.search.field_22764 = this.page != 0;
            this.search.method_46419(this.page == 1 ? this.top + 80 : this.top + 91);
            this.search.method_53533(this.page == 1 ? 14 : 12);
        }
    }

    /** Switches pages, resets scroll/drags, moves the search box, and reports
     *  the new page to the server. */
    private void setPage(int newPage) {
        // A click on the current page's tab returns here, so nothing is reset and no
        // SetPagePayload is sent.
        if (newPage == this.page) return;
        this.page = newPage;
        this.listScroll = 0;
        // barTarget is cleared so a bar click cannot use the old page's bar geometry before the
        // new page has been drawn; a held ability is dropped as well.
        this.barTarget = 0;
        this.barDragging = false;
        this.dragging = null;
        ClientPlayNetworking.send(new SetPagePayload(newPage));
        updateButton();
    }

    private void sendFuse() {
        if (!canFuseNow()) return;
        // Ids are sent in string form. No answer is awaited, and the fusion inputs stay as they
        // are.
        ClientPlayNetworking.send(new FusePayload(
                fusionInputs[0].toString(), fusionInputs[1].toString()));
    }

    // Layout helpers.
    private int tabY(int tabIndex) {
        // Tabs are TAB_H tall with a 4 pixel gap, so tab i starts at top + 8 + 32i, which puts
        // them 8, 40 and 72 below top.
        return top + 8 + tabIndex * (TAB_H + 4);
    }

    /** The active hotbar slots, centered in the book. */
    private int activeSlotX(int index) {
        // Centers activeSlots() slots with 4 pixel gaps. For 3 slots, total = 3*20 + 2*4 = 68 and
        // startX = left + (256 - 68) / 2 = left + 94, so the slots sit at left + 94, 118 and 142.
        BookSyncPayload s = state();
        int total = s.activeSlots() * SLOT + (s.activeSlots() - 1) * 4;
        int startX = left + (W - total) / 2;
        return startX + index * (SLOT + 4);
    }

    private int activeSlotY() {
        return top + 24;
    }

    /** The optional 4th slot, below the active ones, centered between them. */
    private int fourthSlotX() {
        // Centers one slot under the row of active slots. With 3 slots, startX = left + 94 and (68
        // - 20) / 2 = 24, which gives left + 118, directly below the middle slot.
        BookSyncPayload s = state();
        int total = s.activeSlots() * SLOT + (s.activeSlots() - 1) * 4;
        int startX = left + (W - total) / 2;
        return startX + (total - SLOT) / 2;
    }

    private int fourthSlotY() {
        return top + 52;
    }

    /** The two fusion input slots and the result slot, centered. */
    private int fusionSlotX(int index) {
        // Slots sit at offsets 0, 35 and 73 from left + 128 - 47 = left + 81. The inputs start at
        // left + 81 and left + 116 and the result at left + 154; the gaps hold the "+" and "->"
        // labels.
        int startX = left + W / 2 - 47;
        return startX + (index == 0 ? 0 : index == 1 ? 35 : 73);
    }

    private int fusionSlotY() {
        return top + 28;
    }

    /** First list row; the list sits lower on the fusion page. */
    private int listTop() {
        // Rows start at top + 96 on the abilities page and at top + 104 otherwise, leaving room
        // below the search box that updateButton places.
        return this.page == 1 ? top + 96 : top + 104;
    }

    /**
     * Fixed page size of the list; maxListScroll, the row hit test and the scroll bar all derive
     * from it.
     */
    private int visibleRows() {
        return 5;
    }

    private int listX() {
        return left + 12;
    }

    private int listW() {
        return 224;
    }

    /**
     * Half-open rectangle test: the left and top edges count as inside, the right and bottom edges
     * do not.
     */
    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Index of the hotbar slot under the mouse (0..2 active, 3 = fourth), or -1. */
    private int activeSlotAt(double mx, double my) {
        // Checks active slots 0 to activeSlots() - 1, then the fourth slot as index 3 when it is
        // enabled. A locked fourth slot still returns 3, so callers test fourthSlotAvailable
        // themselves.
        BookSyncPayload s = state();
        for (int i = 0; i < s.activeSlots(); i++) {
            if (inside(mx, my, activeSlotX(i), activeSlotY(), SLOT, SLOT)) return i;
        }
        if (s.fourthSlotEnabled() && inside(mx, my, fourthSlotX(), fourthSlotY(), SLOT, SLOT)) return 3;
        return -1;
    }

    private int fusionSlotAt(double mx, double my) {
        // Returns 0 or 1 for the inputs and 2 for the result slot; callers that edit inputs reject
        // 2.
        for (int i = 0; i < 3; i++) {
            if (inside(mx, my, fusionSlotX(i), fusionSlotY(), SLOT, SLOT)) return i;
        }
        return -1;
    }

    /** The ability list for the current page, filtered by the search box. */
    private List<Ability> listAbilities() {
        // Built anew from AbilityRegistry.sorted() on each call, so order follows that method and
        // changes in learned state show on the next frame.
        List<Ability> list = new ArrayList<>();
        AbilityData d = data();
        for (Ability a : AbilityRegistry.sorted()) {
            boolean known = d.knows(a.id());
            // Abilities page: every non-fusion ability, learned or not, plus fusion results only
            // once known, so unlearned fusion results stay hidden.
            if (this.page == 1) {
                if (!a.fusionResult() || known) list.add(a);
            } else if (this.page == 2) {
                // Fusion page: only learned, compatible, non-fusion abilities, which are the ones
                // that may be dragged into an input. Page 0 gets an empty list.
                if (known && a.compatible() && !a.fusionResult()) list.add(a);
            }
        }
        // The search filter runs after the page filter, so an empty list can come from either one.
        list.removeIf(a -> !AbilitySearch.matches(a, this.query));
        return list;
    }

    /**
     * Largest first-row index that still fills the view. 12 abilities with 5 rows give 7; 5 or
     * fewer give 0.
     */
    private int maxListScroll(int total) {
        return Math.max(0, total - visibleRows());
    }

    /** Row hit test for the list page. */
    private Ability abilityAt(double mx, double my, List<Ability> list) {
        // The glossary has no list. Otherwise, only rows actually drawn from listScroll onward can
        // be hit, mirroring drawList's row loop.
        if (this.page == 0) return null;
        for (int r = 0; r < visibleRows(); r++) {
            int idx = this.listScroll + r;
            if (idx >= list.size()) break;
            if (inside(mx, my, listX(), listTop() + r * ROW_H, listW(), ROW_H - 1)) {
                return list.get(idx);
            }
        }
        return null;
    }

    @Override
    public void method_25420(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        // The frame is four nested rectangles: a 1 pixel border outside the book, the book area,
        // then layers inset by 3 and 4 pixels.
        super.method_25420(gfx, mouseX, mouseY, partialTick);
        // Book frame.
        gfx.method_25294(left - 1, top - 1, left + W + 1, top + H + 1, 0xFF120A24);
        gfx.method_25294(left, top, left + W, top + H, 0xFF2A1C47);
        gfx.method_25294(left + 3, top + 3, left + W - 3, top + H - 3, 0xFF3A2860);
        gfx.method_25294(left + 4, top + 4, left + W - 4, top + H - 4, 0xFF21153A);
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        // Refreshed first so the super call draws widgets with this frame's visibility and active
        // state.
        updateButton();
        super.method_25394(gfx, mouseX, mouseY, partialTick);
        // Tooltip priority: page content first, then a list row, then a tab; the last non-null
        // assignment wins.
        List<class_2561> tip = null;

        drawTabs(gfx, mouseX, mouseY);
        if (this.page == 0) {
            drawGlossary(gfx);
        } else {
            drawTitleAndRank(gfx);
            List<Ability> list = listAbilities();
            // Clamps listScroll against the freshly filtered list before drawing, because wheel
            // input and filter changes can leave it out of range.
            this.listScroll = Math.max(0, Math.min(this.listScroll, maxListScroll(list.size())));
            tip = this.page == 1 ? drawAbilitiesPage(gfx, mouseX, mouseY)
                    : drawFusionPage(gfx, mouseX, mouseY);
            List<class_2561> listTip = drawList(gfx, mouseX, mouseY, list);
            if (listTip != null) tip = listTip;
        }
        // Tabs are hit-tested with the same rectangles that drawTabs and the click handler use.
        for (int i = 0; i < 3; i++) {
            if (inside(mouseX, mouseY, left - TAB_W, tabY(i), TAB_W, TAB_H)) {
                tip = List.of(class_2561.method_43471(TAB_KEYS[i]));
            }
        }

        // While an ability is held, its icon follows the cursor, centered on it, and no tooltip is
        // shown.
        if (this.dragging != null) {
            AbilityRegistry.get(this.dragging).ifPresent(a -> gfx.method_25290(a.icon(),
                    mouseX - 8, mouseY - 8, 0, 0, 16, 16, 16, 16));
        } else if (tip != null) {
            gfx.method_51434(this.field_22793, tip, mouseX, mouseY);
        }
    }

    // ------- tabs ---------------------------------------------------------

    private void drawTabs(class_332 gfx, int mouseX, int mouseY) {
        for (int i = 0; i < 3; i++) {
            int tx = left - TAB_W;
            int ty = tabY(i);
            // The active tab extends 2 pixels into the book so it joins the page, and its icon
            // sits 1 pixel further right than on inactive tabs.
            boolean active = i == this.page;
            boolean hover = inside(mouseX, mouseY, tx, ty, TAB_W, TAB_H);
            gfx.method_25294(tx - 1, ty - 1, left + 1, ty + TAB_H + 1, 0xFF120A24);
            gfx.method_25294(tx, ty, left + (active ? 2 : 0), ty + TAB_H,
                    active ? 0xFF4B3380 : (hover ? 0xFF3A2860 : 0xFF2A1C47));
            gfx.method_25290(TAB_ICONS[i], tx + 6 - (active ? 0 : 1), ty + 6, 0, 0, 16, 16, 16, 16);
        }
    }

    // ------- header ---------------------------------------------------------

    private void drawTitleAndRank(class_332 gfx) {
        // The rank text is right-aligned 10 pixels from the book's right edge; the title gets
        // whatever width is left.
        class_2561 rank = class_2561.method_43469("gui.arcane_spells.rank",
                class_2561.method_43471(data().mageRank().translationKey()));
        int rankX = left + W - 10 - this.field_22793.method_27525(rank);
        gfx.method_51439(this.field_22793, rank, rankX, top + 9, 0xB8A0E0, false);

        // Title elided so it never collides with the rank.
        int maxW = rankX - 6 - (left + 10);
        class_2561 title = class_2561.method_43471(TAB_KEYS[this.page]);
        // When the title is too wide, the plain string is trimmed to maxW minus the width of "..."
        // and the dots are appended, so the total fits maxW; the title's styling is not kept in
        // that case.
        if (this.field_22793.method_27525(title) > maxW) {
            String clipped = this.field_22793.method_27523(title.getString(),
                    maxW - this.field_22793.method_1727("...")) + "...";
            gfx.method_25303(this.field_22793, clipped, left + 10, top + 9, 0xFFE0B0);
        } else {
            gfx.method_27535(this.field_22793, title, left + 10, top + 9, 0xFFE0B0);
        }
    }

    // ------- scroll bar plumbing -------------------------------------------

    /** Remembers the geometry of the bar the current page just drew. */
    private void setBar(int target, int x, int y, int h, int thumb, int total) {
        // Called each frame by the page that draws a bar. The input handlers read these values, so
        // they always describe the last bar drawn.
        this.barTarget = target;
        this.barX = x;
        this.barTop = y;
        this.barHeight = h;
        this.barThumb = thumb;
        this.barMax = total;
    }

    private void dragBar(double mouseY) {
        // Does nothing without a scroll range or when the thumb fills the track, which also avoids
        // dividing by zero.
        if (this.barMax <= 0 || this.barHeight <= this.barThumb) return;
        // Maps the thumb's center to the mouse. Example: track 90 tall, thumb 18, range 7, mouse
        // 45 below barTop gives (45 - 9) / 72 = 0.5, then 0.5 * 7 = 3.5, which rounds to scroll 4.
        double pos = (mouseY - this.barTop - this.barThumb / 2.0) / (this.barHeight - this.barThumb);
        int scroll = (int) Math.round(Math.max(0.0, Math.min(1.0, pos)) * this.barMax);
        if (this.barTarget == 1) this.glossaryScroll = scroll;
        else if (this.barTarget == 2) this.listScroll = scroll;
    }

    // ------- glossary page ---------------------------------------------------

    private List<class_5481> glossaryLines() {
        // Each section becomes a styled title line, its text wrapped to W - 32 = 224 pixels, and a
        // blank spacer line.
        List<class_5481> lines = new ArrayList<>();
        int wrap = W - 32;
        for (String section : GLOSSARY) {
            lines.add(class_2561.method_43471("gui.arcane_spells.glossary." + section + ".title")
                    .method_27692(class_124.field_1065).method_30937());
            lines.addAll(this.field_22793.method_1728(
                    class_2561.method_43471("gui.arcane_spells.glossary." + section + ".text"), wrap));
            lines.add(class_5481.field_26385);
        }
        return lines;
    }

    private void drawGlossary(class_332 gfx) {
        gfx.method_27534(this.field_22793, class_2561.method_43471(TAB_KEYS[0]),
                left + W / 2, top + 9, 0xFFE0B0);
        List<class_5481> lines = glossaryLines();
        // Lines are 10 pixels tall; the area from top + 24 to top + 190 fits (190 - 24) / 10 = 16
        // lines.
        int lineH = 10;
        int first = top + 24;
        int bottom = top + H - 10;
        int shown = (bottom - first) / lineH;
        // Clamps the scroll to the range 0 to lines - shown; with 16 or fewer lines it is forced
        // to 0.
        this.glossaryScroll = Math.max(0, Math.min(this.glossaryScroll, Math.max(0, lines.size() - shown)));

        gfx.method_44379(left + 8, first, left + W - 8, bottom);
        for (int i = 0; i < shown && this.glossaryScroll + i < lines.size(); i++) {
            gfx.method_51430(this.field_22793, lines.get(this.glossaryScroll + i),
                    left + 14, first + i * lineH, 0xDDD0F0, false);
        }
        gfx.method_44380();

        // The bar appears only when lines overflow. With 40 lines, trackH = 166, thumbH = max(12,
        // 166 * 16 / 40) = 66, and thumbY moves from first to first + 100 as scroll runs from 0 to
        // 24.
        if (lines.size() > shown) {
            int trackH = bottom - first;
            int thumbH = Math.max(12, trackH * shown / lines.size());
            int thumbY = first + (trackH - thumbH) * this.glossaryScroll / (lines.size() - shown);
            gfx.method_25294(left + W - 9, first, left + W - 6, bottom, 0xFF120A24);
            gfx.method_25294(left + W - 9, thumbY, left + W - 6, thumbY + thumbH,
                    this.barDragging && this.barTarget == 1 ? 0xFFB896F0 : 0xFF8A6AD0);
            setBar(1, left + W - 9, first, trackH, thumbH, lines.size() - shown);
        } else if (this.barTarget == 1) {
            this.barTarget = 0;
        }
    }

    // ------- abilities page -------------------------------------------------

    private List<class_2561> drawAbilitiesPage(class_332 gfx, int mouseX, int mouseY) {
        AbilityData data = data();
        List<class_2561> tip = null;

        // hovered is 3 for the fourth slot even when that slot is locked; locked4 below separates
        // that case.
        int hovered = activeSlotAt(mouseX, mouseY);
        for (int i = 0; i < state().activeSlots(); i++) {
            drawSlot(gfx, activeSlotX(i), activeSlotY(), data.slotAbility(i), false, hovered == i);
        }
        if (state().fourthSlotEnabled()) {
            // Enabled means drawn, available means usable. An enabled but unavailable slot shows a
            // lock and never its stored ability.
            boolean open = state().fourthSlotAvailable();
            drawSlot(gfx, fourthSlotX(), fourthSlotY(), open ? data.slotAbility(3) : null, !open,
                    hovered == 3);
            // A status note so the player knows of the 4th slot.
            class_2561 note = class_2561.method_43471(open
                    ? "gui.arcane_spells.slot_open" : "gui.arcane_spells.slot_locked");
            gfx.method_51439(this.field_22793, note, fourthSlotX() + SLOT + 6, fourthSlotY() + 6,
                    open ? 0x80E080 : 0xE08080, false);
        }

        if (hovered >= 0) {
            boolean locked4 = hovered == 3 && !state().fourthSlotAvailable();
            class_2960 hoveredId = (hovered == 3 && !state().fourthSlotAvailable())
                    ? null : data.slotAbility(hovered);
            if (locked4) {
                tip = List.of(class_2561.method_43471("gui.arcane_spells.slot_locked")
                                .method_27692(class_124.field_1061),
                        class_2561.method_43471("gui.arcane_spells.slot_locked.hint")
                                .method_27692(class_124.field_1080));
            } else if (hoveredId != null) {
                // abilityTooltip returns a mutable list, so the clear hint can be appended; an id
                // missing from the registry yields only the hint.
                tip = abilityTooltip(AbilityRegistry.get(hoveredId).orElse(null), true);
                tip.add(class_2561.method_43471("gui.arcane_spells.slot_clear_hint")
                        .method_27692(class_124.field_1063));
            } else {
                tip = List.of(class_2561.method_43471("gui.arcane_spells.slot_empty")
                        .method_27692(class_124.field_1080));
            }
        }
        return tip;
    }

    // ------- fusion page ----------------------------------------------------------

    private List<class_2561> drawFusionPage(class_332 gfx, int mouseX, int mouseY) {
        List<class_2561> tip = null;
        int hovered = fusionSlotAt(mouseX, mouseY);
        // Looked up each frame; result is null whenever find returns no recipe.
        Optional<FusionRecipes.Recipe> recipe = currentRecipe();
        class_2960 result = recipe.map(FusionRecipes.Recipe::result).orElse(null);

        drawSlot(gfx, fusionSlotX(0), fusionSlotY(), this.fusionInputs[0], false, hovered == 0);
        drawSlot(gfx, fusionSlotX(1), fusionSlotY(), this.fusionInputs[1], false, hovered == 1);
        drawSlot(gfx, fusionSlotX(2), fusionSlotY(), result, false, hovered == 2);
        gfx.method_51433(this.field_22793, "+", fusionSlotX(0) + SLOT + 6, fusionSlotY() + 6,
                0xFFE0B0, false);
        gfx.method_51433(this.field_22793, "->", fusionSlotX(1) + SLOT + 8, fusionSlotY() + 6,
                0xFFE0B0, false);

        class_2561 status;
        int color;
        // Conditions are tested in a fixed order, so the first failing one is reported: rank,
        // missing inputs, unknown recipe, already-known result; otherwise the pair is ready.
        if (!canFuseRank()) {
            status = class_2561.method_43469("gui.arcane_spells.fusion.need_rank",
                    class_2561.method_43471(MageRank.byOrdinal(state().fusionRank()).translationKey()));
            color = 0xE08080;
        } else if (this.fusionInputs[0] == null || this.fusionInputs[1] == null) {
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
        gfx.method_27534(this.field_22793, status, left + W / 2, top + 79, color);

        if (hovered >= 0) {
            // The result slot's tooltip shows as known only if the player already has it. Inputs
            // always show as known, since they come from learned rows, and get the clear hint.
            class_2960 id = hovered == 2 ? result : this.fusionInputs[hovered];
            if (id != null) {
                tip = abilityTooltip(AbilityRegistry.get(id).orElse(null), hovered < 2 || data().knows(id));
                if (hovered < 2) {
                    tip.add(class_2561.method_43471("gui.arcane_spells.slot_clear_hint")
                            .method_27692(class_124.field_1063));
                }
            }
        }
        return tip;
    }

    // ------- slot drawing -----------------------------------------------------------

    private void drawSlot(class_332 gfx, int x, int y, class_2960 ability, boolean locked, boolean hovered) {
        // Draws the border, then the fill. A locked slot shows only the lock icon and ignores any
        // ability passed in.
        gfx.method_25294(x, y, x + SLOT, y + SLOT, 0xFF120A24);
        gfx.method_25294(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, hovered ? 0xFF4B3380 : 0xFF2E1F52);
        if (locked) {
            gfx.method_25290(LOCK, x + 2, y + 2, 0, 0, 16, 16, 16, 16);
            return;
        }
        if (ability != null) {
            AbilityRegistry.get(ability).ifPresent(a -> gfx.method_25290(a.icon(),
                    x + 2, y + 2, 0, 0, 16, 16, 16, 16));
        }
    }

    // ------- list page -----------------------------------------------------------------

    private List<class_2561> drawList(class_332 gfx, int mouseX, int mouseY, List<Ability> list) {
        AbilityData data = data();
        List<class_2561> tip = null;
        int x = listX();
        int w = listW();

        // The background spans the visible rows plus the scroll bar column to their right.
        gfx.method_25294(x - 2, listTop() - 2, x + w + 10, listTop() + visibleRows() * ROW_H + 1, 0xFF160D2B);

        if (list.isEmpty()) {
            gfx.method_27534(this.field_22793, class_2561.method_43471("gui.arcane_spells.list_empty"),
                    left + W / 2, listTop() + 8, 0x9A8AB8);
        }
        for (int r = 0; r < visibleRows(); r++) {
            int idx = this.listScroll + r;
            if (idx >= list.size()) break;
            Ability a = list.get(idx);
            boolean known = data.knows(a.id());
            int y = listTop() + r * ROW_H;
            boolean hover = inside(mouseX, mouseY, x, y, w, ROW_H - 1);

            gfx.method_25294(x, y, x + w, y + ROW_H - 1, hover ? 0xFF3A2860 : 0xFF241640);
            // Unlearned icons are darkened through the shader color, which is reset to white right
            // after so later drawing is not tinted.
            if (!known) {
                RenderSystem.setShaderColor(0.3F, 0.3F, 0.3F, 1.0F);
            }
            gfx.method_25290(a.icon(), x + 1, y, 0, 0, 16, 16, 16, 16);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            gfx.method_51439(this.field_22793, class_2561.method_43471(a.nameKey()),
                    x + 22, y + 5, known ? 0xFFFFFF : 0x7A6A9A, false);
            // Right column: the level for learned abilities, otherwise a not-learned label,
            // right-aligned 4 pixels from the row end.
            class_2561 right = known
                    ? class_2561.method_43469("gui.arcane_spells.level_short", AbilityInfo.level(a))
                    : class_2561.method_43471("gui.arcane_spells.not_learned");
            gfx.method_51439(this.field_22793, right,
                    x + w - 4 - this.field_22793.method_27525(right), y + 5,
                    known ? 0xB8A0E0 : 0x7A6A9A, false);

            if (hover) {
                tip = abilityTooltip(a, known);
                if (known) {
                    tip.add(class_2561.method_43471("gui.arcane_spells.drag_hint")
                            .method_27692(class_124.field_1063));
                    // The training hint appears only below level 5, with the cost from
                    // AbilityLevels.trainCost for the current level; shift-click in method_25402
                    // sends the request.
                    int lvl = AbilityInfo.level(a);
                    if (lvl < 5) {
                        tip.add(class_2561
                                .method_43469("gui.arcane_spells.train_hint", AbilityLevels.trainCost(lvl))
                                .method_27692(class_124.field_1063));
                    }
                }
            }
        }

        // Example: 12 rows give trackH = 90, thumbH = max(10, 90 * 5 / 12) = 37, and thumbY =
        // listTop() + 53 * listScroll / 7. The divisor is nonzero because the list exceeds the
        // visible rows.
        if (list.size() > visibleRows()) {
            int trackH = visibleRows() * ROW_H;
            int thumbH = Math.max(10, trackH * visibleRows() / list.size());
            int thumbY = listTop() + (trackH - thumbH) * this.listScroll / maxListScroll(list.size());
            gfx.method_25294(x + w + 3, listTop(), x + w + 7, listTop() + trackH, 0xFF120A24);
            gfx.method_25294(x + w + 3, thumbY, x + w + 7, thumbY + thumbH,
                    this.barDragging && this.barTarget == 2 ? 0xFFB896F0 : 0xFF8A6AD0);
            setBar(2, x + w + 3, listTop(), trackH, thumbH, maxListScroll(list.size()));
        } else if (this.barTarget == 2) {
            this.barTarget = 0;
        }
        return tip;
    }

    private List<class_2561> abilityTooltip(Ability a, boolean known) {
        List<class_2561> tip = new ArrayList<>();
        // A null ability gives an empty but mutable list, so callers can still append hint lines.
        if (a == null) return tip;
        // Order of lines: name, description, power, mana, cooldown, ability-specific lines,
        // minimum rank, fusion or compatibility note, then a not-learned warning when needed.
        tip.add(class_2561.method_43471(a.nameKey())
                .method_27692(known ? class_124.field_1076 : class_124.field_1080));
        tip.add(class_2561.method_43471(a.descriptionKey()).method_27692(class_124.field_1080));
        tip.add(class_2561.method_43469("gui.arcane_spells.power", a.power())
                .method_27692(class_124.field_1075));
        tip.add(class_2561.method_43469("gui.arcane_spells.mana_cost", AbilityInfo.mana(a))
                .method_27692(class_124.field_1078));
        tip.add(class_2561.method_43469("gui.arcane_spells.cooldown", AbilityInfo.cooldown(a))
                .method_27692(class_124.field_1078));
        // Per-ability detail lines.
        tip.addAll(AbilityInfo.lines(a, known));
        tip.add(class_2561.method_43469("gui.arcane_spells.min_rank",
                class_2561.method_43471(a.minRank().translationKey()))
                .method_27692(class_124.field_1054));
        if (a.fusionResult()) {
            tip.add(class_2561.method_43471("gui.arcane_spells.fusion_result")
                    .method_27692(class_124.field_1065));
        } else {
            tip.add(class_2561.method_43471(a.compatible() ? "gui.arcane_spells.compatible"
                            : "gui.arcane_spells.incompatible")
                    .method_27692(a.compatible() ? class_124.field_1060 : class_124.field_1061));
        }
        if (!known) {
            tip.add(class_2561.method_43471("gui.arcane_spells.not_learned")
                    .method_27692(class_124.field_1061));
        }
        return tip;
    }

    // ------- input -----------------------------------------------------------------------

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Side tabs switch pages.
        for (int i = 0; i < 3; i++) {
            // Checked first, for any button, so a tab click never reaches the widgets or the list.
            if (inside(mouseX, mouseY, left - TAB_W, tabY(i), TAB_W, TAB_H)) {
                setPage(i);
                return true;
            }
        }

        // Scroll bars: a click on the track starts dragging.
        if (button == 0 && this.barTarget != 0
                && mouseX >= this.barX - 3 && mouseX <= this.barX + 8
                && mouseY >= this.barTop && mouseY <= this.barTop + this.barHeight) {
            // The accepted zone runs from barX - 3 to barX + 8, wider than the 3 or 4 pixel bar,
            // and uses the previous frame's setBar geometry. A press jumps the scroll to the mouse
            // at once, and drags continue from there.
            this.barDragging = true;
            dragBar(mouseY);
            return true;
        }

        // Widgets such as the fuse button and search box get the click next; the glossary page has
        // nothing further to handle.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        if (this.page == 0) return false;

        if (button == 1) {
            // Right click: clear a hotbar slot (abilities page) or a fusion input slot.
            if (this.page == 1) {
                int slot = activeSlotAt(mouseX, mouseY);
                // A clear request is sent only for a filled, usable slot. The slot shown here
                // changes only when ClientBookState does.
                if (slot >= 0 && !(slot == 3 && !state().fourthSlotAvailable())
                        && ClientBookState.get().data().slotAbility(slot) != null) {
                    ClientPlayNetworking.send(new AssignSlotPayload(slot, ""));
                    return true;
                }
            } else {
                int slot = fusionSlotAt(mouseX, mouseY);
                if (slot >= 0 && slot < 2) {
                    // Fusion inputs are local, so clearing one takes effect at once; the result
                    // slot, index 2, cannot be cleared.
                    this.fusionInputs[slot] = null;
                    return true;
                }
            }
            return false;
        }

        if (button == 0) {
            Ability a = abilityAt(mouseX, mouseY, listAbilities());
            // Only learned rows react; clicks on unlearned rows fall through to return false.
            if (a != null && data().knows(a.id())) {
                if (method_25442()) {
                    // Shift-click trains the ability.
                    ClientPlayNetworking.send(new TrainAbilityPayload(a.id().toString()));
                    return true;
                }
                // Picks the ability up; method_25406 decides where it lands when the button is
                // released.
                this.dragging = a.id();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Bar drags take over left-button drag events; other drags go to the widgets.
        if (this.barDragging && button == 0) {
            dragBar(mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Ending a bar drag is handled first and consumes the release.
        if (button == 0 && this.barDragging) {
            this.barDragging = false;
            return true;
        }
        if (button == 0 && this.dragging != null) {
            class_2960 id = this.dragging;
            this.dragging = null;
            if (this.page == 1) {
                int slot = activeSlotAt(mouseX, mouseY);
                // A drop onto a usable hotbar slot sends an assignment; learned state is checked
                // again against the current data.
                if (slot >= 0 && !(slot == 3 && !state().fourthSlotAvailable()) && data().knows(id)) {
                    ClientPlayNetworking.send(new AssignSlotPayload(slot, id.toString()));
                }
            } else if (this.page == 2) {
                int slot = fusionSlotAt(mouseX, mouseY);
                if (slot >= 0 && slot < 2) {
                    // An ability occupies only one fusion slot at a time.
                    int other = 1 - slot;
                    // Dropping A into slot 1 while slot 0 holds A clears slot 0, so the two inputs
                    // are never the same ability.
                    if (id.equals(this.fusionInputs[other])) this.fusionInputs[other] = null;
                    this.fusionInputs[slot] = id;
                }
            }
            // Drops elsewhere on the book simply cancel the drag.
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount, double vAmount) {
        // A positive vAmount gives -1 and scrolls toward the start. The glossary moves 2 lines per
        // notch and the list 1 row. Only the lower bound is kept here; the upper bound is applied
        // when the page is next drawn.
        int dir = vAmount > 0 ? -1 : vAmount < 0 ? 1 : 0;
        if (this.page == 0) {
            this.glossaryScroll = Math.max(0, this.glossaryScroll + dir * 2);
        } else {
            this.listScroll = Math.max(0, this.listScroll + dir);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The inventory key closes the book unless the search box is focused.
        if (this.field_22787 != null && !(this.search != null && this.search.field_22764 && this.search.method_25370())
                && this.field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            // The check is skipped while the search box is visible and focused, so typing that key
            // into the search does not close the book.
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
