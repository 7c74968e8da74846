package fr.telberio.devilfruits.common.abilities.effect_abilities;

import fr.telberio.devilfruits.common.abilities.IDevilFruit;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Base class for the effect abilities granted by a devil fruit.
 * By default, the effect can only take place when the user is able to use the fruit (see {@link IDevilFruit}).
 *
 * */
public abstract class AbstractDevilFruitEffectAbility extends AbstractEffectAbility implements IDevilFruit
{
    public AbstractDevilFruitEffectAbility(ResourceLocation abilityEffectKeyIn)
    {
        super(abilityEffectKeyIn);
    }

    /**
     * Subclasses that override this should still call it, so the fruit-usability check keeps
     * applying.
     */
    @Override
    public boolean canTakePlace(LivingEntity userIn)
    {
        return canUseFruit(userIn);
    }
}
