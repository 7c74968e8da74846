/*
 * Implements an ability, unlocked at level 2, that sets off a burst of light just in front of the
 * user's face. On the client side it spawns one star particle and 100 drifting light particles at
 * that point and plays a sound. On the server side it gives a mob effect to each living entity
 * found within 5 blocks of the same point. Activation costs 5 energy and the cooldown is 1.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HeavenlyIllumination extends AbstractDevilFruitActiveAbility {
    @Override
    public int getUnlockingLevel() {
        return 2;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.heavenly_illumination");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.heavenly_illumination");
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        // The burst point is one unit along the normalized direction vector from the user's
        // position, raised by eye height. Both sides compute it the same way, so the visuals and
        // the effect share one centre.
        Vec3 normliazedLookedAngle = userIn.m_20154_().m_82541_();
        Vec3 pos = userIn.m_20182_().m_82520_(normliazedLookedAngle.m_7096_(), (double) userIn.m_20192_() + normliazedLookedAngle.m_7098_(), normliazedLookedAngle.m_7094_());
        if (userIn.m_9236_().m_5776_()) {
            userIn.m_9236_().m_7106_(ParticleTypesRegistry.BLINDING_LIGHT_STAR.get(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0,0,0);

            final float speed = 0.05F;
            for (int i = 0; i < 100; i++) {
                // Each particle is offset up to 0.5 on each axis and gets a speed of 0.05 with a
                // random sign per axis, so it drifts in one of eight diagonal directions.
                double x = pos.m_7096_() + MathHelper.randomFloat(-0.5f, 0.5f);
                double y = pos.m_7098_() + MathHelper.randomFloat(-0.5f, 0.5f);
                double z = pos.m_7094_() + MathHelper.randomFloat(-0.5f, 0.5f);
                float negateX = (MathHelper.randomInt(0, 1) == 0) ? -1 : 1;
                float negateY = (MathHelper.randomInt(0, 1) == 0) ? -1 : 1;
                float negateZ = (MathHelper.randomInt(0, 1) == 0) ? -1 : 1;
                userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_PARTICLE.get(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }
            // Pitch is a random float times 0.2 plus 0.8, so it varies slightly, between about 0.8
            // and 1.0, on each cast.
            userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.BLINDING_LIGHT.get(), SoundSource.PLAYERS, 0.5f, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F, false);
        } else {
            final float radius = 5f;
            // The search box is grown by the radius on the negative and then the positive side of
            // each axis, giving a coarse 5-block margin; the exact range test happens in the
            // filter below.
            AABB box = userIn.m_20191_().m_82363_(-radius, -radius, -radius).m_82363_(radius, radius, radius);
            // The helper's result is compared with the radius squared (25). A target passes only
            // when that value, measured from the burst point to its box, is under 25. Non-living
            // entities are dropped here, which keeps the cast in the loop valid.
            List<Entity> affectedEntities = userIn.m_9236_().m_6249_(userIn, box, (target) -> target instanceof LivingEntity  && MathHelper.computeSqrtDistPointAABB(pos, target.m_20191_()) < radius * radius);

            // Duration is (5 + random int) * 20 ticks; for example, a roll of 3 gives 160 ticks.
            // The amplifier is 0, and the user is passed as the source of the effect.
            for (Entity target : affectedEntities) {
                ((LivingEntity) target).m_147207_(new MobEffectInstance(MobEffects.f_19610_, (5 + MathHelper.randomInt(0,5))*20, 0, false, false), userIn);
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Only the pre-start check and the activation itself cost energy; every other consumption
        // type returns 0.
        if (consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING && consumptionTypeIn != IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            return 0f;
        }

        return 5f;
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 1;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }
}
