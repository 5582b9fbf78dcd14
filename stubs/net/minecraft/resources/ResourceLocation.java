// Stand-in for Minecraft.
package net.minecraft.resources;

/**
 * Unlike the game's class, accepts any namespace and path without validation.
 */
public record ResourceLocation(String namespace, String path) {
    public String getNamespace() { return namespace; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
