/*
 * Stores each player's hearts in the "evretia" compound of their persistent data: a "consumed"
 * compound of booleans keyed by heart id, and an "active" list of id strings. consume marks a
 * heart once and grants it a max-health modifier. setActive keeps at most two consumed hearts. The
 * mask methods turn both sets into bits by ordinal for network sync.
 */
package dev.evretia;

import java.util.Collection;
import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class HeartData {
    private static final String ROOT = "evretia";
    private static final String CONSUMED = "consumed";
    private static final String ACTIVE = "active";

    private HeartData() {
    }

    /**
     * Creates the compound on first access and returns the stored instance, so writes into it
     * persist with the player.
     */
    private static CompoundTag root(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains(ROOT)) {
            persistent.put(ROOT, new CompoundTag());
        }
        return persistent.getCompound(ROOT);
    }

    public static boolean isConsumed(ServerPlayer player, HeartType type) {
        // A missing compound or key reads as false.
        return root(player).getCompound(CONSUMED).getBoolean(type.id());
    }

    /**
     * Returns false when the heart is already consumed, so each heart grants health only once.
     */
    public static boolean consume(ServerPlayer player, HeartType type) {
        CompoundTag root = root(player);
        // getCompound hands back a detached empty tag when the key is absent, which is why the tag
        // is put back into the root afterwards.
        CompoundTag consumed = root.getCompound(CONSUMED);
        if (consumed.getBoolean(type.id())) {
            return false;
        }
        consumed.putBoolean(type.id(), true);
        root.put(CONSUMED, consumed);
        ensureHealth(player, type);
        return true;
    }

    public static void ensureHealth(ServerPlayer player, HeartType type) {
        if (!isConsumed(player, type)) {
            return;
        }
        AttributeInstance attribute = player.getAttribute(Attributes.MAX_HEALTH);
        // Each type's UUID is distinct, so each consumed heart adds 2 health (one heart) once;
        // three consumed hearts give +6.
        if (attribute != null && attribute.getModifier(type.healthUuid()) == null) {
            attribute.addPermanentModifier(new AttributeModifier(type.healthUuid(),
                    "consumable heart " + type.id(), 2.0D, AttributeModifier.Operation.ADDITION));
        }
    }

    public static EnumSet<HeartType> active(ServerPlayer player) {
        EnumSet<HeartType> result = EnumSet.noneOf(HeartType.class);
        // The list is read as strings and upper-cased to match the enum constant names. An id with
        // no matching constant is skipped.
        ListTag list = root(player).getList(ACTIVE, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            try {
                result.add(HeartType.valueOf(list.getString(i).toUpperCase()));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return result;
    }

    /**
     * Re-parses the stored list on every call.
     */
    public static boolean active(ServerPlayer player, HeartType type) {
        return active(player).contains(type);
    }

    public static void setActive(ServerPlayer player, Collection<HeartType> requested) {
        ListTag list = new ListTag();
        // Keeps the first two distinct consumed types in request order: [A, A, B unconsumed, C, D]
        // becomes [A, C]. An empty request clears the active list.
        requested.stream()
                .distinct()
                .filter(type -> isConsumed(player, type))
                .limit(2)
                .forEach(type -> list.add(StringTag.valueOf(type.id())));
        root(player).put(ACTIVE, list);
    }

    /**
     * Sets one bit per consumed type by ordinal; if ordinals 0 and 2 are consumed, the mask is 5.
     */
    public static int consumedMask(ServerPlayer player) {
        int mask = 0;
        for (HeartType type : HeartType.values()) {
            if (isConsumed(player, type)) {
                mask |= 1 << type.ordinal();
            }
        }
        return mask;
    }

    public static int activeMask(ServerPlayer player) {
        int mask = 0;
        for (HeartType type : active(player)) {
            mask |= 1 << type.ordinal();
        }
        return mask;
    }
}
