// Stand-in for Minecraft.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack result;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    /**
     * Leaves out demand and the stack-size cap; e.g. cost 5 with difference -7 gives 1.
     */
    public ItemStack getCostA() {
        return new ItemStack(baseCostA.getItem(), Math.max(1, baseCostA.getCount() + specialPriceDiff));
    }

    public ItemStack getResult() { return result; }
    public int getMaxUses() { return maxUses; }
    public int getXp() { return xp; }
    public float getPriceMultiplier() { return priceMultiplier; }
    public void addToSpecialPriceDiff(int add) { specialPriceDiff += add; }
    public int getSpecialPriceDiff() { return specialPriceDiff; }
    public void resetSpecialPriceDiff() { specialPriceDiff = 0; }
}
