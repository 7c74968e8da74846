/*
 * Declares the mod's server-side settings and builds them into one Forge config spec. A static
 * initializer passes the constructor to a ForgeConfigSpec.Builder, which runs it once and returns
 * both the filled ServerConfig and the built spec, exposed as SERVER_CONFIG and
 * SERVER_CONFIG_SPEC. The constructor first takes one snapshot of the block and entity registry
 * names, which it uses to validate list entries. It then defines each setting with a default from
 * the private constants, grouped by balanced push/pop sections under a top-level "Devil Fruits"
 * section. The public ConfigValue fields are the handles through which current values are read.
 */
package fr.telberio.devilfruits.server.config;

import fr.telberio.devilfruits.common.items.DevilFruit;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.NonNullList;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.Pair;

public class ServerConfig {
    /**
     * Built in the same builder pass as SERVER_CONFIG_SPEC, so each ConfigValue field here points
     * into that spec and no other.
     */
    public static final ServerConfig SERVER_CONFIG;
    /**
     * Carries the section layout, defaults, comments and validators that the constructor recorded,
     * in the same order as the define calls.
     */
    public static final ForgeConfigSpec SERVER_CONFIG_SPEC;

    /**
     * These constants feed the define calls below. The "[Default: ...]" text inside each comment
     * string is typed separately, so changing a constant here does not update the description
     * written into the config file.
     */
    private static final Integer defaultMaxCopyOfTheSameDevilFruit = 1;
    private static final Double defaultProbabilityForAFruitToSpawn = 0.01d;

    private static final Double defaultProbabilityOfLosingAFruitOnDeath = 0.0d;
    /**
     * Default for blacklisted_active_abilities. Its validator accepts any string, so this default
     * never fails validation.
     */
    private static final List<String> defaultBlackListedActiveAbilities = NonNullList.m_122783_("", new String[0]);
    private static final List<String> defaultBlackListedEffectAbilities = NonNullList.m_122783_("", new String[0]);
    private static final List<String> defaultBlackListedTriggerAbilities = NonNullList.m_122783_("", new String[0]);
    /**
     * Shared by two settings, shambles_unmovable_blocks and ice_projectile_immune_blocks, so
     * editing it changes both defaults. Both are validated against possibleBlocks, so every
     * non-empty entry must be a registered block key such as "minecraft:bedrock".
     */
    private static final List<String> defaultUnaffectedByFruitBlocks = NonNullList.m_122783_("", "minecraft:bedrock", "minecraft:barrier", "minecraft:nether_portal", "minecraft:end_portal", "minecraft:end_gateway");
    /**
     * Must fall inside the range given to max_eatable_fruits, which runs from 0 to the number of
     * DevilFruitEnum values.
     */
    private static final Integer defaultMaxEatableFruits = 10;

    private static final Double defaultFallDamagePerBlock = 2D;
    private static final Double defaultMaxFallDamage = 40D;

    /**
     * Default for room_immune_entities, which is checked against possibleEntities rather than
     * against the list built from entity toString values.
     */
    private static final List<String> defaultRoomImmuneEntities = NonNullList.m_122779_();
    private static final Double defaultFirePropulsionDamage = 1D;
    private static final Integer defaultFlameEmperorReleaseCooldownInTicks = 40;
    private static final Double defaultFireFistHitDamage = 10D;
    private static final Double defaultFireFistHealth = 500D;
    private static final Integer defaultFireFistFinalExplosionRadius = 7;
    private static final Double defaultFireFistFinalExplosionFullDamage = 50D;
    private static final Double defaultFireFistFinalExplosionStrength = 300D;
    private static final Integer defaultFireFistRepeatedExplosionRadius = 3;
    private static final Double defaultFireFistRepeatedExplosionFullDamage = 20D;
    private static final Double defaultFireFistRepeatedExplosionStrength = 200D;
    private static final Integer defaultTryToIgniteGroundMaxTickTimer = 100;
    private static final Double defaultIgniteGroundProbability = 0.3D;
    private static final Boolean defaultCanDamageBurnableItems = true;
    private static final Boolean defaultCanDestroyBurnableToACrispItems = true;
    private static final Integer defaultBurnHeldItemsMaxTickTimer = 20;
    private static final Double defaultBurnHeldItemsProbability = 0.1D;
    private static final Double defaultBurnToACrispItemsProbablity = 0.01D;
    private static final Integer defaultBurnHeldItemsDamage = 10;


    private static final Boolean defaultIsThreatenedByFire = true;
    private static final Double defaultColdAuraDamage = 1D;
    private static final Boolean defaultDisableFreezing = false;
    /**
     * Immutable empty list, so freezing_immune_entities starts with no immune entity types.
     */
    private static final List<String> defaultFreezingImmuneEntities = List.of();
    private static final Double defaultColdAuraChilledLevelIncreaseToLvl2Probability = 0.2D;
    private static final Double defaultColdAuraChilledLevelIncreaseToLvl3Probability = 0.05D;
    private static final Integer defaultColdAuraRadius = 5;
    private static final Integer defaultFrostWalkRadius = 3;

    /**
     * Each field is assigned exactly once in the constructor. The live value is read with get(),
     * which returns the value loaded from the file rather than the default constant.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> maxCopyOfTheSameDevilFruit;
    public final ForgeConfigSpec.ConfigValue<Double> probabilityForAFruitToSpawn;
    public final ForgeConfigSpec.ConfigValue<Double> probabilityOfLosingAFruitOnDeath;
    /**
     * Ability blacklists are typed as lists of Strings keyed like "mod_id:ability_key". Their
     * validators accept every entry, so a misspelled key is kept as written.
     */
    public final ConfigValue<List<? extends String>> blacklistedActiveAbilities;
    public final ConfigValue<List<? extends String>> blacklistedEffectAbilities;
    public final ConfigValue<List<? extends String>> blacklistedTriggerAbilities;
    public final ForgeConfigSpec.ConfigValue<Integer> maxEatableFruits;
    public final ForgeConfigSpec.ConfigValue<Double> fallDamagePerBlock;
    public final ForgeConfigSpec.ConfigValue<Double> maxFallDamage;
    public final ConfigValue<List<? extends String>> shamblesUnmovableBlocks;
    public final ConfigValue<List<? extends String>> roomImmuneEntities;
    public final ForgeConfigSpec.ConfigValue<Double> firePropulsionDamage;
    public final ForgeConfigSpec.ConfigValue<Integer> flameEmperorReleaseCooldownInTicks;
    public final ForgeConfigSpec.ConfigValue<Double> fireFistHitDamage;
    public final ForgeConfigSpec.ConfigValue<Double> fireFistHealth;
    public final ForgeConfigSpec.ConfigValue<Integer> fireFistFinalExplosionRadius;
    public final ForgeConfigSpec.ConfigValue<Double> fireFistFinalExplosionFullDamage;
    public final ForgeConfigSpec.ConfigValue<Double> fireFistFinalExplosionStrength;
    public final ForgeConfigSpec.ConfigValue<Integer> fireFistRepeatedExplosionRadius;
    public final ForgeConfigSpec.ConfigValue<Double> fireFistRepeatedExplosionFullDamage;
    public final ForgeConfigSpec.ConfigValue<Double> fireFistRepeatedExplosionStrength;
    public final ForgeConfigSpec.ConfigValue<Integer> tryToIgniteGroundMaxTickTimer;
    public final ForgeConfigSpec.ConfigValue<Double> igniteGroundProbability;
    public final ForgeConfigSpec.ConfigValue<Boolean> canDamageBurnableItems;
    public final ForgeConfigSpec.ConfigValue<Boolean> canDestroyBurnableToACrispItems;
    public final ForgeConfigSpec.ConfigValue<Integer> burnHeldItemsMaxTickTimer;
    public final ForgeConfigSpec.ConfigValue<Double> burnHeldItemsProbability;
    public final ForgeConfigSpec.ConfigValue<Double> burnToACrispItemsProbablity;
    public final ForgeConfigSpec.ConfigValue<Integer> burnHeldItemsDamage;
    public final ForgeConfigSpec.ConfigValue<Boolean> isThreatenedByFire;
    public final ForgeConfigSpec.ConfigValue<Double> coldAuraDamage;
    public final ForgeConfigSpec.ConfigValue<Boolean> disableFreezing;
    public final ConfigValue<List<? extends String>> freezingImmuneEntities;
    public final ForgeConfigSpec.ConfigValue<Double> coldAuraChilledLevelIncreaseToLvl2Probability;
    public final ForgeConfigSpec.ConfigValue<Double> coldAuraChilledLevelIncreaseToLvl3Probability;
    public final ForgeConfigSpec.ConfigValue<Integer> coldAuraRadius;
    public final ForgeConfigSpec.ConfigValue<Integer> frostWalkRadius;
    /**
     * Uses the same default list as shambles_unmovable_blocks and the same block-key validator.
     */
    public final ConfigValue<List<? extends String>> iceProjectileImmuneBlocks;

    // Must run after the defaults above are initialized, since the constructor reads them
    static
    {
        // configure calls ServerConfig::new with a fresh builder and then builds the spec, so the
        // constructor runs exactly once, during class initialization.
        final Pair<ServerConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(ServerConfig::new);
        SERVER_CONFIG = specPair.getLeft();
        SERVER_CONFIG_SPEC = specPair.getRight();
    }

    /**
     * Runs during class initialization. The order of the define calls sets the order of keys in
     * the file, and each push must be matched by a pop so later keys land in the right section.
     */
    public ServerConfig(ForgeConfigSpec.Builder builderIn) {

        // Turns "entity.mod_id.name" into "mod_id:name"
        List<String> existingEntityTypesAsString = ForgeRegistries.ENTITY_TYPES.getValues()
                .stream().map( (EntityType) -> EntityType.toString().substring(7).replace(".", ":"))
                .collect(Collectors.toList());

        // Registry keys as "namespace:path" strings. The list is captured once, so a block
        // registered after this constructor runs is not in it and fails the validators that use
        // it.
        List<String> possibleBlocks = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getValues()
                .stream().map( (block) -> ForgeRegistries.BLOCKS.getKey(block).toString())
                .collect(Collectors.toList());

        // Built from registry keys, not from toString like the list above. room_immune_entities
        // validates against this list, while freezing_immune_entities uses the other.
        List<String> possibleEntities = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValues()
                .stream().map( (entityType) -> ForgeRegistries.ENTITY_TYPES.getKey(entityType).toString())
                .collect(Collectors.toList());

        // Opens the outer section that stays open until the final pop, so every key below is
        // nested under "Devil Fruits".
        builderIn.push("Devil Fruits");

        // Defined with define rather than defineInRange, so the spec does not limit this
        // probability to 0 to 1. With the 0.0 default, no fruit is lost on death.
        this.probabilityOfLosingAFruitOnDeath = builderIn
                .comment("Sets the probability of losing a devil fruit for a devil fruit user uppon their death. " +
                        "If the devil fruit user possess several devil fruits, each of them have an individual probability of being lost. " +
                        "A lost devil fruit can generate again in a new loot. [Default: 0.0]")
                .define("probability_of_losing_a_fruit_on_death", defaultProbabilityOfLosingAFruitOnDeath);

        // Sub-section for spawning settings, closed again before the blacklists.
        builderIn.push("Devil Fruits Spawning");

        this.maxCopyOfTheSameDevilFruit = builderIn
                .comment("Sets the maximum amount of copy of one same devil fruit that can be generated. This value can also be changed in game by using a command. [Default: 1]")
                .define("max_copy_of_the_same_devil_fruit", defaultMaxCopyOfTheSameDevilFruit);

        // The only probability here checked by the spec: values outside 0.0 to 1.0 are rejected by
        // defineInRange.
        this.probabilityForAFruitToSpawn = builderIn
                .comment("Sets the probability for a devil fruit to spawn during a loot generation, though a devil fruit still need to be available to spawn. " +
                        "This value need to be between 0.0 (no fruit will spawn) and 1.0 (a fruit will always spawn if one is available). This value can be changed in game by using a command." +
                        " [Default: 0.01]")
                .defineInRange("probability_for_a_fruit_to_spawn", defaultProbabilityForAFruitToSpawn, 0.0d, 1d);

        // Returns to "Devil Fruits" so the blacklists become a sibling section and not a child of
        // spawning.
        builderIn.pop();

        builderIn.push("Blacklisted Abilities");

        // The validator returns true for every entry, so the spec checks only the list shape, not
        // that the ability keys exist.
        this.blacklistedActiveAbilities = builderIn
                .comment("Sets the list of active abilities that will never be given to devil fruit user, and thus will not be obtainable " +
                        "without commands. The format is: [\"mod_id:ability_key_1\", \"mod_id:ability_key_2\"]." +
                        " If for example you wish to disable the room active ability this option will be set to: [\"devilfruits:room\"]." +
                        " Using the \"/speedscore abilities active [target] add\" command suggest every existing abilities, so if you search for a specific one " +
                        "you can look through the suggested list.")
                .defineList("blacklisted_active_abilities", defaultBlackListedActiveAbilities, (entry) -> true);

        this.blacklistedEffectAbilities = builderIn
                .comment("Sets the list effect abilities that will never be given to devil fruit user, and thus will not be obtainable " +
                        "without commands. The format is: [\"mod_id:ability_key_1\", \"mod_id:ability_key_2\"]." +
                        " If for example you wish to disable the phoenix second chance effect ability this option will be set to: [\"devilfruits:phoenix_seconde_chance\"]." +
                        " Using the \"/speedscore abilities effect [target] add\" command suggest every existing abilities, so if you search for a specific one " +
                        "you can look through the suggested list.")
                .defineList("blacklisted_effect_abilities", defaultBlackListedEffectAbilities, (entry) -> true);

        this.blacklistedTriggerAbilities = builderIn
                .comment("Sets the list of trigger abilities that never not be given to devil fruit user, and thus will not be obtainable " +
                        "without commands. The format is: [\"mod_id:ability_key_1\", \"mod_id:ability_key_2\"]." +
                        " If for example you wish to disable the hybrid elephant belly slam trigger ability this option will be set to: [\"devilfruits:hybrid_elephant_belly_slam\"]." +
                        " Using the \"/speedscore abilities trigger [target] add\" command suggest every existing abilities, so if you search for a specific one " +
                        "you can look through the suggested list.")
                .defineList("blacklisted_trigger_abilities", defaultBlackListedTriggerAbilities, (entry) -> true);

        // Closes the blacklists, so max_eatable_fruits lives directly in "Devil Fruits".
        builderIn.pop();

        // The upper bound follows the enum's length, so adding fruits widens the range. Example:
        // with 12 enum values, a stored 15 is outside 0 to 12 and is not accepted.
        this.maxEatableFruits = builderIn
                .comment("Sets the max number of devil fruit that an ability user can possess. This does not affect the side effect of eating more than one in survival. [Default : 10]")
                .defineInRange("max_eatable_fruits", defaultMaxEatableFruits, 0, DevilFruit.DevilFruitEnum.getValues().length);

        // Sub-section holding the two fall-damage settings, neither of which is range-checked.
        builderIn.push("Kilo Kilo Fruit");

        this.fallDamagePerBlock = builderIn
                .comment("Sets the damage that the falling user of the Kilo Kilo no mi do to a hit target, per fell block. " +
                        "This value is multiplied by both the fallen distance (in blocks) and a ratio that get bigger the heavier the user is. [Default: 2]")
                .define("fall_damage_per_block", defaultFallDamagePerBlock);

        // Defined with plain define, so a stored value smaller than fall_damage_per_block or
        // negative is not rejected by the spec.
        this.maxFallDamage = builderIn
                .comment("Sets the maximum amount of damage that can be applied by the falling user of the Kilo Kilo no mi to a hit target. " +
                        "Regardless of the weight of the user, or the falling distance, this will be the maximum value. [Default: 40]")
                .define("max_fall_damage", defaultMaxFallDamage);

        builderIn.pop();

        // Sub-section for the Op-Op Fruit's two lists, both validated against registry snapshots
        // taken above.
        builderIn.push("Op-Op Fruit");

        // Two strings are passed to comment, so the file comment spans two lines. Each entry must
        // appear in possibleEntities, for example "minecraft:warden".
        this.roomImmuneEntities = builderIn
                .comment(
                        "Sets the list of entities that shouldn't be affected by the Room manipulative abilities (such as Shambles). " +
                        "The format is as follows : [ \"mod_id:entity_name\", \"mod_id:other_entity_name\" ].",
                        "So for example, if you wish to prevent wardens from being affected you'll have to put \"minecraft:warden\" in the list."
                )
                .defineList("room_immune_entities", defaultRoomImmuneEntities, (entry) -> possibleEntities.contains(entry));

        // Entries not in possibleBlocks fail validation, so a block key must be spelled exactly as
        // its registry key.
        this.shamblesUnmovableBlocks = builderIn
                .comment(
                        "Sets the list of blocks that shouldn't be movable by the Shambles ability of the Op-Op Fruit. " +
                        "The format is as follows : [ \"mod_id:block_name\", \"mod_id:other_block_name\" ].",
                        "So for example, if you with to prevent bedrock from being movable you'll have to put \"minecraft:bedrock\" in the list." +
                        " [Default: [\"minecraft:bedrock\", \"minecraft:barrier\", \"minecraft:nether_portal\", \"minecraft:end_portal\", \"minecraft:end_gateway\"]]"
                )
                .defineList("shambles_unmovable_blocks", defaultUnaffectedByFruitBlocks, (entry) -> possibleBlocks.contains(entry));

        // Closes "Op-Op Fruit" before opening the Flame-Flame section.
        builderIn.pop();

        // Stays open across the nested "Fire Fist" and "Fire Form" sections until the pop after
        // Fire Form.
        builderIn.push("Flame-Flame Fruit");

        this.firePropulsionDamage = builderIn
                .comment("Sets the amount of damage that entities affected by the fire propulsion of the Flame-Flame Fruit user will take. [Default: 1]")
                .define("fire_propulsion_damage", defaultFirePropulsionDamage);

        // Measured in ticks, so the default 40 is 2 seconds at 20 ticks per second.
        this.flameEmperorReleaseCooldownInTicks = builderIn
                .comment("Sets the amount of tick (20 ticks is 1 second) that should be applied as cooldown for the flame emperor ability once the user " +
                        "released the giant fire ball from their control. This is not the ability cooldown but the cooldown before the user can take back the control of their giant fire ball. " +
                        " [Default: 40]")
                .define("flame_emperor_release_cooldown_in_ticks", defaultFlameEmperorReleaseCooldownInTicks);

        // Nested inside "Flame-Flame Fruit", so these keys sit under Devil Fruits, then
        // Flame-Flame Fruit, then Fire Fist.
        builderIn.push("Fire Fist");

        this.fireFistHitDamage = builderIn
                .comment("Sets the damage that an entity in direct contact with a fire fist will take. [Default: 10]")
                .define("fire_fist_hit_damage", defaultFireFistHitDamage);

        this.fireFistHealth = builderIn
                .comment("Sets the amount of damage the fire fist has to take before dissipating. The fire fist takes damage when hitting blocks, with the block explosion resistance being used as damage. " +
                        " [Default: 500]")
                .define("fire_fist_health", defaultFireFistHealth);

        // Radius values are plain Integers from define, with no lower bound set by the spec.
        this.fireFistFinalExplosionRadius = builderIn
                .comment("Sets the radius, in blocks, of fire fists final explosion. [Default: 7]")
                .define("fire_fist_final_explosion_radius", defaultFireFistFinalExplosionRadius);

        this.fireFistFinalExplosionFullDamage = builderIn
                .comment("Sets the full damage of the final explosion. The amount of damage is decreased the further from the center the affected entities are. [Default: 50]")
                .define("fire_fist_final_explosion_full_damage", defaultFireFistFinalExplosionFullDamage);

        this.fireFistFinalExplosionStrength = builderIn
                .comment("Sets the strength of the final explosion. " +
                        "Blocks require strength to be broken by an explosion. " +
                        "Additionally, each destroyed block decreases, with their explosion resistance, the strength of one ray of the explosion. [Default: 300]")
                .define("fire_fist_final_explosion_strength", defaultFireFistFinalExplosionStrength);

        // The repeated-explosion settings mirror the final-explosion ones, and their defaults are
        // smaller: radius 3 against 7, damage 20 against 50, strength 200 against 300.
        this.fireFistRepeatedExplosionRadius = builderIn
                .comment("Sets the radius of the repeated explosion that happen when the fire fist hit something but has still enough health to no dissipate. [Default: 3]")
                .define("fire_fist_repeated_explosion_radius", defaultFireFistRepeatedExplosionRadius);

        this.fireFistRepeatedExplosionFullDamage = builderIn
                .comment("Sets the full damage of the repeated explosion that happen when the fire fist hit something but has still enough health to no dissipate. " +
                        "The amount of damage is decreased the further from the center the affected entities are. [Default: 20]")
                .define("fire_fist_repeated_explosion_full_damage", defaultFireFistRepeatedExplosionFullDamage);

        this.fireFistRepeatedExplosionStrength = builderIn
                .comment("Sets the strength of the repeated explosion that happen when the fire fist hit something but has still enough health to no dissipate. " +
                        "Blocks require strength to be broken by an explosion. " +
                        "Additionally, each destroyed block decreases, with their explosion resistance, the strength of one ray of the explosion. [Default: 200]")
                .define("fire_fist_repeated_explosion_strength", defaultFireFistRepeatedExplosionStrength);

        // Leaves "Fire Fist" and returns to "Flame-Flame Fruit", so Fire Form becomes a sibling of
        // Fire Fist.
        builderIn.pop();

        builderIn.push("Fire Form");

        // Default 100 ticks is 5 seconds at 20 ticks per second.
        this.tryToIgniteGroundMaxTickTimer = builderIn
                .comment("Sets how many ticks (20 ticks is 1 second) must pass before the Fire Form try to ignite the ground under its user. [Default: 100]")
                .define("try_to_ignite_ground_max_tick_timer", defaultTryToIgniteGroundMaxTickTimer);

        // Not range-checked, so a stored value above 1.0 or below 0.0 is kept by the spec.
        this.igniteGroundProbability = builderIn
                .comment("Sets the probability that the ground under the user of the Fire Form is ignited once the ignite ground timer has reached its limit. [Default: 0.3]")
                .define("ignite_ground_probability", defaultIgniteGroundProbability);

        this.canDamageBurnableItems = builderIn
                .comment("Sets whether items possessing the \"can_burn\" tag can be damaged. [Default: true]")
                .define("can_damage_burnable_items", defaultCanDamageBurnableItems);

        this.canDestroyBurnableToACrispItems = builderIn
                .comment("Sets whether items possessing the \"can_burn_to_a_crisp\" tag can be destroyed. [Default: true]")
                .define("can_destroy_burnable_to_a_crisp_items", defaultCanDestroyBurnableToACrispItems);

        // Default 20 ticks is 1 second, a shorter cycle than the 100-tick ground-ignition timer.
        this.burnHeldItemsMaxTickTimer = builderIn
                .comment("Sets how many ticks (20 ticks is 1 second) must pass before the Fire Form try to burn what the ability user is holding or wearing. [Default: 20]")
                .define("burn_held_items_max_tick_timer", defaultBurnHeldItemsMaxTickTimer);

        this.burnHeldItemsProbability = builderIn
                .comment("Sets the probability that the held and worn items of the user will be burnt by the Fire Form once the timer has reached its limit. [Default: 0.1]")
                .define("burn_held_items_probability", defaultBurnHeldItemsProbability);

        this.burnHeldItemsDamage = builderIn
                .comment("Sets the amount of damage that should be applied to items burnt by the Fire Form. [Default: 10]")
                .define("burn_held_items_damage", defaultBurnHeldItemsDamage);

        // Defined after burn_held_items_damage, so it appears after that key in the file even
        // though its field is declared before it.
        this.burnToACrispItemsProbablity = builderIn
                .comment("Sets the probability that the held and worn items of the user that can be destroyed will be destroyed by the Fire Form once the timer has reached its limit. [Default: 0.01]")
                .define("burn_to_a_crisp_items_probability", defaultBurnToACrispItemsProbablity);

        // Closes "Fire Form" only; the Flame-Flame section is still open.
        builderIn.pop();

        // Closes "Flame-Flame Fruit" and returns to "Devil Fruits" before the Chilly-Chilly
        // section.
        builderIn.pop();

        // A sibling of the other fruit sections, nested under "Devil Fruits".
        builderIn.push("Chilly-Chilly Fruit");

        this.isThreatenedByFire = builderIn
                .comment("Sets whether the user of the Chilly-Chilly Fruit can be hurt by fire based damage (such as lava or fireballs). [Default: true]")
                .define("is_threatened_by_fire", defaultIsThreatenedByFire);

        this.coldAuraDamage = builderIn
                .comment("Sets the amount of damage that entities affected by the Ice Form cold aura will take. [Default: 1]")
                .define("cold_aura_damage", defaultColdAuraDamage);

        this.disableFreezing = builderIn
                .comment("Sets whether the ability to freeze entities and turn them into ice statue should be disabled or not. [Default: false]")
                .define("disable_freezing", defaultDisableFreezing);

        // Validated against the toString-derived entity list rather than possibleEntities, so an
        // entry must match the form produced by that substring-and-replace step.
        this.freezingImmuneEntities = builderIn
                .comment("Sets the list of entities that cannot be frozen and turned into ice statues. The format is as follows : [ \"mod_id:entity_type\", \"mod_id:other_entity_type\" ]." +
                         "\", \"So for example, if you wish to prevent wardens from being affected you'll have to put \"minecraft:wardens\" in the list [Default: []]")
                .defineList("freezing_immune_entities", defaultFreezingImmuneEntities, (entry) -> existingEntityTypesAsString.contains(entry));

        // The level-2 and level-3 chances are separate and not range-checked. Their defaults are
        // 0.2 and 0.05.
        this.coldAuraChilledLevelIncreaseToLvl2Probability = builderIn
                .comment("Sets the probability that entities affected by the Ice Form cold aura will get their chilled effect level, only if they already have it at level 1, increased at level 2. [Default: 0.2]")
                .define("cold_aura_chilled_level_increase_to_level2_probability", defaultColdAuraChilledLevelIncreaseToLvl2Probability);

        this.coldAuraChilledLevelIncreaseToLvl3Probability = builderIn
                .comment("Sets the probability that entities affected by the Ice Form cold aura will get their chilled effect level, only if they already have it at level 2, increased at level 3. [Default: 0.05]")
                .define("cold_aura_chilled_level_increase_to_level3_probability", defaultColdAuraChilledLevelIncreaseToLvl3Probability);

        // Defaults to 5 blocks, larger than the 3-block frost walk radius below. Both are
        // unbounded Integers.
        this.coldAuraRadius = builderIn
                .comment("Sets the radius of effect, in blocks, of the cold aura emited by the Ice Form ability. It affects the radius of effect when freezing water and when affecting an entity. [Default: 5]")
                .define("cold_aura_radius", defaultColdAuraRadius);

        this.frostWalkRadius = builderIn
                .comment("Sets the radius of effect, in blocks, of the cold aura emited by the Frost Walk ability. It affects the radius of effect when freezing water. [Default: 3]")
                .define("frost_walk_radius", defaultFrostWalkRadius);


        // Blocks are checked against the same possibleBlocks snapshot as
        // shambles_unmovable_blocks.
        this.iceProjectileImmuneBlocks = builderIn
                .comment(
                        "Sets the list of blocks that should be immune to the ice projectiles impact and freezing effect of the Chilly-Chilly Fruit. " +
                        "The format is as follows : [ \"mod_id:block_name\", \"mod_id:other_block_name\" ].",
                        "So for example, if you wish to prevent bedrock from being affected you'll have to put \"minecraft:bedrock\" in the list." +
                        " [Default: [\"minecraft:bedrock\", \"minecraft:barrier\", \"minecraft:nether_portal\", \"minecraft:end_portal\", \"minecraft:end_gateway\"]]"
                )
                .defineList("ice_projectile_immune_blocks", defaultUnaffectedByFruitBlocks, (entry) -> possibleBlocks.contains(entry));

        // Closes "Chilly-Chilly Fruit".
        builderIn.pop();
        // Closes "Devil Fruits", leaving the builder at its root so configure can build a spec
        // whose sections are all closed.
        builderIn.pop();
    }
}
