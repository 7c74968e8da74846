package net.minecraft.world.item.enchantment;

// Stand-in for Minecraft's Enchantment: an enchantment kind, known by its id.

public class Enchantment
{
    final String id;

    Enchantment(String idIn)
    {
        this.id = idIn;
    }

    @Override
    public String toString()
    {
        return this.id;
    }
}
