// Stand-in for Minecraft.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_P = 80;

    /**
     * Minecraft also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
