/*
 * Shows a two-column grid of toggle buttons, one per heart type in the current group, so the
 * player can pick up to two passives and send them with Save. Bit masks indexed by HeartType
 * ordinal drive it: the consumed mask enables a type's button, the available mask decides which
 * mod groups get a side button, and the active mask seeds the selection. Every group change or
 * server update calls rebuild, which discards all widgets and recreates them from the current
 * masks, group and selection.
 */
package dev.evretia;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class PassiveScreen extends Screen {
    /**
     * Bit n set means the type with ordinal n is unlocked; an int only holds ordinals 0 to 31.
     */
    private int consumedMask;
    private int availableMask;
    private String group = "base";
    /**
     * Survives rebuilds and group switches, so picks made in one group stay selected while another
     * is shown.
     */
    private final EnumSet<HeartType> selected = EnumSet.noneOf(HeartType.class);
    private final Map<HeartType, Button> buttons = new EnumMap<>(HeartType.class);

    public PassiveScreen(int consumed, int active, int available) {
        super(Component.translatable("screen.evretia.title"));
        consumedMask = consumed;
        availableMask = available;
        for (HeartType type : HeartType.values()) {
            if ((active & (1 << type.ordinal())) != 0) {
                selected.add(type);
            }
        }
    }

    @Override
    protected void init() {
        rebuild();
    }

    private void rebuild() {
        clearWidgets();
        buttons.clear();
        // Grid spans 410 pixels from left; side group buttons sit at left + 420, 120 wide.
        int left = width / 2 - 270;
        int top = height / 2 - 85;
        int index = 0;
        for (HeartType type : HeartType.values()) {
            if (!inCurrentGroup(type)) {
                continue;
            }
            // Even indexes fill the left column and odd ones the right, e.g. index 3 gives column
            // 1, row 1, at y = top + 24.
            int x = left + (index % 2) * 210;
            int y = top + (index / 2) * 24;
            Button button = Button.builder(label(type), b -> toggle(type)).bounds(x, y, 200, 20).build();
            button.active = unlocked(type);
            buttons.put(type, addRenderableWidget(button));
            index++;
        }
        // Save sits under the last row, but never less than 72 below top: 5 buttons give 3 rows,
        // so 3*24+10 = 82; 2 buttons give 34, raised to 72.
        addRenderableWidget(Button.builder(Component.translatable("screen.evretia.save"), b -> {
            Network.setPassives(selected);
            onClose();
        }).bounds(width / 2 - 50, top + Math.max(72, ((index + 1) / 2) * 24 + 10), 100, 20).build());

        int sideY = top;
        // The way back to base is offered only when another group is shown.
        if (!group.equals("base")) {
            addRenderableWidget(Button.builder(Component.translatable("screen.evretia.group.base"), b -> switchGroup("base")).bounds(left + 420, sideY, 120, 20).build());
            sideY += 24;
        }
        if (hasGroup("mekanism")) {
            Button button = Button.builder(Component.translatable("screen.evretia.integration.mekanism"), b -> switchGroup("mekanism")).bounds(left + 420, sideY, 120, 20).build();
            button.active = !group.equals("mekanism");
            addRenderableWidget(button);
            sideY += 24;
        }
        if (hasGroup("draconicevolution")) {
            Button button = Button.builder(Component.translatable("screen.evretia.integration.draconicevolution"), b -> switchGroup("draconicevolution")).bounds(left + 420, sideY, 120, 20).build();
            button.active = !group.equals("draconicevolution");
            addRenderableWidget(button);
        }
    }

    private boolean inCurrentGroup(HeartType type) {
        // Base holds types needing no mod; any other group holds types whose required mod equals
        // the group name.
        return group.equals("base") ? !type.requiresMod() : group.equals(type.requiredMod());
    }

    private boolean hasGroup(String group) {
        for (HeartType type : HeartType.values()) {
            // A group counts only if at least one of its types has its bit set in the available
            // mask.
            if (type.requiresMod() && group.equals(type.requiredMod()) && (availableMask & (1 << type.ordinal())) != 0) {
                return true;
            }
        }
        return false;
    }

    private void switchGroup(String target) {
        group = target;
        rebuild();
    }

    private boolean unlocked(HeartType type) {
        return (consumedMask & (1 << type.ordinal())) != 0;
    }

    private Component label(HeartType type) {
        return Component.literal(selected.contains(type) ? "[x] " : "[ ] ").append(Component.translatable(type.translation()));
    }

    private void toggle(HeartType type) {
        // Removing a type changes only its own label, so only its button is updated.
        if (selected.remove(type)) {
            buttons.get(type).setMessage(label(type));
            return;
        }
        // At most two passives can be selected at once.
        if (selected.size() < 2 && unlocked(type)) {
            selected.add(type);
        }
        // Labels are redrawn for every button of the current group, not just the clicked one.
        for (Map.Entry<HeartType, Button> entry : buttons.entrySet()) {
            entry.getValue().setMessage(label(entry.getKey()));
        }
    }

    public void updateFromServer(int consumed, int active, int available) {
        consumedMask = consumed;
        availableMask = available;
        // Falls back to base before rebuilding when the shown mod group has no available types
        // left, so the grid is never left empty.
        if (!group.equals("base") && !hasGroup(group)) {
            group = "base";
        }
        rebuild();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics);
        super.render(graphics, mouseX, mouseY, partialTick);
        // Heading translation key is derived from the group name, e.g.
        // "screen.evretia.integration.mekanism".
        Component heading = title.copy().append(": ").append(Component.translatable(group.equals("base") ? "screen.evretia.group.base" : "screen.evretia.integration." + group));
        graphics.drawCenteredString(font, heading, width / 2, height / 2 - 105, 0x00ffffff);
        graphics.drawCenteredString(font, Component.translatable("screen.evretia.hint"), width / 2, height / 2 + 85, 0x00aaaaaa);
    }
}
