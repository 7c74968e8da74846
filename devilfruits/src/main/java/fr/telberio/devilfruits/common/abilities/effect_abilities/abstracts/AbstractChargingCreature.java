package fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Abstract class for creature transformations able to charge.
 *
 * While the user sprints in a valid transformation, the living entities in contact with them
 * are damaged and knocked back.
 *
 * */


public abstract class AbstractChargingCreature extends AbstractDevilFruitEffectAbility implements ITickEffect
{
    private double knockBackStrength;
    private float damage;

    /**
     * damages is dealt to each touched entity and knockBackStrength is passed as is to each
     * knockback.
     */
    public AbstractChargingCreature(ResourceLocation abilityEffectKeyIn, double knockBackStrengthIn, float damages)
    {
        super(abilityEffectKeyIn);
        this.knockBackStrength = knockBackStrengthIn;
        this.damage = damages;
    }


    @Override
    public boolean canTakePlace(LivingEntity userIn)
    {
        // All three conditions must hold. The transformation may be null, so isValidTransformation
        // must accept null.
        return (userIn.m_20142_() && isValidTransformation(ITransformation.getTransformation(userIn)) && super.canTakePlace(userIn)) ;
    }


    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();

        //Knockback entities in contact with the player and damage them

        List<Entity> affectedEntities = user.m_9236_().m_45933_(user, user.m_20191_().m_82400_(0.3)).stream().filter(entity -> entity instanceof LivingEntity).toList();


        // The box is the user's bounding box grown by 0.3 on each side, so only entities almost
        // touching the user are hit. The query excludes the user itself.
        for(Entity affectedEntity : affectedEntities)
        {
            // This runs on every tick the contact lasts, not once per charge. The knockback takes
            // the negated horizontal parts of the user's own velocity, not the target's position,
            // so the target is pushed the way the user runs.
            affectedEntity.m_6469_(user.m_269291_().m_269333_(user), this.damage);
            ((LivingEntity) affectedEntity).m_147240_(this.knockBackStrength, -user.m_20184_().m_7096_(), -user.m_20184_().m_7094_());
        }
    }





    /**
     * Conditions to wear the ability that can be checked by subclasses of {@link AbstractChargingCreature}
     *
     * @param  entityTypeIn : Type of entity to check
     * @return The validity of the condition
     */

    public abstract boolean isValidTransformation(@Nullable EntityType<?> entityTypeIn);
}
