/*
 * Item whose constructor fixes a frame count and a frame interval in ticks, then reports those
 * same two values through IAnimatedItem for any stack, so every stack of one instance animates
 * alike and the stack argument is ignored.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.speedscore.common.items.IAnimatedItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class AnimatedItem extends Item implements IAnimatedItem
{
    private final int frameCount;
    private final int frameIntervalInTicks;
    
    /**
     * Both values are stored exactly as given, with no range check, so zero or negative values
     * reach IAnimatedItem callers unchanged.
     */
    public AnimatedItem(final int frameCountIn, final int frameIntervalInTicksIn)
    {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    
        this.frameCount          = frameCountIn;
        this.frameIntervalInTicks = frameIntervalInTicksIn;
    }

    @Override
    public int getFrameIntervalInTicks(final ItemStack itemStackIn)
    {
        return this.frameIntervalInTicks;
    }

    @Override
    public int getFrameCount(final ItemStack itemStackIn)
    {
        return this.frameCount;
    }
}
