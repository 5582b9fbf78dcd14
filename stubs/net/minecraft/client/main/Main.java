// Stand-in for Minecraft's start, loading mods as Forge does.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    /**
     * Unlike Minecraft's main, which starts the game, this loads mods named in its arguments, logs
     * a player in, presses P and prints the mods, items, tabs, keys and screen.
     */
    public static void main(String[] args) throws Exception {
        load(args);
        login(new ServerPlayer(new Level(false)));
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.pressKey(InputConstants.KEY_P);
        minecraft.tick();

        System.out.println("Mods: " + ModList.get().mods + "\nItems: " + BuiltInRegistries.ITEM.keySet());
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().stream().map(BuiltInRegistries.CREATIVE_MODE_TAB::get).forEach(tab -> System.out.println("Tab "
                + tab.getDisplayName().getString() + ": " + tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList()));
        minecraft.keyMappings.forEach(key -> System.out.println("Key " + Component.translatable(key.getName()).getString() + ": " + key.getKey()));
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, 0, 0, 0.0F);
        System.out.println("Screen:\n  " + String.join("\n  ", graphics.drawn));
        minecraft.screen.children().stream().filter(button -> !button.active)
                .forEach(button -> System.out.println("  inactive: " + button.getMessage().getString()));
    }

    // Forge's start: lists the mods, constructs each @Mod class with its mod bus, registers the
    // client's subscribers, then posts the registry and key mapping events.
    public static void load(String... otherMods) throws Exception {
        Map<String, Path> roots = new LinkedHashMap<>();
        // Reads each mods.toml with a regex, taking the modId inside [[mods]] tables; Forge parses
        // the TOML fully.
        for (URL toml : Collections.list(Main.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path file = Path.of(toml.toURI());
            for (String table : Files.readString(file).split("\\[\\[")) {
                Matcher id = Pattern.compile("modId\\s*=\\s*\"(.*)\"").matcher(table);
                if (table.startsWith("mods]]") && id.find()) {
                    roots.put(id.group(1), file.getParent().getParent());
                }
            }
        }
        ModList.get().mods.addAll(List.of("minecraft", "forge"));
        ModList.get().mods.addAll(roots.keySet());
        // Unlike Forge, these extra ids only join the mod list; no code of theirs is found or
        // constructed.
        ModList.get().mods.addAll(List.of(otherMods));
        List<IEventBus> modBuses = new ArrayList<>();
        for (Map.Entry<String, Path> mod : roots.entrySet()) {
            IEventBus modBus = new EventBus();
            modBuses.add(modBus);
            for (Class<?> type : classes(mod.getValue())) {
                if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(mod.getKey())) {
                    new FMLJavaModLoadingContext(modBus);
                    type.getConstructor().newInstance();
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(mod.getKey()) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        // Only the item and creative tab registries get a RegisterEvent here; Forge posts one per
        // registry.
        for (Event event : List.of(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM),
                new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB),
                new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings))) {
            modBuses.forEach(bus -> bus.post(event));
        }
    }

    // The server's part when a player joins: the client connects, then the login event.
    public static void login(ServerPlayer player) {
        NetworkRegistry.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // The server's part when a player respawns: a new entity takes over the connection.
    public static ServerPlayer respawn(ServerPlayer original) {
        ServerPlayer player = new ServerPlayer(original.level());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original));
        NetworkRegistry.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    private static List<Class<?>> classes(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.replaceAll("\\.class$", ""), false, Main.class.getClassLoader()));
            }
        }
        return classes;
    }
}
