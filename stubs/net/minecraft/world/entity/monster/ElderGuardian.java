// Stand-in for Minecraft.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class ElderGuardian extends Monster {
    public ElderGuardian(Level level) { super(level); }
}
