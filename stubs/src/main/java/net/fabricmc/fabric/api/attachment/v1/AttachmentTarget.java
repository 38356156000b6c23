// Stand-in for Fabric API's AttachmentTarget (net.fabricmc.fabric.api.attachment.v1.AttachmentTarget): only what arcane_spells uses; values live in an identity-keyed side store, so implementors declare nothing.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;
import net.fabricmc.fabric.impl.attachment.Attachments;

public interface AttachmentTarget {
    /**
     * Any implementor gets working storage from these defaults; in Fabric API the defaults throw
     * UnsupportedOperationException and mixed-in game classes supply the methods.
     */
    default <A> A getAttached(AttachmentType<A> type) {
        return Attachments.get(this, type);
    }

    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        Supplier<A> initializer = type.initializer();
        if (initializer == null) {
            throw new IllegalArgumentException("Can't automatically initialize attachment type " + type.identifier()
                    + " with no initializer");
        }
        A value = getAttached(type);
        if (value == null) {
            value = initializer.get();
            setAttached(type, value);
        }
        return value;
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value == null ? defaultValue : value;
    }

    default <A> A setAttached(AttachmentType<A> type, A value) {
        return Attachments.set(this, type, value);
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return getAttached(type) != null;
    }

    default <A> A removeAttached(AttachmentType<A> type) {
        return setAttached(type, null);
    }
}
