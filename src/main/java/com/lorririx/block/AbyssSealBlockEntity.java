package com.lorririx.block;

import com.lorririx.registry.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** The game time until which an abyss seal stays quiet after its Archheretic was defeated. */
public class AbyssSealBlockEntity extends SyncedBlockEntity {
    /** Absolute world time; 0 (the default) means the seal was never quieted. */
    private long quietUntil;

    public AbyssSealBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ABYSS_SEAL, pos, state);
    }

    public long quietUntil() {
        return quietUntil;
    }

    public void setQuietUntil(long time) {
        this.quietUntil = time;
        // Only the server reads this value, so marking dirty for saving is enough.
        method_5431();
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing "quiet_until" key reads as 0, so an old seal is not quiet.
        quietUntil = nbt.method_10537("quiet_until");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10544("quiet_until", quietUntil);
    }
}
