/*
 * Draws a trail of translucent copies of a humanoid model behind an entity whose lightning
 * elemental form is active, on top of what the parent layer renders. The render method defers to
 * the superclass first; then, if the entity passes its state and movement checks, it takes the
 * texture from getSkinTexture and the light from getPackedLight and stacks the copies.
 * getElementalFormKey ties the activity check to LightningForm.KEY.
 */
package fr.telberio.devilfruits.client.layers.logias;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.abstracts.AbstractElementalFormLayer;
import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningForm;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class LightningFormLayer extends AbstractElementalFormLayer {
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/lightning_form.png");
    public static final ResourceLocation TEXTURE_SLIM = new ResourceLocation("devilfruits", "textures/entity/layers/lightning_form_slim.png");

    public LightningFormLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, HumanoidModel<LivingEntity> modelIn) {
        super(rendererIn, modelIn);
    }

    @Override
    public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
        // The superclass pass runs every frame, whatever the checks below decide, so the trail is
        // only ever added on top of it.
        super.m_6494_(poseStackIn, bufferIn, packedLightIn, livingEntityIn, limbSwingIn, limbSwingAmountIn, partialTickIn, ageInTicksIn, netHeadYawIn, headPitchIn);
        // The movement value must exceed 0.03 as well as passing the three entity checks, so an
        // entity standing still gets no trail even with the form active.
        if (livingEntityIn.m_20142_() && livingEntityIn.m_20184_().m_82556_() > 0.03F && !livingEntityIn.m_20145_() && AbstractElementalForm.isElementalFormActive(livingEntityIn, getElementalFormKey(livingEntityIn))) {
            double speedValue = livingEntityIn.m_21133_(Attributes.f_22279_);
            // Copy count is the attribute value times 20, truncated and capped at 10. A value of
            // 0.1 gives 2 copies, 0.5 or more gives 10, and anything under 0.05 gives 0. A count
            // of 0 skips the loop, so the division by imageCount is never reached.
            int imageCount = MathHelper.clamp( (int) (speedValue * 10 * 2), 0, 10);
            VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(getSkinTexture(livingEntityIn)));
            poseStackIn.m_85836_();
            for (int i = 0; i < imageCount; i++) {
                // The offsets build on one another, so each copy sits 0.25 further along z than
                // the one before. Opacity falls linearly: with 4 copies the alphas are 1, 0.75,
                // 0.5 and 0.25.
                poseStackIn.m_85837_(0, 0, 0.25D);
                model.m_7695_(poseStackIn, vertexconsumer, getPackedLight(packedLightIn), OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, MathHelper.clamp(1 - ((float) i / (float) imageCount), 0.0F, 1.0F));
            }
            poseStackIn.m_85849_();
        }
    }

    /**
     * @param userIn The entity that will be rendered with this texture
     * @return The proper skin for either a regular or slim player
     */
    @Override
    public ResourceLocation getSkinTexture(LivingEntity userIn) {
        // Only a player can get the slim texture, and only when the client lookup by UUID finds an
        // entry whose model name is "slim". A missing entry or any other name gives the regular
        // texture.
        if (userIn instanceof Player && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()).m_105336_().equals("slim")) {
            return TEXTURE_SLIM;
        }
        return TEXTURE;
    }

    @Override
    public ResourceLocation getElementalFormKey(LivingEntity userIn) { return LightningForm.KEY; }

    /**
     * Ignores the incoming light and returns a fixed value, so the overlay's brightness does not
     * change with the scene.
     */
    @Override
    public int getPackedLight(int currentPackedLightIn) { return 0xF000F0; }
}
