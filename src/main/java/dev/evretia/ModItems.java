/*
 * Registers one heart item for each HeartType whose required mod, if any, is loaded, and records
 * each registration supplier in HEARTS. That map is therefore the source of truth for which hearts
 * exist in this game instance.
 */
package dev.evretia;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "evretia");
    public static final Map<HeartType, Supplier<Item>> HEARTS = new EnumMap<>(HeartType.class);

    static {
        for (final HeartType type : HeartType.values()) {
            if (!type.requiresMod() || ModList.get().isLoaded(type.requiredMod())) {
                HEARTS.put(type, ITEMS.register(type.itemId(), () -> new HeartItem(type)));
            }
        }
    }

    private ModItems() {
    }

    public static Item heart(final HeartType type) {
        // This throws a NullPointerException for a heart whose mod is absent, because HEARTS has
        // no entry for it.
        return HEARTS.get(type).get();
    }

    public static int availableMask() {
        int mask = 0;
        // The bits follow the ordinals in HeartType, the same layout the screen's available mask
        // uses.
        for (final HeartType type : HEARTS.keySet()) {
            mask |= 1 << type.ordinal();
        }
        return mask;
    }
}
