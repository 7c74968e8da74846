/*
 * Heals wounded living entities for the TORI_TORI_NO_MI_PHOENIX fruit, as a passive ability with
 * two modes picked through configuration. The constructor registers two main options under the
 * same ACTIVE_MODE key, and getAbilityVariant reads the first value stored for that key. Variant 0
 * heals the entity struck in onAttackEntity, while variant 1 heals every living entity close to
 * the user each time f_19797_ is a multiple of 60 in onPassiveActivation. Both paths go through
 * healTarget, which spends energy from the user's menu capability. getName and getDescription wrap
 * the current mode's key in their components.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming.Types;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class PhoenixTouch extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IAttackSensitive {
    /**
     * Shared by both main options, so a value stored by either of them is what getAbilityVariant
     * returns.
     */
    protected static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public PhoenixTouch() {
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(ACTIVE_MODE, 55, Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.main_option"));
        mainOptions.add(selectionMode);

        // The sub-option values 0 and 1 are the variant numbers tested in getName, getDescription,
        // onAttackEntity and onPassiveActivation, so they must stay in step.
        MainOption activeMode = new MainOption(ACTIVE_MODE, Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode"), Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode_description"), 0));
        // Aura mode is offered only while getFruitMastery returns 5 or more; at mastery 4 the
        // lambda yields false.
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode"), Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 5));
        mainOptions.add(activeMode);
    }

    @Override
    public int getUnlockingLevel() {
        return 3;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityData abilityDataIn) {
        Component activeModeName = null;
        // Any variant other than 0 or 1 falls to the default branch and gets the m_237119_
        // component inside the name.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                activeModeName = Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode");
                break;
            case 1:
                activeModeName = Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode");
                break;
            default:
                activeModeName = Component.m_237119_();
                break;
        }
        return Component.m_237110_("item.devilfruits.phoenix_touch", activeModeName);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityData abilityDataIn) {
        Component activeModeDesc = null;
        // Same mapping as getName, using the description keys instead.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                activeModeDesc = Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode_description");
                break;
            case 1:
                activeModeDesc = Component.m_237115_("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode_description");
                break;
            default:
                activeModeDesc = Component.m_237119_();
                break;
        }
        return Component.m_237110_("devilfruits.ability_description.phoenix_touch", activeModeDesc);
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityData abilityDataIn, Entity targetIn, boolean isCanceled) {
        // Reports true whenever interact mode meets a living target, even when healTarget heals
        // nothing, because its result is not used.
        if (targetIn instanceof LivingEntity && this.getAbilityVariant(userIn, abilityDataIn) == 0) {
            this.healTarget(userIn, (LivingEntity)targetIn);
            return true;
        }        
        return false;
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);

        if (this.getAbilityVariant(userIn, abilityDataIn) == 1) {
            // In aura mode, healing runs only on calls where f_19797_ is a multiple of 60, not on
            // every passive call.
            if (userIn.f_19797_ % 60 == 0) {
                // The box grows by 1.5 on each side through the positive and then the negative
                // m_82363_ call. The predicate keeps only LivingEntity, which makes the cast below
                // hold.
                List<Entity> targets = userIn.m_9236_().m_6249_(userIn,
                    userIn.m_20191_().m_82363_(1.5, 1.5, 1.5).m_82363_(-1.5, -1.5, -1.5),
                    entity -> entity instanceof LivingEntity);
    
                for (int i=0; i< targets.size(); i++) {
                    LivingEntity target = (LivingEntity)targets.get(i);
    
                    // The box has square corners, so this check trims it to a sphere: m_20280_ is
                    // compared with 2.25, which is 1.5 squared.
                    if (target.m_20280_(userIn) < (1.5 * 1.5)) {
                        this.healTarget(userIn, target);
                    }
                }
            }
        }
    }

    /**
     * Acts only when m_21223_ is below 60% of m_21233_. For example, with an m_21233_ of 20 it
     * heals only below 12. Without the user menu capability it does nothing and returns false.
     * Otherwise it applies m_5634_ with 1, takes 2 energy, plays a sound and spawns 20 particles.
     */
    public boolean healTarget(LivingEntity userIn, LivingEntity targetIn) {
        if (targetIn.m_21223_() < targetIn.m_21233_() * 0.6F) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                targetIn.m_5634_(1F);
                userMenu.depleteEnergy(2F);
                // Pitch is 0.8 plus 0.2 times m_188501_.
                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.2F, (userIn.m_217043_().m_188501_() * 0.2F) + 0.8F);

                for (int i=0; i<20; i++) {
                    // Particles are spread across the target's width, centred on m_20182_, and up
                    // its full height.
                    double xPos = targetIn.m_20182_().m_7096_() + MathHelper.randomDouble(-targetIn.m_20205_() / 2, targetIn.m_20205_() / 2);
                    double yPos = targetIn.m_20182_().m_7098_() + MathHelper.randomDouble(0, targetIn.m_20206_());
                    double zPos = targetIn.m_20182_().m_7094_() + MathHelper.randomDouble(-targetIn.m_20205_() / 2, targetIn.m_20205_() / 2);
                    userIn.m_9236_().m_7106_((ParticleOptions)ParticleTypesRegistry.HEALING_FLAME.get(), xPos, yPos, zPos, 0, 0, 0);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityData abilityDataIn) {
        List<Integer> activeMode = this.getConfiguration(abilityDataIn, ACTIVE_MODE);
        // An empty configuration falls back to the IVariants default variant.
        return !activeMode.isEmpty() ? activeMode.get(0) : IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    @Override
    public List<MainOption> getMainOptions() {
        return this.mainOptions;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityData abilityDataIn, Types consumptionTypeIn) {
        // Only the two check types report a cost of 1. Every other type costs 0, so any energy
        // actually spent comes from healTarget.
        if (consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.CHECK_CONTINE_PASSIVE) {
            return 1F;
        }
        return 0F;
    }

    @Override
    public DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }
}
