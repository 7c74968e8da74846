// Stand-in for Minecraft's LootContextParam: a typed key of a loot context value.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

public class LootContextParam<T>
{
    private final ResourceLocation name;

    public LootContextParam(ResourceLocation nameIn)
    {
        this.name = nameIn;
    }

    @Override
    public String toString()
    {
        return "<parameter " + this.name + ">";
    }
}
