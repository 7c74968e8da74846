// Stand-in for Minecraft's ClampedItemPropertyFunction: an item property computed for a stack, clamped to 0..1 by call().
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Item property function.
 */
@FunctionalInterface
public interface ClampedItemPropertyFunction
{
    /** unclampedCall */
    float m_142187_(ItemStack stackIn, ClientLevel levelIn, LivingEntity entityIn, int seedIn);

}
