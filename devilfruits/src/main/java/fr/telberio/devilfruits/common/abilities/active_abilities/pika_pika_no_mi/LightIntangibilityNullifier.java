/*
 * Links the generic intangibility nullifier to the light fruit. It reports
 * LightIntangibilityEffect.KEY as the effect it targets and PIKA_PIKA_NO_MI as its fruit, and all
 * other behavior comes from AbstractIntangibilityNullifier.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi.LightIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LightIntangibilityNullifier extends AbstractIntangibilityNullifier {
		
	@Override
	public ResourceLocation getIntangibilityEffectKey(LivingEntity userIn) {
		// The key of the light intangibility effect itself is reused, so the two stay matched if
		// it changes.
		return LightIntangibilityEffect.KEY;
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
	}
}
