// Stand-in for Forge.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final BooleanSupplier versionsAccepted;
    private final Map<Integer, Message<?>> messages = new HashMap<>();
    private ServerPlayer connected;

    public SimpleChannel(BooleanSupplier versionsAccepted) { this.versionsAccepted = versionsAccepted; }

    public void connect(ServerPlayer player) {
        if (!versionsAccepted.getAsBoolean()) { throw new IllegalStateException("Channel version refused"); }
        connected = player;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Message<>(index, type, encoder, decoder, handler));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only the one connected player is reached; other targets are dropped.
        if (connected != null && target.player() == connected) { deliver(message, null); }
    }

    public <M> void sendToServer(M message) {
        if (connected != null) { deliver(message, connected); }
    }

    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Round-trips through a buffer in-process, so the handler runs before send returns.
        messages.values().stream().filter(type -> type.type() == message.getClass()).findFirst().orElseThrow().write(message, buf);
        messages.get(buf.readVarInt()).read(buf, new NetworkEvent.Context(sender));
    }

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void write(Object message, FriendlyByteBuf buf) {
            buf.writeVarInt(index);
            encoder.accept(type.cast(message), buf);
        }

        void read(FriendlyByteBuf buf, NetworkEvent.Context context) {
            handler.accept(decoder.apply(buf), () -> context);
        }
    }
}
