// Stand-in for Minecraft's PlayerRenderer: a living renderer with the (default or slim) player model.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Player renderer.
 */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>
{
    public PlayerRenderer(EntityRendererProvider.Context contextIn, boolean slimIn)
    {
        // Adds no layers here; Minecraft's player renderer adds armor, held-item and cape layers.
        super(contextIn, new PlayerModel<>(LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0.0F), slimIn), 64, 64).m_171564_(), slimIn), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer entityIn)
    {
        return entityIn.m_108560_();
    }
}
