/*
 * Picks the geometry, texture and animation files for the Boundman transformation and adjusts
 * bones on each animation pass. The texture and the wide or slim model follow the transformed user
 * when that user is a client player. setCustomAnimations shows the culverin and gatling arm bones
 * only while the matching animations are playing. applyMolangQueries sends the user's head
 * rotation and whether the renderer is in first person to the animation files.
 */
package fr.telberio.devilfruits.client.models.transformations.gears;

import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.molang.MolangParser;
import software.bernie.geckolib.util.RenderUtils;

@SuppressWarnings("removal")
public class BoundmanModel extends AbstractTransformationModel<Boundman> {
	/**
	 * The wide and slim geometries are chosen per entity by getModel; both share the single
	 * ANIMATIONS file.
	 */
	public static ResourceLocation MODEL_WIDE = new ResourceLocation("devilfruits", "geo/transformations/gears/boundman.wide.geo.json");
	public static ResourceLocation MODEL_SLIM = new ResourceLocation("devilfruits", "geo/transformations/gears/boundman.slim.geo.json");
	public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/transformations/gears/boundman.animation.json");

	/**
	 * A client-player user supplies its own m_108560_ texture; any other case falls back to a
	 * default skin keyed by the transformation entity's own m_20148_, not the user's.
	 */
	@Override
	public ResourceLocation getTexture(Boundman transformationEntityIn) {
		if (transformationEntityIn.getTransformedUser() instanceof AbstractClientPlayer) {
			return ((AbstractClientPlayer) transformationEntityIn.getTransformedUser()).m_108560_();
		} else {
			return DefaultPlayerSkin.m_118627_(transformationEntityIn.m_20148_());
		}
	}

	@Override
	public ResourceLocation getModel(Boundman transformationEntityIn) {
		// Without a transformed entity the transformation entity itself decides the model type.
		LivingEntity livingEntity = transformationEntityIn.hasTransformedEntity() ? transformationEntityIn.getTransformedUser() : transformationEntityIn;
		
		// Starts from the default-skin model name so that entities without player info still get a
		// value; player info, when found, overrides it.
		String modelName = DefaultPlayerSkin.m_118629_(livingEntity.m_20148_());
		if (livingEntity instanceof AbstractClientPlayer) {
			PlayerInfo playerInfo = Minecraft.m_91087_().m_91403_().m_104949_(livingEntity.m_20148_());
			if (playerInfo != null) {
				modelName = playerInfo.m_105336_();
			}
		}
		// Only the exact string "slim" selects MODEL_SLIM; any other name, including an unknown
		// one, falls back to MODEL_WIDE.
		if(modelName.equals("slim")) {
			return MODEL_SLIM;
		}
		else
		return MODEL_WIDE;
	}

	@Override
	public ResourceLocation getAnimation(Boundman transformationEntityIn) {
		return ANIMATIONS;
	}
	
	@Override
	public void setCustomAnimations(Boundman animatableIn, long instanceIdIn, AnimationState<Boundman> animationStateIn) {
		super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
		
		// The held-item bones are hidden on every pass.
		getAnimationProcessor().getBone("ItemLeft").setHidden(true);
		getAnimationProcessor().getBone("ItemRight").setHidden(true);
		
		AnimationController<?> globalAnimationController = animatableIn.getController("global");
		AnimationController<?> armsAnimationController = animatableIn.getController("arms");
		
		// The culverin arms show only when all four checks pass: the "global" controller exists,
		// it has a current animation, it is RUNNING, and that animation is named "culverin".
		boolean hideCulverin = globalAnimationController == null || globalAnimationController.getCurrentAnimation() == null || globalAnimationController.getAnimationState() != AnimationController.State.RUNNING || !globalAnimationController.getCurrentAnimation().animation().name().equals("culverin");
		
		// A missing controller or animation becomes "", which matches none of the four names
		// below, so the gatling arms stay hidden; unlike the culverin check, this one ignores the
		// controller's state.
		String armsName = armsAnimationController == null || armsAnimationController.getCurrentAnimation() == null ? "" : armsAnimationController.getCurrentAnimation().animation().name();
		boolean hideKongGatling = !armsName.equals("kong_organ.start") && !armsName.equals("kong_organ.active") && !armsName.equals("kong_organ.strike") && !armsName.equals("kong_gatling");
		
		getAnimationProcessor().getBone("CulverinArms").setHidden(hideCulverin);
		getAnimationProcessor().getBone("GatlingArms").setHidden(hideKongGatling);
		
		if(animatableIn.getTransformedUser() instanceof AbstractClientPlayer) {
			if (Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()).m_105336_().equals("slim")) {
			}
		}
	}

	@Override
	public void applyMolangQueries(Boundman animatableIn, double animTimeIn) {
		super.applyMolangQueries(animatableIn, animTimeIn);

		MolangParser parser = MolangParser.INSTANCE;
		Minecraft mc = Minecraft.m_91087_();

		if (animatableIn.hasTransformedEntity()) {
			// The renderer for this entity is cast to AbstractTransformationRenderer, so it must
			// be one. The first-person flag is read once here, while the head rotation below is
			// read only when the query is evaluated.
			boolean isFirstPerson = ((AbstractTransformationRenderer) mc.m_91290_().m_114382_(animatableIn)).getRenderingType() == AbstractTransformationRenderer.RenderingType.FIRST_PERSON;
			// Both queries are set only when a transformed entity exists; otherwise these two are
			// not set by this method.
			parser.setMemoizedValue("query.head_x_rot", () -> animatableIn.getTransformedUser().m_5686_(1));
			parser.setMemoizedValue("query.is_first_person", () -> RenderUtils.booleanToFloat(isFirstPerson));
		}
	}
}
