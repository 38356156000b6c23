/*
 * Shows the player's upgrade progress and lets them request purchases, promotion and respec, all
 * drawn from the client-side snapshot that progress() re-reads from ClientProgressState on every
 * call. method_25426 fixes the panel origin (left, top), which every boxX, boxY and drawing offset
 * depends on, and adds the two buttons. Each frame, method_25394 refreshes the button state, then
 * draws the stats, tree and rank requirements, and draws the hovered tooltip last. The screen
 * never changes progress itself: buying, promoting and respeccing only send payloads over
 * ClientPlayNetworking.
 */
package com.lorririx.client;

import com.lorririx.LorriRix;
import com.lorririx.network.BuyUpgradePayload;
import com.lorririx.network.ProgressSyncPayload;
import com.lorririx.network.PromoteRankPayload;
import com.lorririx.network.RespecPayload;
import com.lorririx.progress.PlayerStats;
import com.lorririx.progress.Upgrade;
import com.lorririx.ranks.MageRank;
import com.lorririx.ranks.RankProgress;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Two-pane upgrade screen: left side stats, right side the branch tree with
 * connector lines and pulsing affordable nodes. It acts on the synced
 * {@link ProgressSyncPayload} snapshot plus the static {@link Upgrade}
 * catalogue, and sends requests back over the network. */
public class UpgradeScreen extends class_437 {
    /**
     * Panel size in pixels; method_25426 centres it, e.g. with field_22789 = 640, left = (640 -
     * 440) / 2 = 100.
     */
    private static final int W = 440;
    private static final int H = 272;
    /**
     * Side of each node square; the 16-pixel icon drawn at +6 leaves 6 pixels on both sides (6 +
     * 16 + 6 = 28).
     */
    private static final int BOX = 28;
    /**
     * Column width for each branch; columns start at left + 170, so four branches (one per tint)
     * end at left + 434, inside W.
     */
    private static final int BRANCH_WIDTH = 66;
    /** Per-branch tint, indexed by branch ordinal. */
    private static final int[] BRANCH_COLORS =
        {0x5FA8FF, 0xFF7A52, 0x62E07A, 0xC9A0FF};

    private int left;
    private int top;
    private class_4185 promoteButton;
    private class_4185 respecButton;
    /**
     * Clock value from class_156.method_658 until which a second respec click is accepted; 0 means
     * not armed.
     */
    private long respecArmedUntil;

    public UpgradeScreen() {
        super(class_2561.method_43471("gui.arcane_spells.upgrade.title"));
    }

    @Override
    protected void method_25426() {
        left = (field_22789 - W) / 2;
        top = (field_22790 - H) / 2;
        // Promote sends an empty request; method_25394 sets its enabled flag every frame from
        // rank().canPromote().
        promoteButton = method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.arcane_spells.upgrade.promote"),
                b -> ClientPlayNetworking.send(new PromoteRankPayload()))
            .method_46434(left + 170, top + H - 28, 120, 20).method_46431());
        // Respec is routed through onRespec so that one click alone never sends the request.
        respecButton = method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.arcane_spells.upgrade.respec"),
                b -> onRespec())
            .method_46434(left + 296, top + H - 28, 136, 20).method_46431());
    }

    /** Keeps the game running while the screen is open. */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * The first click arms a 4000-unit window, and a second click inside it sends RespecPayload
     * and disarms. Once the window has lapsed, the next click only arms again.
     */
    private void onRespec() {
        long now = class_156.method_658();
        if (now < respecArmedUntil) {
            respecArmedUntil = 0;
            ClientPlayNetworking.send(new RespecPayload());
        } else {
            respecArmedUntil = now + 4_000; // two-click confirmation
        }
    }

    private ProgressSyncPayload progress() {
        return ClientProgressState.get();
    }

    /**
     * Upgrade levels arrive as "id:level" strings, e.g. for id a, the entry "a:3" gives 3 and
     * "a:x" gives 0. Including the colon in the prefix stops "a" from matching "ab:2". The first
     * matching entry wins, and a missing id gives 0.
     */
    private int levelOf(Upgrade upgrade) {
        String prefix = upgrade.id() + ":";
        for (String entry : progress().upgrades()) {
            if (entry.startsWith(prefix)) {
                try {
                    return Integer.parseInt(entry.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Buying needs three things: a level below max, an owned parent (level at least 1), and enough
     * points for costForNext at the current level. The parent rule is the same one unlocked uses.
     */
    private boolean canBuy(Upgrade upgrade) {
        int level = levelOf(upgrade);
        if (level >= upgrade.maxLevel()) {
            return false;
        }
        if (upgrade.parent() != null && levelOf(upgrade.parent()) < 1) {
            return false;
        }
        return progress().points() >= upgrade.costForNext(level);
    }

    /** Nodes whose parent is not yet owned get a dimmed icon. */
    private boolean unlocked(Upgrade upgrade) {
        return upgrade.parent() == null || levelOf(upgrade.parent()) >= 1;
    }

    /**
     * Centres the box in its branch column, e.g. column 0 gives centre left + 203 and box x left +
     * 189. MASTER nodes at depth 1 or more split into two lanes: MANTLE_EFFICIENCY moves 16 right
     * and every other one moves 16 left.
     */
    private int boxX(Upgrade upgrade) {
        int column = upgrade.branch().ordinal();
        int centre = left + 170 + column * BRANCH_WIDTH + BRANCH_WIDTH / 2;
        int offset = 0;
        if (upgrade.branch() == Upgrade.Branch.MASTER && upgrade.depth() >= 1) {
            offset = (upgrade == Upgrade.MANTLE_EFFICIENCY) ? 16 : -16;
        }
        return centre + offset - BOX / 2;
    }

    /**
     * Rows sit 38 apart, which is the 28-pixel box plus room for the level text drawn at y + BOX +
     * 2. Depth 0 is at top + 58 and depth 1 at top + 96.
     */
    private int boxY(Upgrade upgrade) {
        return top + 58 + upgrade.depth() * 38;
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Backdrop: starfield, a 2-pixel outer frame, the panel fill, then a 1-pixel divider at
        // left + 160 between the stats pane and the tree.
        StarfieldRenderer.draw(ctx, field_22789, field_22790, 0.0, 0.0);
        ctx.method_25294(left - 2, top - 2, left + W + 2, top + H + 2, 0xE0150C2C);
        ctx.method_25294(left, top, left + W, top + H, 0xD0070412);
        ctx.method_25294(left + 160, top + 26, left + 161, top + H - 6, 0x66B8A0E8);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ProgressSyncPayload progress = progress();
        // The snapshot is read once per frame and passed down, so the stats and rank box see the
        // same values.
        promoteButton.field_22763 = progress.rank().canPromote();
        boolean armed = class_156.method_658() < respecArmedUntil;
        // The label switches to the confirm text while armed, and both variants get respecCost as
        // an argument.
        respecButton.method_25355(class_2561.method_43469(
            armed ? "gui.arcane_spells.upgrade.respec_confirm"
                : "gui.arcane_spells.upgrade.respec", progress.respecCost()));
        // The custom text and tree are drawn after the super call, so they paint over whatever it
        // renders.
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_27534(field_22793, field_22785, left + W / 2, top + 8, 0xFFE9A8);
        drawStats(ctx, progress);
        drawTree(ctx, mouseX, mouseY);
        drawRankBox(ctx, progress.rank());
        // tooltip last so it draws above everything else
        for (Upgrade upgrade : Upgrade.values()) {
            // Uses the same half-open bounds as the click test in method_25402, so the tooltip and
            // the click always agree on the node under the cursor.
            if (mouseX >= boxX(upgrade) && mouseX < boxX(upgrade) + BOX
                    && mouseY >= boxY(upgrade) && mouseY < boxY(upgrade) + BOX) {
                ctx.method_51434(field_22793, upgradeTooltip(upgrade), mouseX, mouseY);
            }
        }
    }

    // ---- left panel: stats -------------------------------------------------

    private void drawStats(class_332 ctx, ProgressSyncPayload progress) {
        PlayerStats stats = progress.playerStats();
        // The rank name comes from ClientBookState, not from the progress snapshot.
        MageRank rank =
            ClientBookState.get().data().mageRank();
        List<class_2561> rows = new ArrayList<>();
        rows.add(row("rank", class_2561.method_43471(rank.translationKey())
            .method_27692(class_124.field_1076)));
        rows.add(row("level", class_2561.method_43470(
            progress.level() + " (" + progress.earned() + ")")
            .method_27692(class_124.field_1068)));
        rows.add(row("points", class_2561.method_43470(String.valueOf(progress.points()))
            .method_27692(class_124.field_1065)));
        rows.add(row("earned", class_2561.method_43470(String.valueOf(progress.gameplayEarned()))
            .method_27692(class_124.field_1080)));
        // An empty text entry leaves a one-row gap between the progress rows and the stat rows.
        rows.add(class_2561.method_43473());
        rows.add(row("max_mana", class_2561.method_43470(String.valueOf(stats.maxMana()))
            .method_27692(class_124.field_1075)));
        // Regen is kept in tenths, e.g. 25 shows as "2.5/s". Locale.ROOT keeps the decimal point a
        // dot.
        rows.add(row("mana_regen", class_2561.method_43470(String.format(Locale.ROOT, "%.1f/s",
            stats.manaRegenTenths() / 10.0)).method_27692(class_124.field_1075)));
        rows.add(row("spell_power", class_2561.method_43470(stats.spellPower() + "%")
            .method_27692(class_124.field_1061)));
        rows.add(row("duration", class_2561.method_43470(stats.duration() + "%")
            .method_27692(class_124.field_1060)));
        rows.add(row("cooldown", class_2561.method_43470("-" + stats.cooldownReduction() + "%")
            .method_27692(class_124.field_1060)));
        rows.add(row("resist", class_2561.method_43470(stats.magicResist() + "%")
            .method_27692(class_124.field_1060)));
        rows.add(row("mantle", class_2561.method_43470(stats.mantleEfficiency() + "%")
            .method_27692(class_124.field_1076)));
        rows.add(row("free_cast", class_2561.method_43470(stats.freeCastChance() + "%")
            .method_27692(class_124.field_1076)));
        rows.add(row("crit", class_2561.method_43470(stats.critChance() + "%")
            .method_27692(class_124.field_1061)));
        rows.add(row("radius", class_2561.method_43470(stats.blastRadius() + "%")
            .method_27692(class_124.field_1061)));
        // Fifteen rows 11 pixels apart, from top + 28 to top + 182.
        int y = top + 28;
        for (class_2561 text : rows) {
            ctx.method_51439(field_22793, text, left + 8, y, 0xCFC4EE, false);
            y += 11;
        }
    }

    /**
     * Builds "<label>: <value>", with the label looked up under the stat key prefix and the value
     * keeping its own formatting.
     */
    private static class_2561 row(String key, class_2561 value) {
        return class_2561.method_43471("gui.arcane_spells.upgrade.stat." + key)
            .method_27693(": ").method_10852(value);
    }

    // ---- middle: upgrade tree ---------------------------------------------

    private void drawTree(class_332 ctx, int mouseX, int mouseY) {
        // Clock value divided by 1000 drives the sine pulse of affordable borders; sin(time * 3)
        // repeats about every 2.09 units.
        double time = class_156.method_658() / 1000.0;
        // branch headers
        for (Upgrade.Branch branch : Upgrade.Branch.values()) {
            class_2561 name = class_2561.method_43471(branch.translationKey());
            // Same centre formula as boxX without the MASTER lane offset, so the headers sit over
            // their columns.
            int centre = left + 170 + branch.ordinal() * BRANCH_WIDTH + BRANCH_WIDTH / 2;
            ctx.method_51439(field_22793, name,
                centre - field_22793.method_27525(name) / 2, top + 28,
                0xFF000000 | BRANCH_COLORS[branch.ordinal()], true);
        }
        // connector lines first, so boxes render on top
        for (Upgrade upgrade : Upgrade.values()) {
            if (upgrade.parent() == null) {
                continue;
            }
            // The connector takes the branch tint once the parent is owned and stays dark grey
            // otherwise.
            int color = 0xFF000000 | (levelOf(upgrade.parent()) >= 1
                ? BRANCH_COLORS[upgrade.branch().ordinal()] : 0x3A3358);
            int px = boxX(upgrade.parent()) + BOX / 2;
            int py = boxY(upgrade.parent()) + BOX;
            int cx = boxX(upgrade) + BOX / 2;
            int cy = boxY(upgrade);
            // Draws an elbow: down from the parent's bottom to the midpoint, across at the
            // midpoint, then down to the child's top. E.g. parent bottom top + 86 and child top
            // top + 96 give mid top + 91.
            int mid = (py + cy) / 2;
            ctx.method_25294(px - 1, py, px + 1, mid + 1, color);
            ctx.method_25294(Math.min(px, cx) - 1, mid, Math.max(px, cx) + 1, mid + 2, color);
            ctx.method_25294(cx - 1, mid, cx + 1, cy, color);
        }
        // nodes
        for (Upgrade upgrade : Upgrade.values()) {
            int x = boxX(upgrade);
            int y = boxY(upgrade);
            int level = levelOf(upgrade);
            int color = BRANCH_COLORS[upgrade.branch().ordinal()];
            boolean buyable = canBuy(upgrade);
            boolean hover = mouseX >= x && mouseX < x + BOX
                && mouseY >= y && mouseY < y + BOX;
            // border: branch colour when active, pulsing alpha when affordable
            int border = level > 0 ? 0xFF000000 | color
                : buyable ? withAlpha(color, 0.45f + 0.4f * (float) (0.5 + 0.5 * Math.sin(time * 3)))
                : 0xFF3A3358;
            ctx.method_25294(x - 1, y - 1, x + BOX + 1, y + BOX + 1, border);
            ctx.method_25294(x, y, x + BOX, y + BOX, hover ? 0xFF2A2050
                : level > 0 ? 0xFF1B1438 : 0xFF0E0A1E);
            class_2960 icon = LorriRix.id("textures/gui/upgrade/" + upgrade.id() + ".png");
            // Icons of locked nodes are drawn at 35 % brightness.
            float shade = unlocked(upgrade) ? 1f : 0.35f;
            RenderSystem.setShaderColor(shade, shade, shade, 1f);
            ctx.method_25290(icon, x + 6, y + 6,
                0f, 0f, 16, 16, 16, 16);
            // Resets the shader tint so the level text and later drawing are not dimmed.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            // level indicator under the box
            String text = level + "/" + upgrade.maxLevel();
            ctx.method_51433(field_22793, text,
                x + (BOX - field_22793.method_1727(text)) / 2, y + BOX + 2,
                level >= upgrade.maxLevel() ? 0xFFD85A
                    : level > 0 ? 0xFFFFFF : 0x7A7090, true);
        }
    }

    private static int withAlpha(int rgb, float alpha) {
        // Clamps alpha to 0..1, scales it to 0..255 with truncation, and replaces the top byte,
        // e.g. 0.5 gives 127, so 0x7F in the high byte.
        return ((int) (Math.max(0f, Math.min(1f, alpha)) * 255) << 24) | (rgb & 0xFFFFFF);
    }

    // ---- rank box: requirements for the next rank --------------------------

    private void drawRankBox(class_332 ctx, RankProgress rank) {
        // Sits under the tree columns; with five requirement rows the last line ends around top +
        // 232, above the buttons at top + 244.
        int x = left + 170;
        int y = top + 188;
        // At max rank only the max-rank line is drawn, and nothing is asked of rank.nextRank().
        if (rank.isMax()) {
            ctx.method_51439(field_22793,
                class_2561.method_43471("gui.arcane_spells.upgrade.rank_max")
                    .method_27692(class_124.field_1065), x, y + 20, 0xFFFFFF, false);
            return;
        }
        MageRank next =
            MageRank.byOrdinal(rank.nextRank());
        ctx.method_51439(field_22793,
            class_2561.method_43469("gui.arcane_spells.upgrade.next_rank",
                class_2561.method_43471(next.translationKey())).method_27692(class_124.field_1076),
            x, y - 2, 0xFFFFFF, false);
        // Each requirement call returns the y for the next row, 9 pixels lower.
        int line = y + 8;
        line = requirement(ctx, x, line, "spells", rank.haveSpells(), rank.reqSpells());
        line = requirement(ctx, x, line, "base_mana", rank.haveBase(), rank.reqBase());
        line = requirement(ctx, x, line, "mantle_quality", rank.haveQuality(), rank.reqQuality());
        line = requirement(ctx, x, line, "mantle_level", rank.haveLevel(), rank.reqLevel());
        requirement(ctx, x, line, "points", rank.havePoints(), rank.pointCost());
    }

    private int requirement(class_332 ctx, int x, int y, String key, int have, int need) {
        // A requirement counts as met when have is at least need, which picks the check or cross
        // mark and green or red.
        boolean met = have >= need;
        class_2561 text = class_2561.method_43470(met ? "✔ " : "✘ ").method_10852(
            class_2561.method_43469("gui.arcane_spells.upgrade.req." + key, have, need));
        ctx.method_51439(field_22793, text.method_27661()
            .method_27692(met ? class_124.field_1060 : class_124.field_1061), x, y, 0xFFFFFF, false);
        return y + 9;
    }

    // ---- tooltip + interaction --------------------------------------------

    private List<class_2561> upgradeTooltip(Upgrade upgrade) {
        int level = levelOf(upgrade);
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471(upgrade.translationKey())
            .method_27695(class_124.field_1065, class_124.field_1067));
        lines.add(class_2561.method_43471(upgrade.descriptionKey()).method_27692(class_124.field_1080));
        lines.add(class_2561.method_43469("gui.arcane_spells.upgrade.level", level, upgrade.maxLevel())
            .method_27692(class_124.field_1075));
        if (upgrade.parent() != null) {
            boolean ok = levelOf(upgrade.parent()) >= 1;
            lines.add(class_2561.method_43469("gui.arcane_spells.upgrade.needs",
                class_2561.method_43471(upgrade.parent().translationKey())).method_27692(
                ok ? class_124.field_1060 : class_124.field_1061));
        }
        if (level >= upgrade.maxLevel()) {
            lines.add(class_2561.method_43471("gui.arcane_spells.upgrade.maxed").method_27692(class_124.field_1065));
        } else {
            // The cost colour looks at points only; the buy hint further down also needs canBuy,
            // so it stays hidden while the parent is unowned.
            int cost = upgrade.costForNext(level);
            lines.add(class_2561.method_43469("gui.arcane_spells.upgrade.cost", cost)
                .method_27692(progress().points() >= cost ? class_124.field_1060 : class_124.field_1061));
            if (canBuy(upgrade)) {
                lines.add(class_2561.method_43471("gui.arcane_spells.upgrade.click_buy")
                    .method_27692(class_124.field_1054));
            }
        }
        return lines;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets handled by the super call, such as the two buttons, take the click first.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        if (button == 0) {
            for (Upgrade upgrade : Upgrade.values()) {
                int x = boxX(upgrade);
                int y = boxY(upgrade);
                // A left click on a node is consumed even when the node can't be bought, and only
                // the upgrade id is sent.
                if (mouseX >= x && mouseX < x + BOX && mouseY >= y && mouseY < y + BOX) {
                    if (canBuy(upgrade)) {
                        ClientPlayNetworking.send(new BuyUpgradePayload(upgrade.id()));
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
