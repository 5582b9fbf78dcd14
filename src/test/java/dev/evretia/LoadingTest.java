/*
 * Checks what loading registers and what eating a heart does. Each HeartType is looked up by its
 * registry name, the creative tab must list exactly those items, and P must be bound to open the
 * passives; the second test traces max health and stack count through repeated use.
 */
package dev.evretia;

import static dev.evretia.HeartType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class LoadingTest extends LoadedGame {
    @Test
    void loadRegistersEveryHeartTheTabAndTheKey() {
        // Each HeartType is expected at evretia:<id>_heart; the tab must show them in enum order.
        Item[] hearts = Arrays.stream(HeartType.values())
                .map(type -> BuiltInRegistries.ITEM.get(new ResourceLocation("evretia", type.id() + "_heart")))
                .toArray(Item[]::new);

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation("evretia", "funny_hearts"));
        assertEquals(Arrays.asList(hearts), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        assertTrue(Minecraft.getInstance().keyMappings.stream().anyMatch(key ->
                key.getName().equals("key.evretia.open_passives") && key.getKey() == InputConstants.KEY_P));
    }

    @Test
    void eatingAHeartAddsOneHeartOncePerType() {
        ServerPlayer player = join();
        ItemStack dirt = new ItemStack(ModItems.heart(DIRT), 3);
        use(player, dirt);
        assertEquals(22.0D, maxHealth(player));
        assertEquals(2, dirt.getCount());

        // A second DIRT fails: health stays 22 and the stack keeps 2 of its 3.
        use(player, dirt);
        assertEquals(22.0D, maxHealth(player));
        assertEquals(2, dirt.getCount());

        // A new type still counts: 22 + 2 = 24.
        use(player, new ItemStack(ModItems.heart(CHAOS)));
        assertEquals(24.0D, maxHealth(player));
    }
}
