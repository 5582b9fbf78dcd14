/*
 * Registers the mod's single creative tab, whose icon is the dirt heart and whose contents are
 * every registered heart item.
 */
package dev.evretia;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;

public final class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "evretia");

    public static final Supplier<CreativeModeTab> FUNNY_HEARTS = TABS.register("funny_hearts", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.evretia"))
            .icon(() -> new ItemStack(ModItems.heart(HeartType.DIRT)))
            .displayItems((parameters, output) -> ModItems.HEARTS.values().forEach(item -> output.accept(item.get())))
            .build());

    private ModTabs() {
    }
}
