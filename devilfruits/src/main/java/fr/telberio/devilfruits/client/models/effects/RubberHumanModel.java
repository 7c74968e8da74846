/*
 * Supplies the GeckoLib geometry, animations and texture for the rubber-body human and, on each
 * frame, feeds it Molang values and bone visibility. The texture switches to a per-player entry
 * from GeoSunGodLayer.PLAYER_TEXTURES while the wearer is in GEAR5. applyMolangQueries publishes
 * head pitch, head yaw relative to the body, and the stretch factor from RubberBody.
 * setCustomAnimations hides held-item, armour and effect bones, and shows the gatling arms only
 * during gatling animations. For client players it also shows the GEAR5 bones and the arm bones
 * that match the skin model.
 */
package fr.telberio.devilfruits.client.models.effects;

import fr.telberio.devilfruits.client.layers.animated_human.GeoSunGodLayer;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.GeoAnimatedHumanModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.molang.MolangParser;

public class RubberHumanModel extends GeoAnimatedHumanModel<RubberHuman> {

    /**
     * Static and shared by every instance; getModelResource and getAnimationResource return these
     * two as they are, whatever entity is passed.
     */
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits", "geo/effects/rubber_body.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/effects/rubber_body.animation.json");

    @Override
    public ResourceLocation getTextureResource(RubberHuman animatedHumanIn) {
        // The null check comes first, so Gear2.getActiveGear and the UUID lookup only ever see a
        // real entity; a GEAR5 wearer with no stored texture falls back to the parent model's
        // texture.
        if(animatedHumanIn.getHumanEntity() != null && Gear2.getActiveGear(animatedHumanIn.getHumanEntity()) == Gear2.Gears.GEAR5 && GeoSunGodLayer.PLAYER_TEXTURES.containsKey(animatedHumanIn.getHumanEntity().m_20148_())) {
            return GeoSunGodLayer.PLAYER_TEXTURES.get(animatedHumanIn.getHumanEntity().m_20148_());
        } else {
            return super.getTextureResource(animatedHumanIn);
        }
    }

    @Override
    public ResourceLocation getModelResource(RubberHuman animatedHumanIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(RubberHuman animatedHumanIn) {
        return ANIMATIONS;
    }

    @Override
    public void applyMolangQueries(RubberHuman animatableIn, double animTimeIn) {
        super.applyMolangQueries(animatableIn, animTimeIn);
        MolangParser parser = MolangParser.INSTANCE;
        parser.setMemoizedValue("query.head_x_rot", () -> animatableIn.m_5686_(1));
        parser.setMemoizedValue("query.head_y_rot", () -> {
            double headYRot = animatableIn.m_5675_(1);
            double bodyYRot = Mth.m_14189_(1, animatableIn.f_20884_, animatableIn.f_20883_);
            // Both angles are wrapped into the range 0 to 360 before subtracting, so the result
            // lies strictly between -360 and 360: a head yaw of 370 becomes 10, a body yaw of -20
            // becomes 340, giving -330.
            headYRot -= 360 * Math.floor(headYRot / 360);
            bodyYRot -= 360 * Math.floor(bodyYRot / 360);
            return headYRot - bodyYRot;
        });
        // Uses the linked human entity when there is one, otherwise the rubber human itself cast
        // to LivingEntity, so the stretch factor is always read from some entity.
        parser.setMemoizedValue("query.stretch_factor", () -> RubberBody.getStretchFactor(animatableIn.hasHumanEntity() ? animatableIn.getHumanEntity() : (LivingEntity) animatableIn));
    }

    @Override
    public void setCustomAnimations(RubberHuman animatedHumanIn, long instanceIdIn, AnimationState<RubberHuman> animationStateIn) {

        // Held-item and armour bones are hidden on every call, whatever entity is rendered, so the
        // model shows neither held items nor armour.
        this.getAnimationProcessor().getBone("itemRightHand").setHidden(true);
        this.getAnimationProcessor().getBone("itemLeftHand").setHidden(true);

        this.getAnimationProcessor().getBone("armorLeftFoot").setHidden(true);
        this.getAnimationProcessor().getBone("armorRightFoot").setHidden(true);
        this.getAnimationProcessor().getBone("armorLeftLeg").setHidden(true);
        this.getAnimationProcessor().getBone("armorRightLeg").setHidden(true);
        this.getAnimationProcessor().getBone("armorBody").setHidden(true);
        this.getAnimationProcessor().getBone("armorLowerBody").setHidden(true);
        this.getAnimationProcessor().getBone("armorRightArm").setHidden(true);
        this.getAnimationProcessor().getBone("armorLeftArm").setHidden(true);
        this.getAnimationProcessor().getBone("armorHead").setHidden(true);

        AnimationController<?> globalController = animatedHumanIn.getAnimationController("global");
        // With no global controller or no current animation the name is the empty string, which
        // matches none of the three gatling names, so the gatling arms stay hidden.
        String globalAnimationName = globalController != null && globalController.getCurrentAnimation() != null ? globalController.getCurrentAnimation().animation().name() : "";
        boolean shouldHideGatlingArms = !globalAnimationName.equals("base.gatling") && !globalAnimationName.equals("gear3.giant_gatling.basic") && !globalAnimationName.equals("gear3.giant_gatling.mastered");

        this.getAnimationProcessor().getBone("GatlingArms").setHidden(shouldHideGatlingArms);

        // These four bones are hidden for every human entity, player or not.
        this.getAnimationProcessor().getBone("RightSmokeHeadStart").setHidden(true);
        this.getAnimationProcessor().getBone("LeftSmokeHeadStart").setHidden(true);
        this.getAnimationProcessor().getBone("ExternalLeftFist").setHidden(true);
        this.getAnimationProcessor().getBone("ExternalRightFist").setHidden(true);

        // The gear and skin bones below are only touched for client players; for any other human
        // entity this method leaves their visibility as it was.
        if(animatedHumanIn.getHumanEntity() instanceof AbstractClientPlayer) {
            Gear2.Gears activeGear = Gear2.getActiveGear(animatedHumanIn.getHumanEntity());
            // Gear5Hair and Hagoromo are shown only while the active gear is GEAR5 and hidden for
            // every other gear.
            this.getAnimationProcessor().getBone("Gear5Hair").setHidden(activeGear != Gear2.Gears.GEAR5);
            this.getAnimationProcessor().getBone("Hagoromo").setHidden(activeGear != Gear2.Gears.GEAR5);

            // The body, arm and leg smoke start bones are hidden only on this player path.
            this.getAnimationProcessor().getBone("RightSmokeBodyStart").setHidden(true);
            this.getAnimationProcessor().getBone("LeftSmokeBodyStart").setHidden(true);
            this.getAnimationProcessor().getBone("RightArmSmokeStart").setHidden(true);
            this.getAnimationProcessor().getBone("LeftArmSmokeStart").setHidden(true);
            this.getAnimationProcessor().getBone("RightLegSmokeStart").setHidden(true);
            this.getAnimationProcessor().getBone("LeftLegSmokeStart").setHidden(true);
            this.getAnimationProcessor().getBone("RightSmokeHeadStart").setHidden(true);
            this.getAnimationProcessor().getBone("LeftSmokeHeadStart").setHidden(true);

            if(animatedHumanIn.getHumanEntity() instanceof AbstractClientPlayer) {
                // pick the arm textures matching the player's skin model
                PlayerInfo playerInfo = Minecraft.m_91087_().m_91403_().m_104949_(animatedHumanIn.getHumanEntity().m_20148_());
                // Each branch sets all ten slim and all ten large bones, one set hidden and the
                // other shown, so exactly one arm texture set is visible whatever an earlier call
                // left behind.
                if(playerInfo != null && playerInfo.m_105336_().equals("slim")) {
                    this.getAnimationProcessor().getBone("RightArmUpperTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("RightUpperArmLayerTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("RightForearmTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("RightForearmLayerTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftArmUpperTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftUpperArmLayerTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftForearmTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftForearmLayerTexLarge").setHidden(true);
                    this.getAnimationProcessor().getBone("ExternalRightFistLargeTexture").setHidden(true);
                    this.getAnimationProcessor().getBone("ExternalLeftFistLargeTexture").setHidden(true);

                    this.getAnimationProcessor().getBone("RightArmUpperTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("RightUpperArmLayerTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("RightForearmTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("RightForearmLayerTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftArmUpperTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftUpperArmLayerTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftForearmTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftForearmLayerTexSlim").setHidden(false);
                    this.getAnimationProcessor().getBone("ExternalRightFistSlimeTexture").setHidden(false);
                    this.getAnimationProcessor().getBone("ExternalLeftFistSlimeTexture").setHidden(false);
                } else {
                    this.getAnimationProcessor().getBone("RightArmUpperTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("RightUpperArmLayerTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("RightForearmTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("RightForearmLayerTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftArmUpperTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftUpperArmLayerTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftForearmTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("LeftForearmLayerTexSlim").setHidden(true);
                    this.getAnimationProcessor().getBone("ExternalRightFistSlimeTexture").setHidden(true);
                    this.getAnimationProcessor().getBone("ExternalLeftFistSlimeTexture").setHidden(true);

                    this.getAnimationProcessor().getBone("RightArmUpperTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("RightUpperArmLayerTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("RightForearmTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("RightForearmLayerTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftArmUpperTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftUpperArmLayerTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftForearmTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("LeftForearmLayerTexLarge").setHidden(false);
                    this.getAnimationProcessor().getBone("ExternalRightFistLargeTexture").setHidden(false);
                    this.getAnimationProcessor().getBone("ExternalLeftFistLargeTexture").setHidden(false);
                }
            }
        }
    }
}
