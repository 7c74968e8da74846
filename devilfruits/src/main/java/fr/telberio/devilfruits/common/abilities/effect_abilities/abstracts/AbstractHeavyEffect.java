package fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IDeathEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.helpers.LevelHelper;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Effect making the user a very heavy character.
 * When the user lands after falling further than the minimal fall distance, blocks around the impact are pushed outward
 * and the entities in contact with the user are damaged according to the fall distance.
 *
 * */


public abstract class AbstractHeavyEffect extends AbstractDevilFruitEffectAbility implements ITickEffect, IDeathEffect
{
    private float minFallDistance;
    private float damagePerFellBlock;
    private int pushedBlockRadius;

    /**
     * The landing check uses the fall distance stored on the previous tick, not the current one.
     */
    private float previousFallDistance;

    public AbstractHeavyEffect(ResourceLocation abilityEffectKeyIn, float minFallDistanceIn, float damagePerFellBlockIn, int pushedBlockRadiusIn)
    {
        super(abilityEffectKeyIn);
        this.minFallDistance = minFallDistanceIn;
        this.damagePerFellBlock = damagePerFellBlockIn;
        this.pushedBlockRadius = pushedBlockRadiusIn;
        this.previousFallDistance = 0.0f;
    }


    @Override
    public boolean canTakePlace(LivingEntity userIn)
    {
        return super.canTakePlace(userIn);
    }



    /**
     * Perform a ground-related effect when the user hits the ground.
     * For the Heavy version, the effect pushes blocks away from the impact zone.
     * @param eventIn : the tick event of the user
     */
    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();


        // Block pushing and damage only happen on the server.
        if(!user.m_9236_().m_5776_())
        {
            // The fall must exceed minFallDistance, so a fall equal to it does nothing. With
            // minFallDistance 3 and a 10-block fall, each touched entity takes 10 *
            // damagePerFellBlock.
            if(user.m_20096_() && this.previousFallDistance > this.minFallDistance)
            {
                //Blocks below the user are pushed outward from the impact point
                LevelHelper.performSphericalEffect(user.m_9236_(), user.m_20182_().m_82520_(0.0D, -1.0D, 0.0D), LevelHelper.PUSHED_OUTWARD, 2.5f, this.pushedBlockRadius, 0);

                DamageSource damageSource = user.m_269291_().m_269333_(user);
                AABB boundingBox = user.m_20191_().m_82400_(0.3);
                List<Entity> affectedEntities = ((ServerLevel) user.m_9236_()).m_45933_(user, boundingBox).stream().filter(entity -> entity instanceof LivingEntity).toList();

                for(Entity affectedEntity : affectedEntities)
                {
                    // This uses the stored distance for every target, so the 0.95 reduction below
                    // doesn't lower the damage dealt to the other targets of the same landing.
                    float damages = this.previousFallDistance * this.damagePerFellBlock;
                    if(affectedEntity.m_6469_(damageSource, damages))
                    {
                        // Each successful hit cuts the user's current fall distance by 5%. Three
                        // hits leave about 0.857 of it.
                        user.f_19789_ *= 0.95f;
                    }
                }

            }
        }



        // This is stored on every tick and on both sides, so the next tick can detect a landing.
        this.previousFallDistance = user.f_19789_;
    }




    @Override
    public void onDeath(LivingDeathEvent eventIn)
    {
        // Cleared so that a fall distance from before death can't trigger a landing later.
        this.previousFallDistance = 0;
    }


    @Override
    public CompoundTag serialize()
    {
        CompoundTag compoundTag = super.serialize();
        compoundTag.m_128350_("previousFallDistance", this.previousFallDistance);
        return compoundTag;
    }

    @Override
    public void deserialize(CompoundTag nbtIn)
    {
        super.deserialize(nbtIn);
        this.previousFallDistance = nbtIn.m_128457_("previousFallDistance");
    }
}
