// Stand-in for Minecraft's ItemOverrides: no overrides, the model resolves to itself.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Item model overrides (none).
 */
public class ItemOverrides
{
    /** EMPTY */
    public static final ItemOverrides f_111734_ = new ItemOverrides();

    /** resolve */
    public BakedModel m_173464_(BakedModel modelIn, ItemStack stackIn, ClientLevel levelIn, LivingEntity entityIn, int seedIn)
    {
        return modelIn;
    }
}
