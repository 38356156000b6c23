/*
 * Renders the client-side visual for each SpellVisualEntity kind. The render entry point skips
 * almost invisible entities and dims the local player's own effects in first person. It then wraps
 * one matrix push/pop around a switch that sends each kind to its own routine. Nine kinds draw
 * baked models, with model and skin kept in two EnumMaps filled in the constructor; DARK and
 * GUARDIAN use their own models. The remaining kinds are built from Meshes primitives and the
 * shared shell and brokenRing helpers. Every routine reads the entity's colors, param, variant,
 * from/to and spin, and scales by the interpolated scale and alpha.
 */
package com.lorririx.client.renderers;

import com.lorririx.LorriRix;
import com.lorririx.client.model.ArcaneModelLayers;
import com.lorririx.client.model.BedrockLoopModel;
import com.lorririx.client.model.DarkModels;
import com.lorririx.client.models.GuardianModel;
import com.lorririx.client.models.SpellModels;
import com.lorririx.client.visual.VisualConfig;
import com.lorririx.client.visual.spells.DarkVisuals;
import com.lorririx.dark.DarkCatalog;
import com.lorririx.entity.SpellVisualEntity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Quaternionf;

/**
 * Draws every spell visual kind, combining baked models with procedural glow geometry.
 */
public class SpellVisualRenderer extends class_897<SpellVisualEntity> {
    /**
     * Passed as the packed light value to every draw in this renderer, in place of the light value
     * the render method receives.
     */
    private static final int FULL = 15728880;
    /**
     * Shared textures for the procedural geometry; GLOW is also the fallback skin for kinds that
     * have no baked model.
     */
    private static final class_2960 GLOW = tex("glow");
    private static final class_2960 SWIRL = tex("swirl");
    private static final class_2960 HEX = tex("spell_ward");
    private static final class_2960 BEAM = tex("spell_ribbon");
    private static final class_2960 RING = tex("ring");
    private static final class_2960 CIRCLE = tex("spell_seal");
    private static final class_2960 BOLT = tex("bolt");
    private static final class_2960 SOLID = tex("solid");

    /**
     * Only the nine kinds filled in the constructor have entries here, so model() and stormCloud
     * must only be reached for those kinds, or get() returns null.
     */
    private final Map<SpellVisualEntity.Kind, SpellModels.SpellModel> models = new EnumMap<>(SpellVisualEntity.Kind.class);
    /**
     * Keyed by the same nine kinds as models; model() reads both maps with one key, so the two
     * must be kept in step.
     */
    private final Map<SpellVisualEntity.Kind, class_2960> skins = new EnumMap<>(SpellVisualEntity.Kind.class);

    public SpellVisualRenderer(class_5617.class_5618 context) {
        super(context);
        // Dark spell models keyed by spell id, looked up in dark().
        darkModels = DarkModels.create(context.method_32170());
        guardianModel = new GuardianModel(context.method_32167(ArcaneModelLayers.GUARDIAN));

        // Each model wraps the baked part for its layer; adding a model-backed kind needs an entry
        // here, a skin below and a case in the render switch.
        models.put(SpellVisualEntity.Kind.METEOR, new SpellModels.Meteor(context.method_32167(SpellModels.METEOR)));
        models.put(SpellVisualEntity.Kind.COMET, new SpellModels.Comet(context.method_32167(SpellModels.COMET)));
        models.put(SpellVisualEntity.Kind.FALLING_STAR, new SpellModels.FallingStar(context.method_32167(SpellModels.STAR)));
        models.put(SpellVisualEntity.Kind.GRAVITY_METEOR, new SpellModels.GravityMeteor(context.method_32167(SpellModels.GRAVITY)));
        models.put(SpellVisualEntity.Kind.BLACK_HOLE, new SpellModels.BlackHole(context.method_32167(SpellModels.BLACK_HOLE)));
        models.put(SpellVisualEntity.Kind.SUPERNOVA, new SpellModels.Supernova(context.method_32167(SpellModels.SUPERNOVA)));
        models.put(SpellVisualEntity.Kind.STORM_CLOUD, new SpellModels.StormCloud(context.method_32167(SpellModels.CLOUD)));
        models.put(SpellVisualEntity.Kind.SUN_CAGE, new SpellModels.SunCage(context.method_32167(SpellModels.CAGE)));
        models.put(SpellVisualEntity.Kind.ICE_SUPERNOVA, new SpellModels.IceSupernova(context.method_32167(SpellModels.CRYSTAL)));

        skins.put(SpellVisualEntity.Kind.METEOR, tex("meteor"));
        skins.put(SpellVisualEntity.Kind.COMET, tex("comet"));
        skins.put(SpellVisualEntity.Kind.FALLING_STAR, tex("star"));
        skins.put(SpellVisualEntity.Kind.GRAVITY_METEOR, tex("gravity"));
        skins.put(SpellVisualEntity.Kind.BLACK_HOLE, tex("blackhole"));
        skins.put(SpellVisualEntity.Kind.SUPERNOVA, tex("supernova"));
        skins.put(SpellVisualEntity.Kind.STORM_CLOUD, tex("cloud"));
        skins.put(SpellVisualEntity.Kind.SUN_CAGE, tex("cage"));
        skins.put(SpellVisualEntity.Kind.ICE_SUPERNOVA, tex("crystal"));
    }

    /**
     * Builds a mod identifier under textures/entity/, so "glow" becomes textures/entity/glow.png.
     */
    private static class_2960 tex(String name) {
        return LorriRix.id("textures/entity/" + name + ".png");
    }

    @Override
    public class_2960 method_3931(SpellVisualEntity entity) {
        // Kinds with no skin entry, which covers every procedural kind, report GLOW.
        return skins.getOrDefault(entity.kind, GLOW);
    }

    /** Always rendered, regardless of the view frustum. */
    @Override
    public boolean method_3933(SpellVisualEntity e, class_4604 f, double cx, double cy, double cz) {
        // Returning true skips the frustum test, so geometry placed far from the entity's own
        // position, such as beam and bolt ends, is never culled with it.
        return true;
    }

    @Override
    public void method_3936(SpellVisualEntity ent, float yaw, float pt, class_4587 ps, class_4597 buffer, int packed) {
        // At or below 0.01 nothing is drawn and the matrix stack is left untouched.
        float alpha = ent.alphaAt(pt);
        if (alpha <= 0.01F) {
            return;
        }
        // The first-person factor is applied after the threshold, so a dimmed visual can still
        // draw with alpha below 0.01.
        alpha *= firstPersonFactor(ent);
        // Continuous animation time in ticks: age 40 at partial tick 0.25 gives 40.25.
        float t = ent.field_6012 + pt;
        float scale = ent.scaleAt(pt);
        // One push around the whole dispatch lets each routine translate, rotate and scale freely;
        // routines that push internally must pop the same number of times.
        ps.method_22903();
        switch (ent.kind) {
            case METEOR, COMET, FALLING_STAR, GRAVITY_METEOR -> projectileBody(ent, t, scale, alpha, ps, buffer, pt);
            case BLACK_HOLE -> blackHole(ent, t, scale, alpha, ps, buffer);
            case SUPERNOVA -> supernova(ent, t, scale, alpha, ps, buffer, pt);
            case STORM_CLOUD -> stormCloud(ent, t, scale, alpha, ps, buffer);
            case SUN_CAGE -> sunCage(ent, t, scale, alpha, ps, buffer);
            case ICE_SUPERNOVA -> iceSupernova(ent, t, scale, alpha, ps, buffer, pt);
            case ORB -> orb(ent, t, scale, alpha, ps, buffer);
            case DOME -> dome(ent, t, scale, alpha, ps, buffer);
            case BEAM -> beam(ent, t, scale, alpha, ps, buffer, pt);
            case BOLT -> bolt(ent, t, scale, alpha, ps, buffer);
            case DISC -> disc(ent, t, scale, alpha, ps, buffer);
            case PILLAR -> pillar(ent, t, scale, alpha, ps, buffer);
            case CURTAIN -> curtain(ent, t, scale, alpha, ps, buffer);
            case CRESCENT -> crescents(ent, t, scale, alpha, ps, buffer);
            case FAN -> fan(ent, t, scale, alpha, ps, buffer);
            case GUARDIAN -> guardian(ent, t, scale, alpha, ps, buffer);
            case DARK -> dark(ent, t, scale, alpha, ps, buffer);
        }
        ps.method_22909();
    }

    /** Dims visuals attached to the local player while the camera is in first person. */
    private static float firstPersonFactor(SpellVisualEntity ent) {
        var mc = class_310.method_1551();
        // Returns 1 unless a local player exists, the visual follows that player's id and the
        // camera is in first person.
        if (mc.field_1724 == null || ent.followId != mc.field_1724.method_5628() || !mc.field_1690.method_31044().method_31034()) return 1f;
        // A DOME at alpha 0.8 around the player therefore draws at 0.16; every other kind draws at
        // 0.44.
        return ent.kind == SpellVisualEntity.Kind.DOME ? 0.2f : 0.55f;
    }

    private static class_4588 glow(class_4597 buffer, class_2960 texture) {
        // Every procedural mesh goes through this layer, built by method_23026 from the given
        // texture.
        return buffer.getBuffer(class_1921.method_23026(texture));
    }

    private static class_4588 solidOrFading(class_4597 buffer, class_2960 texture, float alpha) {
        // The 0.97 cutoff picks the method_23578 layer for nearly opaque models and the
        // method_42600 layer while fading, so alpha 0.98 and 0.96 land on different layers.
        return alpha > 0.97F ? buffer.getBuffer(class_1921.method_23578(texture))
                : buffer.getBuffer(class_1921.method_42600(texture));
    }

    private static void alignTo(class_4587 ps, float baseX, float baseY, float baseZ, class_243 target) {
        // Rotates the stack so the base axis points along target; projectileBody passes +Z so the
        // model's forward axis follows the heading.
        ps.method_22907(new Quaternionf().rotationTo(baseX, baseY, baseZ, (float) target.field_1352, (float) target.field_1351, (float) target.field_1350));
    }

    private static int segments(int quality) {
        // Every tessellation count in this renderer is resolved here by VisualConfig.detail from a
        // nominal quality, with 6 as its second argument.
        return VisualConfig.detail(quality, 6);
    }

    /** Renders a kind's baked model, either additively or as solid/translucent depending on alpha. */
    private void model(SpellVisualEntity.Kind kind, SpellVisualEntity ent, float t, float alpha,
                       class_4587 ps, class_4597 buffer, boolean additive) {
        SpellModels.SpellModel model = models.get(kind);
        // Poses the model for time t, with the other animation arguments zero, before drawing.
        model.method_2819(ent, 0f, 0f, t, 0f, 0f);
        class_2960 texture = skins.get(kind);
        // The additive flag chooses both the layer and the color encoding: argb for the glow
        // layer, tint for the solid or fading path.
        class_4588 c = additive ? glow(buffer, texture) : solidOrFading(buffer, texture, alpha);
        model.method_2828(ps, c, FULL, class_4608.field_21444,
                additive ? Meshes.argb(ent.color, alpha) : Meshes.tint(ent.color, alpha));
    }

    private static void shell(class_4597 buffer, class_4587 ps, class_2960 texture,
                              float radius, int color, float alpha, float spin) {
        // The push/pop keeps the spin local, and the sphere covers latitudes -90 to 90, a full
        // closed shell.
        ps.method_22903();
        ps.method_22907(new Quaternionf().rotateY((float) Math.toRadians(spin)));
        Meshes.sphere(glow(buffer, texture), ps.method_23760(), radius,
                segments(10), segments(16), -90f, 90f, 2f, 1f, Meshes.argb(color, alpha), FULL);
        ps.method_22909();
    }

    private void projectileBody(SpellVisualEntity entity, float age, float scale, float alpha,
                           class_4587 ps, class_4597 buffer, float pt) {
        // The trail, streams and model are all laid out along this heading, with the tail placed
        // behind the entity.
        class_243 d = entity.heading();
        // METEOR blends a fixed hot color 24% toward color2; the other projectile kinds use color
        // as the hot color.
        int hot = entity.kind == SpellVisualEntity.Kind.METEOR
                ? Meshes.mix(0xD45927, entity.color2, 0.24F) : entity.color;
        int cold = entity.color2;
        // Trail length per kind times scale: a COMET at scale 0.5 trails 4.25 units.
        float length = switch (entity.kind) {
            case COMET -> 8.5F;
            case FALLING_STAR -> 5.5F;
            case GRAVITY_METEOR -> 6.5F;
            default -> 6.0F;
        } * scale;
        // Oscillates between 0.76 and 1.0 and brightens only the outer trail.
        float pulse = 0.88F + 0.12F * class_3532.method_15374(age * 0.9F);

        // The head sits slightly ahead of the origin and the tail a full length behind it.
        class_243 center = d.method_1021(scale * 0.18F);
        class_243 tail = d.method_1021(-length);
        class_4588 fire = glow(buffer, BEAM);
        // A wide hot trail fades from transparent at the tail; the narrower cold core starts 72%
        // of the way back and ends brighter.
        Meshes.beam(fire, ps.method_23760(), tail, center, 0.66F * scale, 1f,
                Meshes.argb(hot, 0f), Meshes.argb(hot, 0.56F * alpha * pulse), FULL);
        Meshes.beam(fire, ps.method_23760(), tail.method_1021(0.72), center, 0.26F * scale, 1f,
                Meshes.argb(cold, 0f), Meshes.argb(cold, 0.94F * alpha), FULL);

        // When the heading is nearly vertical, X replaces Y as the up vector so the cross product
        // does not collapse toward zero.
        class_243 up = Math.abs(d.field_1351) > 0.94 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
        class_243 side = d.method_1036(up).method_1029().method_1021(scale);
        int streams = entity.kind == SpellVisualEntity.Kind.COMET ? 3 : 2;
        for (int i = 0; i < streams; i++) {
            // Lateral factors: stream 0 gets -0.46, stream 1 gets +0.46, and the third stream,
            // only for COMET, gets -0.8.
            double lateral = ((i % 2 == 0) ? -1 : 1) * (i == 2 ? 0.8 : 0.46);
            // Each stream's sideways offset wobbles by up to 17% with its own phase i.
            class_243 offset = side.method_1021(lateral * (1.0 + 0.17 * Math.sin(age * 0.51 + i)));
            // Each stream starts near the tail pushed out by twice its offset and ends near the
            // head, and is thinner per index: 0.11, 0.088 then 0.066 times scale.
            class_243 a = tail.method_1021(0.82 - i * 0.16).method_1019(offset.method_1021(2.0));
            class_243 b = offset.method_1019(tail.method_1021(0.14 + 0.09 * i));
            Meshes.beam(fire, ps.method_23760(), a, b, (0.11F - i * 0.022F) * scale, 1f,
                    Meshes.argb(hot, 0f), Meshes.argb(i == 0 ? hot : cold, 0.62F * alpha), FULL);
        }

        // The push keeps the alignment and the Y-flipped scale away from the corona and ring drawn
        // afterwards.
        ps.method_22903();
        alignTo(ps, 0, 0, 1, d);
        ps.method_22905(scale, -scale, scale);
        model(entity.kind, entity, age, alpha, ps, buffer, false);
        ps.method_22909();
        // The corona radius breathes between 0.98 and 1.12 times scale, and the glow shell sits at
        // 1.35 times that.
        float coronaRadius = (1.05F + 0.07F * class_3532.method_15374(age * 0.8F)) * scale;
        shell(buffer, ps, GLOW, coronaRadius * 1.35F, hot, 0.24F * alpha, 0f);
        // These two kinds add a 4-piece ring at the corona radius turning 9 degrees per tick.
        if (entity.kind == SpellVisualEntity.Kind.FALLING_STAR || entity.kind == SpellVisualEntity.Kind.GRAVITY_METEOR) {
            brokenRing(buffer, ps, coronaRadius, 0.07F * scale, 0f, age * 9f, 4, cold,
                    0.76F * alpha);
        }
    }

    private void blackHole(SpellVisualEntity ent, float t, float scale, float alpha,
                           class_4587 ps, class_4597 buffer) {
        // The model is drawn twice, each in its own push/pop: the solid or fading pass at scale,
        // then an additive copy 1% larger at 55% alpha.
        ps.method_22903();
        ps.method_22905(scale, -scale, scale);
        model(SpellVisualEntity.Kind.BLACK_HOLE, ent, t, alpha, ps, buffer, false);
        ps.method_22909();
        ps.method_22903();
        ps.method_22905(scale * 1.01F, -scale * 1.01F, scale * 1.01F);
        model(SpellVisualEntity.Kind.BLACK_HOLE, ent, t, alpha * 0.55F, ps, buffer, true);
        ps.method_22909();

        for (int i = 0; i < 2; i++) {
            ps.method_22903();
            // Two rings on different tilts: the first at 1.25 scale with 5 pieces turning 8
            // degrees per tick, the second at 1.56 scale with 3 pieces turning -5.
            ps.method_22907(new Quaternionf().rotateX(i == 0 ? 0.2F : -0.37F).rotateZ(0.18F));
            brokenRing(buffer, ps, scale * (1.25F + i * 0.31F), 0.1F * scale, 0f, t * (i == 0 ? 8f : -5f),
                    i == 0 ? 5 : 3, ent.color2, 0.64F * alpha);
            ps.method_22909();
        }
        // A faint glow shell just outside the model.
        shell(buffer, ps, GLOW, scale * 1.1F, ent.color, 0.17F * alpha, 0f);
    }

    private void supernova(SpellVisualEntity entity, float age, float scale, float alpha,
                           class_4587 ps, class_4597 buffer, float pt) {
        float progress = entity.progress(pt);
        // The core is drawn at 64% scale and fades on its own as the camera approaches.
        novaCore(entity, age, scale * 0.64F, alpha, ps, buffer, pt);

        for (int i = 0; i < 3; i++) {
            // Each ring runs its local p from 0 to 1 over about 0.48 of progress, starting 0.10
            // apart: at progress 0.3 the rings sit at p 0.63, 0.42 and 0.21.
            float p = (progress - i * 0.10F) * 2.1F;
            // Rings outside their window are skipped rather than clamped.
            if (p < 0 || p > 1) continue;
            ps.method_22903();
            ps.method_22907(new Quaternionf().rotateZ((i - 1) * 0.55F).rotateY(age * 0.027F));
            // As p grows the ring expands from 0.8 to 4.0 times scale, narrows from 0.11 to 0.06,
            // shifts from color2 to color and fades to zero.
            brokenRing(buffer, ps, scale * (0.8F + p * 3.2F), scale * (0.11F - 0.05F * p), 0f,
                    age * 4f, 5 + i, Meshes.mix(entity.color2, entity.color, p),
                    0.8F * (1F - p) * alpha);
            ps.method_22909();
        }
    }

    /**
     * Built once from the GUARDIAN layer in the constructor.
     */
    private final GuardianModel guardianModel;
    private static final class_2960 GUARDIAN_SKIN = tex("spirit");
    private static final class_2960 GUARDIAN_GLOW = tex("spirit_glow");

    private void dark(SpellVisualEntity ent, float age, float s, float alpha,
                      class_4587 ps, class_4597 buffer) {
        List<DarkCatalog.Spell> dark = DarkCatalog.SPELLS;
        // The variant is clamped into the catalog's range, so variant -3 picks the first spell and
        // any oversized variant the last.
        String id = dark.get(class_3532.method_15340(ent.variant, 0, dark.size() - 1)).id();
        var model = darkModels.get(id);
        // Returning before the push keeps the stack balanced when no model exists for the id.
        if (model == null) return;
        ps.method_22903();
        // Turn the model to face along the cast direction.
        if (DarkVisuals.faces(ent)) {
            class_243 d = ent.to.method_1020(ent.from);
            // The yaw is atan2(x, z) in degrees; a cast toward +Z gives 0, rotated by 180.
            float yaw = (float) Math.toDegrees(Math.atan2(d.field_1352, d.field_1350));
            ps.method_22907(new Quaternionf().rotateY((float) Math.toRadians(yaw + 180f)));
        }
        // Negating X and Y flips into model space; the translate then acts in that flipped, scaled
        // frame, moving the model by 1.501 times s along world +Y.
        ps.method_22905(-s, -s, s);
        ps.method_46416(0f, -1.501f, 0f);
        // Dark models are posed in seconds: 60 ticks becomes 3.0.
        model.pose(age / 20.0F);
        // The first pass draws the skin tinted white at the current alpha; the second redraws the
        // same posed model through the glow layer.
        model.render(ps, buffer.getBuffer(class_1921.method_42600(DarkModels.skin(id))),
                FULL, class_4608.field_21444,
                Meshes.tint(0xFFFFFF, alpha));
        // The accent color comes from the spell's school, using the same clamped lookup as above.
        int accent = switch (dark.get(class_3532.method_15340(ent.variant, 0, dark.size() - 1)).school()) {
            case BLOOD -> 0xE4A0A2; case NECRO -> 0xC0D2AD; case SHADOW -> 0xB59BD9;
        };
        model.render(ps, glow(buffer, DarkModels.glow(id)), FULL, class_4608.field_21444,
                Meshes.argb(accent, 0.68F * alpha));
        ps.method_22909();
    }

    /**
     * Keyed by dark spell id and filled once in the constructor.
     */
    private final Map<String, BedrockLoopModel> darkModels;

    private void guardian(SpellVisualEntity ent, float age, float s, float alpha,
                          class_4587 ps, class_4597 buffer) {
        // The guardian turns with the caster's current facing, slightly offset.
        float heading = 0f;
        var mc = class_310.method_1551();
        // The heading stays 0 without a world, without a follow id of at least 0, or when that
        // entity is not found.
        if (mc.field_1687 != null && ent.followId >= 0) {
            class_1297 owner = mc.field_1687.method_8469(ent.followId);
            if (owner != null) heading = owner.method_36454() + 20f;
        }
        ps.method_22903();
        // Rotating by 180 minus the heading turns the model with the owner's yaw plus 20 degrees.
        ps.method_22907(new Quaternionf().rotateY((float) Math.toRadians(180f - heading)));
        // Flip into model space at a slightly reduced size, then lift onto the ground.
        ps.method_22905(-s * 0.92f, -s * 0.92f, s * 0.92f);
        ps.method_46416(0f, -1.501f, 0f);
        // Unlike dark(), the guardian is posed in ticks, not seconds.
        guardianModel.method_2819(ent, 0f, 0f, age, 0f, 0f);
        // A skin pass at 72% alpha, then a glow pass of the same model at 30%.
        guardianModel.method_2828(ps, buffer.getBuffer(class_1921.method_42600(GUARDIAN_SKIN)),
                FULL, class_4608.field_21444,
                Meshes.tint(0xFFFFFF, 0.72F * alpha));
        guardianModel.method_2828(ps, glow(buffer, GUARDIAN_GLOW), FULL, class_4608.field_21444,
                Meshes.argb(0xFFFFFF, 0.30F * alpha));
        ps.method_22909();
    }

    private void stormCloud(SpellVisualEntity entity, float age, float scale, float alpha,
                            class_4587 ps, class_4597 buffer) {
        // param is clamped to 0..1 as the flash strength; at 1 the cloud color moves 85% of the
        // way to white.
        float flash = class_3532.method_15363(entity.param, 0f, 1f);
        int cloud = Meshes.mix(entity.color, 0xFFFFFF, flash * 0.85F);
        ps.method_22903();
        ps.method_22905(scale, -scale, scale);
        // Drawn directly instead of through model() so it can use the flash-shifted color and
        // always the method_42600 layer, whatever the alpha.
        SpellModels.SpellModel model = models.get(SpellVisualEntity.Kind.STORM_CLOUD);
        model.method_2819(entity, 0f, 0f, age, 0f, 0f);
        model.method_2828(ps, buffer.getBuffer(
                        class_1921.method_42600(skins.get(SpellVisualEntity.Kind.STORM_CLOUD))),
                FULL, class_4608.field_21444, Meshes.tint(cloud, 0.92F * alpha));
        ps.method_22909();

        // Above a 0.02 flash, a disk of radius 2.6 times scale sits just below the cloud, fading
        // from color2 at the center to transparent at the rim.
        if (flash > 0.02F) {
            ps.method_22903();
            ps.method_46416(0f, -0.15F * scale, 0f);
            Meshes.disk(glow(buffer, GLOW), ps.method_23760(), 0f, 2.6F * scale,
                    segments(20), 0f, 0f, 360f, 1f,
                    Meshes.argb(entity.color2, flash * 0.8F * alpha),
                    Meshes.argb(entity.color2, 0f), FULL);
            ps.method_22909();
        }
    }

    private void sunCage(SpellVisualEntity entity, float age, float scale, float alpha,
                         class_4587 ps, class_4597 buffer) {
        ps.method_22903();
        ps.method_22905(scale, -scale, scale);
        // The reverse of blackHole's order: the additive pass at full alpha comes first, then the
        // other pass at half alpha.
        model(SpellVisualEntity.Kind.SUN_CAGE, entity, age, alpha, ps, buffer, true);
        ps.method_22909();
        ps.method_22903();
        ps.method_22905(scale * 1.00F, -scale * 1.00F, scale * 1.00F);
        // At half alpha this pass takes the fading layer for any alpha up to 1.
        model(SpellVisualEntity.Kind.SUN_CAGE, entity, age, alpha * 0.5F, ps, buffer, false);
        ps.method_22909();

        ps.method_22903();
        ps.method_22907(new Quaternionf().rotateY(age * 0.012F));
        // Latitudes 0 to 90 give an upper hemisphere, turning slowly at 0.012 radians per tick.
        Meshes.sphere(glow(buffer, HEX), ps.method_23760(), scale * 0.97F, segments(8), segments(18),
                0f, 90f, 4f, 2f, Meshes.argb(entity.color2, 0.32F * alpha), FULL);
        ps.method_22909();
        // A flat ring from 0.70 to 1.15 times scale, lifted 0.02, transparent at the inner edge
        // and brightening outward.
        Meshes.disk(glow(buffer, GLOW), ps.method_23760(), scale * 0.70F, scale * 1.15F,
                segments(24), 0.02F, 0f, 360f, 1f, Meshes.argb(entity.color, 0f),
                Meshes.argb(entity.color, 0.55F * alpha), FULL);
    }

    private void iceSupernova(SpellVisualEntity entity, float age, float scale, float alpha,
                              class_4587 ps, class_4597 buffer, float pt) {
        float progress = entity.progress(pt);
        // The ice core is smaller and dimmer than the plain supernova's: 34% scale at 70% alpha.
        novaCore(entity, age, scale * 0.34F, alpha * 0.7F, ps, buffer, pt);

        for (int band = -1; band <= 1; band++) {
            // Three bands at heights -0.52, 0 and +0.52 times scale; at progress 0.5 the middle
            // band has radius 1.95 times scale and the outer ones 1.775. The middle turns +5
            // degrees per tick, the outer ones -6, and all fade with 1 minus progress.
            brokenRing(buffer, ps, scale * (0.85F + progress * (2.2F - Math.abs(band) * 0.35F)),
                    scale * 0.075F, scale * band * 0.52F, age * (band == 0 ? 5f : -6f), 6,
                    entity.color2, 0.65F * alpha * (1F - progress));
        }
        shell(buffer, ps, GLOW, scale * 1.36F, entity.color, 0.17F * alpha, 0f);
    }

    /** Draws the nova's model, fading it out as the camera comes close to it. */
    private void novaCore(SpellVisualEntity entity, float age, float scale, float alpha,
                          class_4587 ps, class_4597 buffer, float pt) {
        double distance = class_310.method_1551().field_1773
                .method_19418().method_19326().method_1022(entity.method_30950(pt));
        // Distance is measured in radii, with the scale floored at 0.05: interior is 0 within 1.8
        // radii and full beyond 2.8, so scale 2 at distance 5 gives 0.7.
        float interior = class_3532.method_15363((float) (distance / Math.max(0.05F, scale) - 1.8), 0f, 1f);
        // Below 0.04, closer than about 1.84 radii, the core is skipped.
        if (interior < 0.04F) return;
        ps.method_22903();
        ps.method_22905(scale, -scale, scale);
        model(entity.kind, entity, age, alpha * interior, ps, buffer, false);
        // This extra 1.025 scale stacks on the flipped scale, so the additive glow wraps the core
        // slightly larger.
        ps.method_22905(1.025F, 1.025F, 1.025F);
        model(entity.kind, entity, age, 0.36F * alpha * interior, ps, buffer, true);
        ps.method_22909();
    }

    private void orb(SpellVisualEntity e, float a, float s, float alpha, class_4587 ps, class_4597 b) {
        // Only moving orbs trail: the tail lies s times (4 plus param) behind, with a wide color
        // beam and a color2 core over 55% of that length, both transparent at the tail end.
        if (e.moves) {
            class_243 tail = e.heading().method_1021(-s * (4.0 + e.param));
            class_4588 ion = glow(b, BEAM);
            Meshes.beam(ion, ps.method_23760(), tail, class_243.field_1353, s * 0.60F, 1f,
                    Meshes.argb(e.color, 0f), Meshes.argb(e.color, 0.62F * alpha), FULL);
            Meshes.beam(ion, ps.method_23760(), tail.method_1021(0.55), class_243.field_1353, s * 0.23F, 1f,
                    Meshes.argb(e.color2, 0f), Meshes.argb(e.color2, 0.95F * alpha), FULL);
        }
        // An outer static glow shell, an inner swirl shell spinning 8 degrees per tick, and a ring
        // turning 11 degrees per tick.
        shell(b, ps, GLOW, s * 1.28F, e.color, 0.25F * alpha, 0f);
        shell(b, ps, SWIRL, s * 0.72F, e.color2, 0.68F * alpha, a * 8f);
        brokenRing(b, ps, s * 0.95F, s * 0.13F, 0f, a * 11f, 4, e.color2, 0.62F * alpha);
    }

    private void dome(SpellVisualEntity entity, float age, float scale, float alpha, class_4587 ps, class_4597 b) {
        // Variant 1 draws only the upper hemisphere (latitudes 0 to 90); any other variant draws a
        // full sphere from -90.
        boolean ward = entity.variant == 1;
        float pole = ward ? 0f : -90f;
        // anim.spin is in degrees per tick and drives the sphere, belt and travelling ring
        // together.
        float turn = age * entity.anim.spin;
        ps.method_22903();
        ps.method_22907(new Quaternionf().rotateY((float) Math.toRadians(turn)));
        Meshes.sphere(glow(b, HEX), ps.method_23760(), scale, segments(9), segments(18),
                pole, 90f, 3f, 2f, Meshes.argb(entity.color, 0.58F * alpha), FULL);
        ps.method_22909();

        // The non-ward belt sits at -0.54 times scale with radius 0.85, close to the sphere's own
        // radius at that height, about 0.84.
        float beltY = ward ? 0.025F : -scale * 0.54F;
        float beltRadius = scale * (ward ? 0.98F : 0.85F);
        // The belt counter-rotates at 55% of the dome's turn, with width at least 0.025.
        brokenRing(b, ps, beltRadius, Math.max(0.025F, scale * 0.034F), beltY, -turn * 0.55F,
                ward ? 8 : 6, entity.color2, 0.82F * alpha);

        // A sawtooth from 0 to 1 that repeats about every 22 ticks.
        float travel = (age * 0.045F) % 1f;
        float latitude = class_3532.method_16439(travel, ward ? 0.04F : -0.77F, 0.88F);
        // The radius follows the sphere's surface at that latitude: for a ward at travel 0.5,
        // latitude 0.46 gives a radius of 0.888 times scale; the ring fades as travel nears 1.
        float radius = scale * (float) Math.sqrt(1F - latitude * latitude);
        brokenRing(b, ps, radius, Math.max(0.02F, scale * 0.022F), scale * latitude,
                turn * 0.90F, 7, entity.color, 0.61F * alpha * (1F - travel));
    }

    /** A straight beam to the target, or with variant 1 a streak trailing behind the moving entity. */
    private void beam(SpellVisualEntity entity, float age, float scale, float alpha,
                      class_4587 ps, class_4597 buffer, float pt) {
        class_243 delta = entity.to.method_1020(entity.from);
        float length = (float) delta.method_1033();
        // Under 0.05 nothing is drawn, which also keeps the division below away from zero.
        if (length < 0.05F) return;
        class_243 direction = delta.method_1021(1.0 / length);
        class_243 start, end;
        if (entity.variant == 1) {
            // param sets the streak length, floored at 0.5.
            float beamLength = Math.max(0.5F, entity.param);
            float travelled = (float) entity.from.method_1022(entity.method_30950(pt));
            end = class_243.field_1353;
            // The streak grows with distance travelled up to its full length: param 4 after 1 unit
            // travelled gives 1 + 1.6 = 2.6.
            start = direction.method_1021(-Math.min(beamLength, travelled + beamLength * 0.4F));
        } else {
            start = class_243.field_1353;
            // The fixed beam runs from the entity origin to the to-from offset.
            end = delta;
        }
        // The width breathes by 7%.
        float width = scale * (1f + 0.07F * class_3532.method_15374(age * 1.1F));
        class_4587.class_4665 pose = ps.method_23760();
        // The streak's start alpha is 0 so its tail fades; the fixed beam keeps 72% at its start.
        float core = entity.variant == 1 ? 0f : 0.72F;
        class_4588 beamBuffer = glow(buffer, BEAM);
        Meshes.beam(beamBuffer, pose, start, end, width, 1f,
                Meshes.argb(entity.color, core * 0.46F * alpha), Meshes.argb(entity.color, 0.63F * alpha), FULL);
        Meshes.beam(beamBuffer, pose, start, end, width * 0.34F, 1f,
                Meshes.argb(entity.color2, core * alpha), Meshes.argb(entity.color2, 0.94F * alpha), FULL);
        if (entity.variant == 0) {
            // Same vertical fallback for the up vector as in projectileBody.
            class_243 side = direction.method_1036(Math.abs(direction.field_1351) > 0.94 ? new class_243(1, 0, 0) : new class_243(0, 1, 0)).method_1029();
            for (int i = 0; i < 3; i++) {
                // Three sparks ride the fixed beam, a third of a cycle apart, looping about every
                // 9 ticks, clamped to between 2% and 92% of its length.
                float travel = class_3532.method_15363((age * 0.11F + i / 3F) % 1f, 0.02F, 0.92F);
                // Sparks alternate sides at 0.85 times the width, each spanning 6% of the beam.
                class_243 sideways = side.method_1021(width * (i % 2 == 0 ? 0.85 : -0.85));
                Meshes.beam(beamBuffer, pose, delta.method_1021(travel).method_1019(sideways),
                        delta.method_1021(travel + 0.06F).method_1019(sideways), width * 0.10F, 1f,
                        Meshes.argb(entity.color, 0f), Meshes.argb(entity.color2, 0.75F * alpha), FULL);
            }
        }
    }

    /** A jagged lightning arc, seeded so its shape stays stable, with optional side branches. */
    private void bolt(SpellVisualEntity entity, float age, float scale, float alpha,
                      class_4587 ps, class_4597 buffer) {
        class_243 span = entity.to.method_1020(entity.from);
        float length = (float) span.method_1033();
        if (length < 0.1F) return;

        // Seeding with entity.seed yields the same points every frame, as long as random values
        // are drawn in the same order: trunk first, then branches.
        Random random = new Random(entity.seed);
        List<class_243> trunk = new ArrayList<>();
        // At least 5 segments, otherwise one per 1.8 units: a length of 18 gives 10.
        int segments = Math.max(5, (int) (length / 1.8F));
        class_243 forward = span.method_1021(1.0 / length);
        class_243 up = Math.abs(forward.field_1351) > 0.95 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
        class_243 left = forward.method_1036(up).method_1029();
        class_243 spread = forward.method_1036(left).method_1029();
        // The jitter grows with length: 10 units gives up to 0.58 on each side axis.
        double displacement = 0.30 + length * 0.028;
        for (int index = 0; index <= segments; index++) {
            class_243 point = span.method_1021(index / (double) segments);
            // The endpoints are never jittered, so the arc meets its start and end exactly.
            if (index > 0 && index < segments) {
                point = point
                        .method_1019(left.method_1021((random.nextDouble() - 0.5) * 2.0 * displacement))
                        .method_1019(spread.method_1021((random.nextDouble() - 0.5) * 2.0 * displacement));
            }
            trunk.add(point);
        }

        // A wide pass with the BOLT texture, then a thin SOLID core at 15% of the width.
        Meshes.bolt(glow(buffer, BOLT), ps.method_23760(), trunk, scale,
                Meshes.argb(entity.color, 0.80F * alpha), FULL);
        Meshes.bolt(glow(buffer, SOLID), ps.method_23760(), trunk, scale * 0.15F,
                Meshes.argb(entity.color2, 0.85F * alpha), FULL);
        if (entity.variant == 1 && trunk.size() > 4) {
            for (int branch = 0; branch < 3; branch++) {
                // The anchor index ranges from 1 to size-2, so forks always leave from interior
                // points.
                int anchor = 1 + random.nextInt(trunk.size() - 2);
                class_243 point = trunk.get(anchor);
                List<class_243> fork = new ArrayList<>();
                fork.add(point);
                // A fork heads mostly forward, tilted randomly by up to half a unit on each side
                // axis before normalizing.
                class_243 direction = forward.method_1019(left.method_1021(random.nextDouble() - 0.5))
                        .method_1019(spread.method_1021(random.nextDouble() - 0.5)).method_1029();
                for (int segment = 0; segment < 3; segment++) {
                    // Each of the three steps advances 0.07 of the length plus a random amount
                    // under 1, with sideways jitter of half the displacement.
                    point = point
                            .method_1019(direction.method_1021(length * 0.07 + random.nextDouble()))
                            .method_1019(left.method_1021((random.nextDouble() - 0.5) * displacement));
                    fork.add(point);
                }
                Meshes.bolt(glow(buffer, SOLID), ps.method_23760(), fork, scale * 0.09F,
                        Meshes.argb(entity.color, 0.58F * alpha), FULL);
            }
        }

        ps.method_22903();
        // A large glow shell of 7 times scale is placed at the far end of the span.
        ps.method_46416((float) span.field_1352, (float) span.field_1351, (float) span.field_1350);
        shell(buffer, ps, GLOW, scale * 7.0F, entity.color, 0.50F * alpha, 0f);
        ps.method_22909();
    }

    private void disc(SpellVisualEntity e, float a, float s, float alpha, class_4587 ps, class_4597 b) {
        int inner = e.color, outer = e.color2;
        ps.method_22903();
        // Lifted 0.04 plus param above the origin.
        ps.method_46416(0f, 0.04F + e.param, 0f);
        switch (e.variant) {
            case 1 -> {
                ps.method_22907(new Quaternionf().rotateY((float) Math.toRadians(a * e.anim.spin)));
                // Variant 1 draws a flat square of side 2s on the ground plane with the seal
                // texture, spinning at anim.spin degrees per tick.
                float[] x = {-s, 0, -s}, y = {-s, 0, s}, z = {s, 0, s}, w = {s, 0, -s};
                int c = Meshes.argb(inner, 0.85F * alpha);
                Meshes.quad(glow(b, CIRCLE), ps.method_23760(), x, y, z, w,
                        new float[]{0, 0, 1, 1}, new int[]{c, c, c, c}, FULL);
            }
            // Variant 2 draws a filled disk fading from color at the center to transparent color2
            // at the rim.
            case 2 -> Meshes.disk(glow(b, GLOW), ps.method_23760(), 0f, s, segments(32), 0f, 0f, 360f, 1f,
                    Meshes.argb(inner, 0.8F * alpha), Meshes.argb(outer, 0f), FULL);
            default -> {
                // Default: an 8-piece outer ring with width at least 0.055; a 4-piece
                // counter-rotating inner ring is added only when s exceeds 0.8, drawn 0.002
                // higher.
                float width = Math.max(0.055F, s * 0.043F);
                brokenRing(b, ps, s, width, 0f, a * 3f, 8, outer, 0.88F * alpha);
                if (s > 0.8F) brokenRing(b, ps, s * 0.86F, width * 0.46F, 0.002F, -a * 2f, 4, inner, 0.64F * alpha);
            }
        }
        ps.method_22909();
    }

    /** A horizontal ring split into spaced arc segments of alternating brightness. */
    private static void brokenRing(class_4597 buffer, class_4587 ps, float radius, float width,
                                   float y, float baseAngle, int pieces, int tint, float alpha) {
        class_4588 c = glow(buffer, SOLID);
        // Each piece covers 77% of its sweep and leaves the rest as a gap: with 4 pieces, arcs of
        // 69.3 degrees every 90.
        float sweep = 360f / pieces;
        for (int index = 0; index < pieces; index++) {
            float start = baseAngle + index * sweep;
            // Even pieces draw at full alpha and odd ones at 66%.
            int color = Meshes.argb(tint, alpha * (index % 2 == 0 ? 1f : 0.66f));
            // The inner radius is clamped at 0 when the width exceeds the radius, turning the arc
            // into a solid wedge.
            Meshes.disk(c, ps.method_23760(), Math.max(0f, radius - width), radius, 4, y,
                    start, start + sweep * 0.77F, 1f, color, color, FULL);
        }
    }

    private void pillar(SpellVisualEntity e, float a, float s, float alpha, class_4587 ps, class_4597 b) {
        // param gives the height, floored at 1.
        float height = Math.max(1f, e.param);
        ps.method_22903();
        ps.method_22907(new Quaternionf().rotateY((float) Math.toRadians(a * e.anim.spin)));
        // Two tapered cylinders, an outer beam-textured one with radii s and 0.7s and a thinner
        // SOLID core, each fading its color to transparent along the height.
        Meshes.cylinder(glow(b, BEAM), ps.method_23760(), s, s * 0.7F, height, segments(14),
                3f, 2f, Meshes.argb(e.color, 0.6F * alpha), Meshes.argb(e.color, 0f), FULL);
        Meshes.cylinder(glow(b, SOLID), ps.method_23760(), s * 0.45F, s * 0.3F, height, segments(10),
                1f, 1f, Meshes.argb(e.color2, 0.55F * alpha), Meshes.argb(e.color2, 0f), FULL);
        ps.method_22909();
    }

    private void curtain(SpellVisualEntity e, float a, float s, float alpha, class_4587 ps, class_4597 b) {
        // variant sets the wall count and param the height, each floored at 1.
        int walls = Math.max(1, e.variant);
        float height = Math.max(1f, e.param);
        class_4588 buffer = glow(b, BEAM);
        ps.method_22903();
        ps.method_22907(new Quaternionf().rotateY((float) Math.toRadians(a * e.anim.spin)));
        for (int i = 0; i < walls; i++) {
            // Walls are spaced evenly, with odd ones nudged by 17 degrees, and each covers 82% of
            // its share: 3 walls start at 0, 137 and 240 degrees, each spanning 98.4.
            float yaw = 360f * i / walls + i % 2 * 17;
            // Colors blend from color to color2 across the walls; a single wall takes the
            // midpoint.
            int base = Meshes.mix(e.color, e.color2, walls == 1 ? 0.5F : (float) i / (walls - 1));
            // Each wall sits 0.08s further out, and its height wobbles between 70% and 100% of the
            // set height.
            Meshes.curtain(buffer, ps.method_23760(), s * (0.9F + 0.08F * i),
                    height * (0.85F + 0.15F * class_3532.method_15374(a * 0.1F + i)),
                    yaw, yaw + 360f / walls * 0.82F, segments(10), s * 0.06F, a + i * 20,
                    Meshes.argb(base, 0.6F * alpha), Meshes.argb(Meshes.mix(base, 0xFFFFFF, 0.3F), 0f), FULL);
        }
        ps.method_22909();
    }

    private void crescents(SpellVisualEntity e, float a, float s, float alpha, class_4587 ps, class_4597 b) {
        // variant gives the crescent count (at least 1) and param the size (at least 0.2).
        int count = Math.max(1, e.variant);
        float size = Math.max(0.2F, e.param);
        for (int i = 0; i < count; i++) {
            ps.method_22903();
            // Crescents are spaced evenly on a circle of radius s and orbit at anim.spin degrees
            // per tick, bobbing up and down by 0.25.
            double phase = Math.toRadians(a * e.anim.spin + 360.0 * i / count);
            ps.method_46416((float) (Math.cos(phase) * s), (float) (Math.sin(a * 0.08F + i * 2.1F) * 0.25),
                    (float) (Math.sin(phase) * s));
            // Turning by the negated orbit angle plus 90 degrees gives every crescent the same
            // orientation relative to the center; a small rocking tilt follows.
            ps.method_22907(new Quaternionf().rotateY((float) (-phase + Math.PI / 2)));
            ps.method_22907(new Quaternionf().rotateZ(0.25F * class_3532.method_15374(a * 0.1F + i)));
            // A bright inner crescent plus a larger, fainter color2 halo around it.
            Meshes.crescent(glow(b, GLOW), ps.method_23760(), size, size * 0.55F, segments(14),
                    Meshes.argb(e.color, 0.95F * alpha), FULL);
            Meshes.crescent(glow(b, GLOW), ps.method_23760(), size * 1.35F, size * 0.9F, segments(14),
                    Meshes.argb(e.color2, 0.30F * alpha), FULL);
            ps.method_22909();
        }
        // A faint glow shell at the center of the orbit.
        shell(b, ps, GLOW, s * 0.35F, e.color2, 0.18F * alpha, 0f);
    }

    private void fan(SpellVisualEntity e, float age, float s, float alpha, class_4587 ps, class_4597 buffer) {
        class_243 delta = e.to.method_1020(e.from);
        // The center angle of the fan is the cast direction's atan2(z, x) in degrees.
        double yaw = Math.toDegrees(Math.atan2(delta.field_1350, delta.field_1352));
        // param is the opening in degrees, 90 when not positive: a center angle of 30 with the
        // default spans -15 to 75.
        float opening = e.param <= 0 ? 90f : e.param;
        ps.method_22903();
        ps.method_46416(0f, 0.06F, 0f);
        float start = (float) yaw - opening / 2f;
        float end = (float) yaw + opening / 2f;
        // Variant 1 fills the wedge; any other variant draws a band of width max(0.4, 0.22s) at
        // the rim plus a ring-textured edge reaching 0.2 widths beyond s.
        if (e.variant == 1) {
            Meshes.disk(glow(buffer, GLOW), ps.method_23760(), 0f, s, segments(24), 0f,
                    start, end, 1f, Meshes.argb(e.color, 0.6F * alpha), Meshes.argb(e.color2, 0f), FULL);
        } else {
            float width = Math.max(0.4F, s * 0.22F);
            Meshes.disk(glow(buffer, GLOW), ps.method_23760(), Math.max(0f, s - width), s, segments(28),
                    0f, start, end, 1f, Meshes.argb(e.color, 0f), Meshes.argb(e.color2, 0.85F * alpha), FULL);
            Meshes.disk(glow(buffer, RING), ps.method_23760(), Math.max(0f, s - width * 0.5F), s + width * 0.2F,
                    segments(28), 0f, start, end, 6f, Meshes.argb(e.color2, 0f), Meshes.argb(e.color, 0.9F * alpha), FULL);
        }
        ps.method_22909();
    }
}
