/*
 * Draws the light form overlay through the inherited render step, then adds a trail of fading
 * afterimages when m_20142_ is true, m_20145_ is false and LightForm is active. The number of
 * afterimages comes from the entity's value of the f_22279_ attribute. canRenderLayer also allows
 * the layer while the user's "global" animation controller plays either light-shift animation,
 * even if the base class would refuse. The texture follows the skin model and the packed light is
 * fixed.
 */
package fr.telberio.devilfruits.client.layers.logias;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.abstracts.AbstractElementalFormLayer;
import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightForm;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.core.animation.AnimationController;

public class LightFormLayer extends AbstractElementalFormLayer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/light_form.png");
    public static final ResourceLocation TEXTURE_SLIM = new ResourceLocation("devilfruits", "textures/entity/layers/light_form_slim.png");

    public LightFormLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, HumanoidModel<LivingEntity> modelIn) {
        super(rendererIn, modelIn);
    }

    @Override
    public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn)
    {
        // The base overlay is drawn first, so the afterimages are added on top of it rather than
        // replacing it.
        super.m_6494_(poseStackIn, bufferIn, packedLightIn, livingEntityIn, limbSwingIn, limbSwingAmountIn, partialTickIn, ageInTicksIn, netHeadYawIn, headPitchIn);

        if (livingEntityIn.m_20142_() && !livingEntityIn.m_20145_() && AbstractElementalForm.isElementalFormActive(livingEntityIn, this.getElementalFormKey(livingEntityIn))) {
            double speedValue = livingEntityIn.m_21133_(Attributes.f_22279_);
            // The attribute value is multiplied by 20 and truncated, then clamped to 0..10. A
            // value of 0.13 gives 2.6, which becomes 2 images, while 0.5 or more gives the maximum
            // of 10.
            int imageCount = MathHelper.clamp((int) (speedValue * 10d * 2), 0, 10);

            VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(this.getSkinTexture(livingEntityIn)));

            // Paired with m_85849_ after the loop so that the offsets accumulated inside it stay
            // within this block.
            poseStackIn.m_85836_();

            // Each afterimage is shifted further back and drawn more transparent
            for (int i = 0; i < imageCount; i++)
            {
                // Offsets accumulate, because nothing resets them between iterations, so image i
                // sits (i + 1) * 0.25 along z.
                poseStackIn.m_85837_(0, 0, 0.25);
                // Alpha falls linearly from 1 toward 0. With imageCount 4 the four images get 1,
                // 0.75, 0.5 and 0.25. When imageCount is 0 the loop never runs, so the division is
                // never reached.
                this.model.m_7695_(poseStackIn, vertexconsumer, this.getPackedLight(packedLightIn), OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, MathHelper.clamp(1.0f - (float) i / imageCount, 0f, 1f));
            }

            poseStackIn.m_85849_();
        }
    }

    @Override
    public boolean canRenderLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn)
    {
        AnimationController<? extends AnimatedHuman> animationController = null;
        // Without a user menu or animated human, the controller stays null and only the base class
        // decides.
        UserMenuInterface userMenu = playerIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null && userMenu.getAnimatedHuman() != null)
            animationController = ((AnimatedHuman) (Object) userMenu.getAnimatedHuman()).getAnimationController("global");
        // Only the exact names "light_form.light_shift.start" and "light_form.light_shift.end"
        // count, and a controller with no current animation yields false.
        boolean hasLightShiftAnimation = animationController != null && animationController.getCurrentAnimation() != null && (animationController.getCurrentAnimation().animation().name().equals("light_form.light_shift.start") || animationController.getCurrentAnimation().animation().name().equals("light_form.light_shift.end"));
        // Either light-shift animation forces true; otherwise the answer is whatever the inherited
        // check returns.
        return hasLightShiftAnimation || super.canRenderLayer(playerIn, renderedHandIn, itemStackIn);
    }

    @Override
    public ResourceLocation getSkinTexture(LivingEntity userIn) {
        // The slim texture is chosen only for a Player with an entry from m_104949_ that reports
        // "slim". All other entities use the standard texture.
        if (userIn instanceof Player && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()).m_105336_().equals("slim"))
        {
            return TEXTURE_SLIM;
        }
        return TEXTURE;
    }

    @Override
    public ResourceLocation getElementalFormKey(LivingEntity userIn) {
        return LightForm.KEY;
    }

    /**
     * The value is constant, and because the afterimage loop also calls this, the trail is lit the
     * same way as the base overlay.
     */
    @Override
    public int getPackedLight(int currentPackedLightIn) {
        return 0xF000F0;
    }
}
