/*
 * Shared base for two abilities that step the user's gravity through seven weight levels, from -3
 * to 3. Each server-side activation reads the current level and a modifier UUID from the user's
 * server-to-client data, adds the subclass's step and clamps it to a mastery-dependent range. It
 * then replaces the gravity attribute modifier so that total gravity equals the level's target.
 * The level and UUID are written back to that shared data, so the increment and decrement
 * subclasses move one common level.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.kilo_kilo_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public abstract class WeightManipulation extends AbstractDevilFruitActiveAbility implements ICustomizable, IVariants {

    /**
     * Configuration key for the variant; subclass options are registered under it, and
     * getAbilityVariant reads it back.
     */
    protected static final ResourceLocation WEIGHT_MODE = new ResourceLocation("devilfruits", "weigth_mode");

    /**
     * Subclass constructors append their own option after this constructor has added the
     * selection-mode one.
     */
    protected List<MainOption> mainOptions;
    // Target gravity attribute value for each weight level
    protected final Hashtable<Integer, Double> gravityModifiers= new Hashtable<>();

    /**
     * Level 0 maps to 0.08, the default Forge entity gravity, so level 0 means normal falling.
     * Negative levels lower gravity and positive ones raise it steeply, up to 5.0 at level 3.
     */
    public WeightManipulation() {
        gravityModifiers.put(-3, 0.004);
        gravityModifiers.put(-2, 0.01);
        gravityModifiers.put(-1, 0.04);
        gravityModifiers.put(0, 0.08);
        gravityModifiers.put(1, 1.5);
        gravityModifiers.put(2, 3.);
        gravityModifiers.put(3, 5.);

        mainOptions =  NonNullList.m_122779_();
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(WEIGHT_MODE,  64, Component.m_237115_("devilfruits.ability_customization.weight_manipulation.weight_mode.main_option"));
        mainOptions.add(selectionMode);
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // An empty list, as when nothing is selected, falls back to variant 0; otherwise only the
        // first entry counts.
        List<Integer> weightMode = getConfiguration(abilityDataIn, WEIGHT_MODE);
        if (weightMode.isEmpty()) {
            return 0;
        }
        return weightMode.get(0);
    }

    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        // Runs only on the server; the result is stored in the server-to-client data.
        if (!userIn.m_9236_().m_5776_()) {
            UserMenuInterface userMenu = (UserMenuInterface) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            if (userMenu != null) {
                CompoundTag commonData = userMenu.getServerToClientData();

                // A missing sub-tag, UUID or level defaults to a new tag, a fresh random UUID and
                // level 0. Storing the UUID below lets later activations find and remove this
                // modifier.
                CompoundTag weightManipulationData = (commonData.m_128441_("weightManipulationData") ? commonData.m_128469_("weightManipulationData") : new CompoundTag());
                UUID entityGravityModifierUuid = (weightManipulationData.m_128441_("uuid") ? weightManipulationData.m_128342_("uuid") : Mth.m_216261_(RandomSource.m_216343_()));
                int modifierKey = (weightManipulationData.m_128441_("modifier") ? weightManipulationData.m_128451_("modifier") : 0);

                // Clamping keeps the level within -3..3, which are all keys of gravityModifiers.
                // Example: at level 1, a step of -10 gives -9, which clamps to -2 below half
                // mastery or to -3 at or above it.
                modifierKey = MathHelper.clamp(modifierKey + getWeightModifier(userIn, abilityDataIn), getMinWeightModifier(userIn, abilityDataIn), getMaxWeightModifier(userIn, abilityDataIn));

                // Sneaking resets the weight to normal
                if (userIn.m_6047_()) {
                    // This runs after the clamp, so sneaking wins over any step or variant.
                    modifierKey = 0;
                }

                // The old modifier is removed before the attribute is read, so the offset is
                // computed from the value without it. Example: a base of 0.08 and target level 2
                // (3.0) give an ADDITION of 2.92, for a total of exactly 3.0.
                EntityHelper.removeModifier(userIn, ForgeMod.ENTITY_GRAVITY.get(), entityGravityModifierUuid);
                double modiferAmount = gravityModifiers.get(modifierKey) - userIn.m_21133_(ForgeMod.ENTITY_GRAVITY.get());
                EntityHelper.addModifier(userIn, ForgeMod.ENTITY_GRAVITY.get(), modiferAmount, AttributeModifier.Operation.ADDITION, entityGravityModifierUuid, "Weight Manipulation Modifier");

                // Saved into the shared compound so that the next activation, from either
                // subclass, starts from this level.
                weightManipulationData.m_128405_("modifier", modifierKey);
                weightManipulationData.m_128362_("uuid", entityGravityModifierUuid);

                commonData.m_128365_("weightManipulationData", weightManipulationData);
                userMenu.addServerSynchronizationFlag(4);
            }
        }
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // No cooldown, so the level can be stepped on consecutive uses.
        return 0;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.KILO_KILO_NO_MI;
    }

    /**
     * Signed step for the current variant. The sum is clamped, so a step larger than the range
     * only reaches the limit.
     */
    public abstract int getWeightModifier(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn);

    public int getMaxWeightModifier(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Mastery at or above half the fruit's max level unlocks level 3; otherwise the cap is 2.
        // Example: with a max level of 100, mastery 50 gives 3 and mastery 49 gives 2.
        boolean hasEnoughMastery = getFruitMastery(userIn) >= DevilFruit.DevilFruitEnum.KILO_KILO_NO_MI.getMaxLevel() * 0.5F;
        return hasEnoughMastery ? 3 : 2;
    }

    public int getMinWeightModifier(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Uses the same threshold as the maximum, giving -3 or -2.
        boolean hasEnoughMastery = getFruitMastery(userIn) >= DevilFruit.DevilFruitEnum.KILO_KILO_NO_MI.getMaxLevel() * 0.5F;
        return hasEnoughMastery ? -3 : -2;
    }

    public static double getMaximumWeight() {
        // Always 3, the top level in gravityModifiers; the per-user cap from getMaxWeightModifier
        // may be lower.
        return 3;
    }
}
