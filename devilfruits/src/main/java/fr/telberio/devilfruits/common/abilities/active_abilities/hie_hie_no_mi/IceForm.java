/*
 * Runs an ice elemental form. Starting it first does the base start, then forcibly stops any
 * ability listed in INCOMPATIBLE_ABILITIES. Each passive call does one of two things, chosen by
 * the level's side check. One side emits a drifting cold-steam particle every 20 counts of the
 * user's counter. The other side chills nearby living entities every 40 counts and converts some
 * blocks around the user on every call. Melee hits reuse the same affectEntity logic as the aura,
 * and the strength modifier refreshed on each passive call is removed by key in onStop.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class IceForm extends AbstractElementalForm {

    /**
     * Classes of abilities stopped in onStart, so listing a class here makes it unable to run
     * alongside this form.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(
            FrostWalk.class
    ));

    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "ice_elemental_form");
    /**
     * The modifier id shared by onPassiveActivation and onStop: removal finds the bonus only
     * through this exact key, and it differs from the gloves' key.
     */
    public static String ADD_STRENGTH_KEY = String.format("%s:%s", "devilfruits", "ice_form_add_strength");

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) { return Component.m_237115_("item.devilfruits.ice_form"); }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.ice_form");
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);

        // Runs after the base start, so the incompatible abilities are stopped once the form has
        // begun.
        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {

        if (userIn.m_9236_().m_5776_()) {
            if (userIn.f_19797_ % 20 == 0) {
                for (int i = 0; i < 1; i++) {

                    // The spawn point lies in a box of ±1.5 body widths horizontally and from the
                    // feet up to 0.8 of the body height.
                    double width = userIn.f_19815_.f_20377_ * 1.5d;
                    double height = userIn.f_19815_.f_20378_ * 0.8d;
                    double x = userIn.m_20185_() + MathHelper.randomDouble(-width, width);
                    double y = userIn.m_20186_() + MathHelper.randomDouble(0d, height);
                    double z = userIn.m_20189_() + MathHelper.randomDouble(-width, width);

                    // Particles drift outward and downward relative to the eyes
                    double xVec = x - userIn.m_20185_();
                    // Horizontal direction is measured from the user's position, but vertical from
                    // the eye height and negated, so the vertical component is never upward.
                    double yVec = -Math.abs(y - userIn.m_20188_());
                    double zVec = z - userIn.m_20189_();

                    // Dividing by the length and multiplying by 0.01 gives every particle a speed
                    // of 0.01 whatever its offset.
                    double vecSum = Math.sqrt(xVec  * xVec + yVec * yVec + zVec * zVec);
                    double scale = 0.01d;

                    ParticleOptions particle = ParticleTypesRegistry.COLD_STEAM.get();
                    userIn.m_9236_().m_7106_(particle, x, y, z, scale * xVec/vecSum, scale * yVec/vecSum, scale * zVec/vecSum);
                }
            }
        } else {
            // The radius is read from config on each call, so a config change takes effect without
            // restarting the form.
            int coldAuraRadius = ConfigHelper.COLD_AURA_RADIUS.get();
            //AffectEntitiesAround
            if (userIn.f_19797_ % (20 * 2) == 0) {

                // The box query is coarse: the filter keeps only living entities whose mid-height
                // centre lies within the radius of the user's centre, using squared distances,
                // e.g. radius 4 accepts squared distance up to 16.
                List<Entity> entityList = userIn.m_9236_().m_6249_(userIn, userIn.m_20191_().m_82400_(coldAuraRadius), entity -> {
                    if (entity instanceof LivingEntity) {
                        Vec3 entityCenter = entity.m_20182_().m_82520_(0d, entity.m_20206_() / 2f, 0d);
                        Vec3 userCenter = userIn.m_20182_().m_82520_(0d, userIn.m_20206_() / 2f, 0d);

                        return entityCenter.m_82557_(userCenter) <= (coldAuraRadius * coldAuraRadius);
                    }
                    return false;
                });
                for (Entity entity : entityList) {
                    // The cast holds because the filter returns true only for LivingEntity.
                    affectEntity(userIn, (LivingEntity) entity);
                }
            }

            //AffectTerrainAround
            for (int x = -coldAuraRadius; x < coldAuraRadius; x++) {
                for (int z = -coldAuraRadius; z < coldAuraRadius; z++) {
                    for (int y = -coldAuraRadius; y < coldAuraRadius; y++) {

                        Vec3 pos = userIn.m_20182_().m_82520_(x, y, z);
                        double dist = userIn.m_20182_().m_82557_(pos);

                        if (dist < (coldAuraRadius * coldAuraRadius)) {
                            BlockPos blocPos = BlockPos.m_274446_(pos);
                            BlockState blockstate = userIn.m_9236_().m_8055_(blocPos);

                            // Each of three block kinds maps to a fixed replacement default state;
                            // the first kind picks between two replacements using a check on its
                            // fluid state.
                            if (blockstate.m_60713_(Blocks.f_49991_)) {

                                BlockState defaultNewState;

                                if (blockstate.m_60819_().m_76170_()) {
                                    defaultNewState = Blocks.f_50080_.m_49966_();
                                } else {
                                    defaultNewState = Blocks.f_50652_.m_49966_();
                                }
                                userIn.m_9236_().m_46597_(blocPos, defaultNewState);
                            }
                            else if (blockstate.m_60713_(Blocks.f_49990_)) {
                                userIn.m_9236_().m_46597_(blocPos, Blocks.f_50449_.m_49966_());
                            }
                            else if (blockstate.m_60713_(Blocks.f_50083_)) {
                                userIn.m_9236_().m_46597_(blocPos, Blocks.f_50016_.m_49966_());
                            }
                        }
                    }
                }
            }
        }

        // The bonus is set on every passive call on both sides, with value 0 when the held-item
        // check fails, so the modifier entry stays under the same key rather than being removed.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {

            double strengthAdderValue = userIn.m_21205_().m_41619_() ? (double)ConfigHelper.ICE_GLOVE_ADDITIONAL_DAMAGE.get().floatValue() : 0d;
            EntityHelper.StatsController.Modifier strengthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAdderModifier);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Uses the same key that onPassiveActivation adds under, clearing the bonus when the
            // form ends.
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
        }
    }

    private void affectEntity(LivingEntity userIn, LivingEntity targetIn) {

        if ((Object) targetIn instanceof LivingEntity livingTarget) {
            // The first health value divided by the second; this ratio drives both the threshold
            // and the chance below.
            float remainingHealthRatio = livingTarget.m_21223_() / livingTarget.m_21233_();

            if (remainingHealthRatio < 0.6f) {
                // Chance in percent is 100 × (1 − min(1, 2 × ratio)): ratio 0.25 gives 50, ratio
                // 0.4 gives 20, and any ratio of 0.5 or more gives 0.
                if (MathHelper.randomInt(1, 100) <= (100 * (1 - Math.min(1, (2 * remainingHealthRatio))))) {
                    // Damage uses the configured aura amount with the user as source, and the
                    // chill is applied only when this hurt call returns true.
                    if (targetIn.m_6469_(userIn.m_269291_().m_269298_(DamageTypes.f_268444_, userIn), ConfigHelper.COLD_AURA_DAMAGE.get().floatValue())) {

                        // Duration is picked again on each application, between 80 and 200.
                        int duration = MathHelper.randomInt(80, 200);
                        int amplifier = 0;

                        // Escalation goes one level per hit: an existing level 0 may become 1, and
                        // an existing level 1 may become 2, each with its configured probability.
                        // A failed roll, no existing effect, or any other existing level leaves
                        // the new instance at amplifier 0.
                        if (livingTarget.m_21023_(MobEffectsRegistry.CHILLED.get())) {

                            int currentAmplifier = livingTarget.m_21124_(MobEffectsRegistry.CHILLED.get()).m_19564_();

                            if (currentAmplifier == 0) {
                                if (MathHelper.randomDouble(0,1) < ConfigHelper.COLD_AURA_CHILLED_LEVEL_INCREASE_TO_LEVEL_2_PROBABILITY.get()) {
                                    amplifier = 1;
                                }
                            } else if (currentAmplifier == 1) {
                                if (MathHelper.randomDouble(0,1) < ConfigHelper.COLD_AURA_CHILLED_LEVEL_INCREASE_TO_LEVEL_3_PROBABILITY.get()) {
                                    amplifier = 2;
                                }
                            }
                        }

                        // The new instance credits the user as the effect's source.
                        livingTarget.m_147207_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), duration, amplifier, false, false, true), userIn);
                    }
                }
            }
        }
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {

        // Applies the aura's damage and chill to the struck target unless the attack was
        // cancelled; the base result is returned either way.
        if (!isCanceledIn && targetIn instanceof LivingEntity) {
            affectEntity(userIn, (LivingEntity)targetIn);
        }

        return super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // A fixed 0.25 for the start check, the continue-passive check and the passive drain;
        // every other consumption type falls back to the base class.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            return 0.25f;
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public ResourceLocation getAbilityKey(LivingEntity userIn) { return KEY; }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }
}
