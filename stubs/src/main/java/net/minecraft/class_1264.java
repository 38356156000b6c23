// Stand-in for Minecraft's ItemScatterer (net.minecraft.util.ItemScatterer): only what arcane_spells uses.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    // Vanilla spawn: splits the stack into item entities of 10 to 30 with a small random toss (empties the stack).
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        double width = 0.25;
        class_5819 random = world.field_9229;
        double px = Math.floor(x) + random.method_43058() * (1.0 - width) + width / 2.0;
        double py = Math.floor(y) + random.method_43058() * (1.0 - width);
        double pz = Math.floor(z) + random.method_43058() * (1.0 - width) + width / 2.0;
        while (!stack.method_7960()) {
            int count = Math.min(stack.method_7947(), random.method_43048(21) + 10);
            class_1799 part = stack.method_46651(count);
            stack.method_7934(count);
            class_1542 item = new class_1542(world, px, py, pz, part);
            item.method_18800(triangular(random, 0.0, 0.11485000171139836), triangular(random, 0.2, 0.11485000171139836),
                    triangular(random, 0.0, 0.11485000171139836));
            world.method_8649(item);
        }
    }

    private static double triangular(class_5819 random, double mode, double deviation) {
        return mode + deviation * (random.method_43058() - random.method_43058());
    }
}
