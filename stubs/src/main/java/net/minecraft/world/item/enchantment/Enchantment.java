// Stand-in for Minecraft's Enchantment: an enchantment kind, known by its id.
package net.minecraft.world.item.enchantment;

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
