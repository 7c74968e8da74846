// Stand-in for Minecraft's ThrownItemRenderer: a flat thrown item with a scale and a full-bright flag (no drawing).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Thrown item renderer.
 */
public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T>
{
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context contextIn, float scaleIn, boolean fullBrightIn)
    {
        super(contextIn);
        this.scale = scaleIn;
        this.fullBright = fullBrightIn;
    }

    @Override
    public ResourceLocation m_5478_(T entityIn)
    {
        return TextureAtlas.f_118260_;
    }
}
