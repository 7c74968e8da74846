// Replacement for speedscore's IAnimatedItem, written from the mod's calls: an item whose texture cycles through frames.
package fr.telberio.speedscore.common.items;

import net.minecraft.world.item.ItemStack;

/**
 * An item animated by frames: the renderer shows frame (tick / interval) % count.
 */
public interface IAnimatedItem
{
    int getFrameIntervalInTicks(ItemStack itemStackIn);

    int getFrameCount(ItemStack itemStackIn);
}
