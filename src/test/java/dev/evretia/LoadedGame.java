/*
 * Shared base for the tests, whose static block loads the game once per JVM before any subclass
 * runs. Its helpers build players in stages (joined, having eaten hearts through the item's own
 * use, then with hearts set active). Other helpers drive the client by pressing P and ticking,
 * find screen buttons by their translated label, and collect what a screen renders.
 */
package dev.evretia;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

// The game as the launcher loads it, with both integrations; ModItems reads the mod list once.
abstract class LoadedGame {
    static {
        try {
            Main.load("mekanism", "draconicevolution");
        } catch (Exception e) {
            // Any load failure makes the class fail to initialise, so no test runs against a
            // half-loaded game.
            throw new ExceptionInInitializerError(e);
        }
    }

    static ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(new Level(false));
        Main.login(player);
        return player;
    }

    static ServerPlayer playerWhoAte(HeartType... consumed) {
        ServerPlayer player = join();
        for (HeartType type : consumed) {
            use(player, new ItemStack(ModItems.heart(type)));
        }
        return player;
    }

    /**
     * setActive keeps only hearts already eaten and at most two, so they are eaten first and
     * callers pass no more than two.
     */
    static ServerPlayer player(HeartType... active) {
        ServerPlayer player = playerWhoAte(active);
        HeartData.setActive(player, List.of(active));
        return player;
    }

    static void use(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    static double maxHealth(ServerPlayer player) {
        return player.getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /**
     * pressKey only counts a click; the client tick lets the mod's key handler consume it and open
     * a screen. Returns whatever screen is open, possibly null.
     */
    static Screen pressP() {
        Minecraft.getInstance().pressKey(InputConstants.KEY_P);
        Minecraft.getInstance().tick();
        return Minecraft.getInstance().screen;
    }

    static Button button(Screen screen, String key) {
        String text = Component.translatable(key).getString();
        // Matches on the label's end because labels can carry a prefix such as "[x]"; throws if no
        // button matches, which tests use as an existence check.
        return screen.children().stream().filter(button -> button.getMessage().getString().endsWith(text))
                .findFirst().orElseThrow();
    }

    static boolean checked(Screen screen, HeartType type) {
        return button(screen, type.translation()).getMessage().getString().startsWith("[x]");
    }

    static List<String> drawn(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0.0F);
        return graphics.drawn;
    }
}
