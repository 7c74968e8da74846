/*
 * Replaces the inherited render step with its own two-mode drawing of the ice overlay. While
 * IceForm is active, the four named model parts are flagged true and the overlay is drawn.
 * Otherwise, while FrostWalk is active, the same four parts are flagged false before drawing.
 * Nothing is drawn when m_20145_ is true or when neither ability applies. The texture follows the
 * player's skin model, and the key given to the elemental form check is IceForm.KEY.
 */
package fr.telberio.devilfruits.client.layers.logias;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.abstracts.AbstractElementalFormLayer;
import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.FrostWalk;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class IceFormLayer extends AbstractElementalFormLayer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/ice_form.png");
    public static final ResourceLocation TEXTURE_SLIM = new ResourceLocation("devilfruits", "textures/entity/layers/ice_form_slim.png");

    public IceFormLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, HumanoidModel<LivingEntity> modelIn) {
        super(rendererIn, modelIn);
    }
    /**
     * The inherited method is not called, so only the branches below produce output for this
     * layer.
     */
    @Override
    public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn)
    {
        if (livingEntityIn.m_20145_())
            return;
        // IceForm is checked before FrostWalk, so when both are active the full-form branch wins.
        if (AbstractElementalForm.isElementalFormActive(livingEntityIn, getElementalFormKey(livingEntityIn))) {
            // The flags are set on every call because the FrostWalk branch sets the same four
            // parts to false. Leaving them unset here would carry that state into the ice form
            // frame.
            this.model.f_102810_.f_104207_ = true;
            this.model.f_102812_.f_104207_ = true;
            this.model.f_102811_.f_104207_ = true;
            this.model.f_102808_.f_104207_ = true;
            VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(this.getSkinTexture(livingEntityIn)));
            this.model.m_7695_(poseStackIn, vertexconsumer, this.getPackedLight(packedLightIn), OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        } else if (FrostWalk.isAbilityActive(livingEntityIn)) {
            // The same four parts get the opposite value from the ice form branch, while the rest
            // of the model stays as it is.
            this.model.f_102810_.f_104207_ = false;
            this.model.f_102812_.f_104207_ = false;
            this.model.f_102811_.f_104207_ = false;
            this.model.f_102808_.f_104207_ = false;
            // The texture and light match the ice form branch; the two branches differ only in the
            // four part flags.
            VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(this.getSkinTexture(livingEntityIn)));
            this.model.m_7695_(poseStackIn, vertexconsumer, this.getPackedLight(packedLightIn), OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public ResourceLocation getSkinTexture(LivingEntity userIn) {
        // The slim texture applies only to a Player whose entry from m_104949_ is present and
        // reports "slim". Every other case uses the standard texture.
        if (userIn instanceof Player && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()).m_105336_().equals("slim"))
        {
            return TEXTURE_SLIM;
        }
        return TEXTURE;
    }

    @Override
    public ResourceLocation getElementalFormKey(LivingEntity userIn) {
        return IceForm.KEY;
    }
}
