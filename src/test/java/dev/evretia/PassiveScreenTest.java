/*
 * Checks the passives screen and the selection's trip between client and server. Tests open the
 * screen by pressing P, toggle hearts and save, then compare the server's HeartData with the
 * reopened screen. Others cover the two-heart limit on both sides, the integration group falling
 * back to Base when a sync empties it, and a bounded decode of the network packet.
 */
package dev.evretia;

import static dev.evretia.HeartType.*;
import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class PassiveScreenTest extends LoadedGame {
    @Test
    void savedSelectionReachesTheServerAndComesBack() {
        ServerPlayer player = playerWhoAte(DIRT, IRON);
        Screen screen = pressP();
        assertInstanceOf(PassiveScreen.class, screen);
        assertTrue(button(screen, DIRT.translation()).active);
        // Eaten hearts are selectable, uneaten MOB is not; the two lookups after it fail if an
        // integration button is missing.
        assertFalse(button(screen, MOB.translation()).active);
        button(screen, "screen.evretia.integration.mekanism");
        button(screen, "screen.evretia.integration.draconicevolution");

        button(screen, DIRT.translation()).onPress();
        button(screen, IRON.translation()).onPress();
        button(screen, "screen.evretia.save").onPress();

        assertNull(Minecraft.getInstance().screen);
        // Saving closes the screen and the server's active set now holds both hearts.
        assertEquals(EnumSet.of(DIRT, IRON), HeartData.active(player));
        Screen reopened = pressP();
        assertTrue(checked(reopened, DIRT) && checked(reopened, IRON));
        reopened.onClose();
    }

    @Test
    void toggleKeepsAtMostTwoUnlockedHearts() {
        playerWhoAte(DIRT, IRON, AMETHYST);
        Screen screen = pressP();
        for (HeartType type : List.of(DIRT, IRON, AMETHYST, MOB)) {
            button(screen, type.translation()).onPress();
        }
        // DIRT and IRON fill both slots, so AMETHYST is refused as a third and MOB as not eaten.
        assertTrue(checked(screen, DIRT) && checked(screen, IRON));
        assertFalse(checked(screen, AMETHYST) || checked(screen, MOB));

        button(screen, DIRT.translation()).onPress();
        button(screen, MOB.translation()).onPress();
        // Unchecking DIRT frees a slot, yet MOB stays unchecked because it was never eaten.
        assertFalse(checked(screen, DIRT) || checked(screen, MOB));
        screen.onClose();
    }

    @Test
    void serverKeepsTheFirstTwoDistinctConsumedHearts() {
        ServerPlayer player = playerWhoAte(DIRT, IRON, AMETHYST);
        HeartData.setActive(player, List.of(MOB, IRON, IRON, DIRT, AMETHYST));
        // In order: MOB skipped as not eaten, IRON kept, the second IRON skipped, DIRT kept,
        // AMETHYST dropped as a third.
        assertEquals(EnumSet.of(IRON, DIRT), HeartData.active(player));
    }

    @Test
    void openIntegrationGroupFallsBackToBaseWhenASyncEmptiesIt() {
        join();
        Screen screen = pressP();
        button(screen, "screen.evretia.integration.mekanism").onPress();
        assertTrue(drawn(screen).contains("Passives: Mekanism"));

        int mekanism = 1 << OSMIUM.ordinal() | 1 << SOLAR.ordinal();
        // Takes the OSMIUM and SOLAR bits out of the available mask, leaving the open Mekanism
        // group empty.
        ClientEvents.receiveSync(0, 0, ModItems.availableMask() & ~mekanism);
        assertTrue(drawn(screen).contains("Passives: Base"));
        screen.onClose();
    }

    @Test
    void setPassivesReadsNoMoreEntriesThanThereAreTypes() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(1000);
        for (int i = 0; i < 20; i++) {
            buf.writeEnum(DIRT);
        }
        // The list keeps duplicates, so all-DIRT entries still give one per type.
        assertEquals(HeartType.values().length, Network.SetPassives.decode(buf).selected().size());
        // The next varint is the first unread DIRT entry, so decode stopped after values().length
        // entries, not 1000.
        assertEquals(0, buf.readVarInt());
    }
}
