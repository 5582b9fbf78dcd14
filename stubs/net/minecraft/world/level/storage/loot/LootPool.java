// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
    private final List<LootItem> entries = new ArrayList<>();
    private int rolls;

    // The stand-in's builder is the pool itself.
    public static LootPool lootPool() { return new LootPool(); }

    // The stand-in names no pools.
    public LootPool name(String name) { return this; }

    public LootPool setRolls(ConstantValue rolls) {
        this.rolls = (int) rolls.value();
        return this;
    }

    public LootPool when(LootItemRandomChanceCondition condition) {
        conditions.add(condition);
        return this;
    }

    public LootPool add(LootItem entry) {
        entries.add(entry);
        return this;
    }

    public LootPool build() { return this; }

    void addRandomItems(List<ItemStack> items, RandomSource random) {
        if (conditions.stream().allMatch(condition -> condition.test(random))) {
            for (int roll = 0; roll < rolls; roll++) {
                // Entries share equal odds and an empty pool throws here; the game weights entries
                // and adds nothing for an empty pool.
                items.add(new ItemStack(entries.get((int) (random.nextFloat() * entries.size())).item()));
            }
        }
    }
}
