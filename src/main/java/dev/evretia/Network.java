/*
 * Opens the "evretia:main" channel with two messages. SetPassives carries the player's chosen
 * hearts from client to server. SyncPassives carries three bit masks from server to client. The
 * server applies a selection through HeartData.setActive, then replies with a fresh sync so the
 * client sees what was actually kept. Both sides accept only a peer reporting the same version
 * string.
 */
package dev.evretia;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network {
    private static final String VERSION = "2";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("evretia", "main"),
            () -> VERSION,
            version -> VERSION.equals(version),
            version -> VERSION.equals(version));
    /**
     * Message ids follow registration order, so init must register the same messages in the same
     * order on both sides for the ids to match.
     */
    private static int nextId;

    private Network() {
    }

    public static void init() {
        CHANNEL.registerMessage(nextId++, SetPassives.class, SetPassives::encode, SetPassives::decode, SetPassives::handle);
        CHANNEL.registerMessage(nextId++, SyncPassives.class, SyncPassives::encode, SyncPassives::decode, SyncPassives::handle);
    }

    public static void requestSync(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncPassives(HeartData.consumedMask(player), HeartData.activeMask(player), ModItems.availableMask()));
    }

    /**
     * Sends the client's chosen set, and the server decides which of them to keep.
     */
    public static void setPassives(EnumSet<HeartType> selected) {
        CHANNEL.sendToServer(new SetPassives(selected));
    }

    public record SetPassives(List<HeartType> selected) {
        SetPassives(EnumSet<HeartType> selected) {
            this(new ArrayList<>(selected));
        }

        /**
         * Writes the count, then each type as an enum; decode must read them in this same order.
         */
        static void encode(SetPassives msg, FriendlyByteBuf buf) {
            buf.writeVarInt(msg.selected.size());
            msg.selected.forEach(buf::writeEnum);
        }

        static SetPassives decode(FriendlyByteBuf buf) {
            // Caps the loop at the number of HeartType constants, so a declared count of 1000
            // reads only that many entries.
            int size = Math.min(buf.readVarInt(), HeartType.values().length);
            List<HeartType> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(buf.readEnum(HeartType.class));
            }
            return new SetPassives(list);
        }

        static void handle(SetPassives msg, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            // enqueueWork runs the update on the main server thread, which is where player data is
            // changed. A null sender is skipped.
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player != null) {
                    HeartData.setActive(player, msg.selected);
                    // Replies with the stored result, because setActive may drop unconsumed,
                    // repeated or extra types from the request.
                    requestSync(player);
                }
            });
            context.setPacketHandled(true);
        }
    }

    /**
     * Each field is a bit mask indexed by HeartType ordinal.
     */
    public record SyncPassives(int consumed, int active, int available) {
        static void encode(SyncPassives msg, FriendlyByteBuf buf) {
            buf.writeVarInt(msg.consumed);
            buf.writeVarInt(msg.active);
            buf.writeVarInt(msg.available);
        }

        static SyncPassives decode(FriendlyByteBuf buf) {
            return new SyncPassives(buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
        }

        static void handle(SyncPassives msg, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            // The masks are handed to ClientEvents on the client's main thread.
            // ClientEvents.active is the value breakSpeed tests.
            context.enqueueWork(() -> ClientEvents.receiveSync(msg.consumed, msg.active, msg.available));
            context.setPacketHandled(true);
        }
    }
}
