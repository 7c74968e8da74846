/*
 * Phoenix variant of the shared flying dash. Before each start it picks which flight effect the
 * dash is bound to: the transformation's flight effect if its flying dash is enabled, otherwise
 * the instinct flight effect if the instinct wings are on. It refuses to start if neither applies.
 * Both phoenix entity types count as valid transformations.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixTransformation;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractFlyingDash;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class PhoenixFlyingDash extends AbstractFlyingDash
{
	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_flying_dash");

	public PhoenixFlyingDash()
	{
		// The key passed here is only the initial value; `canBeStarted` overwrites it on every
		// check.
		super(KEY, 2, 12, 15f, PhoenixFlightEffect.KEY);
	}
	@Override
	public boolean canBeStarted(LivingEntity userIn)
	{
		// The key is reassigned before the base check runs, so `super.canBeStarted` always tests
		// the flight effect that matches the user's current mode. When both modes are enabled, the
		// transformation's flight effect wins.
		if(this.flightEffectAbilityKey != null)
		{
			if(PhoenixTransformation.TriggerAbilities.FLYING_DASH.isEnabled(userIn))
				this.flightEffectAbilityKey = PhoenixFlightEffect.KEY;
			else if(PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(userIn))
				this.flightEffectAbilityKey = PhoenixInstinctFlightEffect.KEY;
			else
				return false;
			return super.canBeStarted(userIn);
		}
		return false;
	}
	@Override
	public void start(LivingEntity userIn)
	{
		super.start(userIn);
	}
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
	}
	@Override
	public boolean isValidTransformation(EntityType<?> transformationTypeIn)
	{
		// Accepts either phoenix entity type, which matches the two flight modes handled in
		// `canBeStarted`.
		return transformationTypeIn == EntitiesRegistry.PHOENIX.get() || transformationTypeIn == EntitiesRegistry.PHOENIX_INSTINCT.get();
	}
}
