/*
 * Turns using a heart item into spending its fixed HeartType. On the server, HeartData.consume
 * decides; only on success is one item taken from the stack and a Network sync requested, so that
 * player's client learns the new state.
 */
package dev.evretia;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class HeartItem extends Item {
    private final HeartType type;

    public HeartItem(HeartType type) {
        super(new Item.Properties());
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server decides; a heart already consumed leaves the stack as it is.
        if (player instanceof ServerPlayer serverPlayer && HeartData.consume(serverPlayer, type)) {
            stack.shrink(1);
            Network.requestSync(serverPlayer);
            return InteractionResultHolder.success(stack);
        }
        // Use on the client side always ends here, since the player there is not a ServerPlayer,
        // and the stack is left untouched.
        return InteractionResultHolder.fail(stack);
    }
}
