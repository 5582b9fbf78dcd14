/*
 * Client-side handling of the passive-heart picker: it registers a key (P by default) and keeps
 * the three bitmasks last received from the server, each holding one bit per HeartType at the
 * constant's ordinal. A key press opens a PassiveScreen seeded from the stored masks, and
 * receiveSync replaces the masks and forwards them to such a screen if one is open. The nested
 * screen shows the hearts of one group at a time, allows at most two unlocked hearts to be
 * selected, and on save hands the selection to Network.setPassives.
 */
package dev.evretia;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber;

@EventBusSubscriber(modid = "evretia",
        bus = EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * Registered only through the RegisterKeyMappingsEvent handler below; the tick handler polls
     * it with consumeClick.
     */
    private static final KeyMapping OPEN = new KeyMapping(
            "key.evretia.open_passives",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_P,
            "key.categories.evretia");

    /**
     * Masks from the last sync, all zero until one arrives; for example an active value of 0b101
     * marks DIRT (ordinal 0) and MOB (ordinal 2).
     */
    private static int consumed;
    static int active;
    private static int available;

    @SubscribeEvent
    public static void keys(final RegisterKeyMappingsEvent event) {
        event.register(OPEN);
    }

    /**
     * The masks are stored before the open-screen check, so a screen opened later still starts
     * from the newest values.
     */
    public static void receiveSync(final int consumed, final int active, final int available) {
        ClientEvents.consumed = consumed;
        ClientEvents.active = active;
        ClientEvents.available = available;
        if (Minecraft.getInstance().screen instanceof dev.evretia.PassiveScreen screen) {
            screen.updateFromServer(consumed, active, available);
        }
    }

    @EventBusSubscriber(modid = "evretia",
            value = Dist.CLIENT)
    public static final class Ticks {
        @SubscribeEvent
        public static void tick(final TickEvent.ClientTickEvent event) {
            // Acting only in the END phase means each click is consumed once per tick, not once
            // per phase.
            if (event.phase == TickEvent.Phase.END && OPEN.consumeClick()) {
                // The screen starts from the current masks; receiveSync hands it later syncs.
                Minecraft.getInstance().setScreen(new dev.evretia.PassiveScreen(consumed, active, available));
            }
        }
    }

    /**
     * The first mask is read as the unlocked set, the second as the initial selection, and the
     * third decides which integration tabs appear.
     */
    private static final class PassiveScreen extends Screen {
        private final int unlocked;
        private final int available;
        private final EnumSet<HeartType> selected = EnumSet.noneOf(HeartType.class);
        private final Map<HeartType, Button> buttons = new EnumMap<>(HeartType.class);
        private String group = "base";

        private PassiveScreen(final int unlocked, final int active, final int available) {
            super(Component.translatable("screen.evretia.title"));
            this.unlocked = unlocked;
            this.available = available;
            for (final HeartType type : HeartType.values()) {
                // Bit i of the active mask selects the HeartType with ordinal i.
                if ((active & (1 << type.ordinal())) != 0) {
                    this.selected.add(type);
                }
            }
        }

        @Override
        protected void init() {
            buildContents();
        }

        private void buildContents() {
            // The widgets and the button map are rebuilt from scratch, so init and group switches
            // never leave stale buttons behind.
            clearWidgets();
            this.buttons.clear();
            final int left = this.width / 2 - 270;
            final int top = this.height / 2 - 85;
            int index = 0;
            for (final HeartType type : HeartType.values()) {
                if (!inCurrentGroup(type)) {
                    continue;
                }
                final Button button = Button.builder(label(type), ignored -> toggle(type))
                        .bounds(left + (index % 2) * 210, top + (index / 2) * 24, 200, 20)
                        .build();
                // Locked hearts are shown but disabled, and toggle checks the lock again.
                button.active = unlocked(type);
                this.buttons.put(type, addRenderableWidget(button));
                index++;
            }
            addRenderableWidget(Button.builder(Component.translatable("screen.evretia.save"), ignored -> {
                Network.setPassives(this.selected);
                // The save button sits below the last row but never above top + 72; ten base
                // hearts give (11 / 2) * 24 + 10 = 130, while two hearts give 34, which is raised
                // to 72.
                onClose();
            }).bounds(this.width / 2 - 50, top + Math.max(72, (index + 1) / 2 * 24 + 10), 100, 20).build());

            int tab = top;
            // A base tab appears only while another group is shown, and each integration tab is
            // disabled while its own group is showing.
            if (!this.group.equals("base")) {
                addRenderableWidget(Button.builder(Component.translatable("screen.evretia.group.base"),
                        ignored -> switchGroup("base")).bounds(left + 420, tab, 120, 20).build());
                tab += 24;
            }
            if (hasGroup("mekanism")) {
                final Button button = Button.builder(Component.translatable("screen.evretia.integration.mekanism"),
                        ignored -> switchGroup("mekanism")).bounds(left + 420, tab, 120, 20).build();
                button.active = !this.group.equals("mekanism");
                addRenderableWidget(button);
                tab += 24;
            }
            if (hasGroup("draconicevolution")) {
                final Button button = Button.builder(Component.translatable("screen.evretia.integration.draconicevolution"),
                        ignored -> switchGroup("draconicevolution")).bounds(left + 420, tab, 120, 20).build();
                button.active = !this.group.equals("draconicevolution");
                addRenderableWidget(button);
            }
        }

        private boolean inCurrentGroup(final HeartType type) {
            // The base group holds the hearts with no required mod; any other group holds the
            // hearts whose required mod id equals the group name.
            return this.group.equals("base") ? !type.requiresMod() : this.group.equals(type.requiredMod());
        }

        /**
         * A group counts as present only if at least one of its hearts has its bit set in the
         * available mask.
         */
        private boolean hasGroup(final String modId) {
            for (final HeartType type : HeartType.values()) {
                if (type.requiresMod()
                        && modId.equals(type.requiredMod())
                        && (this.available & (1 << type.ordinal())) != 0) {
                    return true;
                }
            }
            return false;
        }

        private void switchGroup(final String group) {
            this.group = group;
            buildContents();
        }

        private boolean unlocked(final HeartType type) {
            return (this.unlocked & (1 << type.ordinal())) != 0;
        }

        private Component label(final HeartType type) {
            return Component.literal(this.selected.contains(type) ? "[x] " : "[ ] ")
                    .append(Component.translatable(type.translation()));
        }

        private void toggle(final HeartType type) {
            // An existing selection is always removed; a new one is added only while fewer than
            // two hearts are selected and the heart is unlocked. The count includes selected
            // hearts from groups not currently shown.
            if (!this.selected.remove(type) && this.selected.size() < 2 && unlocked(type)) {
                this.selected.add(type);
            }
            // Every visible label is refreshed, because a toggle in one place can change whether
            // the others can be checked.
            this.buttons.forEach((heart, button) -> button.setMessage(label(heart)));
        }

        @Override
        public void render(final GuiGraphics graphics, final int mouseX, final int mouseY, final float delta) {
            renderBackground(graphics);
            super.render(graphics, mouseX, mouseY, delta);
            // The group suffix reuses the same translation keys as the tab buttons.
            final Component titleText = this.title.copy()
                    .append(": ")
                    .append(Component.translatable(this.group.equals("base")
                            ? "screen.evretia.group.base"
                            : "screen.evretia.integration." + this.group));
            graphics.drawCenteredString(this.font, titleText, this.width / 2, this.height / 2 - 105, 0xffffff);
            graphics.drawCenteredString(this.font, Component.translatable("screen.evretia.hint"),
                    this.width / 2, this.height / 2 + 85, 0xaaaaaa);
        }
    }
}
