/*
 * Builds an ability for the BOMU_BOMU_NO_MI fruit that pushes its user with small explosions in a
 * configured direction, charging energy and granting experience per use. The constructor registers
 * customization options whose chosen values are read back through getConfiguration. The first
 * DIRECTION value becomes the variant used by the name, description, energy cost and direction
 * mapping, and the first CONTROL_MODE value chooses the trigger. In control mode 0 the ability
 * fires once on passive activation and then sets itself to STOPPING; in mode 1 it reacts to jump
 * presses through the key callbacks instead. Both paths go through detonate, which adds motion to
 * the user, spawns the explosion and charges the cost.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IKeySensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExplosiveThrust extends AbstractPassiveDevilFruitActiveAbility implements IKeySensitive, IVariants, ICustomizable, IEnergyConsuming, IDuplicate {
    
    /**
     * The keys are shared by option registration in the constructor and by the getConfiguration
     * lookups in getAbilityVariant and getControlMode, so both sides must use the same key.
     */
    protected static final ResourceLocation DIRECTION = new ResourceLocation("devilfruits", "direction");
    protected static final ResourceLocation CONTROL_MODE = new ResourceLocation("devilfruits", "control_mode");
    /**
     * Filled once in the constructor and returned as is by getMainOptions, so every caller gets
     * this same list.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public ExplosiveThrust() {
        //DIRECTION
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(DIRECTION, 55, Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.main_option"));
        mainOptions.add(selectionMode);

        // Sub-option values 0 to 6 are the variant numbers that getAbilityVariant returns and that
        // getName, getDescription, getEnergyConsumption and getDirection switch on, so their order
        // here must match those switches.
        MainOption direction = new MainOption(DIRECTION, Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.main_option"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        
        //Option 1
        direction.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.upward"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.upward_description"), 0));
        //Option 2
        direction.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.downward"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.downward_description"), 1));
        //Option 3
        direction.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.rightward"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.rightward_description"), 2));
        //Option 4
        direction.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.leftward"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.leftward_description"), 3));
        //Option 5
        direction.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions_description"), 4));
        //Option 6
        direction.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet_description"), 5, (user, abilityData) -> getFruitMastery(user) >= 6));

        //Option 7
        direction.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.looked_direction"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.looked_direction_description"), 6, (user, abilityData) -> getFruitMastery(user) >= 7));

        // Values 5 and 6 are gated by fruit mastery of at least 6 and 7; the predicates take the
        // user as an argument, so availability follows that user's current mastery.
        mainOptions.add(direction);

        //CONTROL_MODE
        MainOption controlMode = new MainOption(CONTROL_MODE, Component.m_237115_("devilfruits.ability_customization.explosive_thrust.control_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.control_mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);

        //Option 1
        controlMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.control_mode.ability_key"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.control_mode.ability_key_description"), 0));
        //Option 2
        controlMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.explosive_thrust.control_mode.jump"), Component.m_237115_("devilfruits.ability_customization.explosive_thrust.control_mode.jump_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 5));

        // The jump mode (value 1) needs mastery 5, while value 0, the ability key, has no gate and
        // is also what getControlMode returns when nothing is configured.
        mainOptions.add(controlMode);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component selectedOption;

        // The chosen label becomes the argument of the item.devilfruits.explosive_thrust key; a
        // variant outside 0 to 6 takes the default branch and passes the component from m_237119_
        // instead.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.upward");
                break;
            case 1:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.downward");
                break;
            case 2:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.rightward");
                break;
            case 3:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.leftward");
                break;
            case 4:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions");
                break;
            case 5:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet");
                break;
            case 6:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.looked_direction");
                break;
            default:
                selectedOption = Component.m_237119_();
                break;
        }

        return Component.m_237110_("item.devilfruits.explosive_thrust", new Object[]{selectedOption});
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Same variant-to-key mapping as getName, but an unknown variant falls back to the
        // parent's description.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                return Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.upward_description");
            case 1:
                return Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.downward_description");
            case 2:
                return Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.rightward_description");
            case 3:
                return Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.leftward_description");
            case 4:
                return Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions_description");
            case 5:
                return Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet_description");
            case 6:
                return Component.m_237115_("devilfruits.ability_customization.explosive_thrust.direction.looked_direction_description");
            default:
                return super.getDescription(userIn, abilityDataIn);
        }
    } 

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);

        // Mode 0 is the ability-key mode: the activation itself triggers one detonation, and the
        // STOPPING state set after it ends the ability, so one activation gives one blast.
        if(this.getControlMode(userIn, abilityDataIn) == 0) {
            Direction direction = this.getDirection(userIn, abilityDataIn);
            
            // While m_6047_ is true, the single horizontal, downward and looked directions are
            // replaced by UPWARD; UPWARD itself and both all-around variants are kept. For example
            // variant 2 (RIGHTWARD) launches upward instead, yet is still charged the variant 2
            // cost of 5.
            if(userIn.m_6047_() && direction != Direction.UPWARD && direction != Direction.ALL_DIRECTION && direction != Direction.ALL_DIRECTION_SAFE_FEET) {
                this.detonate(userIn, abilityDataIn, Direction.UPWARD);
            }else {
                this.detonate(userIn, abilityDataIn, direction);
            }

            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
        }
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 0;
    }

    @Override
    public boolean isSensitiveToKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn) {
        // Only the jump mode listens to keys, and then only to key.jump with PressContext.PRESS;
        // in mode 0 this returns false for every key.
        if(this.getControlMode(userIn, abilityDataIn) == 1) {
             return keyIn.equals("key.jump") && pressContextIn == PressContext.PRESS;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldCancelKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn) {
        // Uses the same condition as isSensitiveToKey, so every jump press the ability reacts to
        // is also reported as one to cancel.
        if(this.getControlMode(userIn, abilityDataIn) == 1 && keyIn.equals("key.jump") && pressContextIn == PressContext.PRESS) {
             return true;
        } else {
            return false;
        }
    }

    @Override
    public void onUseKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn) {
        // Checks the condition again rather than relying on isSensitiveToKey. Unlike
        // onPassiveActivation it does not change the ability state, so in jump mode each
        // qualifying press detonates again.
        if(this.getControlMode(userIn, abilityDataIn) == 1 && keyIn.equals("key.jump") && pressContextIn == PressContext.PRESS) {
            Direction direction = this.getDirection(userIn, abilityDataIn);
            
            if(userIn.m_6047_() && direction != Direction.UPWARD && direction != Direction.ALL_DIRECTION && direction != Direction.ALL_DIRECTION_SAFE_FEET) {
                this.detonate(userIn, abilityDataIn, Direction.UPWARD);
            }else {
                this.detonate(userIn, abilityDataIn, direction);
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Types consumptionTypeIn) {
        // Costs apply to the start check, the continue-passive check and CUSTOM, which is the type
        // detonate charges with; any other type, or a variant outside 0 to 6 that falls out of the
        // switch, costs 0. All-around costs 20 and the safe-feet variant 15, against 5 for each
        // single direction.
        if(consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == Types.CUSTOM) {
            switch (this.getAbilityVariant(userIn, abilityDataIn)) {
                case 0:
                    return 5f; //Up
                case 1:
                    return 5f; //Down
                case 2:
                    return 5f; //Right
                case 3:
                    return 5f; //Left
                case 4:
                    return 20f; //All Around
                case 5:
                    return 15f; //All Around Safe Feet
                case 6:
                    return 5f; //Looked direction
            }
        }
        
        return 0;
    }

    @Override
    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.BOMU_BOMU_NO_MI;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The variant is the first configured DIRECTION value; with nothing configured it is 0,
        // which getDirection maps to UPWARD.
        List<Integer> direction = this.getConfiguration(abilityDataIn, DIRECTION);

        if(direction.isEmpty()) {
            return 0;
        } else {
            return direction.get(0);
        }
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 0;
    }

    @Override
    public int getMaxDuplicates(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 7;
    }

    @Override
    public int getUnlockingLevel() {
        return 3;
    }

    private int getControlMode(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Same first-value-or-0 rule as getAbilityVariant, so an unconfigured ability uses the
        // ability-key mode.
        List<Integer> controlMode = this.getConfiguration(abilityDataIn, CONTROL_MODE);

        if(controlMode.isEmpty()) {
            return 0;
        } else {
            return controlMode.get(0);
        }
    }

    private Direction getDirection(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Unknown variants map to NONE, which detonate handles by exploding with zero motion.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                return Direction.UPWARD;
            case 1:
                return Direction.DOWNWARD;
            case 2:
                return Direction.RIGHTWARD;
            case 3:
                return Direction.LEFTWARD;
            case 4:
                return Direction.ALL_DIRECTION;
            case 5:
                return Direction.ALL_DIRECTION_SAFE_FEET;
            case 6:
                return Direction.LOOKED_DIRECTION;
            default:
                return Direction.NONE;
        }
    }

    private void detonate(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Direction directionIn) {
        // Entry point for both trigger paths, and it always charges; only the all-around branches
        // pass false, for their nested calls.
        this.detonate(userIn, abilityDataIn, directionIn, true);
    }

    private void detonate(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Direction directionIn, boolean chargeIn) {
        //Set power
        float explosionRadius = 1f;
        // Starts at the m_20182_ position and is shifted per direction below, while
        // explosionRadius stays 1 in every branch.
        Vec3 explosionCenter = userIn.m_20182_();
        Vec3 motion = null;

        switch (directionIn) {
            case UPWARD:{
                motion = new Vec3(0,1,0);
                explosionCenter = explosionCenter.m_82520_(0, -0.05f,0);
                // When the f_82480_ component of m_20184_ is negative, f_19789_ is halved; the
                // chained assignment stores that same halved value.
                if (userIn.m_20184_().f_82480_ < 0){ 
                    userIn.f_19789_ = userIn.f_19789_ *= 0.5f;
                }
            }; break;
            case DOWNWARD:{
                motion = new Vec3(0,-1,0);
                // The blast sits 0.05 above the m_20206_ height, over the head, while the motion
                // points down.
                explosionCenter = explosionCenter.m_82520_(0, userIn.m_20206_() + 0.05f, 0);
            }; break;
            case RIGHTWARD:{
                //Sideways vector from the head yaw
                double yaw = (userIn.f_20885_ + 180) * Math.PI / 180;
                double x = Math.cos(yaw);
                double z = Math.sin(yaw);
                explosionCenter = explosionCenter.m_82520_(x, userIn.m_20206_() / 1.5f, z);
                motion = new Vec3(x, 0, z);
            }; break;
            case LEFTWARD:{
                //Sideways vector from the head yaw
                double yaw = userIn.f_20885_ * Math.PI / 180;
                double x = Math.cos(yaw);
                double z = Math.sin(yaw);
                explosionCenter = explosionCenter.m_82520_(x, userIn.m_20206_() / 1.5f, z);
                motion = new Vec3(x, 0, z);
            }; break;
            // Each nested call below runs the whole method again, so it moves the user and spawns
            // its own explosion, but is not charged; this outer call then does the energy and
            // experience step once, but leaves motion null and so spawns no explosion of its own.
            case ALL_DIRECTION:
                // The UPWARD and DOWNWARD motions cancel, as do RIGHTWARD and LEFTWARD, so the
                // four added motions sum to zero while four blasts are spawned.
                this.detonate(userIn, abilityDataIn, Direction.UPWARD, false);
                this.detonate(userIn, abilityDataIn, Direction.DOWNWARD, false);
                this.detonate(userIn, abilityDataIn, Direction.RIGHTWARD, false);
                this.detonate(userIn, abilityDataIn, Direction.LEFTWARD, false);
                break;
            case ALL_DIRECTION_SAFE_FEET:
                // Without UPWARD no blast is placed just below the feet, and the added motions sum
                // to (0, -1, 0).
                this.detonate(userIn, abilityDataIn, Direction.DOWNWARD, false);
                this.detonate(userIn, abilityDataIn, Direction.RIGHTWARD, false);
                this.detonate(userIn, abilityDataIn, Direction.LEFTWARD, false);
                break;
            case LOOKED_DIRECTION:{
                // Motion follows the m_20154_ vector while the blast sits one vector behind the
                // user at half of m_20206_; for example a vector of (1, 0, 0) with m_20206_ = 1.8
                // puts the blast at offset (-1, 0.9, 0) and adds (1, 0, 0) to the motion.
                Vec3 vec = userIn.m_20154_();
                double x = vec.f_82479_;
                double y = vec.f_82480_;
                double z = vec.f_82481_;
                explosionCenter = explosionCenter.m_82520_(-x, -y + userIn.m_20206_() / 2, -z);
                motion = new Vec3(x, y, z);
            };break;
            default: {
                // NONE still passes the check below, so it explodes at the m_20182_ position with
                // no push.
                motion =  new Vec3(0,0,0);
            };
        }

        // explosionRadius is 1 and explosionCenter is set in every branch, so only the all-around
        // branches, whose motion stays null, skip this block.
        if(explosionRadius != 0 && motion != null && explosionCenter != null) {
            userIn.m_20256_(userIn.m_20184_().m_82549_(motion));

            // If m_20184_ now returns the sum passed to m_20256_, this difference equals minus its
            // old f_82480_ component, so m_183634_ runs whenever that component was negative
            // before the push, whatever the direction.
            if(motion.f_82480_ - userIn.m_20184_().f_82480_ > 0) {
                userIn.m_183634_();
            }

            // The explosion is spawned only where m_5776_ on the user's level is false, with the
            // user as its source and ExplosionInteraction.MOB, while the motion change above runs
            // regardless of that check.
            if(!userIn.m_9236_().m_5776_()) {
                userIn.m_9236_().m_254849_(userIn, explosionCenter.f_82479_, explosionCenter.f_82480_, explosionCenter.f_82481_, explosionRadius, Level.ExplosionInteraction.MOB);
            }
        }

        // If the capability is absent no energy is depleted, but experience below is still earned.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(chargeIn && userMenu != null) {
            // The cost comes from the configured variant, not from directionIn, so the UPWARD
            // fallback is charged at the variant's rate, and an all-around use once, e.g. 20 for variant 4.
            userMenu.depleteEnergy(this.getEnergyConsumption(userIn, abilityDataIn, Types.CUSTOM));
        }

        // Experience comes one point per charged detonate call, since passive experience gain is 0.
        if(chargeIn) {
            this.earnExperience(userIn, abilityDataIn, 1);
        }
    }
    
    /**
     * ALL_DIRECTION and ALL_DIRECTION_SAFE_FEET only fan out to the four basic directions inside
     * detonate, and NONE is what getDirection returns for unknown variants.
     */
    private enum Direction {
        UPWARD,
        DOWNWARD,
        RIGHTWARD,
        LEFTWARD,
        ALL_DIRECTION,
        ALL_DIRECTION_SAFE_FEET,
        LOOKED_DIRECTION,
        NONE
    }
}
