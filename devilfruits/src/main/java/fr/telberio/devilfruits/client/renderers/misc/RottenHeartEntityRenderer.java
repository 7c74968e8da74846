/*
 * Draws a RottenHeartEntity as the rotten heart item's baked model, with the same offset and yaw
 * turn as the heart renderer but a constant 1.6F factor and no pulse. One stack is shared by every
 * instance, and the model is fetched on each call.
 */
package fr.telberio.devilfruits.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.common.entities.misc.RottenHeartEntity;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class RottenHeartEntityRenderer extends EntityRenderer<RottenHeartEntity> {

    /**
     * Evaluated once in the static initializer, so ItemsRegistry.ROTTEN_HEART_ITEM must already
     * yield its item when the class loads.
     */
    public static final ItemStack DEFAULT_ROTTEN_HEART_ITEM_STACK = ItemsRegistry.ROTTEN_HEART_ITEM.get().m_7968_();

    public RottenHeartEntityRenderer(EntityRendererProvider.Context contextIn) {
        super(contextIn);
    }

    @Override
    public ResourceLocation m_5478_(RottenHeartEntity entityIn) {
        return InventoryMenu.f_39692_;
    }

    @Override
    public void m_7392_(RottenHeartEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        poseStackIn.m_85836_();
        BakedModel bakedmodel = Minecraft.m_91087_().m_91291_().m_174264_(DEFAULT_ROTTEN_HEART_ITEM_STACK, entityIn.m_9236_(), null, entityIn.m_19879_());
        poseStackIn.m_85841_(1.6F, 1.6F, 1.6F);
        // Because this follows m_85841_ on the same stack, the 0.171 offset is given in the space
        // left by that 1.6F call.
        poseStackIn.m_252880_(0.0f, 0.171f, 0.0f);
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(entityYawIn));
        Minecraft.m_91087_().m_91291_().m_115143_(DEFAULT_ROTTEN_HEART_ITEM_STACK, ItemDisplayContext.GROUND, false, poseStackIn, bufferIn, packedLightIn, OverlayTexture.f_118083_, bakedmodel);
        poseStackIn.m_85849_();
        // Runs after m_85849_, so the base class sees the pose as it was passed in.
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
    }
}
