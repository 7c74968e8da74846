/*
 * Holds server-side tuning values for abilities, status effects, fruit spawning and fruit loss as
 * static fields that the rest of the mod reads directly. Values tied to ServerConfig.SERVER_CONFIG
 * are exposed as Suppliers, so callers go through get() at each use instead of keeping a copy
 * taken at load. Some of these Suppliers convert the config number to float or combine two config
 * flags on every call. Other values are fixed, either as Suppliers that return a literal or as
 * plain primitive and Set constants. The two config-driven sets come from liveSet, which rebuilds
 * its contents from the config list on every query. All fields are initialized once, in source
 * order, when the class is first loaded.
 */
package fr.telberio.devilfruits.common.helpers;

import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.server.config.ServerConfig;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Abstract with only a private constructor, so nothing outside this class can instantiate or
 * subclass it; every member is static and read as ConfigHelper.FIELD.
 */
public abstract class ConfigHelper {
    //General
    public static final Supplier<Integer> TRY_TO_IGNITE_GROUND_MAX_TICK_TIMER = ServerConfig.SERVER_CONFIG.tryToIgniteGroundMaxTickTimer;
    /**
     * The config-backed fields store the config entry object itself, dereferenced from
     * ServerConfig.SERVER_CONFIG during class initialization, so SERVER_CONFIG must be non-null
     * when ConfigHelper first loads or initialization fails with a NullPointerException.
     */
    public static final Supplier<Double> IGNITE_GROUND_PROBABILITY = ServerConfig.SERVER_CONFIG.igniteGroundProbability;
    public static final Supplier<Boolean> CAN_DAMAGE_BURNABLE_ITEMS = ServerConfig.SERVER_CONFIG.canDamageBurnableItems;
    public static final Supplier<Boolean> CAN_DESTROY_BURNABLE_TO_A_CRISP_ITEMS = ServerConfig.SERVER_CONFIG.canDestroyBurnableToACrispItems;
    public static final Supplier<Integer> BURN_HELD_ITEMS_MAX_TICK_TIMER = ServerConfig.SERVER_CONFIG.burnHeldItemsMaxTickTimer;
    public static final Supplier<Double> BURN_HELD_ITEMS_PROBABILITY = ServerConfig.SERVER_CONFIG.burnHeldItemsProbability;
    public static final Supplier<Double> BURN_TO_A_CRISP_ITEMS_PROBABILITY = ServerConfig.SERVER_CONFIG.burnToACrispItemsProbablity;
    public static final Supplier<Integer> BURN_HELD_ITEMS_DAMAGE = ServerConfig.SERVER_CONFIG.burnHeldItemsDamage;
    /**
     * Computed on each call with short-circuit OR: when CAN_DAMAGE_BURNABLE_ITEMS returns true,
     * the second flag is never read. It is false only when both config flags are false.
     */
    public static final Supplier<Boolean> CAN_DAMAGE_OR_DESTROY_ITEMS = () -> CAN_DAMAGE_BURNABLE_ITEMS.get() || CAN_DESTROY_BURNABLE_TO_A_CRISP_ITEMS.get();
    /**
     * Narrows the config number to float on every call rather than once at load, so a changed
     * config value is picked up. For example, a configured 4.5 comes back as 4.5F.
     */
    public static final Supplier<Float> FIRE_PROPULSION_DAMAGE = () -> ServerConfig.SERVER_CONFIG.firePropulsionDamage.get().floatValue();
    public static final Supplier<Integer> FLAME_EMPEROR_RELEASE_COOLDOWN_IN_TICKS = ServerConfig.SERVER_CONFIG.flameEmperorReleaseCooldownInTicks;
    /**
     * Returns the literal 4 on every call and does not read the config, so changing it means
     * editing this line. It keeps the same get() call shape as the config-backed fields.
     */
    public static final Supplier<Integer> FIRE_PROPULSION_UNLOCKING_LEVEL = () -> 4;

    //Abilities
    public static final Supplier<Float> FIRE_FIST_HIT_DAMAGE = () -> ServerConfig.SERVER_CONFIG.fireFistHitDamage.get().floatValue();
    /**
     * Despite the DEFAULT in its name, this reads the fireFistHealth config entry each call, so
     * its value follows the config.
     */
    public static final Supplier<Float> FIRE_FIST_DEFAULT_HEALTH = () -> ServerConfig.SERVER_CONFIG.fireFistHealth.get().floatValue();
    /**
     * Integer radii are passed through as the config entry itself, while the matching damage and
     * strength values below are converted to float per call.
     */
    public static final Supplier<Integer> FIRE_FIST_FINAL_EXPLOSION_RADIUS = ServerConfig.SERVER_CONFIG.fireFistFinalExplosionRadius;
    public static final Supplier<Float> FIRE_FIST_FINAL_EXPLOSION_FULL_DAMAGE = () -> ServerConfig.SERVER_CONFIG.fireFistFinalExplosionFullDamage.get().floatValue();
    public static final Supplier<Float> FIRE_FIST_FINAL_EXPLOSION_STRENGTH = () -> ServerConfig.SERVER_CONFIG.fireFistFinalExplosionStrength.get().floatValue();
    public static final Supplier<Integer> FIRE_FIST_REPEATED_EXPLOSION_RADIUS = ServerConfig.SERVER_CONFIG.fireFistRepeatedExplosionRadius;
    public static final Supplier<Float> FIRE_FIST_REPEATED_EXPLOSION_FULL_DAMAGE = () -> ServerConfig.SERVER_CONFIG.fireFistRepeatedExplosionFullDamage.get().floatValue();
    public static final Supplier<Float> FIRE_FIST_REPEATED_EXPLOSION_STRENGTH = () -> ServerConfig.SERVER_CONFIG.fireFistRepeatedExplosionStrength.get().floatValue();
    public static final Supplier<Boolean> DISABLE_FREEZING = ServerConfig.SERVER_CONFIG.disableFreezing;
    /**
     * Like the Supplier fields, this set reads the live config list each time it is queried, so
     * config changes show up on the next read. Each entry is
     * split at its first ':', so "minecraft:zombie" gives namespace "minecraft" and path "zombie".
     * An entry with no ':' makes indexOf return -1, and substring(0, -1) then throws when the set
     * is read. Duplicate ids collapse into one element.
     */
    public static final Set<EntityType<?>> FREEZING_IMMUNE_ENTITIES = liveSet(() -> ServerConfig.SERVER_CONFIG.freezingImmuneEntities.get().stream().map(entry -> ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entry.substring(0, entry.indexOf(":")), entry.substring(entry.indexOf(":") + 1)))).collect(Collectors.toSet()));
    public static final Supplier<Double> COLD_AURA_CHILLED_LEVEL_INCREASE_TO_LEVEL_2_PROBABILITY = ServerConfig.SERVER_CONFIG.coldAuraChilledLevelIncreaseToLvl2Probability;
    public static final Supplier<Double> COLD_AURA_CHILLED_LEVEL_INCREASE_TO_LEVEL_3_PROBABILITY = ServerConfig.SERVER_CONFIG.coldAuraChilledLevelIncreaseToLvl3Probability;
    public static final Supplier<Float> COLD_AURA_DAMAGE = () -> ServerConfig.SERVER_CONFIG.coldAuraDamage.get().floatValue();
    public static final Supplier<Integer> COLD_AURA_RADIUS = ServerConfig.SERVER_CONFIG.coldAuraRadius;
    public static final Supplier<Integer> FROST_WALK_RADIUS = ServerConfig.SERVER_CONFIG.frostWalkRadius;
    public static final Supplier<Boolean> IS_THREATENED_BY_FIRE = ServerConfig.SERVER_CONFIG.isThreatenedByFire;
    /**
     * Read from the live config with the same first-colon split as
     * FREEZING_IMMUNE_ENTITIES. It carries the same rules: later config edits are seen, and an
     * entry without ':' throws when the set is read.
     */
    public static final Set<Block> ICE_PROJECTILE_IMMUNE_BLOCKS = liveSet(() -> ServerConfig.SERVER_CONFIG.iceProjectileImmuneBlocks.get().stream().map(registryName -> ForgeRegistries.BLOCKS.getValue(new ResourceLocation(registryName.substring(0, registryName.indexOf(":")), registryName.substring(registryName.indexOf(":") + 1)))).collect(Collectors.toSet()));
    /**
     * The two blast-resistance limits are fixed at 3 and 6, so the impact limit sits below the
     * freezing limit.
     */
    public static final Supplier<Integer> MAX_BLAST_RESISTANCE_FOR_ICE_PROJECTILE_IMPACT = () -> 3;
    public static final Supplier<Integer> MAX_BLAST_RESISTANCE_FOR_ICE_PROJECTILE_FREEZING = () -> 6;
    public static final Supplier<Float> DEFAULT_ICE_PROJECTILE_FREEZING_DAMAGE = () -> 2F;
    public static final Supplier<Float> DEFAULT_ICE_WOLF_IMPACT_DAMAGE = () -> 9F;
    public static final Supplier<Float> DEFAULT_ICE_PHEASANT_IMPACT_DAMAGE = () -> 9F;
    public static final Supplier<Float> DEFAULT_ICE_TRIDENT_IMPACT_DAMAGE = () -> 7F;
    public static final Supplier<Float> DEFAULT_ICE_GLACIER_IMPACT_DAMAGE = () -> 11F;
    /**
     * 400 ticks is 20 seconds at Minecraft's standard 20 ticks per second.
     */
    public static final Supplier<Integer> ICE_PROJECTILE_MAX_TICK_LIFESPAN = () -> 400;
    public static final Supplier<Float> ICE_GLOVE_ADDITIONAL_DAMAGE = () -> 6F;
    /**
     * 200 ticks is 10 seconds at 20 ticks per second. The cold factor on the next line is a
     * separate value and is not applied here.
     */
    public static final Supplier<Integer> ICE_SPIKES_LIFESPAN_IN_TICKS = () -> 200;
    public static final Supplier<Float> ICE_SPIKES_LIFESPAN_FACTOR_IN_COLD = () -> 1.5F;
    public static final Supplier<Float> ICE_SPIKES_DAMAGE = () -> 6F;
    public static final Supplier<Float> ICE_SPIKES_DAMAGE_THRESHOLD = () -> 10F;
    /**
     * Fall damage values are config-backed and narrowed to float on each call, like the fire fist
     * values above.
     */
    public static final Supplier<Float> FALL_DAMAGE_PER_BLOCK = () -> ServerConfig.SERVER_CONFIG.fallDamagePerBlock.get().floatValue();
    public static final Supplier<Float> MAX_FALL_DAMAGE = () -> ServerConfig.SERVER_CONFIG.maxFallDamage.get().floatValue();

    /**
     * Plain static final primitives with literal initializers are compile-time constants, which
     * the Java compiler copies into every class that reads them. Changing one therefore requires
     * recompiling those classes, unlike the Supplier fields.
     */
    public static final float DIAMOND_COATED_FISTS_ADDITIONAL_DAMAGE = 6F;
    public static final float HYBRID_WOLF_UPPERCUT_DAMAGE_STRENGTH_MULTIPLIER = 1.5F;
    public static final float HYBRID_WOLF_BITE_DAMAGE_STRENGTH_MULTIPLIER = 2.1F;
    public static final float PHOENIX_KICK_BARRAGE_DAMAGE_STRENGTH_MULTIPLIER = 2.1F;
    public static final float PHOENIX_TOUCH_RADIUS = 1.5F;
    public static final float PHOENIX_TOUCH_HEAL = 1F;
    public static final float PHOENIX_TOUCH_ENERGY_COST_FACTOR = 2F;
    /**
     * 60 ticks is 3 seconds at 20 ticks per second.
     */
    public static final int PHOENIX_TOUCH_TICK_PERIOD = 60;
    public static final float PHOENIX_CRASH_DAMAGE = 3.5F;
    public static final float PHOENIX_KICK_CRASH_DAMAGE = 6F;
    public static final Supplier<Integer> PHOENIX_INSTINCT_UNLOCKING_LEVEL = () -> 5;
    public static final float TRICERATOPS_HELI_DASH = 5F;
    public static final float HYBRID_TRICERATOPS_IMPALATION_DAMAGE_STRENGTH_MULTIPLIER = 1.5F;
    public static final float TRICERATOPS_HEADBUTT_DAMAGE_STRENGTH_MULTIPLIER = 1.5F;
    public static final float TRICERATOPS_HELICERATOPS_ROTATION_DAMAGE = 15F;
    public static final float INJECTION_SHOT_MINIMUM_DEFAULT_DAMAGE_PRE_MULTIPLIER = 2.5F;
    public static final float INJECTION_SHOT_CRITICAL_DAMAGE_MULTIPLIER = 1.5F;
    public static final int COUNTER_SHOCK_AMOUNT_OF_TICK_BETWEEN_ELECTRICITY_LEVEL = 80;
    /**
     * 2000 ticks is 100 seconds at 20 ticks per second.
     */
    public static final int GAMMA_KNIFE_DELAYED_DEATH_EFFECT_DURATION_IN_TICKS = 2000;
    public static final float MES_EXTRACTED_HEART_MAX_HEALTH_PERCENT_OF_DAMAGE = 20F;
    /**
     * 300 ticks is 15 seconds at 20 ticks per second; the next constant uses the same duration.
     */
    public static final int MES_TICK_DURATION_WITHOUT_ATTACKING_FOR_SNEAK_ATTACK = 300;
    public static final int MES_TICK_DURATION_WITHOUT_BEING_ATTACKED_BY_TARGET = 300;
    /**
     * Built once during class initialization, so each registry get() here runs when ConfigHelper
     * first loads and its result is fixed in the set. Set.of returns an immutable set and throws
     * if any element is null or two elements are equal, and either failure would abort
     * initialization of the whole class.
     */
    public static final Set<EntityType<?>> MES_EXTRACTION_IMMUNE_ENTITIES = Set.of(EntitiesRegistry.HEART_ENTITY.get(), EntitiesRegistry.ROTTEN_HEART_ENTITY.get(), EntitiesRegistry.FROZEN_ENTITY.get(), EntityType.f_20524_, EntityType.f_20525_, EntityType.f_20497_, EntityType.f_20496_, EntityType.f_20481_);
    /**
     * Same Set.of rules as the set above: immutable, no nulls and no duplicates, fixed at class
     * load.
     */
    public static final Set<EntityType<?>> ROTTEN_HEART_OWNERS = Set.of(EntityType.f_20501_, EntityType.f_20562_, EntityType.f_20458_, EntityType.f_20502_, EntityType.f_20530_, EntityType.f_20531_, EntityType.f_20500_);
    /**
     * 200 ticks is 10 seconds at 20 ticks per second.
     */
    public static final int STERBEN_FLYING_ITEM_LIFESPAN_IN_TICKS = 200;
    public static final float STERBEN_FLYING_ITEM_DAMAGE_MULTIPLER = 1.25F;
    public static final float SCAN_ITEM_EXCHANGE_COST_PER_ITEM = 1F;
    /**
     * Empty immutable sets: contains returns false for every argument, and any attempt to add
     * throws UnsupportedOperationException.
     */
    public static final Set<EntityType<?>> SCAN_ITEM_EXCHANGE_IMMUNE_ENTITIES = Set.of();
    public static final Set<BlockEntityType<?>> SCAN_ITEM_EXCHANGE_IMMUNE_BLOCK_ENTITIES = Set.of();
    /**
     * The curtain values are plain float constants. How the base, per-level and recovery figures
     * combine is decided by the code that reads them, not here.
     */
    public static final float CURTAIN_DEFAULT_HEALTH = 50F;
    public static final float CURTAIN_ADDITIONAL_HEALTH_AMOUNT_PER_FRUIT_MASTERY_LEVEL = 5F;
    public static final float CURTAIN_ADDITIONAL_HEALTH_AMOUNT_PER_ABILITY_LEVEL = 10F;
    public static final float CURTAIN_RECOVERED_HEALTH_POINTS_PER_SECOND_WHEN_INACTIVE = 1F;
    public static final float CURTAIN_ADDITIONAL_RECOVERED_HEALTH_POINTS_PER_SECOND_PER_FRUIT_MASTERY_LEVEL_WHEN_INACTIVE = 0.25F;
    public static final float CURTAIN_ADDITIONAL_RECOVERED_HEALTH_POINTS_PER_SECOND_PER_ABILITY_LEVEL_WHEN_INACTIVE = 1.2F;
    public static final float CURTAIN_ACCUMULATED_AMOUNT_TO_EARN_ABILITY_EXPERIENCE = 50F;
    public static final float CURTAIN_EXPERIENCE_AMOUNT_WHEN_ACCUMULATED_ENOUGH = 20F;
    /**
     * 800 ticks is 40 seconds at 20 ticks per second.
     */
    public static final int CURTAIN_DURATION_IN_TICK_BETWEEN_EXPERIENCE_GAINS = 800;
    /**
     * The three voltage thresholds rise in order: 7, then 12, then 15.
     */
    public static final Supplier<Integer> GORO_GORO_NO_MI_MEDIUM_VOLTAGE_UNLOCKING_LEVEL = () -> 7;
    public static final Supplier<Integer> GORO_GORO_NO_MI_HIGH_VOLTAGE_UNLOCKING_LEVEL = () -> 12;
    public static final Supplier<Integer> GORO_GORO_NO_MI_MAXIMUM_VOLTAGE_UNLOCKING_LEVEL = () -> 15;

    /**
     * Unlocking levels mix int constants and Supplier<Integer> fields. Turning one kind into the
     * other changes how every caller reads it, either the field directly or via get().
     */
    public static final int PISTOL_UNLOCKING_LEVEL = 1;
    public static final int BULLET_UNLOCKING_LEVEL = 2;
    public static final int JET_BULLET_UNLOCKING_LEVEL = 2;
    public static final int CULVERIN_UNLOCKING_LEVEL = 20;
    public static final Supplier<Integer> AXE_UNLOCKING_LEVEL = () -> 2;
    public static final Supplier<Integer> JET_AXE_UNLOCKING_LEVEL = () -> 2;
    public static final Supplier<Integer> BATTLE_AXE_UNLOCKING_LEVEL = () -> 4;
    public static final Supplier<Integer> JET_BATTLE_AXE_UNLOCKING_LEVEL = () -> 4;
    public static final Supplier<Integer> JET_STAMP_UNLOCKING_LEVEL = () -> 4;
    public static final Supplier<Integer> GIANT_STAMP_UNLOCKING_LEVEL = () -> 9;
    public static final Supplier<Integer> GIANT_AXE_UNLOCKING_LEVEL = () -> 10;
    public static final Supplier<Integer> RHINO_SCHNEIDER_UNLOCKING_LEVEL = () -> 15;
    public static final Supplier<Integer> RHINO_STAMPEDE_UNLOCKING_LEVEL = () -> 16;
    public static final int BAZOOKA_UNLOCKING_LEVEL = 3;
    public static final int CANNON_UNLOCKING_LEVEL = 6;
    public static final int JET_CANNON_UNLOCKING_LEVEL = 6;
    public static final int GIANT_BAZOOKA_UNLOCKING_LEVEL = 10;
    public static final int BALLOON_UNLOCKING_LEVEL = 2;
    public static final int ROCKET_UNLOCKING_LEVEL = 1;
    public static final int JET_MISSILE_UNLOCKING_LEVEL = 9;
    public static final int SHAVE_UNLOCKING_LEVEL = 13;
    public static final int AIR_RELEASE_UNLOCKING_LEVEL = 11;
    public static final int ABSOLUTE_SHAVE_UNLOCKING_LEVEL = 17;
    public static final int RIFLE_UNLOCKING_LEVEL = 5;
    public static final int RED_HAWK_UNLOCKING_LEVEL = 14;
    public static final int RED_HAWK_ADVANCED_ARMAMENT_UNLOCKING_LEVEL = 3;
    public static final int GIANT_RIFLE_UNLOCKING_LEVEL = 11;
    public static final int RED_ROC_UNLOCKING_LEVEL = 21;
    public static final int RED_ROC_ADVANCED_ARMAMENT_UNLOCKING_LEVEL = 3;
    public static final int KING_KONG_GUN_UNLOCKING_LEVEL = 21;
    public static final int LEO_REX_BAZOOKA_UNLOCKING_LEVEL = 19;
    public static final int KING_COBRA_UNLOCKING_LEVEL = 22;
    public static final int DRAGON_CULVERIN_UNLOCKING_LEVEL = 25;
    public static final int GATLING_UNLOCKING_LEVEL = 4;
    public static final int GIANT_GATLING_UNLOCKING_LEVEL = 12;
    public static final int KONG_GATLING_UNLOCKING_LEVEL = 18;
    public static final int HYDRA_UNLOCKING_LEVEL = 23;
    public static final Supplier<Float> BATTLE_AXE_DAMAGE_PER_POINT_OF_BASE_STRENGTH = () -> 1.5F;
    public static final Supplier<Float> BATTLE_AXE_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE = () -> 0.2F;
    /**
     * Strength tuning uses paired double increment and multiplier values per gear form. The
     * formula that combines each pair is applied by the readers of these fields.
     */
    public static final double GEAR2_BASE_PHYSICAL_STRENGTH_INCREMENT = 2;
    public static final double GEAR2_BASE_PHYSICAL_STRENGTH_MULTIPLIER = 1.5;
    public static final double GEAR3_BASE_PHYSICAL_STRENGTH_INCREMENT = 4;
    public static final double GEAR3_BASE_PHYSICAL_STRENGTH_MULTIPLIER = 2;
    public static final float GEAR3_ADDITIONAL_PERCENT_FOR_DAMAGE_MULTIPLAYER_PER_HARDENING_ARMAMENT_HAKI_GRADE = 0.033F;
    public static final float GEAR3_ADDITIONAL_DESTRUCTIBLE_EXPLOSION_RESISTANCE_PER_POINT_OF_PHYSICAL_STRENGTH = 0.5F;
    public static final float GEAR3_ADDITIONAL_DESTRUCTIBLE_EXPLOSION_RESISTANCE_PER_ARMAMENT_HAKI_GRADE = 0.3F;
    public static final float GEAR4_BOUNDMAN_ADDITIONAL_DESTRUCTIBLE_EXPLOSION_RESISTANCE_PER_POINT_OF_PHYSICAL_STRENGTH = 1F;
    public static final float GEAR4_BOUNDMAN_ADDITIONAL_DESTRUCTIBLE_EXPLOSION_RESISTANCE_PER_ARMAMENT_HAKI_GRADE = 0.6F;
    public static final float GEAR4_SNAKEMAN_ADDITIONAL_DESTRUCTIBLE_EXPLOSION_RESISTANCE_PER_POINT_OF_PHYSICAL_STRENGTH = 0.7F;
    public static final float GEAR4_SNAKEMAN_ADDITIONAL_DESTRUCTIBLE_EXPLOSION_RESISTANCE_PER_ARMAMENT_HAKI_GRADE = 0.5F;
    public static final Supplier<Float> GEAR4_TANKMAN_BELLY_BASH_DAMAGE_PER_POINT_OF_BASE_STRENGTH = () -> 1.2F;
    public static final Supplier<Float> GEAR4_TANKMAN_BELLY_BASH_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE = () -> 0.5F;
    /**
     * Fixed float pools returned by Suppliers. Nothing here multiplies them by gear or fruit
     * level.
     */
    public static final Supplier<Float> GEAR4_TANKMAN_FULL_BARRAGE_DAMAGE_POOL_PER_GEAR_LEVEL = () -> 75F;
    public static final Supplier<Float> GEAR4_TANKMAN_FULL_BARRAGE_DAMAGE_POOL_PER_FRUIT_LEVEL = () -> 20F;
    public static final Supplier<Float> GEAR4_TANKMAN_FULL_BARRAGE_RECOVERY_PER_SECOND = () -> 8F;
    public static final double GEAR4_BOUNDMAN_BASE_PHYSICAL_STRENGTH_INCREMENT = 3;
    public static final double GEAR4_BOUNDMAN_BASE_PHYSICAL_STRENGTH_MULTIPLIER = 3;
    public static final double GEAR4_SNAKEMAN_BASE_PHYSICAL_STRENGTH_INCREMENT = 2.5;
    public static final double GEAR4_SNAKEMAN_BASE_PHYSICAL_STRENGTH_MULTIPLIER = 2;
    public static final double GEAR4_TANKMAN_BASE_PHYSICAL_STRENGTH_INCREMENT = 3;
    public static final double GEAR4_TANKMAN_BASE_PHYSICAL_STRENGTH_MULTIPLIER = 2.8;
    /**
     * Gear unlocking levels rise from 7 for gear 2 to 16 for the snakeman form, while each
     * HARDENING level is a separate, smaller threshold of 4.
     */
    public static final int GEAR2_UNLOCKING_LEVEL = 7;
    public static final int GEAR3_UNLOCKING_LEVEL = 8;
    public static final int GEAR4_BOUNDMAN_UNLOCKING_LEVEL = 15;
    public static final int GEAR4_BOUNDMAN_HARDENING_UNLOCKING_LEVEL = 4;
    public static final int GEAR4_TANKMAN_UNLOCKING_LEVEL = 15;
    public static final int GEAR4_TANKMAN_HARDENING_UNLOCKING_LEVEL = 4;
    public static final int GEAR4_SNAKEMAN_UNLOCKING_LEVEL = 16;
    public static final int GEAR4_SNAKEMAN_HARDENING_UNLOCKING_LEVEL = 4;
    /**
     * Minimum hardening grades differ per form: snakeman 4, boundman 8 and tankman 12.
     */
    public static final Supplier<Integer> MINIMUM_ACTIVE_HARDENING_GRADE_FOR_BOUNDMAN = () -> 8;
    public static final Supplier<Integer> MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN = () -> 4;
    public static final Supplier<Integer> MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN = () -> 12;

    /**
     * Every mastered-gear threshold here is 4. Each is a separate field, so any one can diverge
     * without touching the others.
     */
    public static final int MASTERED_GEAR2_UNLOCKING_LEVEL = 4;
    public static final int MASTERED_GEAR3_UNLOCKING_LEVEL = 4;
    public static final int MASTERED_GEAR4_BOUNDMAN_UNLOCKING_LEVEL = 4;
    public static final int MASTERED_GEAR4_SNAKEMAN_UNLOCKING_LEVEL = 4;
    public static final int MASTERED_GEAR4_TANKMAN_UNLOCKING_LEVEL = 4;
    public static final int MASTERED_GEAR5_UNLOCKING_ABILITY_LEVEL = 4;

    /**
     * Fixed boolean switches exposed as Suppliers. The damage-type tag check is off and the item
     * tag check is on.
     */
    public static final Supplier<Boolean> SHOULD_USE_CAN_HURT_RUBBER_DAMAGE_TYPES_TAG = () -> false;
    public static final Supplier<Boolean> SHOULD_USE_CAN_HURT_RUBBER_ITEM_TAG = () -> true;
    public static final Supplier<Integer> PRECISE_WARP_UNLOCKING_LEVEL = () -> 3;
    public static final Supplier<Integer> WAYPOINT_WARP_UNLOCKING_LEVEL = () -> 5;
    public static final Supplier<Integer> DYNAMIC_WARP_UNLOCKING_LEVEL = () -> 6;
    public static final Supplier<Integer> CLOSE_ENTITIES_WARP_TARGETING_MODE_UNLOCKING_LEVEL = () -> 4;
    public static final Supplier<Integer> INTERACTION_WARP_TARGETING_MODE_UNLOCKING_LEVEL = () -> 5;
    public static final Supplier<Integer> SELF_TARGETING_WARP_UNLOCKING_LEVEL = () -> 7;
    /**
     * Warp distances are per-level factors; the scaling to actual distance happens in the code
     * that reads them.
     */
    public static final Supplier<Integer> SHORT_PRECISE_AND_DYNAMIC_WARP_MAX_DISTANCE_PER_MASTERY_LEVEL = () -> 15;
    public static final Supplier<Integer> WARP_WAYPOINT_MAX_DISTANCE_PER_MASTERY_LEVEL = () -> 80;
    public static final Supplier<Integer> WARP_WAYPOINT_MAX_DISTANCE_PER_ABILITY_LEVEL = () -> 50;
    /**
     * The minimum and maximum totals are only returned here. Nothing in this class clamps a cost
     * between 0.1 and 250.
     */
    public static final Supplier<Double> WARP_ENERGY_COST_PER_CROSSED_BLOCK = () -> 0.1;
    public static final Supplier<Double> MIN_WARP_TOTAL_ENERGY_COST = () -> 0.1;
    public static final Supplier<Double> MAX_WARP_TOTAL_ENERGY_COST = () -> 250D;
    /**
     * Experience chances and bounds for warping come in mastery and ability pairs. Mastery caps at
     * 50 per gain while ability caps at 25.
     */
    public static final Supplier<Double> WARP_PROBABILITY_TO_EARN_MASTERY_EXP_PER_CROSSED_BLOCK = () -> 0.001;
    public static final Supplier<Double> MIN_WARP_MASTERY_EXP_GAIN_PER_CROSSED_BLOCK = () -> 0.05;
    public static final Supplier<Integer> MIN_WARP_MASTERY_EXP_GAIN = () -> 1;
    public static final Supplier<Integer> MAX_WARP_MASTERY_EXP_GAIN = () -> 50;
    public static final Supplier<Double> WARP_PROBABILITY_TO_EARN_ABILITY_EXP_PER_CROSSED_BLOCK = () -> 0.001;
    public static final Supplier<Double> MIN_WARP_ABILITY_EXP_GAIN_PER_CROSSED_BLOCK = () -> 0.01;
    public static final Supplier<Integer> MIN_WARP_ABILITY_EXP_GAIN = () -> 1;
    public static final Supplier<Integer> MAX_WARP_ABILITY_EXP_GAIN = () -> 25;
    /**
     * Fixed at 500 and not read from the config.
     */
    public static final Supplier<Integer> WARP_MAX_ABILITY_LEVEL = () -> 500;
    public static final Supplier<Integer> ELEMENTAL_FORM_UNLOCKING_LEVEL = () -> 3;

    /**
     * Fruit spawning and loss values are config-backed entries returned through the same Supplier
     * interface as the fixed values.
     */
    public static final Supplier<Integer> MAX_COPY_OF_THE_SAME_DEVIL_FRUIT = ServerConfig.SERVER_CONFIG.maxCopyOfTheSameDevilFruit;
    public static final Supplier<Double> PROBABILITY_FOR_A_FRUIT_TO_SPAWN = ServerConfig.SERVER_CONFIG.probabilityForAFruitToSpawn;
    public static final Supplier<Double> PROBABILITY_OF_LOSING_A_FRUIT_ON_DEATH = ServerConfig.SERVER_CONFIG.probabilityOfLosingAFruitOnDeath;

    /**
     * The int literals 10 and 5 widen to float; the two fields hold 10.0F and 5.0F.
     */
    public static final float CHILLED_EFFECT_MAX_HEALTH_PERCENT_BEFORE_FREEZING_VULNERABILITY = 10;
    public static final float CHILLED_EFFECT_ADDITIONAL_MAX_HEALTH_PERCENT_PAST_LEVEL_1 = 5;
    public static final Supplier<Double> DELAYED_DEATH_EFFECT_RATIO_OF_MAX_HEALTH_AS_DAMAGE_PER_SECOND = () -> 0.1;
    /**
     * A primitive compile-time constant, so readers in other classes get true copied in at compile
     * time.
     */
    public static final boolean DELAYED_DEATH_EFFECT_IS_STRONG_HEALING_POTION_CURATIVE_ITEM = true;
    public static final Supplier<Double> PROBABILITY_FOR_A_BUBBLY_CORAL_TO_SPAWN_IN_BURRIED_TREASURE = () -> 0.1;
    public static final Supplier<Double> PROBABILITY_FOR_A_BUBBLY_CORAL_TO_REPLACE_FISHED_TREASURE = () -> 0.15;
    /**
     * Parentheses around the literal change nothing. 1800 seconds is 30 minutes and the maximum,
     * 3600, is one hour.
     */
    public static final Supplier<Integer> BUBBLY_CORAL_MIN_DURATION_IN_SECONDS = () -> (1800);
    public static final Supplier<Integer> BUBBLY_CORAL_MAX_DURATION_IN_SECONDS = () -> (3600);

    /**
     * Both bubble-wrapping tag switches are fixed to true and ignore the config.
     */
    public static final Supplier<Boolean> SHOULD_USE_CAN_BREAK_BUBBLE_WRAPPING_DAMAGE_TYPES_TAG = () -> true;
    public static final Supplier<Boolean> SHOULD_USE_CAN_BREAK_BUBBLE_WRAPPING_ITEM_TAG = () -> true;

    /**
     * Private and empty, so static access is the only way this class is used.
     */
    private ConfigHelper() {
    }

    /**
     * Wraps a supplier in a read-only Set view whose three overridden queries each call
     * source.get(). Every query therefore rebuilds the full set, including the stream, parsing and
     * registry lookups, instead of caching it. Two consecutive queries, such as size then
     * iteration, can see different contents if the config changes in between.
     */
    private static <T> Set<T> liveSet(Supplier<Set<T>> source) {
        // AbstractSet supplies the remaining Set methods from these three. add throws
        // UnsupportedOperationException, and isEmpty, containsAll, equals and hashCode each
        // trigger further rebuilds through size, iterator or contains.
        return new AbstractSet<T>() {
            @Override
            public Iterator<T> iterator() {
                // Iterates over a fresh set built for this call, so an iteration in progress is
                // unaffected by later config edits.
                return source.get().iterator();
            }

            @Override
            public int size() {
                // Counts distinct elements of the rebuilt set, so two config entries naming the
                // same id count as one.
                return source.get().size();
            }

            @Override
            public boolean contains(Object o) {
                // Delegates to the freshly built set, which costs one complete rebuild of every
                // entry for each membership check.
                return source.get().contains(o);
            }
        };
    }
}
