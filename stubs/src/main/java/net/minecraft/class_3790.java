// Stand-in for Minecraft's PoolStructurePiece (net.minecraft.structure.PoolStructurePiece): only what arcane_spells uses; one template at a position.
package net.minecraft;

/**
 * The stub builds the whole template at once with no processors, while Minecraft's pool piece
 * builds it one chunk box at a time through its element's processors.
 */
public class class_3790 extends class_3443 {
    private final class_3485 templates;
    private final class_3784 element;
    private class_2338 pos;

    public class_3790(class_3485 templates, class_3784 element, class_2338 pos, class_2470 rotation, class_2338 size) {
        super(rotation, 0, 0, 0, 0, 0, 0);
        this.templates = templates;
        this.element = element;
        this.pos = pos;
        class_3492 placement = new class_3492().method_15123(rotation);
        class_2338 a = class_3499.method_15171(placement, class_2338.field_10980).method_10081(pos);
        class_2338 b = class_3499.method_15171(placement,
                new class_2338(size.method_10263() - 1, size.method_10264() - 1, size.method_10260() - 1)).method_10081(pos);
        minX = Math.min(a.method_10263(), b.method_10263());
        minY = Math.min(a.method_10264(), b.method_10264());
        minZ = Math.min(a.method_10260(), b.method_10260());
        maxX = Math.max(a.method_10263(), b.method_10263());
        maxY = Math.max(a.method_10264(), b.method_10264());
        maxZ = Math.max(a.method_10260(), b.method_10260());
    }

    public class_3784 method_16644() {
        return element;
    }

    public class_2338 method_16648() {
        return pos;
    }

    @Override
    public void method_14922(int x, int y, int z) {
        super.method_14922(x, y, z);
        pos = pos.method_10069(x, y, z);
    }

    @Override
    public void place(class_5425 world, class_5819 random) {
        templates.method_15094(element.location()).ifPresent(template ->
                template.method_15172(world, pos, pos, new class_3492().method_15123(method_16888()), random, 2));
    }
}
