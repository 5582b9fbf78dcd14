// Stand-in for Minecraft.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The stand-in's window is 1920x1080 at GUI scale 2.
        if (screen != null) { screen.init(this, 960, 540); }
    }

    public void pressKey(int key) {
        keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(mapping -> mapping.clickCount++);
    }

    /**
     * Posts only the START and END client tick events; Minecraft's tick also runs input, screens
     * and the world.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
