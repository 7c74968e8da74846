// Stand-in for Forge's ItemTooltipEvent: posted (client) when an item's tooltip is built; lines can be added.
package net.minecraftforge.event.entity.player;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ItemTooltipEvent extends PlayerEvent
{
    private final TooltipFlag flags;
    private final ItemStack itemStack;
    private final List<Component> toolTip;

    public ItemTooltipEvent(ItemStack itemStackIn, @Nullable Player playerIn, List<Component> listIn, TooltipFlag flagsIn)
    {
        super(playerIn);
        this.itemStack = itemStackIn;
        this.toolTip = listIn;
        this.flags = flagsIn;
    }

    public TooltipFlag getFlags()
    {
        return this.flags;
    }

    public ItemStack getItemStack()
    {
        return this.itemStack;
    }

    /**
     * The tooltip lines, modifiable.
     */
    public List<Component> getToolTip()
    {
        return this.toolTip;
    }
}
