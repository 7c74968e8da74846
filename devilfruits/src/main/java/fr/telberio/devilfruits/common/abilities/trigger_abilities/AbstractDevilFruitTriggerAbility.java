package fr.telberio.devilfruits.common.abilities.trigger_abilities;

import fr.telberio.devilfruits.common.abilities.IDevilFruit;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Ability to implement to cancel the {@link AbstractTriggerAbility#canBeStarted(LivingEntity)} method if the user can't use the devil
 * fruit.
 */
public abstract class AbstractDevilFruitTriggerAbility extends AbstractTriggerAbility implements IDevilFruit
{
    /**
     * Constructor, should be called on the creation of the child class to setup the {@link ResourceLocation} key for the ability
     *
     * @param abilityTriggerKeyIn The ability trigger ResourceLocation key (FULL NAME, with mod id and path)
     */
    public AbstractDevilFruitTriggerAbility(ResourceLocation abilityTriggerKeyIn)
    {
        super(abilityTriggerKeyIn);
    }

    /**
     * The parent check runs first; canUseFruit is only called when it already passed.
     */
    @Override
    public boolean canBeStarted(LivingEntity userIn)
    {
        return super.canBeStarted(userIn) && canUseFruit(userIn);
    }
}
