/*
 * Draws every DarkCatalog node as a map that can be dragged and zoomed, and turns clicks on nodes
 * into AbyssActionPayload sends. nodeX and nodeY place each node by scaling its catalogue
 * coordinates by zoom around a centre shifted by panX and panY. Drawing, hover tests and clicks
 * all go through these helpers, so a node is hit where it is drawn. Ownership, levels and upgrades
 * are read from ClientBookState and ClientAbyssState on every frame, so the view follows whatever
 * the server last synced. On a large enough window a side book replaces the hover tooltip and
 * shows the hovered node, otherwise the selected one.
 */
package com.lorririx.client;

import com.lorririx.LorriRix;
import com.lorririx.dark.DarkCatalog;
import com.lorririx.network.AbyssActionPayload;
import com.lorririx.registry.ModItems;
import com.lorririx.spells.AbilityData;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * The Abyss Atlas: a web of dark nodes, panned (drag) and zoomed (wheel)
 * like a star map. Spells and dark passives share one web.
 *
 * Every click is sent to the server as an AbyssActionPayload, so this screen
 * is view + intent.
 */
public class AbyssAtlasScreen extends class_437 {

    /**
     * Each id resolves through tex() to textures/gui/abyss/<name>.png in the mod's namespace.
     */
    private static final class_2960 BACKGROUND = tex("abyss");
    private static final class_2960 BOOK = tex("codex_book");
    private static final class_2960 GLOW = tex("node_glow");
    private static final class_2960 LEARNED = tex("node_learned");
    private static final class_2960 AVAILABLE = tex("node_available");
    private static final class_2960 LOCKED = tex("node_locked");

    /**
     * Base node size in pixels. drawNode and nodeAt clamp the zoom factor to 0.7..1.4 on it, so at
     * zoom 2.2 a spell node is 26*1.4 = 36 px, not 57.
     */
    private static final int NODE = 26;

    /**
     * HIDDEN nodes draw a question mark and list only the unknown texts, while LOCKED nodes show a
     * dimmed icon and full details.
     */
    private enum State { OWNED, AVAILABLE, LOCKED, HIDDEN }

    /**
     * method_25426 refits this on each init, and the wheel keeps it within 0.3..2.2.
     */
    private double zoom = 1.0;
    /**
     * Pixel offset of the map centre, changed only by dragging and never clamped, so the web can
     * be dragged fully off screen.
     */
    private double panX, panY;
    /**
     * Set by a left press on empty map and cleared by any release; only while it is set do drags
     * pan.
     */
    private boolean dragging;

    /**
     * Recomputed every frame in method_25394; null over the book area or away from any node.
     */
    private DarkCatalog.Node hovered;
    /**
     * Last clicked node, kept so the book still shows it after the mouse leaves.
     */
    private DarkCatalog.Node selected;

    public AbyssAtlasScreen() {
        super(class_2561.method_43471("gui.arcane_spells.abyss.title"));
    }

    private static class_2960 tex(String name) {
        return LorriRix.id("textures/gui/abyss/" + name + ".png");
    }

    // =================================================================
    //  View transform — zoom around the map's centre, then pan
    // =================================================================

    private boolean bookShown() {
        // The book needs a window of at least 560x300; below that, hovered details fall back to a
        // tooltip.
        return this.field_22789 >= 560 && this.field_22790 >= 300;
    }

    private int mapRight() {
        // With the book shown, the map stops 364 px from the right edge (352 px book plus a 12 px
        // gap), e.g. an 854 px window leaves a 490 px map.
        return bookShown() ? this.field_22789 - 352 - 12 : this.field_22789;
    }

    private double centerX() {
        // Centred on the map area rather than the whole window, so the web stays left of the book.
        return mapRight() / 2.0 + panX;
    }

    private double centerY() {
        // The extra 10 px pushes the centre down, clear of the 30 px header fade.
        return this.field_22790 / 2.0 + 10 + panY;
    }

    private int nodeX(DarkCatalog.Node n) {
        // Catalogue units are scaled by 0.62 and zoom, e.g. x=100 at zoom 1 with centre 245 lands
        // at 245+62 = 307.
        return (int) Math.round(centerX() + n.x() * 0.62 * zoom);
    }

    private int nodeY(DarkCatalog.Node n) {
        return (int) Math.round(centerY() + n.y() * 0.62 * zoom);
    }

    // =================================================================
    //  State helpers
    // =================================================================

    private static AbilityData abilities() {
        return ClientBookState.get().data();
    }

    /**
     * A spell counts as owned when AbilityData knows its ability id. Any id missing from the spell
     * table is treated as a passive, owned at level 1 or higher.
     */
    private static boolean owns(String id) {
        DarkCatalog.Spell s = DarkCatalog.spell(id);
        if (s != null) return abilities().knows(s.abilityId());
        return ClientAbyssState.passive(id) > 0;
    }

    private static State state(DarkCatalog.Node n) {
        if (owns(n.id())) return State.OWNED;
        // Only the direct parent has to be owned, not the whole chain, and nodes with no
        // requirement are always reachable.
        boolean reachable = n.requires().isEmpty() || owns(n.requires());
        if (reachable) return State.AVAILABLE;
        // Locked passives are always shown; a locked spell stays hidden
        // until it has been seen.
        if (n.passive() || ClientAbyssState.seen(n.id())) return State.LOCKED;
        return State.HIDDEN;
    }

    /**
     * Sums the stack sizes of every slot holding ModItems.SOUL_SHARD, e.g. stacks of 64 and 10
     * give 74. Returns 0 while the client or its player field is null.
     */
    private int shards() {
        int n = 0;
        if (this.field_22787 == null || this.field_22787.field_1724 == null) return 0;
        for (int i = 0; i < this.field_22787.field_1724.method_31548().method_5439(); i++) {
            class_1799 s = this.field_22787.field_1724.method_31548().method_5438(i);
            if (s.method_31574(ModItems.SOUL_SHARD)) n += s.method_7947();
        }
        return n;
    }

    private static int color(DarkCatalog.Node n) {
        // Nodes without a school fall back to one fixed colour, so edges, glows and pips still get
        // a tint.
        return n.school() == null ? 0xFF3A4E : n.school().color;
    }

    // =================================================================
    //  Render
    // =================================================================

    @Override
    protected void method_25426() {
        // Runs on every init, so the zoom is refitted while the pan is kept.
        super.method_25426();
        // Fit the whole web on open; the player pans from there.
        double w = Math.min(mapRight(), this.field_22790 - 60) / 2.0 - 24;
        zoom = class_3532.method_15350(w / 421.6, 0.3, 1.0);
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The square is 64 px larger than the longest window side, so the parallax shift of up to
        // 64 px never shows its edge.
        int bg = Math.max(this.field_22789, this.field_22790) + 64;
        // Parallax: the nebula drifts a fraction of the pan.
        int dx = (int) class_3532.method_15350(panX * 0.1, -32, 32) - 32;
        int dy = (int) class_3532.method_15350(panY * 0.1, -32, 32) - 32;
        g.method_25290(BACKGROUND, dx, dy, 0, 0, bg, bg, bg, bg);
        // Header fade so labels read against the map.
        g.method_25296(0, 0, this.field_22789, 30, 0xE0080208, 0x00080208);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        // Hover is tested only left of the book, so a node clipped under the book can't be picked
        // through it.
        hovered = mouseX < mapRight() ? nodeAt(mouseX, mouseY) : null;
        // Phase for the glow pulse: the world value from method_8510 plus partialTick, or
        // partialTick alone when there is no client or world.
        float time = (this.field_22787 != null && this.field_22787.field_1687 != null
                ? this.field_22787.field_1687.method_8510() : 0) + partialTick;

        // Edges first, clipped to the map area.
        g.method_44379(0, 0, mapRight(), this.field_22790);
        // Edges are drawn in a pass before any node, so nodes cover the line ends. Each node links
        // only to its one requires() parent, and a node whose parent lookup is null draws no edge.
        for (DarkCatalog.Node n : DarkCatalog.NODES) {
            DarkCatalog.Node parent = DarkCatalog.node(n.requires());
            if (parent == null) continue;
            // An edge takes the child's colour only once the child is owned, not when it is merely
            // reachable.
            boolean lit = owns(n.id());
            line(g, nodeX(parent), nodeY(parent), nodeX(n), nodeY(n),
                    lit ? (0xFF000000 | color(n)) : 0x80584060);
        }
        for (DarkCatalog.Node n : DarkCatalog.NODES) drawNode(g, n, time);
        g.method_44380();

        // Header text.
        g.method_27535(this.field_22793, this.field_22785.method_27661().method_27692(class_124.field_1079), 8, 8, 0xFFFFFF);
        class_2561 shards = class_2561.method_43469("gui.arcane_spells.abyss.shards", shards());
        // Right-aligned to the map's edge, not the window's, so it never sits over the book.
        g.method_27535(this.field_22793, shards, mapRight() - 8 - this.field_22793.method_27525(shards), 8, 0xC58BFF);

        // School legend, bottom-left, so colours are not a secret decoder ring.
        int lx = 8;
        // Entries run left to right; each advances by the 16 px of swatch and gap plus its label
        // width.
        for (DarkCatalog.School s : DarkCatalog.School.values()) {
            class_2561 name = class_2561.method_43471(s.key());
            g.method_25294(lx, this.field_22790 - 14, lx + 6, this.field_22790 - 8, 0xFF000000 | s.color);
            g.method_27535(this.field_22793, name, lx + 9, this.field_22790 - 15, 0xD8C8E0);
            lx += 16 + this.field_22793.method_27525(name);
        }
        class_2561 hint = class_2561.method_43471("gui.arcane_spells.abyss.hint");
        // Right-aligned, but pushed right of the legend whenever the two would overlap.
        g.method_27535(this.field_22793, hint, Math.max(lx + 8, mapRight() - 8 - this.field_22793.method_27525(hint)),
                this.field_22790 - 15, 0x8A7A9A);

        // The book shows the hovered node, else the selected one.
        DarkCatalog.Node shown = hovered != null ? hovered : selected;
        if (bookShown()) {
            drawBook(g, shown);
        } else if (hovered != null) {
            // The narrow layout shows details only while hovering, so the selected node has no
            // panel there.
            g.method_51434(this.field_22793, lines(hovered, true), mouseX, mouseY);
        }
    }

    /** Node: glow when owned or hovered, frame, icon, level pips below. */
    private void drawNode(class_332 g, DarkCatalog.Node n, float time) {
        int x = nodeX(n), y = nodeY(n);
        // Passive nodes are drawn 15% smaller, e.g. at zoom 1 a spell is 26 px and a passive 22
        // px.
        int s = (int) (NODE * Math.min(1.4, Math.max(0.7, zoom)) * (n.passive() ? 0.85 : 1.0));
        State st = state(n);
        if (st == State.OWNED || n == hovered) {
            int gs = s * 2;
            // Alpha is 0.6 plus 0.4 times method_15374 of the time term, offset by the node's x so
            // that nodes at different x pulse out of step.
            float a = 0.6F + 0.4F * class_3532.method_15374(time * 0.12F + n.x());
            int c = color(n);
            g.method_51422((c >> 16 & 0xFF) / 255F, (c >> 8 & 0xFF) / 255F, (c & 0xFF) / 255F, a);
            RenderSystem.enableBlend();
            g.method_25290(GLOW, x - gs / 2, y - gs / 2, 0, 0, gs, gs, gs, gs);
            // Resets the tint to white so later draws are not coloured.
            g.method_51422(1, 1, 1, 1);
        }
        // HIDDEN falls into the default branch and shares the locked frame.
        class_2960 frame = switch (st) {
            case OWNED -> LEARNED;
            case AVAILABLE -> AVAILABLE;
            default -> LOCKED;
        };
        g.method_25290(frame, x - s / 2, y - s / 2, 0, 0, s, s, s, s);

        int icon = (int) (s * 0.6);
        // Hidden nodes show "?" in place of the icon, so their texture path is never drawn.
        if (st == State.HIDDEN) {
            g.method_25300(this.field_22793, "?", x, y - 4, 0x8A6A9A);
        } else {
            // Passive and spell icons live in different texture folders, both named by the node
            // id.
            class_2960 tex = n.passive()
                    ? LorriRix.id("textures/gui/upgrade/dark/" + n.id() + ".png")
                    : LorriRix.id("textures/ability/" + n.id() + ".png");
            // Locked icons are darkened by the tint, which is reset right after the draw.
            if (st == State.LOCKED) g.method_51422(0.45F, 0.4F, 0.5F, 1);
            g.method_25290(tex, x - icon / 2, y - icon / 2, 0, 0, icon, icon, icon, icon);
            g.method_51422(1, 1, 1, 1);
        }

        // Level pips: passive levels, or upgrades bought for a spell.
        int levels = n.passive() ? DarkCatalog.passive(n.id()).levels() : 3;
        int have = n.passive() ? ClientAbyssState.passive(n.id()) : ClientAbyssState.upgrade(n.id());
        if (levels > 1 || !n.passive()) {
            // Pips are 3 px wide on a 4 px pitch, centred under the node; e.g. 3 levels start 6 px
            // left of x.
            int px = x - (levels * 4) / 2;
            for (int i = 0; i < levels; i++) {
                g.method_25294(px + i * 4, y + s / 2 + 1, px + i * 4 + 3, y + s / 2 + 3,
                        i < have ? (0xFF000000 | color(n)) : 0xFF2A1A30);
            }
        }
    }

    private static void line(class_332 g, int x0, int y0, int x1, int y1, int argb) {
        // Plots one pixel per step, with as many steps as the longer axis span. Math.max(1, steps)
        // avoids dividing by zero when both ends coincide, and then a single pixel is drawn.
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 0; i <= steps; i++) {
            int x = x0 + (x1 - x0) * i / Math.max(1, steps);
            int y = y0 + (y1 - y0) * i / Math.max(1, steps);
            g.method_25294(x, y, x + 1, y + 1, argb);
        }
    }

    // =================================================================
    //  Book — side panel
    // =================================================================

    private void drawBook(class_332 g, DarkCatalog.Node n) {
        // The book sits 6 px from the right edge, centred vertically, at its native 352x256 size.
        int bx = this.field_22789 - 352 - 6, by = (this.field_22790 - 256) / 2;
        g.method_25290(BOOK, bx, by, 0, 0, 352, 256, 352, 256);
        int lw = 140;
        int lx = bx + 22, rx = bx + 190, y = by + 18;

        // With nothing hovered or selected, the left leaf shows an intro text instead.
        if (n == null) {
            drawWrapped(g, class_2561.method_43471("gui.arcane_spells.abyss.intro"), lx, y, lw, 0xD8C8B8);
            return;
        }
        // lines() always puts the title first and the description second, even for hidden nodes,
        // so indexes 0 and 1 always exist.
        List<class_2561> all = lines(n, false);
        // Title + description on the left leaf, the rest on the right.
        int cy = y;
        // drawWrapped returns the y below its last line, so the description flows under the title.
        cy = drawWrapped(g, all.get(0), lx, cy, lw, 0xFFD8A840) + 4;
        drawWrapped(g, all.get(1), lx, cy, lw, 0xD8C8B8);
        int ry = y;
        for (int i = 2; i < all.size(); i++) {
            ry = drawWrapped(g, all.get(i), rx, ry, lw, 0xD8C8B8) + 2;
        }
    }

    private int drawWrapped(class_332 g, class_2561 text, int x, int y, int width, int color) {
        // Wraps the text to width and moves down 10 px per wrapped line, returning the next free
        // y.
        for (class_5481 line : this.field_22793.method_1728(text, width)) {
            g.method_35720(this.field_22793, line, x, y, color);
            y += 10;
        }
        return y;
    }

    /** Tooltip / book content for one node. */
    private List<class_2561> lines(DarkCatalog.Node n, boolean tooltip) {
        List<class_2561> out = new ArrayList<>();
        State st = state(n);
        // Hidden nodes reveal nothing beyond the unknown title and description.
        if (st == State.HIDDEN) {
            out.add(class_2561.method_43471("gui.arcane_spells.abyss.unknown").method_27692(class_124.field_1064));
            out.add(class_2561.method_43471("gui.arcane_spells.abyss.unknown.desc").method_27692(class_124.field_1080));
            return out;
        }
        boolean passive = n.passive();
        String base = passive ? "abyss.arcane_spells." + n.id() : "ability.arcane_spells." + n.id();
        out.add(class_2561.method_43471(base).method_27692(class_124.field_1076));
        out.add(class_2561.method_43471(base + ".desc").method_27692(class_124.field_1080));
        if (n.school() != null) {
            out.add(class_2561.method_43471(n.school().key()).method_54663(n.school().color));
        }
        if (passive) {
            DarkCatalog.Passive p = DarkCatalog.passive(n.id());
            int lvl = ClientAbyssState.passive(n.id());
            // abyss_heart always shows one more maximum level than can be bought, and one more
            // current level once awakened and bought; e.g. with 3 levels it shows 4/4 awakened,
            // otherwise 3/4.
            if (n.id().equals("abyss_heart") && ClientAbyssState.heartAwakened() && lvl > 0) lvl += 1;
            out.add(class_2561.method_43469("gui.arcane_spells.abyss.level", lvl, p.levels() + (n.id().equals("abyss_heart") ? 1 : 0)));
            // Uses the raw bought level, so the awakened bonus never hides the cost line.
            if (ClientAbyssState.passive(n.id()) < p.levels()) out.add(class_2561.method_43469("gui.arcane_spells.abyss.cost", p.cost()).method_27692(class_124.field_1062));
        } else {
            DarkCatalog.Spell s = DarkCatalog.spell(n.id());
            out.add(class_2561.method_43469("gui.arcane_spells.abyss.rank", class_2561.method_43471(s.rank().translationKey()))
                    .method_27692(abilities().mageRank().atLeast(s.rank()) ? class_124.field_1060 : class_124.field_1061));
            if (st != State.OWNED) out.add(class_2561.method_43469("gui.arcane_spells.abyss.cost", s.learnCost()).method_27692(class_124.field_1062));
            int up = ClientAbyssState.upgrade(n.id());
            out.add(class_2561.method_43471("gui.arcane_spells.abyss.upgrades").method_27692(class_124.field_1065));
            // Three rows, one per upgrade tier, each with a filled marker once that tier is
            // bought.
            for (int i = 1; i <= 3; i++) {
                class_2561 upgradeName = class_2561.method_43471("ability.arcane_spells." + n.id() + ".up" + i);
                out.add(class_2561.method_43470(i <= up ? "◆ " : "◇ ").method_10852(upgradeName)
                        .method_27692(i <= up ? class_124.field_1054 : class_124.field_1063));
            }
            // The upgrade price, taken from the current tier count, is listed only for owned
            // spells with fewer than three upgrades.
            if (st == State.OWNED && up < 3) {
                out.add(class_2561.method_43469("gui.arcane_spells.abyss.cost_upgrade", DarkCatalog.upgradeCost(up)).method_27692(class_124.field_1062));
            }
        }
        switch (st) {
            case OWNED -> out.add(class_2561.method_43471(passive ? "gui.arcane_spells.abyss.owned_passive" : "gui.arcane_spells.abyss.owned_spell").method_27692(class_124.field_1060));
            case AVAILABLE -> out.add(class_2561.method_43471("gui.arcane_spells.abyss.available").method_27692(class_124.field_1075));
            // Names the required node using the spell translation key when requires() is a spell,
            // and the passive key otherwise.
            default -> out.add(class_2561.method_43469("gui.arcane_spells.abyss.locked",
                    class_2561.method_43471(DarkCatalog.spell(n.requires()) != null
                            ? "ability.arcane_spells." + n.requires()
                            : "abyss.arcane_spells." + n.requires())).method_27692(class_124.field_1061));
        }
        return out;
    }

    // =================================================================
    //  Interaction
    // =================================================================

    private DarkCatalog.Node nodeAt(double mouseX, double mouseY) {
        // The hit box is a square, half the clamped node size plus 1 px, and it ignores the
        // passive shrink. Where boxes overlap, the first node in NODES order wins.
        int r = (int) (NODE * Math.min(1.4, Math.max(0.7, zoom)) / 2.0) + 1;
        for (DarkCatalog.Node n : DarkCatalog.NODES) {
            if (Math.abs(mouseX - nodeX(n)) <= r && Math.abs(mouseY - nodeY(n)) <= r) return n;
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        DarkCatalog.Node n = mouseX < mapRight() ? nodeAt(mouseX, mouseY) : null;
        if (n == null) {
            // Only a left press on empty map area starts panning; other presses go to the
            // superclass.
            dragging = button == 0 && mouseX < mapRight();
            return super.method_25402(mouseX, mouseY, button);
        }
        // Set before the action is sent, so the book follows the clicked node even if the server
        // refuses.
        selected = n;
        State st = state(n);
        int action;
        if (button == 0) {
            // Left click: 0, or 2 on an owned spell.
            action = (!n.passive() && st == State.OWNED) ? 2 : 0;
        } else if (button == 1) {
            // Right click: 1, or 3 on a spell that has upgrades.
            action = (!n.passive() && ClientAbyssState.upgrade(n.id()) > 0) ? 3 : 1;
        } else return true;
        // Sends at once, even for locked or hidden nodes, and plays the click sound locally
        // whatever the server answers.
        ClientPlayNetworking.send(new AbyssActionPayload(n.id(), action));
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.method_5783(class_3417.field_17481, 0.6F, 0.7F);
        }
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends panning.
        dragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // The delta is added raw, so the map moves 1:1 with the mouse at any zoom.
        if (dragging) {
            panX += deltaX;
            panY += deltaY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel notch scales zoom by 1.12 around the map centre, clamped to 0.3..2.2. A
        // purely horizontal scroll leaves it as it is.
        zoom = class_3532.method_15350(zoom * (verticalAmount > 0 ? 1.12 : verticalAmount < 0 ? 1 / 1.12 : 1), 0.3, 2.2);
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
