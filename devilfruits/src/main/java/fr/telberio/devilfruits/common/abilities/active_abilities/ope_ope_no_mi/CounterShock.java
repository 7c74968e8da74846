/*
 * A passive ability that builds an electric charge over time and spends it on the user's next
 * swing. While the ability is active, each onPassiveActivation call advances tickCounter and
 * raises electricityLevel from 0 up to 2. On the particle branch it also draws a spark column
 * beside the user's arm. Every swing, whether at an entity, a block or empty air, goes through
 * onAttack. That method shows a spark burst, wears the held tool, shocks any target, grants
 * experience and sets the level back to 0. The two integers live in the ability's additional data
 * tag, which all these methods share.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class CounterShock extends AbstractPassiveDevilFruitActiveAbility implements IAttackSensitive {

    @Override
    public int getUnlockingLevel() {
        return 8;
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Starting needs both the base checks and Room.isInRoom to accept the user's current
        // position. The base check runs first, so the room lookup is skipped when it fails.
        return super.canStart(userIn, abilityDataIn) && Room.isInRoom(userIn, userIn.m_20182_());
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 1;
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // A missing key reads as level 0, so a fresh ability starts uncharged.
        int electricityLevel = abilityDataIn.getAdditionalData().m_128441_("electricityLevel") ? abilityDataIn.getAdditionalData().m_128451_("electricityLevel") : 0;

        if (userIn.m_9236_().m_5776_()) {
            // Sparks scale with charge: 10, 20 or 30 particles for levels 0, 1 and 2.
            float particleCount = 10 * (electricityLevel + 1);
            if (userIn.m_5737_() == HumanoidArm.RIGHT) {
                // The 90 degree offset puts the column 0.4 blocks to one side of the body. The
                // other branch adds a further 180 degrees to mirror it for the left arm. The
                // factor 0.017453… converts degrees to radians.
                final double yaw = Mth.m_14179_(0.0F, userIn.f_20884_, userIn.f_20883_) + 90.0F;
                final double r = 0.4;
                final double x = r * Math.sin(-yaw * 0.017453292519943295D);
                double y = 0.800000011920929D;
                final double z = r * Math.cos(-yaw * 0.017453292519943295D);

                for (int i = 0; i < particleCount; i++) {
                    // The expression reduces to 0.6 / particleCount, and y is raised before each
                    // spawn. The particles therefore climb evenly from just above 0.8 to 1.4 above
                    // the user's base height, whatever the count; 20 particles step 0.03 each.
                    y += particleCount * (0.6f / particleCount) / particleCount;

                    // Horizontal jitter widens with charge: about ±0.067 at level 0 (10 / 150) and
                    // ±0.2 at level 2 (30 / 150).
                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), userIn.m_20185_() + x + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0), userIn.m_20186_() + y, userIn.m_20189_() + z + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0), 0, 0, 0);
                }
            } else {
                final double yaw = Mth.m_14179_(0.0F, userIn.f_20884_, userIn.f_20883_) + 90.0F + 180.0F;
                final double r = 0.4;
                final double x = r * Math.sin(-yaw * 0.017453292519943295D);
                double y = 0.800000011920929D;
                final double z = r * Math.cos(-yaw * 0.017453292519943295D);

                for (int i = 0; i < particleCount; i++) {
                    y += particleCount * (0.6f / particleCount) / particleCount;

                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), userIn.m_20185_() + x + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0), userIn.m_20186_() + y, userIn.m_20189_() + z + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0), 0, 0, 0);
                }
            }
        }

        // The counter advances on every call, outside the particle branch. Once it passes 80 it
        // wraps to 0 and the level rises by one, capped at 2. From zero, the 81st call gives level
        // 1 and the 162nd gives level 2; after that the counter keeps wrapping with no further
        // effect.
        int tickCounter = abilityDataIn.getAdditionalData().m_128441_("tickCounter") ? abilityDataIn.getAdditionalData().m_128451_("tickCounter") : 0;
        // Increase every 4 seconds
        if (++tickCounter > 20 * 4) {
            tickCounter = 0;
            electricityLevel = Math.min(electricityLevel + 1, 2);
        }
        abilityDataIn.getAdditionalData().m_128405_("tickCounter", tickCounter);


        // Written back on every call so that onAttack reads the current charge.
        abilityDataIn.getAdditionalData().m_128405_("electricityLevel", electricityLevel);
    }

    /**
     * The level is read once here and drives every branch. Whichever branch runs, 4 experience is
     * earned and the level is set back to 0, while tickCounter is left untouched.
     */
    public void onAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, @Nullable Entity targetIn) {
        int electricityLevel = abilityDataIn.getAdditionalData().m_128441_("electricityLevel") ? abilityDataIn.getAdditionalData().m_128451_("electricityLevel") : 0;

        if (userIn.m_9236_().m_5776_()) {
            Vec3 impactPoint = userIn.m_146892_().m_82549_(userIn.m_20154_());
            userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHTNING_IMPACT.get(), impactPoint.m_7096_(), impactPoint.m_7098_(), impactPoint.m_7094_(), 0, 0, 0);

            float radiusEffect = 0.1f;
            // Particles sit on rings of a sphere of radius 0.1 around the impact point. The polar
            // step is π/5 at level 0 and π/15 at level 2, so more charge gives denser rings; each
            // ring uses a fixed azimuth step of 0.2π.
            for (double i = 0; i <= Math.PI; i += Math.PI / (5 * (electricityLevel + 1))) {
                double y = radiusEffect * Math.cos(i);
                for (double a = 0; a < Math.PI * 2; a += Math.PI * 0.2) {
                    double x = radiusEffect * Math.cos(a) * Math.sin(i);
                    double z = radiusEffect * Math.sin(a) * Math.sin(i);

                    // Adding the reversed impact point leaves only the offset (x, y, z), so each
                    // spark flies straight out from the centre. Normalizing and scaling gives a
                    // speed of 0.05, 0.15 or 0.25 for levels 0 to 2.
                    Vec3 motion = new Vec3(impactPoint.m_7096_() + x, impactPoint.m_7098_() + y, impactPoint.m_7094_() + z).m_82549_(impactPoint.m_82548_()).m_82541_().m_82490_(0.05 + 0.1f * electricityLevel);
                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), impactPoint.m_7096_() + x, impactPoint.m_7098_() + y, impactPoint.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
                }
            }
        } else {
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.2f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
            ItemStack heldTool = userIn.m_21205_();
            if (heldTool.m_41763_()) {
                // Wear is 1 + level, so each swing costs 1 to 3 durability points, clamped to the
                // tool's maximum damage value.
                int damageValue = MathHelper.clamp(heldTool.m_41773_() + 1 + electricityLevel, 0, heldTool.m_41776_());
                heldTool.m_41721_(damageValue);
            }
            if (targetIn != null) {
                DevilFruitAbilitiesHelper.Voltages voltage;

                // A stored level outside 0 to 2 falls back to LOW rather than failing.
                switch (electricityLevel) {
                    case 0 -> voltage = DevilFruitAbilitiesHelper.Voltages.LOW;
                    case 1 -> voltage = DevilFruitAbilitiesHelper.Voltages.MEDIUM;
                    case 2 -> voltage = DevilFruitAbilitiesHelper.Voltages.HIGH;
                    default -> voltage = DevilFruitAbilitiesHelper.Voltages.LOW;
                }

                targetIn.m_6469_(userIn.m_9236_().m_269111_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, userIn), DevilFruitAbilitiesHelper.getLightningDamage(voltage, targetIn));
                if (targetIn instanceof LivingEntity) {
                    // A roll from 1 to 100 is compared with 30, 60 or 90, so the chance of the
                    // effect grows with level. Its duration is 20 ticks times 3 plus the offset
                    // from randomInt(-2, 3).
                    if (MathHelper.randomInt(1, 100) <= 30 * (electricityLevel + 1)) {
                        ((LivingEntity) targetIn).m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (3 + MathHelper.randomInt(-2, 3)), 0, false, false));
                    }
                }
            }
        }

        this.earnExperience(userIn, abilityDataIn, 4);
        // This spends the charge. The next attack starts from level 0 unless passive calls build
        // it up again first.
        abilityDataIn.getAdditionalData().m_128405_("electricityLevel", 0);
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        // The interface default decides cancellation. The shock only fires for an uncanceled hit,
        // and the flag is passed back unchanged.
        boolean isCanceled = IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
        if (!isCanceled) {
            onAttack(userIn, abilityDataIn, targetIn);
        }
        return isCanceled;
    }

    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn) {
        boolean isCanceled = IAttackSensitive.super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);
        if (!isCanceled) {
            // A block hit has no target, so onAttack only shows effects, wears the tool and spends
            // the charge.
            onAttack(userIn, abilityDataIn, null);
        }
        return isCanceled;
    }

    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // This path has no cancellation flag, so a swing at air always spends the charge.
        onAttack(userIn, abilityDataIn, null);
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Only the level is cleared. tickCounter stays, so a restarted ability resumes part-way
        // toward its next level.
        abilityDataIn.getAdditionalData().m_128473_("electricityLevel");
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.counter_shock");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.counter_shock");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            // A flat cost of 8 applies to both the start check and passive upkeep; other
            // consumption types use the base rule.
            return 8;
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }
}
