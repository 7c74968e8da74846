/*
 * Picks the Boundman transformation's texture and wide or slim geometry from the entity it wraps.
 * On each animation pass it shows or hides alternate arm bones according to what the global and
 * arms animation controllers are playing, and the held-item bones are hidden. Texture, geometry
 * and bone visibility are worked out again on every call, so nothing carries over between frames.
 */
package fr.telberio.devilfruits.client.models.transformations.gears;

import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * <p>{@link GeoModel} used to render the Boundman transformation.</p>
 */
public class BoundmanModel extends AbstractTransformationModel<Boundman> {

    public static ResourceLocation MODEL_WIDE = new ResourceLocation("devilfruits", "geo/transformations/gears/boundman.wide.geo.json");
    public static ResourceLocation MODEL_SLIM = new ResourceLocation("devilfruits", "geo/transformations/gears/boundman.slim.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/transformations/gears/boundman.animation.json");

    @Override
    public ResourceLocation getTexture(Boundman transformationEntityIn) {
        if (transformationEntityIn.getTransformedUser() instanceof AbstractClientPlayer) {
            return ((AbstractClientPlayer) transformationEntityIn.getTransformedUser()).m_108560_();
        }
        // The fallback keys on the transformation entity's own m_20148_, while getModel keys its
        // fallback on the user.
        return DefaultPlayerSkin.m_118627_(transformationEntityIn.m_20148_());
    }

    @Override
    public ResourceLocation getModel(Boundman transformationEntityIn) {
        // When no transformed entity exists the transformation itself is used, so the lookups
        // always have an entity.
        LivingEntity transformedUser = transformationEntityIn.hasTransformedEntity() ? transformationEntityIn.getTransformedUser() : transformationEntityIn;
        // A client player's own skin model name is used when known, matching its texture; else the
        // default lookup. "slim" selects the slim geometry. Every other result uses the wide one.
        String modelName = DefaultPlayerSkin.m_118629_(transformedUser.m_20148_());
        // Each step of the chain guards the next, so a null m_91403_ or a null m_104949_ result
        // keeps the default name instead of reaching m_105336_.
        if (transformedUser instanceof AbstractClientPlayer && Minecraft.m_91087_().m_91403_() != null && Minecraft.m_91087_().m_91403_().m_104949_(transformedUser.m_20148_()) != null) {
            modelName = Minecraft.m_91087_().m_91403_().m_104949_(transformedUser.m_20148_()).m_105336_();
        }
        if (modelName.equals("slim")) {
            return MODEL_SLIM;
        } else {
            return MODEL_WIDE;
        }
    }

    @Override
    public ResourceLocation getAnimation(Boundman transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Boundman animatableIn, long instanceIdIn, AnimationState<Boundman> animationStateIn) {
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        this.getAnimationProcessor().getBone("ItemLeft").setHidden(true);
        this.getAnimationProcessor().getBone("ItemRight").setHidden(true);

        // Hide Arms
        AnimationController<?> global = animatableIn.getController("global");
        AnimationController<?> arms = animatableIn.getController("arms");
        // True hides the bone: CulverinArms shows only while the global controller is RUNNING
        // "culverin"; a missing controller, no current animation or any other state keeps it
        // hidden.
        boolean culverinArms = global == null || global.getCurrentAnimation() == null || global.getAnimationState() != AnimationController.State.RUNNING || !global.getCurrentAnimation().animation().name().equals("culverin");
        // A missing arms controller or current animation becomes the empty string, which matches
        // none of the names below and so hides GatlingArms.
        String armsAnimation = (arms != null && arms.getCurrentAnimation() != null) ? arms.getCurrentAnimation().animation().name() : "";
        // Unlike the culverin check, this one ignores the controller's state, so GatlingArms shows
        // whenever the current arms animation is one of the four kong names, such as kong_gatling,
        // even when it is not RUNNING.
        boolean gatlingArms = !armsAnimation.equals("kong_organ.start") && !armsAnimation.equals("kong_organ.active") && !armsAnimation.equals("kong_organ.strike") && !armsAnimation.equals("kong_gatling");
        this.getAnimationProcessor().getBone("CulverinArms").setHidden(culverinArms);
        this.getAnimationProcessor().getBone("GatlingArms").setHidden(gatlingArms);

        if (animatableIn.getTransformedUser() instanceof AbstractClientPlayer && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()).m_105336_().equals("slim")) {
        }
    }
}
