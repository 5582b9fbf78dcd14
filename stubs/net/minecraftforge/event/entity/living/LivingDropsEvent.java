// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

public class LivingDropsEvent extends LivingEvent {
    /**
     * Starts empty; Forge passes the drops to the constructor.
     */
    private final Collection<ItemEntity> drops = new ArrayList<>();

    public LivingDropsEvent(LivingEntity entity) { super(entity); }
    public Collection<ItemEntity> getDrops() { return drops; }
}
