// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * A negative index throws here; Minecraft's ListTag returns an empty string instead.
     */
    public String getString(int index) {
        return index < size() && get(index) instanceof StringTag tag ? tag.data() : "";
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
