/*
 * Implements a lightning body form for the goro goro no mi fruit. While the form is active, each
 * passive tick applies stat modifiers, shocks whatever touches the user and draws electric
 * effects. Two player choices drive most of it. The body voltage variant (index 0 to 2) scales
 * damage chance, particle counts, energy cost and the attraction pull. The sprint speed option
 * (index 0 to 5) scales the sprint bonus and the passive energy drain. onPassiveActivation adds
 * the modifiers and onStop removes them under the same string keys, and each attack hook splits
 * into an effects-only branch and a branch that deals damage and charges energy.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IBreakingBlocksSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps no per-user state: the only instance field is the option list built in the constructor,
 * and every per-user value is read from the ability data passed to each hook.
 */
public class LightningForm extends AbstractElementalForm implements IBreakingBlocksSensitive, ICustomizable, IVariants, IEnergyConsuming {
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits","lightning_elemental_form");

    public static final String SUFFIX = "lightning_form";
    /**
     * Each key expands to a namespaced id such as devilfruits:lightning_form_add_speed; onStop
     * removes modifiers by these exact strings, so renaming one must keep both methods in step.
     */
    public static final String ADD_SPEED_KEY = String.format("%s:%s_%s","devilfruits", SUFFIX, "add_speed");
    public static final String MUL_STRENGTH_KEY = String.format("%s:%s_%s","devilfruits", SUFFIX, "mul_strength");
    public static final String ADD_STEP_HEIGHT_KEY = String.format("%s:%s_%s","devilfruits", SUFFIX, "add_step_height");
    public static final String ADD_ATTACK_SPEED_KEY = String.format("%s:%s_%s","devilfruits", SUFFIX, "add_attack_speed");
    public static final String ADD_JUMP_BOOST_KEY = String.format("%s:%s_%s","devilfruits", SUFFIX, "add_jump_boost");


    /**
     * Passed to both lockCamera and unlockCamera, so this form releases only the lock it placed
     * itself.
     */
    protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits", "lightning_form_lock_key");

    /**
     * Configuration keys read back by getSprintSpeedFactor and getAbilityVariant; BODY_VOLTAGE is
     * shared by the selection mode option and the voltage option.
     */
    protected static final ResourceLocation SPRINT_SPEED = new ResourceLocation("devilfruits", "sprint_speed");
    protected static final ResourceLocation BODY_VOLTAGE = new ResourceLocation("devilfruits", "body_voltage");

    /**
     * Filled once in the constructor and handed out as-is by getMainOptions, so callers see this
     * same list.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public LightningForm() {
        super();
        // Registered under the same BODY_VOLTAGE key as the voltage option built next; the meaning
        // of 60 lies with SelectionModeMainOption.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(BODY_VOLTAGE, 60, Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.main_option"));
        mainOptions.add(selectionMode);

        MainOption armVoltage = new MainOption(BODY_VOLTAGE,
                Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.main_option"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.main_option_description"),
                1, MainOption.ALWAYS_AVAILABLE);

        // Sub-option values 0, 1 and 2 match the cases in getBodyVoltage and the radius switch in
        // onPassiveActivation, so adding a level means extending those switches too.
        armVoltage.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.low_voltage"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.low_voltage_description"), 0));
        armVoltage.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.medium_voltage"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.medium_voltage_description"), 1));
        armVoltage.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.high_voltage"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.body_voltage.high_voltage_description"), 2));

        mainOptions.add(armVoltage);

        MainOption sprintSpeed = new MainOption(SPRINT_SPEED,
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.main_option"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.main_option_description"),
                1, MainOption.ALWAYS_AVAILABLE);

        // Values 0 to 5 must line up with the switch in getSprintSpeedFactor, which maps them to
        // 1.5, 2.0, 2.5, 3.0, 5.0 and 10.0; an unmatched value yields factor 0.
        sprintSpeed.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.1dot5"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.1dot5_description"), 0));
        sprintSpeed.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.2dot0"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.2dot0_description"), 1));
        sprintSpeed.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.2dot5"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.2dot5_description"), 2));
        sprintSpeed.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.3dot0"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.3dot0_description"), 3));
        sprintSpeed.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.5dot0"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.5dot0_description"), 4));
        sprintSpeed.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.10dot0"),
                Component.m_237115_("devilfruits.ability_customization.lightning_form.sprint_speed.10dot0_description"), 5));

        mainOptions.add(sprintSpeed);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.lightning_form");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.lightning_form");
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Adds one condition to the parent form's checks: the form will not start while the user's
        // current transformation is the thunder god entity type.
        return super.canStart(userIn, abilityDataIn) && ITransformation.getTransformation(userIn) != EntitiesRegistry.THUNDER_GOD.get();
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        //Update modifiers
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            // While sprinting the bonus is 0.1 times the sprint factor minus 0.13. Factor 2.0
            // gives 0.07, factor 10.0 gives 0.87, and a missing option (factor 0) gives -0.13.
            // Otherwise it is a flat 0.025, and since this is re-evaluated every passive tick the
            // bonus follows sprint state changes.
            double speedAddValue = userIn.m_20142_() ? 0.1F * this.getSprintSpeedFactor(userIn, abilityDataIn) - 0.13 : 0.025;
            EntityHelper.StatsController.Modifier speedModifier = new EntityHelper.StatsController.Modifier(ADD_SPEED_KEY, speedAddValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, speedModifier);


            // A multiplier of 0 is added under MUL_STRENGTH_KEY; what that does to strength
            // depends on how StatsController applies MULTIPLY_BASE.
            double strengthMulValue = 0;
            EntityHelper.StatsController.Modifier strengthMulModifier = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY, strengthMulValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMulModifier);


            // Step height, attack speed and jump boost bonuses are fixed at 1, 15 and 0.3 whatever
            // either option is set to.
            EntityHelper.StatsController.Modifier stepHeightAddModifier = new EntityHelper.StatsController.Modifier(ADD_STEP_HEIGHT_KEY, 1, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, stepHeightAddModifier);


            EntityHelper.StatsController.Modifier attackSpeedAddModifier = new EntityHelper.StatsController.Modifier(ADD_ATTACK_SPEED_KEY, 15, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, attackSpeedAddModifier);


            EntityHelper.StatsController.Modifier jumpBoostAddModifier = new EntityHelper.StatsController.Modifier(ADD_JUMP_BOOST_KEY, 0.3, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, jumpBoostAddModifier);
        }

        //Advance the arm swing animation faster, up to 6
        if(userIn.f_20911_ && userIn.f_20913_ < 6) {
            userIn.f_20913_++;
        }

        //Lock camera if sprinting
        if(userIn.m_20142_() && userIn.m_20184_().m_82556_() > 0.03F) {
            // The threshold is on squared velocity, so 0.03 means a speed of roughly 0.173 per
            // tick; sprinting in place leaves the camera free.
            PlayerHelper.lockCamera(userIn, LOCK_KEY);
        } else {
            PlayerHelper.unlockCamera(userIn, LOCK_KEY);
        }


        // Read once here and reused for the electrified chance, contact energy cost, particle
        // count and attraction settings below.
        int bodyVoltageIndex = this.getAbilityVariant(userIn, abilityDataIn);

        //Shock entities in contact with the user
        List<Entity> hitEntities = DevilFruitAbilitiesHelper.getLightningVulnerableEntity(userIn.m_9236_(), userIn.m_20191_(), userIn);
        // The helper is given the user's own bounding box, and each returned entity is handled
        // separately, so touching three entities deals three shocks and charges energy three times
        // in one tick.
        for(Entity hitEntity : hitEntities) {
            if(userIn.m_9236_().m_5776_()) {
                // On the effects branch the burst is centred on the middle of the overlap between
                // the two bounding boxes.
                this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_20191_().m_82323_(hitEntity.m_20191_()).m_82399_());
            } else {
                //Deal lightning damage
                hitEntity.m_6469_(userIn.m_9236_().m_269111_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, userIn), DevilFruitAbilitiesHelper.getLightningDamage(getBodyVoltage(userIn, abilityDataIn), hitEntity));

                // Only living entities can receive the electrified effect; other entities still
                // take the lightning damage dealt just above.
                if (hitEntity instanceof LivingEntity hitLivingEntity) {
                    //Add electrified
                    if (MathHelper.randomInt(1, 100) <= 30 * (bodyVoltageIndex + 1)) {
                        // Chance is 30 percent per voltage level: 30, 60 or 90 percent for index
                        // 0, 1 or 2. Duration in ticks is 20 times (3 plus a random offset), so an
                        // offset of -2 gives 20 ticks and 3 gives 120. The effect is amplifier 0
                        // with the ambient and visible flags off.
                        hitLivingEntity.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (3 + MathHelper.randomInt(-2, 3)), 0, false, false));
                    }
                }

                // Energy per touched entity per tick is 0.1 times (index + 1) raised to 1.5: about
                // 0.1, 0.28 and 0.52 for low, medium and high voltage.
                AbilityHelper.consumeAbilityUserEnergy(userIn, (float) (0.1F * Math.pow(bodyVoltageIndex + 1, 1.5)));
            }
        }


        // The rest of the tick runs only on the effects side: ambient sound, aura particles and
        // the attraction pull added to the user's own motion.
        if(userIn.m_9236_().m_5776_()) {
            // Plays the crackle once every 20 ticks at volume 0.2, with pitch between 0.8 and 1.0.
            if(userIn.f_19797_ % 20 == 0) {
                userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);
            }

            if(userIn.f_19797_ % 5 == 0) {
                //Add lightning
                float voltageFactor = (float) Math.sqrt(bodyVoltageIndex + 1);
                // The aura box grows with the square root of (index + 1): 1, about 1.41 and about
                // 1.73. The horizontal spread gets an extra 1.5, so a 0.6 wide user at low voltage
                // scatters particles within 0.45 either side.
                float widthHalfOffset = userIn.m_20205_() / 2 * voltageFactor * 1.5F;
                float heightHalfOffset = userIn.m_20206_() / 2 * voltageFactor;

                // Every fifth tick spawns 15, 30 or 45 bolt particles for index 0, 1 or 2,
                // scattered around the user's mid-height.
                int particleCount = 15 * (bodyVoltageIndex + 1);
                for (int i = 0; i < particleCount; i++) {
                    double xPos = userIn.m_20185_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
                    double yPos = userIn.m_20186_() + userIn.m_20206_() / 2 + MathHelper.randomFloat(-heightHalfOffset, heightHalfOffset);
                    double zPos = userIn.m_20189_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), xPos, yPos, zPos, 0, 0, 0);
                }
            }

            int radius;
            double factor;
            // Higher voltage uses a smaller radius and weaker factor. Index 2 gives 3 and 0.001,
            // index 1 gives 7 and 0.01, and index 0 or any other value gives 15 and 0.1.
            switch (bodyVoltageIndex) {
                case 2 -> {
                    radius = 3;
                    factor = 0.001;
                }
                case 1 -> {
                    radius = 7;
                    factor = 0.01;
                }
                case 0 -> {
                    radius = 15;
                    factor = 0.1;
                }
                default -> {
                    radius = 15;
                    factor = 0.1;
                }
            }

            Vec3 motion = DevilFruitAbilitiesHelper.getLightningAttractionMotion(userIn, radius, factor);
            // Adds the attraction to the current motion unless the helper returned the shared zero
            // vector constant.
            if(motion != Vec3.f_82478_) {
                userIn.m_20256_(userIn.m_20184_().m_82549_(motion));
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Parent cleanup runs first, then the stat modifiers and camera lock set by
        // onPassiveActivation are released.
        super.onStop(userIn, abilityDataIn);

        //Remove modifiers
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            // Removes by the same keys used when adding, so each of the five modifiers added every
            // passive tick is cleared here.
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, ADD_SPEED_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, ADD_ATTACK_SPEED_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, ADD_JUMP_BOOST_KEY);
        }

        // Unlocked unconditionally, since the form can stop while the camera is still locked from
        // a sprint.
        PlayerHelper.unlockCamera(userIn, LOCK_KEY);
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        // The parent's result decides whether damage and energy apply; it is returned unchanged,
        // so the lightning hit never cancels or restores the attack itself.
        boolean isCanceled = super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);

        int bodyVoltageIndex = this.getAbilityVariant(userIn, abilityDataIn);

        if(userIn.m_9236_().m_5776_()) {
            // The effects branch draws the contact burst one look-vector length in front of the
            // user's eyes.
            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_()));
        } else if(!isCanceled) {
            //Deal lightning damage
            targetIn.m_6469_(userIn.m_9236_().m_269111_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, userIn), DevilFruitAbilitiesHelper.getLightningDamage(getBodyVoltage(userIn, abilityDataIn), targetIn));

            // The electrified roll uses the same 30 percent per level chance and the same duration
            // as contact shocks in onPassiveActivation.
            if (targetIn instanceof LivingEntity hitLivingEntity) {
                //Add electrified
                if (MathHelper.randomInt(1, 100) <= 30 * (bodyVoltageIndex + 1)) {
                    hitLivingEntity.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (3 + MathHelper.randomInt(-2, 3)), 0, false, false));
                }
            }

            // A hit costs the contact amount plus a flat 15: about 15.1, 15.28 or 15.52 by voltage
            // level.
            AbilityHelper.consumeAbilityUserEnergy(userIn, (float) (0.1F * Math.pow(bodyVoltageIndex + 1, 1.5) + 15));
        }

        return isCanceled;
    }

    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn) {
        // Same split as onAttackEntity: a visual burst on one side, and tool wear plus energy cost
        // on the other when the attack is not cancelled.
        boolean isCanceled = super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);

        if(userIn.m_9236_().m_5776_()) {
            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_()));
        } else if(!isCanceled) {
            ItemStack heldTool =  userIn.m_21205_();
            // Only damageable stacks wear. The added 6 is clamped to the stack's maximum, so a
            // tool at damage 248 with a maximum of 250 ends at 250 rather than past it.
            if(heldTool.m_41763_()) {
                int damageValue = MathHelper.clamp(heldTool.m_41773_() + 6, 0, heldTool.m_41776_());
                heldTool.m_41721_(damageValue);
            }

            BlockState blockState = userIn.m_9236_().m_8055_(posIn);
            // Cost scales with the block state's value at that position divided by 10, clamped to
            // 0.1..1. A value of 1.5 gives 0.15, adding 2.25 to the voltage cost. A value of 10 or
            // more caps the extra at 15, and 0 still charges 1.5.
            float consumptionRatio = MathHelper.clamp(blockState.m_60800_(userIn.m_9236_(), posIn) / 10, 0.1F, 1F);

            int bodyVoltageIndex = this.getAbilityVariant(userIn, abilityDataIn);
            AbilityHelper.consumeAbilityUserEnergy(userIn, (float) (0.1F * Math.pow(bodyVoltageIndex + 1, 1.5)) + 15 * consumptionRatio);
        }

        return isCanceled;
    }

    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onAttackEmptySpace(userIn, abilityDataIn);
        if(userIn.m_9236_().m_5776_()) {
            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_()));
        } else {
            int bodyVoltageIndex = this.getAbilityVariant(userIn, abilityDataIn);
            // A swing at nothing costs the voltage amount plus 3.75, a quarter of the flat
            // surcharge on an entity hit.
            AbilityHelper.consumeAbilityUserEnergy(userIn, (float) (0.1F * Math.pow(bodyVoltageIndex + 1, 1.5)) + 3.75F);
        }
    }

    public float onGetBreakSpeed(Player userIn, BlockState blockStateIn, float originalBreakSpeedIn, float currentBreakSpeedIn, Optional<BlockPos> positionIn) {
        // Ignores the original speed and multiplies whatever speed reached this hook by 30.
        return currentBreakSpeedIn * 30F;
    }

    public boolean onHarvestCheck(Player userIn, BlockState targetedBlockIn, boolean canHarvestIn) {
        // Leaves the harvest decision exactly as it arrived.
        return canHarvestIn;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Uses only the first configured entry under BODY_VOLTAGE and returns it without range
        // checking; an empty configuration falls back to 0, the low voltage index.
        List<Integer> bodyVoltage = this.getConfiguration(abilityDataIn, BODY_VOLTAGE);
        if(!bodyVoltage.isEmpty()) {
            return bodyVoltage.get(0);
        }
        return 0;
    }

    public float getSprintSpeedFactor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Maps the first SPRINT_SPEED entry to a multiplier. An empty configuration or a value
        // outside 0..5 returns 0, which makes the sprint speed bonus -0.13 and the sprinting
        // energy rate 0.
        List<Integer> sprintSpeed = this.getConfiguration(abilityDataIn, SPRINT_SPEED);
        if(!sprintSpeed.isEmpty()) {
            switch (sprintSpeed.get(0)) {
                case 0 -> {
                    return 1.5F;
                }
                case 1 -> {
                    return 2.0F;
                }
                case 2 -> {
                    return 2.5F;
                }
                case 3 -> {
                    return 3.0F;
                }
                case 4 -> {
                    return 5.0F;
                }
                case 5 -> {
                    return 10.0F;
                }
            }
        }

        return 0;
    }

    public DevilFruitAbilitiesHelper.Voltages getBodyVoltage(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Index 0, 1 and 2 become LOW, MEDIUM and HIGH; anything else falls back to LOW, matching
        // the empty-configuration default of getAbilityVariant.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                return DevilFruitAbilitiesHelper.Voltages.LOW;
            }
            case 1 -> {
                return DevilFruitAbilitiesHelper.Voltages.MEDIUM;
            }
            case 2 -> {
                return DevilFruitAbilitiesHelper.Voltages.HIGH;
            }
        }

        return DevilFruitAbilitiesHelper.Voltages.LOW;
    }

    /**
     * Spawns an impact particle at the origin, a spherical ripple of bolt particles moving
     * outward, and a crackle at the user's position. It is called from the effects branch of
     * onPassiveActivation and of each attack hook.
     */
    public void performContactVisualEffect(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Vec3 originIn) {
        //Center
        userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHTNING_IMPACT.get(), originIn.m_7096_(), originIn.m_7098_(), originIn.m_7094_(), 0, 0, 0);

        //Ripple
        int bodyVoltageIndex = this.getAbilityVariant(userIn, abilityDataIn);
        float r = 0.1F;
        // The polar angle steps by pi over (5 times (index + 1)), so ring count grows with
        // voltage: about 6 rings at index 0, 11 at index 1 and 16 at index 2. Each ring has about
        // 10 points from the azimuth loop, and floating-point steps can drop the final ring.
        for (double i = 0; i <= Math.PI; i += Math.PI / (5 * (bodyVoltageIndex + 1))) {
            double y = r * Math.cos(i);
            for (double a = 0; a < Math.PI * 2; a += Math.PI / 5) {
                double x = r * Math.cos(a) * Math.sin(i);
                double z = r * Math.sin(a) * Math.sin(i);
                // Adding the negated origin leaves just the offset, which is normalized and scaled
                // to 0.05, 0.15 or 0.25 for index 0, 1 or 2. Each particle therefore moves
                // radially outward, and since r is 0.1 the offset is never zero.
                Vec3 motion = new Vec3(originIn.m_7096_() + x, originIn.m_7098_() + y, originIn.m_7094_() + z).m_82549_(originIn.m_82548_()).m_82541_().m_82490_(0.05 + 0.1F * bodyVoltageIndex);
                userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), originIn.m_7096_() + x, originIn.m_7098_() + y, originIn.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
            }
        }

        //Sound
        userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.3F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Types consumptionTypeIn) {
        // The start check, the continue check and the passive rate all share one value: half the
        // sprint factor while sprinting (1.0 for factor 2.0, 5.0 for factor 10.0), otherwise 0.25.
        // Every other consumption type defers to the parent.
        if(consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == Types.IS_PASSIVE) {
            if(userIn.m_20142_())
            {
                return this.getSprintSpeedFactor(userIn, abilityDataIn) / 2;
            } else {
                return 0.25F;
            }
        }

        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    public int getPassiveConsumptionTimer(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Returns 1 whatever the user or data.
        return 1;
    }

    @Override
    public ResourceLocation getAbilityKey(LivingEntity userIn) {
        return KEY;
    }

    public List<MainOption> getMainOptions() {
        // Returns the list built in the constructor itself rather than a copy.
        return this.mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
