// Stand-in for Minecraft's WorldAccess (net.minecraft.world.WorldAccess): only what arcane_spells uses.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1945, class_1924 {
    void method_39279(class_2338 pos, class_2248 block, int delay);

    void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    class_2802 method_8398();

    class_1266 method_8404(class_2338 pos);

    void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ);

    class_1267 method_8407();

    class_5819 method_8409();

    MinecraftServer method_8503();
}
