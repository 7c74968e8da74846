/*
 * An item with epic rarity that reports a looping four-frame animation through the animated-item
 * interface.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.speedscore.common.items.IAnimatedItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class LightJewelItem extends Item implements IAnimatedItem
{
    public LightJewelItem()
    {
        super( new Properties().m_41487_( 1 ).m_41497_( Rarity.EPIC ) );
    }

    @Override
    public int getFrameIntervalInTicks( ItemStack itemStackIn )
    {
        // One tick per frame, so with four frames a full cycle spans four ticks.
        return 1;
    }

    @Override
    public int getFrameCount( ItemStack itemStackIn )
    {
        return 4;
    }
}
