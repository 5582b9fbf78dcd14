// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeInstance {
    private final Attribute attribute;
    // The stand-in saves no players, so permanent and transient modifiers are kept alike.
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) { this.attribute = attribute; }
    public AttributeModifier getModifier(UUID id) { return modifiers.get(id); }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier " + modifier.id() + " is already applied");
        }
    }

    public void addPermanentModifier(AttributeModifier modifier) { addTransientModifier(modifier); }
    public void removeModifier(UUID id) { modifiers.remove(id); }

    /**
     * Adds every amount to the default unclamped; the game clamps to the attribute's range.
     */
    public double getValue() {
        return attribute.getDefaultValue() + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
