/*
 * Builds the mod's language-file entries for Forge data generation. The constructor passes the
 * output, mod id and locale to LanguageProvider, and addTranslations records key and text pairs
 * through the inherited add overloads. For fruits, items, entities and mob effects, the keys come
 * from the registered objects themselves, so those registries must be filled before generation
 * runs. Every other key is a literal string, and any code that shows it must build the same
 * spelling. A three-argument overload pairs each fruit's item name with a description key under a
 * shared prefix. The four private helpers called at the end add the ability customization texts
 * into the same map, where a repeated key makes the whole generation run fail.
 */
package fr.telberio.devilfruits.common.data_providers;

import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

/**
 * Subclass of Forge's LanguageProvider that keeps no fields of its own. Everything it produces
 * goes into the parent's key/text map, which addTranslations fills and the parent then writes as a
 * JSON language file for the given locale. The texts are English, but the locale comes from the
 * caller, so whatever locale string is passed decides which file name these English texts are
 * written under.
 */
public class DevilFruitsEnglishLanguageProvider extends LanguageProvider
{
    /**
     * Passes all three arguments straight to LanguageProvider. outputIn decides where the
     * generated pack is written, modidIn the asset namespace folder, and localeIn the file name;
     * for example, a locale of en_us produces en_us.json in that mod's lang folder. Nothing is
     * recorded here, because entries are only added later, when the generator calls
     * addTranslations.
     */
    public DevilFruitsEnglishLanguageProvider(PackOutput outputIn, String modidIn, String localeIn)
    {
        super(outputIn, modidIn, localeIn);
    }

    /**
     * Records two entries per fruit in one call. It cannot be confused with the inherited
     * add(String, String), because it takes three parameters, so a call with a DevilFruitEnum
     * constant and two strings always lands here. Both keys depend on what the enum returns for
     * that constant: the name key comes from its item, and the description key from its registry
     * name.
     */
    public void add(DevilFruit.DevilFruitEnum fruitIn, String nameIn, String descIn)
    {
        // Delegates to the inherited add(Item, String), whose key is the item's description id
        // (item.<namespace>.<path> for a registered item). The name therefore shows wherever the
        // game displays that item. getItem must return the registered instance, so that its
        // description id is the one the game looks up.
        this.add(fruitIn.getItem(), nameIn);
        // The description key is the fixed prefix followed directly by the fruit's registry name,
        // with no separator added here. A registry name such as kilo_kilo_no_mi would give
        // devilfruits.devil_fruit_description.kilo_kilo_no_mi. Any code that reads a description
        // must build the same prefix, and the unknown fruit's description entry is written by hand
        // with this exact prefix for the same reason.
        this.add("devilfruits.devil_fruit_description." + fruitIn.getRegistryName(), descIn);
    }

    /**
     * Called by the inherited data-generation run to fill the translation map before it is
     * written. The order of calls has no effect on lookups, because entries go into a map. What
     * matters is that no key appears twice: LanguageProvider throws an IllegalStateException on a
     * duplicate key, and the generation run then fails. The four helper calls at the end run
     * inside this same call, after every other section.
     */
    @Override
    protected void addTranslations()
    {
        //---- Devil fruits Definition
        this.add("item.devilfruits.unknown_fruit", "Strange Fruit");

        // Written as a literal because the unknown fruit does not go through the DevilFruitEnum
        // overload. The key uses the same devilfruits.devil_fruit_description. prefix that the
        // overload builds, so a lookup of that prefix plus unknown_fruit finds it. The matching
        // item name is the literal key item.devilfruits.unknown_fruit. It only names an item whose
        // description id is exactly that: an item registered as unknown_fruit in the devilfruits
        // namespace.
        this.add("devilfruits.devil_fruit_description.unknown_fruit", "This strange fruit is unknown");

        // Every fruit call from here on goes through the three-argument overload and produces one
        // item name entry and one description entry. A fruit constant with no call here shows its
        // raw keys in game. The long descriptions are split with + only to keep lines short. The
        // concatenation adds no spaces, so each space must sit inside one of the pieces, at the
        // end of one piece or the start of the next.
        this.add(DevilFruit.DevilFruitEnum.KILO_KILO_NO_MI, "Kilo Kilo Fruit", "The Kilo Kilo Fruit allows its " +
                "user to manipulate their own weight. A moment they can be as light as a feather while the next one " +
                "they are heavier than an anvil.");

        this.add(DevilFruit.DevilFruitEnum.BOMU_BOMU_NO_MI, "Boom-Boom Fruit", "The Boom-Boom Fruit allows " +
                " its user to make explode any part of their body. Their body, now able to bear any kind of " +
                "explosion, seems to be very fond of explosion, in a gustation sense.");

        // The \" escapes put literal quotation marks around Room in the shown text. Java turns
        // them into plain quote characters at compile time, and the JSON writer escapes them again
        // when it writes the generated file, so they survive into the language file as quotation
        // marks.
        this.add(DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI, "Op-Op Fruit", "The Op-Op Fruit grants its " +
                "user the extraordinary ability to create a spherical \"Room\" where they can manipulate objects and" +
                " people within the defined area, effectively granting them surgical precision over anything within " +
                "that space.");

        this.add(DevilFruit.DevilFruitEnum.SUKE_SUKE_NO_MI, "Clear-Clear Fruit", "The Clear-Clear Fruit " +
                "grants its user the ability to turn themselves or targets around them completly invisible. Thus " +
                "giving them the ability to escape from any being depending on their ability to see.");

        this.add(DevilFruit.DevilFruitEnum.KIRA_KIRA_NO_MI, "Twinkle-Twinkle Fruit", "The Twinkle-Twinkle " +
                "Fruit grants its user the ability to turn their body into diamond. Thus allowing them to become " +
                "heavier and harder, even though diamond joins can make it hard to move.");

        // Model variants are separate enum constants, so each variant gets its own item name key
        // and its own description key, even when several share a base fruit name. The display name
        // carries the model suffix, which is the only thing that tells these items apart in a
        // tooltip, because the key itself is never shown.
        this.add(DevilFruit.DevilFruitEnum.INU_INU_NO_MI_WOLF, "Mutt-Mutt Fruit - Model: Wolf", "The " +
                "Mutt-Mutt Fruit - Model: Wolf grants its user the ability to transform into a wolf, an apex predator" +
                ".");

        this.add(DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS, "Dinosaur-Dinosaur Fruit - Model" +
                ": Triceratops", "The Dinosaur-Dinosaur Fruit - Model: Triceratops grants its user the ability to " +
                "transform into a triceratops, an ancient and extinct dinosaur known for its habit to hunt through " +
                "the skies.");

        this.add(DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT, "Eleph-Eleph Fruit", "The Eleph-Eleph " +
                "Fruit grants its user the ability to transform into an elephant, one of the heaviest animal.");

        this.add(DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX, "Bird-Bird Fruit - Model: " +
                "Phoenix", "The Bird-Bird Fruit - Model: Phoenix grants its user the ability to transform into a " +
                "majestic phoenix, a mythical bird possessing an absurd regeneration thank to their blue fire of " +
                "revival.");

        this.add(DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI, "Glint-Glint Fruit", "The Glint-Glint Fruit" +
                " makes its user a light human. Now able to create and control light itself, the user is also able " +
                "to transform their body into light, granting them a high speed. Though this kind of high speed can" +
                " be quite exhausting for a regular human.");

        this.add(DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI, "Rumble-Rumble Fruit", "The Rumble-Rumble" +
                " Fruit makes its user a lightning human. Now able to create and control lightnings and " +
                "electricity, the user is also able to become a living lightning. Thus making them a dangerous " +
                "force of nature.");

        this.add(DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI, "Flame-Flame Fruit", "The Flame-Flame Fruit" +
                " makes its user a flame human. Now able to create and control fire, the user is also able to become" +
                " a living flame. Thus making them a dangerous force of nature able to unleash an absurd heat " +
                "at will.");

        this.add(DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI, "Chilly-Chilly Fruit", "The Chilly-Chilly" +
                " Fruit makes its user an ice human. Now able to create and control ice, the user is also able to " +
                "become living ice. Thus making them a dangerous force of nature able to unleash an absurd cold " +
                "at will.");

        this.add(DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI, "Gum-Gum Fruit", "The Gum-Gum Fruit makes " +
                "its user a rubber human. Now completly made of rubber, the user can stretch each part of their " +
                "body an be immune to most blunt damage. Thus making them an unpredictable and silly fighter.");

        // Last fruit entry. Each fruit constant that should have a name and description needs
        // exactly one call in this run of calls. A second call for the same constant would repeat
        // both of its keys and stop generation with the duplicate-key exception.
        this.add(DevilFruit.DevilFruitEnum.WAPU_WAPU_NO_MI, "Warp-Warp Fruit", "The Warp-Warp Fruit" +
                " grants its user the ability to teleport at will.");

        //---- Entities ----

        this.add(EntitiesRegistry.HYBRID_WOLF.get(), "Hybrid Wolf");
        // Entity names go through add(EntityType, String), whose key is each type's description id
        // (entity.<namespace>.<path>). Each RegistryObject.get() requires the type to be
        // registered already, which holds during data generation; calling get() before
        // registration throws. The hybrid and full-form types are separate registry objects, so
        // each needs its own entry even when the display texts are close.
        this.add(EntitiesRegistry.WOLF.get(), "Wolf");
        this.add(EntitiesRegistry.TRICERATOPS.get(), "Triceratops");
        this.add(EntitiesRegistry.HYBRID_TRICERATOPS.get(), "Hybrid Triceratops");
        this.add(EntitiesRegistry.ELEPHANT.get(), "Elephant");
        this.add(EntitiesRegistry.HYBRID_ELEPHANT.get(), "Hybrid Elephant");
        this.add(EntitiesRegistry.PHOENIX.get(), "Phoenix");
        // PHOENIX_INSTINCT is also named as an ability item further down, with the same text. The
        // two do not clash, because the entity key starts with entity. and the item key with
        // item., so they are different entries in the map.
        this.add(EntitiesRegistry.PHOENIX_INSTINCT.get(), "Phoenix Instinct");

        this.add(EntitiesRegistry.ALLOSAURUS.get(), "Allosaurus");

        this.add(EntitiesRegistry.THUNDER_GOD.get(), "Thunder God");

        this.add(EntitiesRegistry.BOUNDMAN.get(), "Boundman");

        // LIGHT_SPHERE and LIGHT_CLOUD show the same text. LanguageProvider only rejects repeated
        // keys, never repeated values, so any number of types may share a display name as long as
        // their description ids differ.
        this.add(EntitiesRegistry.LIGHT_SPHERE.get(), "Light");
        this.add(EntitiesRegistry.LIGHT_CLOUD.get(), "Light");

        this.add(EntitiesRegistry.FROZEN_ENTITY.get(), "Frozen Entity");

        // HEART_ENTITY and ROTTEN_HEART_ENTITY have item counterparts, HEART_ITEM and
        // ROTTEN_HEART_ITEM, named further down with the same words. The entity. and item.
        // prefixes keep the four keys apart.
        this.add(EntitiesRegistry.HEART_ENTITY.get(), "Heart");
        this.add(EntitiesRegistry.ROTTEN_HEART_ENTITY.get(), "Rotten Heart");

        // Several of these entity names (LIGHT_BEAM, LIGHT_JEWEL, LIGHTNING_BEAST,
        // THUNDER_WELCOME, FIRE_BALL, FIRE_FIST, THROWN_FLAME_LANCE) repeat words used by ability
        // items or plain items below. That is allowed for the same reason: the keys live under
        // different prefixes.
        this.add(EntitiesRegistry.FLUID_PROJECTILE.get(), "Fluid Projectile");
        this.add(EntitiesRegistry.BLUEBIRD_FIRE_BALL.get(), "Bluebird");
        this.add(EntitiesRegistry.LIGHT_BEAM.get(), "Light Beam");
        this.add(EntitiesRegistry.LIGHT_JEWEL.get(), "Light Jewel");
        this.add(EntitiesRegistry.LIGHTNING_BEAST.get(), "Lightning Beast");
        this.add(EntitiesRegistry.THUNDER_WELCOME.get(), "Thunder Welcome");
        this.add(EntitiesRegistry.FIRE_BALL.get(), "Fire Ball");
        this.add(EntitiesRegistry.FIRE_FIST.get(), "Fire Fist");
        this.add(EntitiesRegistry.FIRE_BULLET.get(), "Fire Bullet");
        this.add(EntitiesRegistry.THROWN_FLAME_LANCE.get(), "Flame Lance");

        // The display texts here are shorter than the field names, for example Room for
        // ROOM_EFFECT. The shown text is only what is written in the second argument; the field
        // name has no influence on it.
        this.add(EntitiesRegistry.ROOM_EFFECT.get(), "Room");
        this.add(EntitiesRegistry.EL_THOR_EFFECT.get(), "El Thor");

        //---- Mob Effects ----

        this.add(MobEffectsRegistry.COVERED_IN_SPIT.get(), "Covered in Spit");
        // Mob effect names go through add(MobEffect, String), whose key is the effect's
        // description id (effect.<namespace>.<path>). This is the name the game shows for an
        // active effect. COVERED_IN_SPIT, just above, shares the segment covered_in_spit with the
        // potion keys in the custom potion section. Those potion keys are built separately by
        // vanilla from the potion's name, so each one needs its own entry.
        this.add(MobEffectsRegistry.ELECTRIFIED.get(), "Electrified");
        this.add(MobEffectsRegistry.CHILLED.get(), "Chilled");

        this.add(MobEffectsRegistry.DELAYED_DEATH.get(), "Delayed Death");

        this.add(MobEffectsRegistry.HEARTLESS.get(), "Heartless");
        this.add(MobEffectsRegistry.SHRINKED.get(), "Shrinked");

        this.add(MobEffectsRegistry.BUBBLE_WRAPPED.get(), "Bubble Wrapped");

        //---- Death Messages ----

        this.add("death.attack.electric_shock_by", "%1$s was electrified to death by %2$s");
        // Death message keys follow vanilla's death.attack.<message id> scheme: %1$s receives the
        // dying entity's display name and %2$s the other entity's. When no entity is credited with
        // the kill, vanilla uses the plain key, which is why this one has only %1$s. The .player
        // variant on the next line is used when a kill-credit entity exists, and it adds that
        // entity as %2$s. electric_shock_by, just above, is a separate message id that always
        // names a second entity.
        this.add("death.attack.electric_shock", "%1$s was electrified to death");
        this.add("death.attack.electric_shock.player", "%1$s was electrified to death whilst trying to escape %2$s");

        // burn_by is a message id of its own, and its text always names a second entity as %2$s.
        // It therefore fits only damage that carries a responsible entity, and it has no plain or
        // .player companion in this section.
        this.add("death.attack.burn_by", "%1$s was burned to death by %2$s");

        // internal and internal.player form the same plain/.player pair as electric_shock. The
        // plain text takes only the victim as %1$s, and the .player text adds the credited entity
        // as %2$s. The 's is attached directly to the placeholder, so it follows whatever name is
        // passed.
        this.add("death.attack.internal", "%1$s's body collapsed from the inside");
        this.add("death.attack.internal.player", "%1$s's body collapsed from the inside whilst trying to escape %2$s");

        //---- Items ----

        //-- Descriptions --
        this.add("item.devilfruits.desc.hold_shift", "Hold <SHIFT> to see the description of this item.");
        // Tooltip keys share the prefix item.devilfruits.desc. and are looked up by literal
        // string, not through an item's description id, so the code that builds each tooltip must
        // use exactly these names. The ice statue, heart and rotten heart texts come in plain and
        // named pairs. The plain text takes the creature type as %1$s; the named text takes the
        // same type plus the creature's custom name as %2$s.
        this.add("item.devilfruits.desc.ice_statue", "This is the ice statue of a %1$s.");
        this.add("item.devilfruits.desc.named_ice_statue", "This is the ice statue of the %1$s named %2$s.");
        this.add("item.devilfruits.desc.heart", "This is the beating heart of a %1$s.");
        this.add("item.devilfruits.desc.named_heart", "This is the beating heart of the %1$s named %2$s.");
        this.add("item.devilfruits.desc.rotten_heart", "This is the dead rotten heart of a %1$s.");
        this.add("item.devilfruits.desc.named_rotten_heart", "This is the dead rotten heart of the %1$s named %2$s.");
        // Unlike its siblings, this variant has no placeholder, so it can be shown without any
        // arguments. Minecraft's translated text ignores arguments that the stored string never
        // references.
        this.add("item.devilfruits.desc.unknown_rotten_heart", "This is the dead rotten heart of an unknown creature.");
        // %1$s receives the remaining charge count, and the full stop after it is part of the
        // stored text; for example, an argument of 3 renders Remaining charges: 3. The guide text
        // on the next line has no placeholders and needs no arguments.
        this.add("item.devilfruits.desc.bubbly_coral", "Remaining charges: %1$s.");
        this.add("item.devilfruits.desc.bubbly_coral_guide", "Can be applied to both the user (regular use) and another entity (crouching use).");

        //-- Items List --
        this.add(ItemsRegistry.LIGHT_SWORD_ITEM.get(), "Light Sword");
        // Plain item names go through add(Item, String), keyed by item.<namespace>.<path>.
        // LIGHT_JEWEL_ITEM, FIRE_BULLET_ITEM and FLAME_LANCE_ITEM name items whose entity
        // counterparts were named above under entity. keys, and each registry object gets its own
        // entry.
        this.add(ItemsRegistry.LIGHT_JEWEL_ITEM.get(), "Light Jewel");
        this.add(ItemsRegistry.FIRE_BULLET_ITEM.get(), "Fire Bullet");
        this.add(ItemsRegistry.FLAME_LANCE_ITEM.get(), "Flame Lance");

        // This item name holds a placeholder, so the code that builds the statue's displayed name
        // must pass one argument to fill %1$s. An argument of Zombie, for example, renders Ice
        // Statue [Zombie]. The ice_statue and named_ice_statue tooltip texts above take the same
        // kind of argument.
        this.add(ItemsRegistry.ICE_STATUE.get(), "Ice Statue [%1$s]");
        this.add(ItemsRegistry.ICE_TRIDENT_ITEM.get(), "Ice Trident");
        this.add(ItemsRegistry.ICE_SABER_ITEM.get(), "Ice Saber");
        this.add(ItemsRegistry.ICE_PICKAXE_ITEM.get(), "Ice Pickaxe");
        this.add(ItemsRegistry.ICE_AXE_ITEM.get(), "Ice Axe");
        this.add(ItemsRegistry.ICE_SHOVEL_ITEM.get(), "Ice Shovel");
        this.add(ItemsRegistry.ICE_HOE_ITEM.get(), "Ice Hoe");
        // GAMMA_KNIFE_ITEM here and the ability item GAMMA_KNIFE further down both display Gamma
        // Knife. They are separate registry objects, so their keys differ as long as their
        // registry names differ; if the two names were ever equal, this pair would hit the
        // duplicate-key exception.
        this.add(ItemsRegistry.GAMMA_KNIFE_ITEM.get(), "Gamma Knife");

        this.add(ItemsRegistry.HEART_ITEM.get(), "Heart");
        this.add(ItemsRegistry.ROTTEN_HEART_ITEM.get(), "Rotten Heart");

        // The remaining charges and usage guide tooltips of BUBBLY_CORAL are the bubbly_coral keys
        // in the description block above. This entry only supplies the item's name.
        this.add(ItemsRegistry.BUBBLY_CORAL.get(), "Bubbly Coral");
        // Written as a literal item key instead of going through ItemsRegistry, so it only names
        // an item whose description id is exactly item.devilfruits.intangibility_nullifier. Its
        // ability description sits under devilfruits.ability_description.intangibility_nullifier
        // and takes one argument in escaped quotes.
        this.add("item.devilfruits.intangibility_nullifier", "Intangibility Nullifier");

        //---- Ability Items ----

        this.add(ItemsRegistry.WEIGHT_MANIPULATION_INCREMENT.get(), "Weight Manipulation - Increment [%1$s]");
        // Ability items whose names contain placeholders, like both weight manipulation items,
        // must be named by code that passes one argument for each %n$s slot. Entries with no
        // placeholder, such as Absolute Explosion, need none. Increment and decrement are separate
        // items with separate keys, and each takes a single bracketed argument.
        this.add(ItemsRegistry.WEIGHT_MANIPULATION_DECREMENT.get(), "Weight Manipulation - Decrement [%1$s]");
        this.add(ItemsRegistry.ABSOLUTE_EXPLOSION.get(), "Absolute Explosion");
        this.add(ItemsRegistry.EXPLOSIVE_BLOW.get(), "Explosive Blow [%1$s]");
        this.add(ItemsRegistry.EXPLOSIVE_SPIT.get(), "Explosive Spit [%1$s]");
        this.add(ItemsRegistry.EXPLOSIVE_THRUST.get(), "Explosive Thrust [%1$s]");
        // The argument is inserted before the word Blocks, so an argument of 25 renders Room [25
        // Blocks]. The Room ability description further down also takes the radius as %1$s, in a
        // sentence about the maximum radius.
        this.add(ItemsRegistry.ROOM.get(), "Room [%1$s Blocks]");
        // Takt takes one argument in its name, while its ability description further down takes
        // three (%1$s %2$s %3$s). The two translations are filled independently, each with its own
        // argument list.
        this.add(ItemsRegistry.TAKT.get(), "Takt [%1$s]");
        this.add(ItemsRegistry.STERBEN.get(), "Sterben");
        this.add(ItemsRegistry.SCAN.get(), "Scan");
        this.add(ItemsRegistry.MES.get(), "Mes");
        this.add(ItemsRegistry.COUNTER_SHOCK.get(), "Counter Shock");
        this.add(ItemsRegistry.INJECTION_SHOT.get(), "Injection Shot");
        this.add(ItemsRegistry.GAMMA_KNIFE.get(), "Gamma Knife");
        this.add(ItemsRegistry.CURTAIN.get(), "Curtain");
        this.add(ItemsRegistry.HYBRID_WOLF_TRANSFORMATION.get(), "Hybrid Wolf Transformation");
        this.add(ItemsRegistry.WOLF_TRANSFORMATION.get(), "Wolf Transformation");
        this.add(ItemsRegistry.INVISIBILITY.get(), "Invisibility [%1$s]");
        // Diamond Coating takes two arguments: %1$s inside the brackets and %2$s after them,
        // separated by one literal space. The durability text on the next line is a separate key
        // under devilfruits.ability. with its own single argument.
        this.add(ItemsRegistry.DIAMOND_COATING.get(), "Diamond Coating [%1$s] %2$s");
        // A literal key outside the item. namespace. The braces are literal text, and %1$s
        // receives the remaining durability value; for example, 40 renders {Remaining Durability:
        // 40}.
        this.add("devilfruits.ability.diamond_coating_passive.durability", "{Remaining Durability: %1$s}");
        this.add(ItemsRegistry.TRICERATOPS_TRANSFORMATION.get(), "Triceratops Transformation");
        this.add(ItemsRegistry.HYBRID_TRICERATOPS_TRANSFORMATION.get(), "Hybrid Triceratops Transformation");
        this.add(ItemsRegistry.ELEPHANT_TRANSFORMATION.get(), "Elephant Transformation");
        this.add(ItemsRegistry.HYBRID_ELEPHANT_TRANSFORMATION.get(), "Hybrid Elephant Transformation");
        this.add(ItemsRegistry.PHOENIX_TRANSFORMATION.get(), "Phoenix Transformation");
        this.add(ItemsRegistry.PHOENIX_INSTINCT.get(), "Phoenix Instinct");
        this.add(ItemsRegistry.PHOENIX_TOUCH.get(), "Phoenix Touch [%1$s]");
        this.add(ItemsRegistry.BLUEBIRD.get(), "Bluebird [%1$s]");
        this.add(ItemsRegistry.PHOENIX_BRAND.get(), "Phoenix Brand");
        this.add(ItemsRegistry.HEAVENLY_ILLUMINATION.get(), "Heavenly Illumination");
        this.add(ItemsRegistry.LIGHT_BEAM.get(), "Light Beam [%1$s]");
        this.add(ItemsRegistry.LIGHT_BLOW.get(), "Light Blow [%1$s]");
        this.add(ItemsRegistry.LIGHT_FORM.get(), "Light Form");
        this.add(ItemsRegistry.LIGHT_SHIFT.get(), "Light Shift");
        this.add(ItemsRegistry.LIGHT_SWORD.get(), "Light Sword");
        this.add(ItemsRegistry.LIGHT_TRAVEL.get(), "Light Travel [%1$s]");
        this.add(ItemsRegistry.SACRED_JEWELS.get(), "Sacred Jewels");
        this.add(ItemsRegistry.STATIC_STEP.get(), "Static Step");
        this.add(ItemsRegistry.ELECTRIC_DISCHARGE.get(), "Electric Discharge [%1$s]");
        // Two arguments separated by a literal pipe: the pair A and B renders Lightning Beast [A |
        // B]. The placeholders are positional, so swapping the arguments in the calling code swaps
        // where they appear. Heavy Thunder below uses the same two-slot layout.
        this.add(ItemsRegistry.LIGHTNING_BEAST.get(), "Lightning Beast [%1$s | %2$s]");
        this.add(ItemsRegistry.LIGHTNING_FORM.get(), "Lightning Form");
        this.add(ItemsRegistry.THUNDER_GOD.get(), "Thunder God");
        this.add(ItemsRegistry.THUNDER_WELCOME.get(), "Thunder Welcome");
        this.add(ItemsRegistry.HEAVY_THUNDER.get(), "Heavy Thunder [%1$s | %2$s]");
        this.add(ItemsRegistry.ELECTRIC_BURST.get(), "Electric Burst");
        this.add(ItemsRegistry.EL_THOR.get(), "El Thor [%1$s]");
        this.add(ItemsRegistry.CHARGE.get(), "Charge [%1$s]");
        this.add(ItemsRegistry.BLAZE_RINGS.get(), "Blaze Rings [%1$s]");
        this.add(ItemsRegistry.FIRE_BALL.get(), "Fire Ball [%1$s]");
        this.add(ItemsRegistry.FIRE_CONTROL.get(), "Fire Control [%1$s]");
        this.add(ItemsRegistry.FIRE_FIST.get(), "Fire Fist");
        this.add(ItemsRegistry.FIRE_FORM.get(), "Fire Form");
        this.add(ItemsRegistry.FIRE_GUN.get(), "Fire Gun");
        this.add(ItemsRegistry.FIRE_PROPULSION.get(), "Fire Propulsion");
        this.add(ItemsRegistry.FLAME_EMPEROR.get(), "Flame Emperor");
        this.add(ItemsRegistry.FLAME_LANCE.get(), "Flame Lance [%1$s]");
        this.add(ItemsRegistry.FROST_WALK.get(), "Frost Walk");
        this.add(ItemsRegistry.ICE_AGE.get(), "Ice Age [%1$s]");
        this.add(ItemsRegistry.ICE_CREATION.get(), "Ice Creation [%1$s]");
        this.add(ItemsRegistry.ICE_FORM.get(), "Ice Form");
        this.add(ItemsRegistry.ICE_GLOVES.get(), "Ice Gloves");
        this.add(ItemsRegistry.ICE_SPIKES.get(), "Ice Spikes");
        // Last ability item name. Each ability item in ItemsRegistry that should show a readable
        // name needs an entry in this block; without one, the game shows the raw item key.
        this.add(ItemsRegistry.WARP.get(), "Warp [%1$s]");

        // Devil Fruit Abilities

        this.add("devilfruits.ability_description.intangibility_nullifier", "Nullifies the logia intangibility of the \"%1$s\".");
        // Ability descriptions live under devilfruits.ability_description.<ability> and are looked
        // up by literal string, so each suffix must match the name the calling code builds. The
        // Room text takes one argument, placed in the sentence about its maximum radius, just as
        // the Room item name has one slot before Blocks.
        this.add("devilfruits.ability_description.room", "Creates a blue and intangible sphere with a maximum radius of %1$s blocks, usable as your operating room.");
        // Takt's description ends with three positional slots, separated by single spaces, after
        // the fixed sentence. The caller supplies three extra texts in order, and the first fills
        // the slot right after the sentence.
        this.add("devilfruits.ability_description.takt", "Inside a room, grants the ability to manipulate targets such as entities. %1$s %2$s %3$s");
        // The texts from Sterben to Curtain each begin with the same Inside a room condition. They
        // are independent strings, so a change to that condition has to be written into each text
        // where it applies; none of them takes arguments.
        this.add("devilfruits.ability_description.sterben", "Inside a room, propels the item held in the main hand toward the looked direction, doing greater damage to the hit target. If the ability or the room is disabled, the link with the item is lost, and it will simply fall on the ground.");
        this.add("devilfruits.ability_description.scan", "Inside a room, allows you to peep inside inventories of targets also inside the room, and to exchange items from the user inventory with items from the looked inventory.");
        this.add("devilfruits.ability_description.mes", "Inside a room, while this ability is active, a fully charged attack against a target in the room will have a chance to extract the heart of the hit target (with greater chances when using better weapons or interesting effects). A sneak interaction with an empty space and an empty hand allows you to extract your own heart.");
        this.add("devilfruits.ability_description.counter_shock", "Inside a room, accumulates electricity around the user's main arm, allowing the next direct attack to include an electric shock. The damage depends on the time passed accumulating electricity. The accumulated electricity is dissipated if the user is not in a room anymore.");
        this.add("devilfruits.ability_description.injection_shot", "Inside a room, the next fully charged direct attack against a target also in the room while using a weapon, a tool, or a stick will result in an improved critical blow against the target. The range is also slightly increased for the shot.");
        this.add("devilfruits.ability_description.gamma_knife", "Inside a room, generates a blade of energy that can be injected into a target by hitting them with it. An entity affected by the blade will constantly take damage until their death. The blade cannot leave the user's hand without dissipating and maintaining it active has an energy cost.");
        this.add("devilfruits.ability_description.curtain", "Inside a room, creates a thin translucent protective layer that can block incoming attacks.");

        // Ability descriptions are plain sentences unless they contain %n$s slots. This one has
        // none, so the calling code can translate it without arguments.
        this.add("devilfruits.ability_description.absolute_explosion", "Allows you to make your whole body explode. The longer the ability is held, the bigger and stronger the resulting explosion will be.");

        // Each transformation description pairs one-to-one with a transformation ability item
        // above. The key suffix repeats the ability's name segment, for example
        // hybrid_wolf_transformation for the Hybrid Wolf Transformation item.
        this.add("devilfruits.ability_description.hybrid_wolf_transformation", "Allows you to transform into a hybrid wolf.");
        this.add("devilfruits.ability_description.wolf_transformation", "Allows you to transform into a wolf.");
        this.add("devilfruits.ability_description.triceratops_transformation", "Allows you to transform into a triceratops.");
        this.add("devilfruits.ability_description.hybrid_triceratops_transformation", "Allows you to transform into a hybrid triceratops.");
        this.add("devilfruits.ability_description.elephant_transformation", "Allows you to transform into an elephant.");
        this.add("devilfruits.ability_description.hybrid_elephant_transformation", "Allows you to transform into a hybrid elephant.");
        this.add("devilfruits.ability_description.phoenix_transformation", "Allows you to transform into a phoenix.");

        // Phoenix Touch and Bluebird end with a %1$s slot that the caller fills after the fixed
        // sentence, just as their item names take one bracketed argument. Phoenix Brand and
        // Phoenix Instinct take no arguments.
        this.add("devilfruits.ability_description.phoenix_touch", "Uses your phoenix blue flames to slightly heal other beings. %1$s");
        this.add("devilfruits.ability_description.bluebird", "Uses your phoenix blue fire to create and throw a fireball. %1$s");
        this.add("devilfruits.ability_description.phoenix_brand", "Throws yourself in front of you in order to deliver a powerful kick with your phoenix claws.");
        this.add("devilfruits.ability_description.phoenix_instinct", "Allows you to be in a state where you can switch between your normal form and a partial transformation.");

        // Among the light abilities, Light Beam and Light Travel end with one trailing slot and
        // the others take none. The slot counts in these descriptions do not follow the item
        // names: Light Blow's name takes one argument, but its description takes none.
        this.add("devilfruits.ability_description.heavenly_illumination", "Creates above you a big star made of light that will blind any sighted being around you.");
        this.add("devilfruits.ability_description.light_beam", "Shoots a hot laser beam made of light. %1$s");
        this.add("devilfruits.ability_description.light_blow", "Turns your arm into light, allowing you to deliver blows at the speed of light. Remember, speed is weight.");
        this.add("devilfruits.ability_description.light_form", "Deploys your elemental light form. When moving while sprinting, it is much harder to control.");
        this.add("devilfruits.ability_description.light_shift", "Turns yourself into light to instantly travel toward the targeted location at the speed of light.");
        this.add("devilfruits.ability_description.light_sword", "Concentrates light into a devastating hot sword made of light.");
        this.add("devilfruits.ability_description.light_travel", "Turns your body into light in order to travel in a straight line. %1$s");
        this.add("devilfruits.ability_description.sacred_jewels", "Shoots a large amount of small hot pearls of light that all possess a greatly destructive power.");
        this.add("devilfruits.ability_description.static_step", "Turns yourself into lightning to instantly travel toward the targeted location at the speed of lightning.");
        this.add("devilfruits.ability_description.electric_discharge", "Charges electricity into your arm that will be discharged on a target when you hit it. %1$s");
        this.add("devilfruits.ability_description.lightning_beast", "Generates and sends a beast made of lightning. %1$s %2$s");
        this.add("devilfruits.ability_description.lightning_form", "Deploys your elemental lightning form. When moving while sprinting, it is much harder to control.");
        this.add("devilfruits.ability_description.thunder_god", "Morphs your body into a godlike shape made of high-voltage lightning.");
        // Describes three activation paths in one string: gathering, throwing, and a sneak
        // release. Its parenthesised aside is literal text within the same value, and the string
        // has no placeholders, so nothing needs to be passed when it is shown. Flame Emperor
        // further down follows the same three-path text.
        this.add("devilfruits.ability_description.thunder_welcome", "During thunderous or rainy weather, gather thunderclouds into an expanding dark sphere charged with excessive electricity. When wished for, a second activation will throw the sphere toward the looked location, unleashing a tremendous lightning explosion upon hitting the ground. A sneak activation will release the sphere, letting it disperse over time (the control over it can be claimed back by normally activating it while looking at the already existing sphere).");
        // Ends with two slots, the same count as the Heavy Thunder item name. Here they are
        // separated by a space instead of a pipe.
        this.add("devilfruits.ability_description.heavy_thunder", "During a thunderstorm, conjure a lot of thunderbolts from every thundercloud in the area. %1$s %2$s");
        this.add("devilfruits.ability_description.electric_burst", "Charges electricity by holding the ability, then by releasing it, lets out a shield-like burst of electricity that can last a few moments.");
        this.add("devilfruits.ability_description.el_thor", "Condenses lightning into a big cylinder-shaped flux of electricity. %1$s");
        // Charge's text mentions both charging held items and storing charges in metallic items,
        // then leaves one trailing slot for the caller's extra text.
        this.add("devilfruits.ability_description.charge", "Charge worn and held objects that hold the ability to carry electricity. Metallic items can also be used to temporarily accumulate energy as charges that can be used to reinforce the user's abilities. %1$s");
        this.add("devilfruits.ability_description.blaze_rings", "Releases a burst of fire forming two rings of fire around the user. The longer this ability is used, the bigger the radius of the rings will be. %1$s");
        this.add("devilfruits.ability_description.fire_ball", "Generates and throws a ball of fire. %1$s");
        this.add("devilfruits.ability_description.fire_control", "Grants precise control over fire to the user. %1$s");
        this.add("devilfruits.ability_description.fire_fist", "Raises a lot of fire power in the user's hand to unleash a powerful giant fist made of fire.");
        this.add("devilfruits.ability_description.fire_form", "Deploys your elemental fire form. %1$s");
        this.add("devilfruits.ability_description.fire_gun", "Shoots a continuous barrage of bullets made of fire.");
        this.add("devilfruits.ability_description.fire_propulsion", "Propels the user by releasing fire power through their feet.");
        this.add("devilfruits.ability_description.flame_emperor", "Accumulates an enormous amount of fire into a giant fireball. When wished for, a second activation will throw the fireball toward the looked location, unleashing a tremendous explosion upon hitting the ground. A sneak activation will release the fireball, letting it disperse over time (the control over it can be claimed back by normally activating it while looking at the already existing fireball).");
        this.add("devilfruits.ability_description.flame_lance", "Creates a flame lance that can be stabbed in a creature or just thrown. %1$s");
        this.add("devilfruits.ability_description.frost_walk", "Turns your legs into their elemental form counterpart, allowing you to freeze the water you walk onto.");
        this.add("devilfruits.ability_description.ice_age", "Releases a huge burst of cold ice, freezing almost instantly a huge area around you. %1$s");
        this.add("devilfruits.ability_description.ice_creation", "Allows you to create ice. %1$s");
        this.add("devilfruits.ability_description.ice_form", "Deploys your elemental ice form. The emitted cold is of such intensity that weakened creatures might end up fully frozen.");
        this.add("devilfruits.ability_description.ice_gloves", "Hardens your arms by turning them into a solid block of ice, allowing you to block some attacks and hit a bit harder.");
        // Last ability description. Like the others, it is only found if the ability's lookup
        // builds devilfruits.ability_description.ice_spikes exactly.
        this.add("devilfruits.ability_description.ice_spikes", "Releases a close-range burst of cold that freezes the ground and creates ice spikes under targets in the frozen area.");

        // ----- Item Tabs ----- //
        this.add("itemGroup.devil_fruits", "Devil Fruits");

        // ----- Names Tooltips ----- //
        this.add("devilfruits.fruit_name.hover_description", "\u00A76[%1$s\u00A76]\n\u00A7r%2$s");

        // ----- Commands -----
        this.add("devilfruits.commands.generic.not_a_devil_fruit_user", "%1$s \u00A7cis not a devil fruit user.");
        this.add("devilfruits.commands.generic.devil_fruit", "\u00A7r%1$s \u00A7e{Type: \u00A7r%2$s\u00A7e | Mastery Level: \u00A7r%3$s\u00A7e}");

        // A gold label surrounds the first argument, which is reset to the default style. The
        // second argument follows after §e, so unless it carries its own style it is shown in
        // yellow.
        this.add("devilfruits.commands.devilfruits.get_devil_fruits", "\u00A76Devil Fruits of \u00A7r%1$s\u00A76: \u00A7e%2$s");
        // Success messages wrap each argument with §r before it and §a after it. The argument
        // shows in the default colour, and the text that follows returns to green. Without the
        // trailing §a, the rest of the line would stay uncoloured.
        this.add("devilfruits.commands.devilfruits.grant_devil_fruit.success", "\u00A7aThe devil fruit was successfully added to\u00A7r %1$s\u00A7a.");
        this.add("devilfruits.commands.devilfruits.remove_devil_fruit.success", "\u00A7aThe devil fruit was successfully removed from\u00A7r %1$s\u00A7a.");
        // Three positional arguments: the first fills the slot for whose mastery it is, the second
        // the fruit slot, and the third the level. The get and set messages use the same order.
        this.add("devilfruits.commands.devilfruits.get_level.success", "\u00A7aThe mastery of \u00A7r%1$s\u00A7a for the \u00A7r%2$s\u00A7a is at level \u00A7r%3$s\u00A7a.");
        this.add("devilfruits.commands.devilfruits.set_level.success", "\u00A7aThe mastery of \u00A7r%1$s\u00A7a for the \u00A7r%2$s\u00A7a has been set to level \u00A7r%3$s\u00A7a.");
        // Here the first argument follows a green "of " with no §r before it, so it keeps the
        // surrounding green unless it carries its own style. The second argument is reset like the
        // others.
        this.add("devilfruits.commands.devilfruits.refresh_all_abilities.success", "\u00A7aThe abilities of %1$s \u00A7adevil fruits of \u00A7r%2$s\u00A7a were successfully refreshed.");
        this.add("devilfruits.commands.devilfruits.refresh_abilities.success", "\u00A7aThe abilities of the %1$s \u00A7aof \u00A7r%2$s\u00A7a were successfully refreshed.");

        // %% is the escape for a literal percent sign in Minecraft translations, so a second
        // argument of 5 renders 5% of chance; a single % would be read as the start of a format
        // specifier. The get and set messages take the same two arguments, the probability and
        // then the percentage.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_chance.get", "\u00A76The probability for a devil fruit to spawn in a newly generated loot is \u00A7r%1$s\u00A76, which correspond to \u00A7r%2$s%%\u00A76 of chance.");
        this.add("devilfruits.commands.devilfruits.spawning.spawn_chance.set", "\u00A7aThe probability for a devil fruit to spawn in a newly generated loot has been set to \u00A7r%1$s\u00A7a, which correspond to \u00A7r%2$s%%\u00A7a of chance.");

        // The title's %1$s comes after a line break, so the caller's text starts on a new line
        // below the gold heading. The entry key on the next line takes three positional arguments,
        // rendered as name: {current out of maximum time(s)}.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.info.title", "\u00A76Current and maximum spawn counts for all devilfruits: \n\u00A7r%1$s");
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.info.entry", "\u00A76-\u00A7r%1$s\u00A76: {\u00A7r%2$s\u00A76 out of \u00A7r%3$s\u00A76 time(s)}");
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.current.set", "\u00A7aThe spawn count of the \u00A7r%1$s\u00A7a (the amount of time the fruit was generated) has been set to \u00A7r%2$s\u00A7a.");
        // max.get and max.set each take one argument, the number of copies allowed to coexist. The
        // text around the number differs only in colour and wording.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.max.get", "\u00A76Only \u00A7r%1$s\u00A76 copy (or copies) of the same devil fruit can coexist.");
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.max.set", "\u00A7aThe maximum amount of copy of the same fruit that can coexist has been set to \u00A7r%1$s\u00A7a.");
        // This message writes the number 0 into the text itself instead of taking an argument, so
        // it only fits a reset that sets every count to zero.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.reset_all_fruits_count", "\u00A7aThe spawn count of all devil fruits has been reset to \u00A7r0\u00A7a.");

        // ----- Devil Fruits Type ----- //
        this.add("devilfruits.fruit_type.paramecia", "Paramecia");
        // Fruit type names use devilfruits.fruit_type.<type>, and their descriptions add .desc as
        // one more key segment. The type segment must match the one the lookup builds. The long
        // descriptions are joined from + pieces that each carry their own trailing space.
        this.add("devilfruits.fruit_type.paramecia.desc", "With the greatest variety of powers, this type of fruits" +
                " are the more common ones. Among the most common paramecia powers we can find: affecting the user's " +
                "body, affecting the environment, or even creating something out of nowhere, though some more unique " +
                "abilities also belong to this category.");

        this.add("devilfruits.fruit_type.special_paramecia", "Special Paramecia");
        this.add("devilfruits.fruit_type.special_paramecia.desc", "Among paramecia fruits some unique case that " +
                "could almost belong to another category can be found. These fruits are called special paramecia.");

        this.add("devilfruits.fruit_type.zoan", "Zoan");
        this.add("devilfruits.fruit_type.zoan.desc", "Giving their user the power to transform into a creature, " +
                "zoan fruits are not as common as paramecia fruit, but neither are they rare. They usually grant their " +
                "user a total of three forms: their normal form, their half transformed form and their fully " +
                "transformed form. To note that these usual three forms are not a rule but an ascertainment.");

        this.add("devilfruits.fruit_type.ancient_zoan", "Ancient Zoan");
        this.add("devilfruits.fruit_type.ancient_zoan.desc", "Among zoan fruits, some grant the power to transform " +
                "into creatures that are less common than other, such as ancient and supposedly extinct creatures. " +
                "These rare fruits are called ancient zoan.");

        // Mythical zoan follows the same name and .desc pair as the other types. The three zoan
        // variants (zoan, ancient_zoan, mythical_zoan) are independent keys, and nothing derives
        // one from another.
        this.add("devilfruits.fruit_type.mythical_zoan", "Mythical Zoan");
        this.add("devilfruits.fruit_type.mythical_zoan.desc", "Among zoan fruits, some grant the power to transform " +
                "into mythical creatures that don't exist or at least are not supposed to. " +
                "These extremely rare fruits are called mythical zoan.");

        this.add("devilfruits.fruit_type.logia", "Logia");
        this.add("devilfruits.fruit_type.logia.desc", "Giving their user the power to become, control and create a " +
                "natural element, these fruits are the second rarest type of devil fruits. The most known ability of " +
                "logia fruits is their intangibility to most sources of damages.");

        // ----- Custom Potion ----- //
        this.add("item.minecraft.potion.effect.covered_in_spit", "Suspicious Spit in Bottle");
        // Vanilla names potion-based items by appending the potion's name to
        // item.minecraft.<kind>.effect., so a potion registered with the path covered_in_spit
        // needs one key for each item kind: plain, splash, lingering and tipped arrow. The
        // namespace in these keys is always minecraft, because vanilla builds them from the
        // vanilla item's id and not from the potion's.
        this.add("item.minecraft.splash_potion.effect.covered_in_spit", "Suspicious Spit in Splash Bottle");
        this.add("item.minecraft.lingering_potion.effect.covered_in_spit", "Lingering Suspicious Spit in Bottle");
        this.add("item.minecraft.tipped_arrow.effect.covered_in_spit", "Arrow covered with Suspicious Spit");

        // ---- GUI Tabs ---- //
        this.add("devilfruits.tabs.devil_fruit_title", "Devil Fruit Informations");

        // Labels for the devil fruit information tab. Each value ends with a colon and no trailing
        // space, so whatever value the tab draws next to a label has to provide its own spacing.
        this.add("devilfruits.tabs.name_title", "Name:");
        this.add("devilfruits.tabs.type_title", "Type:");

        this.add("devilfruits.tabs.level_title", "Level:");
        this.add("devilfruits.tabs.experience_title", "Experience:");
        // The leading \n puts the progress on a new line after whatever precedes it. The three
        // slots are positional, so the arguments 40, 100 and 340 render 40/100 (Total: 340).
        this.add("devilfruits.tabs.experience_amount", "\n%1$s/%2$s (Total: %3$s)");
        this.add("devilfruits.tabs.mastered_title", "Mastered:");
        // Also begins with \n. The %% prints a literal percent sign, so an argument of 75 renders
        // Compatibility: 75%.
        this.add("devilfruits.tabs.awakening_progression", "\nMaybe something awaits you further this path (Compatibility: %1$s%%).");

        // Each energy fragment appends a unit to one numeric argument; for example, 2 with
        // per_second_per_item gives 2/s/item, and 5 with per_attack gives 5/attack. variable takes
        // no argument.
        this.add("devilfruits.tabs.energy_field.per_second_per_item", "%1$s/s/item");
        this.add("devilfruits.tabs.energy_field.per_attack", "%1$s/attack");
        this.add("devilfruits.tabs.energy_field.variable", "Variable");
        this.add("devilfruits.tabs.energy_field.per_second_per_target", "%1$s/s/target");

        this.add("devilfruits.tabs.ice_items_creation_title", "Ice Items Creation Tab");

        this.add("devilfruits.tabs.ope_scan_tab_title", "Scan Tab");

        // This cost fragment ends with a space, so another text can be appended directly after it.
        // It takes a count and then a cost: 3 and 12 render [x3 - Cost: 12] followed by a space.
        // The deficit texts have no trailing space, and only the partial one takes an argument,
        // the count of items that can still be created.
        this.add("devilfruits.tabs.item_creation_energy_cost", "[x%1$s - Cost: %2$s] ");
        this.add("devilfruits.tabs.item_creation_no_enough_energy.total", "[Energy Deficit]");
        this.add("devilfruits.tabs.item_creation_no_enough_energy.partial", "[Energy Deficit: Only %1$s items can be created]");
        // unique takes one cost. several takes the total cost and then the per-item cost, so 12
        // and 4 render [Cost: 12 (4/item)]. Both end with a space, and the scan deficit texts
        // mirror the item creation ones above.
        this.add("devilfruits.tabs.ope_scan_energy_cost.unique", "[Cost: %1$s] ");
        this.add("devilfruits.tabs.ope_scan_energy_cost.several", "[Cost: %1$s (%2$s/item)] ");
        this.add("devilfruits.tabs.ope_scan_no_enough_energy.total", "[Energy Deficit]");
        this.add("devilfruits.tabs.ope_scan_no_enough_energy.partial", "[Energy Deficit: Only %1$s items can be exchanged]");

        // Texts for the warp waypoint tab. distance takes a block count, so 120 renders 120
        // Block(s). The button texts are phrased as hints that describe what each control does.
        this.add("devilfruits.tabs.warp_waypoints_tab.title", "Warp Waypoints Tab");
        this.add("devilfruits.tabs.warp_waypoints_tab.empty_section", "Select an option =>");
        this.add("devilfruits.tabs.warp_waypoints_tab.distance", "%1$s Block(s)");
        this.add("devilfruits.tabs.warp_waypoints_tab.search_box", "The name of the searched waypoint");
        this.add("devilfruits.tabs.warp_waypoints_tab.search", "Search");
        this.add("devilfruits.tabs.warp_waypoints_tab.next_page_button", "Go to next page of waypoints");
        this.add("devilfruits.tabs.warp_waypoints_tab.previous_page_button", "Go to previous page of waypoints");

        // The add_waypoint texts refer to the leftward text box, so their wording assumes the edit
        // box sits left of the add button. Only the wording depends on that layout; the keys do
        // not.
        this.add("devilfruits.tabs.warp_waypoints_tab.add_waypoint.edit_box", "The name of the waypoint to create");
        this.add("devilfruits.tabs.warp_waypoints_tab.add_waypoint.add_button", "Creates a new waypoint at the current position, using the name in the leftward text box.");
        this.add("devilfruits.tabs.warp_waypoints_tab.add_waypoint.select", "Opens the waypoint creation section.");

        // The three coordinate hints differ only in the axis letter, and each states that ~ stands
        // for the user's current coordinate on that axis. If the tilde rule changes, all three
        // must be edited together.
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.x", "The X coordinate of the location to warp to. Using ~ (tilde) is the same as using your current X coordinate");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.y", "The Y coordinate of the location to warp to. Using ~ (tilde) is the same as using your current Y coordinate");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.z", "The Z coordinate of the location to warp to. Using ~ (tilde) is the same as using your current Z coordinate");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.warp_button", "Teleports to the manually set coordinates.");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.set_all_coordinates", "Three valid coordinates must be set");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.select", "Opens the manual teleportation section.");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.unknown_location", "You cannot teleport to unknown locations");

        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.select", "Opens the map teleportation section.");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.indication", "<= Choose a location");
        // Takes two positional arguments, the zoom level and the ratio denominator; for example, 2
        // and 4 render a zoom level of 2/4 (ratio 1:4). The /4 is fixed text, not an argument.
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.scale", "Sets the configuration to only use the maps of your inventory with a zoom level of %1$s/4 (ratio 1:%2$s)");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.warp_button", "Teleports to the chosen location.");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.center_on_player", "Center the map view around the user position (only if they are on one of the maps)");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.center_on_map", "Center the map view on this filled map");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.no_map_available", "No map available");

        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.make_favorite", "Sets this waypoint as favorite.");
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.unmake_favorite", "Sets this waypoint as non-favorite.");
        // <SHIFT> and the capitalised warning are literal text; the angle brackets carry no
        // formatting meaning. The delete text is the only waypoint hint that states a modifier
        // key.
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.delete", "Deletes this waypoint (you must hold <SHIFT>, BEWARE AS IT IS PERMANENTLY DELETED).");
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.warp_button", "Teleports to the waypoint.");
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.too_far", "You cannot cross this distance in one warp");

        // ---- Devil Fruit Abilities Customization ---- //
        addGenericConfigurationOptions();
        // The four helpers write into the same parent map as everything above. A key repeated
        // across two helpers fails generation with the same duplicate-key exception as a repeat
        // within one method. The calls can run in any order, since a map lookup does not depend on
        // insertion order.
        addParameciaConfigurationOptions();
        addZoanConfigurationOptions();
        addLogiaConfigurationOptions();
    }

    /**
     * Options reused by several abilities, under
     * devilfruits.ability_customization.generic.<option>. Every helper uses the same layout:
     * main_option and main_option_description name the option and explain it, and each value has a
     * plain key plus a <value>_description key.
     */
    private void addGenericConfigurationOptions()
    {
        // ball_size has three values: small, medium and huge. Each value key is the option prefix
        // plus the value name, so renaming a value in code means renaming both its name key and
        // its _description key here.
        this.add("devilfruits.ability_customization.generic.ball_size.main_option", "Size");
        this.add("devilfruits.ability_customization.generic.ball_size.main_option_description", "Allows to choose the size of the ball of fire that will be created. The size affect the strength of the explosion.");
        this.add("devilfruits.ability_customization.generic.ball_size.small", "Small");
        this.add("devilfruits.ability_customization.generic.ball_size.small_description", "The ball of fire is small and its explosion will not affect the environment.");
        this.add("devilfruits.ability_customization.generic.ball_size.medium", "Medium");
        this.add("devilfruits.ability_customization.generic.ball_size.medium_description", "The ball of fire is medium and its explosion will affect the environment.");
        this.add("devilfruits.ability_customization.generic.ball_size.huge", "Huge");
        this.add("devilfruits.ability_customization.generic.ball_size.huge_description", "The ball of fire is huge and its explosion will greatly affect the environment.");
    }

    /**
     * Options for paramecia abilities, keyed
     * devilfruits.ability_customization.<ability>.<option>.<value>. The weight manipulation
     * heading is shared under weight_manipulation, while the value texts are split into
     * weight_manipulation_increment and weight_manipulation_decrement keys.
     */
    private void addParameciaConfigurationOptions()
    {
        this.add("devilfruits.ability_customization.weight_manipulation.weight_mode.main_option", "Weight Mode");
        this.add("devilfruits.ability_customization.weight_manipulation.weight_mode.main_option_description", "Allow you to change how much you can vary your weight.");

        // Increment and decrement use the same value names, small_variation and great_variation,
        // under different ability segments, so the four value keys stay distinct. The two
        // great_variation descriptions hold the same text.
        this.add("devilfruits.ability_customization.weight_manipulation_increment.weight_mode.small_variation", "Small Variation");
        this.add("devilfruits.ability_customization.weight_manipulation_increment.weight_mode.small_variation_description", "Allow your weight to vary to the heaviest of your capabilities. A <Sneak> activation reset your weight.");
        this.add("devilfruits.ability_customization.weight_manipulation_increment.weight_mode.great_variation", "Great Variation");
        this.add("devilfruits.ability_customization.weight_manipulation_increment.weight_mode.great_variation_description", "Allow your weight to slightly vary between five levels for each activation (very heavy, heavy, normal, light and very light). A <Sneak> activation reset your weight.");

        this.add("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.small_variation", "Small Variation");
        this.add("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.small_variation_description", "Allow your weight to vary to the lightest of your capabilities. A <Sneak> activation reset your weight.");
        this.add("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.great_variation", "Great Variation");
        this.add("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.great_variation_description", "Allow your weight to slightly vary between five levels for each activation (very heavy, heavy, normal, light and very light). A <Sneak> activation reset your weight.");

        // Explosive spit has three active modes: filling_bottle, explode_spit and
        // explode_all_spits. The radius and sensitivity headings below say in their own text that
        // they apply to the two explode modes; that link exists only in the wording.
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.main_option_description", "Allow you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle", "Filling Bottle");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle_description", "The ability fills an empty bottle with your suspicious (but explosive) spit.");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit", "Explode Spit");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit_description", "The ability makes explode your spit present in the direction you're looking at.");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits", "Explode All Spits");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits_description", "Explode all spits in the selected radius. Be careful since every inch of spit in the radius will explode.");

        // Radius values put the number in the key, for example 5_blocks shown as 5 Blocks. The key
        // number, the display text and the description sentence must be changed together, because
        // nothing derives one from another.
        this.add("devilfruits.ability_customization.explosive_spit.radius.main_option", "Radius");
        this.add("devilfruits.ability_customization.explosive_spit.radius.main_option_description", "Allow you to change the radius of effect of the ability when the \"Active Mode\" is set to \"Explode All Spits\" or \"Explode Spit\".");
        this.add("devilfruits.ability_customization.explosive_spit.radius.5_blocks", "5 Blocks");
        this.add("devilfruits.ability_customization.explosive_spit.radius.5_blocks_description", "The radius of the effect is 5 blocks.");
        this.add("devilfruits.ability_customization.explosive_spit.radius.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.explosive_spit.radius.10_blocks_description", "The radius of the effect is 10 blocks.");
        this.add("devilfruits.ability_customization.explosive_spit.radius.20_blocks", "20 Blocks");
        this.add("devilfruits.ability_customization.explosive_spit.radius.20_blocks_description", "The radius of the effect is 20 blocks.");
        this.add("devilfruits.ability_customization.explosive_spit.radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.explosive_spit.radius.50_blocks_description", "The radius of the effect is 50 blocks.");

        // Sensitivity offers seven target kinds, each a value with its own _description key. Value
        // names such as spit_clouds and user_inventory are the segments the option code must use
        // to find them.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.main_option", "Sensitivity");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.main_option_description", "Allow you to change which targets are reacting to the ability when the \"Active Mode\" is set to \"Explode All Spits\" or \"Explode Spit\".");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_covered_in_spit", "Living Entities covered in Spit");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_covered_in_spit_description", "The ability is sensitive to living entities covered in spit.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_in_bottles", "Spit in Bottles");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_in_bottles_description", "The ability is sensitive to Spit in Bottles thrown as projectiles or dropped as Items.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_possessing_spit_in_bottles", "Living Entities with Spit in Bottle");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_possessing_spit_in_bottles_description", "The ability is sensitive to living entities with Spit in Bottle.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.containers", "Containers with Spit in Bottle");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.containers_description", "The ability is sensitive to containers (like chests, hoppers, boats with chest...) that contain spit.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_clouds", "Spit Clouds");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_clouds_description", "The ability is sensitive to Spit Clouds.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.covered_items", "Covered Items");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.covered_items_description", "The ability is sensitive to covered Items (such as Tipped Arrows Covered in Spit).");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.user_inventory", "User Inventory with Spit in Bottle");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.user_inventory_description", "The ability is sensitive to Spit in Bottle in the user inventory.");

        // The descriptions wrap each explosion name in §6 and §r. The name shows in gold and the
        // style resets right after it, so the final full stop is drawn in the default colour.
        this.add("devilfruits.ability_customization.explosive_blow.intensity.main_option", "Intensity");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.main_option_description", "Allow you to change the intensity of your explosion when attacking something.");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion", "Lower Explosion");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion_description", "The user's attacks create \u00A76Lower Explosions\u00A7r.");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion", "Medium Explosion");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion_description", "The user's attacks create \u00A76Medium Explosions\u00A7r.");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.super_explosion", "Super Explosion");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.super_explosion_description", "The user's attacks create \u00A76Super Explosions\u00A7r.");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion", "Mega Explosion");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion_description", "The user's attacks create \u00A76Mega-Explosions\u00A7r.");

        // Seven directions: upward, downward, rightward, leftward, all_directions,
        // all_directions_safe_feet and looked_direction. Several descriptions point to the Control
        // Mode option by its display name in escaped quotes. If that option's display text is
        // renamed, these references must be renamed with it.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.main_option", "Direction");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.main_option_description", "Allow you to change the direction of the explosions you'll be making.");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.upward", "Upward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.upward_description", "This ability allow the creation of an explosion under the user, thus propelling them upward. The way of triggering the explosion is chosen through the \"Control Mode\" option.");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.downward", "Downward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.downward_description", "This ability allow the creation of an explosion over the user, thus propelling them downward. The way of triggering the explosion is chosen through the \"Control Mode\" option. Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.rightward", "Rightward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.rightward_description", "This ability allow the creation of an explosion at the left of the user, thus propelling them rightward. The way of triggering the explosion is chosen through the \"Control Mode\" option. Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.leftward", "Leftward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.leftward_description", "This ability allow the creation of an explosion at the right of the user, thus propelling them leftward. The way of triggering the explosion is chosen through the \"Control Mode\" option. Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions", "All Direction");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions_description", "This ability allow the creation of an explosion in all direction around the user, thus repelling beings around them. The way of triggering the explosion is chosen through the \"Control Mode\" option.");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet", "All Direction (safe feet)");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet_description", "This ability allow the creation of an explosion in all direction around the user except under them, thus repelling beings around them without damaging the ground they're walking on. The way of triggering the explosion is chosen through the \"Control Mode\" option.");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.looked_direction", "Looked Direction");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.looked_direction_description", "This ability allow the creation of an explosion in the opposite side of were the user is looking at, thus propelling them in the looked direction. The way of triggering the explosion is chosen through the \"Control Mode\" option. Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");

        // Two control mode values: ability_key and jump. The jump text says it works only while
        // the ability is passively active, and the ability_key text says the ability is not
        // passive in that setup; both statements are display text only.
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.main_option", "Control Mode");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.main_option_description", "Allow you to change how to trigger the ability's explosions.");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.ability_key", "Ability Key");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.ability_key_description", "The explosions are triggered by using the ability key (in this configuration the ability is not passive).");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.jump", "Jump");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.jump_description", "The explosions are triggered by jumping (only while the ability is passively active).");

        this.add("devilfruits.ability_customization.invisibility.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.invisibility.active_mode.main_option_description", "Allow you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.invisibility.active_mode.auto_invisibility", "Self Invisibility");
        this.add("devilfruits.ability_customization.invisibility.active_mode.auto_invisibility_description", "This ability allow you to turn yourself invisible, making you hard to detect.");
        this.add("devilfruits.ability_customization.invisibility.active_mode.shared_invisibility", "Shared Invisibility");
        this.add("devilfruits.ability_customization.invisibility.active_mode.shared_invisibility_description", "This ability allow you to turn other beings invisible, making them hard to detect.");

        // Coating mode has three values: full_coating, arms_coating and partial_coating. The arms
        // and partial descriptions share the closing sentence about blocking with coated arms.
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.main_option", "Coating Mode");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.main_option_description", "Allow you to change the coating mode of the ability.");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.full_coating", "Full Coating");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.full_coating_description", "This ability allow you to coat your whole body with an unbreakable diamond layer, at the cost of your moving capability.");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.arms_coating", "Arms Coating");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.arms_coating_description", "This ability allow you to only coat your arms with an unbreakable diamond layer, letting you move at the cost of your ultimate defense. It is possible to use your coated arms to block what is blockable.");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.partial_coating", "Partial Coating");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.partial_coating_description", "This ability allow you to only masterfully coat most of your body except your jointures and your head to get an incredible defense while keeping your moving capability. It is possible to use your coated arms to block what is blockable.");

        // Room radius values are 10, 25, 50, 100 and 200 blocks. The value name carries the
        // number, so a new radius needs a new value name with both its name and _description keys.
        this.add("devilfruits.ability_customization.room.radius.main_option", "Radius");
        this.add("devilfruits.ability_customization.room.radius.main_option_description", "Allow to change the radius of the Room that will be created by this ability.");
        this.add("devilfruits.ability_customization.room.radius.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.room.radius.10_blocks_description", "The radius of the Room is 10 blocks.");
        this.add("devilfruits.ability_customization.room.radius.25_blocks", "25 Blocks");
        this.add("devilfruits.ability_customization.room.radius.25_blocks_description", "The radius of the Room is 25 blocks.");
        this.add("devilfruits.ability_customization.room.radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.room.radius.50_blocks_description", "The radius of the Room is 50 blocks.");
        this.add("devilfruits.ability_customization.room.radius.100_blocks", "100 Blocks");
        this.add("devilfruits.ability_customization.room.radius.100_blocks_description", "The radius of the Room is 100 blocks.");
        this.add("devilfruits.ability_customization.room.radius.200_blocks", "200 Blocks");
        this.add("devilfruits.ability_customization.room.radius.200_blocks_description", "The radius of the Room is 200 blocks.");

        // The shambles modes differ in how many activations they take: auto_shambles and
        // targeted_shambles two each, and controlled_shambles three. Each description also states
        // how a sneak activation cancels or selects, and that the exchange only happens inside a
        // Room.
        this.add("devilfruits.ability_customization.shambles.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.shambles.active_mode.main_option_description", "Allow you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.shambles.active_mode.auto_shambles", "Auto-Shambles");
        this.add("devilfruits.ability_customization.shambles.active_mode.auto_shambles_description", "This ability allows to exchange the position of the user with a target. The first activation selects the target, while the second activation exchanges the user and the target positions. A sneak activation cancels the ability. This mode obviously doesn't allow the user to be the target. While targeting can be done outside a Room, the exchange will only happens if the user and the targets are in a Room.");
        this.add("devilfruits.ability_customization.shambles.active_mode.targeted_shambles", "Targeted Shambles");
        this.add("devilfruits.ability_customization.shambles.active_mode.targeted_shambles_description", "This ability allows to exchange the position of a locked target with another target (the locked target stays locked while the ability is not cancelled). The first activation selects the target that will be locked, while the second activation exchanges the now looked target with the locked target. A sneak activation cancels the ability. This mode doesn't allow the user to be one of the target. While targeting can be done outside a Room, the exchange will only happens if the user and the targets are in a Room.");
        this.add("devilfruits.ability_customization.shambles.active_mode.controlled_shambles", "Controlled Shambles");
        this.add("devilfruits.ability_customization.shambles.active_mode.controlled_shambles_description", "This ability allows to exchange the position of two targets. The first activation selects the first target, the second activation selects the second target then, the third activation exchanges both targets position. A sneak activation when selecting one of the target selects the user as one of the target, while a sneak as the third activation cancels the ability. While targeting can be done outside a Room, the exchange will only happens if the user and the targets are in a Room.");

        // Reach runs from 10 to 200 blocks, plus room_diameter, a value with no number whose
        // description ties the reach to the active Room's diameter.
        this.add("devilfruits.ability_customization.shambles.reach.main_option", "Reach");
        this.add("devilfruits.ability_customization.shambles.reach.main_option_description", "Allow you to change the reach of the targeting phase of this ability.");
        this.add("devilfruits.ability_customization.shambles.reach.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.10_blocks_description", "The reach when selecting a target is of 10 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.25_blocks", "25 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.25_blocks_description", "The reach when selecting a target is of 25 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.50_blocks_description", "The reach when selecting a target is of 50 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.100_blocks", "100 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.100_blocks_description", "The reach when selecting a target is of 100 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.200_blocks", "200 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.200_blocks_description", "The reach when selecting a target is of 200 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.room_diameter", "Room Diameter");
        this.add("devilfruits.ability_customization.shambles.reach.room_diameter_description", "The reach when selecting a target is of the diameter of the currently active Room.");

        // The heading's text lists the target priority as players, living entities, objects,
        // blocks, and the four value entries below follow the same order. The key segment is
        // spelled sensibility_targets, and lookups must use it exactly.
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.main_option", "Sensibility Targets");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.main_option_description", "Allow you to change the possible targets this ability is sensitive to. The target priority is as follow : players, living entities, objects and blocks. Thus, blocks having the lowest priority, means a block will only be selected as target if no other valid target was selected (it also means that entities behind transparent blocks will be selected rather than the block).");

        this.add("devilfruits.ability_customization.shambles.sensibility_targets.players", "Players");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.players_description", "This option allow players to be targeted by this ability.");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.living_entities", "Living Entities");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.living_entities_description", "This option allow living entities (except players) to be targeted by this ability.");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.objects", "Objects");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.objects_description", "This option allow objects (such as boats, minecarts, items, armor stands, ...) to be targeted by this ability.");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.blocks", "Blocks");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.blocks_description", "This option allow solid blocks to be targeted by this ability.");

        // manual_exchange is a two-value switch, enabled and disabled. Its descriptions state
        // which side triggers the exchange: the user, or the selection of the last target.
        this.add("devilfruits.ability_customization.shambles.manual_exchange.main_option", "Manual Exchange");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.main_option_description", "Allow you to change whether the exchange between targets must be triggered manually by activating the ability after selecting the targets or will be automatically triggered after the last targets has been selected.");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.enabled", "Enabled");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.enabled_description", "The user need to trigger the ability to exchange the selected targets.");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.disabled", "Disabled");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.disabled_description", "The exchange automatically happens when the last target is selected.");

        // Shambles target colours are red, green, blue, yellow, cyan and magenta. The takt colour
        // option below uses the same value names plus none, so the two options have matching value
        // segments under different ability segments.
        this.add("devilfruits.ability_customization.shambles.targets_color.main_option", "Targets Color");
        this.add("devilfruits.ability_customization.shambles.targets_color.main_option_description", "Allow you to change the color of the selected targets when both the user and the targets are in an active Room.");
        this.add("devilfruits.ability_customization.shambles.targets_color.red", "Red");
        this.add("devilfruits.ability_customization.shambles.targets_color.red_description", "The targets will be seen with a red layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.green", "Green");
        this.add("devilfruits.ability_customization.shambles.targets_color.green_description", "The targets will be seen with a green layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.blue", "Blue");
        this.add("devilfruits.ability_customization.shambles.targets_color.blue_description", "The targets will be seen with a blue layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.yellow", "Yellow");
        this.add("devilfruits.ability_customization.shambles.targets_color.yellow_description", "The targets will be seen with a yellow layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.cyan", "Cyan");
        this.add("devilfruits.ability_customization.shambles.targets_color.cyan_description", "The targets will be seen with a cyan layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.magenta", "Magenta");
        this.add("devilfruits.ability_customization.shambles.targets_color.magenta_description", "The targets will be seen with a magenta layer (only when in an active Room).");

        // Takt effects: static_levitation, direct_manipulation and fixed_manipulation. The two
        // manipulation texts differ only in whether the pushed-toward point follows the current
        // look or the look at the moment the effect started.
        this.add("devilfruits.ability_customization.takt.effect.main_option", "Effect");
        this.add("devilfruits.ability_customization.takt.effect.main_option_description", "Allow you to change the effect of the ability's targets.");
        this.add("devilfruits.ability_customization.takt.effect.static_levitation", "Static Levitation");
        this.add("devilfruits.ability_customization.takt.effect.static_levitation_description", "Each target of this ability will be kept livitating in the active Room.");
        this.add("devilfruits.ability_customization.takt.effect.direct_manipulation", "Direct Manipulation");
        this.add("devilfruits.ability_customization.takt.effect.direct_manipulation_description", "Each target of this ability will be pushed toward the point of the Room the user is looking at.");
        this.add("devilfruits.ability_customization.takt.effect.fixed_manipulation", "Fixed Manipulation");
        this.add("devilfruits.ability_customization.takt.effect.fixed_manipulation_description", "Each target of this ability will be pushed toward the point of the Room the user was looking at when the effect was started.");

        // The all mode selects every vulnerable target in the Room at once. one_by_one adds
        // targets on each activation and describes separate activations for triggering and for
        // fully disabling.
        this.add("devilfruits.ability_customization.takt.targeting_option.main_option", "Targeting Option");
        this.add("devilfruits.ability_customization.takt.targeting_option.main_option_description", "Allow you to change how the ability's targets are selected.");
        this.add("devilfruits.ability_customization.takt.targeting_option.all", "All");
        this.add("devilfruits.ability_customization.takt.targeting_option.all_description", "Each vulnerable target inside the active Room will be selected as target. The ability effect is directly triggered (activated or disabled) upon activation.");
        this.add("devilfruits.ability_customization.takt.targeting_option.one_by_one", "One by One");
        this.add("devilfruits.ability_customization.takt.targeting_option.one_by_one_description", "Each time the ability is activated while the user is looking at a valid target, the said target will be added to the selected targets. The ability effect is triggered (activated or disabled) by activating the ability without looking at a valid target. The ability is fully disabled by performing a sneak activation while the effect is disabled.");

        // The heading states the rule that at least one matching filter makes a target valid. The
        // four filter values use the same segments as the shambles targets: players,
        // living_entities, objects and blocks.
        this.add("devilfruits.ability_customization.takt.targeting_filters.main_option", "Targeting Filters");
        this.add("devilfruits.ability_customization.takt.targeting_filters.main_option_description", "Allow you to filter that are used to decide if a targeted target is valid. At least one matching filter is needed for the target to be valid.");
        this.add("devilfruits.ability_customization.takt.targeting_filters.players", "Players");
        this.add("devilfruits.ability_customization.takt.targeting_filters.players_description", "This option makes players valid targets.");
        this.add("devilfruits.ability_customization.takt.targeting_filters.living_entities", "Living Entities");
        this.add("devilfruits.ability_customization.takt.targeting_filters.living_entities_description", "This option makes living entities (except players) valid targets.");
        this.add("devilfruits.ability_customization.takt.targeting_filters.objects", "Objects");
        this.add("devilfruits.ability_customization.takt.targeting_filters.objects_description", "This option makes objects (such as boats, minecarts, items, armor stands, ...) valid targets.");
        this.add("devilfruits.ability_customization.takt.targeting_filters.blocks", "Blocks");
        this.add("devilfruits.ability_customization.takt.targeting_filters.blocks_description", "This option makes solid blocks valid targets.");

        // Takt colours have a none value that shambles lacks. Its description says targets look no
        // different, while the coloured values apply only inside an active Room.
        this.add("devilfruits.ability_customization.takt.targets_color.main_option", "Targets Color");
        this.add("devilfruits.ability_customization.takt.targets_color.main_option_description", "Allow you to change the color of the selected targets shown to the ability user when both them and the targets are in an active Room.");
        this.add("devilfruits.ability_customization.takt.targets_color.none", "None");
        this.add("devilfruits.ability_customization.takt.targets_color.none_description", "The targets will not be seen any differently than non-target things.");
        this.add("devilfruits.ability_customization.takt.targets_color.red", "Red");
        this.add("devilfruits.ability_customization.takt.targets_color.red_description", "The targets will be seen with a red layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.green", "Green");
        this.add("devilfruits.ability_customization.takt.targets_color.green_description", "The targets will be seen with a green layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.blue", "Blue");
        this.add("devilfruits.ability_customization.takt.targets_color.blue_description", "The targets will be seen with a blue layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.yellow", "Yellow");
        this.add("devilfruits.ability_customization.takt.targets_color.yellow_description", "The targets will be seen with a yellow layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.cyan", "Cyan");
        this.add("devilfruits.ability_customization.takt.targets_color.cyan_description", "The targets will be seen with a cyan layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.magenta", "Magenta");
        this.add("devilfruits.ability_customization.takt.targets_color.magenta_description", "The targets will be seen with a magenta layer (only when in an active Room).");

        // Every rubber form choice is keyed under gear2.active_gear, including gear3 through
        // gear5, so the ability segment stays gear2 whichever form is chosen. Each value still has
        // its own name and _description key.
        this.add("devilfruits.ability_customization.gear2.active_gear.main_option", "Active Form");
        this.add("devilfruits.ability_customization.gear2.active_gear.main_option_description", "Allows to change the form that is activated with this ability.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear2", "Gear 2");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear2_description", "Grants the access to an incredibly fast form, resulting from the user speeding their bloodflow.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear3", "Gear 3");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear3_description", "Grants the access to incredibly big and robust body parts, resulting from the user inflating their bones.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_boundman", "Gear 4 - Boundman");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_boundman_description", "Grants the access to a fast, robust and incredibly strong form, resulting from the user inflating their muscles and using a Color of Arms Haki: Hardening coating.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_snakeman", "Gear 4 - Snakeman");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_snakeman_description", "Grants the access to a strong, robust and incredibly fast form, resulting from the user inflating their muscles and using a Color of Arms Haki: Hardening coating.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_tankman", "Gear 4 - Tankman");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_tankman_description", "Grants the access to a fast, strong and incredibly robust form, resulting from the user inflating their muscles and using a Color of Arms Haki: Hardening coating.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear5", "Gear 5");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear5_description", "Grants the access to an ultimate form, where the user is free to control their body, other's body and their environment thanks to their rubberizing abilities.");
        // gear5_appearance has only its two heading keys and no value keys. Its description
        // describes a click that opens a texture editor.
        this.add("devilfruits.ability_customization.gear2.gear5_appearance.main_option", "Gear 5 Appearance");
        this.add("devilfruits.ability_customization.gear2.gear5_appearance.main_option_description", "Click to open a texture editor that will allow you to select which pixel of your appearance correspond to your eyes or your clothing.");

        // gomu_variant has one heading per form (base, gear2, gear3, the three gear4 variants and
        // gear5), plus active_ability. The move texts below are grouped by the same form segments,
        // plus a mastered segment.
        this.add("devilfruits.ability_customization.gomu_variant.active_ability.main_option", "I Ability");
        this.add("devilfruits.ability_customization.gomu_variant.active_ability.main_option_description", "Allows to change the \"Base\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.base.main_option", "Base");
        this.add("devilfruits.ability_customization.gomu_variant.base.main_option_description", "Allows to change the \"Base\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear2.main_option", "Gear 2");
        this.add("devilfruits.ability_customization.gomu_variant.gear2.main_option_description", "Allows to change the \"Gear 2\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear3.main_option", "Gear 3");
        this.add("devilfruits.ability_customization.gomu_variant.gear3.main_option_description", "Allows to change the \"Gear 3\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option", "Gear 4 - Boundman");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option_description", "Allows to change the \"Gear 4 - Boundman\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option", "Gear 4 - Snakeman");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option_description", "Allows to change the \"Gear 4 - Snakeman\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option", "Gear 4 - Tankman");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option_description", "Allows to change the \"Gear 4 - Tankman\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear5.main_option", "Gear 5");
        this.add("devilfruits.ability_customization.gomu_variant.gear5.main_option_description", "Allows to change the \"Gear 5\" move associated to this ability.");

        // Pistol moves are keyed pistol.<form>.<move>. A form can have one or more moves: base has
        // pistol and bullet, while gear3 has only giant_pistol.
        this.add("devilfruits.ability_customization.pistol.base.pistol", "Pistol");
        this.add("devilfruits.ability_customization.pistol.base.pistol_description", "Grants the user the ability to stretch their arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.base.bullet", "Bullet");
        this.add("devilfruits.ability_customization.pistol.base.bullet_description", "Grants the user the ability to stretch their arm far behind, then snaps it back to deliver a powerful short-distance blow.");

        this.add("devilfruits.ability_customization.pistol.gear2.jet_pistol", "Jet Pistol");
        this.add("devilfruits.ability_customization.pistol.gear2.jet_pistol_description", "Grants the user the ability to stretch at high speed their arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.gear2.jet_bullet", "Jet Bullet");
        this.add("devilfruits.ability_customization.pistol.gear2.jet_bullet_description", "Grants the user the ability to stretch at high speed their arm far behind, then snaps it back to deliver a powerful short-distance blow.");

        this.add("devilfruits.ability_customization.pistol.gear3.giant_pistol", "Giant Pistol");
        this.add("devilfruits.ability_customization.pistol.gear3.giant_pistol_description", "Grants the user the ability to deliver a powerful giant and stretching punch.");

        this.add("devilfruits.ability_customization.pistol.gear4_boundman.kong_gun", "Kong Gun");
        this.add("devilfruits.ability_customization.pistol.gear4_boundman.kong_gun_description", "Grants the user the ability to compress their fist like a spring, allowing the delivering of powerful short range blows.");
        this.add("devilfruits.ability_customization.pistol.gear4_boundman.culverin", "Culverin");
        this.add("devilfruits.ability_customization.pistol.gear4_boundman.culverin_description", "Grants the user the ability to launch a straight punch that will keep stretching for a moment, hitting everything in its path.");

        this.add("devilfruits.ability_customization.pistol.gear4_snakeman.jet_culverin", "Jet Culverin");
        this.add("devilfruits.ability_customization.pistol.gear4_snakeman.jet_culverin_description", "Grants the user the ability to launch a super fast straight punch that will keep stretching for a moment while increasing its speed, thus hitting everything in its path.");

        this.add("devilfruits.ability_customization.pistol.gear4_tankman.belly_bash", "Belly Bash");
        this.add("devilfruits.ability_customization.pistol.gear4_tankman.belly_bash_description", "Grants the user the ability to violently repel targets by using the hardened rubber of their belly.");

        // gear5 has four pistol moves. It reuses the names pistol and bullet from base under the
        // gear5 segment, so the keys stay distinct while the shown names repeat.
        this.add("devilfruits.ability_customization.pistol.gear5.pistol", "Pistol");
        this.add("devilfruits.ability_customization.pistol.gear5.pistol_description", "Grants the user the ability to stretch their rubberizing arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.gear5.bullet", "Bullet");
        this.add("devilfruits.ability_customization.pistol.gear5.bullet_description", "Grants the user the ability to stretch their arm far behind, then snaps it back to deliver a powerful short-distance rubberizing blow.");
        this.add("devilfruits.ability_customization.pistol.gear5.dawn_pistol", "Dawn Pistol");
        this.add("devilfruits.ability_customization.pistol.gear5.dawn_pistol_description", "Grants the user the ability to throw stretchable punches reinforced by a rotational momentum, increasing the range, and allowing to deliver rubberizing blows.");
        this.add("devilfruits.ability_customization.pistol.gear5.mole_pistol", "Mole Pistol");
        this.add("devilfruits.ability_customization.pistol.gear5.mole_pistol_description", "Grants the user the ability to throw punches that cross the ground by rubberizing it before reaching its target through the ground.");

        // Mastered moves reuse gear2 and gear3 move names (jet_pistol, jet_bullet, giant_pistol)
        // under the mastered segment. Their descriptions add that the gear is used instinctively,
        // and the keys differ only by that form segment.
        this.add("devilfruits.ability_customization.pistol.mastered.jet_pistol", "Jet Pistol");
        this.add("devilfruits.ability_customization.pistol.mastered.jet_pistol_description", "Grants the user the ability to instinctively use Gear 2 and stretch at high speed their arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.mastered.jet_bullet", "Jet Bullet");
        this.add("devilfruits.ability_customization.pistol.mastered.jet_bullet_description", "Grants the user the ability to instinctively use Gear 2 and stretch at high speed their arm far behind, then snaps it back to deliver a powerful short-distance blow.");

        this.add("devilfruits.ability_customization.pistol.mastered.giant_pistol", "Giant Pistol");
        this.add("devilfruits.ability_customization.pistol.mastered.giant_pistol_description", "Grants the user the ability to instinctively use Gear 3 and deliver a powerful giant and stretching punch.");

        // Gatling moves use the same pistol-style layout, gatling.<form>.<move>. gear4_boundman
        // has two moves, kong_organ and kong_gatling.
        this.add("devilfruits.ability_customization.gatling.base.gatling", "Gatling");
        this.add("devilfruits.ability_customization.gatling.base.gatling_description", "Grants the user the ability to start a deluge of blows in front of them.");

        this.add("devilfruits.ability_customization.gatling.gear2.jet_gatling", "Jet Gatling");
        this.add("devilfruits.ability_customization.gatling.gear2.jet_gatling_description", "Grants the user the ability to start a high speed deluge of blows in front of them.");

        this.add("devilfruits.ability_customization.gatling.gear3.giant_gatling", "Giant Gatling");
        this.add("devilfruits.ability_customization.gatling.gear3.giant_gatling_description", "Grants the user the ability to start a deluge of giant and powerful blows in front of them.");

        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_organ", "Kong Organ");
        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_organ_description", "Grants the user the ability to start a precise and orderly deluge of powerful blows fired through rapid compression and release in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_gatling", "Kong Gatling");
        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_gatling_description", "Grants the user the ability to start a deluge of powerful blows fired through rapid compression and release in front of them.");

        // gear4_snakeman has two moves whose texts share the deluge wording; hydra adds the future
        // vision clause to the same sentence.
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.black_mamba", "Black Mamba");
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.black_mamba_description", "Grants the user the ability to start a super fast and chaotic deluge of blows fired through rapid compression and release in a huge area in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.hydra", "Hydra");
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.hydra_description", "Using future vision to attack in the most chaotic and efficient way, grants the user the ability to start a super fast and chaotic deluge of blows fired through rapid compression and release in a huge area in front of them.");

        this.add("devilfruits.ability_customization.gatling.gear4_tankman.full_barrage", "Full Barrage");
        this.add("devilfruits.ability_customization.gatling.gear4_tankman.full_barrage_description", "Grants the user the ability to rise up the user defense at its full potential, exploiting the hardened but stretchy rubber of their body to bear any attacks, thus granting a full barrage against most damage.");

        this.add("devilfruits.ability_customization.gatling.gear5.gatling", "Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.gatling_description", "Grants the user the ability to start a deluge of rubberizing blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear5.giant_gatling", "Giant Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.giant_gatling_description", "Grants the user the ability to start a deluge of giant and powerful rubberizing blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear5.dawn_gatling", "Dawn Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.dawn_gatling_description", "Grants the user the ability to stretch the rubbery punches in order to shoot fast but powerful blows while keeping them under control.");
        this.add("devilfruits.ability_customization.gatling.gear5.mole_gatling", "Mole Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.mole_gatling_description", "Grants the user the ability to hit everything that is underground by rubberizing the earth before striking it with the punches.");

        this.add("devilfruits.ability_customization.gatling.mastered.jet_gatling", "Jet Gatling");
        this.add("devilfruits.ability_customization.gatling.mastered.jet_gatling_description", "Grants the user the ability to instinctively use Gear 2 and start a high speed deluge of blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.mastered.giant_gatling", "Giant Gatling");
        this.add("devilfruits.ability_customization.gatling.mastered.giant_gatling_description", "Grants the user the ability to instinctively use Gear 3 and start a deluge of giant and powerful blows in front of them.");

        // Axe moves. The base move key is spelled batle_axe, while gear5 uses battle_axe. Keys
        // match character for character, so each spelling must be used exactly where it appears.
        this.add("devilfruits.ability_customization.axe.base.axe", "Axe");
        this.add("devilfruits.ability_customization.axe.base.axe_description", "Grants the user the ability to send their leg in the sky before crashing it down in front of them.");
        this.add("devilfruits.ability_customization.axe.base.batle_axe", "Battle Axe");
        this.add("devilfruits.ability_customization.axe.base.batle_axe_description", "Grants the user the ability to send their leg in the sky before crashing it down bellow them.");

        this.add("devilfruits.ability_customization.axe.gear2.jet_axe", "Jet Axe");
        this.add("devilfruits.ability_customization.axe.gear2.jet_axe_description", "Grants the user the ability to send their leg at high speed in the sky before crashing it down in front of them.");
        this.add("devilfruits.ability_customization.axe.gear2.jet_battle_axe", "Jet Battle Axe");
        this.add("devilfruits.ability_customization.axe.gear2.jet_battle_axe_description", "Grants the user the ability to send their leg at high speed in the sky before crashing it down bellow them.");
        this.add("devilfruits.ability_customization.axe.gear2.jet_stamp", "Jet Stamp");
        this.add("devilfruits.ability_customization.axe.gear2.jet_stamp_description", "Grants the user the ability to send their leg at high speed right in front of them.");

        this.add("devilfruits.ability_customization.axe.gear3.giant_stamp", "Giant Stamp");
        this.add("devilfruits.ability_customization.axe.gear3.giant_stamp_description", "Grants the user the ability to send their giant and powerful leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.gear3.giant_axe", "Giant Axe");
        this.add("devilfruits.ability_customization.axe.gear3.giant_axe_description", "Grants the user the ability to send their giant and powerful leg in the sky before crashing it down in front of them.");

        this.add("devilfruits.ability_customization.axe.gear4_boundman.rhino_schneider", "Rhino Schneider");
        this.add("devilfruits.ability_customization.axe.gear4_boundman.rhino_schneider_description", "Grants the user the ability to compress their feet like a spring, allowing the delivering of powerful short range blow.");

        this.add("devilfruits.ability_customization.axe.gear4_snakeman.rhino_stampede", "Rhino Stampede");
        this.add("devilfruits.ability_customization.axe.gear4_snakeman.rhino_stampede_description", "Grants the user the ability to start a super fast and chaotic deluge of kicks fired through rapid compression and release in a huge area in front of them.");

        // gear5 lists five axe moves: axe, battle_axe, stamp, giant_stamp and giant_axe. Each
        // description adds the rubberizing wording to the matching base or gear3 text.
        this.add("devilfruits.ability_customization.axe.gear5.axe", "Axe");
        this.add("devilfruits.ability_customization.axe.gear5.axe_description", "Grants the user the ability to send their rubberizing leg in the sky before crashing it down in front of them.");
        this.add("devilfruits.ability_customization.axe.gear5.battle_axe", "Battle Axe");
        this.add("devilfruits.ability_customization.axe.gear5.battle_axe_description", "Grants the user the ability to send their rubberizing leg in the sky before crashing it down bellow them.");
        this.add("devilfruits.ability_customization.axe.gear5.stamp", "Stamp");
        this.add("devilfruits.ability_customization.axe.gear5.stamp_description", "Grants the user the ability to send their rubberizing leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.gear5.giant_stamp", "Giant Stamp");
        this.add("devilfruits.ability_customization.axe.gear5.giant_stamp_description", "Grants the user the ability to send their giant and powerful rubberizing leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.gear5.giant_axe", "Giant Axe");
        this.add("devilfruits.ability_customization.axe.gear5.giant_axe_description", "Grants the user the ability to send their giant and powerful rubberizing leg in the sky before crashing it down in front of them.");

        // The mastered axe moves mirror the gear2 and gear3 move names under the mastered segment,
        // with descriptions stating the gear is used instinctively.
        this.add("devilfruits.ability_customization.axe.mastered.jet_axe", "Jet Axe");
        this.add("devilfruits.ability_customization.axe.mastered.jet_axe_description", "Grants the user the ability to instinctively use Gear 2 to send their leg at high speed in the sky before crashing it down in front of them.");
        this.add("devilfruits.ability_customization.axe.mastered.jet_battle_axe", "Jet Battle Axe");
        this.add("devilfruits.ability_customization.axe.mastered.jet_battle_axe_description", "Grants the user the ability to instinctively use Gear 2 to send their leg at high speed in the sky before crashing it down bellow them.");
        this.add("devilfruits.ability_customization.axe.mastered.jet_stamp", "Jet Stamp");
        this.add("devilfruits.ability_customization.axe.mastered.jet_stamp_description", "Grants the user the ability to instinctively use Gear 2 to send their leg at high speed right in front of them.");

        this.add("devilfruits.ability_customization.axe.mastered.giant_stamp", "Giant Stamp");
        this.add("devilfruits.ability_customization.axe.mastered.giant_stamp_description", "Grants the user the ability to instinctively use Gear 3 to send their giant and powerful leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.mastered.giant_axe", "Giant Axe");
        this.add("devilfruits.ability_customization.axe.mastered.giant_axe_description", "Grants the user the ability to instinctively use Gear 3 to send their giant and powerful leg in the sky before crashing it down in front of them.");

        // Four warp modes: short_warp, precise_warp, waypoint_warp and dynamic_warp. Each
        // description ends with a %1$s slot, so the caller passes one extra text when showing it.
        this.add("devilfruits.ability_customization.warp.warp_mode.main_option", "Warp Mode");
        this.add("devilfruits.ability_customization.warp.warp_mode.main_option_description", "Allows to change the warp mode used with this ability.");
        this.add("devilfruits.ability_customization.warp.warp_mode.short_warp", "Short Warp");
        this.add("devilfruits.ability_customization.warp.warp_mode.short_warp_description", "Allows to perform short teleportations in your visual field. The ability must be held to select the looked location as warp location, till the definitive warp location has been chosen (while the ability is held, the mouse scroll can be used to change the position of the location). %1$s");
        this.add("devilfruits.ability_customization.warp.warp_mode.precise_warp", "Precise Warp");
        this.add("devilfruits.ability_customization.warp.warp_mode.precise_warp_description", "Allows to perform precise teleportations in your visual field. The ability must be activated to select the looked location as warp location, then activated again to trigger the warp. A sneak activation can cancel the selected warp location. %1$s");
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp", "Waypoint Warp");
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description", "Opens a waypoint menu that allow to perform far teleportation toward known locations. The ability can be held, to not immediately open the menu. Locations can be saved in this waypoint tab. %1$s");
        // Two more segments after waypoint_warp_description hold standalone sentences.
        // limited_distance takes the block limit as %1$s, so 500 renders limited to 500 blocks,
        // while unlimited_distance takes no argument.
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description.limited_distance", "The maximum distance that can be crossed in one warp is limited to %1$s blocks.");
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description.unlimited_distance", "The distance that can be crossed in one warp is unlimited.");
        this.add("devilfruits.ability_customization.warp.warp_mode.dynamic_warp", "Dynamic Warp");
        this.add("devilfruits.ability_customization.warp.warp_mode.dynamic_warp_description", "Allows to perform dynamic teleportations using your movement shortcuts. It must be configured with the \"Dynamic Actions\" option. %1$s");

        // The range option has one value key, range_in_blocks, reused for every number, which
        // arrives as %1$s: 30 renders 30 Blocks. The heading description and the value
        // descriptions are split by mode with .short, .precise and .dynamic suffixes, so the
        // caller must pick the suffix that matches the warp mode.
        this.add("devilfruits.ability_customization.warp.range.main_option", "Range");
        this.add("devilfruits.ability_customization.warp.range.main_option_description.short", "Allows to change the default range of the short warps.");
        this.add("devilfruits.ability_customization.warp.range.main_option_description.precise", "Allows to change the maximum range of the precise warps.");
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks", "%1$s Blocks");
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks_description.short", "The short warps will have a default range of %1$s blocks.");
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks_description.precise", "The precise warps will have a limited range of %1$s blocks.");
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks_description.dynamic", "The dynamic warps will have a limited range of %1$s blocks.");

        // self_target is a two-value switch. The enabled and disabled descriptions state only
        // whether the user is teleported.
        this.add("devilfruits.ability_customization.warp.self_target.main_option", "Self Target");
        this.add("devilfruits.ability_customization.warp.self_target.main_option_description", "Allows to change whether the user will be a target of teleportation, and thus be teleported.");
        this.add("devilfruits.ability_customization.warp.self_target.enabled", "Enabled");
        this.add("devilfruits.ability_customization.warp.self_target.enabled_description", "The user will be teleported.");
        this.add("devilfruits.ability_customization.warp.self_target.disabled", "Disabled");
        this.add("devilfruits.ability_customization.warp.self_target.disabled_description", "The user will not be teleported.");

        // Targeting modes: none, close_entities and interaction. The interaction text says a
        // second interaction unselects, so selection toggles.
        this.add("devilfruits.ability_customization.warp.targeting_mode.main_option", "Targeting Mode");
        this.add("devilfruits.ability_customization.warp.targeting_mode.main_option_description", "Allows to change the method of selecting targets for warp teleportations.");
        this.add("devilfruits.ability_customization.warp.targeting_mode.none", "None");
        this.add("devilfruits.ability_customization.warp.targeting_mode.none_description", "No target will be selected.");
        this.add("devilfruits.ability_customization.warp.targeting_mode.close_entities", "Close Entities");
        this.add("devilfruits.ability_customization.warp.targeting_mode.close_entities_description", "All targets near the users will be targets of warp teleportations.");
        this.add("devilfruits.ability_customization.warp.targeting_mode.interaction", "Interaction");
        this.add("devilfruits.ability_customization.warp.targeting_mode.interaction_description", "Entities can be selected as target by interacting with them. Another interaction can unselect them.");

        this.add("devilfruits.ability_customization.warp.dynamic_actions.main_option", "Dynamic Actions");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.main_option_description", "Allows to change which movement shortcut are active for the dynamic warp.");
        // The key value's whole display text is its argument, the key name. key_description takes
        // the key name and a direction word: Space and above render The <Space> key will trigger a
        // dynamic warp above. The six action entries below are direction words that fit that
        // second slot.
        this.add("devilfruits.ability_customization.warp.dynamic_actions.key", "%1$s");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.key_description", "The <%1$s> key will trigger a dynamic warp %2$s.");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.above", "above");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.below", "below");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.forward", "forward");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.backward", "backward");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.leftward", "leftward");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.rightward", "rightward");

        // cursors_color has only its heading and description here, with no value keys.
        this.add("devilfruits.ability_customization.warp.cursors_color.main_option", "Cursors Color");
        this.add("devilfruits.ability_customization.warp.cursors_color.main_option_description", "Allows to change the color of the cursor that show the teleportation location.");
    }

    /**
     * Zoan options. Trigger-ability headings shared by transformations sit under
     * generic_transformation, the shared none values under generic, and the ability-specific
     * values under phoenix_transformation, phoenix_touch, bluebird and phoenix_instinct.
     */
    private void addZoanConfigurationOptions()
    {
        // The heading is under generic_transformation.active_trigger_abilities, but the none value
        // just below sits under generic.active_trigger_ability, in the singular. The two are
        // different key paths, and each must be looked up exactly as written.
        this.add("devilfruits.ability_customization.generic_transformation.active_trigger_abilities.main_option", "Active Trigger Abilities");
        this.add("devilfruits.ability_customization.generic_transformation.active_trigger_abilities.main_option_description", "Allows to choose which trigger abilities are activated when transformed.");
        this.add("devilfruits.ability_customization.generic.active_trigger_ability.none", "None");
        this.add("devilfruits.ability_customization.generic.active_trigger_ability.none_description", "No ability will be triggerable.");

        // The three trigger headings, left sneak, right sneak and sneak jump, have no values in
        // this section. Their values appear under phoenix_instinct, using the same trigger segment
        // names.
        this.add("devilfruits.ability_customization.generic_transformation.left_sneak_trigger_ability.main_option", "Left Sneak Trigger Ability");
        this.add("devilfruits.ability_customization.generic_transformation.left_sneak_trigger_ability.main_option_description", "Allows to choose which trigger ability should be started by left clicking while sneaking when transformed.");
        this.add("devilfruits.ability_customization.generic_transformation.right_sneak_trigger_ability.main_option", "Right Sneak Trigger Ability");
        this.add("devilfruits.ability_customization.generic_transformation.right_sneak_trigger_ability.main_option_description", "Allow to choose which trigger ability should be started by right clicking while sneaking when transformed.");
        this.add("devilfruits.ability_customization.generic_transformation.sneak_jump_trigger_ability.main_option", "Sneak Jump Trigger Ability");
        this.add("devilfruits.ability_customization.generic_transformation.sneak_jump_trigger_ability.main_option_description", "Allow to choose which trigger ability should be started by jumping while sneaking.");

        // default_form's heading and its none value are generic. The values for specific forms
        // come from the ability that offers them, as bluebird does below.
        this.add("devilfruits.ability_customization.generic.default_form.main_option", "Default Form");
        this.add("devilfruits.ability_customization.generic.default_form.main_option_description", "Allows to choose which form should the user be transformed into if they use this ability without being transformed. This option only matters if the user is not transformed in neither their phoenix transformation nor their phoenix instinct.");
        this.add("devilfruits.ability_customization.generic.default_form.none", "None");
        this.add("devilfruits.ability_customization.generic.default_form.none_description", "The ability cannot be used if the user is not transformed.");

        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation", "Phoenix Transformation");
        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation_description", "When the user uses this ability without being transformed, they activate their phoenix transformation. The phoenix transformation ability must be in one of the ability bars.");
        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct", "Phoenix Instinct");
        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct_description", "When the user uses this ability without being transformed activate their phoenix instinct. The phoenix instinct ability must be in one of the ability bars.");

        // The phoenix transformation trigger values are take_off, kick_barrage and flying_dash.
        // Each description names the input that starts it: sneak jump, sneak left click, and a
        // double sprint press.
        this.add("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.take_off", "Take Off");
        this.add("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.take_off_description", "When on the ground, if the user tries to jump while sneaking, they propel themselves in the sky, then when high enough they start to fly.");
        this.add("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.kick_barrage", "Kick Barrage");
        this.add("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.kick_barrage_description", "When flying at non-full speed, if the user tries to left click while sneaking, they start to deliver a barrage of kick. This ability can be stopped in the same way it is started.");
        this.add("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.flying_dash", "Flying Dash");
        this.add("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.flying_dash_description", "When flying, if the user tries to double press their sprint key, they trigger an impulse increasing their flying speed.");

        // Phoenix touch has two modes, interact_mode and aura_mode. Their descriptions differ only
        // in whether a hit target or all nearby entities receive the healing.
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.main_option_description", "Allow you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode", "Interact Mode");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode_description", "Your healing touch is applied by hitting the targeted entity.");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode", "Aura Mode");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode_description", "Your healing touch is applied to all near enough entities that are around you.");

        // Each phoenix instinct value sits under the segment of the trigger it belongs to.
        // phoenix_crash is under left_sneak_trigger_ability, phoenix_kick_crash under
        // right_sneak_trigger_ability, and two values under sneak_jump_trigger_ability. Because of
        // this, take_off exists here and under phoenix_transformation as two different keys.
        this.add("devilfruits.ability_customization.phoenix_instinct.left_sneak_trigger_ability.phoenix_crash", "Phoenix Crash");
        this.add("devilfruits.ability_customization.phoenix_instinct.left_sneak_trigger_ability.phoenix_crash_description", "You charge in front of you using one wings to propel yourself, crashing into what you might run into.");
        this.add("devilfruits.ability_customization.phoenix_instinct.right_sneak_trigger_ability.phoenix_kick_crash", "Phoenix Kick Crash");
        this.add("devilfruits.ability_customization.phoenix_instinct.right_sneak_trigger_ability.phoenix_kick_crash_description", "You give a powerful kick using one of your wing to get inertia.");
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.partial_form_switch", "Partial Form Switch");
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.partial_form_switch_description", "You manually transformed into (or untransform from) your partial form. The form characteristics are configured by the \"Partial Form\" main option.");
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.take_off", "Take Off");
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.take_off_description", "You take off, using your flying form wings to propel yourself, then start flying. You obviously need your partial form to have wings to really propel yourself.");

        // partial_form has four body-part values: wings, legs, feet and beeds. The heading and the
        // feet description both state rules that exist only in the text, such as needing wings to
        // fly.
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.main_option", "Partial Form");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.main_option_description", "Allows to choose which part of your body should be transformed when in partial form. Remember that you still need wings to fly.");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.wings", "Wings");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.wings_description", "Your arms will be transformed into your phoenix wings.");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.legs", "Legs");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.legs_description", "Your legs will be transformed into your phoenix legs.");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.feet", "Feet");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.feet_description", "Your feet will be transformed into your phoenix feet. Obviously your phoenix feet are included with your phoenix legs if you choose them.");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.beeds", "Beeds");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.beeds_description", "The bottom part of your back will have three beeds.");

        // flying is a two-value switch. The enabled text ties flight to double jumping and to
        // transforming into the partial form if needed.
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.main_option", "Flying");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.main_option_description", "Allow you to choose whether you can trigger your flight by double jumping, if so your partial form will be turned on. Reminder, you still need your partial form to have wings.");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.enabled", "Enabled");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.enabled_description", "Double jumping will allow you to start flying. If not in your partial form yet, you will transform. Reminder, you still need your partial form to have wings.");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.disabled", "Disabled");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.disabled_description", "You cannot fly. You wingless chicken.");

    }

    /**
     * Logia options, in the order light, lightning, fire, ice, with the same heading and value
     * layout as the other helpers.
     */
    private void addLogiaConfigurationOptions()
    {
        // The value segments say laser, but the shown texts say Beam. Only the second argument is
        // displayed, so the key segment and the visible wording can differ freely.
        this.add("devilfruits.ability_customization.light_beam.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.light_beam.active_mode.main_option_description", "Allows you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.light_beam.active_mode.regular_laser", "Regular Beam");
        this.add("devilfruits.ability_customization.light_beam.active_mode.regular_laser_description", "The laser is strong enough to destroy the environment.");
        this.add("devilfruits.ability_customization.light_beam.active_mode.small_laser", "Small Beam");
        this.add("devilfruits.ability_customization.light_beam.active_mode.small_laser_description", "The laser is strong enough to burn hit targets but will not affect the environment.");
        this.add("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser", "Chargeable Beam");
        this.add("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser_description", "The laser can be charged by holding the ability. The longer it is held, the stronger it becomes.");

        // Travel distance values use the bare number as the value segment, with no _blocks suffix:
        // 10, 25, 50, 75, 100, 200, 300, 400 and 500. static_step below uses the same nine
        // numbers.
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.main_option", "Maximum Travel Distance");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.main_option_description", "Allows you to change the maximum travel distance of your shifting.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.10", "10 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.10_description", "The maximum travel distance of your shift is 10 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.25", "25 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.25_description", "The maximum travel distance of your shift is 25 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.50", "50 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.50_description", "The maximum travel distance of your shift is 50 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.75", "75 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.75_description", "The maximum travel distance of your shift is 75 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.100", "100 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.100_description", "The maximum travel distance of your shift is 100 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.200", "200 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.200_description", "The maximum travel distance of your shift is 200 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.300", "300 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.300_description", "The maximum travel distance of your shift is 300 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.400", "400 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.400_description", "The maximum travel distance of your shift is 400 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.500", "500 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.500_description", "The maximum travel distance of your shift is 500 blocks.");

        // Arm speed has three values, light_speed, high_speed and almost_regular. The light_speed
        // description adds a weightless remark that only this value carries.
        this.add("devilfruits.ability_customization.light_form.arm_speed.main_option", "Arm Speed");
        this.add("devilfruits.ability_customization.light_form.arm_speed.main_option_description", "Allows you to change the speed of your arm movements.");
        this.add("devilfruits.ability_customization.light_form.arm_speed.light_speed", "Light Speed");
        this.add("devilfruits.ability_customization.light_form.arm_speed.light_speed_description", "Your arm movements reach light speed when hitting entities or blocks. Remember, light is weightless.");
        this.add("devilfruits.ability_customization.light_form.arm_speed.high_speed", "High Speed");
        this.add("devilfruits.ability_customization.light_form.arm_speed.high_speed_description", "Your arm movements are really fast compared to a regular human.");
        this.add("devilfruits.ability_customization.light_form.arm_speed.almost_regular", "Almost Regular");
        this.add("devilfruits.ability_customization.light_form.arm_speed.almost_regular_description", "Your arm movements are slightly faster than a regular human.");

        // Sprint speed value segments spell the decimal point as dot, so 1dot5 stands for 1.5 and
        // the segment contains no extra period. Each description states the factor relative to a
        // regular human. lightning_form repeats the same six segments.
        this.add("devilfruits.ability_customization.light_form.sprint_speed.main_option", "Sprint Speed");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.main_option_description", "Allows you to change the speed factor of your movements when sprinting.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.1dot5", "1.5");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.1dot5_description", "Your sprinting speed is 1.5 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot0", "2.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot0_description", "Your sprinting speed is 2.0 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot5", "2.5");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot5_description", "Your sprinting speed is 2.5 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.3dot0", "3.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.3dot0_description", "Your sprinting speed is 3.0 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.5dot0", "5.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.5dot0_description", "Your sprinting speed is 5.0 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.10dot0", "10.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.10dot0_description", "Your sprinting speed is 10.0 times that of a regular human.");

        // Light travel has two modes, sphere_mode and cloud_mode, which differ only in the
        // described shape.
        this.add("devilfruits.ability_customization.light_travel.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.light_travel.active_mode.main_option_description", "Allows you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.light_travel.active_mode.sphere_mode", "Sphere Mode");
        this.add("devilfruits.ability_customization.light_travel.active_mode.sphere_mode_description", "You will take the shape of a sphere of light.");
        this.add("devilfruits.ability_customization.light_travel.active_mode.cloud_mode", "Cloud Mode");
        this.add("devilfruits.ability_customization.light_travel.active_mode.cloud_mode_description", "You will take the shape of a cloud of light particles.");

        // crash_mode is a two-value switch. The enabled text states that a crash returns the user
        // to physical form and damages whatever was touched.
        this.add("devilfruits.ability_customization.light_travel.crash_mode.main_option", "Crash Mode");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.main_option_description", "Allows you to choose whether you should take back your physical form when crashing into something, thus damaging what was touched.");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.enabled", "Enabled");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.enabled_description", "Crashing into an entity or the environment will immediately return you to your physical form, dealing damage to anything touched.");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.disabled", "Disabled");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.disabled_description", "Crashing into an entity or the environment will not cause any effect.");

        // Static step distances use the same nine bare-number segments as light_shift above, with
        // wording that says step instead of shift.
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.main_option", "Maximum Travel Distance");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.main_option_description", "Allow you to change the maximum travel distance of your step.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.10", "10 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.10_description", "The maximum travel distance of your step will be of 10 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.25", "25 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.25_description", "The maximum travel distance of your step will be of 25 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.50", "50 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.50_description", "The maximum travel distance of your step will be of 50 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.75", "75 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.75_description", "The maximum travel distance of your step will be of 75 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.100", "100 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.100_description", "The maximum travel distance of your step will be of 100 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.200", "200 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.200_description", "The maximum travel distance of your step will be of 200 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.300", "300 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.300_description", "The maximum travel distance of your step will be of 300 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.400", "400 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.400_description", "The maximum travel distance of your step will be of 400 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.500", "500 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.500_description", "The maximum travel distance of your step will be of 500 blocks.");

        // Body voltage is listed from high to low. The order in this file does not affect the
        // game, because only the keys are looked up.
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.main_option", "Body Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.main_option_description", "Allow you to change the voltage of your elemental body, thus changing the dangerousness of touching your body.");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.high_voltage", "High Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.high_voltage_description", "Each contact will deliver a high voltage.");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.medium_voltage", "Medium Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.medium_voltage_description", "Each contact will deliver a medium voltage.");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.low_voltage", "Low Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.low_voltage_description", "Each contact will deliver a low voltage.");

        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.main_option", "Sprint Speed");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.main_option_description", "Allow you to change the speed factor of your movements when sprinting.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.1dot5", "1.5");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.1dot5_description", "Your sprinting speed is 1.5 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot0", "2.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot0_description", "Your sprinting speed is 2.0 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot5", "2.5");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot5_description", "Your sprinting speed is 2.5 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.3dot0", "3.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.3dot0_description", "Your sprinting speed is 3.0 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.5dot0", "5.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.5dot0_description", "Your sprinting speed is 5.0 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.10dot0", "10.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.10dot0_description", "Your sprinting speed is 10.0 times the sprinting speed of a regular human.");

        // Beast voltage is listed from low to high, the opposite order to body voltage and
        // electric discharge. Again only the keys matter, not the order.
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.main_option", "Beast Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.main_option_description", "Allow you to change the voltage of the lightning beast you will generate, thus changing its size and dangerousness.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage", "Low Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage_description", "The beast will be big with a low voltage.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage", "Medium Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage_description", "The beast will be big with a medium voltage.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage", "High Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage_description", "The beast will be big with a high voltage.");

        // Three beast variants: wolf, bird and dragon. The value segments are the bare creature
        // names, while the shown names add Shape.
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.main_option", "Beast Variant");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.main_option_description", "Allow you to change what kind of lightning beast you will generate.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.wolf", "Wolf Shape");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.wolf_description", "The beast will take the shape of a wolf.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.bird", "Bird Shape");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.bird_description", "The beast will take the shape of a bird.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.dragon", "Dragon Shape");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.dragon_description", "The beast will take the shape of a dragon.");

        // dynamic_option's two values name the other two lightning_beast options by their
        // segments, beast_voltage and beast_variant, so those segment names appear at two levels
        // of the key.
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.main_option", "Dynamic Option");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.main_option_description", "Allow you to change which main option will be linked to the selection mode if it is activated.");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_voltage", "Beast Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_voltage_description", "The selection mode will be linked to the beast voltage option.");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_variant", "Beast Variant");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_variant_description", "The selection mode will be linked to the beast variant option.");

        // electric_discharge voltage values use the same three segment names and descriptions as
        // lightning_form's body voltage.
        this.add("devilfruits.ability_customization.electric_discharge.voltage.main_option", "Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.main_option_description", "Allow you to change the voltage accumulated on your arms, thus changing the dangerousness of your blows.");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.high_voltage", "High Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.high_voltage_description", "Each contact will deliver a high voltage.");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage", "Medium Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage_description", "Each contact will deliver a medium voltage.");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.low_voltage", "Low Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.low_voltage_description", "Each contact will deliver a low voltage.");

        // Two heavy thunder modes, wide_ranged and focused, differing in whether the bolts spread
        // over the whole area or the looked area.
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.main_option_description", "Allow you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged", "Wide Ranged");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged_description", "The conjured thunder bolts will be distributed in the whole area.");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.focused", "Focused");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.focused_description", "The conjured thunder bolts will be focused in the looked area.");

        // The intensity values have none shown as Disabled; the remaining three are light,
        // moderate and heavy. The none text says the absence of thunderclouds prevents the
        // ability's use.
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.none", "Disabled");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.none_description", "The absence of thunderclouds prevents the use of this ability.");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.light", "Light");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.light_description", "The conjured thunder bolts will have low intensity.");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.moderate", "Moderate");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.moderate_description", "The conjured thunder bolts will have moderate intensity.");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.heavy", "Heavy");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.heavy_description", "The conjured thunder bolts will have high intensity.");

        // Three El Thor modes: hand_to_hand starts at the user, and short_range and long_range
        // fall from the sky toward the looked or selected location.
        this.add("devilfruits.ability_customization.el_thor.active_mode.main_option", "Active Mode");
        this.add("devilfruits.ability_customization.el_thor.active_mode.main_option_description", "Allows you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand", "Hand To Hand");
        this.add("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand_description", "The cylinder will start from the user toward the looked direction.");
        this.add("devilfruits.ability_customization.el_thor.active_mode.short_range", "Short Range");
        this.add("devilfruits.ability_customization.el_thor.active_mode.short_range_description", "The cylinder will fall from the sky toward the looked position.");
        this.add("devilfruits.ability_customization.el_thor.active_mode.long_range", "Long Range");
        this.add("devilfruits.ability_customization.el_thor.active_mode.long_range_description", "Available thanks to an improved perception, the cylinder will fall from the sky toward the selected location.");

        // Four charge rates. Each description takes its FE-per-second figure as %1$s, so 200
        // renders about 200 FE per second; the number is supplied by the caller instead of being
        // written here.
        this.add("devilfruits.ability_customization.charge.rate.main_option", "Rate");
        this.add("devilfruits.ability_customization.charge.rate.main_option_description", "Allows you to change the charging rate.");
        this.add("devilfruits.ability_customization.charge.rate.low", "Low");
        this.add("devilfruits.ability_customization.charge.rate.low_description", "The charging rate will be low (about %1$s FE per second).");
        this.add("devilfruits.ability_customization.charge.rate.medium", "Medium");
        this.add("devilfruits.ability_customization.charge.rate.medium_description", "The charging rate will be medium (about %1$s FE per second).");
        this.add("devilfruits.ability_customization.charge.rate.high", "High");
        this.add("devilfruits.ability_customization.charge.rate.high_description", "The charging rate will be high (about %1$s FE per second).");
        this.add("devilfruits.ability_customization.charge.rate.maximum", "Maximum");
        this.add("devilfruits.ability_customization.charge.rate.maximum_description", "The charging rate will be maximum (about %1$s FE per second).");

        // Six active slots: main_hand, off_hand, head, chest, legs and feet. Each description
        // names the slot whose chargeable objects are charged.
        this.add("devilfruits.ability_customization.charge.active_slots.main_option", "Active Slots");
        this.add("devilfruits.ability_customization.charge.active_slots.main_option_description", "Allows you to change which of your slots will be charged if having a compatible object.");
        this.add("devilfruits.ability_customization.charge.active_slots.main_hand", "Main Hand");
        this.add("devilfruits.ability_customization.charge.active_slots.main_hand_description", "Chargeable objects in your main hand will be charged.");
        this.add("devilfruits.ability_customization.charge.active_slots.off_hand", "Off Hand");
        this.add("devilfruits.ability_customization.charge.active_slots.off_hand_description", "Chargeable objects in your off hand will be charged.");
        this.add("devilfruits.ability_customization.charge.active_slots.head", "Head");
        this.add("devilfruits.ability_customization.charge.active_slots.head_description", "Chargeable objects on your head will be charged.");
        this.add("devilfruits.ability_customization.charge.active_slots.chest", "Chest");
        this.add("devilfruits.ability_customization.charge.active_slots.chest_description", "Chargeable objects on your chest will be charged.");
        this.add("devilfruits.ability_customization.charge.active_slots.legs", "Legs");
        this.add("devilfruits.ability_customization.charge.active_slots.legs_description", "Chargeable objects on your legs hand will be charged.");
        this.add("devilfruits.ability_customization.charge.active_slots.feet", "Feet");
        this.add("devilfruits.ability_customization.charge.active_slots.feet_description", "Chargeable objects on your feet hand will be charged.");

        // A shared option under the generic_goro_goro_no_mi segment. Its values are disabled, or a
        // charge count given per usage or per second. Each count value takes the number as %1$s in
        // both its short name and its description; for example, 5 gives 5 per usage and The
        // ability will consume 5 charges per usage.
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.main_option", "Consume Accumulated Charges");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.main_option_description", "Allows you to change how many accumulated charges this ability will consume upon being used (if enough are available), making the ability stronger. A higher consumption will result in a stronger effect.");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.disabled", "Disabled");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.disabled_description", "This ability will no consume any accumulated charges.");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_usage", "%1$s per usage");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_usage_description", "The ability will consume %1$s charges per usage.");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second", "%1$s per second");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second_description", "The ability will consume %1$s charges per second.");

        // Blaze rings inner radius runs from 10 to 50 blocks in steps of 10. Only the inner ring
        // has a radius option in this section.
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.main_option", "Inner Radius");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.main_option_description", "Allows to change the maximum radius of the inner ring produced by this ability.");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.10_blocks_description", "The radius of the inner ring will be of 10 blocks.");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.20_blocks", "20 Blocks");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.20_blocks_description", "The radius of the inner ring will be of 20 blocks.");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.30_blocks", "30 Blocks");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.30_blocks_description", "The radius of the inner ring will be of 30 blocks.");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.40_blocks", "40 Blocks");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.40_blocks_description", "The radius of the inner ring will be of 40 blocks.");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius.50_blocks_description", "The radius of the inner ring will be of 50 blocks.");

        // Two fire control modes: ignition acts on the looked block, and extinguish acts on all
        // fire within the radius chosen by the next option.
        this.add("devilfruits.ability_customization.fire_control.mode.main_option", "Mode");
        this.add("devilfruits.ability_customization.fire_control.mode.main_option_description", "Allows to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.fire_control.mode.ignition", "Ignition");
        this.add("devilfruits.ability_customization.fire_control.mode.ignition_description", "The looked block will be ignited if it is possible.");
        this.add("devilfruits.ability_customization.fire_control.mode.extinguish", "Extinguish");
        this.add("devilfruits.ability_customization.fire_control.mode.extinguish_description", "All fire in around the set radius from the user will be extinguished.");

        // Extinguishing radius runs over 5, 10, 20, 30, 40 and 50 blocks. Each value's number
        // appears in the key, the name and the description, and all three must change together.
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.main_option", "Extinguishing Radius");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.main_option_description", "Allows to change the radius of fire that the ability will extinguish upon activation.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.5_blocks", "5 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.5_blocks_description", "All fire in a radius of 5 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.10_blocks_description", "All fire in a radius of 10 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.20_blocks", "20 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.20_blocks_description", "All fire in a radius of 20 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.30_blocks", "30 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.30_blocks_description", "All fire in a radius of 30 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.40_blocks", "40 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.40_blocks_description", "All fire in a radius of 40 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.50_blocks_description", "All fire in a radius of 50 blocks around the user will be extinguished by the ability.");


        // fire_propulsion is a two-value switch, listed disabled first. Either order works,
        // because only the keys are looked up.
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.main_option", "Fire Propulsion");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.main_option_description", "Allows to change whether the fire propulsion is enabled or not.");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.disabled", "Disabled");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.disabled_description", "You cannot propel yourself with fire.");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.enabled", "Enabled");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.enabled_description", "You can propel yourself with fire.");

        // Two flame lance modes. The once text says the ability disables itself if the lance is
        // destroyed, and the repeatedly text says a new lance is generated instead.
        this.add("devilfruits.ability_customization.flame_lance.mode.main_option", "Mode");
        this.add("devilfruits.ability_customization.flame_lance.mode.main_option_description", "Allows to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.flame_lance.mode.once", "Unique Creation");
        this.add("devilfruits.ability_customization.flame_lance.mode.once_description", "Only one flame lance will be created in the selected hand upon activation. If the lance is destroyed, the ability will automatically be disabled.");
        this.add("devilfruits.ability_customization.flame_lance.mode.repeatedly", "Repeated Creation");
        this.add("devilfruits.ability_customization.flame_lance.mode.repeatedly_description", "New flame lances will keep being created in the selected hand when the ability is active. if the lance is destroyed, a new one is generated.");

        // Four creation hand values. The two combined values say the second hand is used only when
        // the first is occupied and the second is empty.
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_option", "Creation Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_option_description", "Allows to choose in which hand the flame lance will be created if it is empty.");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_hand", "Main Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_hand_description", "The flame lance will be created in the main hand if it is empty.");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_hand", "Off Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_hand_description", "The flame lance will be created in the off hand if it is empty.");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_then_off_hand", "Main then Off Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_then_off_hand_description", "The flame lance will be created in the main hand if it is empty, otherwise it will be created in the off hand (only if it is empty).");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_then_main_hand", "Off then Main Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_then_main_hand_description", "The flame lance will be created in the off hand if it is empty, otherwise it will be created in the main hand (only if it is empty).");


        // Ice age radius uses 15, 30, 50 and 100 blocks. Here the value descriptions say reach
        // instead of radius of.
        this.add("devilfruits.ability_customization.ice_age.radius.main_option", "Radius");
        this.add("devilfruits.ability_customization.ice_age.radius.main_option_description", "Allows to change the maximum radius of the ice age.");
        this.add("devilfruits.ability_customization.ice_age.radius.15_blocks", "15 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.15_blocks_description", "The radius of effect will reach 15 blocks.");
        this.add("devilfruits.ability_customization.ice_age.radius.30_blocks", "30 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.30_blocks_description", "The radius of effect will reach 30 blocks.");
        this.add("devilfruits.ability_customization.ice_age.radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.50_blocks_description", "The radius of effect will reach 50 blocks.");
        this.add("devilfruits.ability_customization.ice_age.radius.100_blocks", "100 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.100_blocks_description", "The radius of effect will reach 100 blocks.");

        // The dynamic option's values are ability_mode and projectile_shape. Their descriptions
        // say that each links the selection mode to the matching option.
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.main_option", "Dynamic Option");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.main_option_description", "Allow you to change which main option will be link to the selection mode if it is activated.");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.ability_mode", "Ability Mode");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.ability_mode_description", "The selection mode will be linked to the active ability mode.");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.projectile_shape", "Projectile Shape");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.projectile_shape_description", "The selection mode will be linked to the shape of the projectile to create.");

        this.add("devilfruits.ability_customization.ice_creation.mode.main_option", "Mode");
        this.add("devilfruits.ability_customization.ice_creation.mode.main_option_description", "Allows to change the type of ice creations.");
        this.add("devilfruits.ability_customization.ice_creation.mode.projectile", "Projectile");
        // The projectile mode is the only ice creation mode whose description ends with a %1$s
        // slot, so showing it needs one extra text from the caller. The item and structure texts
        // take none.
        this.add("devilfruits.ability_customization.ice_creation.mode.projectile_description", "The ice creations will be projectiles, ready to be thrown by a second activation (stopping the ability before the ice creation is fully done will result in the creation of a smaller projectile). %1$s");
        this.add("devilfruits.ability_customization.ice_creation.mode.item", "Item");
        this.add("devilfruits.ability_customization.ice_creation.mode.item_description", "The ice creations will be items made of ice.");
        this.add("devilfruits.ability_customization.ice_creation.mode.structure", "Structure");
        this.add("devilfruits.ability_customization.ice_creation.mode.structure_description", "The ice creations will be structures.");

        // Five fixed sizes, from 50% to 1000%, plus charging_size. Its description states a growth
        // from the smallest fixed value (50%) to the largest (1000%) while the key is held.
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.main_option", "Projectile Size");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.main_option_description", "Allows to change the size of ice creations.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.50_percents", "50%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.50_percents_description", "The ice projectile will have 50% of its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.100_percents", "100%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.100_percents_description", "The ice projectile will have its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.200_percents", "200%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.200_percents_description", "The ice projectile will be 200% of its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.500_percents", "500%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.500_percents_description", "The ice projectile will be 500% of its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.1000_percents", "1000%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.1000_percents_description", "The ice projectile will be 1000% of its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.charging_size", "Charging Size");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.charging_size_description", "The ice projectile size will increase from 50% to 1000%, as the ability user hold the ability key.");

        // Four projectile shapes: pheasant, wolf, multiple_tridents and glacier. The tridents text
        // describes several projectiles, while the other three each describe one shape.
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.main_option", "Projectile Shape");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.main_option_description", "Allows to change the shape of the ice projectiles that will be created.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.pheasant", "Pheasant");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.pheasant_description", "The shape of the projectile will be of an ice pheasant.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.wolf", "Wolf");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.wolf_description", "The shape of the projectile will be of an ice wolf.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.multiple_tridents", "Multiple Tridents");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.multiple_tridents_description", "The projectile will consist of multiple ice tridents.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.glacier", "Glacier");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.glacier_description", "The shape of the projectile will be of an ice glacier.");
    }
}
