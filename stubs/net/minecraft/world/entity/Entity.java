// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    public RandomSource random = RandomSource.create();
    public int tickCount;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public RandomSource getRandom() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Empty here; Forge's versions revive and invalidate the entity's capability handles.
     */
    public void reviveCaps() { }
    public void invalidateCaps() { }
}
