/*
 * Ties the shared intangibility-nullifying behaviour of AbstractIntangibilityNullifier to
 * GORO_GORO_NO_MI by naming LightningIntangibilityEffect.KEY as the effect it targets. Both
 * overrides return fixed constants and ignore the user argument.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.LightningIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LightningIntangibilityNullifier extends AbstractIntangibilityNullifier {
    @Override
    public ResourceLocation getIntangibilityEffectKey(LivingEntity userIn) {
        return LightningIntangibilityEffect.KEY;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
