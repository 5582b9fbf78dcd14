// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu extends AbstractContainerMenu {
    private final List<MerchantOffer> offers;

    public MerchantMenu(List<MerchantOffer> offers) { this.offers = offers; }
    public List<MerchantOffer> getOffers() { return offers; }
}
