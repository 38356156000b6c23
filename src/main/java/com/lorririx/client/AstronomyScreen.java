/*
 * Draws the spell tree as constellation maps and handles browsing it. A sidebar lists every
 * constellation that ConstellationRegistry returns. The selected constellation is drawn as figure
 * lines, stars, requirement links and node icons under one shared pan and zoom, and hovering a
 * node or a row shows a tooltip. At the start of each frame the background pass rebuilds the
 * learned set from ClientBookState and the fixed set of learned or available nodes; the later draw
 * passes and the input handlers read those sets. Releasing a press on an available node that was
 * not dragged sends a LearnNodePayload, dragging an unfixed node moves its AstronomyLayout offset,
 * and the search box highlights matching spells.
 */
package com.lorririx.client;

import com.lorririx.LorriRix;
import com.lorririx.constellation.ConstellationDef;
import com.lorririx.constellation.LineDef;
import com.lorririx.constellation.NodeDef;
import com.lorririx.constellation.NodeRules;
import com.lorririx.constellation.StarDef;
import com.lorririx.network.LearnNodePayload;
import com.lorririx.network.ProgressSyncPayload;
import com.lorririx.ranks.MageRank;
import com.lorririx.spells.Ability;
import com.lorririx.spells.AbilityRegistry;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5481;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * The Astronomy Table — the spell-tree map drawn as constellations.
 *
 * Nodes are joined along their {@code requires} edges; the line glows once
 * its parent is learned, and the node lights up when it is learnable now.
 * Hover for the spell's details and a checklist of what is missing. Pan and
 * zoom freely; nodes that are neither learned nor available can be dragged,
 * and their offsets are saved.
 */
public class AstronomyScreen extends class_437 {

    /**
     * Resolved by tex under textures/gui/ of the mod's id space. GLOW is tinted behind learned,
     * available and matching nodes, and drawNodes picks one frame per node by its State, with
     * PARTIAL sharing the locked frame.
     */
    private static final class_2960 GLOW = tex("node_glow");
    private static final class_2960 FRAME_LEARNED = tex("node_learned");
    private static final class_2960 FRAME_AVAILABLE = tex("node_available");
    private static final class_2960 FRAME_LOCKED = tex("node_locked");

    /**
     * Limits for wheel zoom; centerView caps its fitted zoom lower, at 1.6.
     */
    private static final double MIN_ZOOM = 0.40;
    private static final double MAX_ZOOM = 3.0;

    /** Left constellation rail. */
    private static final int SIDEBAR_WIDTH = 124;
    /**
     * Each sidebar row is 34 pixels tall but filled for 31, leaving a 3-pixel gap; rowAt divides
     * by this and maxListScroll multiplies by it.
     */
    private static final int ROW_HEIGHT = 34;
    /**
     * Space reserved above and below both the map and the sidebar; the clips, hit tests and scroll
     * limits all start at TOP_BAR and stop BOTTOM_BAR short of field_22790.
     */
    private static final int TOP_BAR = 28;
    private static final int BOTTOM_BAR = 34;

    /** Which constellation the screen opens on — survives screen rebuilds. */
    private static int selected = 0;

    /**
     * Created in method_25426; query mirrors its text so a rebuilt field can be restored with the
     * same search.
     */
    private net.minecraft.class_342 search;
    private String query = "";

    /**
     * PARTIAL means every prerequisite is done but the evaluation still reports the node
     * unavailable; LOCKED means prerequisites are still missing.
     */
    private enum State { LEARNED, AVAILABLE, PARTIAL, LOCKED }

    /**
     * Both sets are replaced at the start of every background pass, so the input handlers see the
     * sets of the last drawn frame; they start empty until then.
     */
    private Set<String> learned = Set.of();
    private Set<String> fixed = Set.of();

    /**
     * Pan is in world units and is added before scaling, so pixel deltas are divided by zoom
     * before they are added.
     */
    private double panX;
    private double panY;
    private double zoom = 1.0;

    /**
     * While a press is held, hovered is pinned to pressed. pressX/pressY are the origin for the
     * 4-pixel drag threshold, and dragRemX/dragRemY carry fractional world units between drag
     * events.
     */
    private NodeDef hovered;
    private NodeDef pressed;
    private boolean nodeDragged;
    private boolean panning;
    private double pressX;
    private double pressY;
    private double dragRemX;
    private double dragRemY;
    /**
     * -1 means no row under the cursor; listScroll is a pixel offset into the list, clamped to
     * 0..maxListScroll.
     */
    private int hoveredRow = -1;
    private int listScroll;

    public AstronomyScreen() {
        super(class_2561.method_43471("gui.arcane_spells.astronomy.title"));
        // Loaded here so saved offsets apply from the first frame; method_25432 and the press
        // handlers write them back.
        AstronomyLayout.load();
    }

    private static class_2960 tex(String name) {
        return LorriRix.id("textures/gui/" + name + ".png");
    }

    // --- lifecycle ----------------------------------------------------------

    @Override
    protected void method_25426() {
        // Puts the three buttons 6 pixels into the bottom bar, in the non-overlapping x ranges
        // 8-132, 140-260 and 266-366.
        int y = field_22790 - BOTTOM_BAR + 6;
        method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.arcane_spells.astronomy.combine"),
                button -> field_22787.method_1507(new CombineScreen()))
                .method_46434(8, y, 124, 20).method_46431());
        method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.arcane_spells.astronomy.upgrades"),
                button -> field_22787.method_1507(new UpgradeScreen()))
                .method_46434(140, y, 120, 20).method_46431());
        method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.arcane_spells.astronomy.reset_view"),
                button -> centerView())
                .method_46434(266, y, 100, 20).method_46431());

        // Find-a-spell: highlights every match and, when the current
        // constellation has none, jumps to the first one that does.
        search = new net.minecraft.class_342(field_22793, 128, 4, 150, 14,
                class_2561.method_43471("gui.arcane_spells.search"));
        search.method_47404(class_2561.method_43471("gui.arcane_spells.search.placeholder")
                .method_27692(class_124.field_1063));
        // The search text is limited to 32 characters.
        search.method_1880(32);
        // Restores the query kept on this instance, so the highlight carries over when the widgets
        // are built again.
        search.method_1852(query);
        // Each edit updates query first, because jumpToMatch and the draw passes read the field
        // rather than the widget.
        search.method_1863(text -> {
            query = text;
            jumpToMatch();
        });
        method_37063(search);
        // Run last, after the buttons and field are added, so the map is fitted to the current map
        // rectangle.
        centerView();
    }

    /** Whether this node's spell matches the current query. */
    private boolean matches(NodeDef node) {
        // A node whose ability is not registered never matches.
        return AbilityRegistry.get(node.ability())
                .map(ability -> AbilitySearch.matches(ability, query))
                .orElse(false);
    }

    /** Whether a constellation holds at least one match for the query. */
    private boolean hasMatch(ConstellationDef c) {
        for (NodeDef n : c.nodes()) {
            if (matches(n)) {
                return true;
            }
        }
        return false;
    }

    /** Jump to the first constellation containing a match, stopping there. */
    private void jumpToMatch() {
        // A blank query leaves the selection and the view untouched.
        if (query.isBlank()) {
            return;
        }
        ConstellationDef now = current();
        // While the shown constellation still has a match, further typing does not switch away
        // from it.
        if (now != null && hasMatch(now)) {
            return;
        }
        List<ConstellationDef> all = constellations();
        // The first match in registry order wins; if none match, the selection and the view stay
        // as they are.
        for (int i = 0; i < all.size(); i++) {
            if (hasMatch(all.get(i))) {
                selected = i;
                centerView();
                return;
            }
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25432() {
        // Writes the AstronomyLayout offsets out again when method_25432 runs.
        AstronomyLayout.save();
    }

    private List<ConstellationDef> constellations() {
        // Fetched from the registry on every call, not cached here.
        return com.lorririx.constellation.ConstellationRegistry.all();
    }

    private ConstellationDef current() {
        List<ConstellationDef> all = constellations();
        if (all.isEmpty()) {
            return null;
        }
        // Clamps selected and writes it back to the static field, so a shorter list never indexes
        // past its end; for example, 3 constellations and selected 5 give index 2.
        selected = Math.max(0, Math.min(selected, all.size() - 1));
        return all.get(selected);
    }

    /** Fit the whole figure in view and center it. */
    private void centerView() {
        // Pan and zoom are reset first, so a missing or starless constellation ends centred on the
        // world origin at zoom 1.
        ConstellationDef c = current();
        zoom = 1.0;
        panX = 0;
        panY = 0;
        if (c == null || c.stars().isEmpty()) {
            return;
        }
        // The bounding box uses the figure's stars only, not the nodes, so dragged or offset nodes
        // can fall outside the fitted view.
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (StarDef s : c.stars()) {
            minX = Math.min(minX, s.x());
            maxX = Math.max(maxX, s.x());
            minY = Math.min(minY, s.y());
            maxY = Math.max(maxY, s.y());
        }
        // Negating the box centre makes screenX of that centre land on the map centre, because
        // screenX adds the pan before scaling.
        panX = -(minX + maxX) / 2.0;
        panY = -(minY + maxY) / 2.0;
        // Leaves 40 pixels of margin on each side; spans under 1 count as 1, so a single star or a
        // flat row does not divide by zero. For example, a 400-pixel-wide map and stars from -100
        // to 100 give (400-80)/200 = 1.6.
        double fit = Math.min((mapRight() - mapLeft() - 80) / Math.max(1.0, maxX - minX),
                (mapBottom() - mapTop() - 80) / Math.max(1.0, maxY - minY));
        zoom = Math.max(MIN_ZOOM, Math.min(1.6, fit));
    }

    /**
     * The map rectangle starts 16 pixels past the sidebar width, stops 8 pixels short of
     * field_22789, and runs between the two bars.
     */
    private int mapLeft() {
        return SIDEBAR_WIDTH + 16;
    }

    private int mapRight() {
        return field_22789 - 8;
    }

    private int mapTop() {
        return TOP_BAR;
    }

    private int mapBottom() {
        return field_22790 - BOTTOM_BAR;
    }

    /**
     * Counts learned nodes for the sidebar's done/total label.
     */
    private int learnedIn(ConstellationDef c) {
        int n = 0;
        for (NodeDef node : c.nodes()) {
            if (learned.contains(node.ability())) {
                n++;
            }
        }
        return n;
    }

    // --- geometry -----------------------------------------------------------

    private double screenX(double worldX) {
        // World to screen: the origin is the map centre, the pan is added in world units, then the
        // sum is scaled. For example, zoom 2, panX -50 and worldX 60 give the centre plus 20.
        return (mapLeft() + mapRight()) / 2.0 + (worldX + panX) * zoom;
    }

    private double screenY(double worldY) {
        return (mapTop() + mapBottom()) / 2.0 + (worldY + panY) * zoom;
    }

    private double[] position(NodeDef node) {
        // A fixed node ignores its saved offset, so a node that becomes learned or available
        // returns to its default spot while the offset stays stored.
        if (fixed.contains(node.ability())) {
            return new double[]{node.x(), node.y()};
        }
        int[] off = AstronomyLayout.offset(node.ability());
        return new double[]{node.x() + off[0], node.y() + off[1]};
    }

    // --- state --------------------------------------------------------------

    private NodeRules.Evaluation evaluate(NodeDef node) {
        ProgressSyncPayload progress = ClientProgressState.get();
        // The result depends on the learned field, so the background pass must refresh it before
        // any state call in a frame.
        return NodeRules.evaluate(node, learned,
                ClientBookState.get().data().rank(),
                progress.rank().haveBase(), progress.rank().haveQuality());
    }

    private State state(NodeDef node) {
        // Learned is checked before evaluation, so a learned node is never reported as available
        // again.
        if (learned.contains(node.ability())) {
            return State.LEARNED;
        }
        NodeRules.Evaluation evaluation = evaluate(node);
        if (evaluation.available()) {
            return State.AVAILABLE;
        }
        return evaluation.prerequisitesDone() ? State.PARTIAL : State.LOCKED;
    }

    private NodeDef nodeAt(double mouseX, double mouseY) {
        ConstellationDef c = current();
        // Points outside the map rectangle never hit, so nodes clipped off the map cannot be
        // hovered or pressed.
        if (c == null || mouseX < mapLeft() || mouseX > mapRight()
                || mouseY < mapTop() || mouseY > mapBottom()) {
            return null;
        }
        // Searches backwards because drawNodes draws in list order, so where nodes overlap the one
        // drawn on top wins. The 16 * zoom radius matches half the 32-pixel frame and ignores the
        // 1.12 hover scale.
        for (int i = c.nodes().size() - 1; i >= 0; i--) {
            NodeDef node = c.nodes().get(i);
            double[] p = position(node);
            double radius = 16.0 * zoom;
            double dx = mouseX - screenX(p[0]);
            double dy = mouseY - screenY(p[1]);
            if (dx * dx + dy * dy <= radius * radius) {
                return node;
            }
        }
        return null;
    }

    private int rowAt(double mouseX, double mouseY) {
        if (mouseX < 8 || mouseX > SIDEBAR_WIDTH + 8 || mouseY < TOP_BAR || mouseY > field_22790 - BOTTOM_BAR) {
            return -1;
        }
        // For example, with the cursor 40 pixels below TOP_BAR and listScroll at 30, (40 + 30) /
        // 34 gives row 2; pixels in the 3-pixel gap count as the row above.
        int row = (int) ((mouseY - TOP_BAR + listScroll) / ROW_HEIGHT);
        return (row >= 0 && row < constellations().size()) ? row : -1;
    }

    private int maxListScroll() {
        int visible = field_22790 - BOTTOM_BAR - TOP_BAR;
        // The list height minus the visible band; for example, 10 rows make 340 pixels, and with a
        // 300-pixel band the list can scroll 40 pixels, while a list that fits gives 0.
        return Math.max(0, constellations().size() * ROW_HEIGHT - visible);
    }

    // --- render -------------------------------------------------------------

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Copied into fresh sets each frame; every later state, position and drag check in this
        // frame reads these copies.
        learned = new HashSet<>(ClientBookState.get().data().learned());
        // Learned and available nodes of the shown constellation keep their
        // default positions; rebuilt every frame.
        fixed = new HashSet<>();
        // Only the shown constellation's nodes go into fixed, since only those are drawn and
        // hit-tested.
        ConstellationDef shown = current();
        if (shown != null) {
            for (NodeDef n : shown.nodes()) {
                State s = state(n);
                if (s == State.LEARNED || s == State.AVAILABLE) {
                    fixed.add(n.ability());
                }
            }
        }
        // While a press is held, the pressed node stays hovered even after the cursor leaves it,
        // keeping its 1.12 scale during a drag.
        hovered = pressed != null ? pressed : nodeAt(mouseX, mouseY);
        hoveredRow = rowAt(mouseX, mouseY);
        // The starfield gets the pan in pixels, so it shifts with dragging.
        StarfieldRenderer.draw(graphics, field_22789, field_22790, panX * zoom, panY * zoom);

        ConstellationDef c = current();
        if (c != null) {
            // Order matters: the figure, then the links, then the nodes, so node frames and icons
            // cover the ends of the links.
            graphics.method_44379(mapLeft(), mapTop(), mapRight(), mapBottom());
            drawFigure(graphics, c);
            drawLinks(graphics, c);
            drawNodes(graphics, c);
            graphics.method_44380();
        }

        drawSidebar(graphics);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27535(field_22793, field_22785, 10, 3, 0xFFE9A8);

        ConstellationDef c = current();
        if (c != null) {
            class_2561 name = class_2561.method_43471(c.translationKey());
            // 0xFF000000 | color forces full alpha onto a 24-bit constellation colour.
            graphics.method_27534(field_22793, name, (mapLeft() + mapRight()) / 2, 10,
                    0xFF000000 | c.color());
        }

        ProgressSyncPayload progress = ClientProgressState.get();
        // The mage rank and points are right-aligned 10 pixels from field_22789.
        class_2561 status = class_2561.method_43469("gui.arcane_spells.astronomy.status",
                class_2561.method_43471(ClientBookState.get().data().mageRank().translationKey()),
                progress.points());
        graphics.method_27535(field_22793, status,
                field_22789 - 10 - field_22793.method_27525(status), 8, 0xC8B8F0);

        class_2561 hint = class_2561.method_43471("gui.arcane_spells.astronomy.hint");
        // Wraps the hint to the map width minus 16, but never under 80. The lines stack upward
        // from 4 pixels above the map bottom, so 2 lines start at mapBottom() - 24.
        java.util.List<class_5481> hintLines = field_22793.method_1728(hint,
                Math.max(80, mapRight() - mapLeft() - 16));
        int hy = mapBottom() - 4 - hintLines.size() * 10;
        for (class_5481 line : hintLines) {
            graphics.method_35720(field_22793, line,
                    mapRight() - 8 - field_22793.method_30880(line), hy, 0x8A80B0);
            hy += 10;
        }

        // A node tooltip takes priority over a row tooltip and is hidden while a node is being
        // dragged; both rely on values set by the background pass of this frame.
        if (hovered != null && !nodeDragged) {
            graphics.method_51434(field_22793, tooltip(hovered), mouseX, mouseY);
        } else if (hoveredRow >= 0) {
            ConstellationDef row = constellations().get(hoveredRow);
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471(row.translationKey())
                    .method_27695(class_124.field_1065, class_124.field_1067));
            lines.add(class_2561.method_43471(row.descriptionKey()).method_27692(class_124.field_1080));
            graphics.method_51434(field_22793, lines, mouseX, mouseY);
        }
    }

    private void drawSidebar(class_332 graphics) {
        graphics.method_25294(4, TOP_BAR - 4, SIDEBAR_WIDTH + 12,
                field_22790 - BOTTOM_BAR + 4, 0xA0070412);
        graphics.method_51439(field_22793,
                class_2561.method_43471("gui.arcane_spells.astronomy.constellations"),
                10, TOP_BAR - 14, 0xB8A0E0, false);

        List<ConstellationDef> all = constellations();
        // Clamped every frame so a shorter list or a change in field_22790 cannot leave the list
        // scrolled past its end.
        listScroll = Math.max(0, Math.min(listScroll, maxListScroll()));
        graphics.method_44379(4, TOP_BAR, SIDEBAR_WIDTH + 12, field_22790 - BOTTOM_BAR);
        for (int i = 0; i < all.size(); i++) {
            ConstellationDef c = all.get(i);
            int y = TOP_BAR + i * ROW_HEIGHT - listScroll;
            boolean isSelected = i == selected;
            // The selected row is brightest, then the hovered row, then the rest; the 3-pixel
            // strip after it shows the constellation colour.
            graphics.method_25294(8, y, SIDEBAR_WIDTH + 8, y + ROW_HEIGHT - 3,
                    isSelected ? 0xB03A2870 : i == hoveredRow ? 0x80261A4A : 0x60130C2A);
            graphics.method_25294(8, y, 11, y + ROW_HEIGHT - 3, 0xFF000000 | c.color());
            graphics.method_51439(field_22793,
                    class_2561.method_43471(c.translationKey()), 16, y + 5, 0xFFFFFF, false);
            int done = learnedIn(c);
            int total = c.nodes().size();
            // A star marks constellations holding a search match, and the count turns gold when
            // done equals total, which is also true for an empty constellation at 0/0.
            class_2561 progress = class_2561.method_43470(
                    done + "/" + total + (!query.isBlank() && hasMatch(c) ? "  ★" : ""));
            graphics.method_51439(field_22793, progress, 16, y + 17,
                    done == total ? 0xFFD85A : 0x9A90C0, false);
        }
        graphics.method_44380();
    }

    private void drawFigure(class_332 graphics, ConstellationDef c) {
        // The time value, method_658 divided by 1000, drives the twinkle phase, so each star keeps
        // a steady rhythm across frames.
        double time = class_156.method_658() / 1000.0;

        // Figure lines — always faint context, never real targets.
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (LineDef line : c.lines()) {
            // from and to are indices into the stars list and must be in range.
            StarDef a = c.stars().get(line.from());
            StarDef b = c.stars().get(line.to());
            line(graphics, screenX(a.x()), screenY(a.y()), screenX(b.x()), screenY(b.y()),
                    1.4 * zoom, argb(c.color(), 0.30f));
        }

        // Stars — the constellation's own glinting, not a generic starfield.
        int i = 0;
        for (StarDef star : c.stars()) {
            // Twinkle runs from 0.30 to 1.0; larger stars cycle faster (size 0 at 1.1, size 3 at
            // 2.3), and i * 1.9 offsets each star's phase so they do not pulse together.
            double twinkle = 0.65 + 0.35 * Math.sin(time * (1.1 + star.size() * 0.4) + i++ * 1.9);
            // At least one pixel; for example, size 2 at zoom 1 gives a 3-pixel square.
            int dim = Math.max(1, (int) Math.round((1 + star.size()) * zoom));
            int sx = (int) Math.round(screenX(star.x()));
            int sy = (int) Math.round(screenY(star.y()));
            int core = argb(0xFFFFFF, (float) twinkle);
            // The square is anchored at sx - dim / 2 using integer division, so even sizes sit one
            // pixel up and left of centre.
            graphics.method_25294(sx - dim / 2, sy - dim / 2, sx - dim / 2 + dim, sy - dim / 2 + dim, core);
            // Stars of size 3 or more add a faint cross in the constellation colour that reaches 2
            // * dim each way.
            if (star.size() >= 3) {
                int halo = argb(c.color(), (float) (0.25 * twinkle));
                graphics.method_25294(sx - dim * 2, sy, sx + dim * 2 + 1, sy + 1, halo);
                graphics.method_25294(sx, sy - dim * 2, sx + 1, sy + dim * 2 + 1, halo);
            }
        }
    }

    private void drawLinks(class_332 graphics, ConstellationDef c) {
        double time = class_156.method_658() / 1000.0;
        // The pulse swings between 0 and 1 and is shared by all available links.
        float pulse = (float) (0.5 + 0.5 * Math.sin(time * 3.0));

        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (NodeDef node : c.nodes()) {
            // Requirements naming nodes outside this constellation draw no line; if two nodes
            // share an ability, the last one found is used.
            for (String parentAbility : node.requires()) {
                NodeDef parent = null;
                for (NodeDef p : c.nodes()) {
                    if (p.ability().equals(parentAbility)) {
                        parent = p;
                    }
                }
                if (parent == null) {
                    continue;
                }
                double[] from = position(parent);
                double[] to = position(node);
                double x1 = screenX(from[0]);
                double y1 = screenY(from[1]);
                double x2 = screenX(to[0]);
                double y2 = screenY(to[1]);

                boolean fromLearned = learned.contains(parent.ability());
                State toState = state(node);
                int color = c.color();
                // Learned-to-learned gets a wide faint halo under a bright core, and
                // learned-to-available pulses; everything else, including a learned parent with a
                // PARTIAL or LOCKED child, is a thin 40% line.
                if (fromLearned && toState == State.LEARNED) {
                    line(graphics, x1, y1, x2, y2, 7.0 * zoom, argb(color, 0.18f));
                    line(graphics, x1, y1, x2, y2, 2.6 * zoom, argb(color, 0.95f));
                } else if (fromLearned && toState == State.AVAILABLE) {
                    line(graphics, x1, y1, x2, y2, 6.0 * zoom, argb(color, 0.12f + 0.14f * pulse));
                    line(graphics, x1, y1, x2, y2, 2.0 * zoom, argb(color, 0.55f + 0.35f * pulse));
                } else {
                    line(graphics, x1, y1, x2, y2, 1.6 * zoom, argb(color, 0.4f));
                }
            }
        }
    }

    private void drawNodes(class_332 graphics, ConstellationDef c) {
        double time = class_156.method_658() / 1000.0;
        float pulse = (float) (0.5 + 0.5 * Math.sin(time * 3.0));
        for (NodeDef node : c.nodes()) {
            double[] p = position(node);
            State state = state(node);
            // The hovered node is drawn 12% larger.
            float scale = (float) (zoom * (node == hovered ? 1.12 : 1.0));

            // Moves the origin to the node centre and scales it, so the glow, frame and icon are
            // drawn at fixed offsets around 0,0; method_22909 undoes this for each node.
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416((float) screenX(p[0]), (float) screenY(p[1]), 0);
            graphics.method_51448().method_22905(scale, scale, 1f);
            RenderSystem.enableBlend();

            int color = c.color();
            // Glow only for learned and available nodes; partial and locked ones get a bare frame.
            if (state == State.LEARNED) {
                glow(graphics, color, 0.55f);
            } else if (state == State.AVAILABLE) {
                glow(graphics, color, 0.35f + 0.45f * pulse);
            }

            // Find-a-spell: matches get a warm halo in the search colour,
            // non-matches recede — the figure highlights instead of filtering,
            // so positions stay put.
            boolean found = !query.isBlank() && matches(node);
            // The search glow is drawn after the state glow, so it sits on top.
            if (found) {
                glow(graphics, 0xFFD85A, 0.6f + 0.4f * pulse);
            }

            class_2960 frame = state == State.LEARNED ? FRAME_LEARNED
                    : state == State.AVAILABLE ? FRAME_AVAILABLE : FRAME_LOCKED;
            // The 32x32 frame is centred on the node.
            graphics.method_25290(frame, -16, -16, 0, 0, 32, 32, 32, 32);

            // The spell icon IS the star face.
            AbilityRegistry.get(node.ability()).ifPresent(ability -> {
                // Locked icons drop to 28% brightness and partial ones to 45%; during a search,
                // non-matches are capped at 35% whatever their state.
                float dim = state == State.LOCKED ? 0.28f : state == State.PARTIAL ? 0.45f : 1.0f;
                if (!query.isBlank() && !found) {
                    dim = Math.min(dim, 0.35f);
                }
                if (dim < 1.0f) {
                    RenderSystem.setShaderColor(dim, dim, dim, 1f);
                }
                graphics.method_25290(ability.icon(), -8, -8, 0, 0, 16, 16, 16, 16);
                // Resets the tint so later draws, including the next node's frame, are not
                // darkened.
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            });
            graphics.method_51448().method_22909();
        }
    }

    private void glow(class_332 graphics, int rgb, float strength) {
        // The glow texture is tinted by rgb and uses strength, capped at 1, as alpha; it is 64x64,
        // twice the frame, so it spreads past the frame edges.
        RenderSystem.setShaderColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f,
                (rgb & 0xFF) / 255f, Math.min(1f, strength));
        graphics.method_25290(GLOW, -32, -32, 0, 0, 64, 64, 64, 64);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    private static int argb(int rgb, float alpha) {
        // Alpha is clamped to 0..1 and truncated, so argb(0x3366FF, 0.5f) gives 0x7F3366FF.
        int a = (int) (Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /** A real quad along the line, of the given thickness. */
    private static void line(class_332 graphics, double x1, double y1, double x2, double y2,
                             double t, int color) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double length = Math.sqrt(dx * dx + dy * dy);
        // Zero-length segments are skipped, since the normal below divides by length.
        if (length < 0.001) {
            return;
        }
        // The unit normal is scaled to half the thickness on each side; for example, (0,0) to
        // (10,0) with t = 2 gives px = 0 and py = 1, a quad from y = -1 to y = 1.
        float px = (float) (-dy / length * t / 2.0);
        float py = (float) (dx / length * t / 2.0);
        // >>> keeps alpha positive when its top bit is set.
        int a = (color >>> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        // Vertices go through the current pose matrix, so the quad follows any transform active on
        // graphics, and the four corners are emitted in order around the quad.
        Matrix4f matrix = graphics.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1576);
        buffer.method_22918(matrix, (float) x1 + px, (float) y1 + py, 0f).method_1336(r, g, b, a);
        buffer.method_22918(matrix, (float) x2 + px, (float) y2 + py, 0f).method_1336(r, g, b, a);
        buffer.method_22918(matrix, (float) x2 - px, (float) y2 - py, 0f).method_1336(r, g, b, a);
        buffer.method_22918(matrix, (float) x1 - px, (float) y1 - py, 0f).method_1336(r, g, b, a);
        class_286.method_43433(buffer.method_60800());
    }

    // --- tooltips -----------------------------------------------------------

    /** Full spell card: identity, cost, cooldown, details, power, rank gate, and the checklist. */
    private List<class_2561> tooltip(NodeDef node) {
        List<class_2561> lines = new ArrayList<>();
        Ability ability = AbilityRegistry.get(node.ability()).orElse(null);
        // An unregistered ability yields an empty list.
        if (ability == null) {
            return lines;
        }
        State state = state(node);
        // PARTIAL and LOCKED share the grey name colour.
        class_124 nameColor = state == State.LEARNED ? class_124.field_1060
                : state == State.AVAILABLE ? class_124.field_1075 : class_124.field_1080;
        lines.add(class_2561.method_43471(ability.nameKey())
                .method_27695(nameColor, class_124.field_1067));
        lines.add(class_2561.method_43471(ability.descriptionKey())
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43469("gui.arcane_spells.mana_cost",
                AbilityInfo.mana(ability)).method_27692(class_124.field_1078));
        lines.add(class_2561.method_43469("gui.arcane_spells.cooldown",
                AbilityInfo.cooldown(ability)).method_27692(class_124.field_1078));
        // AbilityInfo is told whether the spell is learned.
        lines.addAll(AbilityInfo.lines(ability, state == State.LEARNED));
        lines.add(class_2561.method_43469("gui.arcane_spells.power", ability.power())
                .method_27692(class_124.field_1075));
        lines.add(class_2561.method_43469("gui.arcane_spells.min_rank",
                class_2561.method_43471(ability.minRank().translationKey()))
                .method_27692(class_124.field_1054));

        // The checklist only means something before you've learned it.
        lines.add(class_2561.method_43473());
        if (state == State.LEARNED) {
            lines.add(class_2561.method_43471("tooltip.arcane_spells.map.learned")
                    .method_27692(class_124.field_1060));
            return lines;
        }
        // The progress count is green only when every condition is met.
        NodeRules.Evaluation evaluation = evaluate(node);
        lines.add(class_2561.method_43469("tooltip.arcane_spells.progress",
                        evaluation.metCount(), evaluation.total())
                .method_27692(evaluation.available() ? class_124.field_1060 : class_124.field_1054));
        for (NodeRules.Condition c : evaluation.conditions()) {
            boolean met = c.met();
            class_5250 text;
            // Any unrecognised type is shown with the mantle text, using detail as an item key
            // suffix; rank details that fail to parse show as NOVICE.
            switch (c.type()) {
                case "prerequisites" -> text = class_2561.method_43469(
                        "tooltip.arcane_spells.cond.prerequisites", c.have(), c.need());
                case "rank" -> text = class_2561.method_43469("tooltip.arcane_spells.cond.rank",
                        class_2561.method_43471(MageRank.parse(c.detail(), MageRank.NOVICE).translationKey()));
                case "base_mana" -> text = class_2561.method_43469(
                        "tooltip.arcane_spells.cond.base_mana", c.have(), c.need());
                default -> text = class_2561.method_43469("tooltip.arcane_spells.cond.mantle",
                        class_2561.method_43471("item.arcane_spells." + c.detail()));
            }
            lines.add(condition(met, text));
        }
        lines.add(class_2561.method_43471(evaluation.available()
                ? "tooltip.arcane_spells.map.click_learn" : "tooltip.arcane_spells.map.locked")
                .method_27692(evaluation.available() ? class_124.field_1075 : class_124.field_1063));
        return lines;
    }

    private static class_2561 condition(boolean met, class_2561 text) {
        // A met condition is green throughout; an unmet one gets a red cross and grey text.
        return class_2561.method_43470(met ? "✔ " : "✘ ")
                .method_27692(met ? class_124.field_1060 : class_124.field_1061)
                .method_10852(text.method_27661()
                        .method_27692(met ? class_124.field_1060 : class_124.field_1080));
    }

    // --- input --------------------------------------------------------------

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets such as the buttons and the search field get the press before the sidebar and
        // the map.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        int row = rowAt(mouseX, mouseY);
        // A left press on a row is consumed even when it is already selected; only a change of row
        // recentres the view.
        if (button == 0 && row >= 0) {
            if (row != selected) {
                selected = row;
                centerView();
            }
            return true;
        }
        NodeDef node = nodeAt(mouseX, mouseY);
        // A right press resets the node's offset and saves it at once; on a fixed node the offset
        // was already ignored.
        if (button == 1 && node != null) {
            AstronomyLayout.setOffset(node.ability(), 0, 0);
            AstronomyLayout.save();
            return true;
        }
        // A left press in the map clears the drag state and either arms a node press or starts
        // panning on empty space.
        if (button == 0 && mouseX >= mapLeft() && mouseX <= mapRight()
                && mouseY >= mapTop() && mouseY <= mapBottom()) {
            pressX = mouseX;
            pressY = mouseY;
            nodeDragged = false;
            dragRemX = 0;
            dragRemY = 0;
            if (node != null) {
                pressed = node;
            } else {
                panning = true;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
        // Only left drags move the map or nodes; other buttons go to the base handler.
        if (button != 0) {
            return super.method_25403(mouseX, mouseY, button, dx, dy);
        }
        if (pressed != null) {
            // A press counts as a drag only after the cursor has moved more than 4 pixels in a
            // straight line from where it went down, so a small jitter still counts as a click.
            if (!nodeDragged && Math.hypot(mouseX - pressX, mouseY - pressY) > 4.0) {
                nodeDragged = true;
            }
            if (nodeDragged) {
                // Uses the fixed set from the last drawn frame.
                if (fixed.contains(pressed.ability())) {
                    // Learned and available nodes are not reshapeable: drag pans the view.
                    panX += dx / zoom;
                    panY += dy / zoom;
                } else {
                    // Offsets are stored as whole world units. Each event's delta is divided by
                    // zoom and added to a carried remainder; its nearest whole number is applied.
                    int[] off = AstronomyLayout.offset(pressed.ability());
                    // For example, at zoom 3 three 1-pixel events give 0.33 (step 0), 0.67 (step
                    // 1, remainder -0.33) and 0.0 (step 0), moving 1 world unit in total, as 3
                    // pixels should.
                    double mx = dragRemX + dx / zoom;
                    double my = dragRemY + dy / zoom;
                    int stepX = (int) Math.round(mx);
                    int stepY = (int) Math.round(my);
                    dragRemX = mx - stepX;
                    dragRemY = my - stepY;
                    AstronomyLayout.setOffset(pressed.ability(),
                            off[0] + stepX,
                            off[1] + stepY);
                }
            }
            return true;
        }
        // panning is set only by a left press on empty map space.
        if (panning) {
            panX += dx / zoom;
            panY += dy / zoom;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // A click on an available node only sends the request; learned is not changed here and
            // is read from ClientBookState again on the next frame.
            if (pressed != null) {
                if (nodeDragged) {
                    // Drags on fixed nodes only panned the view, so there is nothing new to save.
                    if (!fixed.contains(pressed.ability())) {
                        AstronomyLayout.save();
                    }
                } else if (state(pressed) == State.AVAILABLE) {
                    ClientPlayNetworking.send(new LearnNodePayload(pressed.ability()));
                }
            }
            // Cleared on every left release, even one whose press began elsewhere.
            pressed = null;
            panning = false;
            nodeDragged = false;
        }
        // The release is always passed on to the base handler.
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        if (mouseX < mapLeft()) {
            // Over the sidebar band, one notch scrolls one row, 34 pixels; scrolling anywhere else
            // left of the map is not consumed.
            if (mouseX >= 4 && mouseY >= TOP_BAR && mouseY <= field_22790 - BOTTOM_BAR) {
                listScroll = Math.max(0, Math.min(maxListScroll(),
                        listScroll - (int) (amountY * ROW_HEIGHT)));
                return true;
            }
            return false;
        }
        // Each notch zooms by 12%: positive amountY zooms in, negative zooms out.
        double factor = amountY > 0 ? 1.12 : amountY < 0 ? 1 / 1.12 : 1;
        // At the limits the zoom stays the same, and the pan below is recomputed with no net
        // change.
        double newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        // Zoom about the cursor so the star under it stays put.
        double cx = (mapLeft() + mapRight()) / 2.0;
        double cy = (mapTop() + mapBottom()) / 2.0;
        // Inverts screenX to find the world point under the cursor. For example, cx 300, mouseX
        // 400, zoom 1 and panX 0 give worldX 100; at zoom 1.12 panX becomes about -10.71, and 300
        // + (100 - 10.71) * 1.12 is again 400.
        double worldX = (mouseX - cx) / zoom - panX;
        double worldY = (mouseY - cy) / zoom - panY;
        zoom = newZoom;
        panX = (mouseX - cx) / zoom - worldX;
        panY = (mouseY - cy) / zoom - worldY;
        return true;
    }
}
