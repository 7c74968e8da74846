/*
 * Renders a RubberHuman through the geckolib AnimatedHumanRenderer base, with extra layers
 * registered in the constructor. Name-tag visibility and text come from the wrapped entity
 * returned by getHumanEntity rather than from the RubberHuman itself. Before each model pass,
 * preRender lets the base class set up the bones and then overrides chosen bone rotations. The
 * blocking and rubberBody poses are applied first, then the parts claimed by the current "global"
 * animation are zeroed, so those resets override the earlier poses.
 */
package fr.telberio.devilfruits.client.renderers.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.animated_human.GeoBubbleWrappedAnimatedHumanLayer;
import fr.telberio.devilfruits.client.layers.animated_human.GeoChilledLayer;
import fr.telberio.devilfruits.client.layers.animated_human.GeoRubberLightPinkLayer;
import fr.telberio.devilfruits.client.layers.animated_human.GeoRubberSteamLayer;
import fr.telberio.devilfruits.client.layers.animated_human.GeoSunGodLayer;
import fr.telberio.devilfruits.client.models.effects.RubberHumanModel;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AnimatedHumanRenderer;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.ForgeHooksClient;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationController;

/**
 * Geckolib npc renderer.
 */
public class RubberHumanRenderer extends AnimatedHumanRenderer<RubberHuman> {

    /**
     * Layers are added in the order written; the HAKI_RISE_DEPENDENCY hook runs last, so anything
     * it registers follows these five.
     */
    public RubberHumanRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new RubberHumanModel());

        this.addRenderLayer(new GeoRubberLightPinkLayer<>(this));
        this.addRenderLayer(new GeoRubberSteamLayer<>(this));
        this.addRenderLayer(new GeoSunGodLayer<>(this));
        this.addRenderLayer(new GeoChilledLayer<>(this));
        this.addRenderLayer(new GeoBubbleWrappedAnimatedHumanLayer<>(this));
        DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.onRegisterLayersOnRubberHuman(this);
    }

    /**
     * Every check runs on getHumanEntity(), so the distance, m_20163_ and team rules come from the
     * wrapped entity, not the RubberHuman.
     */
    @Override
    public boolean m_6512_(RubberHuman entityIn) {
        LivingEntity humanEntity = entityIn.getHumanEntity();
        double d0 = this.f_114476_.m_114471_(humanEntity); //This line and the if statement where it's used is to calculate if the entity is too far from the player to be rendered
        float f = humanEntity.m_20163_() ? 32.0F : 64.0F;

        // d0 is compared with the square of the limit. With f = 64 the bound is 4096, so d0 = 1600
        // (40 away) passes; with m_20163_ true the bound is 1024, and the same entity returns
        // false.
        if (d0 >= (double) (f * f)) {
            return false;
        } else {
            Minecraft minecraft = Minecraft.m_91087_();
            LocalPlayer localplayer = minecraft.f_91074_;
            // flag is the negation of m_20177_ against the local player and feeds every outcome
            // below except NEVER and the default.
            boolean flag = !humanEntity.m_20177_(localplayer);

            // Team rules apply only when the human entity is not the local player and has a team;
            // otherwise control falls through to the general check at the end.
            if (humanEntity != localplayer) {
                Team team = humanEntity.m_5647_();
                Team team1 = localplayer.m_5647_();

                if (team != null) {
                    Team.Visibility team$visibility = team.m_7470_();

                    return switch (team$visibility) {
                        case ALWAYS -> flag;
                        case NEVER -> false;
                        // With no local team the result is just flag; otherwise m_83536_ must
                        // hold, and then either m_6259_ or flag.
                        case HIDE_FOR_OTHER_TEAMS -> team1 == null ? flag : team.m_83536_(team1) && (team.m_6259_() || flag);
                        // With no local team the result is flag; otherwise m_83536_ must be false
                        // and flag must be true.
                        case HIDE_FOR_OWN_TEAM -> team1 == null ? flag : !team.m_83536_(team1) && flag;
                        // Any other visibility value shows the name without consulting flag.
                        default -> true;
                    };
                }
            }

            // Names are shown only when the GUI allows it, the human entity is not the camera, is visible to the player and carries no passenger
            return Minecraft.m_91404_() && humanEntity != minecraft.m_91288_() && flag && !humanEntity.m_20160_();
        }
    }

    /**
     * The outer m_85836_ here is matched by the m_85849_ at the end, and the inner pair wraps only
     * the text transforms. The cutoff distance is measured to the wrapped human entity, not to the
     * RubberHuman.
     */
    @Override
    protected void m_7649_(RubberHuman pEntity, Component pDisplayName, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();

        LivingEntity humanEntity = pEntity.getHumanEntity();
        double distance = this.f_114476_.m_114471_(humanEntity); // Keep track of the distance from the camera

        if (ForgeHooksClient.isNameplateInRenderDistance(humanEntity, distance)) {
            Component component = pEntity.hasHumanEntity() ? pEntity.getHumanEntity().m_5446_() : pDisplayName; // Prioritize the name of the human entity
            pPoseStack.m_85836_();
            pPoseStack.m_85837_(0.00D, 0.01D, 0.0D);
            pPoseStack.m_85841_(1.0666667F, 1.0666667F, 1.0666667F);
            // When m_20163_ is false, the text is drawn twice: first in SEE_THROUGH mode with
            // background j, then in NORMAL mode with colour -1 and background 0.
            boolean seeThrough = !humanEntity.m_20163_();
            float nameTagHeight = pEntity.m_278726_(); // Get the height of the nameTag to set the right value for the translation and not making the username float too high or too low
            // The one hard-coded name string shifts the text by -10 on y; every other name uses 0.
            int k = "deadmau5".equals(component.getString()) ? -10 : 0;
            pPoseStack.m_252880_(0.0F, nameTagHeight, 0.0F);
            pPoseStack.m_252781_(this.f_114476_.m_253208_());
            pPoseStack.m_85841_(-0.025F, -0.025F, 0.025F);
            Matrix4f matrix4f = pPoseStack.m_85850_().m_252922_();
            float f1 = Minecraft.m_91087_().f_91066_.m_92141_(0.25F); // opacity
            // The opacity is scaled to 0–255 and moved into the top byte: 0.25 gives (int)63.75 =
            // 63, so j = 63 << 24.
            int j = (int)(f1 * 255.0F) << 24; // backgroundColor
            Font font = this.m_114481_();
            // This is the negated half of m_92852_(component), divided as an int before the cast.
            // A width of 45 gives -22, so the text starts left of the centre by half its width.
            float f2 = (float)(-font.m_92852_(component) / 2);
            font.m_272077_(component, f2, (float)k, 553648127, false, matrix4f, pBuffer, seeThrough ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL, j, pPackedLight); // Username renderer

            if (seeThrough) {
                font.m_272077_(component, f2, (float)k, -1, false, matrix4f, pBuffer, Font.DisplayMode.NORMAL, 0, pPackedLight);
            }

            pPoseStack.m_85849_();
        }

        pPoseStack.m_85849_();
    }

    /**
     * Runs super.preRender first and then overwrites rotations on the bones named below. The six
     * flags start false and are only ever set to true.
     */
    @Override
    public void preRender(PoseStack poseStackIn, RubberHuman animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn,
                          VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn,
                          float greenIn, float blueIn, float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn,
                redIn, greenIn, blueIn, alphaIn);

        boolean shouldFreezeRightArm = false;
        boolean shouldFreezeLeftArm = false;
        boolean shouldFreezeRightLeg = false;
        boolean shouldFreezeLeftLeg = false;
        boolean shouldFreezeHead = false;
        boolean shouldFreezeBody = false;

        AnimationController<? extends AnimatedHuman> globalController = animatableIn.getAnimationController("global");

        // With no "global" controller, or one in STOPPED state, no part is frozen, but the
        // blocking and rubberBody poses below still apply.
        if (globalController != null && globalController.getAnimationState() != AnimationController.State.STOPPED) {
            String currentAnimation  = globalController.getCurrentAnimation() != null ? globalController.getCurrentAnimation().animation().name() : "";

            // Every animation except base.shrinked freezes the arm on the side m_5737_ returns.
            // The checks below only add flags, so this one is never undone.
            if (!currentAnimation.equals("base.shrinked")) {
                if (animatableIn.m_5737_() == HumanoidArm.RIGHT) {
                    shouldFreezeRightArm = true;
                } else {
                    shouldFreezeLeftArm = true;
                }
            }

            // Only the first matching branch runs; the gear2 and gear5 basic animations freeze all
            // six parts.
            if (currentAnimation.equals("base.gear2.basic") || currentAnimation.equals("base.gear5.basic")) {
                shouldFreezeRightArm = true;
                shouldFreezeLeftArm = true;
                shouldFreezeRightLeg = true;
                shouldFreezeLeftLeg = true;
                shouldFreezeHead = true;
                shouldFreezeBody = true;
            } else if (currentAnimation.equals("base.gear2.mastered") || currentAnimation.equals("base.gear5.mastered1")) {
                shouldFreezeRightArm = true;
                shouldFreezeLeftArm = true;
            } else if (currentAnimation.equals("base.gatling") || currentAnimation.equals("gear2.gatling")) {
                shouldFreezeRightArm = true;
                shouldFreezeLeftArm = true;
            } else if (currentAnimation.equals("gear3.giant_gatling.start") || currentAnimation.equals("gear3.giant_gatling.basic") || currentAnimation.equals("gear3.giant_gatling.mastered")) {
                shouldFreezeRightArm = true;
                shouldFreezeLeftArm = true;
                shouldFreezeHead = true;
            } else if (currentAnimation.length() > 16 && currentAnimation.substring(0, 16).equals("gear2.jet_pistol")) {
                shouldFreezeRightArm = true;
                shouldFreezeLeftArm = true;
                shouldFreezeBody = true;
            } else if (currentAnimation.equals("base.gear4") || currentAnimation.equals("base.gear5.mastered2")) {
                shouldFreezeRightArm = true;
                shouldFreezeLeftArm = true;
                shouldFreezeHead = true;
            }
        }

        // Bones are looked up by name on model at each call; orElse(null) turns a missing bone
        // into null, and every use below checks for it.
        GeoBone rightArm = model.getBone("codeRightArm").orElse(null);
        GeoBone leftArm = model.getBone("codeLeftArm").orElse(null);
        GeoBone rightLeg = model.getBone("codeRightLeg").orElse(null);
        GeoBone leftLeg = model.getBone("codeLeftLeg").orElse(null);
        GeoBone body = model.getBone("codeBody").orElse(null);
        GeoBone head = model.getBone("codeHead").orElse(null);
        GeoBone rubberBody = model.getBone("codeRubberBody").orElse(null);

        // While AbilityHelper.isUserBlocking holds, the arm opposite m_5737_ is posed: 80° on X
        // for the left arm or -80° for the right, -0.7853982 rad (-45°) on Y, and -7.5° on Z.
        if (animatableIn.getHumanEntity() != null) {
            if (AbilityHelper.isUserBlocking(animatableIn.getHumanEntity())) {
                if (animatableIn.m_5737_() == HumanoidArm.RIGHT) {
                    if (leftArm != null) {
                        leftArm.setRotX((float) Math.toRadians(80f));
                        leftArm.setRotY(-0.7853982F);
                        leftArm.setRotZ((float) Math.toRadians(-7.5f));
                    }
                } else {
                    if (rightArm != null) {
                        rightArm.setRotX((float) Math.toRadians(-80f));
                        rightArm.setRotY(-0.7853982F);
                        rightArm.setRotZ((float) Math.toRadians(-7.5f));
                    }
                }
            }

            // rubberBody gets X = -(m_5686_ value) - 90°, converted to radians; for example, 30
            // gives -120°, about -2.094 rad.
            if (animatableIn.getHumanEntity().m_6067_() && rubberBody != null) {
                rubberBody.setRotX((float) Math.toRadians(-animatableIn.getHumanEntity().m_5686_(partialTickIn) - 90f));
            }
        }

        // The zeroing runs after the poses above, so it overrides them. During base.gatling both
        // arm flags are set, so a blocking arm pose set above is reset to 0 on all axes.
        if (shouldFreezeRightArm && rightArm != null) {
            rightArm.setRotX(0f);
            rightArm.setRotY(0f);
            rightArm.setRotZ(0f);
        }
        if (shouldFreezeLeftArm && leftArm != null) {
            leftArm.setRotX(0f);
            leftArm.setRotY(0);
            leftArm.setRotZ(0);
        }
        if (shouldFreezeRightLeg && rightLeg != null) {
            rightLeg.setRotX(0f);
            rightLeg.setRotY(0f);
            rightLeg.setRotZ(0f);
        }
        if (shouldFreezeLeftLeg && leftLeg != null) {
            leftLeg.setRotX(0f);
            leftLeg.setRotY(0f);
            leftLeg.setRotZ(0f);
        }
        if (shouldFreezeBody && body != null) {
            body.setRotX(0f);
            body.setRotY(0f);
            body.setRotZ(0f);
        }
        if (shouldFreezeHead && head != null) {
            head.setRotX(0f);
            head.setRotY(0f);
            head.setRotZ(0f);
        }
    }
}
