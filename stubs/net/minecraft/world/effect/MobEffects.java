// Stand-in for Minecraft.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect();
    public static final MobEffect DAMAGE_BOOST = new MobEffect();
    public static final MobEffect REGENERATION = new MobEffect();
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect();
    public static final MobEffect NIGHT_VISION = new MobEffect();
    public static final MobEffect WITHER = new MobEffect();
}
