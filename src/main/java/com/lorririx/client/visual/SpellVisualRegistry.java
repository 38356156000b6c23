/*
 * Collects the ability visuals from six group classes into an insertion-ordered map keyed by
 * ability id, failing at registration if two share an id. SpellVisualManager looks payloads up
 * through get, so register must run before any payload arrives; get returns null for an unknown id
 * and the manager then drops that payload.
 */
package com.lorririx.client.visual;

import com.lorririx.LorriRix;
import com.lorririx.client.visual.spells.AstralVisuals;
import com.lorririx.client.visual.spells.BaseVisuals;
import com.lorririx.client.visual.spells.ComboVisuals;
import com.lorririx.client.visual.spells.DarkVisuals;
import com.lorririx.client.visual.spells.StandVisuals;
import com.lorririx.client.visual.spells.StyledVisuals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Mapa habilidade → implementação do seu efeito visual. */
public final class SpellVisualRegistry {

    private static final Map<String, SpellVisual> VISUALS = new LinkedHashMap<>();

    private SpellVisualRegistry() {}

    public static void register() {
        // Clearing first lets a repeated register() rebuild the map instead of tripping the
        // duplicate check on its own earlier entries.
        VISUALS.clear();
        List<SpellVisual> all = new ArrayList<>();
        all.addAll(BaseVisuals.all());
        all.addAll(AstralVisuals.all());
        all.addAll(StandVisuals.all());
        all.addAll(ComboVisuals.all());
        all.addAll(StyledVisuals.all());
        all.addAll(DarkVisuals.all());
        for (SpellVisual visual : all) {
            // substituição silenciosa esconderia um efeito duplicado: falha já no registro
            if (VISUALS.put(visual.id(), visual) != null) {
                throw new IllegalStateException("Two visuals for the ability " + visual.id());
            }
        }
        LorriRix.LOGGER.info("Registered {} spell visuals", VISUALS.size());
    }

    public static SpellVisual get(String id) {
        return VISUALS.get(id);
    }

    public static Collection<SpellVisual> all() {
        // Values come back in registration order, base group first and dark group last.
        return VISUALS.values();
    }
}
