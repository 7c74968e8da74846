/*
 * Implements a held phoenix dash ability that can start only while the user is in one of the two
 * phoenix transformations, or, through the customizable default form option, by triggering the
 * matching transformation ability from the user's bars. Starting sets a flag in the user menu's
 * client or server data so that isUsingAbility can report it. Casting forces the instinct form's
 * flying parts on and first saves their earlier state in the ability's additional data. The unique
 * activation cancels phoenix flight and locks the camera. Each passive activation then pushes the
 * user forward, counts calls, and explodes ahead on contact with blocks or living entities, or
 * stops after 40 calls. onStop removes the flag, restores the saved flying-form state and unlocks
 * the camera.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuImplementation;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PhoenixBrand extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IHoldable
{
    /**
     * String key of the boolean flag in the user menu data that marks this ability as running;
     * onStart sets it, onStop removes it and isUsingAbility reads it.
     */
    public static final ResourceLocation PHOENIX_BRAND_TAG = new ResourceLocation("devilfruits", "phoenix_brand_tag");

    /**
     * The same key is passed to lockCamera in onUniqueActivation and to unlockCamera in onStop, so
     * the release matches the lock taken by this ability.
     */
    protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits", "phoenix_brand_lock_key");

    /**
     * Key of the single customization main option; canStart reads the chosen sub-option index
     * stored under it through getConfiguration.
     */
    protected static final ResourceLocation DEFAULT_FORM = new ResourceLocation("devilfruits", "default_form");

    /**
     * Filled once in the constructor and returned as is by getMainOptions.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public PhoenixBrand()
    {
        // The three sub-options added below use indices 0 (none), 1 (phoenix transformation) and 2
        // (phoenix instinct); canStart switches on these same values.
        MainOption defaultForm = new MainOption(DEFAULT_FORM, Component.m_237115_("devilfruits.ability_customization.generic.default_form.main_option"), Component.m_237115_("devilfruits.ability_customization.generic.default_form.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        defaultForm.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.generic.default_form.none"), Component.m_237115_("devilfruits.ability_customization.generic.default_form.none_description"), 0));
        defaultForm.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation"), Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation_description"), 1));
        // The instinct choice is available only once fruit mastery reaches the configured
        // unlocking level, and the config value is read each time the lambda runs.
        defaultForm.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct"), Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct_description"), 2, (user, abilityData) -> this.getFruitMastery(user) >= ConfigHelper.PHOENIX_INSTINCT_UNLOCKING_LEVEL.get().intValue()));
        this.mainOptions.add(defaultForm);
    }

    @Override
    public int getUnlockingLevel()
    {
        return 11;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.phoenix_brand");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.phoenix_brand");
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        EntityType<?> currentTransformation = ITransformation.getTransformation(userIn);
        // Only the PHOENIX and PHOENIX_INSTINCT entity types count; no transformation or any other
        // one leaves this false.
        boolean isRightlyTransformed = currentTransformation == EntitiesRegistry.PHOENIX.get() || currentTransformation == EntitiesRegistry.PHOENIX_INSTINCT.get();
        // Starting is refused while m_20142_ is true and either phoenix flight effect is active.
        boolean isSprintFlying = userIn.m_20142_() && (AbstractFlightEffect.isFlying(userIn, PhoenixFlightEffect.KEY) || AbstractFlightEffect.isFlying(userIn, PhoenixInstinctFlightEffect.KEY));
        // Short-circuit order means super.canStart runs only when Bluebird is not in use and the
        // flight check passed.
        boolean canStart = !Bluebird.isUsingAbility(userIn) && !isSprintFlying && super.canStart(userIn, abilityDataIn);
        // An untransformed user can still start if the default form option names a transformation
        // ability present in their bars; that ability is then triggered and the start is allowed.
        if (canStart && !isRightlyTransformed)
        {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null)
            {
                List<Integer> defaultForm = this.getConfiguration(abilityDataIn, DEFAULT_FORM);
                // An empty configuration counts as no choice, so the user must already be
                // transformed.
                if (!defaultForm.isEmpty())
                {
                    int abilitySlotIndex;
                    // Example: a stored value of 2 looks up the slot of PHOENIX_INSTINCT, while 0
                    // or any unknown value yields -1 and leaves isRightlyTransformed false.
                    switch (defaultForm.get(0))
                    {
                        case 1:
                            abilitySlotIndex = userMenu.getAbilitySlotFromBars(ItemsRegistry.PHOENIX_TRANSFORMATION.get());
                            break;
                        case 2:
                            abilitySlotIndex = userMenu.getAbilitySlotFromBars(ItemsRegistry.PHOENIX_INSTINCT.get());
                            break;
                        default:
                            abilitySlotIndex = -1;
                            break;
                    }
                    if (abilitySlotIndex != -1)
                    {
                        isRightlyTransformed = true;
                        // The transformation is triggered only on the server (m_5776_ false), only
                        // while this ability is in ON_START, and only if the transformation
                        // ability is in NO_STATE, so later canStart calls do not trigger it again
                        // once it has left that state.
                        if (abilityDataIn.getAbilityState() == AbilityItem.AbilityData.AbilityState.ON_START && AbilityItem.AbilityData.getAbilityData(userMenu.getStackInSlot(abilitySlotIndex)).getAbilityState() == AbilityItem.AbilityData.AbilityState.NO_STATE && !userIn.m_9236_().m_5776_())
                        {
                            userMenu.triggerActiveAbility(abilitySlotIndex);
                            userMenu.addServerSynchronizationFlag(65);
                        }
                    }
                }
            }
        }
        // Returns true as soon as a usable default form slot was found, even if the transformation
        // has not taken effect yet.
        return canStart && isRightlyTransformed;
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStart(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            // Each side writes its own copy of the flag, and isUsingAbility reads the copy on the
            // side where it is called.
            if (userIn.m_9236_().m_5776_())
            {
                userMenu.getClientData().m_128379_(PHOENIX_BRAND_TAG.toString(), true);
            }
            else
            {
                userMenu.getServerData().m_128379_(PHOENIX_BRAND_TAG.toString(), true);
            }
        }
    }

    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onCasting(userIn, abilityDataIn);

        // The fullyInitialized flag limits this block to the first casting call of each use, and
        // only in the instinct transformation; the three states are saved before being overwritten
        // so onStop can put them back.
        if (!abilityDataIn.getAdditionalData().m_128441_("fullyInitialized") && ITransformation.getTransformation(userIn) == EntitiesRegistry.PHOENIX_INSTINCT.get())
        {
            abilityDataIn.getAdditionalData().m_128379_("wasFlyingFormEnabled", PhoenixInstinct.isInFlyingForm(userIn));
            abilityDataIn.getAdditionalData().m_128379_("wereWingsEnabled", PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(userIn));
            abilityDataIn.getAdditionalData().m_128379_("wereLegsEnabled", PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(userIn));
            // Flying form, wings and legs are all forced on for the duration of the dash.
            PhoenixInstinct.setFlyingFormState(userIn, true);
            PhoenixInstinct.FlyingFormParts.WINGS.enable(userIn);
            PhoenixInstinct.FlyingFormParts.LEGS.enable(userIn);
            abilityDataIn.getAdditionalData().m_128379_("fullyInitialized", true);
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);

        // Resets the counter that onPassiveActivation increments, so each dash starts from zero.
        abilityDataIn.getAdditionalData().m_128405_("counter", 0);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            // At most one flight is disabled: phoenix flight is checked first and instinct flight
            // only if the first is not active; each branch also requires the effect to be
            // registered in the user menu before it is cast to AbstractFlightEffect.
            if (AbstractFlightEffect.isFlying(userIn, PhoenixFlightEffect.KEY) && userMenu.getEffectAbilities().containsKey(PhoenixFlightEffect.KEY))
            {
                ((AbstractFlightEffect) userMenu.getEffectAbilities().get(PhoenixFlightEffect.KEY)).disableFlight(userIn);
            }
            else if (AbstractFlightEffect.isFlying(userIn, PhoenixInstinctFlightEffect.KEY) && userMenu.getEffectAbilities().containsKey(PhoenixInstinctFlightEffect.KEY))
            {
                ((AbstractFlightEffect) userMenu.getEffectAbilities().get(PhoenixInstinctFlightEffect.KEY)).disableFlight(userIn);
            }
        }

        PlayerHelper.lockCamera(userIn, LOCK_KEY);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Starts from the 0 stored by onUniqueActivation, so the first call sees 1, the second 2,
        // and so on.
        int counter = abilityDataIn.getAdditionalData().m_128451_("counter") + 1;
        boolean shouldExplode = false;

        // Only the client sets the user's motion, to the m_20154_ vector scaled by 2 on each axis,
        // and it does so on every call.
        if (userIn.m_9236_().m_5776_())
        {
            Vec3 motion = userIn.m_20154_().m_82542_(2, 2, 2);
            userIn.m_20256_(motion);
        }

        userIn.f_19789_ = 0;

        // The dash sound plays only on the first call, with a pitch of 0.8 plus 0.2 times a random
        // float.
        if (counter == 1)
        {
            userIn.m_9236_().m_6263_(userIn instanceof Player ? (Player) userIn : null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.DASH.get(), SoundSource.PLAYERS, 0.2F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
        }

        // Calls 9 to 40 test the six neighbouring block positions; the first 8 calls and any call
        // past 40 skip that test. Past 40 the ability is set to STOPPING with FORCED_STOP, though
        // the entity test below still runs on that call.
        if (counter > 40)
        {
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
            abilityDataIn.setStoppingReason(IMultiActivation.FORCED_STOP);
            if (userMenu != null)
            {
                userMenu.addServerSynchronizationFlag(64);
            }
        }
        else if (counter > 8)
        {
            // Any non-air block directly around the user triggers the explosion
            for (BlockPos position : new BlockPos[]{userIn.m_20183_().m_7495_(), userIn.m_20183_().m_7494_(), userIn.m_20183_().m_122012_(), userIn.m_20183_().m_122019_(), userIn.m_20183_().m_122029_(), userIn.m_20183_().m_122024_()})
            {
                if (!userIn.m_9236_().m_8055_(position).m_60795_())
                {
                    shouldExplode = true;
                    break;
                }
            }
        }

        // The entity test runs on every call in which no block triggered, including the first 8.
        if (!shouldExplode)
        {
            // The box spans 1.5 in each direction from the user's position and only gathers living
            // entities other than the user as candidates; the exact test compares the helper's
            // point-to-box result with 2.25.
            AABB box = new AABB(userIn.m_20182_(), userIn.m_20182_()).m_82363_(-1.5, -1.5, -1.5).m_82363_(1.5, 1.5, 1.5);
            List<Entity> allTargets = userIn.m_9236_().m_6249_(userIn, box, entity -> entity instanceof LivingEntity);
            for (Entity target : allTargets)
            {
                if (MathHelper.computeSqrtDistPointAABB(userIn.m_20182_(), target.m_20191_()) < 2.25)
                {
                    shouldExplode = true;
                    break;
                }
            }
        }

        if (shouldExplode)
        {
            // The explosion centre lies 3 times the m_20154_ vector ahead of the user; for example
            // a vector of (1, 0, 0) from (0, 64, 0) gives (3, 64, 0).
            Vec3 center = userIn.m_20182_().m_82549_(userIn.m_20154_().m_82542_(3, 3, 3));

            // Volume 4 and a pitch of 0.7 times one plus 0.2 times the difference of two random
            // floats.
            userIn.m_9236_().m_7785_(center.m_7096_(), center.m_7098_(), center.m_7094_(), SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, (1.0F + (userIn.m_9236_().m_213780_().m_188501_() - userIn.m_9236_().m_213780_().m_188501_()) * 0.2F) * 0.7F, false);

            // Sound, explosion and particle all use the same centre point.
            LevelHelper.makeExplosion(userIn.m_9236_(), center, 6, 25, userIn.m_269291_().m_269333_(userIn), 30, true, true, userIn);
            userIn.m_9236_().m_7106_(ParticleTypesRegistry.PHOENIX_BRAND.get(), center.m_7096_(), center.m_7098_(), center.m_7094_(), -10, 20, 0);

            // An explosion ends the ability the same way as the timeout and grants 10 experience;
            // the counter is still saved below while stopping.
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
            abilityDataIn.setStoppingReason(IMultiActivation.FORCED_STOP);

            this.earnExperience(userIn, abilityDataIn, 10);
        }

        abilityDataIn.getAdditionalData().m_128405_("counter", counter);
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);
        // The counter is removed so no stale count remains between uses.
        abilityDataIn.getAdditionalData().m_128473_("counter");

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            if (userIn.m_9236_().m_5776_())
            {
                userMenu.getClientData().m_128473_(PHOENIX_BRAND_TAG.toString());
            }
            else
            {
                userMenu.getServerData().m_128473_(PHOENIX_BRAND_TAG.toString());
            }
        }

        // The saved key exists only if onCasting captured the instinct form state. The flying form
        // is restored exactly, while wings and legs are disabled only if they were off before,
        // since they were forced on.
        if (abilityDataIn.getAdditionalData().m_128441_("wasFlyingFormEnabled"))
        {
            boolean wasFlyingFormEnabled = abilityDataIn.getAdditionalData().m_128471_("wasFlyingFormEnabled");
            boolean wereWingsEnabled = abilityDataIn.getAdditionalData().m_128471_("wereWingsEnabled");
            boolean wereLegsEnabled = abilityDataIn.getAdditionalData().m_128471_("wereLegsEnabled");
            PhoenixInstinct.setFlyingFormState(userIn, wasFlyingFormEnabled);
            if (!wereWingsEnabled)
            {
                PhoenixInstinct.FlyingFormParts.WINGS.disable(userIn);
            }
            if (!wereLegsEnabled)
            {
                PhoenixInstinct.FlyingFormParts.LEGS.disable(userIn);
            }
            // Removing the saved keys keeps a later stop without an instinct cast from restoring
            // stale values.
            abilityDataIn.getAdditionalData().m_128473_("wasFlyingFormEnabled");
            abilityDataIn.getAdditionalData().m_128473_("wereWingsEnabled");
            abilityDataIn.getAdditionalData().m_128473_("wereLegsEnabled");
        }

        // Cleared so the next cast captures the flying-form state again.
        abilityDataIn.getAdditionalData().m_128473_("fullyInitialized");

        PlayerHelper.unlockCamera(userIn, LOCK_KEY);
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Passive activations report no experience; within this class experience is granted only
        // by an explosion.
        return 0;
    }

    @Override
    public void onCooldown(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onCooldown(userIn, abilityDataIn);
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 20;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // 150 energy is checked before starting and charged at the unique activation; every other
        // consumption type costs nothing.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION)
        {
            return 150;
        }
        return 0;
    }

    @Override
    public List<MainOption> getMainOptions()
    {
        return this.mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }

    public static boolean isUsingAbility(LivingEntity userIn)
    {
        // Returns false when the user has no user menu; otherwise reads the flag from the data of
        // the side on which the call runs.
        UserMenuImplementation userMenu = (UserMenuImplementation) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            if (userIn.m_9236_().m_5776_())
            {
                return userMenu.getClientData().m_128441_(PHOENIX_BRAND_TAG.toString());
            }
            return userMenu.getServerData().m_128441_(PHOENIX_BRAND_TAG.toString());
        }
        return false;
    }
}
