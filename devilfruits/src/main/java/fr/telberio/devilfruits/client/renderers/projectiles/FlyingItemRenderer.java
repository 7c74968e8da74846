/*
 * Draws a thrown item stack through the game's item renderer rather than through a model. m_7392_
 * shifts the item by 0.2 with m_252880_, turns it by -entityYawIn about Axis.f_252392_, and adds a
 * spin about Axis.f_252495_ while isRotating() is true. It then draws getFlyingItemStack() in the
 * THIRD_PERSON_RIGHT_HAND context with the given light and the entity's m_19879_() value.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.common.entities.projectiles.FlyingItemEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

public class FlyingItemRenderer extends EntityRenderer<FlyingItemEntity>
{
    public FlyingItemRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
    }

    @Override
    public ResourceLocation m_5478_(FlyingItemEntity pEntity)
    {
        return InventoryMenu.f_39692_;
    }

    @Override
    public void m_7392_(FlyingItemEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
        poseStackIn.m_85836_();
        poseStackIn.m_252880_(0.0F, 0.2F, 0.0F);
        poseStackIn.m_252781_(Axis.f_252392_.m_252977_(-entityYawIn));
        if (entityIn.isRotating())
            poseStackIn.m_252781_(Axis.f_252495_.m_252977_(40 * (entityIn.f_19797_ % 360)));
        Minecraft.m_91087_().m_91291_().m_269128_(entityIn.getFlyingItemStack(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLightIn, OverlayTexture.f_118083_, poseStackIn, bufferIn, entityIn.m_9236_(), entityIn.m_19879_());
        poseStackIn.m_85849_();
    }
}
