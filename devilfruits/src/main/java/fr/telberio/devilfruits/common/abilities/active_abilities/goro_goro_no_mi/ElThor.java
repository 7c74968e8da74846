/*
 * Defines a customizable lightning ability whose active mode, read from the stored configuration,
 * picks one of three variants that set its name, description, timings, energy cost and the ray it
 * fires. onStart records a starting position in the ability's additional data and sets a flag in
 * the user's menu data. onCasting reads that position back to place particles, and plays sounds
 * and spawns particles around the user. onUniqueActivation also reads it back, builds and spawns
 * an ElThorEffectEntity there and moves the ability to STOPPING. onStop removes both the position
 * and the flag, and isUsingAbility reports whether the flag is present. The Thunder God
 * transformation lengthens hand-to-hand casting and, while accumulated charges are consumed,
 * scales the ray and raises its voltage.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.entities.effects.ElThorEffectEntity;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

public class ElThor extends AbstractPassiveDevilFruitActiveAbility implements IVariants, ICustomizable {
    /**
     * Key under which onStart sets a boolean in the user's menu data and onStop removes it;
     * isUsingAbility looks up the same key.
     */
    protected static final ResourceLocation EL_THOR_ACTIVE_TAG = new ResourceLocation("devilfruits", "el_thor_active_tag");
    /**
     * Shared key for both main options and for the getConfiguration lookup in getAbilityVariant,
     * so the first value configured under it becomes the variant number.
     */
    protected static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");
    /**
     * Filled once in the constructor and exposed through getMainOptions.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public ElThor() {
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(ACTIVE_MODE, 60, Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.main_option"));

        mainOptions.add(selectionMode);

        MainOption activeMode = new MainOption(ACTIVE_MODE, Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);

        // Sub-option values 0, 1 and 2 are the variant numbers that every switch in this class
        // tests; the short-range entry carries a condition that holds only when getFruitMastery
        // returns 12 or more.
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand"), Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand_description"), 0));
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.short_range"), Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.short_range_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 12));
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.long_range"), Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.long_range_description"), 2, (user, abilityData) -> false));

        mainOptions.add(activeMode);
    }

    @Override
    public int getUnlockingLevel() {
        return 11;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component activeModeName;
        // Maps the variant to a translation key and inserts it into the ability's name; a variant
        // outside 0 to 2 inserts the component from m_237119_ instead.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> activeModeName = Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand");
            case 1 -> activeModeName = Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.short_range");
            case 2 -> activeModeName = Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.long_range");
            default -> activeModeName = Component.m_237119_();
        }
        return Component.m_237110_("item.devilfruits.el_thor", activeModeName);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component activeModeDescription;
        // Same variant mapping as getName, applied to the description keys.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> activeModeDescription = Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand_description");
            case 1 -> activeModeDescription = Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.short_range_description");
            case 2 -> activeModeDescription = Component.m_237115_("devilfruits.ability_customization.el_thor.active_mode.long_range_description");
            default -> activeModeDescription = Component.m_237119_();
        }
        return Component.m_237110_("devilfruits.ability_description.el_thor", activeModeDescription);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);

        Vec3 startingPos;
        // Case 0 starts at m_146892_ offset by the m_20154_ vector, case 1 at the hit location of
        // the looked-at block with a reach argument of 100, colliding with block shapes and
        // ignoring fluids, and any other variant falls back to Vec3.f_82478_.
        switch(getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> startingPos = userIn.m_146892_().m_82549_(userIn.m_20154_());
            case 1 -> startingPos = EntityHelper.getEntityLookedBlock(userIn, 100, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, true).m_82450_();
            default -> startingPos = Vec3.f_82478_;
        }
        // Stored as NBT so that onCasting and onUniqueActivation, which run in later calls, can
        // read the same position back; onStop removes it.
        abilityDataIn.getAdditionalData().m_128365_("startingPos", NbtHelper.writeVec3(startingPos));

        // Flag the ability as active in the user's menu data
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // The flag goes to client or server data depending on m_5776_, so each side keeps its
            // own copy and isUsingAbility reads the matching one.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128379_(EL_THOR_ACTIVE_TAG.toString(), true);
        }
    }

    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onCasting(userIn, abilityDataIn);

        if (userIn.m_9236_().m_5776_()) {
            // The tick branches are exclusive: a multiple of 20 plays only the sound, otherwise a
            // multiple of 5 spawns the burst, so counts 5, 10 and 15 spawn particles and 20 plays
            // the sound, three bursts and one sound per 20 counts.
            if (userIn.f_19797_ % 20 == 0) {
                userIn.m_9236_().m_7785_(
                        userIn.m_20185_(),
                        userIn.m_20186_(),
                        userIn.m_20189_(),
                        SoundEventsRegistry.ELECTRIFIED.get(),
                        SoundSource.PLAYERS,
                        0.2F,
                        userIn.m_217043_().m_188501_() * 0.2F + 0.8F,
                        false
                );
            } else if (userIn.f_19797_ % 5 == 0) {
                float speed = 0f;
                float spawnRadius = 1f;

                // Fifty particles scattered in a cube reaching spawnRadius along each axis around
                // a point raised by half of m_20206_ above the user's position.
                for(int i = 0; i < 50; ++i) {
                    double x = userIn.m_20185_() + MathHelper.randomFloat(-spawnRadius, spawnRadius);
                    double y = userIn.m_20186_() + userIn.m_20206_()/2 + MathHelper.randomFloat(-spawnRadius, spawnRadius);
                    double z = userIn.m_20189_() + MathHelper.randomFloat(-spawnRadius, spawnRadius);

                    float negateX = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
                    float negateY = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
                    float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;

                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), x, y, z, speed*negateX, speed*negateY, speed*negateZ);
                }
            }

            // Runs on every call where m_5776_ is true, placing ten particles around the stored
            // starting position, spread by up to 1 horizontally and from 0.5 below to 1.5 above it
            // vertically.
            for(int i = 0; i < 10; ++i) {
                Vec3 startingPos = NbtHelper.readVec3(abilityDataIn.getAdditionalData().m_128469_("startingPos"));
                double x = startingPos.m_7096_() + MathHelper.randomDouble(-1, 1);
                double y = startingPos.m_7098_() + MathHelper.randomDouble(-0.5, 1.5);
                double z = startingPos.m_7094_() + MathHelper.randomDouble(-1, 1);
                userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), x, y, z, 0, 0, 0);
            }
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        // Checked once and reused both for the hand action in case 0 and for the ray scaling
        // below.
        boolean isThunderGod = ITransformation.getTransformation(userIn) == EntitiesRegistry.THUNDER_GOD.get();
        Vec3 startingPos = NbtHelper.readVec3(abilityDataIn.getAdditionalData().m_128469_("startingPos"));

        int duration;
        float rayLength;
        float thickness;
        // Index 0 and index 1 hold the two rotation angles handed to ElThorEffectEntity; only
        // hand-to-hand derives them from the user's rotation.
        float[] rayRotation = new float[2];
        DevilFruitAbilitiesHelper.Voltages voltage;

        switch(getAbilityVariant(userIn, abilityDataIn)) {
            // Hand to Hand
            case 0 -> {
                duration = 10;
                rayLength = 50;
                thickness = 3;
                rayRotation[0] = userIn.m_146909_() + 90;
                rayRotation[1] = -userIn.m_146908_();
                voltage = DevilFruitAbilitiesHelper.Voltages.HIGH;

                // Brings a negative second angle into the positive range with one wrap: 45 from
                // m_146908_ gives -45, stored as 315, while -90 gives 90 and is left unchanged.
                if (rayRotation[1] < 0) rayRotation[1] += 360;

                // Calls m_6674_ for the main hand only without the transformation and only when
                // m_5776_ is true.
                if (!isThunderGod && userIn.m_9236_().m_5776_()) userIn.m_6674_(InteractionHand.MAIN_HAND);
            }
            // Short Range
            case 1 -> {
                duration = 60;
                rayLength = 100;
                thickness = 20;
                rayRotation[0] = 0;
                rayRotation[1] = 0;
                voltage = DevilFruitAbilitiesHelper.Voltages.HIGH;
            }
            // Long Range
            default -> {
                duration = 5;
                rayLength = 5;
                thickness = 5;
                rayRotation[0] = 0;
                rayRotation[1] = 0;
                voltage = DevilFruitAbilitiesHelper.Voltages.EXTRA_LOW;
            }
        }

        // The effect entity is created only when m_5776_ is false, so just one side spawns it.
        if (!userIn.m_9236_().m_5776_()) {
            if (isThunderGod) {
                float thunderGodFactor = 1f;

                // Without charges being consumed under ThunderGod's tag the factor stays 1 and the
                // variant's own voltage is kept.
                if (AccumulatedChargesEffect.isConsumingAccumulatedCharges(userIn, ThunderGod.ACCUMULATED_CHARGES_CONSUMPTION_TAG)) {
                    float accumulatedEnergyLevel = AccumulatedChargesEffect.getAccumulatedEnergyLevel(userIn);

                    // Thresholds are checked from the highest down: level 6 or more gives 1.8 and
                    // CATASTROPHIC, 3 up to below 6 gives 1.5 and EXTREME, anything lower gives
                    // 1.3 and EXTRA_HIGH.
                    if (accumulatedEnergyLevel >= 6) {
                        thunderGodFactor = 1.8f;
                        voltage = DevilFruitAbilitiesHelper.Voltages.CATASTROPHIC;
                    } else if (accumulatedEnergyLevel >= 3) {
                        thunderGodFactor = 1.5f;
                        voltage = DevilFruitAbilitiesHelper.Voltages.EXTREME;
                    } else {
                        thunderGodFactor = 1.3f;
                        voltage = DevilFruitAbilitiesHelper.Voltages.EXTRA_HIGH;
                    }
                }

                // Length and thickness scale by the same factor, e.g. hand-to-hand at level 4 goes
                // from 50 and 3 to 75 and 4.5; duration is not scaled.
                rayLength *= thunderGodFactor;
                thickness *= thunderGodFactor;
            }

            ElThorEffectEntity elThorEffect = new ElThorEffectEntity(EntitiesRegistry.EL_THOR_EFFECT.get(), userIn.m_9236_(), userIn, rayLength, thickness, rayRotation[0], rayRotation[1], duration, voltage);
            // Positioned at the start stored by onStart rather than at the user.
            elThorEffect.m_146884_(startingPos);
            userIn.m_9236_().m_7967_(elThorEffect);
        }

        // Set after every activation on both sides, so the ability moves into its stopping state
        // after a single release.
        abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        // Removing the position here means the next run uses only what its own onStart writes.
        abilityDataIn.getAdditionalData().m_128473_("startingPos");

        // Clear the active flag from the user's menu data
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Cleared from the same client or server data chosen in onStart, so isUsingAbility
            // returns false again on that side.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128473_(EL_THOR_ACTIVE_TAG.toString());
        }
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Hand-to-hand returns 0 unless transformed, then 15; short range returns 60, equal to its
        // effect duration; other variants defer to the parent class.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                if (ITransformation.getTransformation(userIn) == EntitiesRegistry.THUNDER_GOD.get()) return 15;
                else return 0;
            }
            case 1 -> {
                return 60;
            }
            default -> {
                return super.getCastingDuration(userIn, abilityDataIn);
            }
        }
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Cooldown is 20 for hand-to-hand and 200 for short range; other variants use the parent's
        // value.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                return 20;
            }
            case 1 -> {
                return 200;
            }
            default -> {
                return super.getCooldownDuration(userIn, abilityDataIn);
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Only the unique-activation cost is overridden, 15 for hand-to-hand and 50 for short
        // range; other variants and every other consumption type fall through to the parent.
        if (consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            switch (getAbilityVariant(userIn, abilityDataIn)) {
                case 0 -> {
                    return 15;
                }
                case 1 -> {
                    return 50;
                }
            }
        }

        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The first value configured under ACTIVE_MODE is the variant; with nothing configured the
        // IVariants default is used, and the switches above interpret whatever number results.
        List<Integer> activeMode = getConfiguration(abilityDataIn, ACTIVE_MODE);
        if (!activeMode.isEmpty()) return activeMode.get(0);
        else return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    /**
     * Returns the list built in the constructor itself, so callers share it with this instance.
     */
    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }

    /**
     * Reports whether onStart has set the flag and onStop has not yet cleared it, on the side
     * selected by m_5776_; a user without the menu capability yields false.
     */
    public static boolean isUsingAbility(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            return data.m_128441_(EL_THOR_ACTIVE_TAG.toString());
        }
        else return false;
    }
}
