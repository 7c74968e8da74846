/*
 * GeckoLib model for the Snakeman transformation. It picks wide or slim geometry and a skin
 * texture from the transformed user, or from the transformation entity itself when there is none.
 * On each animation pass it shows or hides three fist bones from what the "global" and "arms"
 * controllers are running. It also feeds head rotation and a first-person flag to Molang.
 * Visibility is recomputed on every setCustomAnimations call, so no bone state carries over
 * between frames.
 */
package fr.telberio.devilfruits.client.models.transformations.gears;

import fr.telberio.devilfruits.common.entities.transformations.gears.Snakeman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.molang.MolangParser;
import software.bernie.geckolib.util.RenderUtils;

@SuppressWarnings("removal")
public class SnakemanModel extends AbstractTransformationModel<Snakeman> {
	/**
	 * getModel chooses between the two geometry files. ANIMATIONS is returned for every entity
	 * whichever geometry is used.
	 */
	public static ResourceLocation MODEL_WIDE = new ResourceLocation("devilfruits", "geo/transformations/gears/snakeman.wide.geo.json");
	public static ResourceLocation MODEL_SLIM = new ResourceLocation("devilfruits", "geo/transformations/gears/snakeman.slim.geo.json");
	public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/transformations/gears/snakeman.animation.json");

	@Override
	public ResourceLocation getTexture(Snakeman transformationEntityIn) {
		// A client player's own skin is drawn on the model.
		if (transformationEntityIn.getTransformedUser() instanceof AbstractClientPlayer) {
			return ((AbstractClientPlayer) transformationEntityIn.getTransformedUser()).m_108560_();
		} else {
			// The fallback default skin is keyed by the transformation entity's UUID, not by the
			// user's.
			return DefaultPlayerSkin.m_118627_(transformationEntityIn.m_20148_());
		}
	}

	@Override
	public ResourceLocation getModel(Snakeman transformationEntityIn) {
		// Without a transformed user, the transformation entity's own UUID decides the arm width.
		LivingEntity livingEntity = transformationEntityIn.hasTransformedEntity() ? transformationEntityIn.getTransformedUser() : transformationEntityIn;
		
		// Client players give their model name directly, with no PlayerInfo lookup. Other entities
		// get the default name derived from their UUID. Only the exact string "slim" selects
		// MODEL_SLIM; any other value falls through to MODEL_WIDE.
		if((livingEntity instanceof AbstractClientPlayer ? ((AbstractClientPlayer) livingEntity).m_108564_() : DefaultPlayerSkin.m_118629_(livingEntity.m_20148_())).equals("slim")) {
			return MODEL_SLIM;
		}
		else
		return MODEL_WIDE;
	}

	@Override
	public ResourceLocation getAnimation(Snakeman transformationEntityIn) {
		return ANIMATIONS;
	}
	
	@Override
	public void setCustomAnimations(Snakeman animatableIn, long instanceIdIn, AnimationState<Snakeman> animationStateIn) {
		// The base class handling runs first, and the visibility flags below are set after it.
		super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
		
		// Held-item bones are always hidden on this model.
		getAnimationProcessor().getBone("ItemLeft").setHidden(true);
		getAnimationProcessor().getBone("ItemRight").setHidden(true);
		
		// Either controller may be null or have no current animation; each flag below treats that
		// as not matching.
		AnimationController<?> globalAnimationController = animatableIn.getController("global");
		AnimationController<?> armsAnimationController = animatableIn.getController("arms");
		
		// Short zigzag fists show while "global" is RUNNING "jet_culverin" or "rhino_stampede", or
		// while "arms" is RUNNING "black_mamba.start" or "black_mamba.strike". A null controller
		// or animation counts as not matching.
		boolean hideZigZagArms = (globalAnimationController == null || globalAnimationController.getCurrentAnimation() == null || globalAnimationController.getAnimationState() != AnimationController.State.RUNNING || (!globalAnimationController.getCurrentAnimation().animation().name().equals("jet_culverin") && !globalAnimationController.getCurrentAnimation().animation().name().equals("rhino_stampede"))) &&
				(armsAnimationController == null || armsAnimationController.getCurrentAnimation() == null || armsAnimationController.getAnimationState() != AnimationController.State.RUNNING || (!armsAnimationController.getCurrentAnimation().animation().name().equals("black_mamba.start") && !armsAnimationController.getCurrentAnimation().animation().name().equals("black_mamba.strike")));
		// Long zigzag fists share the black_mamba condition but take only "rhino_stampede" from
		// "global"; "jet_culverin" shows the short fists alone.
		boolean hideLongZigZagArms = (armsAnimationController == null || armsAnimationController.getCurrentAnimation() == null || armsAnimationController.getAnimationState() != AnimationController.State.RUNNING || (!armsAnimationController.getCurrentAnimation().animation().name().equals("black_mamba.start") && !armsAnimationController.getCurrentAnimation().animation().name().equals("black_mamba.strike"))) &&
				(globalAnimationController == null || globalAnimationController.getCurrentAnimation() == null || globalAnimationController.getAnimationState() != AnimationController.State.RUNNING || !globalAnimationController.getCurrentAnimation().animation().name().equals("rhino_stampede"));
		// Barrage arms depend only on black_mamba, so during black_mamba all three fist bones are
		// visible at once.
		boolean hideBarrageArms = armsAnimationController == null || armsAnimationController.getCurrentAnimation() == null || armsAnimationController.getAnimationState() != AnimationController.State.RUNNING || (!armsAnimationController.getCurrentAnimation().animation().name().equals("black_mamba.start") && !armsAnimationController.getCurrentAnimation().animation().name().equals("black_mamba.strike"));
		
		// Each bone's hidden state is set on every pass, so a bone shown during one animation is
		// hidden again once that animation stops running. For example, when "global" runs
		// "jet_culverin", only G4_ZigZagFists is shown.
		getAnimationProcessor().getBone("G4_ZigZagFists").setHidden(hideZigZagArms);
		getAnimationProcessor().getBone("G4_LongZigZagFists").setHidden(hideLongZigZagArms);
		getAnimationProcessor().getBone("BarrageArms").setHidden(hideBarrageArms);
		
		if(animatableIn.getTransformedUser() instanceof AbstractClientPlayer) {
			if (Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()).m_105336_().equals("slim")) {
			}
		}
	}

	@Override
	public void applyMolangQueries(Snakeman animatableIn, double animTimeIn) {
		// Base queries are set first, then the two below are added.
		super.applyMolangQueries(animatableIn, animTimeIn);

		MolangParser parser = MolangParser.INSTANCE;
		Minecraft mc = Minecraft.m_91087_();

		// The two queries are set only while a transformed user exists.
		if (animatableIn.hasTransformedEntity()) {
			// The renderer registered for this entity must be an AbstractTransformationRenderer,
			// or this cast throws. The flag is captured once per call.
			boolean isFirstPerson = ((AbstractTransformationRenderer) mc.m_91290_().m_114382_(animatableIn)).getRenderingType() != AbstractTransformationRenderer.RenderingType.THIRD_PERSON;
			// The lambda calls the user's m_5686_ with 1 each time the query is evaluated, so it
			// follows the user's current value. is_first_person, below, is fixed when it is set.
			parser.setMemoizedValue("query.head_x_rot", () -> animatableIn.getTransformedUser().m_5686_(1));
			// Any rendering type other than THIRD_PERSON gives 1, so both first-person rendering
			// and any other non-third-person type count as first person.
			parser.setMemoizedValue("query.is_first_person", () -> RenderUtils.booleanToFloat(isFirstPerson));
		}
	}
}
