// Stand-in for Minecraft's ContainerHelper: splitting stacks out of a list of slots.
package net.minecraft.world;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ContainerHelper
{
    /** removeItem: splits up to amountIn items off the slot's stack, or EMPTY. */
    public static ItemStack m_18969_(List<ItemStack> stacksIn, int slotIn, int amountIn)
    {
        return slotIn >= 0 && slotIn < stacksIn.size() && !stacksIn.get(slotIn).m_41619_() && amountIn > 0
                ? stacksIn.get(slotIn).m_41620_(amountIn) : ItemStack.f_41583_;
    }
}
