/*
 * Runs a family of axe-kick moves, picking the move from the user's active Gear2 gear and the
 * sub-option chosen in the constructor's menu. An attack, block hit or empty swing stores the move
 * and tick 0 in the ability's additional NBT through onAttack. Each passive activation then adds
 * one to the tick and passes it to performEffect, which dispatches to that move's timeline of
 * animations, locks and area attacks. A timeline returns true on its last tick and both tags are
 * removed; STOPPING_TICK asks it to release what it holds. Area-attack lambdas tag the user around
 * their own hits so onAttackEntity lets them through.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.devilfruits.common.network.server_packets.TransformationAnimationsPacket;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * State for a move in progress lives in the AbilityData's additional NBT, not in fields. The only
 * instance field is the option list the constructor builds once, so one instance can serve many
 * users.
 */
public class Axe extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IAttackSensitive {
    /**
     * Passed to AbilityHelper.forcefullyStopActiveAbilities in onStart. The set lists this class
     * itself as well as the five other ability classes named here.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(Axe.class, Bazooka.class, Gatling.class, Pistol.class,
            Rifle.class, Rocket.class));

    /**
     * Ids of the menu's main options. The selection-mode lambda maps the Gear2.Gears constants of
     * the same names onto them, and getVariant reads the chosen sub-option index under GEAR2,
     * GEAR3, GEAR5 or BASE.
     */
    protected static final ResourceLocation BASE = new ResourceLocation("devilfruits", "base");
    protected static final ResourceLocation GEAR2 = new ResourceLocation("devilfruits", "gear2");
    protected static final ResourceLocation GEAR3 = new ResourceLocation("devilfruits", "gear3");
    protected static final ResourceLocation GEAR4_BOUNDMAN = new ResourceLocation("devilfruits", "gear4_boundman");
    protected static final ResourceLocation GEAR4_SNAKEMAN = new ResourceLocation("devilfruits", "gear4_snakeman");
    protected static final ResourceLocation GEAR4_TANKMAN = new ResourceLocation("devilfruits", "gear4_tankman");
    protected static final ResourceLocation GEAR5 = new ResourceLocation("devilfruits", "gear5");

    /**
     * Keys into the AbilityData's additional compound: the name tag holds the running AxeMove and
     * the tick tag holds its current tick. onAttack writes them together and every removal here
     * drops both together, so either one being present marks a move in progress.
     */
    protected static final String ANIMATION_NAME_TAG = "devilfruits:axe_animation_name_tag";
    protected static final String ANIMATION_TICK_TAG = "devilfruits:axe_animation_tick_tag";
    /**
     * An entity tag, not an NBT key. The area-attack lambdas add it to the attacker right before
     * hitting a target and remove it right after. onAttackEntity checks it to tell the move's own
     * hits from fresh attacks.
     */
    protected static final String ALLOW_ATTACK_TAG = "devilfruits:axe_allow_attack";

    /**
     * The tick stored by onAttack and passed by onUniqueActivation. onPassiveActivation increments
     * before calling performEffect, so a timeline first sees tick 1. At tick 0 every handler here
     * does nothing and returns false.
     */
    protected static final int UNIQUE_ACTIVATION_TICK = 0;
    /**
     * Sent in place of a real tick to end a timeline early. Handlers that hold locks or
     * instinctive gears release them on this value and return true. performAxePassive has no case
     * for it and returns false.
     */
    protected static final int STOPPING_TICK = -1;

    /**
     * The timelines' crouch, movement and sprint locks all use this key. onStop releases movement
     * and crouching by it; sprint is released by the two rhino timelines on their end or stopping
     * tick.
     */
    protected static final ResourceLocation AXE_LOCK_KEY = new ResourceLocation("devilfruits", "axe_lock");

    /**
     * Filled once by the constructor in this order: the selection-mode option, then BASE, GEAR2,
     * GEAR3 and GEAR5.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public Axe(){
        // The selection-mode option follows the active gear. Its first lambda returns the
        // main-option id for BASE, GEAR2, GEAR3 and GEAR5, and null for any other gear, which has
        // no main option of its own.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption((user, abilityData) -> {
            switch (Gear2.getActiveGear(user)){
                case GEAR2:
                    return GEAR2;
                case GEAR3:
                    return GEAR3;
                case GEAR5:
                    return GEAR5;
                case BASE:
                    return BASE;
                default:
                    return null;
            }
        }, (selectionType, user, abilityData) -> 60, (user, abilityData) -> {
            switch (Gear2.getActiveGear(user)){
                case GEAR2:
                    return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option");
                case GEAR3:
                    return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear3.main_option");
                case GEAR5:
                    return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option");
                default:
                    return Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option");
            }
        });
        mainOptions.add(selectionMode);

        // Base sub-option indices 0 to 6 line up with the base branch of getVariant: AXE,
        // BATTLE_AXE, JET_AXE, JET_BATTLE_AXE, JET_STAMP, GIANT_STAMP, GIANT_AXE. Index 0 has no
        // availability check.
        MainOption base = new MainOption(
                BASE,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE);
        base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.base.axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.base.axe_description"),
                0));
        base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.base.batle_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.base.batle_axe_description"),
                1, (user, abilityData) -> AxeMove.BATTLE_AXE.isUnlocked(user)));
        // The jet entries need both a GEAR2 gear level of at least 5 and the move's own mastery
        // unlock. With a GEAR2 level of 4 they stay unavailable whatever the mastery.
        base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.mastered.jet_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.mastered.jet_axe_description"),
                2, (user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5 && AxeMove.JET_AXE.isUnlocked(user)));
        base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.mastered.jet_battle_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.mastered.jet_battle_axe_description"),
                3, (user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5 && AxeMove.JET_BATTLE_AXE.isUnlocked(user)));
        base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.mastered.jet_stamp"),
                Component.m_237115_("devilfruits.ability_customization.axe.mastered.jet_stamp_description"),
                4, (user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5 && AxeMove.JET_STAMP.isUnlocked(user)));
        // The giant entries check the GEAR3 level instead. This entry tests G5_GIANT_STAMP's
        // unlock, which reads the same config level as GIANT_STAMP, while getVariant turns index 5
        // into GIANT_STAMP.
        base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.mastered.giant_stamp"),
                Component.m_237115_("devilfruits.ability_customization.axe.mastered.giant_stamp_description"),
                5, (user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR3) >= 5 && AxeMove.G5_GIANT_STAMP.isUnlocked(user)));
        base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.mastered.giant_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.mastered.giant_axe_description"),
                6, (user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR3) >= 5 && AxeMove.GIANT_AXE.isUnlocked(user)));
        mainOptions.add(base);

        MainOption gear2 = new MainOption(
                GEAR2,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option_description"),
                1,
                (user, abilityData) -> {
                    // The Gear2 variant opens at the lowest of the three jet unlock levels, but
                    // never below mastery 7. With config levels 9, 10 and 12 the bar is max(9, 7)
                    // = 9; with 4, 5 and 6 it becomes max(4, 7) = 7.
                    int minNeededMasteryForGear2Variant = Math.min(ConfigHelper.JET_STAMP_UNLOCKING_LEVEL.get(), Math.min(ConfigHelper.JET_AXE_UNLOCKING_LEVEL.get(), ConfigHelper.JET_BATTLE_AXE_UNLOCKING_LEVEL.get()));
                    return this.getFruitMastery(user) >= Math.max(minNeededMasteryForGear2Variant, 7);
                });
        // In getVariant, Gear2 index 0 maps to JET_AXE, index 1 to JET_BATTLE_AXE, and any other
        // index to JET_STAMP.
        gear2.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear2.jet_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear2.jet_axe_description"),
                0, (user, abilityData) -> AxeMove.JET_AXE.isUnlocked(user)));
        gear2.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear2.jet_battle_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear2.jet_battle_axe_description"),
                1, (user, abilityData) -> AxeMove.JET_BATTLE_AXE.isUnlocked(user)));
        gear2.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear2.jet_stamp"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear2.jet_stamp_description"),
                2, (user, abilityData) -> AxeMove.JET_STAMP.isUnlocked(user)));
        mainOptions.add(gear2);

        MainOption gear3 = new MainOption(
                GEAR3,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear3.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear3.main_option_description"),
                1,
                (user, abilityData) -> {
                    // This uses the same rule as Gear2 with a floor of 8. Config levels 10 and 12
                    // give max(10, 8) = 10, and levels 6 and 7 give 8.
                    int minNeededMasteryForGear3Variant = Math.min(ConfigHelper.GIANT_STAMP_UNLOCKING_LEVEL.get(), ConfigHelper.GIANT_AXE_UNLOCKING_LEVEL.get());
                    return this.getFruitMastery(user) >= Math.max(minNeededMasteryForGear3Variant, 8);
                });
        // In getVariant, index 0 becomes GIANT_STAMP and any other index becomes GIANT_AXE.
        gear3.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear3.giant_stamp"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear3.giant_stamp_description"),
                0, (user, abilityData) -> AxeMove.GIANT_STAMP.isUnlocked(user)));
        gear3.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear3.giant_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear3.giant_axe_description"),
                1, (user, abilityData) -> AxeMove.GIANT_AXE.isUnlocked(user)));
        mainOptions.add(gear3);

        // Gear5 needs mastery at the max level of the fruit from getFruit, which always returns
        // GOMU_GOMU_NO_MI here, and also an awakened fruit.
        MainOption gear5 = new MainOption(
                GEAR5,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option_description"),
                1,
                (user, abilityData) -> this.getFruitMastery(user) >= this.getFruit(user).getMaxLevel() && this.isFruitAwakened(user));
        // Gear5 sub-options carry no availability predicate. getVariant maps 0 to 3 onto G5_AXE,
        // G5_BATTLE_AXE, G5_STAMP and G5_GIANT_STAMP, and any other index onto G5_GIANT_AXE.
        gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear5.axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear5.axe_description"),
                0));
        gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear5.battle_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear5.battle_axe_description"),
                1));
        gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear5.stamp"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear5.stamp_description"),
                2));
        gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear5.giant_stamp"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear5.giant_stamp_description"),
                3));
        gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.axe.gear5.giant_axe"),
                Component.m_237115_("devilfruits.ability_customization.axe.gear5.giant_axe_description"),
                4));
        mainOptions.add(gear5);
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Start is refused while the user has the SHRINKED effect, or while the currently selected
        // move is still locked by mastery. Only after both checks pass does the base class decide.
        if(userIn.m_21023_(MobEffectsRegistry.SHRINKED.get()))
            return false;
        if(!this.getVariant(userIn, abilityDataIn).isUnlocked(userIn))
            return false;

        return super.canStart(userIn, abilityDataIn);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        // Runs after the base start and stops any active ability whose class is in
        // INCOMPATIBLE_ABILITIES.
        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        // Passes tick 0, at which every timeline does nothing. The move itself begins only once an
        // attack hook records it.
        this.performEffect(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn), UNIQUE_ACTIVATION_TICK);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // The tick tag is present only between onAttack recording a move and that move finishing
        // or being stopped.
        if(abilityDataIn.getAdditionalData().m_128441_(ANIMATION_TICK_TAG)){
            boolean isMoveFinished = false;
            AxeMove currentMove = this.getVariant(userIn, abilityDataIn);
            AxeMove move = NbtHelper.readEnum(abilityDataIn.getAdditionalData().m_128469_(ANIMATION_NAME_TAG), AxeMove.class);
            // The stored move keeps running only while it equals the move getVariant picks now. A
            // gear change or a new sub-option choice mid-move goes to the else branch. For
            // example, AXE is recorded in base form, then Gear2 is activated, so getVariant gives
            // JET_AXE and AXE is stopped.
            if(move == currentMove) {
                int animationTick = abilityDataIn.getAdditionalData().m_128451_(ANIMATION_TICK_TAG);
                // The tick is advanced before the handler runs, so the first call after onAttack's
                // 0 is tick 1.
                ++animationTick;
                isMoveFinished = this.performEffect(userIn, abilityDataIn, move, animationTick);
                // On true both tags are removed, which lets the attack hooks record a new move.
                // Otherwise the advanced tick is written back for the next call.
                if (isMoveFinished) {
                    abilityDataIn.getAdditionalData().m_128473_(ANIMATION_NAME_TAG);
                    abilityDataIn.getAdditionalData().m_128473_(ANIMATION_TICK_TAG);
                } else {
                    abilityDataIn.getAdditionalData().m_128405_(ANIMATION_TICK_TAG, animationTick);
                }
            }
            else{
                // Stopping uses the stored move, not the new variant, so the handler that took the
                // locks or gears is the one asked to release them. Its return value is ignored and
                // the tags are cleared either way.
                this.performEffect(userIn, abilityDataIn, move, STOPPING_TICK);
                abilityDataIn.getAdditionalData().m_128473_(ANIMATION_NAME_TAG);
                abilityDataIn.getAdditionalData().m_128473_(ANIMATION_TICK_TAG);
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Sends STOPPING_TICK to the move getVariant selects now, clears both move tags, and then
        // releases the movement and crouch locks by AXE_LOCK_KEY directly.
        this.performEffect(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn), STOPPING_TICK);
        abilityDataIn.getAdditionalData().m_128473_(ANIMATION_NAME_TAG);
        abilityDataIn.getAdditionalData().m_128473_(ANIMATION_TICK_TAG);
        PlayerHelper.unlockMovements(userIn, AXE_LOCK_KEY);
        PlayerHelper.unlockCrouching(userIn, AXE_LOCK_KEY);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The name and description come from the selected move's GomuMove, so they change with the
        // gear and the sub-option.
        return this.getVariant(userIn, abilityDataIn).getGomuMove().getName();
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return this.getVariant(userIn, abilityDataIn).getGomuMove().getDescription();
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 0;
    }

    @Override
    public int getUnlockingLevel() {
        // Shares the AXE_UNLOCKING_LEVEL setting with the AXE and G5_AXE enum entries.
        return ConfigHelper.AXE_UNLOCKING_LEVEL.get();
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes to the list alter this
     * instance's menu.
     */
    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
    }

    /**
     * Records a move start. It overwrites any stored name and resets the tick to 0, so the next
     * passive activation plays tick 1. The callers here reach it only when no name tag is present.
     */
    public void onAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, AxeMove variantIn){
        abilityDataIn.getAdditionalData().m_128365_(ANIMATION_NAME_TAG, NbtHelper.writeEnum(variantIn));
        abilityDataIn.getAdditionalData().m_128405_(ANIMATION_TICK_TAG, UNIQUE_ACTIVATION_TICK);
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        // With no move running, the hit starts the current variant and true is returned. While a
        // move runs, false comes back only if the user carries ALLOW_ATTACK_TAG; every other
        // attack during the move returns true.
        if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG)){
            this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
            return true;
        }
        else{
            // Attacks made by the move itself carry the allow tag and go through
            if(userIn.m_19880_().contains(ALLOW_ATTACK_TAG))
                return false;
        }

        return true;
    }

    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn) {
        // A block hit starts a move in the same way. While a move runs, the incoming isCanceledIn
        // value is returned unchanged.
        if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG)){
            AxeMove variant = this.getVariant(userIn, abilityDataIn);
            this.onAttack(userIn, abilityDataIn, variant);
            return true;
        }

        return isCanceledIn;
    }

    @Override
    public void onContinueAttackingBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn) {
        // Each call starts a new move only after the previous one has cleared its tags, so
        // repeated calls chain moves back to back instead of restarting one.
        if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG)) {
            AxeMove variant = this.getVariant(userIn, abilityDataIn);
            this.onAttack(userIn, abilityDataIn, variant);
        }
    }

    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The interface default runs first, and then a move starts if none is in progress.
        IAttackSensitive.super.onAttackEmptySpace(userIn, abilityDataIn);

        if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG)) {
            this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
        }
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn){
        AxeMove axeMove = this.getVariant(userIn, abilityDataIn);

        // A locked variant reports index 0, the same index as AXE.
        if(!axeMove.isUnlocked(userIn)){
            return 0;
        }

        // Indices 0 to 13 follow the enum's declaration order. Base moves share numbers 0 to 6
        // with the base sub-options. G5 moves get 9 to 13 here even though performEffect gives
        // them the base handlers.
        switch (axeMove){
            case AXE:
                return 0;
            case BATTLE_AXE:
                return 1;
            case JET_AXE:
                return 2;
            case JET_BATTLE_AXE:
                return 3;
            case JET_STAMP:
                return 4;
            case GIANT_STAMP:
                return 5;
            case GIANT_AXE:
                return 6;
            case RHINO_SCHNEIDER:
                return 7;
            case RHINO_STAMPEDE:
                return 8;
            case G5_AXE:
                return 9;
            case G5_BATTLE_AXE:
                return 10;
            case G5_STAMP:
                return 11;
            case G5_GIANT_STAMP:
                return 12;
            case G5_GIANT_AXE:
                return 13;
            default:
                return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
        }
    }

    /**
     * Chooses the move from the active gear first and the stored sub-option index second.
     * Out-of-range indices fall into each branch's default, and any gear without a case takes the
     * base branch.
     */
    protected AxeMove getVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn){
        switch (Gear2.getActiveGear(userIn)){
            case GEAR2:
                switch (this.getSelectedSubOptionIndex(abilityDataIn, GEAR2)){
                    case 0:
                        return AxeMove.JET_AXE;
                    case 1:
                        return AxeMove.JET_BATTLE_AXE;
                    default:
                        return AxeMove.JET_STAMP;
                }
            case GEAR3:
                return (this.getSelectedSubOptionIndex(abilityDataIn, GEAR3) == 0) ?
                        AxeMove.GIANT_STAMP : AxeMove.GIANT_AXE;
            // GEAR4_BOUNDMAN and GEAR4_SNAKEMAN ignore the menu and each yield one fixed move.
            case GEAR4_BOUNDMAN:
                return AxeMove.RHINO_SCHNEIDER;
            case GEAR4_SNAKEMAN:
                return AxeMove.RHINO_STAMPEDE;
            case GEAR5:
                switch (this.getSelectedSubOptionIndex(abilityDataIn, GEAR5)){
                    case 0:
                        return AxeMove.G5_AXE;
                    case 1:
                        return AxeMove.G5_BATTLE_AXE;
                    case 2:
                        return AxeMove.G5_STAMP;
                    case 3:
                        return AxeMove.G5_GIANT_STAMP;
                    default:
                        return AxeMove.G5_GIANT_AXE;
                }
            default:
                // A base index of 7 or above, or a negative one, falls back to AXE.
                switch (this.getSelectedSubOptionIndex(abilityDataIn, BASE)){
                    case 0:
                        return AxeMove.AXE;
                    case 1:
                        return AxeMove.BATTLE_AXE;
                    case 2:
                        return AxeMove.JET_AXE;
                    case 3:
                        return AxeMove.JET_BATTLE_AXE;
                    case 4:
                        return AxeMove.JET_STAMP;
                    case 5:
                        return AxeMove.GIANT_STAMP;
                    case 6:
                        return AxeMove.GIANT_AXE;
                    default:
                        return AxeMove.AXE;
                }
        }
    }

    /**
     * Every AxeMove value has a case here. Each G5 move reuses its base counterpart's handler, and
     * a true return from the handler means the move has finished.
     */
    public boolean performEffect(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, AxeMove moveIn, int animationTickIn){
        boolean isMoveFinished = false;
        switch (moveIn){
            case AXE:
            case G5_AXE:
                isMoveFinished = this.performAxePassive(userIn, abilityDataIn, animationTickIn);
                break;
            case BATTLE_AXE:
            case G5_BATTLE_AXE:
                isMoveFinished = this.performBattleAxePassive(userIn, abilityDataIn, animationTickIn);
                break;
            case JET_AXE:
                isMoveFinished = this.performJetAxePassive(userIn, abilityDataIn, animationTickIn);
                break;
            case JET_BATTLE_AXE:
                isMoveFinished = this.performJetBattleAxePassive(userIn, abilityDataIn, animationTickIn);
                break;
            case JET_STAMP:
            case G5_STAMP:
                isMoveFinished = this.performJetStampPassive(userIn, abilityDataIn, animationTickIn);
                break;
            case GIANT_STAMP:
            case G5_GIANT_STAMP:
                isMoveFinished = this.performGiantStampPassive(userIn, abilityDataIn, animationTickIn);
                break;
            case GIANT_AXE:
            case G5_GIANT_AXE:
                isMoveFinished = this.performGiantAxePassive(userIn, abilityDataIn, animationTickIn);
                break;
            case RHINO_SCHNEIDER:
                isMoveFinished = this.performRhinoScheiderPassive(userIn, abilityDataIn, animationTickIn);
                break;
            case RHINO_STAMPEDE:
                isMoveFinished = this.performRhinoStampedePassive(userIn, abilityDataIn, animationTickIn);
                break;
        }

        return isMoveFinished;
    }

    /**
     * Plain axe timeline: setup on tick 1, three area hits on ticks 4, 5 and 6 as the angle
     * sweeps, and finish on tick 10. It takes no locks or gears and has no stopping case, so it
     * returns false on STOPPING_TICK and does nothing.
     */
    protected boolean performAxePassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        Double legAngle = null;

        switch (ticksSinceStartIn) {
            case 1:
                // Packets and the stretch sound are sent only on the server-side branch, the same
                // branch the other timelines use for ServerLevel work.
                if(!userIn.m_9236_().m_5776_()){
                    // Radius for the nearby-player broadcast, which is the value read from the
                    // current server times 16; for example, 10 gives 160.
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    // A no_animation packet goes out just before the move's own clip, so nearby
                    // clients get a reset and then the new animation. The left or right clip
                    // follows the user's main arm.
                    GomuAnimationsPacket resetPacket = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", (userIn.m_5737_() == HumanoidArm.RIGHT) ? "base.axe.right" : "base.axe.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));

                    // The pitch is 0.8 plus up to 0.2 of a random float, so it varies within 0.8
                    // to 1.0 between uses. The volume stays at 0.1.
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                break;
            case 4:
                // legAngle reaches the helper as 180 - legAngle. 82 gives 98, 108.75 gives 71.25
                // and 135 gives 45, so the passed angle falls over the three ticks.
                legAngle = 82.0D;
                break;
            case 5:
                legAngle = 108.75D;
                break;
            case 6:
                legAngle = 135.0D;
                break;
            case 10:
                return true;
        }

        if (legAngle != null) {
            // The area starts 0.75 above the user's position and faces the negated m_146908_
            // value. It uses 0.25 and 7.5 as its two distance arguments, and no block handler is
            // passed.
            DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                    userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D),
                    180.0D - legAngle,
                    -userIn.m_146908_(), 0.25D, 7.5D,
                    (attacker, target) -> {
                        // The tag is set before the hit and removed after it, so attack hooks
                        // reached during this call see the move's own attack and do not treat it
                        // as a new one.
                        attacker.m_20049_(ALLOW_ATTACK_TAG);

                        if (attacker instanceof Player) {
                            // Players hit with their main-hand stack set aside. The slot holds
                            // ItemStack.f_41583_ during the attack, f_20922_ is set to the int of
                            // m_36333_() minus 0.5, and the saved stack is put back afterwards.
                            ItemStack mainItemStack = ((Player) attacker).m_21205_();
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                            ((Player) attacker).m_5706_(target);
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                        } else if (attacker instanceof Mob) {
                            ((Mob) attacker).m_7327_(target);
                        }
                        else{
                            // For an attacker that is neither a player nor a mob, the target takes
                            // the attacker's Attributes.f_22281_ value as damage, using the source
                            // m_269333_ builds for the attacker.
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }

                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, null);
        }

        return false;
    }

    protected boolean performBattleAxePassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        // Without the user-menu capability the whole timeline is skipped, and every call returns
        // false, including STOPPING_TICK.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {
            switch (ticksSinceStartIn) {
                case 1:
                    if(!userIn.m_9236_().m_5776_()) {
                        int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                        GomuAnimationsPacket resetPacket = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                        DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                        GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", (userIn.m_5737_() == HumanoidArm.RIGHT) ? "base.battle_axe.right" : "base.battle_axe.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                        DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));

                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                    }
                    // Crouch and movement stay locked from tick 1 until tick 13 or the stopping
                    // tick; onStop also releases the locks under the same key.
                    PlayerHelper.lockCrouching(userIn, AXE_LOCK_KEY);
                    PlayerHelper.lockMovements(userIn, AXE_LOCK_KEY);
                    break;
                // Damage = base physical strength × BATTLE_AXE_DAMAGE_PER_POINT_OF_BASE_STRENGTH +
                // leg hardening grade × BATTLE_AXE_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE. With
                // strength 10, 0.5 per point, grade 2 and 1.5 per grade, the result is 5 + 3 = 8.
                case 8: {
                    int bLArmGrade = DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn,
                            HakiRiseCommonInterface.ApplicationArea.LEGS, HakiRiseCommonInterface.ArmamentForm.HARDENING);
                    float damage = (float) ((userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) *
                            ConfigHelper.BATTLE_AXE_DAMAGE_PER_POINT_OF_BASE_STRENGTH.get().floatValue()) + (bLArmGrade * ConfigHelper.BATTLE_AXE_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE.get().floatValue()));

                    if(!userIn.m_9236_().m_5776_()) {
                        float expansion = 1.0f;
                        // Targets are the entities found in the user's bounding box grown by 1 on
                        // both sides of each axis. They are all hit at once on this single tick,
                        // not swept over several ticks.
                        for (Entity target : userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82363_(1.0, 1.0, 1.0).m_82363_(-1.0, -1.0, -1.0))) {
                            if (userIn instanceof Player) {
                                // Player users deal damage through the m_269075_ source, and other
                                // users through m_269333_.
                                target.m_6469_(userIn.m_269291_().m_269075_((Player) userIn), damage);
                            } else {
                                target.m_6469_(userIn.m_269291_().m_269333_(userIn), damage);
                            }

                            // Knockback strength is 0.7 with any leg hardening grade above 0 and
                            // 0.3 without. It is aimed along the horizontal offset from the target
                            // to the user.
                            if (target instanceof LivingEntity) {
                                ((LivingEntity) target).m_147240_((bLArmGrade > 0) ? 0.7 : 0.3,
                                        userIn.m_20185_() - target.m_20185_(), userIn.m_20189_() - target.m_20189_());
                            }
                        }
                    }
                    break;
                }
                // The damage is recomputed here only to size the shockwave particle: 4.0 instead
                // of 3.0 when damage exceeds 6, so the 8-damage example gets 4.0. The particle
                // sits one tenth of m_20206_() above the user's feet.
                case 10:
                    if(!userIn.m_9236_().m_5776_()) {
                        int bLArmGrade = DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn,
                                HakiRiseCommonInterface.ApplicationArea.LEGS, HakiRiseCommonInterface.ArmamentForm.HARDENING);
                        float damage = (float) ((userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) *
                                ConfigHelper.BATTLE_AXE_DAMAGE_PER_POINT_OF_BASE_STRENGTH.get().floatValue()) + (bLArmGrade * ConfigHelper.BATTLE_AXE_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE.get().floatValue()));
                        ((ServerLevel) userIn.m_9236_()).m_8767_(ParticleTypesRegistry.GROUND_SHOCKWAVE.get(), userIn.m_20185_(),
                                userIn.m_20186_() + (userIn.m_20206_() / 10.0f), userIn.m_20189_(), 0, 3.0 + (damage > 6.0f ? 1 : 0), 5.0, 0.0, 0.0);
                    }

                    // The shockwave sound plays outside the server check, at volume 0.5.
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS, 0.5f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                    break;
                // Returning true here makes onPassiveActivation clear the move tags, which lets
                // the next attack start a new move.
                case 13:
                case STOPPING_TICK:
                    PlayerHelper.unlockCrouching(userIn, AXE_LOCK_KEY);
                    PlayerHelper.unlockMovements(userIn, AXE_LOCK_KEY);
                    return true;
            }
        }

        return false;
    }

    /**
     * Jet axe timeline: like the plain axe, but with hits on ticks 3, 5 and 6, and the GEAR2
     * instinctive gear held from tick 1 until tick 11 or STOPPING_TICK.
     */
    protected boolean performJetAxePassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        Double legAngle = null;

        switch (ticksSinceStartIn) {
            case 1:
                if(!userIn.m_9236_().m_5776_()) {
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    GomuAnimationsPacket resetPacket = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", (userIn.m_5737_() == HumanoidArm.RIGHT) ? "gear2.jet_axe.right" : "gear2.jet_axe.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));

                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                // Enabled on both sides, outside the server check. The matching disable is in the
                // end case.
                Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
                break;
            case 3:
                legAngle = 82.0D;
                break;
            case 5:
                legAngle = 108.75D;
                break;
            case 6:
                legAngle = 135.0D;
                break;
            case 11:
            case STOPPING_TICK:
                Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
                return true;
        }

        if (legAngle != null) {
            DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                    userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D),
                    180.0D - legAngle,
                    -userIn.m_146908_(), 0.25D, 7.5D,
                    (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);

                        if (attacker instanceof Player) {
                            ItemStack mainItemStack = ((Player) attacker).m_21205_();
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                            ((Player) attacker).m_5706_(target);
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                        } else if (attacker instanceof Mob) {
                            ((Mob) attacker).m_7327_(target);
                        }
                        else{
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }

                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, null);
        }

        return false;
    }

    /**
     * Jet battle axe: the battle-axe sequence one tick sooner, with the hit on 7 and the shockwave
     * on 8, ending at 14. GEAR2's instinctive gear is held alongside the crouch and movement
     * locks.
     */
    protected boolean performJetBattleAxePassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {
            switch (ticksSinceStartIn) {
                case 1:
                    if(!userIn.m_9236_().m_5776_()) {
                        int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                        GomuAnimationsPacket resetPacket = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                        DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                        GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", (userIn.m_5737_() == HumanoidArm.RIGHT) ? "gear2.jet_battle_axe.right" : "gear2.jet_battle_axe.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                        DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));

                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                    }
                    PlayerHelper.lockCrouching(userIn, AXE_LOCK_KEY);
                    PlayerHelper.lockMovements(userIn, AXE_LOCK_KEY);
                    Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
                    break;
                // Uses the battle-axe config values for the same strength-plus-hardening damage
                // formula.
                case 7: {
                    int bLArmGrade = DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn,
                            HakiRiseCommonInterface.ApplicationArea.LEGS, HakiRiseCommonInterface.ArmamentForm.HARDENING);
                    float damage = (float) ((userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) *
                            ConfigHelper.BATTLE_AXE_DAMAGE_PER_POINT_OF_BASE_STRENGTH.get().floatValue()) + (bLArmGrade * ConfigHelper.BATTLE_AXE_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE.get().floatValue()));

                    if(!userIn.m_9236_().m_5776_()) {
                        float expansion = 1.0f;
                        for (Entity target : userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82363_(1.0, 1.0, 1.0).m_82363_(-1.0, -1.0, -1.0))) {
                            if (userIn instanceof Player) {
                                target.m_6469_(userIn.m_269291_().m_269075_((Player) userIn), damage);
                            } else {
                                target.m_6469_(userIn.m_269291_().m_269333_(userIn), damage);
                            }

                            if (target instanceof LivingEntity) {
                                ((LivingEntity) target).m_147240_((bLArmGrade > 0) ? 0.7 : 0.3,
                                        userIn.m_20185_() - target.m_20185_(), userIn.m_20189_() - target.m_20189_());
                            }
                        }
                    }
                    break;
                }
                case 8:
                    if(!userIn.m_9236_().m_5776_()) {
                        int bLArmGrade = DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn,
                                HakiRiseCommonInterface.ApplicationArea.LEGS, HakiRiseCommonInterface.ArmamentForm.HARDENING);
                        float damage = (float) ((userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) *
                                ConfigHelper.BATTLE_AXE_DAMAGE_PER_POINT_OF_BASE_STRENGTH.get().floatValue()) + (bLArmGrade * ConfigHelper.BATTLE_AXE_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE.get().floatValue()));
                        ((ServerLevel) userIn.m_9236_()).m_8767_(ParticleTypesRegistry.GROUND_SHOCKWAVE.get(), userIn.m_20185_(),
                                userIn.m_20186_() + (userIn.m_20206_() / 10.0f), userIn.m_20189_(), 0, 3.0 + (damage > 6.0f ? 1 : 0), 5.0, 0.0, 0.0);
                    }

                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS, 0.5f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                    break;
                // All three holds taken on tick 1 are released here before the move reports that
                // it is done.
                case 14:
                case STOPPING_TICK:
                    PlayerHelper.unlockCrouching(userIn, AXE_LOCK_KEY);
                    PlayerHelper.unlockMovements(userIn, AXE_LOCK_KEY);
                    Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
                    return true;
            }
        }

        return false;
    }

    /**
     * Jet stamp: the area attack repeats on every tick from 1 to 5, with its angle following the
     * user's current m_5686_ value, and the move ends at tick 6.
     */
    protected boolean performJetStampPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn){
        Double legAngle = null;

        switch (ticksSinceStartIn){
            // Tick 0 has its own case so it does not reach default, which would otherwise run an
            // attack on unique activation.
            case UNIQUE_ACTIVATION_TICK:
                break;
            case 1:
                if(!userIn.m_9236_().m_5776_()) {
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    GomuAnimationsPacket resetPacket = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", (userIn.m_5737_() == HumanoidArm.RIGHT) ? "gear2.jet_stamp.right" : "gear2.jet_stamp.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));

                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
                // legAngle = 90 - m_5686_(1.0f), so the helper gets 90 + that value. 0 gives 90,
                // 30 gives 120, and -45 gives 45.
                legAngle = (double) (-userIn.m_5686_(1.0f) + 90.0f);
                break;
            case 6:
            case STOPPING_TICK:
                Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
                return true;
            // Ticks 2 to 5 land here and attack again with a freshly read angle.
            default:
                legAngle = (double) (-userIn.m_5686_(1.0f) + 90.0f);
        }

        if(legAngle != null){
            // The same attack as the axe moves, but with 7.0 instead of 7.5 as the second distance
            // argument.
            DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                    userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D),
                    180.0D - legAngle,
                    -userIn.m_146908_(), 0.25D, 7.0D,
                    (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);

                        if(attacker instanceof Player) {
                            ItemStack mainItemStack = ((Player) attacker).m_21205_();
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                            ((Player) attacker).m_5706_(target);
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                        }
                        else if(attacker instanceof Mob){
                            ((Mob) attacker).m_7327_(target);
                        }
                        else{
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }

                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, null);
        }

        return false;
    }

    /**
     * Giant axe: animation and the GEAR3 instinctive gear on tick 1, nothing on ticks 2 to 7, then
     * ten ticks with two area attacks each, ending at tick 18.
     */
    protected boolean performGiantAxePassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn){
        Double legAngle = null;

        switch (ticksSinceStartIn){
            case 1:
                if(!userIn.m_9236_().m_5776_()) {
                    // Unlike the base and jet moves, no reset packet is sent before this
                    // animation.
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", (userIn.m_5737_() == HumanoidArm.RIGHT) ? "gear3.giant_axe.right" : "gear3.giant_axe.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                }
                Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
                break;
            // The angles step down through 77.5, 32 and 0 across ticks 8 to 17. The helper gets 90
            // - legAngle, which is 12.5, 58 and 90.
            case 8:
            case 9:
                legAngle = 77.5D;
                break;
            case 10:
            case 11:
            case 12:
                legAngle = 32.0D;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                legAngle = 0.0D;
                break;
            // On end or stop, nearby players receive the looping idle clip if GEAR3 is still
            // active, or else a no_animation reset. The instinctive gear is then dropped on both
            // sides.
            case 18:
            case STOPPING_TICK:
                if(!userIn.m_9236_().m_5776_()) {
                    GomuAnimationsPacket packet;

                    if(Gear2.getActiveGear(userIn) == Gear2.Gears.GEAR3){
                        packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
                                (userIn.m_5737_() == HumanoidArm.RIGHT) ? "gear3.idle.right" : "gear3.idle.left", TransformationAnimationsPacket.AnimationLoopType.LOOP);
                    }
                    else{
                        packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    }

                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                }
                Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
                return true;
        }

        // Attacks run only on the server side, and only on ticks that set an angle.
        if(legAngle != null && !userIn.m_9236_().m_5776_()) {
            // A missing user menu falls back to a base strength of 1.0, which feeds the
            // block-breaking threshold below.
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            double basePhysicalStrength;
            if (userMenu != null) {
                basePhysicalStrength = userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH);
            } else {
                basePhysicalStrength = 1.0;
            }

            // The first area is centred 4 blocks along f_20883_: the offset is (4·sin(-r), 0,
            // 4·cos(-r)). r = 0 gives (0, 0, 4), and r = 90 gives about (-4, 0, 0). It uses 1.5
            // and 4.0 as distance arguments.
            DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                    userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D).m_82520_(4.0 * Math.sin(Math.toRadians(-userIn.f_20883_)), 0.0D, 4.0 * Math.cos(Math.toRadians(-userIn.f_20883_))),
                    90.0D - legAngle,
                    -userIn.m_146908_(), 1.5D, 4.0D,
                    (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);

                        if (attacker instanceof Player) {
                            ItemStack mainItemStack = ((Player) attacker).m_21205_();
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                            ((Player) attacker).m_5706_(target);
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                        } else if (attacker instanceof Mob) {
                            ((Mob) attacker).m_7327_(target);
                        }
                        else{
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }

                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, (attacker, blockState, blockPos) -> {
                        // A block breaks when its m_7325_ value is at most 0.5 × strength + 0.3 ×
                        // leg hardening grade; strength 6 with grade 2 gives 3.6. Blocks whose
                        // fluid matches either of the two Fluids constants also break.
                        double maxDestructibleExplosionResistance = basePhysicalStrength * 0.5 +
                                0.3f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, HakiRiseCommonInterface.ApplicationArea.LEGS,
                                        HakiRiseCommonInterface.ArmamentForm.HARDENING);


                        if (blockState.m_60734_().m_7325_() <=  maxDestructibleExplosionResistance
                        || blockState.m_60819_().m_192917_(Fluids.f_76192_) || blockState.m_60819_().m_192917_(Fluids.f_76193_)) {
                            // The block at that position is removed through m_46961_ with true.
                            // The lambda returns false after breaking a block and true for a block
                            // left standing.
                            attacker.m_9236_().m_46961_(blockPos, true);
                            return false;
                        }

                        return true;
                    });

            // The second area starts at the user's own position with the short 0.25 argument and
            // the same threshold rule, so blocks near the user are covered as well as those ahead.
            DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                    userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D),
                    90.0D - legAngle,
                    -userIn.m_146908_(), 0.25D, 4.0D,
                    (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);

                        if (attacker instanceof Player) {
                            ItemStack mainItemStack = ((Player) attacker).m_21205_();
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                            ((Player) attacker).m_5706_(target);
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                        } else if (attacker instanceof Mob) {
                            ((Mob) attacker).m_7327_(target);
                        }
                        else{
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }

                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, (attacker, blockState, blockPos) -> {
                        double maxDestructibleExplosionResistance = basePhysicalStrength * 0.5 +
                                0.3f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, HakiRiseCommonInterface.ApplicationArea.LEGS,
                                        HakiRiseCommonInterface.ArmamentForm.HARDENING);

                        if (blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance
                        || blockState.m_60819_().m_192917_(Fluids.f_76192_) || blockState.m_60819_().m_192917_(Fluids.f_76193_)) {
                            attacker.m_9236_().m_46961_(blockPos, true);
                            return false;
                        }

                        return true;
                    });
        }
        return false;
    }

    /**
     * Giant stamp: animation and the GEAR3 gear on tick 1, attacks on every tick from 9 to 15,
     * nothing from 16 to 19, and the end at tick 20.
     */
    protected boolean performGiantStampPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn){
        switch (ticksSinceStartIn){
            case 1:
                if(!userIn.m_9236_().m_5776_()) {
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", (userIn.m_5737_() == HumanoidArm.RIGHT) ? "gear3.giant_stamp.right" : "gear3.giant_stamp.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                }
                Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if(!userIn.m_9236_().m_5776_()) {
                    // The angle is read fresh on each attacking tick as 90 - m_5686_(1.0f) and
                    // passed as 180 - legAngle.
                    double legAngle = -userIn.m_5686_(1.0f) + 90.0f;
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    double basePhysicalStrength;
                    if (userMenu != null) {
                        basePhysicalStrength = userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH);
                    } else {
                        basePhysicalStrength = 1.0;
                    }

                    // The far area is centred 4 blocks along m_20154_() from a point 0.75 above
                    // the user, with 1.5 and 4.0 as distance arguments.
                    DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                            userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D).m_82549_(userIn.m_20154_().m_82490_(4.0D)),
                            180.0D - legAngle,
                            -userIn.m_146908_(), 1.5D, 4.0D,
                            (attacker, target) -> {
                                attacker.m_20049_(ALLOW_ATTACK_TAG);

                                // Players attack here without the main-hand swap the other lambdas
                                // use, so the held stack stays in the slot during this hit.
                                if (attacker instanceof Player) {
                                    ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                                    ((Player) attacker).m_5706_(target);
                                } else if (attacker instanceof Mob) {
                                    ((Mob) attacker).m_7327_(target);
                                }
                                else{
                                    target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                                }

                                attacker.m_20137_(ALLOW_ATTACK_TAG);
                            }, (attacker, blockState, blockPos) -> {
                                double maxDestructibleExplosionResistance = basePhysicalStrength * 0.5 +
                                        0.3f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, HakiRiseCommonInterface.ApplicationArea.LEGS,
                                                HakiRiseCommonInterface.ArmamentForm.HARDENING);

                                if (blockState.m_60734_().m_7325_() <=  maxDestructibleExplosionResistance
                                        || blockState.m_60819_().m_192917_(Fluids.f_76192_) || blockState.m_60819_().m_192917_(Fluids.f_76193_)) {
                                    attacker.m_9236_().m_46961_(blockPos, true);
                                    return false;
                                }

                                return true;
                            });

                    // The near area starts at the user with 0.25 and 7.0 as distance arguments and
                    // uses the same block rule.
                    DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                            userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D),
                            180.0D - legAngle,
                            -userIn.m_146908_(), 0.25D, 7.0D,
                            (attacker, target) -> {
                                attacker.m_20049_(ALLOW_ATTACK_TAG);

                                if (attacker instanceof Player) {
                                    ItemStack mainItemStack = ((Player) attacker).m_21205_();
                                    ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                                    ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                                    ((Player) attacker).m_5706_(target);
                                    ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                                } else if (attacker instanceof Mob) {
                                    ((Mob) attacker).m_7327_(target);
                                }
                                else{
                                    target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                                }

                                attacker.m_20137_(ALLOW_ATTACK_TAG);
                            }, (attacker, blockState, blockPos) -> {
                                double maxDestructibleExplosionResistance = basePhysicalStrength * 0.5 +
                                        0.3f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, HakiRiseCommonInterface.ApplicationArea.LEGS,
                                                HakiRiseCommonInterface.ArmamentForm.HARDENING);


                                if (blockState.m_60734_().m_7325_() <=  maxDestructibleExplosionResistance
                                        || blockState.m_60819_().m_192917_(Fluids.f_76192_) || blockState.m_60819_().m_192917_(Fluids.f_76193_)) {
                                    attacker.m_9236_().m_46961_(blockPos, true);
                                    return false;
                                }

                                return true;
                            });
                }
                break;
            // Same ending as the giant axe: the idle loop if still in GEAR3, otherwise a reset,
            // then GEAR3's instinctive gear is released.
            case 20:
            case STOPPING_TICK:
                if(!userIn.m_9236_().m_5776_()) {
                    GomuAnimationsPacket packet;

                    if(Gear2.getActiveGear(userIn) == Gear2.Gears.GEAR3){
                        packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
                                (userIn.m_5737_() == HumanoidArm.RIGHT) ? "gear3.idle.right" : "gear3.idle.left", TransformationAnimationsPacket.AnimationLoopType.LOOP);
                    }
                    else{
                        packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    }

                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                }
                Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
                return true;
        }

        return false;
    }

    /**
     * Rhino Schneider: sprint is locked from tick 1, attacks run on every tick from 1 to 11 with a
     * reach that grows from tick 6, an extra sound plays on tick 5, and everything is released on
     * tick 12 or STOPPING_TICK.
     */
    protected boolean performRhinoScheiderPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn){
        Double legAngle = null;

        switch (ticksSinceStartIn){
            // Tick 0 has its own case so unique activation does not fall into default and attack.
            case UNIQUE_ACTIVATION_TICK:
                break;
            case 1:
                if(!userIn.m_9236_().m_5776_()) {
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    // Uses TransformationAnimationsPacket rather than GomuAnimationsPacket, with
                    // one clip name for both arms.
                    TransformationAnimationsPacket resetPacket = new TransformationAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "global", "rhino_schneider", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                }

                // The creaking sound and the sprint lock run on both sides, outside the server
                // check.
                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_CREAKING.get(), SoundSource.PLAYERS, 0.5f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                PlayerHelper.lockSprinting(userIn, AXE_LOCK_KEY);
                legAngle = (double) (-userIn.m_5686_(1.0f) + 90.0f);
                break;
            // There is no break here, so tick 5 plays the shockwave sound and then falls into
            // default to set the angle like the other ticks.
            case 5:
                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS, 0.5f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
            default:
                legAngle = (double) (-userIn.m_5686_(1.0f) + 90.0f);
                break;
            // This case comes after default in the source but is still matched first, because a
            // Java switch jumps to the exact case; 12 and -1 never reach default.
            case 12:
            case STOPPING_TICK:
                PlayerHelper.unlockSprinting(userIn, AXE_LOCK_KEY);
                return true;
        }

        if(legAngle != null && !userIn.m_9236_().m_5776_()){
            // Reach scale = max(0, (tick - 5) / 6), using float division. Ticks 1 to 5 give 0,
            // tick 8 gives 0.5 and tick 11 gives 1.0. Multiplied by 5, the second distance
            // argument goes 0, 2.5, 5.
            float stretchRatio = Math.max(0.0f, (ticksSinceStartIn - 5) / 6.0f);
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            double basePhysicalStrength;
            if (userMenu != null) {
                basePhysicalStrength = userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH);
            } else {
                basePhysicalStrength = 1.0;
            }

            DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                    userIn.m_20182_().m_82520_(0.0D, 0.75D, 0.0D),
                    180.0D - legAngle,
                    -userIn.m_146908_(), 0.9f, 5.0f * stretchRatio,
                    (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);

                        if(attacker instanceof Player) {
                            ItemStack mainItemStack = ((Player) attacker).m_21205_();
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                            ((Player) attacker).m_5706_(target);
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                        }
                        else if(attacker instanceof Mob){
                            ((Mob) attacker).m_7327_(target);
                        }
                        else{
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }

                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, (attacker, blockState, blockPos) -> {
                        // The threshold here is strength + 0.6 × the hardening grade on the
                        // main-arm side. Strength 6 with grade 3 gives 7.8, and a missing user
                        // menu gives 1.0 plus the haki part.
                        double maxDestructibleExplosionResistance = basePhysicalStrength * 1.0 +
                                0.6f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, (userIn.m_5737_() == HumanoidArm.RIGHT) ?
                                                HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
                                        HakiRiseCommonInterface.ArmamentForm.HARDENING);


                        if (blockState.m_60734_().m_7325_() <=  maxDestructibleExplosionResistance
                        || blockState.m_60819_().m_192917_(Fluids.f_76192_) || blockState.m_60819_().m_192917_(Fluids.f_76193_)) {
                            attacker.m_9236_().m_46961_(blockPos, true);
                            return false;
                        }

                        return true;
                    });
        }

        return false;
    }

    /**
     * Rhino Stampede: the same timing and sprint lock as Rhino Schneider, but with a fixed-size
     * area placed in front of and below the user.
     */
    protected boolean performRhinoStampedePassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn){
        Double legAngle = null;

        switch (ticksSinceStartIn){
            case UNIQUE_ACTIVATION_TICK:
                break;
            case 1:
                if(!userIn.m_9236_().m_5776_()) {
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    TransformationAnimationsPacket resetPacket = new TransformationAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "global", "rhino_stampede", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                }

                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_CREAKING.get(), SoundSource.PLAYERS, 0.5f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                PlayerHelper.lockSprinting(userIn, AXE_LOCK_KEY);
                legAngle = (double) (-userIn.m_5686_(1.0f) + 90.0f);
                break;
            case 5:
                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS, 0.5f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
            default:
                legAngle = (double) (-userIn.m_5686_(1.0f) + 90.0f);
                break;
            case 12:
            case STOPPING_TICK:
                PlayerHelper.unlockSprinting(userIn, AXE_LOCK_KEY);
                return true;
        }

        if(legAngle != null && !userIn.m_9236_().m_5776_()){
            // The m_5675_(1.0f) value steers where the area's centre is placed, in place of the
            // f_20883_ used by the giant axe.
            float yViewRot = userIn.m_5675_(1.0f);
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            double basePhysicalStrength;
            if (userMenu != null) {
                basePhysicalStrength = userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH);
            } else {
                basePhysicalStrength = 1.0;
            }

            // The centre is 0.5 below the user and 1.5 along the angle: (1.5·sin(-y), 0,
            // 1.5·cos(-y)), so y = 0 gives (0, 0, 1.5). The distance arguments 5.0 and 6.0 stay
            // constant across ticks.
            DevilFruitAbilitiesHelper.performAttackOnArea(userIn,
                    userIn.m_20182_().m_82520_(0.0D, -0.5D, 0.0D).m_82520_(1.5 * Math.sin(Math.toRadians(-yViewRot)), 0.0D, 1.5 * Math.cos(Math.toRadians(-yViewRot))),
                    180.0D - legAngle,
                    -userIn.m_146908_(), 5.0f, 6.0f,
                    (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);

                        if(attacker instanceof Player) {
                            ItemStack mainItemStack = ((Player) attacker).m_21205_();
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            ((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5F);
                            ((Player) attacker).m_5706_(target);
                            ((Player) attacker).m_8061_(EquipmentSlot.MAINHAND, mainItemStack);
                        }
                        else if(attacker instanceof Mob){
                            ((Mob) attacker).m_7327_(target);
                        }
                        else{
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }

                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, (attacker, blockState, blockPos) -> {
                        double maxDestructibleExplosionResistance = basePhysicalStrength * 1.0 +
                                0.6f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, (userIn.m_5737_() == HumanoidArm.RIGHT) ?
                                                HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
                                        HakiRiseCommonInterface.ArmamentForm.HARDENING);


                        if (blockState.m_60734_().m_7325_() <=  maxDestructibleExplosionResistance
                        || blockState.m_60819_().m_192917_(Fluids.f_76192_) || blockState.m_60819_().m_192917_(Fluids.f_76193_)) {
                            attacker.m_9236_().m_46961_(blockPos, true);
                            return false;
                        }

                        return true;
                    });
        }

        return false;
    }

    /**
     * Each move carries its GomuMove, which supplies the name and description, and a mastery level
     * needed to unlock it. The G5 entries reuse the base moves' config settings; G5_STAMP, for
     * example, uses the jet-stamp level.
     */
    public enum AxeMove{
        /**
         * Levels are read from ConfigHelper once, when the enum constants are built, and are kept
         * in each constant from then on.
         */
        AXE(GomuAnimationsPacket.GomuMove.AXE, ConfigHelper.AXE_UNLOCKING_LEVEL.get()),
        BATTLE_AXE(GomuAnimationsPacket.GomuMove.BATTLE_AXE, ConfigHelper.BATTLE_AXE_UNLOCKING_LEVEL.get()),
        JET_AXE(GomuAnimationsPacket.GomuMove.JET_AXE, ConfigHelper.JET_AXE_UNLOCKING_LEVEL.get()),
        JET_BATTLE_AXE(GomuAnimationsPacket.GomuMove.JET_BATTLE_AXE, ConfigHelper.JET_BATTLE_AXE_UNLOCKING_LEVEL.get()),
        JET_STAMP(GomuAnimationsPacket.GomuMove.JET_STAMP, ConfigHelper.JET_STAMP_UNLOCKING_LEVEL.get()),
        GIANT_STAMP(GomuAnimationsPacket.GomuMove.GIANT_STAMP, ConfigHelper.GIANT_STAMP_UNLOCKING_LEVEL.get()),
        GIANT_AXE(GomuAnimationsPacket.GomuMove.GIANT_AXE, ConfigHelper.GIANT_AXE_UNLOCKING_LEVEL.get()),
        RHINO_SCHNEIDER(GomuAnimationsPacket.GomuMove.RHINO_SCHNEIDER, ConfigHelper.RHINO_SCHNEIDER_UNLOCKING_LEVEL.get()),
        RHINO_STAMPEDE(GomuAnimationsPacket.GomuMove.RHINO_STAMPEDE, ConfigHelper.RHINO_STAMPEDE_UNLOCKING_LEVEL.get()),
        G5_AXE(GomuAnimationsPacket.GomuMove.G5_AXE, ConfigHelper.AXE_UNLOCKING_LEVEL.get()),
        G5_BATTLE_AXE(GomuAnimationsPacket.GomuMove.G5_BATTLE_AXE, ConfigHelper.BATTLE_AXE_UNLOCKING_LEVEL.get()),
        G5_STAMP(GomuAnimationsPacket.GomuMove.G5_STAMP, ConfigHelper.JET_STAMP_UNLOCKING_LEVEL.get()),
        G5_GIANT_STAMP(GomuAnimationsPacket.GomuMove.G5_GIANT_STAMP, ConfigHelper.GIANT_STAMP_UNLOCKING_LEVEL.get()),
        G5_GIANT_AXE(GomuAnimationsPacket.GomuMove.G5_GIANT_AXE, ConfigHelper.GIANT_AXE_UNLOCKING_LEVEL.get());


        /**
         * getValues returns this one array rather than a copy.
         */
        private static final AxeMove[] values = AxeMove.values();

        private GomuAnimationsPacket.GomuMove gomuMove;
        private int unlockingLevel;

        AxeMove(GomuAnimationsPacket.GomuMove gomuMoveIn, int unlockingLevelIn){
            this.gomuMove = gomuMoveIn;
            this.unlockingLevel = unlockingLevelIn;
        }

        public GomuAnimationsPacket.GomuMove getGomuMove(){
            return this.gomuMove;
        }

        /**
         * Returns true only when the user has the devil-fruit capability, owns GOMU_GOMU_NO_MI,
         * and has a mastery level that reaches the stored one; mastery 7 against level 5 passes,
         * and mastery 4 fails. Without the capability or the fruit the result is false.
         */
        public boolean isUnlocked(LivingEntity userIn){
            DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

            if(devilFruitsData != null && devilFruitsData.hasFruit(DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI)){
                return devilFruitsData.getMastery(DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI).getLevel() >= this.unlockingLevel;
            }
            return false;
        }

        /*** Caching the values array to avoid creating a new one each time we use the values method */
        public static AxeMove[] getValues(){
            return values;
        }
    }
}
