/*
 * Runs a light-travel ability with two variants: it drives the user along a vector scaled by 2
 * each passive tick, spawns light particles client side and, with crash mode on, explodes on
 * impact. onStart stops clashing abilities and locks camera and movement under LOCK_KEY, and
 * onStop releases both and clears the crash counter. Option values chosen through mainOptions are
 * read back by getConfiguration in getAbilityVariant and isCrashModeEnabled. The variant picks the
 * name, the description and the transformation entity type, so all of them must keep the same
 * numbering: 0 for sphere, 1 for cloud.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LightTravel extends AbstractPassiveDevilFruitActiveAbility implements ITransformation, ICustomizable, IVariants {

    /**
     * Ability classes that onStart force-stops before this one runs, so none of them can be active
     * at the same time as this one.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(
            LightForm.class,
            LightSword.class,
            SacredJewels.class
    ));

    /**
     * Key shared by the camera and movement locks, so that onStop releases exactly what onStart
     * set.
     */
    protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits", "light_travel_lock_key");
    protected static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");
    protected static final ResourceLocation CRASH_MODE = new ResourceLocation("devilfruits", "crash_mode");
    /**
     * Customization entries in the order they are added in the constructor. getAbilityVariant and
     * isCrashModeEnabled read the chosen values back by their keys.
     */
    private List<MainOption> mainOptions = NonNullList.m_122779_();

    public LightTravel() {
        // Selection entry built on the same ACTIVE_MODE key as the active-mode entry below, with
        // 60 as its numeric argument.
        final MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(ACTIVE_MODE, 60,
                Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.main_option")
        );
        mainOptions.add(selectionMode);

        // Sub-option values are what getAbilityVariant returns: 0 selects the sphere and 1 the
        // cloud, matching the switch cases in getName, getDescription and getTransformationType.
        final MainOption activeMode = new MainOption(
                ACTIVE_MODE,
                Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.main_option"),
                Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.main_option_description"),
                1
        , MainOption.ALWAYS_AVAILABLE);
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.sphere_mode"),
                Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.sphere_mode_description"),
                0));
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.cloud_mode"),
                Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.cloud_mode_description"),
                1));
        mainOptions.add(activeMode);

        // Offered only when the user's fruit mastery is at least 9. Sub-option 0 means enabled and
        // 1 disabled, so isCrashModeEnabled tests for 0.
        final MainOption crashMode = new MainOption(
                CRASH_MODE,
                Component.m_237115_("devilfruits.ability_customization.light_travel.crash_mode.main_option"),
                Component.m_237115_("devilfruits.ability_customization.light_travel.crash_mode.main_option_description"),
                1,
                (user, abilityData) -> getFruitMastery(user) >= 9
        );
        crashMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_travel.crash_mode.enabled"),
                Component.m_237115_("devilfruits.ability_customization.light_travel.crash_mode.enabled_description"),
                0));
        crashMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_travel.crash_mode.disabled"),
                Component.m_237115_("devilfruits.ability_customization.light_travel.crash_mode.disabled_description"),
                1));
        mainOptions.add(crashMode);
    }


    @Override
    public int getUnlockingLevel() {
        return 7;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component activeModeName = Component.m_237119_();

        // Variants other than 0 or 1 leave the initial component in place rather than failing.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                activeModeName = Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.sphere_mode");
                break;
            case 1:
                activeModeName = Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.cloud_mode");
                break;
        }

        return Component.m_237110_("item.devilfruits.light_travel", activeModeName);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component activeModeDescription = Component.m_237119_();

        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                activeModeDescription = Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.sphere_mode_description");
                break;
            case 1:
                activeModeDescription = Component.m_237115_("devilfruits.ability_customization.light_travel.active_mode.cloud_mode_description");
                break;
        }

        return Component.m_237110_("devilfruits.ability_description.light_travel", activeModeDescription);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);

        // Incompatible abilities are stopped before the locks are applied, so only this ability
        // holds LOCK_KEY.
        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
        PlayerHelper.lockCamera(userIn, LOCK_KEY);
        PlayerHelper.lockMovements(userIn, LOCK_KEY);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // Both the superclass and the ITransformation default hook run each passive tick, in this
        // order.
        ITransformation.super.onPassiveActivation(userIn, abilityDataIn);

        final float factor = 2.0f;
        // Each tick replaces the user's motion with a vector from the user, normalized and then
        // multiplied by 2 on every axis, so travel speed stays constant whatever the vector's
        // length.
        userIn.m_20256_(userIn.m_20154_().m_82541_().m_82542_(factor, factor, factor));

        // Particles are spawned only on the side where m_5776_ is true: 10 per tick, spread across
        // the user's width and height.
        if (userIn.m_9236_().m_5776_()) {
            final float speed = 0.01f;
            final float halfWidth = userIn.m_20205_() / 2.0f;
            for (int i = 0; i < 10; i++) {
                final double x = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                final double y = userIn.m_20186_() + MathHelper.randomFloat(0.0f, userIn.m_20206_());
                final double z = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                // Each velocity axis gets a random sign, so every particle drifts at ±0.01 per
                // axis; for example the signs (-1, 1, 1) give (-0.01, 0.01, 0.01).
                final float negateX = (MathHelper.randomInt(0, 1) == 0) ? -1.0f : 1.0f;
                final float negateY = (MathHelper.randomInt(0, 1) == 0) ? -1.0f : 1.0f;
                final float negateZ = (MathHelper.randomInt(0, 1) == 0) ? -1.0f : 1.0f;
                userIn.m_9236_().m_7106_((ParticleOptions) ParticleTypesRegistry.LIGHT_PARTICLE.get(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }
        }

        // Crash mode
        if (isCrashModeEnabled(userIn, abilityDataIn)) {
            // The tick counter lives in the ability's additional data, and a missing entry reads
            // as 0.
            final int crashModeCount = abilityDataIn.getAdditionalData().m_128441_("crashModeCount") ? abilityDataIn.getAdditionalData().m_128451_("crashModeCount") : 0;
            abilityDataIn.getAdditionalData().m_128405_("crashModeCount", crashModeCount + 1);

            // Grace period: the check uses the value read before the increment, so collisions are
            // tested from the fifth tick on (reads 0 to 3 are skipped and read 4 passes). This
            // lets the user leave the ground or a nearby entity without crashing at once.
            if (crashModeCount > 3) {
                // Any of the three user flags, or a non-empty result from the level query over the
                // user's box, counts as an impact.
                final boolean hasCrash = userIn.m_20096_()
                        || userIn.f_19863_
                        || userIn.f_19862_
                        || !userIn.m_9236_().m_45933_(userIn, userIn.m_20191_()).isEmpty();
                if (hasCrash) {
                    final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    // The explosion, sound and stop happen only where m_5776_ is false and the
                    // user has a menu capability. The counter, however, still increments on both
                    // sides.
                    if (!userIn.m_9236_().m_5776_() && userMenu != null) {
                        // Impact point is raised by half of m_20206_ from the user's position, the
                        // same height measure used for the particle spread.
                        final Vec3 impactPos = userIn.m_20182_().m_82520_(0.0D, userIn.m_20206_() / 2.0D, 0.0D);
                        LevelHelper.makeExplosion(userIn.m_9236_(), impactPos,
                                3, 50.0D,
                                userIn.m_269291_().m_269036_(null, userIn),
                                32.0f, false, true,
                                userIn
                        );
                        userIn.m_9236_().m_6263_(null, impactPos.m_7096_(), impactPos.m_7098_(), impactPos.m_7094_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                        // The ability is put into STOPPING rather than stopped here, and flag 64
                        // asks the menu to sync that state change.
                        abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
                        userMenu.addServerSynchronizationFlag(64);
                    }
                }
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        // Clearing the counter restarts the grace period on the next activation.
        abilityDataIn.getAdditionalData().m_128473_("crashModeCount");
        PlayerHelper.unlockCamera(userIn, LOCK_KEY);
        PlayerHelper.unlockMovements(userIn, LOCK_KEY);
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Costs 2 per check only for starting, continuing the passive and the passive itself;
        // every other consumption type is free.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING
                || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE
                || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            return 2.0f;
        }

        return 0.0f;
    }

    /**
     * Returns null for any variant other than 0 or 1, so callers get no transformation entity in
     * that case.
     */
    public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                return EntitiesRegistry.LIGHT_SPHERE.get();
            case 1:
                return EntitiesRegistry.LIGHT_CLOUD.get();
        }

        return null;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The first configured ACTIVE_MODE value wins. With nothing configured, the IVariants
        // default supplies the variant.
        final List<Integer> activeMode = getConfiguration(abilityDataIn, ACTIVE_MODE);
        if (!activeMode.isEmpty()) {
            return activeMode.get(0);
        }

        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    /**
     * True only when crash mode is explicitly set to sub-option 0. An empty configuration counts
     * as disabled, even for users below the mastery gate.
     */
    public boolean isCrashModeEnabled(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        final List<Integer> crashMode = getConfiguration(abilityDataIn, CRASH_MODE);
        if (!crashMode.isEmpty()) {
            return crashMode.get(0) == 0;
        }

        return false;
    }

    @Override
    public boolean shouldAllowCustomRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn) {
        return false;
    }

    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 5;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }
}
