/*
 * Mod entry point: building it registers the item and creative-tab registers on the mod event bus,
 * then initialises Network.
 */
package dev.evretia;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("evretia")
public final class EvreTia {
    public EvreTia() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModTabs.TABS.register(modBus);
        Network.init();
    }
}
