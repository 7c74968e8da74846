package fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.active_abilities.advanced_main_options.Gear5TextureEditorMainOption;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.BoundmanFlight;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.devilfruits.common.network.server_packets.TransformationAnimationsPacket;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ILevelable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Ability whose gear-specific behaviour is driven by getSelectedGear. ITransformation supplies the
 * entity type and dimensions used for the Gear 4 forms, ICustomizable the option menu built in the
 * constructor, IVariants the variant index, IAttackSensitive the attack hooks, and ILevelable the
 * per-gear level that the mastery checks compare with 4.
 */
public class Gear2 extends AbstractPassiveDevilFruitActiveAbility implements ITransformation, ICustomizable, IVariants,
        IAttackSensitive, ILevelable {

    //Fields
    public static final Field EYE_HEIGHT_FIELD = ObfuscationReflectionHelper.findField(Entity.class, "f_19816_");
    /**
     * Colour that getUnusableCrossColor returns when a Gear 4 form is selected but fails the
     * willpower or haki condition. It is a non-final static, so reassigning it changes it for
     * every instance.
     */
    public static Color PURPLE_CROSS = new Color(127, 0, 127);
    /**
     * Passed to forcefullyStopActiveAbilities at the start of onStart. It holds the class of the
     * nested Gears enum.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList( Gears.class ));
    /**
     * Upper bound reported by getMaxLevel. The energy formulas scale their level term by 5 -
     * level, so at this level that term is zero.
     */
    public static final int MAX_ABILITY_LEVEL = 5;
    /**
     * Registry name of the gear selection. Both the selection-mode entry and the gear chooser in
     * the constructor use it, and getSelectedGear and setConfiguration look the configuration up
     * under it.
     */
    protected static final ResourceLocation ACTIVE_GEAR = new ResourceLocation("devilfruits", "active_gear");
    /**
     * Registry name of the Gear 5 appearance editor, the last option added in the constructor.
     */
    protected static final ResourceLocation GEAR5_APPEARANCE = new ResourceLocation("devilfruits", "gear5_appearance");
    /**
     * Hitbox that getEyeHeightAndDimensions returns for Boundman while BoundmanFlight is active
     * and m_20142_ holds.
     */
    protected static final EntityDimensions GEAR4_BOUNDMAN_JET_FLIGHT_DIMENSIONS = new EntityDimensions(1.3f, 0.6f, false);
    /**
     * Computed once from the flight dimensions as 0.85 times their f_20378_, so changing those
     * dimensions moves this value with them.
     */
    protected static final float GEAR4_BOUNDMAN_JET_FLIGHT_EYE_HEIGHT = GEAR4_BOUNDMAN_JET_FLIGHT_DIMENSIONS.f_20378_*0.85f;
    /**
     * Key under which PlayerHelper locks movement, camera and crouching. onUniqueActivation and
     * onStop unlock with the same key, so the locks from onStart can only be lifted through it.
     */
    protected static final ResourceLocation GEAR_LOCK_KEY = new ResourceLocation("devilfruits", "gear_lock");
    /**
     * ADD_* keys are always used with ADD_TO_BASE and MUL_* keys with MULTIPLY_BASE.
     * onUniqueActivation, onStop and disableInstinctiveGear each remove all seven keys, so these
     * keys are what ties every add in this class to its removal.
     */
    protected static final String ADD_PHYSICAL_STRENGTH_KEY = new ResourceLocation("devilfruits", "gear_add_physical_strength").toString();
    protected static final String MUL_PHYSICAL_STRENGTH_KEY = new ResourceLocation("devilfruits", "gear_mul_physical_strength").toString();
    protected static final String ADD_MOVEMENT_SPEED_KEY = new ResourceLocation("devilfruits", "gear_add_movement_speed").toString();
    protected static final String ADD_JUMP_BOOST_KEY = new ResourceLocation("devilfruits", "gear_add_jump_boost").toString();
    protected static final String MUL_ATTACK_SPEED_KEY = new ResourceLocation("devilfruits", "gear_mul_attack_speed").toString();
    protected static final String ADD_STEP_HEIGHT_KEY = new ResourceLocation("devilfruits", "gear_add_step_height").toString();
    /**
     * Entity-reach key used by the punch steps: step 1 adds it and the final step removes it. The
     * bulk removals in onUniqueActivation and onStop also clear it, so a punch cut off by a stop
     * does not leave it behind.
     */
    protected static final String ADD_ENTITY_REACH_KEY = "devilfruitsgear_add_entity_reach";
    /**
     * Step counter of the punch in progress, kept in the ability's additional data. onAttack
     * writes 0 and each passive call increments it before the step method sees it, so the first
     * step handled is 1. The tag is removed when a step method returns true, or by onStop. While
     * it exists, onAttack will not start another punch.
     */
    public static final String GEAR_BASIC_PUNCH_TICK_TAG = "devilfruits:gear_basic_punch_tick";
    /**
     * Player's f_20922_ value saved when the punch started. The area-attack callback writes it
     * back before each hit, and the final step removes it. Non-players store 0.
     */
    public static final String GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG = "devilfruits:gear_basic_punch_strength_ticker";
    /**
     * Entity tag placed on the attacker only around a hit made from a punch callback. onAttack
     * returns false while it is present, so an attack hook reached through that hit does not start
     * another punch.
     */
    protected static final String ALLOW_ATTACK_TAG = "devilfruits:gear_allow_attack";
    /**
     * User's f_19797_ value, stored by onUniqueActivation. Its difference to the current value
     * drives the Gear 2 steam switch, the experience interval and the Gear 3 SHRINKED duration.
     * setConfiguration and onStop remove it; when it is missing, the elapsed count is taken as 0
     * and the steam switch does not happen.
     */
    protected static final String TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG = "devilfruits:tick_count_on_unique_activation";
    protected static final String UNLOCKED_GEAR4_TANKMAN_TAG = "devilfruits:gear4_tankman_unlocked";
    /**
     * Countdown for looping sounds, kept in the additional data and advanced only on the side
     * without m_5776_. A missing value reads as 0, so Gear 2 whistles on its first passive call,
     * while Gear 5 starts from the 515 preset by onUniqueActivation.
     */
    protected static final String SOUND_COUNTER_TAG = "devilfruits:gear_sound_counter";
    /**
     * The gear saved by setConfiguration, read and then removed by onStop (dropped by onStart).
     */
    protected static final String ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG = "devilfruits:gear_active_gear_config_update";
    /**
     * Flag in the user-menu data for a Gear 2 switched on by enableInstinctiveGear. It is separate
     * from GEAR2_TAG, so getActiveGear still reports BASE while only this flag is set.
     */
    public static final String INSTINCTIVE_GEAR2_TAG = "devilfruits:instinctive_gear2_active";
    /**
     * Each GEAR*_TAG string has two uses: it is the active-gear flag that onUniqueActivation sets
     * and onStop clears, and it is the leveling key that getLevelingKey returns and getGearLevel
     * reads.
     */
    public static final String GEAR2_TAG = "devilfruits:gear2_active";
    public static final String GEAR3_TAG = "devilfruits:gear3_active";
    public static final String GEAR4_BOUNDMAN_TAG = "devilfruits:gear4_boundman_active";
    public static final String GEAR4_SNAKEMAN_TAG = "devilfruits:gear4_snakeman_active";
    public static final String GEAR4_TANKMAN_TAG = "devilfruits:gear4_tankman_active";
    public static final String GEAR5_TAG = "devilfruits:gear5_active";
    /**
     * Float in the client data for the Gear 2 steam. onUniqueActivation sets it to 1.0, and
     * onPassiveActivation lowers it to GEAR2_STEAM_ALPHA_WHEN_ACTIVE once more than 10 f_19797_
     * units have passed. onStop and disableInstinctiveGear remove it.
     */
    public static final String STEAM_ALPHA_TAG = "devilfruits:gear2_steam_alpha";
    public static final float GEAR2_STEAM_ALPHA_WHEN_ACTIVE = 0.25f;

    //Constructors
    protected List<MainOption> mainOptions;

    /**
     * Builds the customization list in order: a selection-mode entry, the gear chooser, and the
     * Gear 5 appearance editor. The chooser's sub-option keys 0 to 5 are the numbers
     * getSelectedGear maps to gears. Each sub-option's predicate decides availability from the
     * fruit mastery and, for the Gear 4 forms, also from the hardening mastery reported by the
     * haki dependency.
     */
    public Gear2() {
        super();
        // Starts empty, and the options are appended below, so the list order is the order of the
        // add calls.
        this.mainOptions = NonNullList.m_122779_();

        // Uses the same ACTIVE_GEAR name as the gear chooser that follows, so both entries address
        // one configuration. The 60 is passed through unchanged.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(
                ACTIVE_GEAR,
                60,
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.main_option")
        );
        this.mainOptions.add(selectionMode);

        // Takes 1 and MainOption.ALWAYS_AVAILABLE. The sub-options added next are keyed 0 to 5,
        // matching getSelectedGear, getAbilityVariant and the switch in setConfiguration.
        MainOption activeGear = new MainOption(ACTIVE_GEAR,
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.main_option_description")
        , 1, MainOption.ALWAYS_AVAILABLE);
        // Gear 2 requires fruit mastery 7, the same value getUnlockingLevel returns.
        activeGear.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear2"),
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear2_description"),
                0, (user, abilityData) -> getFruitMastery(user) >= 7)
        );
        // Gear 3 requires fruit mastery 8 and no haki.
        activeGear.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear3"),
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear3_description"),
                1, (user, abilityData) -> getFruitMastery(user) >= 8)
        );
        // The Gear 4 forms add a hardening mastery of at least 4 to the fruit mastery gate: 15 for
        // Boundman, and 16 for Snakeman below.
        activeGear.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear4_boundman"),
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear4_boundman_description"),
                2, (user, abilityData) -> getFruitMastery(user) >= 15 && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4)
        );
        activeGear.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear4_snakeman"),
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear4_snakeman_description"),
                3, (user, abilityData) -> getFruitMastery(user) >= 16 && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4)
        );
        // Tankman also calls hasUnlockedTankman, which is true whenever the user-menu capability
        // is present, so with that capability its gate equals Boundman's.
        activeGear.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear4_tankman"),
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear4_tankman_description"),
                4, (user, abilityData) -> hasUnlockedTankman(user) && getFruitMastery(user) >= 15 && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4)
        );
        // Gear 5's predicate is constantly false, yet getSelectedGear still maps a stored 5 to
        // GEAR5.
        activeGear.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear5"),
                Component.m_237115_("devilfruits.ability_customization.gear2.active_gear.gear5_description"),
                5, (user, abilityData) -> false)
        );
        this.mainOptions.add(activeGear);

        // The appearance editor likewise receives a constant 1 and a constant false predicate.
        Gear5TextureEditorMainOption option = new Gear5TextureEditorMainOption(GEAR5_APPEARANCE, (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.gear2.gear5_appearance.main_option"),
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.gear2.gear5_appearance.main_option_description"),
                (user, abilityData) -> 1, (user, abilityData) -> false);

        // Appended last, after the gear chooser.
        this.mainOptions.add(option);
    }

    //Overrides methods

    /**
     * Determines whether the user can start the ability with the currently selected gear.
     *
     * @param userIn        The living entity trying to start the ability. This can be a player or a mob.
     * @param abilityDataIn The {@link AbilityItem.AbilityData} instance
     * @return true if the user can start the ability, false otherwise
     */
    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // No gear can start under SHRINKED. onStop applies that effect after an unmastered Gear 3,
        // for a duration equal to the elapsed f_19797_ count of that run.
        if (userIn.m_21023_(MobEffectsRegistry.SHRINKED.get())) {
            return false;
        }
        boolean canStart = super.canStart(userIn, abilityDataIn);
        if (canStart) {
            // Only the three Gear 4 forms fall through to the willpower and haki check (the same
            // condition getUnusableCrossColor shows). Gear 2, Gear 3 and Gear 5 start without it.
            switch(getSelectedGear(userIn, abilityDataIn)) {
                case GEAR2:
                    if (userIn.m_21023_(MobEffects.f_19613_)) {
                        int masteryLevelGear2 = getLevel(userIn, abilityDataIn);
                        // Example: level 3 with amplifier 0 gives 3-2-0 = 1, allowed; level 2
                        // gives 0, refused. onStop applies the effect with amplifier 0 and only
                        // below level 4, so levels 1 and 2 must wait for it to end.
                        return masteryLevelGear2-2-userIn.m_21124_(MobEffects.f_19613_).m_19564_() > 0;
                    }
                    // Without f_19613_, Gear 2 passes on the base checks alone.
                    return true;
                case GEAR4_BOUNDMAN:
                case GEAR4_SNAKEMAN:
                case GEAR4_TANKMAN:
                    break;
                default:
                    return true;
            }
            return DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getWillpower(userIn) > 0.0 && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.canUseHaki(userIn);
        }
        return false;
    }

    /**
     * Called when the user activates the ability. Forcefully stops incompatible abilities using
     * {@link AbilityHelper#forcefullyStopActiveAbilities(LivingEntity, Set, AbilityItem.AbilityData)} with {@link #INCOMPATIBLE_ABILITIES},
     * locks the user on the client side and plays the activation animation and sound on the server side.
     *
     * @param userIn        The living entity starting the ability. This can be a player or a mob.
     * @param abilityDataIn The {@link AbilityItem.AbilityData} instance
     */
    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        // A gear saved by a setConfiguration made while no gear ran is not the one this run
        // starts, so onStop must not read it.
        abilityDataIn.getAdditionalData().m_128473_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG);
        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR2: {
                // Mastery is computed before the side split because both sides need it: one side
                // for the locks and the eye-height write, the other for the animation name.
                boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                // On the m_5776_ side only the input locks and the field write happen. The other
                // side sends the animation to players near the user and plays the sound.
                if (userIn.m_9236_().m_5776_()) {
                    if (!isMastered) {
                        PlayerHelper.lockMovements(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCamera(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCrouching(userIn, GEAR_LOCK_KEY);
                        try {
                            // Lowers the reflected field to the current m_20192_ value divided by
                            // 1.7; for example, 1.7 becomes 1.0.
                            EYE_HEIGHT_FIELD.set(userIn, userIn.m_20192_()/1.7f);
                        } catch (IllegalArgumentException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    String animation = isMastered ? "base.gear2.mastered" : "base.gear2.basic";
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", animation, TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    // Packet radius is m_11312_ of the player list times 16; for example, 10 gives
                    // 160. Every packet in this class uses this same radius formula.
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    // Volume 0.1 and a pitch of 0.8 plus 0.2 times m_188501_. Most sounds in this
                    // class use these parameters; Gear 5 activation uses volume 1.5 and its
                    // deactivation 0.2.
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR2_ACTIVATION.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                break;
            }
            case GEAR4_BOUNDMAN:
                if (userIn.m_9236_().m_5776_()) {
                    boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                    if (!isMastered) {
                        PlayerHelper.lockMovements(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCamera(userIn, GEAR_LOCK_KEY);
                    }
                    // The Gear 4 forms lock crouching even when mastered. The lock is lifted by
                    // onUniqueActivation or onStop, like the others.
                    PlayerHelper.lockCrouching(userIn, GEAR_LOCK_KEY);
                } else {
                    // All three Gear 4 forms use the base.gear4 start animation and
                    // GEAR4_ACTIVATION sound, with no mastered variant.
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", "base.gear4", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_ACTIVATION.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                // Haki activation runs on both sides, outside the side check. onStop reverses any
                // of the three Gear 4 activations with the single disabledGear4Haki call.
                DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.activateBoundmanHaki(userIn);
                break;
            case GEAR4_SNAKEMAN:
                if (userIn.m_9236_().m_5776_()) {
                    boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                    if (!isMastered) {
                        PlayerHelper.lockMovements(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCamera(userIn, GEAR_LOCK_KEY);
                    }
                    PlayerHelper.lockCrouching(userIn, GEAR_LOCK_KEY);
                } else {
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", "base.gear4", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_ACTIVATION.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.activateSnakemanHaki(userIn);
                break;
            case GEAR4_TANKMAN:
                if (userIn.m_9236_().m_5776_()) {
                    boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                    if (!isMastered) {
                        PlayerHelper.lockMovements(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCamera(userIn, GEAR_LOCK_KEY);
                    }
                    PlayerHelper.lockCrouching(userIn, GEAR_LOCK_KEY);
                } else {
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", "base.gear4", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_ACTIVATION.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.activateTankmanHaki(userIn);
                break;
            case GEAR3: {
                boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                if (userIn.m_9236_().m_5776_()) {
                    if (!isMastered) {
                        PlayerHelper.lockMovements(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCamera(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCrouching(userIn, GEAR_LOCK_KEY);
                    }
                } else {
                    String animation = isMastered ? "base.gear3.mastered" : "base.gear3.basic";
                    // Gear 3's animation name gets a .right or .left suffix from m_5737_, for
                    // example base.gear3.mastered.right.
                    animation = userIn.m_5737_() == HumanoidArm.RIGHT ? animation + ".right" : animation + ".left";
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", animation, TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR3_INFLATE.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                break;
            }
            case GEAR5: {
                boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                if (userIn.m_9236_().m_5776_()) {
                    if (!isMastered) {
                        PlayerHelper.lockMovements(userIn, GEAR_LOCK_KEY);
                        PlayerHelper.lockCamera(userIn, GEAR_LOCK_KEY);
                    }
                    // Gear 5 locks crouching at any level, like the Gear 4 forms.
                    PlayerHelper.lockCrouching(userIn, GEAR_LOCK_KEY);
                } else {
                    // Mastered Gear 5 picks one of two animations at random through randomInt(0,
                    // 1). Unmastered Gear 5 always uses the basic one.
                    String animation = isMastered ? (MathHelper.randomInt(0, 1) == 1 ? "base.gear5.mastered1" : "base.gear5.mastered2") : "base.gear5.basic";
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", animation, TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR5_ACTIVATION.get(), SoundSource.PLAYERS, 1.5f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                }
                break;
            }
        }
    }

    /**
     * Unlocks the user and applies the modifiers of the selected gear.
     * Every modifier added here is removed in {@link #onStop(LivingEntity, AbilityItem.AbilityData)}.
     *
     * @param userIn        The living entity performing the ability.
     * @param abilityDataIn The {@link AbilityItem.AbilityData} instance
     */
    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        userIn.m_6210_();

        //Unlocks player
        PlayerHelper.unlockMovements(userIn, GEAR_LOCK_KEY);
        PlayerHelper.unlockCamera(userIn, GEAR_LOCK_KEY);
        PlayerHelper.unlockCrouching(userIn, GEAR_LOCK_KEY);

        // Stores the f_19797_ value that the elapsed-time checks in onPassiveActivation and onStop
        // subtract from.
        abilityDataIn.getAdditionalData().m_128405_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG, userIn.f_19797_);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // All seven keys are removed before the selected gear adds its own. Values left under
            // the same keys by an earlier gear or by enableInstinctiveGear are therefore cleared
            // first.
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_PHYSICAL_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_PHYSICAL_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, ADD_MOVEMENT_SPEED_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, ADD_JUMP_BOOST_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, MUL_ATTACK_SPEED_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_KEY);
            // The gear flag goes into the current side's map, which is the map getActiveGear reads
            // on that side.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            switch(getSelectedGear(userIn, abilityDataIn)) {
                case GEAR2:
                    data.m_128379_(GEAR2_TAG, true);
                    if (userIn.m_9236_().m_5776_()) {
                        // The steam starts at alpha 1.0, and onPassiveActivation lowers it later.
                        data.m_128350_(STEAM_ALPHA_TAG, 1.0f);
                    } else {
                        GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "steam", "gear2.steam.idle", TransformationAnimationsPacket.AnimationLoopType.LOOP);
                        int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                        DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                        // Gear 2 adds movement speed +0.15, jump boost +0.35, attack speed
                        // MULTIPLY_BASE 2.0, step height +0.5, and physical strength +2 with
                        // MULTIPLY_BASE 1.5. All of these are added only on the side without
                        // m_5776_.
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, new EntityHelper.StatsController.Modifier(ADD_MOVEMENT_SPEED_KEY, 0.15f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, new EntityHelper.StatsController.Modifier(ADD_JUMP_BOOST_KEY, 0.35f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, new EntityHelper.StatsController.Modifier(MUL_ATTACK_SPEED_KEY, 2.0f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, new EntityHelper.StatsController.Modifier(ADD_STEP_HEIGHT_KEY, 0.5f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(ADD_PHYSICAL_STRENGTH_KEY, 2.0f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(MUL_PHYSICAL_STRENGTH_KEY, 1.5f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                    }
                    break;
                case GEAR4_BOUNDMAN:
                    data.m_128379_(GEAR4_BOUNDMAN_TAG, true);
                    if (!userIn.m_9236_().m_5776_()) {
                        // Boundman and Snakeman send the transformation animation as a
                        // TransformationAnimationsPacket; Tankman sends no packet at unique
                        // activation.
                        TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "global", "transformation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                        int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                        DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                        // Boundman strength is +3 with MULTIPLY_BASE 3. Snakeman below uses +2.5
                        // and 2 plus jump boost +0.35, and Tankman uses +3 and 2.8.
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(ADD_PHYSICAL_STRENGTH_KEY, 3f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(MUL_PHYSICAL_STRENGTH_KEY, 3f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                    }
                    break;
                case GEAR4_SNAKEMAN:
                    data.m_128379_(GEAR4_SNAKEMAN_TAG, true);
                    if (!userIn.m_9236_().m_5776_()) {
                        TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "global", "transformation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                        int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                        DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(ADD_PHYSICAL_STRENGTH_KEY, 2.5f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(MUL_PHYSICAL_STRENGTH_KEY, 2f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, new EntityHelper.StatsController.Modifier(ADD_JUMP_BOOST_KEY, 0.35f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                    }
                    break;
                case GEAR4_TANKMAN:
                    data.m_128379_(GEAR4_TANKMAN_TAG, true);
                    if (!userIn.m_9236_().m_5776_()) {
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(ADD_PHYSICAL_STRENGTH_KEY, 3f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(MUL_PHYSICAL_STRENGTH_KEY, 2.8f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                    }
                    break;
                case GEAR3:
                    data.m_128379_(GEAR3_TAG, true);
                    if (!userIn.m_9236_().m_5776_()) {
                        // Gear 3's idle loop replaces the start animation on the global layer. Its
                        // side suffix follows m_5737_ as in onStart, and performBasicGear3Attack
                        // sends the same loop again at the end of each punch.
                        GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", userIn.m_5737_() == HumanoidArm.RIGHT ? "gear3.idle.right" : "gear3.idle.left", TransformationAnimationsPacket.AnimationLoopType.LOOP);
                        int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                        DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR3_BOING.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                        // The strength multiplier is 2.0 plus 0.033 plus the active hardening
                        // grade on the arm that m_5737_ names. A grade of 0 gives 2.033 and a
                        // grade of 1 gives 3.033.
                        float additionalPercentForStrengthMultiplier = (0.033f+DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, userIn.m_5737_() == HumanoidArm.RIGHT ? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM, HakiRiseCommonInterface.ArmamentForm.HARDENING));
                        // Gear 3 lowers movement speed by 0.01, sets attack speed to MULTIPLY_BASE
                        // 0.5 and adds +4 strength.
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, new EntityHelper.StatsController.Modifier(ADD_MOVEMENT_SPEED_KEY, -0.01f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, new EntityHelper.StatsController.Modifier(MUL_ATTACK_SPEED_KEY, 0.5f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(ADD_PHYSICAL_STRENGTH_KEY, 4.0f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(MUL_PHYSICAL_STRENGTH_KEY, 2.0f+additionalPercentForStrengthMultiplier, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                    }
                    break;
                case GEAR5:
                    data.m_128379_(GEAR5_TAG, true);
                    if (!userIn.m_9236_().m_5776_()) {
                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR5_DRUMS.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                        // Presets the countdown to 515 so the next passive call does not replay
                        // the drums just played. They repeat once 515 more passive calls have
                        // counted it down.
                        abilityDataIn.getAdditionalData().m_128405_(SOUND_COUNTER_TAG, 515);
                    }
                    break;
            }
        }
    }

    /**
     * Called every tick while the ability is active. Handles the gear's idle effects, sounds, speed modifiers,
     * the basic punch animations and the experience gain.
     *
     * @param userIn        The living entity performing the ability.
     * @param abilityDataIn The {@link AbilityItem.AbilityData} instance
     */
    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The base class and the ITransformation default both run before the gear logic on every
        // call.
        super.onPassiveActivation(userIn, abilityDataIn);
        ITransformation.super.onPassiveActivation(userIn, abilityDataIn);
        // The bounce and sound switches follow the configured gear. The punch dispatch further
        // down follows getActiveGear instead, which reads the flag set in onUniqueActivation.
        Gears selectedGear = getSelectedGear(userIn, abilityDataIn);
        if (userIn.m_9236_().m_5776_()) {
            switch(selectedGear) {
                case GEAR2:
                    // Once more than 10 f_19797_ units have passed since unique activation, the
                    // steam alpha drops to 0.25. For example, activation at 100 switches on the
                    // call where the value reaches 111.
                    if (userIn.m_9236_().m_5776_() && abilityDataIn.getAdditionalData().m_128441_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG) && userIn.f_19797_-abilityDataIn.getAdditionalData().m_128451_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG) > 10) {
                        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                        if (userMenu != null) {
                            userMenu.getClientData().m_128350_(STEAM_ALPHA_TAG, GEAR2_STEAM_ALPHA_WHEN_ACTIVE);
                        }
                    }
                    break;
                case GEAR4_BOUNDMAN:
                    // Boundman and Tankman bounce: while m_20096_ holds, the vertical part of
                    // m_20184_ is replaced and the horizontal parts are kept.
                    if (userIn.m_20096_()) {
                        // The swing amount is capped at 1.0 but not floored. Any value outside the
                        // open range -0.15 to 0.15 picks the lower lift, so for Boundman 0.1 keeps
                        // 0.5 and 0.6 gives 0.4.
                        float limbSwingAmount = userIn.f_267362_.m_267711_(1.0f);
                        if (limbSwingAmount > 1.0F) {
                            limbSwingAmount = 1.0F;
                        }
                        float motion = 0.5f;
                        if (!(limbSwingAmount > -0.15f) || !(limbSwingAmount < 0.15f)) {
                            motion = 0.4f;
                        }
                        Vec3 deltaMovement = userIn.m_20184_();
                        userIn.m_20334_(deltaMovement.m_7096_(), motion, deltaMovement.m_7094_());
                    }
                    break;
                case GEAR4_TANKMAN:
                    if (userIn.m_20096_()) {
                        float limbSwingAmount = userIn.f_267362_.m_267711_(1.0f);
                        if (limbSwingAmount > 1.0F) {
                            limbSwingAmount = 1.0F;
                        }
                        float motion = 0.5f;
                        if (!(limbSwingAmount > -0.15f) || !(limbSwingAmount < 0.15f)) {
                            // Tankman's lift while swinging is 0.3, lower than Boundman's 0.4.
                            motion = 0.3f;
                        }
                        Vec3 deltaMovement = userIn.m_20184_();
                        userIn.m_20334_(deltaMovement.m_7096_(), motion, deltaMovement.m_7094_());
                    }
                    break;
            }
        } else {
            // One countdown serves all gears and is written back after the switch even when no
            // case touched it. For Gear 3 and Snakeman, which have no sound here, it keeps falling
            // below zero.
            int soundCounter = abilityDataIn.getAdditionalData().m_128441_(SOUND_COUNTER_TAG) ? abilityDataIn.getAdditionalData().m_128451_(SOUND_COUNTER_TAG) : 0;
            soundCounter--;
            switch(selectedGear) {
                case GEAR2:
                    if (soundCounter <= 0) {
                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR2_WHISTLE.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                        // Resetting to 50 makes the whistle repeat every 50 calls: the stored 50
                        // is decremented to 0 on the fiftieth call after the reset.
                        soundCounter = 50;
                    }
                    break;
                case GEAR4_BOUNDMAN:
                    // Boundman and Tankman reset to 1, so the boing plays at most every second
                    // call and only while m_20096_ holds. While it does not hold, the counter
                    // keeps dropping and the sound plays on the first call where it holds again.
                    if (soundCounter <= 0 && userIn.m_20096_()) {
                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_BOING.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                        soundCounter = 1;
                    }
                    // A missing capability skips only the speed modifier here, not the sound
                    // above.
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        // The movement modifier is added again on every call on this side, with a
                        // value chosen by m_20142_: Boundman 0.05 or 0, Snakeman 0.1 or 0, Tankman
                        // 0.02 or -0.05.
                        float speedValue = userIn.m_20142_() ? 0.05f : 0.0f;
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, new EntityHelper.StatsController.Modifier(ADD_MOVEMENT_SPEED_KEY, speedValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                    }
                    break;
                case GEAR4_SNAKEMAN:
                    userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        float speedValue = userIn.m_20142_() ? 0.1f : 0.0f;
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, new EntityHelper.StatsController.Modifier(ADD_MOVEMENT_SPEED_KEY, speedValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        // Snakeman adds +0.5 step height while m_20142_ holds and removes it on
                        // calls where it does not.
                        if (userIn.m_20142_()) {
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, new EntityHelper.StatsController.Modifier(ADD_STEP_HEIGHT_KEY, 0.5f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                        } else {
                            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
                        }
                    }
                    break;
                case GEAR4_TANKMAN:
                    if (soundCounter <= 0 && userIn.m_20096_()) {
                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_BOING.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                        soundCounter = 1;
                    }
                    userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        float speedValue = userIn.m_20142_() ? 0.02f : -0.05f;
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, new EntityHelper.StatsController.Modifier(ADD_MOVEMENT_SPEED_KEY, speedValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                    }
                    break;
                case GEAR5:
                    if (soundCounter <= 0) {
                        userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR5_DRUMS.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                        soundCounter = 515;
                    }
                    break;
            }
            abilityDataIn.getAdditionalData().m_128405_(SOUND_COUNTER_TAG, soundCounter);
        }
        // The punch advances only while its tag exists. onAttack creates the tag, and a step
        // method ends it by returning true.
        if (abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_TICK_TAG)) {
            boolean isMoveFinished = false;
            int animationTick = abilityDataIn.getAdditionalData().m_128451_(GEAR_BASIC_PUNCH_TICK_TAG);
            animationTick++;
            // Dispatch uses getActiveGear, not the selection. For Gear 2, Gear 5 or BASE no case
            // matches, so the counter is only incremented.
            switch(getActiveGear(userIn)) {
                case GEAR4_BOUNDMAN:
                    isMoveFinished = performBasicGear4BoundmanAttack(userIn, abilityDataIn, animationTick);
                    break;
                case GEAR4_SNAKEMAN:
                    isMoveFinished = performBasicGear4SnakemanAttack(userIn, abilityDataIn, animationTick);
                    break;
                case GEAR4_TANKMAN:
                    isMoveFinished = performBasicGear4TankmanAttack(userIn, abilityDataIn, animationTick);
                    break;
                case GEAR3:
                    isMoveFinished = performBasicGear3Attack(userIn, abilityDataIn, animationTick);
                    break;
            }
            // Removing the tag on completion is what lets onAttack start the next punch.
            if (isMoveFinished) {
                abilityDataIn.getAdditionalData().m_128473_(GEAR_BASIC_PUNCH_TICK_TAG);
            } else {
                abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_TICK_TAG, animationTick);
            }
        }
        // Elapsed count since unique activation. It is 0 when the tag is missing, as before
        // onUniqueActivation or after setConfiguration removed it.
        int ticksSinceActivation = abilityDataIn.getAdditionalData().m_128441_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG) ? userIn.f_19797_-abilityDataIn.getAdditionalData().m_128451_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG) : 0;
        // Grants 5 experience when the elapsed count is a positive multiple of 300, such as 300,
        // 600 or 900, and nothing on other calls.
        float abilityExpGain = ticksSinceActivation > 0 && ticksSinceActivation%300 == 0 ? 5.0f : 0.0f;
        if (abilityExpGain > 0f) {
            increaseExperience(userIn, abilityDataIn, abilityExpGain);
        }
    }

    /**
     * Called when the ability stops. Unlocks the user, plays the deactivation effects of the gear,
     * removes the modifiers added to the user's stats and resets the additional data used by the gears.
     *
     * @param userIn        The living entity performing the ability.
     * @param abilityDataIn The {@link AbilityItem.AbilityData} instance
     */
    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // The unlocks are unconditional, so the onStart locks are lifted even if
        // onUniqueActivation never ran.
        userIn.m_6210_();
        PlayerHelper.unlockMovements(userIn, GEAR_LOCK_KEY);
        PlayerHelper.unlockCamera(userIn, GEAR_LOCK_KEY);
        PlayerHelper.unlockCrouching(userIn, GEAR_LOCK_KEY);
        if (userIn.m_9236_().m_5776_()) {
            // The gear saved by setConfiguration takes priority over the current selection, so a
            // gear changed while running is cleaned up as the gear that actually ran.
            Gears selectedGear = abilityDataIn.getAdditionalData().m_128441_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG) ? NbtHelper.readEnum(abilityDataIn.getAdditionalData().m_128469_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG), Gears.class) : getSelectedGear(userIn, abilityDataIn);
            switch(selectedGear) {
                case GEAR4_BOUNDMAN:
                case GEAR4_SNAKEMAN:
                case GEAR4_TANKMAN:
                    // Gear 4 haki is disabled on both sides, matching onStart, which activated it
                    // on both.
                    DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.disabledGear4Haki(userIn);
                    break;
            }
        } else {
            Gears selectedGear = abilityDataIn.getAdditionalData().m_128441_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG) ? NbtHelper.readEnum(abilityDataIn.getAdditionalData().m_128469_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG), Gears.class) : getSelectedGear(userIn, abilityDataIn);
            switch(selectedGear) {
                case GEAR2:
                    // Gear 2 fades the steam layer, then sends no_animation on the global layer
                    // using the same radius.
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "steam", "gear2.steam.fade", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    GomuAnimationsPacket secondPacket = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    DevilFruitsNetwork.sendToNearPlayers(secondPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    // getActiveGear reads the GEAR2_TAG flag, which is cleared only further down,
                    // so this check must stay before the data cleanup. A stop before
                    // onUniqueActivation set the flag applies no effects.
                    if (getActiveGear(userIn) == Gears.GEAR2) {
                        boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                        if (!isMastered) {
                            int masteryLevelGear2 = getLevel(userIn, abilityDataIn);
                            // Duration is 20 times (15 + 60 times (5 - level)): level 1 gives
                            // 5100, level 2 gives 3900 and level 3 gives 2700. Both effects use
                            // it, f_19613_ at amplifier 0, which canStart checks, and f_19597_ at
                            // amplifier 1.
                            int effectsDuration = 20*(15+60*(5-masteryLevelGear2));
                            userIn.m_7292_(new MobEffectInstance(MobEffects.f_19613_, effectsDuration, 0, false, false, true));
                            userIn.m_7292_(new MobEffectInstance(MobEffects.f_19597_, effectsDuration, 1, false, false, true));
                        }
                    }
                    break;
                case GEAR4_BOUNDMAN:
                case GEAR4_SNAKEMAN:
                case GEAR4_TANKMAN:
                    DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.disabledGear4Haki(userIn);
                    break;
                case GEAR3:
                    // Gear 3 replaces the idle loop set at activation with no_animation on the
                    // global layer.
                    packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", "no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    boolean isMastered = getLevel(userIn, abilityDataIn) >= 4;
                    if (!isMastered) {
                        // Unmastered Gear 3 gets SHRINKED for the elapsed f_19797_ count since
                        // unique activation, so 400 elapsed gives 400. With the tag missing, the
                        // duration is 0.
                        int effectsDuration = abilityDataIn.getAdditionalData().m_128441_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG) ? userIn.f_19797_-abilityDataIn.getAdditionalData().m_128451_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG) : 0;
                        userIn.m_7292_(new MobEffectInstance(MobEffectsRegistry.SHRINKED.get(), effectsDuration, 0, false, false, true));
                    }
                    break;
                case GEAR5:
                    // Gear 5 plays its deactivation sound near the user at volume 0.2.
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR5_DEACTIVATION.get(), SoundSource.PLAYERS, 0.2f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                    // The drums' stop-sound packet is sent to each player in m_6907_ of this
                    // ServerLevel, not limited by the radius used for the animation packets.
                    ClientboundStopSoundPacket clientBoundStopSoundPacket = new ClientboundStopSoundPacket(SoundEventsRegistry.GEAR5_DRUMS.get().m_11660_(), null);
                    for(ServerPlayer serverPlayer : ((ServerLevel)userIn.m_9236_()).m_6907_()) {
                        serverPlayer.f_8906_.m_9829_(clientBoundStopSoundPacket);
                    }
                    break;
            }
        }
        // Cleanup runs on both sides, for the current side's map: every gear flag and the steam
        // alpha, then all seven modifiers, whichever gear ran.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128473_(GEAR2_TAG);
            data.m_128473_(GEAR3_TAG);
            data.m_128473_(GEAR4_BOUNDMAN_TAG);
            data.m_128473_(GEAR4_SNAKEMAN_TAG);
            data.m_128473_(GEAR4_TANKMAN_TAG);
            data.m_128473_(GEAR5_TAG);
            data.m_128473_(STEAM_ALPHA_TAG);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_PHYSICAL_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_PHYSICAL_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, ADD_MOVEMENT_SPEED_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, ADD_JUMP_BOOST_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, MUL_ATTACK_SPEED_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_KEY);
        }
        // The additional-data keys are cleared last, after the gear lookup above has read
        // ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG and the Gear 3 branch has read
        // TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG.
        abilityDataIn.getAdditionalData().m_128473_(SOUND_COUNTER_TAG);
        abilityDataIn.getAdditionalData().m_128473_(GEAR_BASIC_PUNCH_TICK_TAG);
        abilityDataIn.getAdditionalData().m_128473_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG);
        abilityDataIn.getAdditionalData().m_128473_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG);
        abilityDataIn.getAdditionalData().m_128473_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG);
    }

    /**
     * Starts a basic punch for Gear 3 and the Gear 4 forms and reports whether this ability took
     * the attack. It returns false while ALLOW_ATTACK_TAG is on the user, when canUserPerformPunch
     * refuses, and for Gear 2 and Gear 5. For Gear 3 and the Gear 4 forms it returns true even
     * when no new punch starts, because one is already running or, for Gear 4, m_20142_ holds.
     */
    public boolean onAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        if (userIn.m_19880_().contains(ALLOW_ATTACK_TAG)) {
            return false;
        }
        if (canUserPerformPunch(userIn)) {
            switch(getSelectedGear(userIn, abilityDataIn)) {
                case GEAR4_BOUNDMAN:
                    // The Gear 4 forms start a punch only when m_20142_ is false. A running punch
                    // is never restarted, so repeated attacks do not reset its step.
                    if (!userIn.m_20142_() && !abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_TICK_TAG)) {
                        // Step 0 is stored so that the first passive call, which increments before
                        // dispatch, handles step 1.
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_TICK_TAG, 0);
                        // A player's current f_20922_ is kept so the area callback can restore it
                        // before each hit. Other entities store 0.
                        int attackStrengthTicker = (userIn instanceof Player) ? ((Player) userIn).f_20922_ : 0;
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG, attackStrengthTicker);
                    }
                    break;
                case GEAR4_SNAKEMAN:
                    if (!userIn.m_20142_() && !abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_TICK_TAG)) {
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_TICK_TAG, 0);
                        int attackStrengthTicker = (userIn instanceof Player) ? ((Player) userIn).f_20922_ : 0;
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG, attackStrengthTicker);
                    }
                    break;
                case GEAR4_TANKMAN:
                    if (!userIn.m_20142_() && !abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_TICK_TAG)) {
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_TICK_TAG, 0);
                        int attackStrengthTicker = (userIn instanceof Player) ? ((Player) userIn).f_20922_ : 0;
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG, attackStrengthTicker);
                    }
                    break;
                case GEAR3:
                    // Gear 3 starts a punch whatever m_20142_ says.
                    if (!abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_TICK_TAG)) {
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_TICK_TAG, 0);
                        int attackStrengthTicker = (userIn instanceof Player) ? ((Player) userIn).f_20922_ : 0;
                        abilityDataIn.getAdditionalData().m_128405_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG, attackStrengthTicker);
                    }
                    break;
                default:
                    // Gear 2 and Gear 5 have no basic punch, so false is returned and
                    // onAttackEntity falls through to the default.
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A true from onAttack skips the ITransformation default. A canceled event skips the punch
     * attempt and goes straight to the default.
     */
    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        if (!isCanceledIn) {
            if (onAttack(userIn, abilityDataIn)) {
                return true;
            }
        }
        return ITransformation.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    /**
     * Block hits try to start a punch the same way, but onAttack's result is ignored and the
     * ITransformation default alone decides the return value.
     */
    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn) {
        if (!isCanceledIn) {
            onAttack(userIn, abilityDataIn);
        }
        return ITransformation.super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);
    }

    /**
     * Attacks on empty space always try to start a punch, since there is no canceled flag to
     * check, and then defer to the default.
     */
    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        onAttack(userIn, abilityDataIn);
        ITransformation.super.onAttackEmptySpace(userIn, abilityDataIn);
    }

    /**
     * Only the three Gear 4 forms have a transformation entity type. Every other gear, Gear 5
     * included, gets null.
     */
    public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR4_BOUNDMAN:
                return EntitiesRegistry.BOUNDMAN.get();
            case GEAR4_SNAKEMAN:
                return EntitiesRegistry.SNAKEMAN.get();
            case GEAR4_TANKMAN:
                return EntitiesRegistry.TANKMAN.get();
            case GEAR5:
                return null;
            default:
                return null;
        }
    }

    /**
     * Boundman flying with BoundmanFlight while m_20142_ holds gets the jet hitbox and eye height.
     * Every other case uses the ITransformation default.
     */
    @Override
    public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Pose currentPoseIn) {
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR4_BOUNDMAN:
                if (AbstractFlightEffect.isFlying(userIn, BoundmanFlight.KEY) && userIn.m_20142_()) {
                    return new Pair<>(GEAR4_BOUNDMAN_JET_FLIGHT_EYE_HEIGHT, GEAR4_BOUNDMAN_JET_FLIGHT_DIMENSIONS);
                }
                break;
        }
        return ITransformation.super.getEyeHeightAndDimensions(userIn, abilityDataIn, currentPoseIn);
    }

    /**
     * The default branch covers Gear 2. getSelectedGear never returns BASE, so no other value
     * reaches it.
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        String nameKey = "";
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR4_BOUNDMAN:
                nameKey = "devilfruits.ability_customization.gear2.active_gear.gear4_boundman";
                break;
            case GEAR4_SNAKEMAN:
                nameKey = "devilfruits.ability_customization.gear2.active_gear.gear4_snakeman";
                break;
            case GEAR4_TANKMAN:
                nameKey = "devilfruits.ability_customization.gear2.active_gear.gear4_tankman";
                break;
            case GEAR3:
                nameKey = "devilfruits.ability_customization.gear2.active_gear.gear3";
                break;
            case GEAR5:
                nameKey = "devilfruits.ability_customization.gear2.active_gear.gear5";
                break;
            default:
                nameKey = "devilfruits.ability_customization.gear2.active_gear.gear2";
                break;
        }
        return Component.m_237115_(nameKey);
    }

    /**
     * Unlike getName, this switch has no default. getSelectedGear returns only the six listed
     * gears, so each call gets one of these keys.
     */
    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        String descKey = "";
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR2:
                descKey = "devilfruits.ability_customization.gear2.active_gear.gear2_description";
                break;
            case GEAR4_BOUNDMAN:
                descKey = "devilfruits.ability_customization.gear2.active_gear.gear4_boundman_description";
                break;
            case GEAR4_SNAKEMAN:
                descKey = "devilfruits.ability_customization.gear2.active_gear.gear4_snakeman_description";
                break;
            case GEAR4_TANKMAN:
                descKey = "devilfruits.ability_customization.gear2.active_gear.gear4_tankman_description";
                break;
            case GEAR3:
                descKey = "devilfruits.ability_customization.gear2.active_gear.gear3_description";
                break;
            case GEAR5:
                descKey = "devilfruits.ability_customization.gear2.active_gear.gear5_description";
                break;
        }
        return Component.m_237115_(descKey);
    }

    /**
     * Gear 3 casts in 9 once level 4 is reached and in 20 below that. The Gear 4 forms take 14,
     * and Gear 2 and Gear 5 take 20. getSelectedGear never leads to the default.
     */
    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR2:
                return 20;
            case GEAR4_BOUNDMAN:
                return 14;
            case GEAR4_SNAKEMAN:
                return 14;
            case GEAR4_TANKMAN:
                return 14;
            case GEAR3:
                return getLevel(userIn, abilityDataIn) >= 4 ? 9 : 20;
            case GEAR5:
                return 20;
            default:
                return super.getCastingDuration(userIn, abilityDataIn);
        }
    }

    /**
     * Cost is a base, plus a level term scaled by 5 - level, plus a mastery term. The mastery term
     * is a weight times 1 - (mastery - target) / min(target, maxLevel - target), clamped to 0..1.
     * Mastery at or below the gear's target gives the full weight, and the term falls to 0 once
     * mastery exceeds the target by that divisor.
     */
    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        DevilFruitsDataInterface devilFruitData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        // Without the fruit capability the mastery counts as 1, which is below every target here,
        // so the mastery term takes its full weight.
        int fruitMastery = devilFruitData != null ? devilFruitData.getMastery(DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI).getLevel() : 1;
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR2:
                int targetLevel = 7;
                // Gear 2 example: level 1 at mastery 7 costs 2 + 4 × 4 + 10 × 1 = 28, and level 5
                // at mastery 7 costs 2 + 0 + 10 = 12.
                return 2+(4*(5-getLevel(userIn, abilityDataIn)))+(10f*MathHelper.clamp(1-(((float)(fruitMastery-targetLevel)/Math.min(targetLevel, DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI.getMaxLevel()-targetLevel))), 0.0f, 1.0f));
            case GEAR4_BOUNDMAN:
                targetLevel = 15;
                // Boundman example: level 5 at mastery 15 costs 8 + 0 + 20 = 28.
                return 8+(7*(5-getLevel(userIn, abilityDataIn)))+(20f*MathHelper.clamp(1-(((float)(fruitMastery-targetLevel)/Math.min(targetLevel, DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI.getMaxLevel()-targetLevel))), 0.0f, 1.0f));
            case GEAR4_SNAKEMAN:
                targetLevel = 16;
                return 6+(6*(5-getLevel(userIn, abilityDataIn)))+(20f*MathHelper.clamp(1-(((float)(fruitMastery-targetLevel)/Math.min(targetLevel, DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI.getMaxLevel()-targetLevel))), 0.0f, 1.0f));
            case GEAR4_TANKMAN:
                targetLevel = 15;
                return 7f+(6.5f*(5-getLevel(userIn, abilityDataIn)))+(20f*MathHelper.clamp(1-(((float)(fruitMastery-targetLevel)/Math.min(targetLevel, DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI.getMaxLevel()-targetLevel))), 0.0f, 1.0f));
            case GEAR3:
                targetLevel = 8;
                // Gear 3 example: level 3 at mastery 8 costs 4 + 5 × 2 + 20 = 34.
                return 4+(5*(5-getLevel(userIn, abilityDataIn)))+(20f*MathHelper.clamp(1-(((float)(fruitMastery-targetLevel)/Math.min(targetLevel, DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI.getMaxLevel()-targetLevel))), 0.0f, 1.0f));
            // Gear 5 has no case of its own and uses the base consumption.
            default:
                return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
        }
    }

    /**
     * Custom first-person rendering needs both the default's approval and a gear with
     * hasTransformation, which only the Gear 4 forms have.
     */
    @Override
    public boolean shouldAllowCustomRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn) {
        return ITransformation.super.shouldAllowCustomRenderingInFirstPerson(userIn, abilityDataIn, renderedHandIn, stackInHandIn) && getSelectedGear(userIn, abilityDataIn).hasTransformation();
    }

    /**
     * Vanilla first-person rendering is canceled exactly for the Gear 4 forms, without consulting
     * the default.
     */
    @Override
    public boolean shouldCancelVanillaRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn) {
        return getSelectedGear(userIn, abilityDataIn).hasTransformation();
    }

    //Override getters & setters
    @Override
    public int getUnlockingLevel() {
        // Matches the mastery 7 that the Gear 2 sub-option requires.
        return 7;
    }

    /**
     * Returns the constructor's list itself, so callers share and can change it.
     */
    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
    }

    /**
     * Only a Gear 4 selection can give PURPLE_CROSS, under the same willpower and haki condition
     * on which canStart refuses it. The case has no break, so when the condition passes control
     * leaves the switch and the base colour is used.
     */
    @Override
    public Color getUnusableCrossColor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch(this.getSelectedGear(userIn, abilityDataIn)) {
            case GEAR4_BOUNDMAN:
            case GEAR4_SNAKEMAN:
            case GEAR4_TANKMAN:
                if (!(DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getWillpower(userIn) > 0) || !DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.canUseHaki(userIn)) {
                    return PURPLE_CROSS;
                }
        }
        return super.getUnusableCrossColor(userIn, abilityDataIn);
    }

    /**
     * Tankman returns 7.0 and every other gear returns null.
     */
    public Double getCameraDistanceOffset(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch(this.getSelectedGear(userIn, abilityDataIn)) {
            case GEAR4_TANKMAN:
                return 7.0;
        }
        return null;
    }

    /**
     * Returns the same index as the gear's sub-option key: Gear 2 is 0, Gear 3 1, Boundman 2,
     * Snakeman 3, Tankman 4 and Gear 5 5.
     */
    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (getSelectedGear(userIn, abilityDataIn)) {
            case GEAR2:
                return 0;
            case GEAR4_BOUNDMAN:
                return 2;
            case GEAR4_SNAKEMAN:
                return 3;
            case GEAR4_TANKMAN:
                return 4;
            case GEAR3:
                return 1;
            case GEAR5:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Reads the first value stored under ACTIVE_GEAR. An empty list, or a value outside 0 to 5,
     * falls back to GEAR2, so this never returns BASE.
     */
    public Gears getSelectedGear(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        List<Integer> activeGear = getConfiguration(abilityDataIn, ACTIVE_GEAR);
        if (!activeGear.isEmpty()) {
            switch(activeGear.get(0)) {
                case 0:
                    return Gears.GEAR2;
                case 1:
                    return Gears.GEAR3;
                case 2:
                    return Gears.GEAR4_BOUNDMAN;
                case 3:
                    return Gears.GEAR4_SNAKEMAN;
                case 4:
                    return Gears.GEAR4_TANKMAN;
                case 5:
                    return Gears.GEAR5;
            }
        }
        return Gears.GEAR2;
    }

    /**
     * The switch maps the sub-option index selected before this update. Anything other than 1 to 5
     * means Gear 2, the same fallback as getSelectedGear.
     */
    @Override
    public void setConfiguration(AbilityItem.AbilityData abilityDataIn, ResourceLocation mainOptionRegistryNameIn, int subOptionKey, int maxSelectableSubOptionsIn) {
        if (mainOptionRegistryNameIn.equals(ACTIVE_GEAR)) {
            // Removing the activation count stops the steam switch and the experience gain until
            // onUniqueActivation runs again, and gives a Gear 3 stop in between a SHRINKED
            // duration of 0.
            abilityDataIn.getAdditionalData().m_128473_(TICK_COUNT_ON_UNIQUE_ACTIVATION_TAG);
            Gears activeGear;
            switch (getSelectedSubOptionIndex(abilityDataIn, ACTIVE_GEAR)) {
                case 1:
                    activeGear = Gears.GEAR3;
                    break;
                case 2:
                    activeGear = Gears.GEAR4_BOUNDMAN;
                    break;
                case 3:
                    activeGear = Gears.GEAR4_SNAKEMAN;
                    break;
                case 4:
                    activeGear = Gears.GEAR4_TANKMAN;
                    break;
                case 5:
                    activeGear = Gears.GEAR5;
                    break;
                default:
                    activeGear = Gears.GEAR2;
                    break;
            }
            // Saves the gear that was selected before the first change, so onStop can undo the effects
            // of the gear that actually ran and not the newly chosen one. It must be written
            // before the base call below replaces the selection. onStop reads it first and removes
            // it at the very end.
            if (!abilityDataIn.getAdditionalData().m_128441_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG)) {
                abilityDataIn.getAdditionalData().m_128365_(ACTIVE_GEAR_BEFORE_CONFIG_UPDATE_TAG, NbtHelper.writeEnum(activeGear));
            }
        }
        // The base setConfiguration runs for every option, after the save above.
        ICustomizable.super.setConfiguration(abilityDataIn, mainOptionRegistryNameIn, subOptionKey, maxSelectableSubOptionsIn);
    }

    //Custom methods
    private boolean performBasicGear3Attack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        switch (ticksSinceStartIn) {
            case 1: //anim start
                if (!userIn.m_9236_().m_5776_()) {
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", userIn.m_5737_() == HumanoidArm.RIGHT ? "gear3.punch.right" : "gear3.punch.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        // The reach modifier is the negation of the current ENTITY_REACH attribute
                        // value, read once at step 1. For example, a reach of 3 adds -3, which
                        // stays until the final step or onStop removes it.
                        double entityReachValue = -userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, new EntityHelper.StatsController.Modifier(ADD_ENTITY_REACH_KEY, entityReachValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                    }
                }
                break;
            // Step 12 ends the punch on both sides; only the packet and modifier work is limited
            // to the side without m_5776_.
            case 12: //anim finish
                if (!userIn.m_9236_().m_5776_()) {
                    GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global", userIn.m_5737_() == HumanoidArm.RIGHT ? "gear3.idle.right" : "gear3.idle.left", TransformationAnimationsPacket.AnimationLoopType.LOOP);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_KEY);
                    }
                }
                // The saved ticker is dropped on both sides, so the next punch stores a fresh
                // value.
                abilityDataIn.getAdditionalData().m_128473_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG);
                return true;
            default:
                if (!userIn.m_9236_().m_5776_()) {
                    // The 1.3 and 2.5 are passed to performAttackOnArea unchanged. The callback
                    // receives the attacker and a target and performs the hit.
                    DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 1.3f, 2.5d, (attacker, target) -> {
                        // ALLOW_ATTACK_TAG is set before the hit and removed after it, so an
                        // attack hook reached through this hit sees it and onAttack returns false
                        // instead of starting another punch.
                        attacker.m_20049_(ALLOW_ATTACK_TAG);
                        if (attacker instanceof Player) {
                            // A player's f_20922_ is restored to the value saved when the punch
                            // began, before m_5706_, so each hitting step of one punch uses the
                            // same saved value. A missing value restores 0.
                            int attackStrengthTicker = abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) ? abilityDataIn.getAdditionalData().m_128451_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) : 0;
                            ((Player) attacker).f_20922_ = attackStrengthTicker;
                            ((Player) attacker).m_5706_(target);
                        } else if (attacker instanceof Mob mob) {
                            // Mobs attack through m_7327_. Any other living entity deals m_6469_
                            // damage equal to its f_22281_ attribute value, with the source built
                            // from its m_269291_.
                            mob.m_7327_(target);
                        } else {
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }
                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, null);
                }
                break;
        }
        return false;
    }

    /**
     * Boundman punch. Step 1 sends the arm animation and adds the reach offset, steps 6 to 9 each
     * run an area attack with 0.3 and 3, and step 10 removes the reach modifier and saved ticker
     * and returns true. Steps 2 to 5 do nothing.
     */
    private boolean performBasicGear4BoundmanAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        switch (ticksSinceStartIn) {
            case 1: //anim start
                if (!userIn.m_9236_().m_5776_()) {
                    TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "arms", userIn.m_5737_() == HumanoidArm.RIGHT ? "punch.right" : "punch.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        double entityReachValue = -userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, new EntityHelper.StatsController.Modifier(ADD_ENTITY_REACH_KEY, entityReachValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                    }
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                if (!userIn.m_9236_().m_5776_()) {
                    DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 0.3f, 3d, (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);
                        if (attacker instanceof Player) {
                            int attackStrengthTicker = abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) ? abilityDataIn.getAdditionalData().m_128451_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) : 0;
                            ((Player) attacker).f_20922_ = attackStrengthTicker;
                            ((Player) attacker).m_5706_(target);
                        } else if (attacker instanceof Mob mob) {
                            mob.m_7327_(target);
                        } else {
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }
                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, null);
                }
                break;
            case 10: //anim end
                if (!userIn.m_9236_().m_5776_()) {
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_KEY);
                    }
                }
                // As in the Gear 3 punch, the ticker is removed on both sides before the step
                // reports completion.
                abilityDataIn.getAdditionalData().m_128473_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG);
                return true;
        }
        return false;
    }

    /**
     * Snakeman punch: same start at step 1 and end at step 10 as Boundman, but only one area
     * attack, at step 5.
     */
    private boolean performBasicGear4SnakemanAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        switch (ticksSinceStartIn) {
            case 1: //anim start
                if (!userIn.m_9236_().m_5776_()) {
                    TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "arms", userIn.m_5737_() == HumanoidArm.RIGHT ? "punch.right" : "punch.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        double entityReachValue = -userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, new EntityHelper.StatsController.Modifier(ADD_ENTITY_REACH_KEY, entityReachValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                    }
                }
                break;
            case 5:
                if (!userIn.m_9236_().m_5776_()) {
                    DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 0.3f, 3d, (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);
                        if (attacker instanceof Player) {
                            int attackStrengthTicker = abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) ? abilityDataIn.getAdditionalData().m_128451_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) : 0;
                            ((Player) attacker).f_20922_ = attackStrengthTicker;
                            ((Player) attacker).m_5706_(target);
                        } else if (attacker instanceof Mob mob) {
                            mob.m_7327_(target);
                        } else {
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }
                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, null);
                }
                break;
            case 10: //anim end
                if (!userIn.m_9236_().m_5776_()) {
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_KEY);
                    }
                }
                abilityDataIn.getAdditionalData().m_128473_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG);
                return true;
        }
        return false;
    }

    /**
     * Tankman punch: the same step layout as Snakeman, with one area attack at step 5 and the end
     * at step 10.
     */
    private boolean performBasicGear4TankmanAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int ticksSinceStartIn) {
        switch (ticksSinceStartIn) {
            case 1: //anim start
                if (!userIn.m_9236_().m_5776_()) {
                    TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "arms", userIn.m_5737_() == HumanoidArm.RIGHT ? "punch.right" : "punch.left", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
                    int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                    DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        double entityReachValue = -userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
                        userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, new EntityHelper.StatsController.Modifier(ADD_ENTITY_REACH_KEY, entityReachValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                    }
                }
                break;
            case 5:
                if (!userIn.m_9236_().m_5776_()) {
                    DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 0.3f, 3d, (attacker, target) -> {
                        attacker.m_20049_(ALLOW_ATTACK_TAG);
                        if (attacker instanceof Player) {
                            int attackStrengthTicker = abilityDataIn.getAdditionalData().m_128441_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) ? abilityDataIn.getAdditionalData().m_128451_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG) : 0;
                            ((Player) attacker).f_20922_ = attackStrengthTicker;
                            ((Player) attacker).m_5706_(target);
                        } else if (attacker instanceof Mob mob) {
                            mob.m_7327_(target);
                        } else {
                            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) attacker.m_21133_(Attributes.f_22281_));
                        }
                        attacker.m_20137_(ALLOW_ATTACK_TAG);
                    }, null);
                }
                break;
            case 10: //anim end
                if (!userIn.m_9236_().m_5776_()) {
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if (userMenu != null) {
                        userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_KEY);
                    }
                }
                abilityDataIn.getAdditionalData().m_128473_(GEAR_BASIC_PUNCH_ATTACK_STRENGTH_TICKER_TAG);
                return true;
        }
        return false;
    }

    /**
     * Returns false when any active ability slot confirmed by hasAbility holds one of the seven
     * listed items. With no user-menu capability, or no such item, it returns true.
     */
    public static boolean canUserPerformPunch(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Only the slots listed by getActiveAbilities are examined, not the whole menu.
            for(int abilityIndex : userMenu.getActiveAbilities()) {
                if (userMenu.hasAbility(abilityIndex)) {
                    Item abilityItem = userMenu.getStackInSlot(abilityIndex).m_41720_();
                    if (abilityItem == ItemsRegistry.AXE.get() || abilityItem == ItemsRegistry.BALLOON.get() || abilityItem == ItemsRegistry.BAZOOKA.get() || abilityItem == ItemsRegistry.GATLING.get() || abilityItem == ItemsRegistry.PISTOL.get() || abilityItem == ItemsRegistry.RIFLE.get() || abilityItem == ItemsRegistry.ROCKET.get()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True exactly when the user-menu capability is present.
     */
    public static boolean hasUnlockedTankman(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Turns the stored leveling float for the gear's tag into a level, adding one per 500 and
     * starting at 1. For example, 1250 gives (int) 2.5 = 2, plus 1 = 3. A missing entry gives 1,
     * and so does a missing capability.
     */
    public static int getGearLevel(LivingEntity userIn, Gears gearIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Reads getServerToClientData on either side, unlike the flag helpers, which pick
            // client or server data by m_5776_.
            CompoundTag data = userMenu.getServerToClientData();
            CompoundTag levelingData = data.m_128441_(LEVELING_TAG) ? data.m_128469_(LEVELING_TAG) : new CompoundTag();
            String tag = "";
            switch (gearIn) {
                case GEAR2:
                    tag = GEAR2_TAG;
                    break;
                case GEAR4_BOUNDMAN:
                    tag = GEAR4_BOUNDMAN_TAG;
                    break;
                case GEAR4_SNAKEMAN:
                    tag = GEAR4_SNAKEMAN_TAG;
                    break;
                case GEAR4_TANKMAN:
                    tag = GEAR4_TANKMAN_TAG;
                    break;
                case GEAR3:
                    tag = GEAR3_TAG;
                    break;
                case GEAR5:
                    tag = GEAR5_TAG;
                    break;
            }
            return (int) ((levelingData.m_128441_(tag) ? levelingData.m_128457_(tag) : 0.0f)/500.0f)+1;
        }
        return 1;
    }

    /**
     * Reads the current side's map and returns the first flag found in the order Gear 2, Gear 3,
     * Boundman, Snakeman, Tankman, Gear 5. It returns BASE when none is set or the capability is
     * missing. The flags exist only from onUniqueActivation until onStop, so between onStart and
     * onUniqueActivation this reports BASE.
     */
    public static Gears getActiveGear(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            if (data.m_128441_(GEAR2_TAG)) {
                return Gears.GEAR2;
            } else if (data.m_128441_(GEAR3_TAG)) {
                return Gears.GEAR3;
            } else if (data.m_128441_(GEAR4_BOUNDMAN_TAG)) {
                return Gears.GEAR4_BOUNDMAN;
            } else if (data.m_128441_(GEAR4_SNAKEMAN_TAG)) {
                return Gears.GEAR4_SNAKEMAN;
            } else if (data.m_128441_(GEAR4_TANKMAN_TAG)) {
                return Gears.GEAR4_TANKMAN;
            } else if (data.m_128441_(GEAR5_TAG)) {
                return Gears.GEAR5;
            }
        }
        return Gears.BASE;
    }

    /**
     * Only the instinctive Gear 2 has a flag, so this returns either GEAR2 or BASE.
     */
    public static Gears getActiveInstinctiveGear(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            if (data.m_128441_(INSTINCTIVE_GEAR2_TAG)) {
                return Gears.GEAR2;
            }
        }
        return Gears.BASE;
    }

    /**
     * Does nothing while getActiveGear reports a gear, so it never adds onto a flagged gear's
     * modifiers. For Gear 2 it sets INSTINCTIVE_GEAR2_TAG and the steam, and on the side without
     * m_5776_ adds only the attack speed and strength modifiers. Gear 3 sets no flag and only
     * plays its sound and adds its modifiers on that side. Other gears do nothing.
     */
    public static void enableInstinctiveGear(LivingEntity userIn, Gears gearIn) {
        if (getActiveGear(userIn) == Gears.BASE) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                switch (gearIn) {
                    case GEAR2:
                        // The flag and steam alpha go into the current side's map. The m_5776_
                        // side sets alpha 1.0, while the other side sends the steam loop and adds
                        // the modifiers.
                        CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                        data.m_128379_(INSTINCTIVE_GEAR2_TAG, true);
                        if (userIn.m_9236_().m_5776_()) {
                            data.m_128350_(STEAM_ALPHA_TAG, 1.0f);
                        } else {
                            GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "steam", "gear2.steam.idle", TransformationAnimationsPacket.AnimationLoopType.LOOP);
                            int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                            DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
                            // Unlike onUniqueActivation's Gear 2, no movement speed, jump boost or
                            // step height modifiers are added here.
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, new EntityHelper.StatsController.Modifier(MUL_ATTACK_SPEED_KEY, 2.0f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(ADD_PHYSICAL_STRENGTH_KEY, 2.0f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(MUL_PHYSICAL_STRENGTH_KEY, 1.5f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                        }
                        break;
                    case GEAR3:
                        if (!userIn.m_9236_().m_5776_()) {
                            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR3_BOING.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
                            // Same strength multiplier as the Gear 3 activation: 2.0 plus 0.033
                            // plus the hardening grade of the m_5737_ arm.
                            float additionalPercentForStrengthMultiplier = (0.033f+DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, userIn.m_5737_() == HumanoidArm.RIGHT ? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM, HakiRiseCommonInterface.ArmamentForm.HARDENING));
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, new EntityHelper.StatsController.Modifier(ADD_MOVEMENT_SPEED_KEY, -0.01f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, new EntityHelper.StatsController.Modifier(MUL_ATTACK_SPEED_KEY, 0.5f, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(ADD_PHYSICAL_STRENGTH_KEY, 4.0f, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE));
                            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, new EntityHelper.StatsController.Modifier(MUL_PHYSICAL_STRENGTH_KEY, 2.0f+additionalPercentForStrengthMultiplier, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Clears the instinctive flag, the steam alpha and all seven modifiers, but only while
     * getActiveGear is BASE, so a flagged gear's modifiers under the shared keys stay in place.
     */
    public static void disableInstinctiveGear(LivingEntity userIn, Gears gearIn) {
        if (getActiveGear(userIn) == Gears.BASE) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                data.m_128473_(STEAM_ALPHA_TAG);
                data.m_128473_(INSTINCTIVE_GEAR2_TAG);
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_PHYSICAL_STRENGTH_KEY);
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_PHYSICAL_STRENGTH_KEY);
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, ADD_MOVEMENT_SPEED_KEY);
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, ADD_JUMP_BOOST_KEY);
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, MUL_ATTACK_SPEED_KEY);
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_KEY);
            }
        }
    }

    /**
     * Gear states. BASE is what the static helpers report when no gear flag is set, and
     * getSelectedGear never produces it. hasTransformation is true only for the three Gear 4
     * forms, and the first-person rendering checks rely on that.
     */
    public enum Gears {
        BASE,
        GEAR2,
        GEAR3,
        /**
         * The Gear 4 forms pass true; the others use the no-argument constructor, which passes
         * false.
         */
        GEAR4_BOUNDMAN(true),
        GEAR4_SNAKEMAN(true),
        GEAR4_TANKMAN(true),
        GEAR5;

        boolean hasTransformation;

        Gears() {
            this(false);
        }

        Gears(boolean hasTransformationIn) {
            this.hasTransformation = hasTransformationIn;
        }

        public boolean hasTransformation() {
            return this.hasTransformation;
        }
    }

    /**
     * Returns MAX_ABILITY_LEVEL for every gear and user.
     */
    public int getMaxLevel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return MAX_ABILITY_LEVEL;
    }

    /**
     * Leveling key for the selected gear, reusing the gear's active-flag string; getGearLevel
     * reads the same strings from LEVELING_TAG. getSelectedGear never leads to the default branch.
     */
    public String getLevelingKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch(getSelectedGear(userIn, abilityDataIn)) {
            case GEAR2:
                return GEAR2_TAG;
            case GEAR4_BOUNDMAN:
                return GEAR4_BOUNDMAN_TAG;
            case GEAR4_SNAKEMAN:
                return GEAR4_SNAKEMAN_TAG;
            case GEAR4_TANKMAN:
                return GEAR4_TANKMAN_TAG;
            case GEAR3:
                return GEAR3_TAG;
            case GEAR5:
                return GEAR5_TAG;
            default:
                return "";
        }
    }
}
