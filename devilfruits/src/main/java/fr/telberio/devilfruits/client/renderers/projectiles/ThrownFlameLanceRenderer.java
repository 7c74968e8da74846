/*
 * Draws a thrown flame lance with ThrownFlameLanceModel, cycling through four textures to animate
 * it. m_5478_ picks the current frame from Blaze3D.m_83640_(). m_7392_ builds a RenderType for
 * that frame on each call, orients the model from the entity's rotation values and partialTickIn,
 * and draws it with the fixed light value 15728880.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.Blaze3D;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.projectiles.ThrownFlameLanceModel;
import fr.telberio.devilfruits.common.entities.projectiles.ThrownFlameLance;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ThrownFlameLanceRenderer extends EntityRenderer<ThrownFlameLance>
{
    public static final ResourceLocation[] TEXTURES = new ResourceLocation[]
            {
                    new ResourceLocation("devilfruits", "textures/entity/projectiles/thrown_flame_lance_1.png"),
                    new ResourceLocation("devilfruits", "textures/entity/projectiles/thrown_flame_lance_2.png"),
                    new ResourceLocation("devilfruits", "textures/entity/projectiles/thrown_flame_lance_3.png"),
                    new ResourceLocation("devilfruits", "textures/entity/projectiles/thrown_flame_lance_4.png")
            };

    protected final ThrownFlameLanceModel<ThrownFlameLance> model_;

    public ThrownFlameLanceRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
        model_ = new ThrownFlameLanceModel<>(contextIn.m_174023_(ThrownFlameLanceModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ThrownFlameLance entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
        poseStackIn.m_85836_();
        // Both rotations use m_14179_ with partialTickIn: one about Axis.f_252436_ from f_19859_
        // and m_146908_() minus 90, and one about Axis.f_252403_ from f_19860_ and m_146909_().
        // The -0.4 offset and a further 90 about f_252436_ follow them.
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTickIn, entityIn.f_19859_, entityIn.m_146908_()) - 90.0F));
        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTickIn, entityIn.f_19860_, entityIn.m_146909_()) + 0.0F));
        poseStackIn.m_85837_(0.0, -0.4, 0.0);
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(90f));
        model_.m_6973_(entityIn, 0.0F, 0.0F, 0.0F, entityYawIn, 0.0F);
        // This is made on each call rather than held in a static field, because the texture from
        // m_5478_ changes as the frame advances.
        RenderType renderType = RenderType.m_110458_(this.m_5478_(entityIn));
        model_.m_7695_(poseStackIn, bufferIn.m_6299_(renderType), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ThrownFlameLance entityIn)
    {
        // Cycles through the animation frames, one every 5 ticks
        int currentTick = (int) (Blaze3D.m_83640_() * 20.0);
        // The index ignores the entity, so every lance shows the same frame at the same moment.
        // For m_83640_() = 1.3, currentTick is 26, 26 / 5 = 5, and 5 % 4 = 1, which selects
        // thrown_flame_lance_2.png.
        int index = currentTick / 5 % TEXTURES.length;
        return TEXTURES[index];
    }
}
