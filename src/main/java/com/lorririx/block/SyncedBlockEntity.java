/*
 * Base block entity that keeps clients in step with server-side data. changed() marks the entity
 * dirty and, on the server, sends a block update with flags 3. That prompts the update packet,
 * whose data, like the initial chunk data, is the full NBT from method_38244.
 */
package com.lorririx.block;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Base block entity that pushes NBT to the client on every change so renderers stay live. */
public abstract class SyncedBlockEntity extends class_2586 {
    protected SyncedBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    protected void changed() {
        method_5431();
        // The world is null before the entity is placed, and clients skip the update because only
        // the server pushes data.
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Chunk load sends the same full NBT as live updates, so a renderer starts with the saved
        // contents.
        return method_38244(registries);
    }
}
