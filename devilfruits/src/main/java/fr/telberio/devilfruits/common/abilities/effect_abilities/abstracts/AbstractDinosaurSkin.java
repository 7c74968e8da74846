package fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

/**
 *
 *
 * Skin absorbing a part of the damage taken while the user is in a valid transformation,
 * up to a share of the user's max health.
 * The absorbed amount decreases once the user hasn't been damaged for a minute.
 *
 * */

public abstract class AbstractDinosaurSkin extends AbstractDevilFruitEffectAbility implements IHurtEffect, ITickEffect
{
    /**
     * Shares of max health and of each hit. absorbedDamages may end slightly above the cap after
     * an overflowing hit.
     */
    private double absorbedHealthFactor;
    private double absorptionFactor;
    private double absorbedDamages;
    private int tickCountWhenLastDamages;


    public AbstractDinosaurSkin(ResourceLocation abilityKeyIn, double absorbedHeathFactorIn, double absorptionFactorIn)
    {
        super(abilityKeyIn);
        this.absorbedHealthFactor = absorbedHeathFactorIn;
        this.absorptionFactor = absorptionFactorIn;
        this.absorbedDamages = 0.0D;
        this.tickCountWhenLastDamages = 0;
    }

    /**
     * Method used to verify other capabilities values to prevent any simultaneous capability conducts.
     * For the Dinosaur skin, dinosaur skin absorb hits when you're in a valid transformation.
     *
     * @param userIn : the entity who uses the ability
     * @return The validity of the ability
     */
    @Override
    public boolean canTakePlace(LivingEntity userIn)
    {
        return (isValidTransformation(ITransformation.getTransformation(userIn)) && super.canTakePlace(userIn));
    }


    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();

        if(user.f_19797_ < tickCountWhenLastDamages)  //tickCount restarts on reload while the stored value is kept
            tickCountWhenLastDamages = user.f_19797_;

        // Decay only starts after more than 60*20 = 1200 ticks, one minute at 20 ticks per second,
        // without damage.
        if(this.absorbedDamages > 0 && (user.f_19797_ - this.tickCountWhenLastDamages) > 60*20)
        {
            // The whole wait is 1200 ticks plus 20 per absorbed point. With 5 absorbed, everything
            // is cleared at 1300 ticks even if the per-second decay hasn't finished.
            if(user.f_19797_ - this.tickCountWhenLastDamages >= 60*20 + (20*this.absorbedDamages))
            {
                this.absorbedDamages = 0.0D;
            }
            else if(user.f_19797_ % 20 == 0)
            {
                // Once every 20 ticks, 1% of max health is removed, at least 1. Max health 200
                // removes 2 and max health 20 removes 1.
                this.absorbedDamages -= Math.max(user.m_21233_() * 0.01, 1.0);
                if(this.absorbedDamages < 0.0)
                    this.absorbedDamages = 0.0D;
            }
        }

    }

    @Override
    public void onAttack(LivingAttackEvent eventIn)
    {

    }

    @Override
    public void onDamage(LivingDamageEvent eventIn)
    {
        // The cap is max health times absorbedHealthFactor, for example 40 * 0.5 = 20.
        double maxAbsorbableDamages = eventIn.getEntity().m_21233_() * this.absorbedHealthFactor;

        // Once the cap is reached, nothing more is absorbed and the full hit goes through.
        if(this.absorbedDamages < maxAbsorbableDamages)
        {
            // This reads the amount before setAmount below, so both lines use the original hit. A
            // hit of 10 with factor 0.3 stores 3 and lets 7 through.
            this.absorbedDamages += eventIn.getAmount() * this.absorptionFactor;
            eventIn.setAmount((float)(eventIn.getAmount() * (1.0D - this.absorptionFactor)));

            //If absorbedDamages is bigger than the limit allowed, the "overflow" amount get restored
            if(this.absorbedDamages > maxAbsorbableDamages)
            {
                // The overflow goes back into the hit, but absorbedDamages stays above the cap.
                // With cap 20 and 18 stored, a hit of 10 at 0.3 stores 21 and lets 7 + 1 = 8
                // through.
                eventIn.setAmount((float)(eventIn.getAmount() + this.absorbedDamages - maxAbsorbableDamages));
            }
        }

        // This is recorded on every damage event, even when nothing is absorbed, so any hit
        // restarts the one-minute wait.
        tickCountWhenLastDamages = eventIn.getEntity().f_19797_;
    }

    @Override
    public void onHurt(LivingHurtEvent eventIn)
    {

    }

    @Override
    public void onKnockBack(LivingKnockBackEvent eventIn)
    {

    }

    @Override
    public void onFall(LivingFallEvent eventIn)
    {

    }

    @Override
    public CompoundTag serialize()
    {
        CompoundTag compoundTag = super.serialize();
        compoundTag.m_128347_("absorbedDamages", this.absorbedDamages);
        compoundTag.m_128405_("tickCountWhenLastDamages", this.tickCountWhenLastDamages);
        return compoundTag;
    }

    @Override
    public void deserialize(CompoundTag nbtIn)
    {
        super.deserialize(nbtIn);
        // Missing keys read as 0, the same as the constructor defaults.
        this.absorbedDamages = nbtIn.m_128459_("absorbedDamages");
        this.tickCountWhenLastDamages = nbtIn.m_128451_("tickCountWhenLastDamages");
    }





    /** Conditions to wear the ability that can be checked by subclasses of {@link AbstractDinosaurSkin}
     *
     * @param  entityTypeIn : Type of entity to check
     * @return The validity of the condition
     */

    public abstract boolean isValidTransformation(@Nullable EntityType<?> entityTypeIn);
}
