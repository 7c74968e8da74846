/*
 * An active ability that moves its user to the block they are looking at, up to a player-chosen
 * maximum distance. onStart plays a sound and particles on the client and locks the user's
 * movement under LOCK_KEY. onCasting plays the start animation once, and onUniqueActivation traces
 * the look ray, moves the user, and plays a particle burst and the end animation. onStop releases
 * the lock, so onStart and onStop must both use the same key. The selected sub-option index (0 to
 * 8) sets the travel distance through getMaxTravelDistance and also serves as the variant, which
 * shortens the cooldown.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;

/**
 * {@link LightShift} is a class extending {@link AbstractDevilFruitActiveAbility} and implementing {@link ICustomizable} and {@link IVariants}.<br>
 * It is an ability of the Devil Fruit "Pika Pika no Mi".<br>
 * This ability moves the user to the block they are looking at.
 */
public class LightShift extends AbstractDevilFruitActiveAbility implements ICustomizable, IVariants {

    /**
     * Key for this ability's movement lock. onStart locks and onStop unlocks with this same key,
     * so changing it in only one place would leave the user's movements locked.
     */
    protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits", "light_shift_lock_key");

    /**
     * Shared key: both main options in the constructor are registered under it, and
     * getConfiguration reads the selected index back with it.
     */
    protected static final ResourceLocation MAX_TRAVEL_DISTANCE = new ResourceLocation("devilfruits", "max_travel_distance");

    /**
     * Customization options built once in the constructor and returned as-is by getMainOptions.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    /**
     * Constructs an new instance of {@link LightShift} and sets up the max travel distance customization options.
     */
    public LightShift() {
        MainOption.SelectionModeMainOption mainOption = new MainOption.SelectionModeMainOption(MAX_TRAVEL_DISTANCE, 50, Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.main_option"));
        this.mainOptions.add(mainOption);

        // The third argument of each sub-option below is the index that ends up in the
        // configuration list. getMaxTravelDistance maps that index to blocks, with 0 giving 500
        // and 8 giving 10, so labels, indices and the switch must stay in step.
        MainOption maxTravelDistance = new MainOption(MAX_TRAVEL_DISTANCE, Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.main_option"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        // No mastery predicate is given for the 500-block option. The shorter distances require
        // fruit mastery 4 (400), 5 (300, 200), 6 (100, 75) or 7 (50, 25, 10).
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.500"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.500_description"), 0));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.400"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.400_description"), 1, (user, abilityData) -> this.getFruitMastery(user) >= 4));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.300"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.300_description"), 2, (user, abilityData) -> this.getFruitMastery(user) >= 5));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.200"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.200_description"), 3, (user, abilityData) -> this.getFruitMastery(user) >= 5));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.100"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.100_description"), 4, (user, abilityData) -> this.getFruitMastery(user) >= 6));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.75"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.75_description"), 5, (user, abilityData) -> this.getFruitMastery(user) >= 6));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.50"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.50_description"), 6, (user, abilityData) -> this.getFruitMastery(user) >= 7));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.25"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.25_description"), 7, (user, abilityData) -> this.getFruitMastery(user) >= 7));
        maxTravelDistance.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.10"), Component.m_237115_("devilfruits.ability_customization.light_shift.max_travel_distance.10_description"), 8, (user, abilityData) -> this.getFruitMastery(user) >= 7));
        this.mainOptions.add(maxTravelDistance);
    }

    /**
     * Gets the mastery needed to unlock this ability.
     *
     * @return an {@link Integer} greater or equals to 0
     */
    @Override
    public int getUnlockingLevel() {
        // Mastery 3 unlocks the ability. Every sub-option other than 500 blocks needs mastery 4 or
        // more, so a newly unlocked user has only the longest distance to pick from.
        return 3;
    }

    /**
     * Gets the name of the ability
     *
     * @param userIn           the user of ability
     * @param abilityDataIn    the {@link AbilityItem.AbilityData} object of the given {@link LivingEntity}'s instance of {@link AbilityItem.AbilityData}
     * @return                 a {@link Component} containing the name of the ability
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.light_shift");
    }

    /**
     * Gets the description of the ability
     *
     * @param userIn           the user of ability
     * @param abilityDataIn    the {@link AbilityItem.AbilityData} object of the given {@link LivingEntity}'s instance of {@link AbilityItem.AbilityData}
     * @return                 a {@link Component} containing the description of the ability
     */
    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.light_shift");
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);

        // The sound and start particles are produced only when the level is client-side. The
        // movement lock below sits outside this check and runs on both sides.
        if (userIn.m_9236_().m_5776_()) {
            // The pitch is a random float scaled by 0.2 plus 0.8, so it varies between roughly 0.8
            // and 1.0, at volume 0.5.
            userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.LIGHT_SHIFT.get(), SoundSource.PLAYERS, 0.5F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F, false);

            float speed = 0.01F;
            // Particles are spread over the user's bounding box: x and z within plus or minus half
            // the width around the position, and y from the feet up to the full height. With a
            // width of 0.6, x and z vary by up to 0.3.
            float halfWidth = userIn.m_20205_() / 2F;

            for (int i = 0; i < 15; i++) {
                double x = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                double y = userIn.m_20186_() + MathHelper.randomFloat(0F, userIn.m_20206_());
                double z = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);

                // Each axis gets an independent random sign, so every particle drifts at 0.01 per
                // axis in one of eight diagonal directions.
                float negateX = MathHelper.randomInt(0, 1) == 0 ? -1F : 1F;
                float negateY = MathHelper.randomInt(0, 1) == 0 ? -1F : 1F;
                float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1F : 1F;

                userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_PARTICLE.get(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }
        }

        // Takes the movement lock for the whole cast. It is only released in onStop.
        PlayerHelper.lockMovements(userIn, LOCK_KEY);
    }

    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onCasting(userIn, abilityDataIn);

        // Runs on the client only, and only on the tick where the casting timer equals 4, so the
        // start animation is triggered once per cast and not every casting tick.
        if (userIn.m_9236_().m_5776_() && abilityDataIn.getCastingTimer() == 4) {
            // Entities without the user-menu capability yield null here and simply skip the
            // animation.
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            if (userMenu != null) {
                userMenu.playAnimatedHumanAnimation(userIn, LightForm.ANIMATED_LIGHT_FORM_ANIMATION_RESOURCE, "light_form.light_shift.start");
            }
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        // The configured distance in blocks, widened to a double for the ray trace.
        double maxDistance = getMaxTravelDistance(userIn, abilityDataIn);
        // Traces from the user's view up to maxDistance against visual block shapes, ignoring
        // fluids. The user is then placed at the exact hit location returned by the trace.
        BlockHitResult hitResult = EntityHelper.getEntityLookedBlock(userIn, maxDistance, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, true);
        EntityHelper.moveEntity(userIn, hitResult.m_82450_());

        // Runs after the move, so the 150-particle burst and the end animation appear at the
        // destination.
        if (userIn.m_9236_().m_5776_()) {
            float speed = 0.2F;
            float spawnRadius = 1F;

            for (int i = 0; i < 150; i++) {
                double x = userIn.m_20185_() + MathHelper.randomFloat(-spawnRadius, spawnRadius);
                // The burst is centred at mid-height and fills a 2-block cube (spawnRadius 1 on
                // each side), with each particle moving at 0.2 per axis in a random diagonal
                // direction.
                double y = userIn.m_20186_() + userIn.m_20206_() / 2F + MathHelper.randomFloat(-spawnRadius, spawnRadius);
                double z = userIn.m_20189_() + MathHelper.randomFloat(-spawnRadius, spawnRadius);

                float negateX = MathHelper.randomInt(0, 1) == 0 ? -1F : 1F;
                float negateY = MathHelper.randomInt(0, 1) == 0 ? -1F : 1F;
                float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1F : 1F;

                userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_PARTICLE.get(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }

            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            if (userMenu != null) {
                userMenu.playAnimatedHumanAnimation(userIn, LightForm.ANIMATED_LIGHT_FORM_ANIMATION_RESOURCE, "light_form.light_shift.end");
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        // Releases the lock taken in onStart, using the same LOCK_KEY.
        PlayerHelper.unlockMovements(userIn, LOCK_KEY);
    }

    //--Custom methods

    public int getMaxTravelDistance(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The first element of the configuration list is the selected sub-option index for
        // MAX_TRAVEL_DISTANCE.
        List<Integer> maxTravelDistance = getConfiguration(abilityDataIn, MAX_TRAVEL_DISTANCE);

        // If the list is empty or the index falls outside 0 to 8, no case returns and the method
        // falls through to 10 blocks. For example, index 3 returns 200 and index 9 returns 10.
        if (!maxTravelDistance.isEmpty()) {
            switch (maxTravelDistance.get(0)) {
                case 0 -> {
                    return 500;
                }
                case 1 -> {
                    return 400;
                }
                case 2 -> {
                    return 300;
                }
                case 3 -> {
                    return 200;
                }
                case 4 -> {
                    return 100;
                }
                case 5 -> {
                    return 75;
                }
                case 6 -> {
                    return 50;
                }
                case 7 -> {
                    return 25;
                }
                case 8 -> {
                    return 10;
                }
            }
        }

        return 10;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The variant is the raw selected index, the same value getMaxTravelDistance switches on.
        // When nothing is configured, the interface's default variant is used.
        List<Integer> maxTravelDistance = getConfiguration(abilityDataIn, MAX_TRAVEL_DISTANCE);

        if (!maxTravelDistance.isEmpty()) {
            return maxTravelDistance.get(0);
        } else {
            return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
        }
    }

    //--Getters--//

    public List<MainOption> getMainOptions() {
        return this.mainOptions;
    }

    //--Ability's properties--//

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Energy is charged only for the pre-start check and at the unique activation, 10 each.
        // Every other consumption type costs nothing.
        if (consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING && consumptionTypeIn != IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            return 0F;
        } else {
            return 10F;
        }
    }

    /**
     * Gets the ability's cooldown duration, shorter for shorter max travel distances.
     *
     * @param userIn        the user of ability
     * @param abilityDataIn the {@link AbilityItem.AbilityData} object of the given {@link LivingEntity}'s instance of {@link AbilityItem.AbilityData}
     * @return              an {@link Integer} cooldown duration
     */
    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The cooldown falls as the variant index rises. Variant 0 (500 blocks) gives 10, and
        // variant 8 (10 blocks) gives 2.
        return 10 - getAbilityVariant(userIn, abilityDataIn);
    }

    /**
     * Gets the ability's casting duration in ticks.<br>
     * A value of 20 will set the casting duration to be of 1 second
     *
     * @param userIn                the user of ability
     * @param abilityDataIn         the {@link AbilityItem.AbilityData} object of the given {@link LivingEntity}'s instance of {@link AbilityItem.AbilityData}
     * @return                      an {@link Integer} in ticks
     */
    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The start animation fires when the casting timer equals 4, so that trigger needs to stay
        // inside this 20-tick cast.
        return 20;
    }

    //--Devil fruit overrides--//

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        // Binds the ability to the Pika Pika no Mi fruit, whose mastery the sub-option predicates
        // check.
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }
}
