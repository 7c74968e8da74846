/*
 * Defines a Phoenix fire-ball ability with three ball sizes that unlock with fruit mastery.
 * canStart refuses to cast unless the user is in the Phoenix or Phoenix Instinct transformation.
 * When the user is not transformed, it can start the transformation chosen in the default-form
 * option, triggering it server-side only. While the ability runs, BLUEBIRD_TAG is present in the
 * user menu's client or server data, and isUsingAbility reports that flag to other code. Under
 * Phoenix Instinct, onStart saves the flying-form and wings states in the ability's additional
 * data before forcing both on, and onStop restores them from there.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractFireBallAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.entities.projectiles.BluebirdFireBall;
import fr.telberio.devilfruits.common.entities.projectiles.abstracts.AbstractFireBallEntity;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuImplementation;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class Bluebird extends AbstractFireBallAbility implements IVariants {

    /**
     * Only the presence of this key matters: onStart writes it, onStop removes it, and
     * isUsingAbility checks whether it exists.
     */
    public static final ResourceLocation BLUEBIRD_TAG = new ResourceLocation("devilfruits", "bluebird_tag");
    protected static final ResourceLocation DEFAULT_FORM = new ResourceLocation("devilfruits", "default_form");

    public Bluebird() {
        // Replaces the inherited option list so this ability exposes exactly the ball-size and
        // default-form entries built below.
        mainOptions = NonNullList.m_122779_();

        // Instantiate the ball size option
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(BALL_SIZE, 60, Component.m_237115_("devilfruits.ability_customization.generic.ball_size.main_option"));
        ((List) mainOptions).add(selectionMode);

        // Ball-size sub-option indices 0, 1 and 2 map to small, medium and huge. Medium needs
        // fruit mastery 11 and huge needs 13; small is always offered.
        ICustomizable.MainOption size = new ICustomizable.MainOption(BALL_SIZE, Component.m_237115_("devilfruits.ability_customization.generic.ball_size.main_option"), Component.m_237115_("devilfruits.ability_customization.generic.ball_size.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.small"), Component.m_237115_("devilfruits.ability_customization.generic.ball_size.small_description"), 0));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.medium"), Component.m_237115_("devilfruits.ability_customization.generic.ball_size.medium_description"), 1, (user,abilityData) -> getFruitMastery(user) >= 11));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.huge"), Component.m_237115_("devilfruits.ability_customization.generic.ball_size.huge_description"), 2, (user,abilityData) -> getFruitMastery(user) >= 13));
        mainOptions.add(size);

        // Instantiate the default form option
        ICustomizable.MainOption defaultForm = new ICustomizable.MainOption(DEFAULT_FORM, Component.m_237115_("devilfruits.ability_customization.generic.default_form.main_option"), Component.m_237115_("devilfruits.ability_customization.generic.default_form.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        // Default-form indices: 0 means no auto-transform, 1 means Phoenix transformation, and 2
        // means Phoenix Instinct, gated by the configured unlocking level.
        defaultForm.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.default_form.none"), Component.m_237115_("devilfruits.ability_customization.generic.default_form.none_description"), 0));
        defaultForm.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation"), Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation_description"), 1));
        defaultForm.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct"), Component.m_237115_("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct_description"), 2, (user,abilityData) -> getFruitMastery(user) >= ConfigHelper.PHOENIX_INSTINCT_UNLOCKING_LEVEL.get()));
        mainOptions.add(defaultForm);
    }

    @Override
    public int getUnlockingLevel() {
        // Level 9 is needed to unlock this ability.
        return 9;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237110_("item.devilfruits.bluebird", getBallSizeName(userIn, abilityDataIn));
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237110_("devilfruits.ability_description.bluebird", getBallSizeDescription(userIn, abilityDataIn));
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        EntityType<?> currentTransformation = ITransformation.getTransformation(userIn);
        // Either Phoenix form counts as valid; any other transformation, or none, leaves this
        // false until the auto-transform below succeeds.
        boolean isRightlyTransformed = currentTransformation == EntitiesRegistry.PHOENIX.get() || currentTransformation == EntitiesRegistry.PHOENIX_INSTINCT.get();

        // Bluebird cannot be cast while sprint-flying, except in creative mode
        boolean isSprintFlying = userIn.m_20142_() && (AbstractFlightEffect.isFlying(userIn, PhoenixFlightEffect.KEY) || AbstractFlightEffect.isFlying(userIn, PhoenixInstinctFlightEffect.KEY));
        boolean isCreative = userIn instanceof Player && ((Player) userIn).m_7500_();

        // Blocked while PhoenixBrand is in use, or while sprint-flying outside creative. Only
        // after those checks pass is the parent's canStart consulted.
        boolean canStart = !PhoenixBrand.isUsingAbility(userIn) && (isCreative || !isSprintFlying) && super.canStart(userIn, abilityDataIn);
        if (canStart && !isRightlyTransformed) {
            // Auto-transform the user in the configured Phoenix transformations if he's not already transformed
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                // With no default form configured, no auto-transform happens and canStart returns
                // false for an untransformed user.
                List<Integer> defaultForm = getConfiguration(abilityDataIn, DEFAULT_FORM);
                if (!defaultForm.isEmpty()) {
                    int abilitySlotIndex;
                    // Maps the chosen form to the index of its ability item in the user's bars.
                    // Option 0 and unknown values give -1.
                    switch (defaultForm.get(0)) {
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
                    // Any index other than -1 counts as valid at once, so the cast can go ahead in
                    // the same call that starts the transformation.
                    if (abilitySlotIndex != -1) {
                        isRightlyTransformed = true;
                        // The transformation is triggered only during this ability's ON_START
                        // state, and only if the transformation item is idle (NO_STATE). This
                        // keeps repeated canStart checks from toggling it again.
                        if (abilityDataIn.getAbilityState() == AbilityItem.AbilityData.AbilityState.ON_START && AbilityItem.AbilityData.getAbilityData(userMenu.getStackInSlot(abilitySlotIndex)).getAbilityState() == AbilityItem.AbilityData.AbilityState.NO_STATE) {
                            // Triggering and the synchronization flag happen only when m_5776_()
                            // is false, so the client never starts the transformation itself.
                            if (!userIn.m_9236_().m_5776_()) {
                                userMenu.triggerActiveAbility(abilitySlotIndex);
                                userMenu.addServerSynchronizationFlag(64+1);
                            }
                        }
                    }
                }
            }
        }
        // Both conditions must hold. Example: an untransformed user with default form 0 passes the
        // checks but is refused.
        return canStart && isRightlyTransformed;
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);

        // Marks the ability as running on the side given by m_5776_(), so isUsingAbility on that
        // side reports true until onStop.
        UserMenuImplementation userMenu = (UserMenuImplementation) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            if (userIn.m_9236_().m_5776_()) {
                userMenu.getClientData().m_128379_(BLUEBIRD_TAG.toString(), true);
            } else {
                userMenu.getServerData().m_128379_(BLUEBIRD_TAG.toString(), true);
            }
        }

        if (ITransformation.getTransformation(userIn) == EntitiesRegistry.PHOENIX_INSTINCT.get()) {
            // Saves the prior flying-form and wings states before forcing them on, so onStop can
            // put them back.
            abilityDataIn.getAdditionalData().m_128379_("wasFlyingFormEnabled", PhoenixInstinct.isInFlyingForm(userIn));
            abilityDataIn.getAdditionalData().m_128379_("wereWingsEnabled", PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(userIn));

            PhoenixInstinct.setFlyingFormState(userIn, true);
            PhoenixInstinct.FlyingFormParts.WINGS.enable(userIn);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            if (userIn.m_9236_().m_5776_()) {
                userMenu.getClientData().m_128473_(BLUEBIRD_TAG.toString());
            } else {
                userMenu.getServerData().m_128473_(BLUEBIRD_TAG.toString());
            }
        }

        // The saved key exists only if onStart ran under Phoenix Instinct. Otherwise the flying
        // state is left untouched.
        if (abilityDataIn.getAdditionalData().m_128441_("wasFlyingFormEnabled")) {
            boolean wasFlyingFormEnabled = abilityDataIn.getAdditionalData().m_128471_("wasFlyingFormEnabled");
            boolean wereWingsEnabled = abilityDataIn.getAdditionalData().m_128471_("wereWingsEnabled");

            PhoenixInstinct.setFlyingFormState(userIn, wasFlyingFormEnabled);
            // Wings are turned off only if they were off before onStart. If they were already on,
            // they stay on.
            if (!wereWingsEnabled) PhoenixInstinct.FlyingFormParts.WINGS.disable(userIn);
        }
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 4;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Cost depends on ball size: 70 for small, 110 for medium, 200 for huge. It applies only
        // to the pre-start check and a unique activation; every other type costs 0.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            switch (getBallSize(userIn, abilityDataIn)) {
                case SMALL:
                    return 70;
                case MEDIUM:
                    return 110;
                case HUGE:
                    return 200;
                default:
                    break;
            }
        }
        return 0;
    }

    @Override
    public Entity createFireBall(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, AbstractFireBallEntity.Size sizeIn) {
        // Builds the projectile with the requested size, passing 3 as the third constructor
        // argument.
        return new BluebirdFireBall(EntitiesRegistry.BLUEBIRD_FIRE_BALL.get(), userIn, 3, sizeIn);
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        List<Integer> size = getConfiguration(abilityDataIn, BALL_SIZE);
        // Returns the first configured ball-size index (0 to 2). Without a configuration it uses
        // the IVariants default.
        return !size.isEmpty() ? size.get(0) : IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }

    /**
     * Checks the side given by m_5776_(). It returns false when the user has no user-menu
     * capability.
     */
    public static boolean isUsingAbility(LivingEntity userIn) {
        UserMenuImplementation userMenu = (UserMenuImplementation) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            if (userIn.m_9236_().m_5776_()) {
                return userMenu.getClientData().m_128441_(BLUEBIRD_TAG.toString());
            } else {
                return userMenu.getServerData().m_128441_(BLUEBIRD_TAG.toString());
            }
        }
        return false;
    }

}
