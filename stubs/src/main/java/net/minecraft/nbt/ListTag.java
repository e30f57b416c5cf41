// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() {
        return TAG_LIST;
    }

    /**
     * A bad index throws here, whereas Minecraft's does not.
     */
    public String getString(int index) {
        return get(index) instanceof StringTag string ? string.getAsString() : "";
    }
}
