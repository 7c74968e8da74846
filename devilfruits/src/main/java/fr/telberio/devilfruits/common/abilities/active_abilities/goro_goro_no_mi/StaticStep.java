/*
 * Moves the user to the point where its line of sight meets a block, up to a maximum distance the
 * user chooses, with sound and particle effects at the start and at the arrival point. The
 * constructor builds customization options under the MAX_TRAVEL_DISTANCE key. getConfiguration on
 * that key gives the chosen sub-option index: getMaxTravelDistance turns it into a distance,
 * getAbilityVariant returns it as the variant, and getCooldownDuration derives the cooldown from
 * that variant. onStart plays the start effects, and onUniqueActivation does the ray cast, the
 * move and the end effects.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;

public class StaticStep extends AbstractDevilFruitActiveAbility implements ICustomizable, IVariants
{
    /*----VARIABLES/CONSTANTS----*/
    protected static final ResourceLocation MAX_TRAVEL_DISTANCE = new ResourceLocation("devilfruits", "max_travel_distance");

    /**
     * Filled once per instance by the constructor and handed out as is by getMainOptions.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

    /*----METHODS----*/
    public StaticStep()
    {
        // First entry is a selection-mode option under the same key, given the argument 50 and the
        // same label as the distance option below.
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(MAX_TRAVEL_DISTANCE, 50, Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.main_option"));
        ((List) mainOptions).add(selectionMode);

        // The distance option. Its sub-options carry indices 0 to 8, running from the longest
        // distance (500) to the shortest (10). These indices must stay in step with the switch in
        // getMaxTravelDistance and with the cooldown formula.
        ICustomizable.MainOption maxTravelDistance = new ICustomizable.MainOption(MAX_TRAVEL_DISTANCE, Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.main_option"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.main_option_description"),  1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.500"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.500_description"), 0));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.400"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.400_description"), 1));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.300"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.300_description"), 2));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.200"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.200_description"), 3));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.100"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.100_description"), 4));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.75"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.75_description"), 5));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.50"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.50_description"), 6));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.25"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.25_description"), 7));
        maxTravelDistance.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.10"), Component.m_237115_("devilfruits.ability_customization.static_step.max_travel_distance.10_description"), 8));
        mainOptions.add(maxTravelDistance);
    }

    /**
     * Both the name and the description are fixed translation keys, whatever the user or ability
     * data.
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.static_step");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.static_step");
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStart(userIn, abilityDataIn);

        // The effects below run only when m_5776_ on the user's level returns true, while
        // super.onStart runs in every case.
        if(userIn.m_9236_().m_5776_())
        {
            // Passes volume 0.5 and, as the next argument, 0.8 plus 0.2 times the m_188501_ value
            // from the user's m_217043_ source.
            userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.STATIC_STEP_START.get(), SoundSource.PLAYERS, 0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);

            float speed = 0.01F;
            float halfWidth = userIn.m_20205_() / 2.0F;
            // Fifteen particles are scattered over the user's extent: x and z lie within half of
            // m_20205_ on either side, and y rises above m_20186_ by up to m_20206_.
            for(int i = 0; i < 15; i++)
            {
                double x = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                double y = userIn.m_20186_() + MathHelper.randomFloat(0.0F, userIn.m_20206_());
                double z = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);

                // Each velocity axis is either +0.01 or -0.01, with the sign set by whether
                // randomInt(0, 1) gives 0. Particles therefore drift along one of eight diagonal
                // directions.
                float negateX = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;
                float negateY = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;
                float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;

                userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }
        }
    }

    /**
     * Adds nothing to the parent's casting behaviour; the move happens only in onUniqueActivation.
     */
    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onCasting(userIn, abilityDataIn);
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);

        // The distance comes from the configured sub-option, so a stored index of 2 gives 300.
        double maxDistance = this.getMaxTravelDistance(userIn, abilityDataIn);
        // Casts along the user's view up to that distance, using VISUAL block shapes and ignoring
        // fluids.
        BlockHitResult hitResult = EntityHelper.getEntityLookedBlock(userIn, maxDistance, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, true);

        // Moves the user to m_82450_ of the hit result. This runs before the effects below, so the
        // sound and particles are placed at the arrival point rather than the departure point.
        EntityHelper.moveEntity(userIn, hitResult.m_82450_());

        if (userIn.m_9236_().m_5776_()) {
            userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.STATIC_STEP_END.get(), SoundSource.PLAYERS, 0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);

            float speed = 0.2F;
            float spawnRadius = 1.0F;

            // Spawns 150 particles in a cube of side 2 centred m_20206_/2 above m_20186_. Each
            // axis moves at plus or minus 0.2, twenty times the start speed.
            for(int i = 0; i < 150; i++)
            {
                double x = userIn.m_20185_() + MathHelper.randomFloat(-spawnRadius, spawnRadius);
                double y = userIn.m_20186_() + userIn.m_20206_() / 2.0F + MathHelper.randomFloat(-spawnRadius, spawnRadius);
                double z = userIn.m_20189_() + MathHelper.randomFloat(-spawnRadius, spawnRadius);

                float negateX = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;
                float negateY = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;
                float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;

                userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);
    }

    /**
     * Maps the stored sub-option index to a distance that matches the label of the option built in
     * the constructor.
     */
    public int getMaxTravelDistance(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        List<Integer> maxTravelDistance = getConfiguration(abilityDataIn, MAX_TRAVEL_DISTANCE);

        // Only the first stored index counts, so a configuration of [4] returns 100.
        if(!maxTravelDistance.isEmpty())
        {
            switch (maxTravelDistance.get(0))
            {
                case 0:
                {
                    return 500;
                }
                case 1:
                {
                    return 400;
                }
                case 2:
                {
                    return 300;
                }
                case 3:
                {
                    return 200;
                }
                case 4:
                {
                    return 100;
                }
                case 5:
                {
                    return 75;
                }
                case 6:
                {
                    return 50;
                }
                case 7:
                {
                    return 25;
                }
                case 8:
                {
                    return 10;
                }
            }
        }

        // Reached when nothing is stored or the index lies outside 0 to 8; both cases fall back to
        // the shortest distance, 10.
        return 10;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The variant is the raw stored index, which is 0 to 8 for the listed sub-options. When
        // nothing is stored, the interface default is used instead.
        List<Integer> maxTravelDistance = getConfiguration(abilityDataIn, MAX_TRAVEL_DISTANCE);
        if(!maxTravelDistance.isEmpty())
        {
            return maxTravelDistance.get(0);
        }

        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    /**
     * Returns the same list the constructor filled, so any change a caller makes to it affects
     * this instance's options.
     */
    public List<ICustomizable.MainOption> getMainOptions()
    {
        return mainOptions;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // Costs 10 both for the check before starting and at the unique activation; every other
        // consumption type costs 0.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION)
        {
            return 10.0F;
        }

        return 0.0F;
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The cooldown falls as the variant index rises. Index 0 (distance 500) gives 10 and index
        // 8 (distance 10) gives 2, so longer jumps wait longer.
        return 10 - this.getAbilityVariant(userIn, abilityDataIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        // Ties this ability to GORO_GORO_NO_MI whatever the user.
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
