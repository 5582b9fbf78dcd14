// Stand-in for Minecraft.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        return new LinkedHashMap<>(stack.enchantments);
    }

    public static void setEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        stack.enchantments.clear();
        stack.enchantments.putAll(enchantments);
    }
}
