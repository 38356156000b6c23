// Stand-in for Minecraft's GameRenderer (net.minecraft.client.render.GameRenderer): only what arcane_spells uses; a frame updates the camera, renders the client's entities and block entities through their renderers into buffers that discard, and renders the hand (counted, nothing drawn).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.joml.Matrix4f;

public class class_757 {
    private static final class_5944 POSITION_COLOR_PROGRAM = new class_5944();
    private static final WorldRenderContext CONTEXT = new WorldRenderContext() {
    };
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_5599 models = new class_5599();
    private final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new LinkedHashMap<>();
    private final List<String> firstRendered = new ArrayList<>();
    private int handsRendered;

    class_757(class_310 client) {
        this.client = client;
    }

    public static class_5944 method_34540() {
        return POSITION_COLOR_PROGRAM;
    }

    public class_4184 method_19418() {
        return camera;
    }

    // Internal: the client's resource load: every registered model layer is baked, then every registered entity and block entity renderer is created with one context.
    public void reload() {
        models.reload();
        class_5617.class_5618 context = new class_5617.class_5618(models);
        renderers.clear();
        EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.create(context)));
        class_5614.class_5615 blockEntityContext = new class_5614.class_5615();
        blockEntityRenderers.clear();
        class_5616.factories().forEach((type, factory) -> blockEntityRenderers.put(type, factory.create(blockEntityContext)));
    }

    // Internal: the world part of a frame: the camera follows the player, the entities render, the world's render ends with
    // WorldRenderEvents.LAST, then the hand renders (unless a mixin cancels it).
    public void renderWorld(float tickDelta) {
        camera.update(client.field_1724);
        renderEntities(tickDelta);
        WorldRenderEvents.LAST.invoker().onLast(CONTEXT);
        method_3172(camera, tickDelta, new Matrix4f());
    }

    // The world renderer's entity pass: each client entity and block entity with a renderer, placed relative to the camera, at full light.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities(float tickDelta) {
        class_4587 matrices = new class_4587();
        class_4597 buffers = class_4597.discarding();
        class_4604 frustum = new class_4604();
        class_243 eye = camera.method_19326();
        for (class_1297 entity : client.field_1687.method_18112()) {
            class_897 renderer = renderers.get(entity.method_5864());
            if (renderer == null || !renderer.method_3933(entity, frustum, eye.field_1352, eye.field_1351, eye.field_1350)) continue;
            class_243 pos = entity.method_30950(tickDelta).method_1020(eye);
            matrices.method_22903();
            matrices.method_22904(pos.field_1352, pos.field_1351, pos.field_1350);
            renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, buffers, 15728880);
            matrices.method_22909();
            if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty");
            rendered(class_7923.field_41177.method_10221(entity.method_5864()), renderer);
        }
        for (class_2586 blockEntity : client.field_1687.blockEntities()) {
            class_827 renderer = blockEntityRenderers.get(blockEntity.method_11017());
            if (renderer == null) continue;
            class_2338 pos = blockEntity.method_11016();
            matrices.method_22903();
            matrices.method_22904(pos.method_10263() - eye.field_1352, pos.method_10264() - eye.field_1351, pos.method_10260() - eye.field_1350);
            renderer.method_3569(blockEntity, tickDelta, matrices, buffers, 15728880, class_4608.field_21444);
            matrices.method_22909();
            if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty");
            rendered(class_7923.field_41181.method_10221(blockEntity.method_11017()), renderer);
        }
    }

    private void rendered(class_2960 type, Object renderer) {
        String used = type + " (" + renderer.getClass().getName().substring(renderer.getClass().getName().lastIndexOf('.') + 1) + ")";
        if (!firstRendered.contains(used)) firstRendered.add(used);
    }

    private void method_3172(class_4184 camera, float tickDelta, Matrix4f matrix) {
        handsRendered++;
    }

    // Internal: how many frames drew the hand.
    public int handsRendered() {
        return handsRendered;
    }

    // Internal: each entity type with the renderer it was first rendered through, in that order.
    public List<String> firstRendered() {
        return firstRendered;
    }
}
