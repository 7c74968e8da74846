// Stand-in for Minecraft's ItemEntityRenderer: the dropped-item renderer (no drawing).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Dropped item renderer.
 */
public class ItemEntityRenderer extends EntityRenderer<ItemEntity>
{
    public ItemEntityRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
        this.f_114477_ = 0.15F;
        this.f_114478_ = 0.75F;
    }

    /**
     * No render override here, so no item is drawn, unlike Minecraft.
     */
    @Override
    public ResourceLocation m_5478_(ItemEntity entityIn)
    {
        return TextureAtlas.f_118260_;
    }
}
