/*
 * Renders the RubberHuman effect entity through the shared animated-human renderer. It adds five
 * effect layers plus any layers from the haki dependency. The name tag's visibility, its text and
 * its distance checks come from the wrapped human entity, not the effect entity. Before each
 * render, preRender reads the "global" animation name to decide which bones to zero out. It also
 * applies a blocking arm pose and a body tilt from the human's state, and the zeroing step runs
 * last.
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

@SuppressWarnings("removal")
public class RubberHumanRenderer extends AnimatedHumanRenderer<RubberHuman> {

	/**
	 * Layers are added in this order, and the dependency hook runs after all of them.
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

	@Override
	public boolean m_6512_(RubberHuman entityIn) {
		LivingEntity humanEntity = entityIn.getHumanEntity();

		double distanceToCamera = this.f_114476_.m_114471_(humanEntity);
		// The camera distance is compared squared: 32 gives 1024 and 64 gives 4096, and the
		// smaller range applies when m_20163_ is true.
		float detectionDistance = humanEntity.m_20163_() ? 32.0F : 64.0F;
		if (distanceToCamera >= detectionDistance * detectionDistance) {
			return false;
		} else {
			Minecraft minecraft = Minecraft.m_91087_();
			LocalPlayer localPlayer = minecraft.f_91074_;
			boolean showBorder = !humanEntity.m_20177_(localPlayer);
			// Team visibility rules are checked only for entities other than the local player; the
			// local player, and entities without a team, fall through to the final condition.
			if (humanEntity != localPlayer) {

				Team team = humanEntity.m_5647_();
				Team localTeam = localPlayer.m_5647_();
				if (team != null) {
					Team.Visibility teamVisibility = team.m_7470_();
					switch (teamVisibility) {
					case ALWAYS:
						return showBorder;
					case NEVER:
						return false;
					case HIDE_FOR_OTHER_TEAMS:
						// Without a local team the label shows if showBorder is set; with one,
						// m_83536_ must hold and either m_6259_ or showBorder must be true.
						return localTeam == null ? showBorder : team.m_83536_(localTeam) && (team.m_6259_() || showBorder);
					case HIDE_FOR_OWN_TEAM:
						return localTeam == null ? showBorder : !team.m_83536_(localTeam) && showBorder;
					default:
						return true;
					}
				}
			}

			// Every part must be true: the static Minecraft check, the entity not being m_91288_,
			// showBorder, and m_20160_ being false.
			return Minecraft.m_91404_() && humanEntity != minecraft.m_91288_() && showBorder && !humanEntity.m_20160_();
		}
	}

	/**
	 * The outer push at the start and the pop at the end enclose the inner push and pop, so the
	 * stack is balanced whether or not the label is drawn.
	 */
	@Override
	protected void m_7649_(RubberHuman entityIn, Component displayNameIn, PoseStack poseStackIn, MultiBufferSource bufferIn,
			int packedLightIn) {
		poseStackIn.m_85836_();
		LivingEntity humanEntity = entityIn.getHumanEntity();

		double d0 = this.f_114476_.m_114471_(humanEntity);
		if (ForgeHooksClient.isNameplateInRenderDistance(humanEntity, d0)) {
			// The text comes from the human entity's display name when there is one, otherwise
			// from the name passed in.
			Component component = entityIn.hasHumanEntity() ? entityIn.getHumanEntity().m_5446_() : displayNameIn;
			poseStackIn.m_85836_();
			poseStackIn.m_85837_(0.0D, (double) 0.01D, 0.0D);
			// Scales by 64/60, about 1.067 on each axis.
			poseStackIn.m_85841_(64.0F / 60.0F, 64.0F / 60.0F, 64.0F / 60.0F);
			boolean orientation = !humanEntity.m_20163_();
			float f1 = entityIn.m_278726_();
			// One exact name string gets a -10 vertical text offset; every other name uses 0.
			int i = "deadmau5".equals(component.getString()) ? -10 : 0;
			poseStackIn.m_252880_(0.0F, f1, 0.0F);
			poseStackIn.m_252781_(this.f_114476_.m_253208_());
			poseStackIn.m_85841_(-0.025F, -0.025F, 0.025F);
			Matrix4f matrix4f = poseStackIn.m_85850_().m_252922_();
			float f2 = Minecraft.m_91087_().f_91066_.m_92141_(0.25F);
			// The fraction is scaled to 0 to 255 and shifted into the top byte as alpha; for
			// example 0.25 gives (int) 63.75 = 63, then 63 << 24.
			int j = (int) (f2 * 255.0F) << 24;
			Font font = this.m_114481_();
			// Half the text width, negated, so the label is centred on the origin.
			float f3 = (float) (-font.m_92852_(component) / 2);
			font.m_272077_(component, f3, (float) i, 553648127, false, matrix4f, bufferIn,
					orientation ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL, j, packedLightIn);
			// When orientation is true the first pass draws see-through with the background, then
			// this second pass draws the text again in NORMAL mode with colour -1 and no
			// background.
			if (orientation) {
				font.m_272077_(component, f3, (float) i, -1, false, matrix4f, bufferIn, Font.DisplayMode.NORMAL, 0,
						packedLightIn);
			}

			poseStackIn.m_85849_();
		}

		poseStackIn.m_85849_();
	}

	/**
	 * Runs after the parent preRender. It sets flags from the "global" animation, applies the
	 * blocking and m_6067_ poses, and then zeroes every flagged bone, so a zeroed bone overrides
	 * the blocking pose.
	 */
	@Override
	public void preRender(PoseStack poseStackIn, RubberHuman animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn,
			VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn,
			float greenIn, float blueIn, float alphaIn) {
		super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn,
				packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

		boolean freezeRightArm = false;
		boolean freezeLeftArm = false;
		boolean freezeRightLeg = false;
		boolean freezeLeftLeg = false;
		boolean freezeHead = false;
		boolean freezeBody = false;

		AnimationController<? extends AnimatedHuman> globalAnimationController = animatableIn.getAnimationController("global");
		// A null or STOPPED controller leaves every flag false, so only the blocking and tilt
		// poses apply.
		if (globalAnimationController != null && globalAnimationController.getAnimationState() != AnimationController.State.STOPPED) {
			final String name = (globalAnimationController.getCurrentAnimation() == null) ? ""
					: globalAnimationController.getCurrentAnimation().animation().name();

			// the main arm follows the animation unless shrinked
			if (!name.equals("base.shrinked")) {
				if (animatableIn.m_5737_() == HumanoidArm.RIGHT) {
					freezeRightArm = true;
				} else {
					freezeLeftArm = true;
				}
			}

			// The gear2/gear5 "basic" names freeze all six parts; the "mastered" names freeze both
			// arms; other names go through the chain below. These only ever add to the main-arm
			// flag set above.
			if (!name.equals("base.gear2.basic") && !name.equals("base.gear5.basic")) {
				if (!name.equals("base.gear2.mastered") && !name.equals("base.gear5.mastered1")) {
					if (name.equals("base.gatling") || name.equals("gear2.gatling")) {
						freezeRightArm = true;
						freezeLeftArm = true;
					} else if (name.equals("base.axe.right") || name.equals("gear2.jet_axe.right")
							|| name.equals("gear2.jet_stamp.right") || name.equals("gear3.giant_axe.right")
							|| name.equals("gear3.giant_stamp.right")) {
						freezeRightLeg = true;
					} else if (name.equals("base.axe.left") || name.equals("gear2.jet_axe.left")
							|| name.equals("gear2.jet_stamp.left") || name.equals("gear3.giant_axe.left")
							|| name.equals("gear3.giant_stamp.left")) {
						freezeLeftLeg = true;
					} else if (name.equals("gear3.giant_gatling.start")
							|| name.equals("gear3.giant_gatling.basic")
							|| name.equals("gear3.giant_gatling.mastered")) {
						freezeRightArm = true;
						freezeLeftArm = true;
						freezeHead = true;
					} else if (name.length() > 16 && name.substring(0, 16).equals("gear2.jet_pistol")) {
						freezeRightArm = true;
						freezeLeftArm = true;
						freezeBody = true;
					} else if (name.equals("base.gear4") || name.equals("base.gear5.mastered2")) {
						freezeRightArm = true;
						freezeLeftArm = true;
						freezeHead = true;
					}
				} else {
					freezeRightArm = true;
					freezeLeftArm = true;
				}
			} else {
				freezeRightArm = true;
				freezeLeftArm = true;
				freezeRightLeg = true;
				freezeLeftLeg = true;
				freezeHead = true;
				freezeBody = true;
			} // EVERYTHING
		}

		// Bones missing from the model become null, and each later step skips them.
		GeoBone rightArmBone = model.getBone("codeRightArm").orElse(null);
		GeoBone leftArmBone = model.getBone("codeLeftArm").orElse(null);
		GeoBone rightLegBone = model.getBone("codeRightLeg").orElse(null);
		GeoBone leftLegBone = model.getBone("codeLeftLeg").orElse(null);
		GeoBone bodyBone = model.getBone("codeBody").orElse(null);
		GeoBone headBone = model.getBone("codeHead").orElse(null);
		GeoBone rubberHuman = model.getBone("codeRubberBody").orElse(null);

		if (animatableIn.getHumanEntity() != null) {
			// While blocking, the arm opposite the m_5737_ side is posed: X about ±80° (1.3962634
			// rad), Y -45°, Z -7.5°, with X negated for the right arm.
			if (AbilityHelper.isUserBlocking(animatableIn.getHumanEntity())) {
				if (animatableIn.m_5737_() == HumanoidArm.RIGHT) {
					if (leftArmBone != null) {
						leftArmBone.setRotX(1.3962634f);
						leftArmBone.setRotY(-0.7853982f);
						leftArmBone.setRotZ(-0.1308997f);
					}
				} else /* left-handed */ {
					if (rightArmBone != null) {
						rightArmBone.setRotX(-1.3962634f);
						rightArmBone.setRotY(-0.7853982f);
						rightArmBone.setRotZ(-0.1308997f);
					}
				}
			} // block

			if (animatableIn.getHumanEntity().m_6067_()) {
				if (rubberHuman != null) {
					// Converts (-pitch - 90) degrees to radians; for example a partial-tick pitch
					// of 0 gives -90°, about -1.5708 rad.
					rubberHuman.setRotX((float) ((-animatableIn.getHumanEntity().m_5686_(partialTickIn) - 90.0f) * (Math.PI / 180.0f)));
				}
			} // elytra
		} // entity != null

		// Runs after the blocking pose, so with a right main arm and a gatling animation the left
		// arm's block pose is reset to zero.
		if (freezeRightArm && rightArmBone != null) {
			rightArmBone.setRotX(0.0f);
			rightArmBone.setRotY(0.0f);
			rightArmBone.setRotZ(0.0f);
		}
		if (freezeLeftArm && leftArmBone != null) {
			leftArmBone.setRotX(0.0f);
			leftArmBone.setRotY(0.0f);
			leftArmBone.setRotZ(0.0f);
		}

		if (freezeRightLeg && rightLegBone != null) {
			rightLegBone.setRotX(0.0f);
			rightLegBone.setRotY(0.0f);
			rightLegBone.setRotZ(0.0f);
		}

		if (freezeLeftLeg && leftLegBone != null) {
			leftLegBone.setRotX(0.0f);
			leftLegBone.setRotY(0.0f);
			leftLegBone.setRotZ(0.0f);
		}

		if (freezeBody && bodyBone != null) {
			bodyBone.setRotX(0.0f);
			bodyBone.setRotY(0.0f);
			bodyBone.setRotZ(0.0f);
		}

		if (freezeHead && headBone != null) {
			headBone.setRotX(0.0f);
			headBone.setRotY(0.0f);
			headBone.setRotZ(0.0f);
		}
	}
}
