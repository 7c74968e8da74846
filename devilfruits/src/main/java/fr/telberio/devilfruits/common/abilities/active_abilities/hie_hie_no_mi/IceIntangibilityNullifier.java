/*
 * Ties the generic intangibility nullifier to the Hie Hie fruit by naming
 * IceIntangibilityEffect.KEY as the intangibility effect it works against, while the base class
 * supplies the nullifying behaviour itself.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.effect_abilities.hie_hie_no_mi.IceIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class IceIntangibilityNullifier extends AbstractIntangibilityNullifier {

    @Override
    public ResourceLocation getIntangibilityEffectKey(LivingEntity userIn) {
        return IceIntangibilityEffect.KEY;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }
}
