// Stand-in for Minecraft's BakedModel (with Forge's render-pass extensions): a model the item renderer is handed.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.world.item.ItemStack;

/**
 * A baked model.
 */
public interface BakedModel
{
    /** getOverrides */
    ItemOverrides m_7343_();

    /** Forge: the models drawn for a stack (this one). */
    default List<BakedModel> getRenderPasses(ItemStack stackIn, boolean fabulousIn)
    {
        return List.of(this);
    }

    /** Forge: the render types used for a stack. */
    default List<RenderType> getRenderTypes(ItemStack stackIn, boolean fabulousIn)
    {
        return List.of(RenderType.m_110466_());
    }
}
