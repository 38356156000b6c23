// Stand-in for Minecraft's VanillaBiomeParameters (net.minecraft.world.biome.source.util.VanillaBiomeParameters): only what arcane_spells uses, with a short overworld table.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.function.Consumer;

public class class_6554 {
    private static final class_6544.class_6546 FULL = class_6544.class_6546.method_38121(-1.0F, 1.0F);
    private static final class_6544.class_6546 SURFACE = class_6544.class_6546.method_38120(0.0F);

    /**
     * Unlike the game's table, every entry here has depth fixed at the surface and offset 0, so no
     * cave or underground biomes are written.
     */
    public void method_38185(Consumer<Pair<class_6544.class_4762, class_5321<class_1959>>> parameters) {
        // temperature, humidity, continentalness, erosion, weirdness; the first of equally near entries wins
        write(parameters, r(-1, 1), r(-1, 1), r(-1, -0.19F), FULL, FULL, class_1972.field_9423);
        write(parameters, r(-1, -0.45F), FULL, r(-0.19F, 1), FULL, FULL, class_1972.field_35117);
        write(parameters, r(-0.45F, -0.15F), FULL, r(-0.19F, 1), FULL, FULL, class_1972.field_9420);
        write(parameters, r(-0.15F, 0.2F), r(-1, 0.3F), r(0.55F, 1), r(-1, -0.4F), r(0.3F, 1), class_1972.field_42720);
        write(parameters, r(-0.15F, 0.2F), r(-1, 0.3F), r(0.55F, 1), r(-1, -0.4F), FULL, class_1972.field_34470);
        write(parameters, r(-0.15F, 0.2F), r(-1, -0.1F), r(-0.19F, 1), FULL, r(-1, 0.5F), class_1972.field_9451);
        write(parameters, r(-0.15F, 0.2F), r(-1, -0.1F), r(-0.19F, 1), FULL, r(0.5F, 1), class_1972.field_9455);
        write(parameters, r(-0.15F, 0.2F), r(-0.1F, 0.3F), r(-0.19F, 1), FULL, FULL, class_1972.field_9409);
        write(parameters, r(-0.15F, 0.55F), r(0.3F, 1), r(-0.19F, 1), FULL, FULL, class_1972.field_9475);
        write(parameters, r(0.2F, 0.55F), r(-1, -0.1F), r(-0.19F, 1), FULL, FULL, class_1972.field_9449);
        write(parameters, r(0.55F, 1), r(-1, -0.1F), r(-0.19F, 1), FULL, FULL, class_1972.field_9424);
        write(parameters, r(0.2F, 1), r(-0.1F, 1), r(-0.19F, 1), FULL, FULL, class_1972.field_9471);
    }

    private static class_6544.class_6546 r(float min, float max) {
        return class_6544.class_6546.method_38121(min, max);
    }

    private static void write(Consumer<Pair<class_6544.class_4762, class_5321<class_1959>>> parameters,
            class_6544.class_6546 temperature, class_6544.class_6546 humidity, class_6544.class_6546 continentalness,
            class_6544.class_6546 erosion, class_6544.class_6546 weirdness, class_5321<class_1959> biome) {
        parameters.accept(Pair.of(new class_6544.class_4762(temperature, humidity, continentalness, erosion, SURFACE,
                weirdness, 0L), biome));
    }
}
