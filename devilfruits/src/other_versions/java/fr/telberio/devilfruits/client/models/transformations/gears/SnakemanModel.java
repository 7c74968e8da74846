/*
 * Picks the Snakeman transformation's texture and wide or slim geometry from the entity it wraps.
 * On each animation pass it toggles three alternate fist bones from the running animations of the
 * global and arms controllers, and it hides the held-item bones. A black_mamba animation on the
 * arms controller drives all three bones, while jet_culverin on the global controller drives only
 * the short fists.
 */
package fr.telberio.devilfruits.client.models.transformations.gears;

import fr.telberio.devilfruits.common.entities.transformations.gears.Snakeman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * <p>{@link GeoModel} used to render the Snakeman transformation.</p>
 */
public class SnakemanModel extends AbstractTransformationModel<Snakeman> {

    public static ResourceLocation MODEL_WIDE = new ResourceLocation("devilfruits", "geo/transformations/gears/snakeman.wide.geo.json");
    public static ResourceLocation MODEL_SLIM = new ResourceLocation("devilfruits", "geo/transformations/gears/snakeman.slim.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/transformations/gears/snakeman.animation.json");

    @Override
    public ResourceLocation getTexture(Snakeman transformationEntityIn) {
        if (transformationEntityIn.getTransformedUser() instanceof AbstractClientPlayer) {
            return ((AbstractClientPlayer) transformationEntityIn.getTransformedUser()).m_108560_();
        }
        // The fallback keys on the transformation entity's own m_20148_; getModel uses the user's.
        return DefaultPlayerSkin.m_118627_(transformationEntityIn.m_20148_());
    }

    @Override
    public ResourceLocation getModel(Snakeman transformationEntityIn) {
        // Without a transformed entity the transformation itself stands in.
        LivingEntity transformedUser = transformationEntityIn.hasTransformedEntity() ? transformationEntityIn.getTransformedUser() : transformationEntityIn;
        // A client player uses its own skin model, anything else the default lookup. "slim" picks
        // MODEL_SLIM. Anything else picks MODEL_WIDE.
        String modelName = DefaultPlayerSkin.m_118629_(transformedUser.m_20148_());
        if (transformedUser instanceof AbstractClientPlayer) {
            PlayerInfo playerInfo = Minecraft.m_91087_().m_91403_().m_104949_(transformedUser.m_20148_());
            // A null lookup result keeps the default model name, so a client player missing from
            // that lookup still gets a geometry.
            if (playerInfo != null) {
                modelName = playerInfo.m_105336_();
            }
        }
        if (modelName.equals("slim")) {
            return MODEL_SLIM;
        } else {
            return MODEL_WIDE;
        }
    }

    @Override
    public ResourceLocation getAnimation(Snakeman transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Snakeman animatableIn, long instanceIdIn, AnimationState<Snakeman> animationStateIn) {
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // These are set after the base call on every pass, so the item bones stay hidden on each
        // frame.
        this.getAnimationProcessor().getBone("ItemLeft").setHidden(true);
        this.getAnimationProcessor().getBone("ItemRight").setHidden(true);

        // Hide Arms
        AnimationController<?> global = animatableIn.getController("global");
        AnimationController<?> arms = animatableIn.getController("arms");
        // Hidden unless the global controller is RUNNING jet_culverin or the arms controller is
        // RUNNING black_mamba.start or black_mamba.strike; either one alone shows G4_ZigZagFists.
        boolean culverinArms = (global == null || global.getCurrentAnimation() == null || global.getAnimationState() != AnimationController.State.RUNNING || !global.getCurrentAnimation().animation().name().equals("jet_culverin")) && (arms == null || arms.getCurrentAnimation() == null || arms.getAnimationState() != AnimationController.State.RUNNING || !(arms.getCurrentAnimation().animation().name().equals("black_mamba.start") || arms.getCurrentAnimation().animation().name().equals("black_mamba.strike")));
        // Hidden unless the arms controller is RUNNING black_mamba.start or black_mamba.strike; a
        // missing controller, no current animation or any other state hides it.
        boolean longCulverinArms = arms == null || arms.getCurrentAnimation() == null || arms.getAnimationState() != AnimationController.State.RUNNING || !(arms.getCurrentAnimation().animation().name().equals("black_mamba.start") || arms.getCurrentAnimation().animation().name().equals("black_mamba.strike"));
        // BarrageArms shares this flag, so it appears and disappears together with
        // G4_LongZigZagFists.
        boolean bossArms = longCulverinArms;
        // For example, during black_mamba.strike all three bones show; during jet_culverin alone
        // only G4_ZigZagFists shows; with nothing running all three are hidden.
        this.getAnimationProcessor().getBone("G4_ZigZagFists").setHidden(culverinArms);
        this.getAnimationProcessor().getBone("G4_LongZigZagFists").setHidden(longCulverinArms);
        this.getAnimationProcessor().getBone("BarrageArms").setHidden(bossArms);

        if (animatableIn.getTransformedUser() instanceof AbstractClientPlayer && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()).m_105336_().equals("slim")) {
        }
    }
}
