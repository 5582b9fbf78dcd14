// Stand-in for Minecraft.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Evoker extends Monster {
    public Evoker(Level level) { super(level); }
}
