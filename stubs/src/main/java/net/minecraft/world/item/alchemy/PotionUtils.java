// Stand-in for Minecraft's PotionUtils: reads and writes the "Potion" id in a stack's tag.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils
{
    /** getPotion: the potion named by the stack's "Potion" tag, or EMPTY. */
    public static Potion m_43579_(ItemStack stackIn)
    {
        if (stackIn.m_41783_() == null || !stackIn.m_41783_().m_128441_("Potion"))
        {
            return Potions.f_43598_;
        }
        String id = stackIn.m_41783_().m_128461_("Potion");
        if (id.startsWith("minecraft:") && Potions.byName(id.substring("minecraft:".length())) != null)
        {
            return Potions.byName(id.substring("minecraft:".length()));
        }
        Potion potion = ForgeRegistries.POTIONS.getValue(new ResourceLocation(id));
        return potion == null ? Potions.f_43598_ : potion;
    }

    /** setPotion: writes the potion's id in the stack's tag and returns the stack. */
    public static ItemStack m_43549_(ItemStack stackIn, Potion potionIn)
    {
        String id;
        if (potionIn.name != null)
        {
            id = "minecraft:" + potionIn.name;
        }
        else
        {
            ResourceLocation key = ForgeRegistries.POTIONS.getKey(potionIn);
            id = key == null ? "minecraft:empty" : key.m_135827_() + ":" + key.m_135815_();
        }
        stackIn.m_41784_().m_128359_("Potion", id);
        return stackIn;
    }
}
