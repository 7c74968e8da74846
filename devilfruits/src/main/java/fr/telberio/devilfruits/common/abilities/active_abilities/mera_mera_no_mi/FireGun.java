/*
 * Mera Mera fire-gun ability. While it is passively active, each call takes one of two branches,
 * chosen by m_5776_ on the user's level. When m_5776_ is true, the code swings the off and main
 * hands in turn through m_6674_ and adds a FIRE_RING particle near the user on every even f_19797_
 * value. Otherwise, on even f_19797_ values, it spawns five FireBullet entities at random offsets.
 * The energy cost is fixed at 4 for both the start check and passive upkeep.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.FireBullet;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class FireGun extends AbstractPassiveDevilFruitActiveAbility
{
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.fire_gun");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.fire_gun");
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);

        if(userIn.m_9236_().m_5776_())
        {
            // The %10 test runs first, so it takes every multiple of 10. Example: 10, 20 and 30
            // pick OFF_HAND, while 5, 15 and 25 pick MAIN_HAND. Other values call nothing, so the
            // two hands alternate every 5.
            if(userIn.f_19797_%10 == 0) userIn.m_6674_(InteractionHand.OFF_HAND);
            else if(userIn.f_19797_%5 == 0) userIn.m_6674_(InteractionHand.MAIN_HAND);

            if(userIn.f_19797_%2 == 0)
            {
                // The particle point is the m_20154_ vector added to m_146892_, then moved by
                // randomFloat(-1, 1) on each axis.
                Vec3 particlePos = userIn.m_20154_().m_82549_(userIn.m_146892_()).m_82520_(MathHelper.randomFloat(-1, 1), MathHelper.randomFloat(-1, 1), MathHelper.randomFloat(-1, 1));

                userIn.m_9236_().m_7106_(ParticleTypesRegistry.FIRE_RING.get(), particlePos.m_7096_(), particlePos.m_7098_(), particlePos.m_7094_(), 1.8f, 10, 0);
            }
        }
        else
        {
            if(userIn.f_19797_%2 == 0)
            {
                // Each pass adds five bullets, so a run of even f_19797_ values yields five per
                // pass.
                for(int i=0; i<5; i++)
                {
                    FireBullet fireBullet = new FireBullet(EntitiesRegistry.FIRE_BULLET.get(), userIn, 2.0f);
                    // Each bullet is built with 2.0f and then moved from its own starting position
                    // by randomFloat(-2,2) on each axis. Only then does m_7967_ add it to the
                    // level.
                    fireBullet.m_146884_(fireBullet.m_20182_().m_82520_(
                            MathHelper.randomFloat(-2,2), MathHelper.randomFloat(-2,2), MathHelper.randomFloat(-2,2)));

                    userIn.m_9236_().m_7967_(fireBullet);
                }
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // CHECK_BEFORE_STARTING and IS_PASSIVE both return 4. Every other type defers to the
        // parent.
        return consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.IS_PASSIVE ? 4.0f : super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
