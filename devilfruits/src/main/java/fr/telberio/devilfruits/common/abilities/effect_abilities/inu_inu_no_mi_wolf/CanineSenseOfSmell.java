/*
 * Smell ability for the wolf form. It takes place only while the user is transformed into the
 * HYBRID_WOLF or WOLF entity type and the parent's conditions also hold. On each level-stage
 * render event it passes the drawing, along with the reach stored here, to a client-only helper.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.inu_inu_no_mi_wolf;

import fr.telberio.devilfruits.client.helpers.DistExecutorHelper;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ILevelStageRenderingEffect;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.fml.DistExecutor;

public class CanineSenseOfSmell extends AbstractDevilFruitEffectAbility implements ILevelStageRenderingEffect
{
	public static final ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "canine_sense_of_smell");
	
	/**
	 * Passed to the render helper on every render event. It is protected, so subclasses can change
	 * the reach.
	 */
	protected int maxReach = 15;
	
	public CanineSenseOfSmell()
	{
		super(ABILITY_KEY);
	}
	
	@Override
	public boolean canTakePlace(LivingEntity userIn)
	{
		final EntityType<?> currentTransformation = ITransformation.getTransformation(userIn);
		// The transformation is tested first, so the parent check runs only while one of the two
		// wolf types is active. Any other type, or none, gives false.
		return (currentTransformation == EntitiesRegistry.HYBRID_WOLF.get() || currentTransformation == EntitiesRegistry.WOLF.get()) && super.canTakePlace(userIn);
	}
	
	@Override
	public void onRenderLevelStageEvent(final RenderLevelStageEvent eventIn)
	{
		// DistExecutor runs the inner supplier only on the client dist. The nested lambda keeps
		// DistExecutorHelper's client code out of a dedicated server.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
				() -> DistExecutorHelper.renderCanineSenseOfSmellLayer(eventIn, maxReach));
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.INU_INU_NO_MI_WOLF;
	}
}
