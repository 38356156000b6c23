package com.lorririx.block;

import com.lorririx.registry.ModBlockEntities;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** The book resting on a heretic lectern, and whether its one-time fresh reading is still unclaimed. */
public class HereticLecternBlockEntity extends SyncedBlockEntity {
    private class_1799 book = class_1799.field_8037;
    /** Whether the first reading has yet to be taken; only ever set from saved data. */
    private boolean fresh;

    public HereticLecternBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.HERETIC_LECTERN, pos, state);
    }

    public class_1799 book() {
        return book;
    }

    public void setBook(class_1799 stack) {
        this.book = stack;
        // Every book change goes through changed().
        changed();
    }

    /** Consumes the promise of the first reading; returns whether it was unspent. */
    public boolean takeFresh() {
        // Marks dirty only when the flag actually flips from true to false, so the result is true
        // at most once.
        boolean was = fresh;
        if (fresh) {
            fresh = false;
            method_5431();
        }
        return was;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing "book" key loads as an empty stack.
        book = nbt.method_10545("book") ? class_1799.method_57359(registries, nbt.method_10562("book"))
                : class_1799.field_8037;
        // A missing "fresh" key reads as false.
        fresh = nbt.method_10577("fresh");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // An empty book is not written, which matches the load default.
        if (!book.method_7960()) nbt.method_10566("book", book.method_57358(registries));
        nbt.method_10556("fresh", fresh);
    }
}
