/*
 * Supplies the thunder god transformation's geometry, animations and render type, and picks a
 * texture each time it is asked. The choices are the transformed client player's m_108560_, a
 * three-frame charged texture indexed by getCurrentFrame, or the plain texture.
 * setCustomAnimations hides the skirt and hand-item bones, and shows BackDrums only when the user
 * is a Player whose m_7500_ returns true.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.ThunderGodEntity;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import software.bernie.geckolib.core.animation.AnimationState;

public class ThunderGodModel extends AbstractTransformationModel<ThunderGodEntity> {
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/transformations/thunder_god.png");
    /**
     * The charged frames are indexed by getCurrentFrame, so its result must stay between 0 and 2,
     * matching getFrameCount's 3.
     */
    public static ResourceLocation CHARGED_TEXTURE_0 = new ResourceLocation("devilfruits", "textures/entity/transformations/thunder_god_charged0.png");
    public static ResourceLocation CHARGED_TEXTURE_1 = new ResourceLocation("devilfruits", "textures/entity/transformations/thunder_god_charged1.png");
    public static ResourceLocation CHARGED_TEXTURE_2 = new ResourceLocation("devilfruits", "textures/entity/transformations/thunder_god_charged2.png");
    public static ResourceLocation[] TEXTURES = new ResourceLocation[]{CHARGED_TEXTURE_0, CHARGED_TEXTURE_1, CHARGED_TEXTURE_2};
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits", "geo/transformations/thunder_god.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/transformations/thunder_god.animation.json");

    @Override
    public ResourceLocation getTexture(ThunderGodEntity transformationEntityIn) {
        // The skin-layer branch wins over the charged one. If a skin layer is requested for a user
        // that is not a client player, the request falls through to the charged check. TEXTURE is
        // returned only when neither branch returns.
        if(transformationEntityIn.isRenderingUserSkinLayer() && transformationEntityIn.getTransformedUser() instanceof AbstractClientPlayer) {
            AbstractClientPlayer transformedPlayer = (AbstractClientPlayer) transformationEntityIn.getTransformedUser();
            return transformedPlayer.m_108560_();
        }
        if(transformationEntityIn.isRenderingChargedLayer()) {
            // For example, a frame index of 1 returns CHARGED_TEXTURE_1.
            return TEXTURES[getCurrentFrame()];
        }
        return TEXTURE;
    }

    @Override
    public RenderType getRenderType(ThunderGodEntity transformationEntityIn, ResourceLocation textureIn) {
        // Whichever texture getTexture picked, including the player's own, is drawn with the
        // render type from RenderType.m_110473_.
        return RenderType.m_110473_(textureIn);
    }

    @Override
    public ResourceLocation getModel(ThunderGodEntity transformationEntityIn) {
        return MODEL;
    }

    protected int getFrameInterval() {
        // Not called within this class. It is kept alongside getFrameCount, whose 3 matches the
        // TEXTURES entries.
        return 20;
    }

    public int getFrameCount() {
        return 3;
    }

    @Override
    public ResourceLocation getAnimation(ThunderGodEntity transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(ThunderGodEntity animatableIn, long instanceIdIn, AnimationState<ThunderGodEntity> animationStateIn) {
        // These three bones are hidden on every pass, whatever the user.
        this.getAnimationProcessor().getBone("skirt").setHidden(true);
        this.getAnimationProcessor().getBone("RightHandItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftHandItem").setHidden(true);
        // The pattern binds player only when the user is a Player. hasTransformedEntity is tested
        // first. If any condition fails, the else branch hides BackDrums, so its state is written
        // on every pass.
        if(animatableIn.hasTransformedEntity() && animatableIn.getTransformedUser() instanceof Player player && player.m_7500_()) {
            this.getAnimationProcessor().getBone("BackDrums").setHidden(false);
        }
        else {
            this.getAnimationProcessor().getBone("BackDrums").setHidden(true);
        }
    }
}
