// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public boolean active = true;
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    // The stand-in's builder is the button itself.
    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }

    // The stand-in lays nothing out, so bounds place nothing.
    public Button bounds(int x, int y, int width, int height) { return this; }
    public Button build() { return this; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void onPress() { onPress.onPress(this); }

    /**
     * Draws only the label, white or grey by active; Minecraft's button also draws its background.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(Minecraft.getInstance().font, message, 0, 0, active ? 0xffffff : 0xa0a0a0);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
