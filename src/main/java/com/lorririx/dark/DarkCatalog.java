package com.lorririx.dark;

import com.lorririx.LorriRix;
import com.lorririx.ranks.MageRank;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2960;

/**
 * Catalogue des sorts noirs : les trois écoles, leurs sorts, les
 * passifs de l'atlas et la disposition de ses nœuds, ainsi que les
 * clés des compteurs de progression.
 */
public final class DarkCatalog {

    private DarkCatalog() {}

    /**
     * Colors are 0xRRGGBB values. Angles grow clockwise on screen, so -90 points straight up.
     */
    public enum School {
        SHADOW(0x9B5CFF, -90),   // branche haute
        NECRO(0x7DFF6A, 150),    // branche bas-gauche
        BLOOD(0xE0475F, 30);     // branche bas-droite

        public final int color;
        /** Angle de tige depuis l'origine, en degrés (0 = droite, vers le bas). */
        public final int angle;

        School(int color, int angle) {
            this.color = color;
            this.angle = angle;
        }

        public String key() {
            return "gui.arcane_spells.abyss.school." + name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * learnCost is the shard price paid in the atlas. Spell ids double as node ids and must not
     * collide with passive ids.
     */
    public record Spell(String id, School school, MageRank rank, int learnCost) {
        public class_2960 abilityId() {
            return LorriRix.id(id);
        }
    }

    public record Passive(String id, School school, int levels, int cost) {}

    /** Nœud du schéma de l'atlas. */
    public record Node(String id, boolean passive, School school, int x, int y, String requires) {}

    /**
     * Order within a school matters. layout chains each spell to the one listed before it, so the
     * first spell of a school hangs off the root.
     */
    public static final List<Spell> SPELLS = List.of(
            // SHADOW
            new Spell("shadow_bolt", School.SHADOW, MageRank.NOVICE, 2),
            new Spell("curse_mark", School.SHADOW, MageRank.AMATEUR, 3),
            new Spell("shadow_step", School.SHADOW, MageRank.YOUNG_MAGE, 4),
            new Spell("void_scythe", School.SHADOW, MageRank.MASTER, 6),
            new Spell("dread_eclipse", School.SHADOW, MageRank.ARCHMAGE, 10),
            // NECRO
            new Spell("bone_spikes", School.NECRO, MageRank.AMATEUR, 3),
            new Spell("grave_hands", School.NECRO, MageRank.YOUNG_MAGE, 4),
            new Spell("soul_lantern", School.NECRO, MageRank.YOUNG_MAGE, 4),
            new Spell("wraith_summon", School.NECRO, MageRank.MASTER, 6),
            new Spell("lich_form", School.NECRO, MageRank.MAGISTER, 8),
            // BLOOD
            new Spell("life_drain", School.BLOOD, MageRank.NOVICE, 2),
            new Spell("plague_swarm", School.BLOOD, MageRank.AMATEUR, 3),
            new Spell("hex_totem", School.BLOOD, MageRank.YOUNG_MAGE, 4),
            new Spell("blood_moon", School.BLOOD, MageRank.MASTER, 6),
            new Spell("blood_pact", School.BLOOD, MageRank.MAGISTER, 8));

    /**
     * ROOT can be used above its declaration because it is a compile-time constant. A school with
     * n passives needs at least 2n spells, since layout anchors passive k on spell 2k+1.
     */
    public static final List<Passive> PASSIVES = List.of(
            new Passive(DarkCatalog.ROOT, null, 1, 1),   // le Cœur : racine de l'atlas
            new Passive("dark_reserve", School.SHADOW, 3, 2),
            new Passive("eternal_night", School.SHADOW, 3, 2),
            new Passive("soul_eater", School.NECRO, 3, 2),
            new Passive("grave_chill", School.NECRO, 2, 3),
            new Passive("thirst", School.BLOOD, 3, 2),
            new Passive("blood_price", School.BLOOD, 1, 4));

    /** Le Cœur d'Abysse : racine de l'atlas. */
    public static final String ROOT = "abyss_heart";

    /** Niveaux d'amélioration par sort. */
    public static final int UPGRADE_LEVELS = 3;

    /**
     * Disposition des nœuds : racine au centre ; chaque école est une
     * tige depuis l'origine, ses sorts alternant de part et d'autre,
     * ses passifs s'y greffent en brindilles latérales.
     */
    public static final List<Node> NODES = layout();

    /**
     * This reads SPELLS and PASSIVES, so NODES must stay declared after both.
     */
    private static List<Node> layout() {
        List<Node> nodes = new ArrayList<>();
        nodes.add(new Node(ROOT, true, null, 0, 0, ""));
        for (School school : School.values()) {
            double angle = Math.toRadians(school.angle);
            List<Spell> schoolSpells = SPELLS.stream()
                    .filter(s -> s.school() == school).toList();
            String previous = ROOT;
            for (int k = 0; k < schoolSpells.size(); k++) {
                // Radii step by 110 from 130, so the fifth spell of a school sits 570 from the
                // root.
                double radius = 130 + k * 110;
                // déviation alternée de ±0,12 rad autour de la tige
                double bend = angle + (k % 2 == 1 ? 1 : -1) * 0.12;
                // Example for shadow_bolt, k = 0: the angle is -90° minus 0.12 rad, giving x =
                // round(130 × -0.1197) = -16 and y = round(130 × -0.9928) = -129.
                nodes.add(new Node(schoolSpells.get(k).id(), false, school,
                        (int) Math.round(radius * Math.cos(bend)),
                        (int) Math.round(radius * Math.sin(bend)), previous));
                previous = schoolSpells.get(k).id();
            }
            // passifs : brindilles latérales greffées sur les 2e, 4e, … sorts de la tige
            List<Passive> passives = PASSIVES.stream()
                    .filter(p -> p.school() == school).toList();
            for (int k = 0; k < passives.size(); k++) {
                // Passive k hangs on the spell at index 1 + 2k, offset 95 at right angles to the
                // stem, first on one side, then on the other.
                Node anchor = node(nodes, schoolSpells.get(1 + k * 2).id());
                double side = angle + (k % 2 == 1 ? 1 : -1) * Math.PI / 2;
                nodes.add(new Node(passives.get(k).id(), true, school,
                        (int) Math.round(anchor.x() + 95 * Math.cos(side)),
                        (int) Math.round(anchor.y() + 95 * Math.sin(side)), anchor.id()));
            }
        }
        return List.copyOf(nodes);
    }

    private static Node node(List<Node> nodes, String id) {
        // Throws during class initialization if an anchor id is missing.
        return nodes.stream().filter(n -> n.id().equals(id)).findFirst().orElseThrow();
    }

    public static Node node(String id) {
        for (Node node : NODES) {
            if (node.id().equals(id)) return node;
        }
        // Returns null for unknown ids. AbyssAtlas.handle checks for this.
        return null;
    }

    public static Spell spell(String id) {
        for (Spell spell : SPELLS) {
            if (spell.id().equals(id)) return spell;
        }
        return null;
    }

    public static Passive passive(String id) {
        for (Passive passive : PASSIVES) {
            if (passive.id().equals(id)) return passive;
        }
        return null;
    }

    /** Vrai pour les sorts noirs. */
    public static boolean isDark(class_2960 ability) {
        // Requires both the arcane_spells namespace and a catalog path.
        return ability != null && ability.method_12836().equals("arcane_spells")
                && spell(ability.method_12832()) != null;
    }

    public static School schoolOf(class_2960 ability) {
        // Only the path is matched here. Returns null for a null ability or one not in the
        // catalog.
        Spell spell = ability == null ? null : spell(ability.method_12832());
        return spell == null ? null : spell.school();
    }

    /** Coût du palier suivant d'un sort noir : 2/3/4 éclats. */
    public static int upgradeCost(int currentLevel) {
        return 2 + currentLevel;
    }

    public static String passiveKey(String id) {
        // All key prefixes begin with "abyss" and must stay distinct. AbyssAtlas.sync selects
        // counters by that prefix, and hasAnyAtlasNode selects by "abyss." and "abyss_buy.".
        return "abyss." + id;
    }

    public static String upgradeKey(String spell) {
        return "abyss_up." + spell;
    }

    public static String boughtKey(String spell) {
        return "abyss_buy." + spell;
    }

    public static String seenKey(String spell) {
        return "abyss_seen." + spell;
    }
}
