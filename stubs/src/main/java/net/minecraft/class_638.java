// Stand-in for Minecraft's ClientWorld (net.minecraft.client.world.ClientWorld): only what arcane_spells uses; the client's view of a server world (blocks, time and entities read through) plus client-only entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_1937 server;

    // Internal: the client's view of the given server world.
    public class_638(class_1937 server) {
        super(server.method_27983(), server.method_8597(), server.method_30349(), new class_1937.LevelProperties(), true,
            0L, (x, y, z) -> server.method_8320(new class_2338(x, y, z)));
        this.server = server;
    }

    @Override
    protected boolean ticksTime() {
        return false;
    }

    // Internal: one tick of the client-only entities (spell visuals and the like).
    public void tickClientEntities() {
        tick();
    }

    public void method_53875(class_1297 entity) {
        class_1297 old = super.method_8469(entity.method_5628());
        if (old != null) {
            removeEntityForTransfer(old);
        }
        method_8649(entity);
    }

    public Iterable<class_1297> method_18112() {
        List<class_1297> all = new ArrayList<>(server.entities());
        all.addAll(entities());
        return all;
    }

    @Override
    public class_1297 method_8469(int id) {
        class_1297 entity = super.method_8469(id);
        return entity != null ? entity : server.method_8469(id);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return server.method_8320(pos);
    }

    @Override
    public List<class_2586> blockEntities() {
        return server.blockEntities();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return server.method_8321(pos);
    }

    @Override
    public long method_8510() {
        return server.method_8510();
    }

    @Override
    public long method_8532() {
        return server.method_8532();
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super.method_8406(parameters, x, y, z, velocityX, velocityY, velocityZ);
        class_310.method_1551().field_1713.method_3056(parameters, x, y, z, velocityX, velocityY, velocityZ);
    }
}
