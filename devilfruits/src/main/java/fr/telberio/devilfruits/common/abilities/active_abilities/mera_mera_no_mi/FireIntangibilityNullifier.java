/*
 * Ties the generic intangibility nullifier to the Mera Mera fruit by supplying
 * FireIntangibilityEffect.KEY as the effect key and MERA_MERA_NO_MI as the fruit. Any other
 * behaviour comes from AbstractIntangibilityNullifier; this class only provides those two values.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.effect_abilities.mera_mera_no_mi.FireIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class FireIntangibilityNullifier extends AbstractIntangibilityNullifier
{
    @Override
    public ResourceLocation getIntangibilityEffectKey(LivingEntity userIn)
    {
        return FireIntangibilityEffect.KEY;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
