// Stand-in for Forge.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Tests the local version against both predicates; Forge checks the remote side's version
        // at the handshake.
        SimpleChannel channel = new SimpleChannel(() -> clientAcceptedVersions.test(networkProtocolVersion.get())
                && serverAcceptedVersions.test(networkProtocolVersion.get()));
        CHANNELS.add(channel);
        return channel;
    }

    public static void connect(ServerPlayer player) { CHANNELS.forEach(channel -> channel.connect(player)); }
}
