package com.lorririx.entity;

import com.lorririx.registry.ModEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_4048;

/**
 * An invisible, gravity-free seat entity. It discards itself once it has no
 * passengers or the block below it is air.
 */
public class SeatEntity extends class_1297 {
    public SeatEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.method_5875(true);
        this.method_5648(true);
    }

    public SeatEntity(class_1937 world, double x, double y, double z) {
        this(ModEntities.SEAT, world);
        this.method_5814(x, y, z);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the server discards the seat. The check looks at the block one below the seat's
        // block position.
        if (!this.method_37908().field_9236 && (this.method_5685().isEmpty()
                || this.method_37908().method_8320(this.method_24515().method_10074()).method_26215())) {
            this.method_31472();
        }
    }

    /**
     * The same fixed offset is used for every passenger, whatever their size or scale.
     */
    @Override
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        // Sit the passenger low on the seat.
        return new class_243(0, -0.45, 0);
    }

    /** No dismount offset search — step off just above the seat. */
    @Override
    public class_243 method_24829(class_1309 passenger) {
        // The rider is placed 0.1 above the seat's position, with no check for a free spot.
        return new class_243(this.method_23317(), this.method_23318() + 0.1, this.method_23321());
    }

    /**
     * No tracked data and nothing saved or loaded, so a seat carries no state.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}
}
