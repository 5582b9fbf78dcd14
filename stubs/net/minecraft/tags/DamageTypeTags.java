// Stand-in for Minecraft.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class DamageTypeTags {
    public static final TagKey IS_FIRE = new TagKey(new ResourceLocation("minecraft", "is_fire"));
}
