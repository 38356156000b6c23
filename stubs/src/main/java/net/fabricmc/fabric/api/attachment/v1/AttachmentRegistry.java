// Stand-in for Fabric API's AttachmentRegistry (net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry): only what arcane_spells uses.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.fabricmc.fabric.impl.attachment.Attachments;
import net.minecraft.class_2960;

public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(class_2960 id, Consumer<Builder<A>> consumer) {
        Builder<A> builder = new Builder<>();
        consumer.accept(builder);
        return builder.buildAndRegister(id);
    }

    /**
     * Builders can only be had through create in this stub, unlike Fabric API, whose
     * AttachmentRegistry.builder() also returns one.
     */
    public static final class Builder<A> {
        private Supplier<A> initializer;
        private Codec<A> persistenceCodec;
        private boolean copyOnDeath;

        private Builder() {
        }

        public Builder<A> persistent(Codec<A> codec) {
            this.persistenceCodec = Objects.requireNonNull(codec, "codec");
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = Objects.requireNonNull(initializer, "initializer");
            return this;
        }

        public AttachmentType<A> buildAndRegister(class_2960 id) {
            AttachmentType<A> type = new AttachmentType<>(Objects.requireNonNull(id, "id"), initializer,
                    persistenceCodec, copyOnDeath);
            Attachments.register(type);
            return type;
        }
    }
}
