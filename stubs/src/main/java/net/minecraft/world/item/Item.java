// Stand-in for Minecraft's Item, made with its registry id.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final Holder.Reference<Item> holder;

    public Item(ResourceLocation id) {
        holder = new Holder.Reference<>(new ResourceKey<>(id));
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return holder;
    }
}
