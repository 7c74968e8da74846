package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICondition;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Ability whose strength follows the weather at the user's position. It can only start in rain or
 * snow, and each strike costs more energy but casts faster as the weather intensity grows.
 */
public class HeavyThunder extends AbstractPassiveDevilFruitActiveAbility implements ICondition, IVariants, ICustomizable {
    protected static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");

    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public HeavyThunder() {
        // Both main options use the ACTIVE_MODE key, so the selection mode and the active mode
        // read and write the same configuration entry.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(ACTIVE_MODE, 60, Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.main_option"));
        this.mainOptions.add(selectionMode);

        MainOption activeMode = new MainOption(ACTIVE_MODE, Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.main_option_description"),
                1, MainOption.ALWAYS_AVAILABLE);
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged"), Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged_description"), 0));
        // The focused variant (value 1) needs fruit mastery of at least 14. Wide ranged (value 0)
        // is always available.
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.focused"), Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.focused_description"), 1,
                (player, abilityData) -> getFruitMastery(player) >= 14));
        this.mainOptions.add(activeMode);
    }

    /**
     * Get the level required to unlock this ability
     *
     * @return The level required to have this ability
     */
    @Override
    public int getUnlockingLevel() {
        return 13;
    }

    /**
     * Get the name of the ability
     *
     * @param userIn      The user that has this ability
     * @param abilityDataIn The ability data of this ability
     * @return The name of the ability
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component activeModeName;
        // Variant values match the sub-option values set in the constructor: 0 is wide ranged and
        // 1 is focused.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                activeModeName = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged");
                break;
            case 1:
                activeModeName = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.focused");
                break;
            default:
                activeModeName = Component.m_237119_();
        }

        Component intensityName;
        // Intensity indices 0 to 3 come from getWeatherIntensityIndex. Any other value leaves this
        // part of the name empty.
        switch (getWeatherIntensityIndex(userIn, abilityDataIn)) {
            case 0:
                intensityName = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.none");
                break;
            case 1:
                intensityName = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.light");
                break;
            case 2:
                intensityName = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.moderate");
                break;
            case 3:
                intensityName = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.heavy");
                break;
            default:
                intensityName = Component.m_237119_();
                break;
        }
        return Component.m_237110_("item.devilfruits.heavy_thunder", activeModeName, intensityName);
    }

    /**
     * Get the description of the ability
     *
     * @param userIn      The user that has this ability
     * @param abilityDataIn The ability data of this ability
     * @return The description of the ability
     */
    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component activeModeDescription;
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                activeModeDescription = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged_description");
                break;
            case 1:
                activeModeDescription = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.active_mode.focused_description");
                break;
            default:
                activeModeDescription = Component.m_237119_();
        }

        Component intensityDescription;
        switch (getWeatherIntensityIndex(userIn, abilityDataIn)) {
            case 0:
                intensityDescription = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.none_description");
                break;
            case 1:
                intensityDescription = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.light_description");
                break;
            case 2:
                intensityDescription = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.moderate_description");
                break;
            case 3:
                intensityDescription = Component.m_237115_("devilfruits.ability_customization.heavy_thunder.intensity.heavy_description");
                break;
            default:
                intensityDescription = Component.m_237119_();
                break;
        }
        return Component.m_237110_("devilfruits.ability_description.heavy_thunder", activeModeDescription, intensityDescription);
    }

    /**
     * Checks if the ability can activate
     *
     * @param userIn      The user that has this ability
     * @param abilityDataIn The ability data of this ability
     * @return if the ability can be activated
     */
    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Index 0 means clear weather or no precipitation here, so the ability cannot start at
        // all.
        if (this.getWeatherIntensityIndex(userIn, abilityDataIn) > 0) {
            return super.canStart(userIn, abilityDataIn);
        }
        return false;
    }

    /**
     * Called while the ability is in casting mode
     *
     * @param userIn      The user that has this ability
     * @param abilityDataIn The ability data of this ability
     */
    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onCasting(userIn, abilityDataIn);
        // Particles spawn once every 5 ticks and scale with intensity. At index 3 the spread
        // factor is 4^0.7 ≈ 2.64, so 100 particles fall within about ±1.19 blocks horizontally for
        // a 0.6-wide user.
        if (userIn.f_19797_ % 5 == 0) {
            int weatherIntensityIndex = this.getWeatherIntensityIndex(userIn, abilityDataIn);
            float voltageFactor = (float) Math.pow(weatherIntensityIndex + 1, 0.7);
            float widthHalfOffset = userIn.m_20205_() / 2.f * voltageFactor * 1.5F;
            float heightHalfOffset = userIn.m_20206_() / 2.f * voltageFactor;
            int particleCount = 25 * (weatherIntensityIndex + 1);
            for (int i = 0; i < particleCount; i++) {
                double xPos = userIn.m_20185_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
                double yPos = userIn.m_20186_() + (userIn.m_20206_() / 2.f) + MathHelper.randomFloat(-heightHalfOffset, heightHalfOffset);
                double zPos = userIn.m_20189_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
                userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), xPos, yPos, zPos, 0, 0, 0);
            }
        }
    }

    /**
     * Called when the passive effect of the ability activates; strikes lightning
     *
     * @param userIn      The user that has this ability
     * @param abilityDataIn The ability data of this ability
     */
    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        if (!userIn.m_9236_().f_46443_) {
            boolean isOnFocusedMode = this.getAbilityVariant(userIn, abilityDataIn) == 1;

            ServerLevel serverLevel = (ServerLevel) userIn.m_9236_();
            // Bolt count is the square of the intensity: 0, 1, 4 or 9. The wide-ranged scatter
            // radius is 20 per bolt, giving 0, 20, 80 or 180 blocks.
            double lightningCount = Math.pow(this.getWeatherIntensityIndex(userIn, abilityDataIn), 2);
            double radius = 20 * lightningCount;
            Vec3 pos;
            if (isOnFocusedMode) {
                // Focused mode aims at the block the user looks at, up to 100 blocks away, and
                // fluids stop the ray.
                pos = EntityHelper.getEntityLookedBlock(userIn, 100, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, true).m_82450_();
            } else {
                // The Y offset cancels the user's height, so the aim point sits at the world's max
                // build height. The strike column is then chosen below it.
                pos = userIn.m_20182_().m_82520_(
                        MathHelper.randomDouble(-radius, radius),
                        -userIn.m_20186_() + serverLevel.m_151558_(),
                        MathHelper.randomDouble(-radius, radius));
            }
            // In wide-ranged mode, each bolt after the first picks a new scatter point.
            for (int i = 0; i < lightningCount; i++) {
                if (!isOnFocusedMode && i > 0)
                    pos = userIn.m_20182_().m_82520_(
                            MathHelper.randomDouble(-radius, radius),
                            -userIn.m_20186_() + serverLevel.m_151558_(),
                            MathHelper.randomDouble(-radius, radius));
                BlockPos blockpos = serverLevel.m_143288_(BlockPos.m_274446_(pos));
                // Walks down through air to the first solid block, stopping at the world's minimum
                // build height.
                while (serverLevel.m_8055_(blockpos).m_60795_() && blockpos.m_123342_() > serverLevel.m_141937_())
                    blockpos = blockpos.m_7495_();

                // No bolt is spawned unless the server level is raining, even in focused mode.
                if (serverLevel.m_46471_()) {
                    DifficultyInstance difficulty = serverLevel.m_6436_(blockpos);
                    // With mob spawning on, a bolt becomes visual only (no damage or fire) with a
                    // chance of effective difficulty × 1%. A lightning rod directly below keeps it
                    // real.
                    boolean visualOnly = serverLevel.m_46469_().m_46207_(GameRules.f_46134_) &&
                                         serverLevel.f_46441_.m_188500_() < (double) difficulty.m_19056_() * 0.01 &&
                                         !serverLevel.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_152587_);
                    LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(serverLevel);
                    if (lightningBolt != null) {
                        lightningBolt.m_20219_(Vec3.m_82539_(blockpos));
                        // If the column was air all the way down to the minimum build height, the
                        // bolt is created but never added to the world.
                        if (!serverLevel.m_8055_(blockpos).m_60795_()) {
                            lightningBolt.m_20874_(visualOnly);
                            serverLevel.m_7967_(lightningBolt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the casting time for this ability
     *
     * @param userIn      The user that has this ability
     * @param abilityDataIn The ability data of this ability
     * @return The casting time
     */
    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Casting gets shorter as the weather intensifies: index 0 → 40, 1 → 30, 2 → 20, 3 → 10
        // ticks. Math.max keeps a negative index from lengthening it past 40.
        return (int) (40 - ((Math.max(this.getWeatherIntensityIndex(userIn, abilityDataIn), 0) / 3f) * 30));
    }

    /**
     * Get the cooldown duration of the ability
     *
     * @param userIn      The user with the ability
     * @param abilityDataIn The ability data
     * @return The cooldown duration
     */
    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Cooldown scales with the share of the casting duration left on the casting timer. For
        // example, a timer of 5 out of 20 gives 200 × 0.75 = 150 ticks.
        return (int) (200 * (1 - (float) abilityDataIn.getCastingTimer() / abilityDataIn.getCastingDuration()));
    }

    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    /**
     * Get the variant used of the ability
     *
     * @param userIn  The user that has this ability
     * @param abilityDataIn The ability data of this ability
     * @return The variant used for the ability
     */
    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The first stored ACTIVE_MODE value is the variant. With nothing stored, the interface
        // default applies.
        List<Integer> activeMode = getConfiguration(abilityDataIn, ACTIVE_MODE);
        if (!activeMode.isEmpty()) return activeMode.get(0);
        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    /**
     * Retrieves the energy consumption of the ability
     *
     * @param userIn          the user of the ability
     * @param abilityDataIn      the ability data of this ability
     * @param consumptionTypeIn the consumption type
     * @return the energy consumption
     */
    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Start checks, passive continuation checks and the passive cost all grow with intensity:
        // 7, 14, 21 or 28. Other consumption types use the parent's value.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE
            || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            return 7 * (this.getWeatherIntensityIndex(userIn, abilityDataIn) + 1);
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    /**
     * Gets the level of the thunder based on the weather and the precipitation at the entity's position
     *
     * @param userIn   The user with the ability
     * @param abilityDataIn the ability data
     * @return The index
     */
    public int getWeatherIntensityIndex(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Returns 0 to 3. Thunder with rain is 3 and thunder with snow is 2. Rain alone is 2 with
        // rain and 1 with snow. Clear weather or no precipitation at the position is 0.
        Biome.Precipitation precipitation = userIn.m_9236_().m_204166_(userIn.m_20183_()).m_203334_().m_264600_(userIn.m_20183_());
        if (userIn.m_9236_().m_46470_()) {
            if (precipitation == Biome.Precipitation.RAIN) {
                return 3;
            } else if (precipitation == Biome.Precipitation.SNOW) {
                return 2;
            }
        } else if (userIn.m_9236_().m_46471_()) {
            if (precipitation == Biome.Precipitation.RAIN) {
                return 2;
            } else if (precipitation == Biome.Precipitation.SNOW) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Retrieves the devil fruit associated to the ability
     *
     * @param userIn the user of the ability
     * @return the devil fruit associated
     */
    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }

}
