// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;

public class Level {
    public final boolean isClientSide;
    private final Set<BlockPos> blocks = new HashSet<>();
    private long dayTime;

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    // Day runs from sunrise at 0 to nightfall at 13000 of each 24000 ticks.
    public boolean isDay() { return dayTime % 24000 < 13000; }

    // The stand-in's blocks are all solid.
    public void setBlock(BlockPos pos) { blocks.add(pos); }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.stream().noneMatch(block -> block.x() == pos.x() && block.z() == pos.z() && block.y() >= pos.y());
    }
}
