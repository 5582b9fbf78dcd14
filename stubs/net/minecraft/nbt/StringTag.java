// Stand-in for Minecraft.
package net.minecraft.nbt;

public record StringTag(String data) implements Tag {
    public static StringTag valueOf(String data) { return new StringTag(data); }

    @Override
    public StringTag copy() { return this; }
}
