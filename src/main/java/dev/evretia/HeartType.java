/*
 * Lists every heart passive and derives its string ids, its translation key and its
 * health-modifier identity from the lowercase constant name. For example, AWK_DRACONIC yields the
 * item id "awk_draconic_heart" and the resource location "evretia:health/awk_draconic". Ordinals
 * are used as bit positions in the masks, so reordering the constants changes what every mask
 * means.
 */
package dev.evretia;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public enum HeartType {
    DIRT,
    VILLAGER,
    MOB,
    AMETHYST,
    IRON,
    DIAMOND,
    OBSIDIAN,
    BLAZE,
    TOTEM,
    DRAGON,
    OSMIUM("mekanism"),
    SOLAR("mekanism"),
    DRACONIC("draconicevolution"),
    AWK_DRACONIC("draconicevolution"),
    CHAOS("draconicevolution");

    private final String requiredMod;

    /**
     * A null required mod marks a heart as base, with no integration needed.
     */
    HeartType() {
        this(null);
    }

    HeartType(final String requiredMod) {
        this.requiredMod = requiredMod;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String itemId() {
        return id() + "_heart";
    }

    public String translation() {
        return "passive.evretia." + id();
    }

    public boolean requiresMod() {
        return this.requiredMod != null;
    }

    public String requiredMod() {
        return this.requiredMod;
    }

    public ResourceLocation healthId() {
        return new ResourceLocation("evretia", "health/" + id());
    }

    public UUID healthUuid() {
        // Name-based, so the modifier keeps its id across restarts.
        return UUID.nameUUIDFromBytes(healthId().toString().getBytes(StandardCharsets.UTF_8));
    }
}
