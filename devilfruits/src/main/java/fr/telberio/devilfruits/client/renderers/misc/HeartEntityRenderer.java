/*
 * Draws a HeartEntity as the heart item's baked model, with a size factor that rises and falls
 * with the entity's f_19797_ counter and a turn taken from entityYawIn. All instances share one
 * item stack, and the model is fetched again on every call.
 */
package fr.telberio.devilfruits.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.common.entities.misc.HeartEntity;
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

public class HeartEntityRenderer extends EntityRenderer<HeartEntity> {

    /**
     * Built once during class initialization, so ItemsRegistry.HEART_ITEM must already yield its
     * item when this class is first loaded.
     */
    public static final ItemStack DEFAULT_HEART_ITEM_STACK = ItemsRegistry.HEART_ITEM.get().m_7968_();

    public HeartEntityRenderer(EntityRendererProvider.Context contextIn) {
        super(contextIn);
    }

    @Override
    public ResourceLocation m_5478_(HeartEntity entityIn) {
        return InventoryMenu.f_39692_;
    }

    @Override
    public void m_7392_(HeartEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        poseStackIn.m_85836_();
        BakedModel bakedmodel = Minecraft.m_91087_().m_91291_().m_174264_(DEFAULT_HEART_ITEM_STACK, entityIn.m_9236_(), null, entityIn.m_19879_());
        float scaleFacor = 0.25F * ((entityIn.f_19797_ % 50) / 50.0F);
        // The pulse term 0.1 + 0.1·sin(0.16·f_19797_) stays between 0 and 0.2 and repeats about
        // every 39.3 counts. At f_19797_ = 10, sin(1.6) ≈ 0.9996 gives about 0.2, so the factor on
        // the next line is near 1.8.
        scaleFacor = 0.1F + 0.1F * (float)Math.sin((double)((float)entityIn.f_19797_ * 0.16F));
        poseStackIn.m_85841_(1.6F + scaleFacor, 1.6F + scaleFacor, 1.6F + scaleFacor);
        // This follows m_85841_ on the same stack, so the 0.171 offset is given in the space left
        // by the 1.6–1.8 factor.
        poseStackIn.m_252880_(0.0f, 0.171f, 0.0f);
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(entityYawIn));
        Minecraft.m_91087_().m_91291_().m_115143_(DEFAULT_HEART_ITEM_STACK, ItemDisplayContext.GROUND, false, poseStackIn, bufferIn, packedLightIn, OverlayTexture.f_118083_, bakedmodel);
        poseStackIn.m_85849_();
        // The super call comes after m_85849_, outside the span begun by m_85836_, so the
        // transforms above do not reach it.
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
    }

}
