package com.lorririx.registry;

import com.lorririx.LorriRix;
import com.lorririx.mana.ManaData;
import com.lorririx.progress.ProgressData;
import com.lorririx.ranks.RankData;
import com.lorririx.spells.AbilityData;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2338;

/** Player attachment types. */
public final class ModAttachments {

    /** The position a player returns to when leaving the Astral Plane. */
    public static final AttachmentType<class_2338> ASTRAL_RETURN = AttachmentRegistry.create(
            LorriRix.id("astral_return"),
            builder -> builder.persistent(class_2338.field_25064));

    /** The position of the gate that brought the player to the Astral Plane. */
    public static final AttachmentType<class_2338> ASTRAL_GATE = AttachmentRegistry.create(
            LorriRix.id("astral_gate"),
            builder -> builder.persistent(class_2338.field_25064));

    /** An alternative return position used when leaving from a ruin. */
    public static final AttachmentType<class_2338> ASTRAL_RETURN_RUIN = AttachmentRegistry.create(
            LorriRix.id("astral_return_ruin"),
            builder -> builder.persistent(class_2338.field_25064));

    /** The mana store; kept across death. */
    public static final AttachmentType<ManaData> MANA = AttachmentRegistry.create(
            LorriRix.id("mana"),
            builder -> builder
                    .initializer(() -> ManaData.DEFAULT)
                    .persistent(ManaData.CODEC)
                    .copyOnDeath());

    /** Learned abilities; kept across death. */
    public static final AttachmentType<AbilityData> ABILITIES = AttachmentRegistry.create(
            LorriRix.id("abilities"),
            builder -> builder
                    .initializer(() -> AbilityData.DEFAULT)
                    .persistent(AbilityData.CODEC)
                    .copyOnDeath());

    /** Rank data; kept across death. */
    public static final AttachmentType<RankData> RANK_DATA = AttachmentRegistry.create(
            LorriRix.id("rank_data"),
            builder -> builder
                    .initializer(() -> RankData.DEFAULT)
                    .persistent(RankData.CODEC)
                    .copyOnDeath());

    /** Progress data; kept across death. */
    public static final AttachmentType<ProgressData> PROGRESS = AttachmentRegistry.create(
            LorriRix.id("progress"),
            builder -> builder
                    .initializer(() -> ProgressData.DEFAULT)
                    .persistent(ProgressData.CODEC)
                    .copyOnDeath());

    /**
     * No instances. The types are created when the class initialises, and register() only triggers
     * that. The three position types have no initializer and no copyOnDeath, so a player has none
     * until one is set, and they do not carry over to the respawned player. Every other type
     * starts each player from the same shared DEFAULT object.
     */
    private ModAttachments() {
    }

    /** Forces class initialisation so the attachment types exist before use. */
    public static void register() {
    }
}
