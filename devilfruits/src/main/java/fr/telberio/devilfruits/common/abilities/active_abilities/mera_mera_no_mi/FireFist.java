/*
 * Defines a Mera Mera no Mi ability that launches a FireFistEntity projectile, with a casting
 * duration of 10 and a cooldown of 30. Work is split by side: onStart plays a quiet sound on the
 * client. On activation, the client swings the player's main hand, plays a louder sound and shows
 * a fire-ring particle, while the server spawns the projectile.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.FireFistEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FireFist extends AbstractDevilFruitActiveAbility
{
    public FireFist() {}

    @Override
    public int getUnlockingLevel()
    {
        return 8;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.fire_fist");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.fire_fist");
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 10;
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 30;
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStart(userIn, abilityDataIn);
        // The start sound plays only on the client, at the user's position and volume 0.5, with
        // the same randomized pitch formula used at activation.
        if(userIn.m_9236_().m_5776_())
        {
            userIn.m_9236_().m_7785_(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, (1.0F + (userIn.m_9236_().m_213780_().m_188501_() - userIn.m_9236_().m_213780_().m_188501_()) * 0.2F) * 0.7F, false);
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        // Visuals and sound stay on the client while the else branch creates the projectile, so
        // the entity is only ever spawned by the server side.
        if(userIn.m_9236_().m_5776_())
        {
            if(userIn instanceof Player)
            {
                ((Player) userIn).m_6674_(InteractionHand.MAIN_HAND);
            }
            userIn.m_9236_().m_7785_(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 4.0F, (1.0F + (userIn.m_9236_().m_213780_().m_188501_() - userIn.m_9236_().m_213780_().m_188501_()) * 0.2F) * 0.7F, false);
            // The ring sits 5 blocks ahead of the eyes along the normalized look vector. A user
            // looking straight along +x gets it at eye x + 5, with eye y and z unchanged.
            Vec3 fireRingPos = userIn.m_146892_().m_82549_(userIn.m_20154_().m_82541_().m_82490_(5.0));
            // The particle is given -1.0, 10.0 and 0.0 as its three trailing arguments at the
            // computed ring position.
            userIn.m_9236_().m_7106_((ParticleOptions) ParticleTypesRegistry.FIRE_RING.get(), fireRingPos.m_7096_(), fireRingPos.m_7098_(), fireRingPos.m_7094_(), -1.0, 10.0, 0.0);
        }
        else
        {
            // The projectile is built from the registered FIRE_FIST type, with the user and 2.0F
            // passed to its constructor, then added to the level.
            FireFistEntity fireFist = new FireFistEntity((EntityType) EntitiesRegistry.FIRE_FIST.get(), userIn, 2.0F);
            userIn.m_9236_().m_7967_(fireFist);
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // Consumption types other than the pre-start check and the unique activation keep the
        // parent's cost.
        if(consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING && consumptionTypeIn != IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION)
        {
            return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
        }
        // A flat 35 applies to both the pre-start check and the activation itself.
        return 35.0F;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
