package dev.evretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class PassiveScreenTest extends LoadedGame {
    @Test
    void savedSelectionReachesTheServerAndComesBack() {
        ServerPlayer player = playerWhoAte(HeartType.DIRT, HeartType.IRON);
        Screen screen = pressP();
        assertInstanceOf(PassiveScreen.class, screen);
        assertTrue(button(screen, HeartType.DIRT.translation()).active);
        assertFalse(button(screen, HeartType.MOB.translation()).active);
        button(screen, "screen.evretia.integration.mekanism");
        button(screen, "screen.evretia.integration.draconicevolution");

        button(screen, HeartType.DIRT.translation()).onPress();
        button(screen, HeartType.IRON.translation()).onPress();
        button(screen, "screen.evretia.save").onPress();

        assertNull(Minecraft.getInstance().screen);
        assertEquals(EnumSet.of(HeartType.DIRT, HeartType.IRON), HeartData.active(player));
        Screen reopened = pressP();
        assertTrue(checked(reopened, HeartType.DIRT) && checked(reopened, HeartType.IRON));
        reopened.onClose();
    }

    @Test
    void toggleKeepsAtMostTwoUnlockedHearts() {
        playerWhoAte(HeartType.DIRT, HeartType.IRON, HeartType.AMETHYST);
        Screen screen = pressP();
        for (HeartType type : List.of(HeartType.DIRT, HeartType.IRON, HeartType.AMETHYST, HeartType.MOB)) {
            button(screen, type.translation()).onPress();
        }
        assertTrue(checked(screen, HeartType.DIRT) && checked(screen, HeartType.IRON));
        assertFalse(checked(screen, HeartType.AMETHYST) || checked(screen, HeartType.MOB));

        button(screen, HeartType.DIRT.translation()).onPress();
        button(screen, HeartType.MOB.translation()).onPress();
        assertFalse(checked(screen, HeartType.DIRT) || checked(screen, HeartType.MOB));
        screen.onClose();
    }

    @Test
    void serverKeepsTheFirstTwoDistinctConsumedHearts() {
        ServerPlayer player = playerWhoAte(HeartType.DIRT, HeartType.IRON, HeartType.AMETHYST);
        HeartData.setActive(player, List.of(HeartType.MOB, HeartType.IRON, HeartType.IRON, HeartType.DIRT, HeartType.AMETHYST));
        assertEquals(EnumSet.of(HeartType.IRON, HeartType.DIRT), HeartData.active(player));
    }

    @Test
    void openIntegrationGroupFallsBackToBaseWhenASyncEmptiesIt() {
        join();
        Screen screen = pressP();
        button(screen, "screen.evretia.integration.mekanism").onPress();
        assertTrue(drawn(screen).contains("Passives: Mekanism"));

        int mekanism = 1 << HeartType.OSMIUM.ordinal() | 1 << HeartType.SOLAR.ordinal();
        ClientEvents.receiveSync(0, 0, ModItems.availableMask() & ~mekanism);
        assertTrue(drawn(screen).contains("Passives: Base"));
        screen.onClose();
    }

    @Test
    void setPassivesReadsNoMoreEntriesThanThereAreTypes() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(1000);
        for (int i = 0; i < 20; i++) {
            buf.writeEnum(HeartType.DIRT);
        }
        assertEquals(HeartType.values().length, Network.SetPassives.decode(buf).selected().size());
        assertEquals(0, buf.readVarInt());
    }
}
