/*
 * Generates the mod's language file during a Forge data run. The inherited LanguageProvider calls
 * addTranslations, then writes the entries it has collected. The method works through groups in a
 * fixed order: fruits, entities, effects, death messages, tooltips, item names, ability
 * descriptions, commands, fruit types, potions and tabs. It then calls four private helpers that
 * add the ability customization texts for generic, paramecia, zoan and logia abilities. Keys come
 * from registry objects through the inherited typed overloads, from the three-argument fruit
 * helper, or from literal strings, and all of them share one key space. Values are in French or in
 * English depending on the group.
 */
package fr.telberio.devilfruits.common.data_providers;

import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

/**
 * Data-generation provider that fills one language file, assets/<modid>/lang/<locale>.json, with
 * the French strings of the mod. Every key may be added only once across the whole class, the four
 * private helpers included. A second add of the same key makes the Forge provider throw an
 * IllegalStateException, which fails the data run. Values may repeat freely. Only the keys are
 * checked.
 */
public class DevilFruitsFrenchLanguageProvider extends LanguageProvider
{
    /**
     * The strings in this class are French, but the locale is a parameter. Whoever registers the
     * provider decides which lang file receives them, so that caller must pass the French locale
     * code.
     */
    public DevilFruitsFrenchLanguageProvider(PackOutput outputIn, String modidIn, String localeIn) {
        // The arguments go straight to the Forge provider, which uses the mod id and locale to
        // decide where the file is written. No entries exist at this point. They are only
        // collected later, when the data run calls addTranslations.
        super(outputIn, modidIn, localeIn);
    }

    /**
     * Writes the two strings every fruit needs, its item name and its description, so no fruit can
     * end up with only one of them. The three-argument signature keeps it apart from the inherited
     * two-argument add(String, String).
     */
    public void add(DevilFruit.DevilFruitEnum fruitIn, String nameIn, String descIn) {
        // The name key is not spelled out here. It is the item's description id, which the
        // inherited add(Item, String) takes from the item itself. That is item.<namespace>.<path>,
        // the same pattern as the hand-written item.devilfruits.unknown_fruit above.
        this.add(fruitIn.getItem(), nameIn);
        // The description key is the fixed prefix followed by the fruit's registry name. A
        // registry name of unknown_fruit would give the key written by hand on line 30. Changing a
        // fruit's registry name therefore moves its description to a new key, and any lookup that
        // builds the key the same way has to agree.
        this.add("devilfruits.devil_fruit_description." + fruitIn.getRegistryName(), descIn);
    }

    /**
     * Entries can be added in any order. The Forge provider keeps them in a map sorted by key, so
     * the generated file is ordered by key and not by the order of the calls here. The unknown
     * fruit is written by raw key because it has no DevilFruitEnum entry to pass to the
     * three-argument add. Its description key uses the same devilfruits.devil_fruit_description.
     * prefix that line 21 builds. A lookup that joins that prefix to unknown_fruit therefore finds
     * it the same way it finds the real fruits.
     */
    @Override
    protected void addTranslations() {
    /*
       Devil fruits names and descriptions
    */
        this.add("item.devilfruits.unknown_fruit", "Strange Fruit");
        // Both unknown-fruit values are in English, while the real fruit entries below are in
        // French. A player using this locale who meets the unknown fruit therefore sees English
        // text for its name and for its description.
        this.add("devilfruits.devil_fruit_description.unknown_fruit", "This strange fruit is unknown");

        // Each call in this block goes through the three-argument helper, so it writes two keys:
        // the item name and the description. Passing the same enum constant to a second call would
        // add both keys again, and the provider's duplicate-key check would stop the data run.
        this.add(DevilFruitEnum.KILO_KILO_NO_MI, "Fruit du Kilo-Kilo",
                "Le Fruit du Kilo-Kilo permet à son utilisateur de manipuler son propre poids. Il peut être aussi" +
                        " léger qu'une plume ou plus lourd qu'une enclume.");

        // The description is built from two literals. The leading space of the second literal
        // keeps 'son' and 'utilisateur' apart. Every split value in this class depends on such a
        // boundary space, and dropping it joins two words together in game.
        this.add(DevilFruitEnum.BOMU_BOMU_NO_MI, "Fruit Boum-Boum", "Le Fruit Boum-Boum permet à son" +
                " utilisateur de faire exploser n'importe quelle partie de son corps, tout en étant immunisé aux explosions.");

        // The escaped quotes around Room are part of the value. The JSON writer escapes them again
        // in the file, and players see plain quotation marks. Room stays untranslated here, as it
        // does in the Room item, entity and ability texts further down.
        this.add(DevilFruitEnum.OPE_OPE_NO_MI, "Fruit du Bistouri",
                "Le Fruit du Bistouri accorde à son utilisateur la capacité extraordinaire de créer une sphère " +
                        "\"Room\" où il peut manipuler objets et personnes avec une " +
                        "précision chirurgicale.");

        // The French fruit name is repeated at the start of its own description. Renaming this
        // fruit in this locale therefore means editing both string arguments of the call, not just
        // the name.
        this.add(DevilFruitEnum.SUKE_SUKE_NO_MI, "Fruit de l'Invisibilité",
                "Le Fruit de l'Invisibilité permet à son utilisateur de se rendre invisible, ainsi que les objets" +
                        " ou personnes proches.");

        // Here the first literal ends with 'plus ' and the second begins with 'lourd'. Either
        // piece may carry the boundary space, as long as exactly one of them does. With none the
        // words join, and with two a double space appears.
        this.add(DevilFruitEnum.KIRA_KIRA_NO_MI, "Fruit Étincelant",
                "Le Fruit Étincelant permet à son utilisateur de transformer son corps en diamant, le rendant plus " +
                        "lourd et plus résistant.");

        // The animal variant is part of the enum constant, so this wolf version gets its own item
        // key and description key. Another variant of the same fruit would need its own constant
        // and its own call in this block.
        this.add(DevilFruitEnum.INU_INU_NO_MI_WOLF, "Fruit du Canidé, version Loup",
                "Le Fruit du Canidé, version Loup, permet à son utilisateur de se transformer en loup, un prédateur redoutable.");

        // The name follows the same 'Fruit du …, version …' pattern as the wolf and phoenix
        // entries. The description repeats the full name before its first comma, so both strings
        // change together.
        this.add(DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS, "Fruit du Dinosaure, version Tricératops",
                "Le Fruit du Dinosaure, version Tricératops, permet à son utilisateur de se transformer en tricératops, un dinosaure ancien et éteint connu pour son habitude de chasser à travers les cieux.");

        // This name has no 'version' part, even though the constant carries the ELEPHANT variant.
        // The displayed name is free text and does not have to mirror the constant it is attached
        // to.
        this.add(DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT, "Fruit du Pachyderme",
                "Le Fruit du Pachyderme permet à son utilisateur de se transformer en éléphant, l'un des animaux les plus lourds.");

        // The word Phénix also appears in the entity, the transformation item, the instinct item
        // and several abilities below, each under its own key. Editing the word here changes only
        // this fruit's name and description.
        this.add(DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX, "Fruit du Volatile, version Phénix",
                "Le Fruit du Volatile, version Phénix, permet à son utilisateur de se transformer en phénix, un oiseau mythique doté d'une régénération exceptionnelle.");

        // The name is an adjective form, so the description opens with 'Le Fruit Luminescent'. A
        // rename needs the article and the adjective in the description adjusted by hand, because
        // nothing ties the two strings together.
        this.add(DevilFruitEnum.PIKA_PIKA_NO_MI, "Fruit Luminescent",
                "Le Fruit Luminescent permet à son utilisateur de manipuler la lumière, de se transformer en lumière et de se déplacer à une vitesse extrême.");

        // This name uses the 'Fulguro-' prefix instead of 'Fruit du …'. The first literal ends
        // with 'de' and the second begins with a space, which keeps those two words apart once the
        // pieces are joined.
        this.add(DevilFruitEnum.GORO_GORO_NO_MI, "Fulguro-Fruit",
                "Le Fulguro-Fruit transforme son utilisateur en un être de foudre, lui permettant de contrôler l'électricité et de" +
                        " devenir une véritable force de la nature.");

        // The 'Pyro-' prefix of this name is reused by the Pyro-Gun and Pyro-Commandement item
        // names further down. Each of those is a separate item key, so renaming the fruit leaves
        // them as they are.
        this.add(DevilFruitEnum.MERA_MERA_NO_MI, "Pyro-Fruit",
                "Le Pyro-Fruit fait de son utilisateur un être de feu. Il peut créer et manipuler des flammes, devenant ainsi une menace ardente.");

        // The description is one literal. Unlike the split values around it, it has no boundary
        // space to keep when it is edited.
        this.add(DevilFruitEnum.HIE_HIE_NO_MI, "Fruit du Givre",
                "Le Fruit du Givre transforme son utilisateur en être de glace, lui permettant de générer et de contrôler la glace avec une puissance redoutable.");

        // The split after s'étirer depends on the leading space of the second literal. 'Coups
        // contondants' means blunt blows, the kind of hit the text says the body absorbs.
        this.add(DevilFruitEnum.GOMU_GOMU_NO_MI, "Fruit du Gum-Gum",
                "Le Fruit du Gum-Gum confère à son utilisateur un corps entièrement en caoutchouc, lui permettant de s'étirer" +
                        " et d'absorber les coups contondants.");

        // This is the last fruit call. An enum constant with no call in this block gets neither a
        // name nor a description in this locale, and shows its raw keys in game.
        this.add(DevilFruitEnum.WAPU_WAPU_NO_MI, "Fruit de la Téléportation",
                "Le Fruit de la Téléportation permet à son utilisateur de se téléporter à volonté.");
    /*
       Entities names
    */
        this.add(EntitiesRegistry.HYBRID_WOLF.get(), "Loup hybride");
        // Entity keys come from each type's description id, entity.<namespace>.<path>. Renaming a
        // registry path therefore moves the key without any edit here. Each .get() needs the
        // entity type to be registered before data generation reaches this line.
        this.add(EntitiesRegistry.WOLF.get(), "Loup");
        // Triceratops and its hybrid are two entity types, so each needs its own entry. If one is
        // left out, that type shows its raw entity key in this locale.
        this.add(EntitiesRegistry.TRICERATOPS.get(), "Tricératops");
        // The hybrid name puts 'hybride' after the animal. This is the same order used by the
        // hybrid wolf and hybrid elephant entities and by the hybrid transformation item names
        // further down.
        this.add(EntitiesRegistry.HYBRID_TRICERATOPS.get(), "Tricératops hybride");
        // The accented capital É is written directly in the Java literal. It needs no escape
        // sequence and reaches the generated file as the same character.
        this.add(EntitiesRegistry.ELEPHANT.get(), "Éléphant");
        this.add(EntitiesRegistry.HYBRID_ELEPHANT.get(), "Éléphant hybride");
        // The PHOENIX entity, the PHOENIX_TRANSFORMATION item and the phoenix abilities each have
        // their own key. The accent in Phénix has to be kept the same by hand across all of them.
        this.add(EntitiesRegistry.PHOENIX.get(), "Phénix");
        // This entity and the item on line 190 share the same text. There is no conflict, because
        // one key starts with entity. and the other with item.
        this.add(EntitiesRegistry.PHOENIX_INSTINCT.get(), "Instinct phénix");
        // ALLOSAURUS is named only in this entities block. No fruit, item, ability or option in
        // this class refers to it, so this single entry is its whole French text.
        this.add(EntitiesRegistry.ALLOSAURUS.get(), "Allosaure");
        // THUNDER_GOD exists as an entity here and as an ability item later, both with the text
        // 'Dieu du tonnerre'. The entity. and item. prefixes keep the two keys apart, so each can
        // be reworded alone.
        this.add(EntitiesRegistry.THUNDER_GOD.get(), "Dieu du tonnerre");
        // The value keeps the English-form name Boundman. The same word appears in the Gear 4 -
        // Boundman labels of the paramecia helper, which are separate keys.
        this.add(EntitiesRegistry.BOUNDMAN.get(), "Boundman");
        this.add(EntitiesRegistry.LIGHT_SPHERE.get(), "Lumière");
        // LIGHT_SPHERE and LIGHT_CLOUD both display "Lumière". Only keys have to be unique, so
        // identical texts are allowed.
        this.add(EntitiesRegistry.LIGHT_CLOUD.get(), "Lumière");
        // 'Gelée' is feminine to agree with 'Entité'. A change to either word must keep that
        // agreement, since no code adjusts the grammar.
        this.add(EntitiesRegistry.FROZEN_ENTITY.get(), "Entité gelée");
        // HEART_ENTITY and HEART_ITEM both display 'Coeur', under the entity. and item. prefixes.
        // The heart tooltips further up describe the item, not this entity.
        this.add(EntitiesRegistry.HEART_ENTITY.get(), "Coeur");
        // This entity value writes 'pourri' in lower case, while the ROTTEN_HEART_ITEM value
        // writes 'Pourri'. The two keys are separate, and changing one does not change the other.
        this.add(EntitiesRegistry.ROTTEN_HEART_ENTITY.get(), "Coeur pourri");
        // The display text is generic and takes no argument. Every instance of this entity type
        // shows the same name, whatever it carries.
        this.add(EntitiesRegistry.FLUID_PROJECTILE.get(), "Projectile liquide");
        // The bluebird fire ball entity is named after the bird. This is the same text as the
        // BLUEBIRD ability item, except that the item adds a bracketed argument.
        this.add(EntitiesRegistry.BLUEBIRD_FIRE_BALL.get(), "Oiseau bleu");
        // The LIGHT_BEAM entity name has no argument. The LIGHT_BEAM ability item further down
        // adds [%1$s] to the same words, so the two keys differ in both prefix and format.
        this.add(EntitiesRegistry.LIGHT_BEAM.get(), "Rayon de lumière");
        // The LIGHT_JEWEL entity and LIGHT_JEWEL_ITEM share this text under different prefixes.
        // The SACRED_JEWELS ability uses the plural 'Joyaux' instead.
        this.add(EntitiesRegistry.LIGHT_JEWEL.get(), "Joyau de lumière");
        // The LIGHTNING_BEAST entity name has no brackets. The ability item of the same name
        // further down takes two arguments separated by a vertical bar.
        this.add(EntitiesRegistry.LIGHTNING_BEAST.get(), "Bête de foudre");
        // THUNDER_WELCOME appears here as an entity, later as an item, and again as an ability
        // description key. The entity and the item share the French title 'Avènement du tonnerre'.
        this.add(EntitiesRegistry.THUNDER_WELCOME.get(), "Avènement du tonnerre");
        // FIRE_BALL names three keys in this file. They are this entity, the ability item that
        // takes one argument, and the fire_ball ability description.
        this.add(EntitiesRegistry.FIRE_BALL.get(), "Boule de feu");
        // The FIRE_FIST entity and item share the text 'Poing ardent', and neither one takes an
        // argument.
        this.add(EntitiesRegistry.FIRE_FIST.get(), "Poing ardent");
        // The entity shares 'Balle de feu' with FIRE_BULLET_ITEM. The entity key and the item key
        // are edited on their own.
        this.add(EntitiesRegistry.FIRE_BULLET.get(), "Balle de feu");
        // The thrown lance entity uses the same words as FLAME_LANCE_ITEM. The FLAME_LANCE ability
        // item further down adds a bracketed argument to them.
        this.add(EntitiesRegistry.THROWN_FLAME_LANCE.get(), "Lance de flamme");
        // ROOM_EFFECT shows the untranslated word Room. This is the same word used as-is in the
        // Room item name, the fruit description and the ability descriptions.
        this.add(EntitiesRegistry.ROOM_EFFECT.get(), "Room");
        // EL_THOR_EFFECT shares the proper name El Thor with the EL_THOR ability item. That item
        // adds a bracketed argument after the name.
        this.add(EntitiesRegistry.EL_THOR_EFFECT.get(), "El Thor");
    /*
       Effects names
    */
        this.add(MobEffectsRegistry.COVERED_IN_SPIT.get(), "Recouvert de salive");
        // Effect keys come from each effect's description id, effect.<namespace>.<path>.
        this.add(MobEffectsRegistry.ELECTRIFIED.get(), "Électrifié");
        // Effect names take the effect. prefix. None of them can collide with an item or entity
        // key, even where the words are the same.
        this.add(MobEffectsRegistry.CHILLED.get(), "Refroidi");
        // DELAYED_DEATH is shown as 'Mort différée', which means deferred death. Like every effect
        // name here, it takes no argument.
        this.add(MobEffectsRegistry.DELAYED_DEATH.get(), "Mort différée");
        // 'Sans Coeur' capitalises Coeur. The heart tooltips above use a lower-case 'coeur', and
        // the two are independent strings.
        this.add(MobEffectsRegistry.HEARTLESS.get(), "Sans Coeur");
        // SHRINKED is shown as the masculine past participle 'Rétréci'. No argument is inserted,
        // so the word cannot agree with the affected creature.
        this.add(MobEffectsRegistry.SHRINKED.get(), "Rétréci");
        // BUBBLE_WRAPPED is the last effect added here. An effect registered without an entry in
        // this block would show its raw effect. key in this locale.
        this.add(MobEffectsRegistry.BUBBLE_WRAPPED.get(), "Embullé");
    /*
       Death messages
    */
        this.add("death.attack.electric_shock_by", "%1$s a été électrocuté à mort par %2$s");
        // Vanilla builds death messages as death.attack.<message id>. It passes the victim's
        // display name as %1$s. When no entity caused the damage, it uses the plain key below only
        // if nothing gets kill credit.
        this.add("death.attack.electric_shock", "%1$s a été électrocuté à mort");
        // This is the .player variant. Vanilla picks it when a source with no causing entity still
        // leaves someone with kill credit, and passes that entity's name as %2$s. The text
        // therefore reads as dying while fleeing them. Each message id that can reach this case
        // needs both the plain key and the .player key.
        this.add("death.attack.electric_shock.player", "%1$s a été électrocuté à mort en tentant d'échapper à %2$s");
        // The _by keys, here and four lines up, are whole message ids of their own, not a vanilla
        // suffix. A damage type has to carry electric_shock_by or burn_by as its id for them to be
        // used. When the damage source has an attacking entity, vanilla passes that attacker as
        // the second name, which fills %2$s.
        this.add("death.attack.burn_by", "%1$s a été brûlé à mort par %2$s");
        // The internal message id has a plain form here and a .player form just below. No _by form
        // is added for it, so its French text never names an attacker.
        this.add("death.attack.internal", "Le corps de %1$s s'est effondré de l'intérieur");
        // This has the same pairing as lines 128 and 129. The plain key takes the victim only, and
        // the .player form adds the entity holding kill credit as %2$s.
        this.add("death.attack.internal.player", "Le corps de %1$s s'est effondré de l'intérieur en tentant d'échapper à %2$s");
    /*
       Items' descriptions
    */
        this.add("item.devilfruits.desc.hold_shift", "Maintenez <SHIFT> pour voir la description de cet objet.");
        // The plain statue, heart and rotten-heart texts take one argument. Their named_
        // counterparts take a second argument, placed after nom(m)é. A caller choosing between the
        // two keys must pass one or two arguments to match.
        this.add("item.devilfruits.desc.ice_statue", "Ceci est la statue de glace d'un %1$s.");
        // In the named form, %1$s follows 'du' and %2$s follows 'nommé'. The first argument must
        // therefore read as a creature kind, and the second as that creature's name.
        this.add("item.devilfruits.desc.named_ice_statue", "Ceci est la statue de glace du %1$s nommé %2$s.");
        // The heart texts copy the ice statue pair. The plain form has 'd'un %1$s', and the named
        // form has 'du %1$s nommé %2$s'.
        this.add("item.devilfruits.desc.heart", "Ceci est le coeur battant d'un %1$s.");
        // This uses the same two-argument layout as the named ice statue. The creature kind comes
        // first and the name second.
        this.add("item.devilfruits.desc.named_heart", "Ceci est le coeur battant du %1$s nommé %2$s.");
        // The rotten heart pair repeats the heart layout, with 'pourri et mort' added before the
        // creature kind.
        this.add("item.devilfruits.desc.rotten_heart", "Ceci est le coeur pourri et mort d'un %1$s.");
        // This takes two arguments again, the creature kind and then its name. Swapping them would
        // make the sentence read the wrong way round.
        this.add("item.devilfruits.desc.named_rotten_heart", "Ceci est le coeur pourri et mort du %1$s nommé %2$s.");
        // This variant has no placeholder, so it fits the case where no creature kind is known.
        // Extra arguments passed to it are not read by the template.
        this.add("item.devilfruits.desc.unknown_rotten_heart", "Ceci est le coeur pourri et mort d'une créature inconnue.");
        // %1$s is the number of charges left. There is a space before the colon, following French
        // typography. The other French labels in this class do the same.
        this.add("item.devilfruits.desc.bubbly_coral", "Charges restantes : %1$s.");
        // The guide names the two uses. A normal use applies the coral to the user, and a sneaking
        // use applies it to another entity. Unlike the charge count line above, it takes no
        // arguments.
        this.add("item.devilfruits.desc.bubbly_coral_guide", "Peut être appliqué à l'utilisateur (utilisation normale) ou à une autre entité (utilisation en étant accroupi).");
    /*
       Items' names
    */
        this.add(ItemsRegistry.LIGHT_SWORD_ITEM.get(), "Épée de lumière");
        // LIGHT_JEWEL_ITEM shares its text with the LIGHT_JEWEL entity. The SACRED_JEWELS ability
        // further down uses the plural 'Joyaux'.
        this.add(ItemsRegistry.LIGHT_JEWEL_ITEM.get(), "Joyau de lumière");
        // This item and the FIRE_BULLET entity both read 'Balle de feu'. Rewording one leaves the
        // other untouched.
        this.add(ItemsRegistry.FIRE_BULLET_ITEM.get(), "Balle de feu");
        // This item name takes no argument. The FLAME_LANCE ability item further down adds [%1$s]
        // to the same words.
        this.add(ItemsRegistry.FLAME_LANCE_ITEM.get(), "Lance de flamme");
        // The item names from here on that contain a placeholder expect an argument when the name
        // is built. Adding or removing a placeholder has to be matched by whatever code fills it.
        this.add(ItemsRegistry.ICE_STATUE.get(), "Statue de glace [%1$s]");
        // From the trident to the hoe, the ice equipment names take no argument, unlike ICE_STATUE
        // just above.
        this.add(ItemsRegistry.ICE_TRIDENT_ITEM.get(), "Trident de glace");
        this.add(ItemsRegistry.ICE_SABER_ITEM.get(), "Sabre de glace");
        this.add(ItemsRegistry.ICE_PICKAXE_ITEM.get(), "Pioche de glace");
        this.add(ItemsRegistry.ICE_AXE_ITEM.get(), "Hache de glace");
        this.add(ItemsRegistry.ICE_SHOVEL_ITEM.get(), "Pelle de glace");
        this.add(ItemsRegistry.ICE_HOE_ITEM.get(), "Houe de glace");
        // GAMMA_KNIFE_ITEM shows 'Gamme Knife', while the GAMMA_KNIFE ability further down shows
        // 'Gamma Knife'. The two keys hold separate values.
        this.add(ItemsRegistry.GAMMA_KNIFE_ITEM.get(), "Gamme Knife");
        // HEART_ITEM shares 'Coeur' with the heart entity. Its tooltips under
        // item.devilfruits.desc take one or two arguments, depending on whether the heart is
        // named.
        this.add(ItemsRegistry.HEART_ITEM.get(), "Coeur");
        // 'Coeur Pourri' capitalises both words, while the ROTTEN_HEART_ENTITY value reads 'Coeur
        // pourri'.
        this.add(ItemsRegistry.ROTTEN_HEART_ITEM.get(), "Coeur Pourri");
        // Only the coral's name is set here. Its charge count and usage guide sit under
        // item.devilfruits.desc further up, each with its own key.
        this.add(ItemsRegistry.BUBBLY_CORAL.get(), "Corail à bulles");
        // This key is written out in full, unlike its neighbours, which take their key from a
        // registry object. Renaming the matching registry entry does not update this string.
        this.add("item.devilfruits.intangibility_nullifier", "Annulateur d'intangibilité");
        // The increment and decrement items each show one value in brackets after their fixed
        // label.
        this.add(ItemsRegistry.WEIGHT_MANIPULATION_INCREMENT.get(), "Manipulation du poids - Augmentation [%1$s]");
        // The increment and decrement names share the 'Manipulation du poids' prefix and differ
        // only after the dash. Each expects one argument in its brackets.
        this.add(ItemsRegistry.WEIGHT_MANIPULATION_DECREMENT.get(), "Manipulation du poids - Diminution [%1$s]");
        // ABSOLUTE_EXPLOSION takes no argument, unlike the three explosive_* names that follow it.
        this.add(ItemsRegistry.ABSOLUTE_EXPLOSION.get(), "Explosion absolue");
        // Explosive Blow, Spit and Thrust each take one bracketed argument. Their options sit
        // under explosive_blow, explosive_spit and explosive_thrust in the paramecia helper.
        this.add(ItemsRegistry.EXPLOSIVE_BLOW.get(), "Coup explosif [%1$s]");
        this.add(ItemsRegistry.EXPLOSIVE_SPIT.get(), "Crachat explosif [%1$s]");
        this.add(ItemsRegistry.EXPLOSIVE_THRUST.get(), "Poussée explosive [%1$s]");
        // %1$s sits before the word Blocs, so the argument is the bare number.
        this.add(ItemsRegistry.ROOM.get(), "Room [%1$s Blocs]");
        // Takt's name takes one argument, while its ability description further down takes three.
        // The two strings are filled separately.
        this.add(ItemsRegistry.TAKT.get(), "Takt [%1$s]");
        // The names from Sterben to Curtain keep the ability names untranslated and take no
        // argument.
        this.add(ItemsRegistry.STERBEN.get(), "Sterben");
        this.add(ItemsRegistry.SCAN.get(), "Scan");
        // The Mes description further down is about extracting hearts. The name and the
        // description are separate keys.
        this.add(ItemsRegistry.MES.get(), "Mes");
        // The Counter Shock and Injection Shot names stay in English, while their ability
        // descriptions further down are in French.
        this.add(ItemsRegistry.COUNTER_SHOCK.get(), "Counter Shock");
        this.add(ItemsRegistry.INJECTION_SHOT.get(), "Injection Shot");
        // This ability name is spelled Gamma, while GAMMA_KNIFE_ITEM above reads Gamme. Each value
        // is edited on its own.
        this.add(ItemsRegistry.GAMMA_KNIFE.get(), "Gamma Knife");
        // CURTAIN's name is left untranslated. Its description further down says the layer blocks
        // incoming attacks.
        this.add(ItemsRegistry.CURTAIN.get(), "Curtain");
        // The transformation names read 'Transformation en …', with 'hybride' after the animal as
        // in the hybrid entity names.
        this.add(ItemsRegistry.HYBRID_WOLF_TRANSFORMATION.get(), "Transformation en loup hybride");
        this.add(ItemsRegistry.WOLF_TRANSFORMATION.get(), "Transformation en loup");
        // Invisibility takes one bracketed argument. Its two active modes, personal and shared,
        // are named in the paramecia helper.
        this.add(ItemsRegistry.INVISIBILITY.get(), "Invisibilité [%1$s]");
        // Two arguments. %1$s goes in the brackets and %2$s follows them. The braced durability
        // fragment on the next line has its own key and argument.
        this.add(ItemsRegistry.DIAMOND_COATING.get(), "Revêtement de diamant [%1$s] %2$s");
        // The braces are literal text, and only %1$s is replaced. The key sits under
        // devilfruits.ability and is not tied to any registry object, so it must be looked up by
        // this exact string.
        this.add("devilfruits.ability.diamond_coating_passive.durability", "{Durabilité restante : %1$s}");
        this.add(ItemsRegistry.TRICERATOPS_TRANSFORMATION.get(), "Transformation en tricératops");
        this.add(ItemsRegistry.HYBRID_TRICERATOPS_TRANSFORMATION.get(), "Transformation en tricératops hybride");
        this.add(ItemsRegistry.ELEPHANT_TRANSFORMATION.get(), "Transformation en éléphant");
        this.add(ItemsRegistry.HYBRID_ELEPHANT_TRANSFORMATION.get(), "Transformation en éléphant hybride");
        this.add(ItemsRegistry.PHOENIX_TRANSFORMATION.get(), "Transformation en phénix");
        // The PHOENIX_INSTINCT item repeats the text of the PHOENIX_INSTINCT entity. The prefixes
        // keep the two keys apart.
        this.add(ItemsRegistry.PHOENIX_INSTINCT.get(), "Instinct phénix");
        // Phoenix Touch takes one bracketed argument. Its interact and aura modes are described in
        // the zoan helper.
        this.add(ItemsRegistry.PHOENIX_TOUCH.get(), "Toucher du phénix [%1$s]");
        // BLUEBIRD's name and its description each take one argument. The bluebird default_form
        // choices are defined in the zoan helper.
        this.add(ItemsRegistry.BLUEBIRD.get(), "Oiseau bleu [%1$s]");
        this.add(ItemsRegistry.PHOENIX_BRAND.get(), "Sceau du phénix");
        // HEAVENLY_ILLUMINATION's name and description both take no argument.
        this.add(ItemsRegistry.HEAVENLY_ILLUMINATION.get(), "Illumination céleste");
        // This item adds [%1$s] to the entity's plain 'Rayon de lumière'. Its three beam modes are
        // described in the logia helper.
        this.add(ItemsRegistry.LIGHT_BEAM.get(), "Rayon de lumière [%1$s]");
        this.add(ItemsRegistry.LIGHT_BLOW.get(), "Frappe de lumière [%1$s]");
        // The elemental form names for light, lightning, fire and ice all read 'Forme de …', and
        // none of them takes an argument.
        this.add(ItemsRegistry.LIGHT_FORM.get(), "Forme de lumière");
        // Light Shift's travel distance choices sit in the logia helper under
        // light_shift.max_travel_distance.
        this.add(ItemsRegistry.LIGHT_SHIFT.get(), "Déplacement lumière");
        // LIGHT_SWORD and LIGHT_SWORD_ITEM both display 'Épée de lumière', each under its own item
        // key.
        this.add(ItemsRegistry.LIGHT_SWORD.get(), "Épée de lumière");
        // Light Travel takes one argument. Its sphere and cloud modes and its crash mode are in
        // the logia helper.
        this.add(ItemsRegistry.LIGHT_TRAVEL.get(), "Avancée lumière [%1$s]");
        this.add(ItemsRegistry.SACRED_JEWELS.get(), "Joyaux sacrés");
        // Static Step takes no argument. Its distance choices in the logia helper use the same
        // numbers as Light Shift's.
        this.add(ItemsRegistry.STATIC_STEP.get(), "Pas statique");
        // Electric Discharge takes one argument. Its voltage choices are defined under
        // electric_discharge.voltage in the logia helper.
        this.add(ItemsRegistry.ELECTRIC_DISCHARGE.get(), "Décharge électrique [%1$s]");
        // Two values separated by a vertical bar. Heavy Thunder on line 208 uses the same layout.
        this.add(ItemsRegistry.LIGHTNING_BEAST.get(), "Bête de foudre [%1$s | %2$s]");
        // Lightning Form's body voltage and sprint speed options are in the logia helper under
        // lightning_form.
        this.add(ItemsRegistry.LIGHTNING_FORM.get(), "Forme de foudre");
        this.add(ItemsRegistry.THUNDER_GOD.get(), "Dieu du tonnerre");
        // THUNDER_WELCOME's name takes no argument, and neither does its long ability description.
        this.add(ItemsRegistry.THUNDER_WELCOME.get(), "Avènement du tonnerre");
        // Like its description, Heavy Thunder's name expects two arguments. Passing only one would
        // leave %2$s without a value.
        this.add(ItemsRegistry.HEAVY_THUNDER.get(), "Tonnerre lourd [%1$s | %2$s]");
        this.add(ItemsRegistry.ELECTRIC_BURST.get(), "Explosion électrique");
        // El Thor takes one argument. Its hand-to-hand, short-range and long-range modes are in
        // the logia helper.
        this.add(ItemsRegistry.EL_THOR.get(), "El Thor [%1$s]");
        // Charge takes one argument. Its rate and active slot options are in the logia helper.
        this.add(ItemsRegistry.CHARGE.get(), "Charge [%1$s]");
        // Blaze Rings takes one argument. Its inner radius choices run from 10 to 50 blocks in the
        // logia helper.
        this.add(ItemsRegistry.BLAZE_RINGS.get(), "Anneaux de flammes [%1$s]");
        // The FIRE_BALL ability name takes one argument, unlike the FIRE_BALL entity added
        // earlier.
        this.add(ItemsRegistry.FIRE_BALL.get(), "Boule de feu [%1$s]");
        // Fire Control takes one argument. Its ignition and extinguish modes and its extinguishing
        // radius are in the logia helper.
        this.add(ItemsRegistry.FIRE_CONTROL.get(), "Contrôle du feu [%1$s]");
        // Fire Fist's name has no bracket, unlike Fire Ball and Fire Control just above.
        this.add(ItemsRegistry.FIRE_FIST.get(), "Poing ardent");
        this.add(ItemsRegistry.FIRE_FORM.get(), "Forme de feu");
        // 'Pyro-Gun' reuses the prefix of the fruit's French name, 'Pyro-Fruit'.
        this.add(ItemsRegistry.FIRE_GUN.get(), "Pyro-Gun");
        this.add(ItemsRegistry.FIRE_PROPULSION.get(), "Propulsion enflammée");
        // The space before the colon follows French typography. The subtitle after the colon is
        // part of this one name value.
        this.add(ItemsRegistry.FLAME_EMPEROR.get(), "Pyro-Commandement : Astre de Feu");
        // FLAME_LANCE takes one argument here, while FLAME_LANCE_ITEM and the thrown lance entity
        // take none.
        this.add(ItemsRegistry.FLAME_LANCE.get(), "Lance de flamme [%1$s]");
        this.add(ItemsRegistry.FROST_WALK.get(), "Marche de givre");
        // Ice Age takes one argument. Its radius choices, from 15 to 100 blocks, are in the logia
        // helper.
        this.add(ItemsRegistry.ICE_AGE.get(), "Âge de glace [%1$s]");
        // Ice Creation takes one argument. Its mode, size and shape options are in the logia
        // helper.
        this.add(ItemsRegistry.ICE_CREATION.get(), "Création de glace [%1$s]");
        this.add(ItemsRegistry.ICE_FORM.get(), "Forme de glace");
        this.add(ItemsRegistry.ICE_GLOVES.get(), "Gants de glace");
        this.add(ItemsRegistry.ICE_SPIKES.get(), "Pics de glace");
        // Warp takes one argument in its name. Each of its warp_mode descriptions in the paramecia
        // helper also ends in its own %1$s.
        this.add(ItemsRegistry.WARP.get(), "Warp [%1$s]");
    /*
       Abilities' descriptions
    */
        this.add("devilfruits.ability_description.intangibility_nullifier", "Annule l'intangibilité de logia du \"%1$s\".");
        // %1$s is the maximum radius as a bare number, because "blocs" follows it in the text.
        this.add("devilfruits.ability_description.room", "Crée une sphère bleue et intangible, appelée \"Room\", d'un rayon maximal de %1$s blocs," +
                " utilisable comme salle d'opération.");
        // Three placeholders are appended after the sentence. The code that fills this description
        // must pass three values. Other descriptions below that end in %1$s, or in %1$s %2$s,
        // expect one or two values in the same way.
        this.add("devilfruits.ability_description.takt",
                "À l'intérieur d'une Room, permet de manipuler des cibles telles que des entités. %1$s %2$s %3$s");
        // Sterben's description has no placeholder and is split over three literals. Each boundary
        // carries exactly one space.
        this.add("devilfruits.ability_description.sterben",
                "À l'intérieur d'une Room, propulse l'objet tenu dans la main principale vers la direction regardée," +
                        " infligeant de lourds dégâts à la cible touchée. Si la capacité ou la " +
                        "Room est désactivée, le lien avec l'objet est perdu et il tombera simplement au sol.");
        // Scan's description takes no argument. The ope_scan tab strings further down hold the
        // costs for its exchanges.
        this.add("devilfruits.ability_description.scan",
                "À l'intérieur d'une Room, permet d'examiner l'inventaire des cibles présentes et d'échanger des objets entre l'inventaire de l'utilisateur et celui de la cible regardée.");
        // Mes's description takes no arguments. It covers extracting a target's heart and, with a
        // sneaking empty-hand interaction aimed at nothing, one's own heart.
        this.add("devilfruits.ability_description.mes",
                "À l'intérieur d'une Room, lorsqu'activée, une attaque entièrement chargée contre une cible a une chance d'extraire son coeur " +
                        "(avec de meilleures chances en utilisant de meilleures armes ou effets). Une interaction accroupie en ne visant rien et une main vide permet d'extraire son propre coeur.");
        // Counter Shock's text says the damage depends on how long the charge builds and that the
        // charge fades outside the Room. No value is inserted.
        this.add("devilfruits.ability_description.counter_shock",
                "À l'intérieur d'une Room, accumule de l'électricité autour du bras principal de l'utilisateur, " +
                        "permettant à la prochaine attaque directe d'infliger un choc électrique." +
                        " Les dégâts dépendent du temps d'accumulation de l'électricité. L'électricité accumulée se dissipe si l'utilisateur quitte la Room.");
        // Injection Shot's description takes no argument. Its three literals join with one space
        // at each boundary.
        this.add("devilfruits.ability_description.injection_shot",
                "À l'intérieur d'une Room, la prochaine attaque entièrement chargée contre une cible en utilisant une arme, un " +
                        "outil ou un bâton infligera un coup critique amélioré. " +
                        "La portée de l'attaque est également légèrement augmentée.");
        // Gamma Knife's description mentions an energy cost while the blade is active, but no
        // value for that cost is inserted.
        this.add("devilfruits.ability_description.gamma_knife",
                "À l'intérieur d'une Room, génère une lame d'énergie qui peut être injectée dans une cible en la frappant " +
                        "avec. Une entité affectée subira des dégâts continus jusqu'à sa mort. " +
                        "La lame ne peut quitter la main de l'utilisateur sans se dissiper, et son maintien actif consomme de l'énergie.");
        // Curtain's description is one literal with no placeholder.
        this.add("devilfruits.ability_description.curtain",
                "À l'intérieur d'une Room, crée une fine couche protectrice translucide pouvant bloquer les attaques entrantes.");
        // Absolute Explosion describes an explosion that grows while the ability is held. It takes
        // no argument, like its name.
        this.add("devilfruits.ability_description.absolute_explosion",
                "Permet de faire exploser tout votre corps. Plus la capacité est maintenue, plus l'explosion résultante sera grande et puissante.");
        // The transformation descriptions up to the phoenix one are single sentences with no
        // placeholder. There is one for each transformation item above.
        this.add("devilfruits.ability_description.hybrid_wolf_transformation", "Permet de se transformer en loup hybride.");
        this.add("devilfruits.ability_description.wolf_transformation", "Permet de se transformer en loup.");
        this.add("devilfruits.ability_description.triceratops_transformation", "Permet de se transformer en tricératops.");
        this.add("devilfruits.ability_description.hybrid_triceratops_transformation", "Permet de se transformer en tricératops hybride.");
        this.add("devilfruits.ability_description.elephant_transformation", "Permet de se transformer en éléphant.");
        this.add("devilfruits.ability_description.hybrid_elephant_transformation", "Permet de se transformer en éléphant hybride.");
        this.add("devilfruits.ability_description.phoenix_transformation", "Permet de se transformer en phénix.");
        // These descriptions end in a single trailing placeholder, which is filled when the
        // description is shown.
        this.add("devilfruits.ability_description.phoenix_touch",
                "Utilise vos flammes bleues de phénix pour soigner légèrement les autres êtres. %1$s");
        // Bluebird's description ends in one placeholder, the same count as its bracketed name.
        this.add("devilfruits.ability_description.bluebird", "Utilise votre feu bleu de phénix pour créer et lancer une boule de feu. %1$s");
        // Phoenix Brand takes no argument, like its name.
        this.add("devilfruits.ability_description.phoenix_brand", "Vous projette vers l'avant pour assèner un puissant coup de pied avec vos serres de phénix.");
        // Phoenix Instinct's description takes no argument. Its trigger, partial form and flying
        // options are in the zoan helper.
        this.add("devilfruits.ability_description.phoenix_instinct", "Permet d'être dans un état où vous pouvez alterner entre votre forme normale et une transformation partielle.");
        // Heavenly Illumination's description takes no argument.
        this.add("devilfruits.ability_description.heavenly_illumination", "Crée au-dessus de vous une grande étoile lumineuse qui aveuglera tout être à vue.");
        // Light Beam's description ends in one placeholder, like its name.
        this.add("devilfruits.ability_description.light_beam", "Tire un rayon laser chaud composé de lumière. %1$s");
        // The word poids is wrapped in escaped quotes. The split relies on the leading space of
        // the second literal, just before 'vitesse'.
        this.add("devilfruits.ability_description.light_blow", "Transforme votre bras en lumière, vous permettant d'infliger des frappes à la" +
                " vitesse de la lumière. Rappelez-vous, la vitesse a un \"poids\".");
        // Light Form and Lightning Form end with the same sentence about controlling movement
        // while sprinting, each under its own key.
        this.add("devilfruits.ability_description.light_form", "Déploie votre forme élémentaire de lumière. Lorsque vous vous déplacez en sprintant, " +
                "il est beaucoup plus difficile de contrôler vos mouvements.");
        // Light Shift and Static Step have matching descriptions that differ only in light versus
        // lightning speed.
        this.add("devilfruits.ability_description.light_shift", "Vous transforme en lumière pour voyager instantanément vers l'emplacement ciblé à la vitesse de la lumière.");
        this.add("devilfruits.ability_description.light_sword", "Concentre la lumière en une épée dévastatrice et brûlante.");
        // Light Travel's description ends in one placeholder, like its name.
        this.add("devilfruits.ability_description.light_travel", "Transforme votre corps en lumière afin de voyager en ligne droite. %1$s");
        this.add("devilfruits.ability_description.sacred_jewels", "Tire un grand nombre de petits joyaux lumineux possédant un pouvoir destructeur immense.");
        this.add("devilfruits.ability_description.static_step", "Vous transforme en éclair pour voyager instantanément vers l'emplacement ciblé à la vitesse de la foudre.");
        // Electric Discharge's description ends in one placeholder, the same count as its name.
        this.add("devilfruits.ability_description.electric_discharge", "Charge de l'électricité dans votre bras qui sera déchargée sur une cible lorsque vous la frappez. %1$s");
        // Lightning Beast's description takes two arguments, the same count as its bracketed name.
        this.add("devilfruits.ability_description.lightning_beast", "Génère et envoie une bête faite de foudre. %1$s %2$s");
        this.add("devilfruits.ability_description.lightning_form", "Déploie votre forme élémentaire de foudre. " +
                "Lorsque vous vous déplacez en sprintant, il est beaucoup plus difficile de contrôler vos mouvements.");
        // Thunder God's description has no placeholder, and neither does its name.
        this.add("devilfruits.ability_description.thunder_god", "Transforme votre corps en une forme divine faite de foudre à haute tension.");
        // This description has no placeholder and takes no arguments, unlike the neighbouring ones
        // that end in %1$s.
        this.add("devilfruits.ability_description.thunder_welcome", "Par temps orageux ou pluvieux, rassemble des nuages d'orage en une sphère sombre en expansion et excessivement chargée d'électricité. " +
                "Une seconde activation projettera la sphère vers l'endroit visé, déclenchant une immense explosion de foudre à l'impact. " +
                "Une activation en étant accroupi libérera la sphère, la laissant se disperser avec le temps (le contrôle peut être repris avec une activation normale en regardant une sphère existante).");
        // Heavy Thunder's description ends with two placeholders, like its name.
        this.add("devilfruits.ability_description.heavy_thunder", "Pendant un orage, invoque de nombreux éclairs depuis chaque nuage d'orage de la zone. %1$s %2$s");
        // Electric Burst's description takes no argument.
        this.add("devilfruits.ability_description.electric_burst",
                "Charge de l'électricité en maintenant la capacité, puis en la relâchant, libère une explosion électrique semblable à un bouclier pouvant durer quelques instants.");
        // El Thor's description ends in one placeholder, the same count as its name.
        this.add("devilfruits.ability_description.el_thor", "Condense la foudre en un grand flux cylindrique d'électricité. %1$s");
        // Charge's description is split over two literals and ends with one placeholder.
        this.add("devilfruits.ability_description.charge",
                "Charge les objets portés et tenus qui ont la capacité de transporter de l'électricité. " +
                        "Les objets métalliques peuvent également être utilisés pour accumuler temporairement de l'énergie sous forme de charges qui peuvent renforcer les capacités de l'utilisateur. %1$s");
        // Blaze Rings' description ends in one placeholder, after the sentence about the rings
        // growing over time.
        this.add("devilfruits.ability_description.blaze_rings", "Libère une explosion de feu formant deux anneaux de flammes autour de l'utilisateur. " +
                "Plus cette capacité est utilisée longtemps, plus le rayon des anneaux augmente. %1$s");
        // Fire Ball's description ends in one placeholder.
        this.add("devilfruits.ability_description.fire_ball", "Génère et lance une boule de feu. %1$s");
        // Fire Control's description ends in one placeholder, like its name.
        this.add("devilfruits.ability_description.fire_control", "Accorde un contrôle précis sur le feu à l'utilisateur. %1$s");
        // Fire Fist's description has no placeholder, like its name.
        this.add("devilfruits.ability_description.fire_fist", "Accumule une grande puissance de feu dans la main de l'utilisateur pour libérer un puissant poing géant fait de flammes.");
        // Fire Form's description takes one argument, although its name takes none.
        this.add("devilfruits.ability_description.fire_form", "Déploie votre forme élémentaire de feu. %1$s");
        // Fire Gun's description takes no argument.
        this.add("devilfruits.ability_description.fire_gun", "Tire une rafale continue de balles faites de feu.");
        this.add("devilfruits.ability_description.fire_propulsion", "Propulse l'utilisateur en libérant de la puissance de feu par ses pieds.");
        // Flame Emperor's description follows the same pattern as Thunder Welcome's: build up,
        // throw on a second activation, release with a sneaking activation. It has no placeholder.
        this.add("devilfruits.ability_description.flame_emperor", "Accumule une énorme quantité de feu en une gigantesque boule de flammes. " +
                "Une seconde activation projettera la boule de feu vers l'endroit regardé, déclenchant une immense explosion à l'impact. " +
                "Une activation en étant accroupi libérera la boule de feu, la laissant se disperser avec le temps " +
                "(le contrôle peut être repris avec une activation normale en regardant une boule de feu existante).");
        // Flame Lance's description ends in one placeholder, like its ability name.
        this.add("devilfruits.ability_description.flame_lance", "Crée une lance de flammes pouvant être plantée dans une créature ou simplement lancée. %1$s");
        // Frost Walk takes no argument, in either its name or its description.
        this.add("devilfruits.ability_description.frost_walk", "Revêt votre forme élémentaire sur vos jambes, vous permettant de geler l'eau sur laquelle vous marchez.");
        // Ice Age's description ends in one placeholder.
        this.add("devilfruits.ability_description.ice_age", "Libère une énorme décharge de froid, gelant presque instantanément une vaste zone autour de vous. %1$s");
        // Ice Creation's description is one short sentence followed by one placeholder.
        this.add("devilfruits.ability_description.ice_creation", "Permet de créer de la glace. %1$s");
        // Ice Form's description takes no argument, unlike Fire Form's.
        this.add("devilfruits.ability_description.ice_form", "Déploie votre forme élémentaire de glace. " +
                "Le froid émis est d'une telle intensité que les créatures affaiblies risquent de finir entièrement gelées.");
        // Ice Gloves' description takes no argument.
        this.add("devilfruits.ability_description.ice_gloves",
                "Durcit vos bras en les transformant en blocs de glace solides, vous permettant de bloquer certaines attaques et de frapper un peu plus fort.");
        // Ice Spikes' description takes no argument.
        this.add("devilfruits.ability_description.ice_spikes",
                "Libère une décharge de froid à courte portée, gelant le sol et créant des pics de glace sous les cibles présentes dans la zone gelée.");
    /*
       Creative tabs for items
    */
        this.add("itemGroup.devil_fruits", "Fruits du démon");
    /*
       Hover descriptions and commands messages
    */
        this.add("devilfruits.fruit_name.hover_description", "§6[%1$s§6]\n§r%2$s");
        // The § codes are vanilla's legacy formatting codes. §6 is gold, §e yellow, §a green, §c
        // red and §r resets to the default style. In the hover template just above, and in most
        // command messages below, §r comes before an inserted argument so it shows in the default
        // style. A colour code comes right after the argument to bring back the surrounding
        // colour. Formatting carried inside the argument would otherwise run on into the rest of
        // the line. This message takes the subject as %1$s and puts it first, before any colour
        // code.
        this.add("devilfruits.commands.generic.not_a_devil_fruit_user", "%1$s §cn'est pas un utilisateur de fruit du démon.");
        // Takes three arguments in this order: the fruit's display text, its type, and its mastery
        // level. Each value is wrapped in §r and §e so that it stands out from the yellow labels.
        this.add("devilfruits.commands.generic.devil_fruit", "§r%1$s §e{Type : §r%2$s§e | Niveau de maîtrise : §r%3$s§e}");
        // %1$s is whose fruits are listed. %2$s receives the whole list as a single argument, in
        // yellow.
        this.add("devilfruits.commands.devilfruits.get_devil_fruits", "§6Fruits du Démon de §r%1$s§6 : §e%2$s");
        // §r comes just before %1$s, so the recipient's name shows in the default style. The
        // closing §a brings back green for the final full stop.
        this.add("devilfruits.commands.devilfruits.grant_devil_fruit.success", "§aLe fruit du démon a été ajouté avec succès à§r %1$s§a.");
        // This mirrors the grant message, with 'retiré … de' in place of 'ajouté … à'. Both take
        // one argument.
        this.add("devilfruits.commands.devilfruits.remove_devil_fruit.success", "§aLe fruit du démon a été retiré avec succès de§r %1$s§a.");
        // The argument order follows the French sentence. %1$s is the one whose mastery is
        // reported, %2$s the fruit and %3$s the level. The setter message on the next line uses
        // the same order, so callers can share the argument list.
        this.add("devilfruits.commands.devilfruits.get_level.success", "§aLa maîtrise de §r%1$s§a pour le §r%2$s§a est au niveau §r%3$s§a.");
        // This uses the getter's three arguments in the same order, so both messages can be filled
        // from the same list of values.
        this.add("devilfruits.commands.devilfruits.set_level.success", "§aLa maîtrise de §r%1$s§a pour le §r%2$s§a a été définie au niveau §r%3$s§a.");
        // This form covers every fruit of %1$s. The next key adds a second argument for a single
        // fruit, and in that key the ability owner becomes %2$s.
        this.add("devilfruits.commands.devilfruits.refresh_all_abilities.success", "§aLes capacités des fruits du démon de %1$s §aont été rafraîchies avec succès.");
        // Only %2$s is preceded by §r. %1$s sits inside the green text, so formatting carried by
        // the first argument is not reset before it.
        this.add("devilfruits.commands.devilfruits.refresh_abilities.success", "§aLes capacités du %1$s §adu §r%2$s§a ont été rafraîchies avec succès.");
        // %% is the escaped form of a literal percent sign in a translation template. A lone %
        // next to an argument would be read as the start of a placeholder. If the caller passes
        // 0.05 and 5, this line ends with "de §r0.05§6, ce qui correspond à §r5%§6 de chance." The
        // colour codes are shown as written here. In game they become colours and are not
        // displayed.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_chance.get", "§6La probabilité pour qu'un fruit du démon apparaisse "
                + "dans un butin nouvellement généré est de §r%1$s§6, ce qui correspond à §r%2$s%%§6 de chance.");
        // This is the setter's version of the line above. It takes the same two arguments in the
        // same order, and the percent sign is escaped with %% in the same way.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_chance.set", "§aLa probabilité pour qu'un fruit du démon apparaisse "
                + "dans un butin nouvellement généré a été définie à §r%1$s§a, ce qui correspond à §r%2$s%%§a de chance.");
        // The title's value ends in a line break, so the text passed as %1$s starts on its own
        // line under the gold heading.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.info.title", "§6Nombre actuel et maximum d'apparitions pour tous les fruits du démon : \n§r%1$s");
        // This is one entry line. It shows the fruit, its current spawn count and its maximum, in
        // the order %1$s, %2$s, %3$s. With arguments X, 2 and 3 it reads "-X : {2 sur 3 fois}".
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.info.entry", "§6-§r%1$s§6 : {§r%2$s§6 sur §r%3$s§6 fois}");
        // Two arguments: the fruit, then the new count value.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.current.set", "§aLe nombre d'apparitions du §r%1$s§a (le nombre de fois où"
                + " le fruit a été généré) a été défini à §r%2$s§a.");
        // "copie(s)" covers both singular and plural, so the same text works for a limit of 1 and
        // for larger limits without a second key.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.max.get", "§6Seulement §r%1$s§6 copie(s) du même fruit du démon peuvent coexister.");
        // The setter for the maximum takes the new limit as its only argument, while the getter
        // above uses 'copie(s)'.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.max.set", "§aLe nombre maximal de copies du même fruit pouvant coexister a été défini à §r%1$s§a.");
        // The 0 is literal text, not a placeholder. This message takes no arguments.
        this.add("devilfruits.commands.devilfruits.spawning.spawn_count.reset_all_fruits_count", "§aLe nombre d'apparitions de tous les fruits du démon a été réinitialisé à §r0§a.");
    /*
       Devil fruits types names and descriptions
    */
        this.add("devilfruits.fruit_type.paramecia", "Paramecia");
        // Each fruit type has a name key and a description key formed by adding .desc to the name
        // key. Every type added below follows that pair.
        this.add("devilfruits.fruit_type.paramecia.desc",
                "Avec la plus grande variété de pouvoirs, ce type de fruit est le plus commun. " +
                        "Parmi les capacités les plus fréquentes des paramecia, on trouve : l'altération du corps de l'utilisateur, l'affectation de l'environnement ou encore la création de quelque chose à partir de rien. " +
                        "Toutefois, certaines capacités plus uniques appartiennent également à cette catégorie.");
        // Special paramecia is a type of its own, with its own name and .desc keys, not a variant
        // of the paramecia entry.
        this.add("devilfruits.fruit_type.special_paramecia", "Paramecia spécial");
        this.add("devilfruits.fruit_type.special_paramecia.desc",
                "Parmi les fruits de type paramecia, certains cas uniques pourraient presque appartenir à une autre catégorie. " +
                        "Ces fruits sont appelés paramecia spéciaux.");
        // Zoan, ancient zoan and mythical zoan each get a separate name and description pair.
        this.add("devilfruits.fruit_type.zoan", "Zoan");
        // The zoan description spans three literals, and each piece ends with a space so the
        // sentences stay apart.
        this.add("devilfruits.fruit_type.zoan.desc",
                "Conférant à leur utilisateur le pouvoir de se transformer en une créature, les fruits zoan sont moins communs que les fruits paramecia, mais ne sont pas pour autant rares. " +
                        "Ils accordent généralement trois formes : la forme normale, la forme hybride et la forme entièrement transformée. " +
                        "À noter que ces trois formes ne sont pas une règle absolue, mais plutôt une constatation.");
        // The name is the singular 'Zoan antique', while the description speaks of 'zoan anciens'.
        // They are independent strings.
        this.add("devilfruits.fruit_type.ancient_zoan", "Zoan antique");
        this.add("devilfruits.fruit_type.ancient_zoan.desc",
                "Parmi les fruits zoan, certains permettent de se transformer en créatures moins communes, telles que des créatures anciennes et supposément éteintes. " +
                        "Ces fruits rares sont appelés zoan anciens.");
        this.add("devilfruits.fruit_type.mythical_zoan", "Zoan mythique");
        this.add("devilfruits.fruit_type.mythical_zoan.desc",
                "Parmi les fruits zoan, certains confèrent le pouvoir de se transformer en créatures mythiques qui n'existent pas, ou du moins qui ne sont pas censées exister. " +
                        "Ces fruits extrêmement rares sont appelés zoan mythiques.");
        // Logia is the last fruit type here. A type id without a name and .desc pair would show
        // its raw key in this locale.
        this.add("devilfruits.fruit_type.logia", "Logia");
        this.add("devilfruits.fruit_type.logia.desc",
                "Donnant à leur utilisateur le pouvoir de devenir, contrôler et créer un élément naturel, ces fruits sont le deuxième type de fruit du démon le plus rare. " +
                        "La capacité la plus connue des fruits logia est leur intangibilité face à la plupart des sources de dégâts.");
    /*
       Effects items' names
    */
        this.add("item.minecraft.potion.effect.covered_in_spit", "Crachat suspect en bouteille");
        // The potion keys here and on the line just above follow vanilla's potion naming. A potion
        // item's name is its own description id, then .effect., then the path of the potion's
        // registry name. That gives item.minecraft.potion.effect.covered_in_spit for the plain
        // bottle. Splash, lingering and tipped-arrow items build the same suffix on their own
        // vanilla ids. This is why the minecraft namespace appears even though the potion belongs
        // to this mod. If covered_in_spit stops matching the registered potion's path, all four
        // items fall back to their raw key.
        this.add("item.minecraft.splash_potion.effect.covered_in_spit", "Crachat suspect en bouteille explosive");
        // The lingering name uses 'persistant' to describe the bottle. It follows the same effect
        // suffix as the plain and splash bottles.
        this.add("item.minecraft.lingering_potion.effect.covered_in_spit", "Crachat suspect persistant en bouteille");
        // The tipped arrow entry ends with the same .effect.covered_in_spit suffix. Each of the
        // four potion names has to be edited separately.
        this.add("item.minecraft.tipped_arrow.effect.covered_in_spit", "Flèche couverte de crachat suspect");
    /*
       Fruit-related tabs
    */
        this.add("devilfruits.tabs.devil_fruit_title", "Informations sur les Fruits du Démon");
        // The tab labels end with " :" because a value is drawn after them.
        this.add("devilfruits.tabs.name_title", "Nom :");
        // The type title uses the same word in both languages, 'Type'.
        this.add("devilfruits.tabs.type_title", "Type :");
        this.add("devilfruits.tabs.level_title", "Niveau :");
        // The experience title is followed by the experience_amount value, which starts on a new
        // line.
        this.add("devilfruits.tabs.experience_title", "Expérience :");
        // The value begins with a line break, so the numbers sit under the experience title. Three
        // arguments are used. With 40, 100 and 340 it shows "40/100 (Total : 340)".
        this.add("devilfruits.tabs.experience_amount", "\n%1$s/%2$s (Total : %3$s)");
        this.add("devilfruits.tabs.mastered_title", "Maîtrisé :");
        // The compatibility value is followed by an escaped percent sign. An argument of 37
        // renders as "(Compatibilité : 37%)".
        this.add("devilfruits.tabs.awakening_progression", "\nPeut-être que quelque chose vous attend plus loin sur ce chemin (Compatibilité : %1$s%%).");
        // Energy cost units. The argument is the amount. "Variable" on line 398 takes no argument.
        this.add("devilfruits.tabs.energy_field.per_second_per_item", "%1$s/s/objet");
        // The per-attack cost takes one argument, the amount, placed before the slash.
        this.add("devilfruits.tabs.energy_field.per_attack", "%1$s/attaque");
        this.add("devilfruits.tabs.energy_field.variable", "Variable");
        // The per-target cost reads as an amount per second per target, with one argument.
        this.add("devilfruits.tabs.energy_field.per_second_per_target", "%1$s/s/cible");
        // The ice item creation window title takes no argument. Its cost and deficit messages
        // follow below.
        this.add("devilfruits.tabs.ice_items_creation_title", "Fenêtre de création d'objets de glace");
        // The scan window title goes with the ope_scan cost and deficit keys a few entries below.
        this.add("devilfruits.tabs.ope_scan_tab_title", "Fenêtre de scan");
        // The trailing space is part of the value. It separates this bracket from whatever text
        // follows it on the same line. The cost labels on lines 405 and 406 end the same way.
        this.add("devilfruits.tabs.item_creation_energy_cost", "[x%1$s - Coût : %2$s] ");
        // The total deficit message takes no argument and has no trailing space, unlike the cost
        // labels.
        this.add("devilfruits.tabs.item_creation_no_enough_energy.total", "[Déficit d'énergie]");
        // This is the partial deficit case. %1$s is the count that can still be made. The .total
        // key just above has no argument.
        this.add("devilfruits.tabs.item_creation_no_enough_energy.partial", "[Déficit d'énergie : Seuls %1$s objets peuvent être créés]");
        // The unique cost takes one argument and ends in a space, like the several-objects form
        // below.
        this.add("devilfruits.tabs.ope_scan_energy_cost.unique", "[Coût : %1$s] ");
        // Two arguments: the overall cost, then the cost per object.
        this.add("devilfruits.tabs.ope_scan_energy_cost.several", "[Coût : %1$s (%2$s/objet)] ");
        // This is the same text as the item creation total deficit, under its own scan key.
        this.add("devilfruits.tabs.ope_scan_no_enough_energy.total", "[Déficit d'énergie]");
        // This mirrors line 404 for exchanges instead of creations. It takes one argument.
        this.add("devilfruits.tabs.ope_scan_no_enough_energy.partial", "[Déficit d'énergie : Seuls %1$s objets peuvent être échangés]");
        // From this title on, the warp waypoint tab texts are in English, except the French
        // empty-section prompt.
        this.add("devilfruits.tabs.warp_waypoints_tab.title", "Fenêtre de téléportation");
        // The arrow points toward the side of the window where the options are. The map indication
        // on line 430 points the other way for the same reason.
        this.add("devilfruits.tabs.warp_waypoints_tab.empty_section", "Choisis une option =>");
        // 'Bloc(s)' covers singular and plural, so one key works for any distance.
        this.add("devilfruits.tabs.warp_waypoints_tab.distance", "%1$s Bloc(s)");
        // The search box hint and the search button text are in English.
        this.add("devilfruits.tabs.warp_waypoints_tab.search_box", "The name of the searched waypoint");
        this.add("devilfruits.tabs.warp_waypoints_tab.search", "Search");
        // The next and previous page tooltips describe paging through the waypoint list and take
        // no arguments.
        this.add("devilfruits.tabs.warp_waypoints_tab.next_page_button", "Go to next page of waypoints");
        this.add("devilfruits.tabs.warp_waypoints_tab.previous_page_button", "Go to previous page of waypoints");
        // This is the hint for the new waypoint's name box. The add button tooltip below calls it
        // the leftward text box.
        this.add("devilfruits.tabs.warp_waypoints_tab.add_waypoint.edit_box", "The name of the waypoint to create");
        this.add("devilfruits.tabs.warp_waypoints_tab.add_waypoint.add_button", "Creates a new waypoint at the current position, using the name in the leftward text box.");
        this.add("devilfruits.tabs.warp_waypoints_tab.add_waypoint.select", "Opens the waypoint creation section.");
        // Each coordinate tooltip explains that ~ stands for the current coordinate. The three
        // differ only in the axis letter.
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.x", "The X coordinate of the location to warp to. " +
                "Using ~ (tilde) is the same as using your current X coordinate");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.y", "The Y coordinate of the location to warp to. " +
                "Using ~ (tilde) is the same as using your current Y coordinate");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.z", "The Z coordinate of the location to warp to. " +
                "Using ~ (tilde) is the same as using your current Z coordinate");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.warp_button", "Teleports to the manually set coordinates.");
        // The text states that all three coordinates must be valid before a manual warp.
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.set_all_coordinates", "Three valid coordinates must be set");
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.select", "Opens the manual teleportation section.");
        // This warning takes no argument and has no final full stop, like the other short warnings
        // in this tab.
        this.add("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.unknown_location", "You cannot teleport to unknown locations");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.select", "Opens the map teleportation section.");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.indication", "<= Choose a location");
        // The second argument is a ratio shown as "1:%2$s". Vanilla map zoom runs from 0 to 4, and
        // each level doubles the ratio. A caller passing 3 and 8 gets "zoom level of 3/4 (ratio
        // 1:8)".
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.scale", "Sets the configuration to only use the maps with a zoom level of %1$s/4 (ratio 1:%2$s)");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.warp_button", "Teleports to the chosen location.");
        // The text says centring on the player only works when the user is on one of the maps.
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.center_on_player", "Center the map view around the user position (only if they are on one of the maps)");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.center_on_map", "Center the map view on this filled map");
        this.add("devilfruits.tabs.warp_waypoints_tab.map_teleportation.no_map_available", "No map available");
        // Favourite and non-favourite are separate keys, one for each state of the toggle.
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.make_favorite", "Sets this waypoint as favorite.");
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.unmake_favorite", "Sets this waypoint as non-favorite.");
        // Deleting a waypoint needs SHIFT held, and the text warns that it cannot be undone.
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.delete", "Deletes this waypoint (you must hold <SHIFT>, BEWARE AS IT IS PERMANENTLY DELETED).");
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.warp_button", "Teleports to the waypoint.");
        // The too_far warning takes no argument, and its sentence has no full stop.
        this.add("devilfruits.tabs.warp_waypoints_tab.waypoints.too_far", "You cannot cross this distance in one warp");

    /*
       Abilities customization screens
    */
        this.addGenericConfigurationOptions();
    /*
       Paramecia Fruits
    */
        this.addParameciaConfigurationOptions();
    /*
       Zoan Fruits
    */
        this.addZoanConfigurationOptions();
    /*
       Logia Fruits
    */
        this.addLogiaConfigurationOptions();
    }

    /**
     * Option texts shared by more than one ability sit under the generic segment of the key.
     * Changing one of them changes it for every ability that uses it.
     */
    private void addGenericConfigurationOptions()
    {
        // The ball_size option has a main label and description, then one label and description
        // per choice. Each choice key gets a _description twin. All option groups in the helpers
        // below follow this layout.
        this.add("devilfruits.ability_customization.generic.ball_size.main_option", "Taille");
        // The main option description talks about fireballs, so this generic size option is worded
        // for fire ball abilities even though its key is generic.
        this.add("devilfruits.ability_customization.generic.ball_size.main_option_description",
                "Permet de choisir la taille de la boule de feu qui sera créée. " +
                        "La taille affecte la puissance de l'explosion.");
        // Small, medium and huge are the three size choices. Each _description states the
        // explosion's effect on the environment.
        this.add("devilfruits.ability_customization.generic.ball_size.small", "Petite");
        this.add("devilfruits.ability_customization.generic.ball_size.small_description",
                "La boule de feu est petite et son explosion n'affectera pas l'environnement.");
        this.add("devilfruits.ability_customization.generic.ball_size.medium", "Moyenne");
        this.add("devilfruits.ability_customization.generic.ball_size.medium_description",
                "La boule de feu est moyenne et son explosion affectera l'environnement.");
        // Huge is the last size choice. A new size would need both a label key and a _description
        // key here.
        this.add("devilfruits.ability_customization.generic.ball_size.huge", "Énorme");
        this.add("devilfruits.ability_customization.generic.ball_size.huge_description",
                "La boule de feu est énorme et son explosion aura un grand impact sur l'environnement.");
    }

    /**
     * Option keys follow devilfruits.ability_customization.<ability>.<option>.<choice>. The
     * main_option and main_option_description entries describe the option itself.
     */
    private void addParameciaConfigurationOptions()
    {
        // One main-option label serves the weight mode of both abilities. The choice keys below
        // carry the ability id, either weight_manipulation_increment or
        // weight_manipulation_decrement. Lookups for the label and for the choices therefore use
        // different ability segments.
        this.add("devilfruits.ability_customization.weight_manipulation.weight_mode.main_option", "Mode de Poids");
        // This shared description says the option changes how much your weight can vary. It serves
        // both the increment and the decrement choice lists.
        this.add("devilfruits.ability_customization.weight_manipulation.weight_mode.main_option_description",
                "Permet de modifier la variation possible de votre poids.");
        // The key is split across a concatenation only to keep the line short. The result is the
        // single key weight_manipulation_increment.weight_mode.small_variation.
        this.add("devilfruits.ability_customization.weight_manipulation_increment" +
                ".weight_mode.small_variation", "Petite Variation");
        // The increment small variation lets the weight reach its heaviest level. The decrement
        // counterpart below reaches its lightest.
        this.add("devilfruits.ability_customization.weight_manipulation_increment" +
                ".weight_mode.small_variation_description",
                "Permet à votre poids d'atteindre son niveau le plus lourd. Une activation avec <Accroupi> réinitialise votre poids.");
        // Great variation has the same label for increment and decrement, under two keys.
        this.add("devilfruits.ability_customization.weight_manipulation_increment" +
                ".weight_mode.great_variation", "Grande Variation");
        // The great variation description lists five levels. It is identical for increment and
        // decrement, under different keys.
        this.add("devilfruits.ability_customization.weight_manipulation_increment" +
                ".weight_mode.great_variation_description",
                "Permet de faire varier votre poids sur cinq niveaux à chaque activation (très lourd, lourd, normal, léger et très léger). " +
                        "Une activation avec <Accroupi> réinitialise votre poids.");
        this.add("devilfruits.ability_customization.weight_manipulation_decrement" +
                ".weight_mode.small_variation", "Petite Variation");
        // This mirrors the increment small variation, with 'le plus léger' in place of 'le plus
        // lourd'.
        this.add("devilfruits.ability_customization.weight_manipulation_decrement" +
                ".weight_mode.small_variation_description",
                "Permet à votre poids d'atteindre son niveau le plus léger. Une activation avec <Accroupi> réinitialise votre poids.");
        this.add("devilfruits.ability_customization.weight_manipulation_decrement" +
                ".weight_mode.great_variation", "Grande Variation");
        // This value is identical to the increment great variation description. Both must be
        // changed together to stay the same.
        this.add("devilfruits.ability_customization.weight_manipulation_decrement" +
                ".weight_mode.great_variation_description",
                "Permet de faire varier votre poids sur cinq niveaux à chaque activation (très lourd, lourd, normal, léger et très léger). " +
                        "Une activation avec <Accroupi> réinitialise votre poids.");
        // Three active modes. The radius and sensitivity options further down apply only to the
        // two explosion modes, as their descriptions say.
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.main_option", "Mode actif");
        // The active mode description is the French form of the active-mode sentence used for
        // other abilities.
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.main_option_description",
                "Permet de modifier le mode actif de la capacité.");
        // Filling a bottle is the one mode that the radius and sensitivity descriptions do not
        // mention.
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle", "Remplissage de bouteille");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle_description",
                "La capacité remplit une bouteille vide avec votre crachat suspect (mais explosif).");
        // Explode spit says 'L'aptitude' where the neighbouring texts say 'La capacité'. Both mean
        // the ability.
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit", "Explosion du crachat");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit_description",
                "L'aptitude fait exploser votre crachat dans la direction que vous regardez.");
        // Explode all spits warns that every drop within the radius explodes. The radius is set by
        // the option that follows.
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits", "Explosion de tous les Crachats");
        this.add("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits_description",
                "Fait exploser tous les crachats dans le rayon sélectionné. " +
                        "Attention, chaque goutte de crachat dans le rayon explosera.");
        this.add("devilfruits.ability_customization.explosive_spit.radius.main_option", "Rayon");
        // The mode names in escaped quotes must match the displayed labels above. Renaming a mode
        // means editing this description too.
        this.add("devilfruits.ability_customization.explosive_spit.radius.main_option_description",
                "Permet de modifier le rayon d'effet lorsque le \"Mode actif\" est réglé sur \"Explosion de tous les Crachats\" ou \"Explosion du crachat\".");
        // The numbers in these choice keys match the numbers in their texts. A changed radius
        // means changing both the key segment and the two strings.
        this.add("devilfruits.ability_customization.explosive_spit.radius.5_blocks", "5 Blocs");
        // Each radius label and description carries the number that is in its key, so the key,
        // label and text must agree.
        this.add("devilfruits.ability_customization.explosive_spit.radius.5_blocks_description", "Le rayon d'effet est de 5 blocs.");
        this.add("devilfruits.ability_customization.explosive_spit.radius.10_blocks", "10 Blocs");
        this.add("devilfruits.ability_customization.explosive_spit.radius.10_blocks_description", "Le rayon d'effet est de 10 blocs.");
        this.add("devilfruits.ability_customization.explosive_spit.radius.20_blocks", "20 Blocs");
        this.add("devilfruits.ability_customization.explosive_spit.radius.20_blocks_description", "Le rayon d'effet est de 20 blocs.");
        this.add("devilfruits.ability_customization.explosive_spit.radius.50_blocks", "50 Blocs");
        // 50 blocks is the largest spit radius choice.
        this.add("devilfruits.ability_customization.explosive_spit.radius.50_blocks_description", "Le rayon d'effet est de 50 blocs.");
        // Sensitivity choices name the kinds of spit the explosion modes react to. Each choice has
        // its own key, so the list can grow without touching the others.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.main_option", "Sensibilité");
        // This description capitalises 'Mode Actif', 'Tous' and 'Crachat' differently from the
        // labels it quotes.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.main_option_description",
                "Permet de choisir quelles cibles réagissent à l'aptitude lorsque le \"Mode Actif\" est réglé sur" +
                        " \"Explosion de Tous les Crachats\" ou \"Explosion du Crachat\".");
        // The label is written on its own line only for length. Each sensitivity choice names a
        // place where spit can be found.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_covered_in_spit",
                "Entités Vivantes couvertes de Crachat");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_covered_in_spit_description",
                "L'aptitude réagit aux entités vivantes couvertes de crachat.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_in_bottles", "Crachat en Bouteilles");
        // This choice covers spit bottles both as thrown projectiles and as dropped items.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_in_bottles_description",
                "L'aptitude réagit au crachat en bouteilles lancé comme projectile ou déposé en tant qu'objet.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_possessing_spit_in_bottles",
                "Entités vivantes avec bouteille de salive");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_possessing_spit_in_bottles_description",
                "La capacité est sensible aux entités vivantes avec une bouteille de salive.");
        // Containers covers chests, hoppers and chest boats, as the description lists.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.containers",
                "Conteneurs avec bouteille de salive");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.containers_description",
                "La capacité est sensible aux conteneurs (comme les coffres, entonnoirs, bateaux avec coffre...) qui contiennent de la salive.");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_clouds", "Nuages de salive");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.spit_clouds_description",
                "La capacité est sensible aux nuages de salive.");
        // Covered items means items such as arrows covered in spit, like the tipped arrow potion
        // name above.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.covered_items", "Objets recouverts");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.covered_items_description",
                "La capacité est sensible aux objets recouverts (tels que les flèches recouvertes de Salive).");
        // User inventory is the last sensitivity choice. It covers spit bottles the user carries.
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.user_inventory", "Inventaire de utilisateur bouteilles de salive");
        this.add("devilfruits.ability_customization.explosive_spit.sensitivity.user_inventory_description",
                "La capacité est sensible aux bouteilles de salive dans l'inventaire de l'utilisateur.");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.main_option", "Intensité");
        // The intensity option has four choices, from weak to mega.
        this.add("devilfruits.ability_customization.explosive_blow.intensity.main_option_description",
                "Permet de modifier l'intensité de votre explosion lors d'une attaque.");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion", "Explosion Faible");
        // Each intensity description highlights the explosion name in gold and resets with §r
        // right after it, so the closing full stop is in the default style.
        this.add("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion_description",
                "Les attaques de l'utilisateur créent des §6Explosions Faibles§r.");
        // Medium is the second of the four intensity levels.
        this.add("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion", "Explosion Moyenne");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion_description",
                "Les attaques de l'utilisateur créent des §6Explosions Moyennes§r.");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.super_explosion", "Super Explosion");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.super_explosion_description",
                "Les attaques de l'utilisateur créent des §6Super Explosions§r.");
        // The mega description writes 'Méga-Explosions' with a hyphen, while the label reads 'Méga
        // Explosion'.
        this.add("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion", "Méga Explosion");
        this.add("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion_description",
                "Les attaques de l'utilisateur créent des §6Méga-Explosions§r.");
        // From here the Explosive Thrust texts are in English. The keys still follow the same
        // option pattern.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.main_option", "Direction");
        // This is the main-option text. Each direction choice below places the explosion relative
        // to the user.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.main_option_description",
                "Allow you to change the direction of the explosions you'll be making.");
        // Upward places the explosion under the user. The control_mode option decides how it is
        // triggered.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.upward", "Upward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.upward_description",
                "This ability allow the creation of an explosion under the user, thus propelling them upward. " +
                        "The way of triggering the explosion is chosen through the \"Control Mode\" option.");
        // Downward places the explosion above the user, and a sneaking detonation puts it back
        // under the user.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.downward", "Downward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.downward_description",
                "This ability allow the creation of an explosion over the user, thus propelling them downward. " +
                        "The way of triggering the explosion is chosen through the \"Control Mode\" option." +
                        " Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");
        // Rightward places the explosion to the user's left, so the push goes right.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.rightward", "Rightward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.rightward_description",
                "This ability allow the creation of an explosion at the left of the user, thus propelling them rightward. " +
                        "The way of triggering the explosion is chosen through the \"Control Mode\" option." +
                        " Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");
        // Leftward mirrors rightward, with the explosion on the user's right.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.leftward", "Leftward");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.leftward_description",
                "This ability allow the creation of an explosion at the right of the user, thus propelling them leftward. " +
                        "The way of triggering the explosion is chosen through the \"Control Mode\" option." +
                        " Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");
        // The all-directions choice repels beings around the user. Its text has no sneaking
        // variant.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions", "All Direction");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions_description",
                "This ability allow the creation of an explosion in all direction around the user, thus repelling beings around them. " +
                        "The way of triggering the explosion is chosen through the \"Control Mode\" option.");
        // Safe feet keeps the all-direction blast but leaves out the ground under the user.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet", "All Direction (safe feet)");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.all_directions_safe_feet_description",
                "This ability allow the creation of an explosion in all direction around the user except under them, thus repelling beings around them" +
                        " without damaging the ground they're walking on. " +
                        "The way of triggering the explosion is chosen through the \"Control Mode\" option.");
        // Looked direction places the explosion opposite the view, so the user moves where they
        // look.
        this.add("devilfruits.ability_customization.explosive_thrust.direction.looked_direction", "Looked Direction");
        this.add("devilfruits.ability_customization.explosive_thrust.direction.looked_direction_description",
                "This ability allow the creation of an explosion in the opposite side of were the user is looking at, thus propelling them in the looked direction. " +
                        "The way of triggering the explosion is chosen through the \"Control Mode\" option." +
                        " Triggering a detonation while sneaking will create an explosion under the user (allowing better control over landing).");
        // The control mode decides how the thrust options above are triggered. Several direction
        // descriptions point to it by its displayed name, "Control Mode".
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.main_option", "Control Mode");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.main_option_description",
                "Allow you to change how to trigger the ability's explosions.");
        // In ability key mode the ability is not passive, as the description says.
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.ability_key", "Ability Key");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.ability_key_description",
                "The explosions are triggered by using the ability key (in this configuration the ability is not passive).");
        // Jump mode triggers explosions only while the ability is passively active.
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.jump", "Jump");
        this.add("devilfruits.ability_customization.explosive_thrust.control_mode.jump_description",
                "The explosions are triggered by jumping (only while the ability is passively active).");
        // The invisibility options are in French, while the diamond coating options below are in
        // English.
        this.add("devilfruits.ability_customization.invisibility.active_mode.main_option", "Mode Actif");
        this.add("devilfruits.ability_customization.invisibility.active_mode.main_option_description",
                "Permet de changer le mode actif de la capacité.");
        // Personal invisibility makes only the user invisible.
        this.add("devilfruits.ability_customization.invisibility.active_mode.auto_invisibility", "Invisibilité Personnelle");
        this.add("devilfruits.ability_customization.invisibility.active_mode.auto_invisibility_description",
                "Cette capacité vous permet de devenir invisible, vous rendant difficile à détecter.");
        // Shared invisibility makes other beings invisible.
        this.add("devilfruits.ability_customization.invisibility.active_mode.shared_invisibility", "Invisibilité Partagée");
        this.add("devilfruits.ability_customization.invisibility.active_mode.shared_invisibility_description",
                "Cette capacité vous permet de rendre d'autres êtres invisibles, les rendant difficiles à détecter.");
        // Coating mode has three choices: full, arms and partial.
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.main_option", "Coating Mode");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.main_option_description",
                "Allow you to change the coating mode of the ability.");
        // Full coating gives an unbreakable layer at the cost of movement.
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.full_coating", "Full Coating");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.full_coating_description",
                "This ability allow you to coat your whole body with an unbreakable diamond layer, at the cost of your moving capability.");
        // Arms coating keeps movement and allows blocking with the arms.
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.arms_coating", "Arms Coating");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.arms_coating_description",
                "This ability allow you to only coat your arms with an unbreakable diamond layer, letting you move at the cost of your ultimate defense. " +
                        "It is possible to use your coated arms to block what is blockable.");
        // Partial coating covers most of the body except the joints and the head, and also allows
        // blocking.
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.partial_coating", "Partial Coating");
        this.add("devilfruits.ability_customization.diamond_coating.coating_mode.partial_coating_description",
                "This ability allow you to only masterfully coat most of your body except your jointures and your head to get an incredible defense while keeping your moving capability. " +
                        "It is possible to use your coated arms to block what is blockable.");
        // Room radius choices use numeric key segments with _blocks, as on lines 520 to 527.
        this.add("devilfruits.ability_customization.room.radius.main_option", "Radius");
        // The Room radius choices run from 10 to 200 blocks.
        this.add("devilfruits.ability_customization.room.radius.main_option_description",
                "Allow to change the radius of the Room that will be created by this ability.");
        this.add("devilfruits.ability_customization.room.radius.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.room.radius.10_blocks_description", "The radius of the Room is 10 blocks.");
        // Each radius description repeats its number once, so the key segment, label and
        // description must agree.
        this.add("devilfruits.ability_customization.room.radius.25_blocks", "25 Blocks");
        this.add("devilfruits.ability_customization.room.radius.25_blocks_description", "The radius of the Room is 25 blocks.");
        this.add("devilfruits.ability_customization.room.radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.room.radius.50_blocks_description", "The radius of the Room is 50 blocks.");
        this.add("devilfruits.ability_customization.room.radius.100_blocks", "100 Blocks");
        this.add("devilfruits.ability_customization.room.radius.100_blocks_description", "The radius of the Room is 100 blocks.");
        this.add("devilfruits.ability_customization.room.radius.200_blocks", "200 Blocks");
        // 200 blocks is the largest Room radius choice.
        this.add("devilfruits.ability_customization.room.radius.200_blocks_description", "The radius of the Room is 200 blocks.");
        // Three shambles modes, each with a long description of its activation sequence and its
        // sneak-cancel rule.
        this.add("devilfruits.ability_customization.shambles.active_mode.main_option", "Active Mode");
        // The shambles active mode description is the same English sentence used for other active
        // modes.
        this.add("devilfruits.ability_customization.shambles.active_mode.main_option_description",
                "Allow you to change the active mode of the ability.");
        // Auto-Shambles swaps the user with one target over two activations. A sneaking activation
        // cancels it.
        this.add("devilfruits.ability_customization.shambles.active_mode.auto_shambles", "Auto-Shambles");
        this.add("devilfruits.ability_customization.shambles.active_mode.auto_shambles_description",
                "This ability allows to exchange the position of the user with a target. " +
                        "The first activation selects the target, while the second activation exchanges the user and the target positions. " +
                        "A sneak activation cancels the ability. " +
                        "This mode obviously doesn't allow the user to be the target. " +
                        "While targeting can be done outside a Room, the exchange will only happens if the user and the targets are in a Room.");
        // Targeted Shambles keeps one target locked and swaps it with the target being looked at.
        this.add("devilfruits.ability_customization.shambles.active_mode.targeted_shambles", "Targeted Shambles");
        this.add("devilfruits.ability_customization.shambles.active_mode.targeted_shambles_description",
                "This ability allows to exchange the position of a locked target with another target (the locked target stays locked while the ability is not cancelled). " +
                        "The first activation selects the target that will be locked, while the second activation exchanges the now looked target with the locked target. " +
                        "A sneak activation cancels the ability. " +
                        "This mode doesn't allow the user to be one of the target. " +
                        "While targeting can be done outside a Room, the exchange will only happens if the user and the targets are in a Room.");
        // Controlled Shambles takes three activations: two selections and then the swap. A sneak
        // during selection picks the user as one of the targets.
        this.add("devilfruits.ability_customization.shambles.active_mode.controlled_shambles", "Controlled Shambles");
        this.add("devilfruits.ability_customization.shambles.active_mode.controlled_shambles_description",
                "This ability allows to exchange the position of two targets. " +
                        "The first activation selects the first target, the second activation selects the second target then, the third activation exchanges both targets position. " +
                        "A sneak activation when selecting one of the target selects the user as one of the target, while a sneak as the third activation cancels the ability. " +
                        "While targeting can be done outside a Room, the exchange will only happens if the user and the targets are in a Room.");
        // Reach sets how far the targeting phase can select.
        this.add("devilfruits.ability_customization.shambles.reach.main_option", "Reach");
        this.add("devilfruits.ability_customization.shambles.reach.main_option_description",
                "Allow you to change the reach of the targeting phase of this ability.");
        // The reach choices use the same numbers as the Room radius choices, from 10 to 200
        // blocks.
        this.add("devilfruits.ability_customization.shambles.reach.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.10_blocks_description",
                "The reach when selecting a target is of 10 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.25_blocks", "25 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.25_blocks_description",
                "The reach when selecting a target is of 25 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.50_blocks_description",
                "The reach when selecting a target is of 50 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.100_blocks", "100 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.100_blocks_description",
                "The reach when selecting a target is of 100 blocks.");
        this.add("devilfruits.ability_customization.shambles.reach.200_blocks", "200 Blocks");
        this.add("devilfruits.ability_customization.shambles.reach.200_blocks_description",
                "The reach when selecting a target is of 200 blocks.");
        // This reach choice has no fixed number. Its range comes from the currently active Room,
        // as the text says.
        this.add("devilfruits.ability_customization.shambles.reach.room_diameter", "Room Diameter");
        this.add("devilfruits.ability_customization.shambles.reach.room_diameter_description",
                "The reach when selecting a target is of the diameter of the currently active Room.");
        // Sensibility Targets lists target kinds, and each kind is its own choice key.
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.main_option", "Sensibility Targets");
        // The priority order written in this description, players, then living entities, then
        // objects, then blocks, is the order that the text promises the player.
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.main_option_description",
                "Allow you to change the possible targets this ability is sensitive to. " +
                        "The target priority is as follow : players, living entities, objects and blocks. " +
                        "Thus, blocks having the lowest priority, means a block will only be selected as target if no other valid target was selected " +
                        "(it also means that entities behind transparent blocks will be selected rather than the block).");
        // Players is one target kind. The living entities choice below excludes players.
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.players", "Players");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.players_description",
                "This option allow players to be targeted by this ability.");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.living_entities", "Living Entities");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.living_entities_description",
                "This option allow living entities (except players) to be targeted by this ability.");
        // Objects covers boats, minecarts, items and armor stands, as the text lists.
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.objects", "Objects");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.objects_description",
                "This option allow objects (such as boats, minecarts, items, armor stands, ...) to be targeted by this ability.");
        // Blocks have the lowest priority, according to the main description above.
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.blocks", "Blocks");
        this.add("devilfruits.ability_customization.shambles.sensibility_targets.blocks_description",
                "This option allow solid blocks to be targeted by this ability.");
        // Manual exchange is either enabled or disabled. With it disabled, the exchange happens as
        // soon as the last target is selected.
        this.add("devilfruits.ability_customization.shambles.manual_exchange.main_option", "Manual Exchange");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.main_option_description",
                "Allow you to change whether the exchange between targets must be triggered manually by " +
                        "activating the ability after selecting the targets or " +
                        "will be automatically triggered after the last targets has been selected.");
        // Enabled means the user must trigger the exchange by hand.
        this.add("devilfruits.ability_customization.shambles.manual_exchange.enabled", "Enabled");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.enabled_description",
                "The user need to trigger the ability to exchange the selected targets.");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.disabled", "Disabled");
        this.add("devilfruits.ability_customization.shambles.manual_exchange.disabled_description",
                "The exchange automatically happens when the last target is selected.");
        // Both the shambles and the takt colour lists use the same six colour keys. Takt's list
        // also offers a "none" choice first.
        this.add("devilfruits.ability_customization.shambles.targets_color.main_option", "Targets Color");
        // Colours apply only while the user and the targets are in an active Room, as each colour
        // description repeats.
        this.add("devilfruits.ability_customization.shambles.targets_color.main_option_description",
                "Allow you to change the color of the selected targets when both the user and the targets are in an active Room.");
        // Colour choices are keyed by lower-case colour names. Takt's list below uses the same
        // names.
        this.add("devilfruits.ability_customization.shambles.targets_color.red", "Red");
        this.add("devilfruits.ability_customization.shambles.targets_color.red_description",
                "The targets will be seen with a red layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.green", "Green");
        this.add("devilfruits.ability_customization.shambles.targets_color.green_description",
                "The targets will be seen with a green layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.blue", "Blue");
        this.add("devilfruits.ability_customization.shambles.targets_color.blue_description",
                "The targets will be seen with a blue layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.yellow", "Yellow");
        this.add("devilfruits.ability_customization.shambles.targets_color.yellow_description",
                "The targets will be seen with a yellow layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.cyan", "Cyan");
        this.add("devilfruits.ability_customization.shambles.targets_color.cyan_description",
                "The targets will be seen with a cyan layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.shambles.targets_color.magenta", "Magenta");
        // Magenta is the last shambles colour, and takt's list ends the same way.
        this.add("devilfruits.ability_customization.shambles.targets_color.magenta_description",
                "The targets will be seen with a magenta layer (only when in an active Room).");
        // Three takt effects. Static levitation, direct manipulation and fixed manipulation differ
        // in where the targets are pushed.
        this.add("devilfruits.ability_customization.takt.effect.main_option", "Effect");
        this.add("devilfruits.ability_customization.takt.effect.main_option_description",
                "Allow you to change the effect of the ability's targets.");
        // Static levitation keeps targets floating inside the active Room.
        this.add("devilfruits.ability_customization.takt.effect.static_levitation", "Static Levitation");
        this.add("devilfruits.ability_customization.takt.effect.static_levitation_description",
                "Each target of this ability will be kept livitating in the active Room.");
        // Direct manipulation follows the point the user is looking at now.
        this.add("devilfruits.ability_customization.takt.effect.direct_manipulation", "Direct Manipulation");
        this.add("devilfruits.ability_customization.takt.effect.direct_manipulation_description",
                "Each target of this ability will be pushed toward the point of the Room the user is looking at.");
        // Fixed manipulation uses the point looked at when the effect started.
        this.add("devilfruits.ability_customization.takt.effect.fixed_manipulation", "Fixed Manipulation");
        this.add("devilfruits.ability_customization.takt.effect.fixed_manipulation_description",
                "Each target of this ability will be pushed toward the point of the Room the user was looking at when the effect was started.");
        // The targeting option chooses between selecting all targets and selecting them one by
        // one.
        this.add("devilfruits.ability_customization.takt.targeting_option.main_option", "Targeting Option");
        this.add("devilfruits.ability_customization.takt.targeting_option.main_option_description",
                "Allow you to change how the ability's targets are selected.");
        // All selects every vulnerable target in the Room and switches the effect at once.
        this.add("devilfruits.ability_customization.takt.targeting_option.all", "All");
        this.add("devilfruits.ability_customization.takt.targeting_option.all_description",
                "Each vulnerable target inside the active Room will be selected as target. " +
                        "The ability effect is directly triggered (activated or disabled) upon activation.");
        // One by one adds a looked-at target on each activation. Activating with no target in view
        // switches the effect.
        this.add("devilfruits.ability_customization.takt.targeting_option.one_by_one", "One by One");
        this.add("devilfruits.ability_customization.takt.targeting_option.one_by_one_description",
                "Each time the ability is activated while the user is looking at a valid target, " +
                        "the said target will be added to the selected targets. " +
                        "The ability effect is triggered (activated or disabled) by activating the ability without looking at a valid target. " +
                        "The ability is fully disabled by performing a sneak activation while the effect is disabled.");
        // A target is valid when at least one of the enabled filters below matches it.
        this.add("devilfruits.ability_customization.takt.targeting_filters.main_option", "Targeting Filters");
        this.add("devilfruits.ability_customization.takt.targeting_filters.main_option_description",
                "Allow you to filter that are used to decide if a targeted target is valid." +
                        " At least one matching filter is needed for the target to be valid.");
        // Takt's filter choices mirror the shambles target kinds, but with different wording.
        this.add("devilfruits.ability_customization.takt.targeting_filters.players", "Players");
        this.add("devilfruits.ability_customization.takt.targeting_filters.players_description",
                "This option makes players valid targets.");
        this.add("devilfruits.ability_customization.takt.targeting_filters.living_entities", "Living Entities");
        this.add("devilfruits.ability_customization.takt.targeting_filters.living_entities_description",
                "This option makes living entities (except players) valid targets.");
        this.add("devilfruits.ability_customization.takt.targeting_filters.objects", "Objects");
        this.add("devilfruits.ability_customization.takt.targeting_filters.objects_description",
                "This option makes objects (such as boats, minecarts, items, armor stands, ...) valid targets.");
        this.add("devilfruits.ability_customization.takt.targeting_filters.blocks", "Blocks");
        this.add("devilfruits.ability_customization.takt.targeting_filters.blocks_description",
                "This option makes solid blocks valid targets.");
        // Takt's colour option adds a 'none' choice before the six colours.
        this.add("devilfruits.ability_customization.takt.targets_color.main_option", "Targets Color");
        this.add("devilfruits.ability_customization.takt.targets_color.main_option_description",
                "Allow you to change the color of the selected targets shown to the ability user when both them and the targets are in an active Room.");
        // None leaves targets looking the same as non-targets.
        this.add("devilfruits.ability_customization.takt.targets_color.none", "None");
        this.add("devilfruits.ability_customization.takt.targets_color.none_description",
                "The targets will not be seen any differently than non-target things.");
        this.add("devilfruits.ability_customization.takt.targets_color.red", "Red");
        this.add("devilfruits.ability_customization.takt.targets_color.red_description",
                "The targets will be seen with a red layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.green", "Green");
        this.add("devilfruits.ability_customization.takt.targets_color.green_description",
                "The targets will be seen with a green layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.blue", "Blue");
        this.add("devilfruits.ability_customization.takt.targets_color.blue_description",
                "The targets will be seen with a blue layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.yellow", "Yellow");
        this.add("devilfruits.ability_customization.takt.targets_color.yellow_description",
                "The targets will be seen with a yellow layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.cyan", "Cyan");
        this.add("devilfruits.ability_customization.takt.targets_color.cyan_description",
                "The targets will be seen with a cyan layer (only when in an active Room).");
        this.add("devilfruits.ability_customization.takt.targets_color.magenta", "Magenta");
        this.add("devilfruits.ability_customization.takt.targets_color.magenta_description",
                "The targets will be seen with a magenta layer (only when in an active Room).");
        // The active_gear option sits under the gear2 ability id but lists every form, including
        // gear3, gear4 and gear5.
        this.add("devilfruits.ability_customization.gear2.active_gear.main_option", "Active Form");
        this.add("devilfruits.ability_customization.gear2.active_gear.main_option_description",
                "Allows to change the form that is activated with this ability.");
        // Gear 2 is the speed form, according to its description.
        this.add("devilfruits.ability_customization.gear2.active_gear.gear2", "Gear 2");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear2_description",
                "Grants the access to an incredibly fast form, " +
                        "resulting from the user speeding their bloodflow.");
        // Gear 3 is the form with enlarged body parts.
        this.add("devilfruits.ability_customization.gear2.active_gear.gear3", "Gear 3");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear3_description",
                "Grants the access to incredibly big and robust body parts, " +
                        "resulting from the user inflating their bones.");
        // The three Gear 4 forms end with the same clause about Haki hardening, and each stresses
        // a different quality.
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_boundman", "Gear 4 - Boundman");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_boundman_description",
                "Grants the access to a fast, robust and incredibly strong form, " +
                        "resulting from the user inflating their muscles and using a " +
                        "Color of Arms Haki: Hardening coating.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_snakeman", "Gear 4 - Snakeman");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_snakeman_description",
                "Grants the access to a strong, robust and incredibly fast form, " +
                        "resulting from the user inflating their muscles and using a " +
                        "Color of Arms Haki: Hardening coating.");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_tankman", "Gear 4 - Tankman");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear4_tankman_description",
                "Grants the access to a fast, strong and incredibly robust form, " +
                        "resulting from the user inflating their muscles and using a " +
                        "Color of Arms Haki: Hardening coating.");
        // Gear 5 is the last active form choice.
        this.add("devilfruits.ability_customization.gear2.active_gear.gear5", "Gear 5");
        this.add("devilfruits.ability_customization.gear2.active_gear.gear5_description",
                "Grants the access to an ultimate form, " +
                        "where the user is free to control their body, other's body and their environment thanks to their rubberizing abilities.");
        // This main option opens a texture editor instead of listing choices, so it has no choice
        // keys.
        this.add("devilfruits.ability_customization.gear2.gear5_appearance.main_option", "Gear 5 Appearance");
        this.add("devilfruits.ability_customization.gear2.gear5_appearance.main_option_description",
                "Click to open a texture editor that will allow you to select which pixel of your appearance correspond to your eyes or your clothing.");
        // The gomu_variant main options, one per form, use the same form ids that the pistol,
        // gatling and axe keys use as their middle segment.
        this.add("devilfruits.ability_customization.gomu_variant.active_ability.main_option", "I Ability");
        // This description quotes "Base", the same text as the base option below.
        this.add("devilfruits.ability_customization.gomu_variant.active_ability.main_option_description",
                "Allows to change the \"Base\" move associated to this ability.");
        // Each gomu_variant main option names one form and selects the move used in that form.
        this.add("devilfruits.ability_customization.gomu_variant.base.main_option", "Base");
        this.add("devilfruits.ability_customization.gomu_variant.base.main_option_description",
                "Allows to change the \"Base\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear2.main_option", "Gear 2");
        this.add("devilfruits.ability_customization.gomu_variant.gear2.main_option_description",
                "Allows to change the \"Gear 2\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear3.main_option", "Gear 3");
        this.add("devilfruits.ability_customization.gomu_variant.gear3.main_option_description",
                "Allows to change the \"Gear 3\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option", "Gear 4 - Boundman");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option_description",
                "Allows to change the \"Gear 4 - Boundman\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option", "Gear 4 - Snakeman");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option_description",
                "Allows to change the \"Gear 4 - Snakeman\" move associated to this ability.");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option", "Gear 4 - Tankman");
        this.add("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option_description",
                "Allows to change the \"Gear 4 - Tankman\" move associated to this ability.");
        // Gear 5 is the last form with a gomu_variant main option. The mastered segment used by
        // the move keys below has none.
        this.add("devilfruits.ability_customization.gomu_variant.gear5.main_option", "Gear 5");
        this.add("devilfruits.ability_customization.gomu_variant.gear5.main_option_description",
                "Allows to change the \"Gear 5\" move associated to this ability.");
        // Move keys follow <move>.<form>.<variant>, where the form is one of base, gear2, gear3,
        // gear4_boundman, gear4_snakeman, gear4_tankman, gear5 or mastered. These match the
        // gomu_variant options above.
        this.add("devilfruits.ability_customization.pistol.base.pistol", "Pistol");
        // The base pistol move stretches the arm to gain range.
        this.add("devilfruits.ability_customization.pistol.base.pistol_description",
                "Grants the user the ability to stretch their arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.base.bullet", "Bullet");
        this.add("devilfruits.ability_customization.pistol.base.bullet_description",
                "Grants the user the ability to stretch their arm far behind, then snaps it back to deliver a powerful short-distance blow.");
        // The jet variants are the Gear 2 versions of the base moves.
        this.add("devilfruits.ability_customization.pistol.gear2.jet_pistol", "Jet Pistol");
        this.add("devilfruits.ability_customization.pistol.gear2.jet_pistol_description",
                "Grants the user the ability to stretch at high speed their arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.gear2.jet_bullet", "Jet Bullet");
        this.add("devilfruits.ability_customization.pistol.gear2.jet_bullet_description",
                "Grants the user the ability to stretch at high speed their arm far behind, " +
                        "then snaps it back to deliver a powerful short-distance blow.");
        // Gear 3 has a single pistol move.
        this.add("devilfruits.ability_customization.pistol.gear3.giant_pistol", "Giant Pistol");
        this.add("devilfruits.ability_customization.pistol.gear3.giant_pistol_description",
                "Grants the user the ability to deliver a powerful giant and stretching punch.");
        // Boundman has two pistol moves, Kong Gun and Culverin.
        this.add("devilfruits.ability_customization.pistol.gear4_boundman.kong_gun", "Kong Gun");
        this.add("devilfruits.ability_customization.pistol.gear4_boundman.kong_gun_description",
                "Grants the user the ability to compress their fist like a spring, allowing the delivering of powerful short range blows.");
        this.add("devilfruits.ability_customization.pistol.gear4_boundman.culverin", "Culverin");
        this.add("devilfruits.ability_customization.pistol.gear4_boundman.culverin_description",
                "Grants the user the ability to launch a straight punch that will keep stretching for a moment, hitting everything in its path.");
        // Snakeman's pistol move is Jet Culverin.
        this.add("devilfruits.ability_customization.pistol.gear4_snakeman.jet_culverin", "Jet Culverin");
        this.add("devilfruits.ability_customization.pistol.gear4_snakeman.jet_culverin_description",
                "Grants the user the ability to launch a super fast" +
                        " straight punch that will keep stretching for a moment while increasing " +
                        "its speed, thus hitting everything in its path.");
        // Tankman's pistol move is Belly Bash.
        this.add("devilfruits.ability_customization.pistol.gear4_tankman.belly_bash", "Belly Bash");
        this.add("devilfruits.ability_customization.pistol.gear4_tankman.belly_bash_description",
                "Grants the user the ability to violently repel targets by using the hardened rubber of their belly.");
        // Gear 5 reuses the move ids pistol and bullet under its own form segment, so the keys
        // stay distinct.
        this.add("devilfruits.ability_customization.pistol.gear5.pistol", "Pistol");
        this.add("devilfruits.ability_customization.pistol.gear5.pistol_description",
                "Grants the user the ability to stretch their rubberizing arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.gear5.bullet", "Bullet");
        this.add("devilfruits.ability_customization.pistol.gear5.bullet_description",
                "Grants the user the ability to stretch their arm" +
                        " far behind, then snaps it back to deliver a powerful " +
                        "short-distance rubberizing blow.");
        // Dawn Pistol and Mole Pistol exist only under gear5.
        this.add("devilfruits.ability_customization.pistol.gear5.dawn_pistol", "Dawn Pistol");
        this.add("devilfruits.ability_customization.pistol.gear5.dawn_pistol_description",
                "Grants the user the ability to throw stretchable punches " +
                        "reinforced by a rotational momentum, increasing" +
                        " the range, and allowing to deliver rubberizing blows.");
        this.add("devilfruits.ability_customization.pistol.gear5.mole_pistol", "Mole Pistol");
        this.add("devilfruits.ability_customization.pistol.gear5.mole_pistol_description",
                "Grants the user the ability to throw punches that cross" +
                        " the ground by rubberizing it before reaching its target through the ground.");
        // The mastered form has its own variant keys, even where the text duplicates a gear2 or
        // gear3 variant.
        this.add("devilfruits.ability_customization.pistol.mastered.jet_pistol", "Jet Pistol");
        this.add("devilfruits.ability_customization.pistol.mastered.jet_pistol_description",
                "Grants the user the ability to instinctively use Gear 2 " +
                        "and stretch at high speed their arm when using it, increasing the range.");
        this.add("devilfruits.ability_customization.pistol.mastered.jet_bullet", "Jet Bullet");
        this.add("devilfruits.ability_customization.pistol.mastered.jet_bullet_description",
                "Grants the user the ability to instinctively use Gear 2 and " +
                        "stretch at high speed their arm far behind, then snaps it back to " +
                        "deliver a powerful short-distance blow.");
        // The mastered giant pistol text refers to Gear 3.
        this.add("devilfruits.ability_customization.pistol.mastered.giant_pistol", "Giant Pistol");
        this.add("devilfruits.ability_customization.pistol.mastered.giant_pistol_description",
                "Grants the user the ability to instinctively use Gear 3 and " +
                        "deliver a powerful giant and stretching punch.");
        // The gatling moves follow the same form layout as the pistol moves.
        this.add("devilfruits.ability_customization.gatling.base.gatling", "Gatling");
        this.add("devilfruits.ability_customization.gatling.base.gatling_description",
                "Grants the user the ability to start a deluge of blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear2.jet_gatling", "Jet Gatling");
        this.add("devilfruits.ability_customization.gatling.gear2.jet_gatling_description",
                "Grants the user the ability to start a high speed deluge of blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear3.giant_gatling", "Giant Gatling");
        this.add("devilfruits.ability_customization.gatling.gear3.giant_gatling_description",
                "Grants the user the ability to start a deluge of giant and powerful blows in front of them.");
        // Boundman has two gatling moves, Kong Organ and Kong Gatling.
        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_organ", "Kong Organ");
        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_organ_description",
                "Grants the user the ability to start a precise and orderly deluge of powerful blows fired through rapid compression and release in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_gatling", "Kong Gatling");
        this.add("devilfruits.ability_customization.gatling.gear4_boundman.kong_gatling_description",
                "Grants the user the ability to start a deluge of powerful blows fired through rapid compression and release in front of them.");
        // Snakeman has Black Mamba and Hydra.
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.black_mamba", "Black Mamba");
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.black_mamba_description",
                "Grants the user the ability to start a super fast and chaotic deluge of blows fired through rapid compression and release in a huge area in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.hydra", "Hydra");
        this.add("devilfruits.ability_customization.gatling.gear4_snakeman.hydra_description",
                "Using future vision to attack in the most chaotic and efficient way, grants the user the ability to start a super fast and chaotic deluge of blows fired through rapid compression and release in a huge area in front of them.");
        // Tankman's gatling move, Full Barrage, is defensive.
        this.add("devilfruits.ability_customization.gatling.gear4_tankman.full_barrage", "Full Barrage");
        this.add("devilfruits.ability_customization.gatling.gear4_tankman.full_barrage_description",
                "Grants the user the ability to rise up the user defense at its full potential, exploiting the hardened but stretchy rubber of their body to bear any attacks, thus granting a full barrage against most damage.");
        // Gear 5 reuses the gatling and giant_gatling ids under gear5.
        this.add("devilfruits.ability_customization.gatling.gear5.gatling", "Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.gatling_description",
                "Grants the user the ability to start a deluge of rubberizing blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear5.giant_gatling", "Giant Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.giant_gatling_description",
                "Grants the user the ability to start a deluge of giant and powerful rubberizing blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.gear5.dawn_gatling", "Dawn Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.dawn_gatling_description",
                "Grants the user the ability to stretch the rubbery punches in order to " +
                        "shoot fast but powerful blows while keeping them under control.");
        this.add("devilfruits.ability_customization.gatling.gear5.mole_gatling", "Mole Gatling");
        this.add("devilfruits.ability_customization.gatling.gear5.mole_gatling_description",
                "Grants the user the ability to hit everything that is " +
                        "underground by rubberizing the earth before striking it with the punches.");
        // The mastered gatling moves mention Gear 2 and Gear 3.
        this.add("devilfruits.ability_customization.gatling.mastered.jet_gatling", "Jet Gatling");
        this.add("devilfruits.ability_customization.gatling.mastered.jet_gatling_description",
                "Grants the user the ability to instinctively use Gear 2 and " +
                        "start a high speed deluge of blows in front of them.");
        this.add("devilfruits.ability_customization.gatling.mastered.giant_gatling", "Giant Gatling");
        this.add("devilfruits.ability_customization.gatling.mastered.giant_gatling_description",
                "Grants the user the ability to instinctively use Gear 3 and " +
                        "start a deluge of giant and powerful blows in front of them.");
        // The axe moves in the base form are axe and batle_axe.
        this.add("devilfruits.ability_customization.axe.base.axe", "Axe");
        this.add("devilfruits.ability_customization.axe.base.axe_description",
                "Grants the user the ability to send their leg in the sky before crashing it down in front of them.");
        // The base key segment is spelled batle_axe, while the gear5 key further down uses
        // battle_axe. A lookup must build each one exactly as written.
        this.add("devilfruits.ability_customization.axe.base.batle_axe", "Battle Axe");
        this.add("devilfruits.ability_customization.axe.base.batle_axe_description",
                "Grants the user the ability to send their leg in the sky before crashing it down bellow them.");
        // Gear 2 has three axe moves.
        this.add("devilfruits.ability_customization.axe.gear2.jet_axe", "Jet Axe");
        this.add("devilfruits.ability_customization.axe.gear2.jet_axe_description",
                "Grants the user the ability to send their leg at high speed in the sky before crashing it down in front of them.");
        this.add("devilfruits.ability_customization.axe.gear2.jet_battle_axe", "Jet Battle Axe");
        this.add("devilfruits.ability_customization.axe.gear2.jet_battle_axe_description",
                "Grants the user the ability to send their leg at high speed in the sky before crashing it down bellow them.");
        // Jet stamp sends the leg straight ahead rather than down.
        this.add("devilfruits.ability_customization.axe.gear2.jet_stamp", "Jet Stamp");
        this.add("devilfruits.ability_customization.axe.gear2.jet_stamp_description",
                "Grants the user the ability to send their leg at high speed right in front of them.");
        // Gear 3 has giant_stamp and giant_axe.
        this.add("devilfruits.ability_customization.axe.gear3.giant_stamp", "Giant Stamp");
        this.add("devilfruits.ability_customization.axe.gear3.giant_stamp_description",
                "Grants the user the ability to send their giant and powerful leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.gear3.giant_axe", "Giant Axe");
        this.add("devilfruits.ability_customization.axe.gear3.giant_axe_description",
                "Grants the user the ability to send their giant and powerful leg in the sky before crashing it down in front of them.");
        // Boundman's axe move is Rhino Schneider and Snakeman's is Rhino Stampede. No tankman axe
        // key is added.
        this.add("devilfruits.ability_customization.axe.gear4_boundman.rhino_schneider", "Rhino Schneider");
        this.add("devilfruits.ability_customization.axe.gear4_boundman.rhino_schneider_description",
                "Grants the user the ability to compress their feet like a spring, allowing the delivering of powerful short range blow.");
        this.add("devilfruits.ability_customization.axe.gear4_snakeman.rhino_stampede", "Rhino Stampede");
        this.add("devilfruits.ability_customization.axe.gear4_snakeman.rhino_stampede_description",
                "Grants the user the ability to start a super fast and chaotic deluge of kicks fired through rapid compression and release in a huge area in front of them.");
        // Gear 5 has five axe moves.
        this.add("devilfruits.ability_customization.axe.gear5.axe", "Axe");
        this.add("devilfruits.ability_customization.axe.gear5.axe_description",
                "Grants the user the ability to send their rubberizing leg in the sky before crashing it down in front of them.");
        this.add("devilfruits.ability_customization.axe.gear5.battle_axe", "Battle Axe");
        this.add("devilfruits.ability_customization.axe.gear5.battle_axe_description",
                "Grants the user the ability to send their rubberizing leg in the sky before crashing it down bellow them.");
        this.add("devilfruits.ability_customization.axe.gear5.stamp", "Stamp");
        this.add("devilfruits.ability_customization.axe.gear5.stamp_description",
                "Grants the user the ability to send their rubberizing leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.gear5.giant_stamp", "Giant Stamp");
        this.add("devilfruits.ability_customization.axe.gear5.giant_stamp_description",
                "Grants the user the ability to send their giant and powerful rubberizing leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.gear5.giant_axe", "Giant Axe");
        this.add("devilfruits.ability_customization.axe.gear5.giant_axe_description",
                "Grants the user the ability to send their giant and powerful rubberizing leg in the sky before crashing it down in front of them.");
        // The mastered axe texts repeat the gear2 and gear3 texts without mentioning instinctive
        // use.
        this.add("devilfruits.ability_customization.axe.mastered.jet_axe", "Jet Axe");
        this.add("devilfruits.ability_customization.axe.mastered.jet_axe_description",
                "Grants the user the ability to send their leg at high speed in the sky before crashing it down in front of them.");
        this.add("devilfruits.ability_customization.axe.mastered.jet_battle_axe", "Jet Battle Axe");
        this.add("devilfruits.ability_customization.axe.mastered.jet_battle_axe_description",
                "Grants the user the ability to send their leg at high speed in the sky before crashing it down bellow them.");
        this.add("devilfruits.ability_customization.axe.mastered.jet_stamp", "Jet Stamp");
        this.add("devilfruits.ability_customization.axe.mastered.jet_stamp_description",
                "Grants the user the ability to send their leg at high speed right in front of them.");
        this.add("devilfruits.ability_customization.axe.mastered.giant_stamp", "Giant Stamp");
        this.add("devilfruits.ability_customization.axe.mastered.giant_stamp_description",
                "Grants the user the ability to send their giant and powerful leg right in front of them.");
        this.add("devilfruits.ability_customization.axe.mastered.giant_axe", "Giant Axe");
        this.add("devilfruits.ability_customization.axe.mastered.giant_axe_description",
                "Grants the user the ability to send their giant and powerful leg in the sky before crashing it down in front of them.");
        // Four warp modes follow: short, precise, waypoint and dynamic.
        this.add("devilfruits.ability_customization.warp.warp_mode.main_option", "Warp Mode");
        this.add("devilfruits.ability_customization.warp.warp_mode.main_option_description",
                "Allows to change the warp mode used with this ability.");
        // Each warp mode description ends in %1$s, which holds an extra sentence supplied at
        // display time.
        this.add("devilfruits.ability_customization.warp.warp_mode.short_warp", "Short Warp");
        // A short warp is held to select a spot, and the mouse wheel moves the location.
        this.add("devilfruits.ability_customization.warp.warp_mode.short_warp_description",
                "Allows to perform short teleportations in your visual field. " +
                        "The ability must be held to select the looked location as warp location, " +
                        "till the definitive warp location has been chosen (while the ability is held," +
                        " the mouse scroll can be used to change the position of the location). %1$s");
        // A precise warp takes two activations, and a sneaking activation cancels the chosen
        // location.
        this.add("devilfruits.ability_customization.warp.warp_mode.precise_warp", "Precise Warp");
        this.add("devilfruits.ability_customization.warp.warp_mode.precise_warp_description",
                "Allows to perform precise teleportations in your visual field. " +
                        "The ability must be activated to select the looked location as warp location, " +
                        "then activated again to trigger the warp. " +
                        "A sneak activation can cancel the selected warp location. %1$s");
        // The waypoint warp description ends in %1$s. The two keys just below use this key as
        // their prefix.
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp", "Waypoint Warp");
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description",
                "Opens a waypoint menu that allow to perform far teleportation toward known locations. " +
                        "The ability can be held, to not immediately open the menu. " +
                        "Locations can be saved in this waypoint tab. %1$s");
        // These two entries are sub-keys of the waypoint description. Each is a full sentence, and
        // the limited one takes the distance in blocks as %1$s.
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description.limited_distance",
                "The maximum distance that can be crossed in one warp is limited to %1$s blocks.");
        // The unlimited sentence takes no argument.
        this.add("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description.unlimited_distance",
                "The distance that can be crossed in one warp is unlimited.");
        // The dynamic warp text refers to the "Dynamic Actions" option by its displayed name.
        this.add("devilfruits.ability_customization.warp.warp_mode.dynamic_warp", "Dynamic Warp");
        this.add("devilfruits.ability_customization.warp.warp_mode.dynamic_warp_description",
                "Allows to perform dynamic teleportations using your movement shortcuts. " +
                        "It must be configured with the \"Dynamic Actions\" option. %1$s");
        // The range option shares one label, with separate main descriptions for the short and
        // precise modes.
        this.add("devilfruits.ability_customization.warp.range.main_option", "Range");
        // Main description variants exist only for the short and precise modes.
        this.add("devilfruits.ability_customization.warp.range.main_option_description.short",
                "Allows to change the default range of the short warps.");
        this.add("devilfruits.ability_customization.warp.range.main_option_description.precise",
                "Allows to change the maximum range of the precise warps.");
        // One choice label serves every range. The number of blocks comes in as %1$s, and the
        // three description keys differ only by their mode suffix.
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks", "%1$s Blocks");
        // The short description says default range, while the precise and dynamic ones say limited
        // range.
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks_description.short",
                "The short warps will have a default range of %1$s blocks.");
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks_description.precise",
                "The precise warps will have a limited range of %1$s blocks.");
        // Dynamic has a choice description here but no main option description.
        this.add("devilfruits.ability_customization.warp.range.range_in_blocks_description.dynamic",
                "The dynamic warps will have a limited range of %1$s blocks.");
        // Self target is either enabled or disabled.
        this.add("devilfruits.ability_customization.warp.self_target.main_option", "Self Target");
        this.add("devilfruits.ability_customization.warp.self_target.main_option_description",
                "Allows to change whether the user will be a target of teleportation, and thus be teleported.");
        // Enabled means the user is teleported.
        this.add("devilfruits.ability_customization.warp.self_target.enabled", "Enabled");
        this.add("devilfruits.ability_customization.warp.self_target.enabled_description",
                "The user will be teleported.");
        this.add("devilfruits.ability_customization.warp.self_target.disabled", "Disabled");
        this.add("devilfruits.ability_customization.warp.self_target.disabled_description",
                "The user will not be teleported.");
        this.add("devilfruits.ability_customization.warp.targeting_mode.main_option", "Targeting Mode");
        this.add("devilfruits.ability_customization.warp.targeting_mode.main_option_description",
                "Allows to change the method of selecting targets for warp teleportations.");
        // Three targeting modes: none, close entities, and interaction-based selection.
        this.add("devilfruits.ability_customization.warp.targeting_mode.none", "None");
        // None selects no target.
        this.add("devilfruits.ability_customization.warp.targeting_mode.none_description",
                "No target will be selected.");
        // Close entities targets everything near the user.
        this.add("devilfruits.ability_customization.warp.targeting_mode.close_entities", "Close Entities");
        this.add("devilfruits.ability_customization.warp.targeting_mode.close_entities_description",
                "All targets near the users will be targets of warp teleportations.");
        // With Interaction, entities are selected and unselected by interacting with them.
        this.add("devilfruits.ability_customization.warp.targeting_mode.interaction", "Interaction");
        this.add("devilfruits.ability_customization.warp.targeting_mode.interaction_description",
                "Entities can be selected as target by interacting with them. " +
                        "Another interaction can unselect them.");
        // This option chooses which movement shortcuts trigger a dynamic warp.
        this.add("devilfruits.ability_customization.warp.dynamic_actions.main_option", "Dynamic Actions");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.main_option_description",
                "Allows to change which movement shortcut are active for the dynamic warp.");
        // The label is nothing but the argument. The caller supplies the whole text, and the
        // description on the next line repeats it inside angle brackets.
        this.add("devilfruits.ability_customization.warp.dynamic_actions.key", "%1$s");
        // Two arguments: the key name, then the direction. The direction words that follow are
        // lowercase so they read naturally in the middle of a sentence.
        this.add("devilfruits.ability_customization.warp.dynamic_actions.key_description",
                "The <%1$s> key will trigger a dynamic warp %2$s.");
        // There are six direction words. Above and below are vertical, and the four after them are
        // horizontal.
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.above",
                "above");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.below",
                "below");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.forward",
                "forward");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.backward",
                "backward");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.leftward",
                "leftward");
        this.add("devilfruits.ability_customization.warp.dynamic_actions.action.rightward",
                "rightward");
        // The cursor colour option has only its main label and description here.
        this.add("devilfruits.ability_customization.warp.cursors_color.main_option", "Cursors Color");
        // The cursor colour option has no choice keys in this helper.
        this.add("devilfruits.ability_customization.warp.cursors_color.main_option_description",
                "Allows to change the color of the cursor that show the teleportation location.");
    }

    /**
     * Zoan options. The generic_transformation keys hold the shared trigger-ability slots, and
     * each transformation adds its own choices under its own ability id.
     */
    private void addZoanConfigurationOptions()
    {
        // The main option for the trigger abilities lives under generic_transformation. The
        // phoenix_transformation choices further down hang their values on it.
        this.add("devilfruits.ability_customization.generic_transformation" +
                ".active_trigger_abilities.main_option", "Active Trigger Abilities");
        // The main option sits under generic_transformation, while the choice keys come under
        // phoenix_transformation.
        this.add("devilfruits.ability_customization.generic_transformation" +
                ".active_trigger_abilities.main_option_description", "Allows to choose which trigger abilities are activated when transformed.");
        // This "none" choice sits under the generic segment, so it is shared by every
        // trigger-ability option.
        this.add("devilfruits.ability_customization.generic.active_trigger_ability.none", "None");
        // Choosing none means no ability can be triggered.
        this.add("devilfruits.ability_customization.generic.active_trigger_ability.none_description",
                "No ability will be triggerable.");
        this.add("devilfruits.ability_customization.generic_transformation.left_sneak_trigger_ability" +
                ".main_option", "Left Sneak Trigger Ability");
        // The three trigger slots are left sneak, right sneak and sneak jump.
        this.add("devilfruits.ability_customization.generic_transformation.left_sneak_trigger_ability" +
                ".main_option_description", "Allows to choose which trigger ability should be " +
                "started by left clicking while sneaking when transformed.");
        this.add("devilfruits.ability_customization.generic_transformation.right_sneak_trigger_ability" +
                ".main_option", "Right Sneak Trigger Ability");
        // Right sneak starts its trigger ability with a right click while sneaking.
        this.add("devilfruits.ability_customization.generic_transformation.right_sneak_trigger_ability" +
                ".main_option_description", "Allow to choose which trigger ability should be " +
                "started by right clicking while sneaking when transformed.");
        this.add("devilfruits.ability_customization.generic_transformation.sneak_jump_trigger_ability" +
                ".main_option", "Sneak Jump Trigger Ability");
        // Sneak jump starts its trigger ability by jumping while sneaking.
        this.add("devilfruits.ability_customization.generic_transformation.sneak_jump_trigger_ability" +
                ".main_option_description", "Allow to choose which trigger ability should be " +
                "started by jumping while sneaking.");
        // The default_form main option and its "none" choice are generic. The phoenix choices
        // after them are keyed under bluebird.
        this.add("devilfruits.ability_customization.generic.default_form.main_option",
                "Default Form");
        // The default form description names phoenix transformation and phoenix instinct.
        this.add("devilfruits.ability_customization.generic.default_form.main_option_description",
                "Allows to choose which form should the user be transformed into if they use this ability without being transformed." +
                        " This option only matters if the user is not transformed in neither their phoenix transformation nor their phoenix instinct.");
        // The none choice blocks use of the ability when not transformed.
        this.add("devilfruits.ability_customization.generic.default_form.none", "None");
        this.add("devilfruits.ability_customization.generic.default_form.none_description", "The ability cannot be used if the user is not transformed.");
        // The phoenix_transformation choice requires that ability to be in an ability bar.
        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation",
                "Phoenix Transformation");
        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_transformation_description",
                "When the user uses this ability without being transformed, " +
                        "they activate their phoenix transformation. " +
                        "The phoenix transformation ability must be in one of the ability bars.");
        // Phoenix instinct is the second default form choice.
        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct",
                "Phoenix Instinct");
        this.add("devilfruits.ability_customization.bluebird.default_form.phoenix_instinct_description",
                "When the user uses this ability without being transformed " +
                        "activate their phoenix instinct. The phoenix instinct ability " +
                        "must be in one of the ability bars.");
        // Each of the phoenix transformation trigger-ability values has a label and a _description
        // twin.
        this.add("devilfruits.ability_customization.phoenix_transformation" +
                ".active_trigger_abilities.take_off", "Take Off");
        // Take off is triggered by jumping while sneaking on the ground.
        this.add("devilfruits.ability_customization.phoenix_transformation" +
                ".active_trigger_abilities.take_off_description", "When on the ground, " +
                "if the user tries to jump while sneaking, they propel themselves in the sky, " +
                "then when high enough they start to fly.");
        this.add("devilfruits.ability_customization.phoenix_transformation" +
                ".active_trigger_abilities.kick_barrage", "Kick Barrage");
        // Kick barrage is started and stopped with a left click while sneaking.
        this.add("devilfruits.ability_customization.phoenix_transformation" +
                ".active_trigger_abilities.kick_barrage_description", "When flying at non-full speed, " +
                "if the user tries to left click while sneaking, they start to deliver a barrage of kick." +
                " This ability can be stopped in the same way it is started.");
        this.add("devilfruits.ability_customization.phoenix_transformation" +
                ".active_trigger_abilities.flying_dash", "Flying Dash");
        // Flying dash needs a double press of the sprint key.
        this.add("devilfruits.ability_customization.phoenix_transformation" +
                ".active_trigger_abilities.flying_dash_description", "When flying, " +
                "if the user tries to double press their sprint key, they trigger an impulse increasing their flying speed.");
        // Phoenix touch has two modes, interact and aura.
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.main_option",
                "Active Mode");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.main_option_description",
                "Allow you to change the active mode of the ability.");
        // Interact mode heals by hitting the target.
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode", "Interact Mode");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.interact_mode_description",
                "Your healing touch is applied by hitting the targeted entity.");
        // Aura mode heals the entities nearby.
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode", "Aura Mode");
        this.add("devilfruits.ability_customization.phoenix_touch.active_mode.aura_mode_description",
                "Your healing touch is applied to all near enough entities that are around you.");
        // The phoenix_instinct values are grouped by trigger slot: left sneak, right sneak and
        // sneak jump.
        this.add("devilfruits.ability_customization.phoenix_instinct.left_sneak_trigger_ability" +
                ".phoenix_crash", "Phoenix Crash");
        // Phoenix crash charges forward, pushed by a wing.
        this.add("devilfruits.ability_customization.phoenix_instinct.left_sneak_trigger_ability" +
                ".phoenix_crash_description", "You charge in front of you " +
                "using one wings to propel yourself, crashing into what you might run into.");
        // The kick crash is the only right-sneak choice here.
        this.add("devilfruits.ability_customization.phoenix_instinct.right_sneak_trigger_ability" +
                ".phoenix_kick_crash", "Phoenix Kick Crash");
        this.add("devilfruits.ability_customization.phoenix_instinct.right_sneak_trigger_ability" +
                ".phoenix_kick_crash_description", "You give a powerful kick using one of your wing to get inertia.");
        // The sneak jump slot has two choices, partial form switch and take off.
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability" +
                ".partial_form_switch", "Partial Form Switch");
        // This text refers to the "Partial Form" main option by its name.
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability" +
                ".partial_form_switch_description", "You manually transformed into " +
                "(or untransform from) your partial form. " +
                "The form characteristics are configured by the \"Partial Form\" main option.");
        // This take off, under phoenix_instinct, is separate from take_off under
        // phoenix_transformation.
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability" +
                ".take_off", "Take Off");
        this.add("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability" +
                ".take_off_description", "You take off, " +
                "using your flying form wings to propel yourself, then start flying. " +
                "You obviously need your partial form to have wings to really propel yourself.");
        // Partial form choices name the body parts. The feet description notes that the legs
        // choice already includes the feet.
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.main_option",
                "Partial Form");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.main_option_description",
                "Allows to choose which part of your body should be transformed when in partial form. " +
                        "Remember that you still need wings to fly.");
        // Wings turns the arms into wings.
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.wings", "Wings");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.wings_description", "Your arms will be transformed into your phoenix wings.");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.legs", "Legs");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.legs_description", "Your legs will be transformed into your phoenix legs.");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.feet", "Feet");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.feet_description", "Your feet will be transformed into your phoenix feet. " +
                "Obviously your phoenix feet are included with your phoenix legs if you choose them.");
        // Beeds is the last partial form part.
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.beeds", "Beeds");
        this.add("devilfruits.ability_customization.phoenix_instinct.partial_form.beeds_description", "The bottom part of your back will have three beeds.");
        // Flying is enabled or disabled. The enabled text says that partial form switches on
        // automatically when flight starts.
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.main_option", "Flying");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.main_option_description",
                "Allow you to choose whether you can trigger your flight by " +
                        "double jumping, if so your partial form will be turned on. " +
                        "Reminder, you still need your partial form to have wings.");
        // Enabled switches partial form on when flight starts.
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.enabled", "Enabled");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.enabled_description", "Double jumping will allow you to start flying. " +
                "If not in your partial form yet, you will transform. " +
                "Reminder, you still need your partial form to have wings.");
        // Disabled prevents flight.
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.disabled", "Disabled");
        this.add("devilfruits.ability_customization.phoenix_instinct.flying.disabled_description", "You cannot fly. You wingless chicken.");
    }

    /**
     * Logia options. They follow the same main_option and choice layout as the helpers above.
     */
    private void addLogiaConfigurationOptions()
    {
        // Three beam modes. Regular, small and chargeable differ in how they affect the
        // environment and whether the beam can be charged.
        this.add("devilfruits.ability_customization.light_beam.active_mode.main_option",
                "Active Mode");
        this.add("devilfruits.ability_customization.light_beam.active_mode.main_option_description",
                "Allows you to change the active mode of the ability.");
        // Regular beam damages the environment, and its key uses 'laser'.
        this.add("devilfruits.ability_customization.light_beam.active_mode.regular_laser", "Regular Beam");
        this.add("devilfruits.ability_customization.light_beam.active_mode.regular_laser_description",
                "The laser is strong enough to destroy the environment.");
        // Small beam burns targets but leaves the environment alone.
        this.add("devilfruits.ability_customization.light_beam.active_mode.small_laser", "Small Beam");
        this.add("devilfruits.ability_customization.light_beam.active_mode.small_laser_description",
                "The laser is strong enough to burn hit targets but will not affect the environment.");
        // Chargeable beam grows stronger the longer it is held.
        this.add("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser", "Chargeable Beam");
        this.add("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser_description",
                "The laser can be charged by holding the ability. The longer it is held, the stronger it becomes.");
        // Light Shift distance choices use bare numbers as key segments, without the _blocks
        // suffix used elsewhere. A lookup has to build them the same way. Static Step on line 1336
        // does the same.
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.main_option",
                "Maximum Travel Distance");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.main_option_description",
                "Allows you to change the maximum travel distance of your shifting.");
        // The distance choices run from 10 to 500 blocks.
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.10", "10 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.10_description",
                "The maximum travel distance of your shift is 10 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.25", "25 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.25_description",
                "The maximum travel distance of your shift is 25 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.50", "50 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.50_description",
                "The maximum travel distance of your shift is 50 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.75", "75 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.75_description",
                "The maximum travel distance of your shift is 75 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.100", "100 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.100_description",
                "The maximum travel distance of your shift is 100 blocks.");
        // From 100 blocks on, the steps grow to 100 blocks each.
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.200", "200 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.200_description",
                "The maximum travel distance of your shift is 200 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.300", "300 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.300_description",
                "The maximum travel distance of your shift is 300 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.400", "400 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.400_description",
                "The maximum travel distance of your shift is 400 blocks.");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.500", "500 Blocks");
        this.add("devilfruits.ability_customization.light_shift.max_travel_distance.500_description",
                "The maximum travel distance of your shift is 500 blocks.");
        // Arm speed has three choices.
        this.add("devilfruits.ability_customization.light_form.arm_speed.main_option", "Arm Speed");
        this.add("devilfruits.ability_customization.light_form.arm_speed.main_option_description",
                "Allows you to change the speed of your arm movements.");
        // The light speed text adds that light is weightless.
        this.add("devilfruits.ability_customization.light_form.arm_speed.light_speed", "Light Speed");
        this.add("devilfruits.ability_customization.light_form.arm_speed.light_speed_description",
                "Your arm movements reach light speed when hitting entities or blocks. " +
                        "Remember, light is weightless.");
        this.add("devilfruits.ability_customization.light_form.arm_speed.high_speed", "High Speed");
        this.add("devilfruits.ability_customization.light_form.arm_speed.high_speed_description",
                "Your arm movements are really fast compared to a regular human.");
        this.add("devilfruits.ability_customization.light_form.arm_speed.almost_regular", "Almost Regular");
        this.add("devilfruits.ability_customization.light_form.arm_speed.almost_regular_description",
                "Your arm movements are slightly faster than a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.main_option", "Sprint Speed");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.main_option_description",
                "Allows you to change the speed factor of your movements when sprinting.");
        // Decimal points in choice ids are spelled "dot", so 1.5 becomes 1dot5. A literal dot
        // would split the id into two key segments. The lightning form speeds on line 1381 use the
        // same spelling.
        this.add("devilfruits.ability_customization.light_form.sprint_speed.1dot5", "1.5");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.1dot5_description",
                "Your sprinting speed is 1.5 times that of a regular human.");
        // Sprint speed choices run from 1.5 to 10.0.
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot0", "2.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot0_description",
                "Your sprinting speed is 2.0 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot5", "2.5");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.2dot5_description",
                "Your sprinting speed is 2.5 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.3dot0", "3.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.3dot0_description",
                "Your sprinting speed is 3.0 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.5dot0", "5.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.5dot0_description",
                "Your sprinting speed is 5.0 times that of a regular human.");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.10dot0", "10.0");
        this.add("devilfruits.ability_customization.light_form.sprint_speed.10dot0_description",
                "Your sprinting speed is 10.0 times that of a regular human.");
        // Light travel takes the shape of either a sphere or a cloud.
        this.add("devilfruits.ability_customization.light_travel.active_mode.main_option",
                "Active Mode");
        this.add("devilfruits.ability_customization.light_travel.active_mode.main_option_description",
                "Allows you to change the active mode of the ability.");
        this.add("devilfruits.ability_customization.light_travel.active_mode.sphere_mode", "Sphere Mode");
        this.add("devilfruits.ability_customization.light_travel.active_mode.sphere_mode_description",
                "You will take the shape of a sphere of light.");
        this.add("devilfruits.ability_customization.light_travel.active_mode.cloud_mode", "Cloud Mode");
        this.add("devilfruits.ability_customization.light_travel.active_mode.cloud_mode_description",
                "You will take the shape of a cloud of light particles.");
        // Crash mode is either enabled or disabled.
        this.add("devilfruits.ability_customization.light_travel.crash_mode.main_option",
                "Crash Mode");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.main_option_description",
                "Allows you to choose whether you should take back your physical form when crashing into something, " +
                        "thus damaging what was touched.");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.enabled", "Enabled");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.enabled_description",
                "Crashing into an entity or the environment will immediately return you to your physical form, " +
                        "dealing damage to anything touched.");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.disabled", "Disabled");
        this.add("devilfruits.ability_customization.light_travel.crash_mode.disabled_description",
                "Crashing into an entity or the environment will not cause any effect.");
        // Static step distances use bare numbers, as light shift does.
        this.add("devilfruits.ability_customization.static_step.max_travel_distance" +
                ".main_option", "Maximum Travel Distance");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance" +
                ".main_option_description", "Allow you to change the maximum travel distance of your step.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.10", "10 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.10_description",
                "The maximum travel distance of your step will be of 10 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.25", "25 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.25_description",
                "The maximum travel distance of your step will be of 25 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.50", "50 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.50_description",
                "The maximum travel distance of your step will be of 50 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.75", "75 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.75_description",
                "The maximum travel distance of your step will be of 75 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.100", "100 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.100_description",
                "The maximum travel distance of your step will be of 100 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.200", "200 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.200_description",
                "The maximum travel distance of your step will be of 200 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.300", "300 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.300_description",
                "The maximum travel distance of your step will be of 300 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.400", "400 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.400_description",
                "The maximum travel distance of your step will be of 400 blocks.");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.500", "500 Blocks");
        this.add("devilfruits.ability_customization.static_step.max_travel_distance.500_description",
                "The maximum travel distance of your step will be of 500 blocks.");
        // Three body voltage levels, written from high to low. The lightning beast voltage list on
        // line 1399 is written from low to high.
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.main_option",
                "Body Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.main_option_description",
                "Allow you to change the voltage of your elemental body," +
                        " thus changing the dangerousness of touching your body.");
        // High voltage comes first in this list.
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.high_voltage", "High Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.high_voltage_description", "Each contact will deliver a high voltage.");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.medium_voltage", "Medium Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.medium_voltage_description", "Each contact will deliver a medium voltage.");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.low_voltage", "Low Voltage");
        this.add("devilfruits.ability_customization.lightning_form.body_voltage.low_voltage_description", "Each contact will deliver a low voltage.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.main_option", "Sprint Speed");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.main_option_description",
                "Allow you to change the speed factor of your movements when sprinting.");
        // Lightning form uses the same speed list as light form.
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.1dot5", "1.5");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.1dot5_description",
                "Your sprinting speed is 1.5 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot0", "2.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot0_description",
                "Your sprinting speed is 2.0 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot5", "2.5");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.2dot5_description",
                "Your sprinting speed is 2.5 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.3dot0", "3.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.3dot0_description",
                "Your sprinting speed is 3.0 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.5dot0", "5.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.5dot0_description",
                "Your sprinting speed is 5.0 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.10dot0", "10.0");
        this.add("devilfruits.ability_customization.lightning_form.sprint_speed.10dot0_description",
                "Your sprinting speed is 10.0 times the sprinting speed of a regular human.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.main_option",
                "Beast Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.main_option_description",
                "Allow you to change the voltage of the lightning beast you will generate, thus changing its size and dangerousness.");
        // Every beast voltage text says the beast will be big.
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage", "Low Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage_description", "The beast will be big with a low voltage.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage", "Medium Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage_description", "The beast will be big with a medium voltage.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage", "High Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage_description", "The beast will be big with a high voltage.");
        // The beast variants are wolf, bird and dragon.
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.main_option",
                "Beast Variant");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.main_option_description",
                "Allow you to change what kind of lightning beast you will generate.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.wolf", "Wolf Shape");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.wolf_description", "The beast will take the shape of a wolf.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.bird", "Bird Shape");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.bird_description", "The beast will take the shape of a bird.");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.dragon", "Dragon Shape");
        this.add("devilfruits.ability_customization.lightning_beast.beast_variant.dragon_description", "The beast will take the shape of a dragon.");
        // Dynamic option chooses which main option the selection mode is linked to. Its choices
        // reuse the names of the two beast options above.
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.main_option", "Dynamic Option");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.main_option_description",
                "Allow you to change which main option will be linked to the selection mode if it is activated.");
        // These choice ids match the main option ids beast_voltage and beast_variant.
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_voltage", "Beast Voltage");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_voltage_description", "The selection mode will be linked to the beast voltage option.");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_variant", "Beast Variant");
        this.add("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_variant_description", "The selection mode will be linked to the beast variant option.");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.main_option",
                "Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.main_option_description",
                "Allow you to change the voltage accumulated on your arms, thus changing the dangerousness of your blows.");
        // The voltage texts here are the same as the body voltage texts.
        this.add("devilfruits.ability_customization.electric_discharge.voltage.high_voltage", "High Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.high_voltage_description", "Each contact will deliver a high voltage.");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage", "Medium Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage_description", "Each contact will deliver a medium voltage.");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.low_voltage", "Low Voltage");
        this.add("devilfruits.ability_customization.electric_discharge.voltage.low_voltage_description", "Each contact will deliver a low voltage.");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.main_option",
                "Active Mode");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.main_option_description",
                "Allow you to change the active mode of the ability.");
        // Heavy thunder is either wide ranged or focused.
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged", "Wide Ranged");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.wide_ranged_description", "The conjured thunder bolts will be distributed in the whole area.");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.focused", "Focused");
        this.add("devilfruits.ability_customization.heavy_thunder.active_mode.focused_description", "The conjured thunder bolts will be focused in the looked area.");
        // The heavy thunder intensity choices run from disabled through light and moderate to
        // heavy.
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.none", "Disabled");
        // The intensity group has no main_option key in this helper.
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.none_description", "The absence of thunderclouds prevents the use of this ability.");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.light", "Light");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.light_description", "The conjured thunder bolts will have low intensity.");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.moderate", "Moderate");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.moderate_description", "The conjured thunder bolts will have moderate intensity.");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.heavy", "Heavy");
        this.add("devilfruits.ability_customization.heavy_thunder.intensity.heavy_description", "The conjured thunder bolts will have high intensity.");
        this.add("devilfruits.ability_customization.el_thor.active_mode.main_option",
                "Active Mode");
        this.add("devilfruits.ability_customization.el_thor.active_mode.main_option_description",
                "Allows you to change the active mode of the ability.");
        // The El Thor modes are hand to hand, short range and long range.
        this.add("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand", "Hand To Hand");
        this.add("devilfruits.ability_customization.el_thor.active_mode.hand_to_hand_description",
                "The cylinder will start from the user toward the looked direction.");
        this.add("devilfruits.ability_customization.el_thor.active_mode.short_range", "Short Range");
        this.add("devilfruits.ability_customization.el_thor.active_mode.short_range_description",
                "The cylinder will fall from the sky toward the looked position.");
        this.add("devilfruits.ability_customization.el_thor.active_mode.long_range", "Long Range");
        this.add("devilfruits.ability_customization.el_thor.active_mode.long_range_description",
                "Available thanks to an improved perception," +
                        " the cylinder will fall from the sky toward the selected location.");
        // The rate descriptions take the approximate charging rate as %1$s, in FE, the Forge
        // Energy unit, per second.
        this.add("devilfruits.ability_customization.charge.rate.main_option", "Rate");
        this.add("devilfruits.ability_customization.charge.rate.main_option_description",
                "Allows you to change the charging rate.");
        // The rates run from low to maximum, and each description takes %1$s.
        this.add("devilfruits.ability_customization.charge.rate.low", "Low");
        this.add("devilfruits.ability_customization.charge.rate.low_description", "The charging rate " +
                "will be low (about %1$s FE per second).");
        this.add("devilfruits.ability_customization.charge.rate.medium", "Medium");
        this.add("devilfruits.ability_customization.charge.rate.medium_description", "The charging rate " +
                "will be medium (about %1$s FE per second).");
        this.add("devilfruits.ability_customization.charge.rate.high", "High");
        this.add("devilfruits.ability_customization.charge.rate.high_description", "The charging rate " +
                "will be high (about %1$s FE per second).");
        this.add("devilfruits.ability_customization.charge.rate.maximum", "Maximum");
        this.add("devilfruits.ability_customization.charge.rate.maximum_description", "The charging rate will" +
                " be maximum (about %1$s FE per second).");
        // One choice per equipment slot: both hands and the four armour slots.
        this.add("devilfruits.ability_customization.charge.active_slots.main_option", "Active Slots");
        this.add("devilfruits.ability_customization.charge.active_slots.main_option_description",
                "Allows you to change which of your slots will be charged if having a compatible object.");
        // The main hand and off hand come first, then the four armour slots.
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
        // The accumulated-charge option sits under generic_goro_goro_no_mi and is shared by every
        // ability that uses it.
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.main_option", "Consume Accumulated Charges");
        // This option sets how many accumulated charges the ability uses.
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.main_option_description",
                "Allows you to change how many accumulated charges this ability will consume upon being used (if enough are available), making the ability stronger." +
                        " A higher consumption will result in a stronger effect.");
        // Disabled uses no charges.
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.disabled", "Disabled");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.disabled_description",
                "This ability will no consume any accumulated charges.");
        // The per-usage and per-second labels and their descriptions each take the charge count as
        // %1$s.
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_usage",
                "%1$s per usage");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_usage_description",
                "The ability will consume %1$s charges per usage.");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second",
                "%1$s per second");
        this.add("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second_description",
                "The ability will consume %1$s charges per second.");
        // Inner radius choices use _blocks suffixes, in steps of 10 blocks up to 50.
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius" +
                ".main_option", "Inner Radius");
        this.add("devilfruits.ability_customization.blaze_rings.inner_radius" +
                ".main_option_description", "Allows to change the maximum radius of the inner ring produced by this ability.");
        // Inner radius choices go up in steps of 10 blocks.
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
        // Two fire control modes. The extinguishing radius option below applies to the extinguish
        // mode.
        this.add("devilfruits.ability_customization.fire_control.mode" +
                ".main_option", "Mode");
        this.add("devilfruits.ability_customization.fire_control.mode" +
                ".main_option_description", "Allows to change the active mode of the ability.");
        // Ignition affects only the block being looked at.
        this.add("devilfruits.ability_customization.fire_control.mode.ignition", "Ignition");
        this.add("devilfruits.ability_customization.fire_control.mode.ignition_description", "The looked block will be ignited if it is possible.");
        // Extinguish uses the extinguishing radius option.
        this.add("devilfruits.ability_customization.fire_control.mode.extinguish", "Extinguish");
        this.add("devilfruits.ability_customization.fire_control.mode.extinguish_description", "All fire in around the set radius from the user will be extinguished.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius" +
                ".main_option", "Extinguishing Radius");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius" +
                ".main_option_description", "Allows to change the radius of fire that the ability will extinguish upon activation.");
        // Each extinguishing radius choice names its distance in the key and twice in the texts.
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.5_blocks", "5 Blocks");
        // Extinguishing radius choices run from 5 to 50 blocks.
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.5_blocks_description", "All fire in a radius of " +
                "5 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.10_blocks", "10 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.10_blocks_description", "All fire in a radius of " +
                "10 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.20_blocks", "20 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.20_blocks_description", "All fire in a radius of " +
                "20 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.30_blocks", "30 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.30_blocks_description", "All fire in a radius of " +
                "30 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.40_blocks", "40 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.40_blocks_description", "All fire in a radius of " +
                "40 blocks around the user will be extinguished by the ability.");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.fire_control.extinguishing_radius.50_blocks_description", "All fire in a radius of " +
                "50 blocks around the user will be extinguished by the ability.");

        // Fire propulsion is either disabled or enabled.
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.main_option", "Fire Propulsion");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.main_option_description",
                "Allows to change whether the fire propulsion is enabled or not.");
        // Disabled is listed before enabled.
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.disabled", "Disabled");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.disabled_description", "You cannot propel yourself with fire.");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.enabled", "Enabled");
        this.add("devilfruits.ability_customization.fire_form.fire_propulsion.enabled_description", "You can propel yourself with fire.");
        this.add("devilfruits.ability_customization.flame_lance.mode" +
                ".main_option", "Mode");
        this.add("devilfruits.ability_customization.flame_lance.mode" +
                ".main_option_description", "Allows to change the active mode of the ability.");
        // The two lance modes differ in what happens when the lance is destroyed. In one mode the
        // ability stops, in the other a new lance is created.
        this.add("devilfruits.ability_customization.flame_lance.mode.once", "Unique Creation");
        // In once mode the ability stops when the lance is destroyed.
        this.add("devilfruits.ability_customization.flame_lance.mode.once_description", "Only one flame lance will be created in the selected hand upon activation. " +
                "If the lance is destroyed, the ability will automatically be disabled.");
        // In repeated mode new lances keep being created.
        this.add("devilfruits.ability_customization.flame_lance.mode.repeatedly", "Repeated Creation");
        this.add("devilfruits.ability_customization.flame_lance.mode.repeatedly_description",
                "New flame lances will keep being created in the selected hand when the ability is active. " +
                        "if the lance is destroyed, a new one is generated.");
        // The creation hand choices all require the chosen hand to be empty. The two combined
        // choices try one hand and then the other.
        this.add("devilfruits.ability_customization.flame_lance.creation_hand" +
                ".main_option", "Creation Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand" +
                ".main_option_description", "Allows to choose in which hand the flame lance will be created if it is empty.");
        // Main hand is the first creation hand choice.
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_hand", "Main Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_hand_description", "The flame lance will be created in the main hand if it is empty.");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_hand", "Off Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_hand_description", "The flame lance will be created in the off hand if it is empty.");
        // Main then off tries the main hand first.
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_then_off_hand", "Main then Off Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.main_then_off_hand_description",
                "The flame lance will be created in the main hand if it is empty," +
                        " otherwise it will be created in the off hand (only if it is empty).");
        // Off then main tries the off hand first.
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_then_main_hand", "Off then Main Hand");
        this.add("devilfruits.ability_customization.flame_lance.creation_hand.off_then_main_hand_description",
                "The flame lance will be created in the off hand if it is empty," +
                        " otherwise it will be created in the main hand (only if it is empty).");
        // Ice age radius choices follow the same _blocks key pattern as the other radius options.
        this.add("devilfruits.ability_customization.ice_age.radius" +
                ".main_option", "Radius");
        this.add("devilfruits.ability_customization.ice_age.radius" +
                ".main_option_description", "Allows to change the maximum radius of the ice age.");
        // The ice age radius choices run from 15 to 100 blocks.
        this.add("devilfruits.ability_customization.ice_age.radius.15_blocks", "15 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.15_blocks_description", "The radius of effect will reach 15 blocks.");
        this.add("devilfruits.ability_customization.ice_age.radius.30_blocks", "30 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.30_blocks_description", "The radius of effect will reach 30 blocks.");
        this.add("devilfruits.ability_customization.ice_age.radius.50_blocks", "50 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.50_blocks_description", "The radius of effect will reach 50 blocks.");
        this.add("devilfruits.ability_customization.ice_age.radius.100_blocks", "100 Blocks");
        this.add("devilfruits.ability_customization.ice_age.radius.100_blocks_description", "The radius of effect will reach 100 blocks.");
        // Dynamic option links the selection mode either to the ability mode or to the projectile
        // shape.
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option" +
                ".main_option", "Dynamic Option");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option" +
                ".main_option_description", "Allow you to change which main option will be link to the selection mode if it is activated.");
        // Ability mode is the first dynamic option choice.
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.ability_mode", "Ability Mode");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.ability_mode_description", "The selection mode will be linked to the active ability mode.");
        // Projectile shape is the second dynamic option choice.
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.projectile_shape", "Projectile Shape");
        this.add("devilfruits.ability_customization.ice_creation.dynamic_option.projectile_shape_description", "The selection mode will be linked to the shape of the projectile to create.");
        // Three creation modes. Only the projectile description ends in %1$s.
        this.add("devilfruits.ability_customization.ice_creation.mode" +
                ".main_option", "Mode");
        this.add("devilfruits.ability_customization.ice_creation.mode" +
                ".main_option_description", "Allows to change the type of ice creations.");
        // The projectile description ends in %1$s.
        this.add("devilfruits.ability_customization.ice_creation.mode.projectile", "Projectile");
        this.add("devilfruits.ability_customization.ice_creation.mode.projectile_description", "The ice creations will be projectiles," +
                " ready to be thrown by a second activation (stopping the ability before the ice creation is fully done will result in the creation of a smaller projectile). %1$s");
        // Item mode creates objects made of ice.
        this.add("devilfruits.ability_customization.ice_creation.mode.item", "Item");
        this.add("devilfruits.ability_customization.ice_creation.mode.item_description", "The ice creations will be items made of ice.");
        // Structure mode creates ice structures.
        this.add("devilfruits.ability_customization.ice_creation.mode.structure", "Structure");
        this.add("devilfruits.ability_customization.ice_creation.mode.structure_description", "The ice creations will be structures.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size" +
                ".main_option", "Projectile Size");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size" +
                ".main_option_description", "Allows to change the size of ice creations.");
        // The percent sizes in the key ids use "_percents". The labels show the bare number
        // followed by a % sign.
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.50_percents", "50%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.50_percents_description", "The ice projectile will have 50% of its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.100_percents", "100%");
        // At 100 percent the description omits the number and just says regular size.
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.100_percents_description", "The ice projectile will have its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.200_percents", "200%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.200_percents_description", "The ice projectile will be 200% of its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.500_percents", "500%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.500_percents_description", "The ice projectile will be 500% of its regular size.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.1000_percents", "1000%");
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.1000_percents_description", "The ice projectile will be 1000% of its regular size.");
        // Charging size covers the range between the smallest and largest fixed choices, 50% and
        // 1000%.
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.charging_size", "Charging Size");
        // The description repeats the 50 and 1000 percent bounds.
        this.add("devilfruits.ability_customization.ice_creation.projectile_size.charging_size_description", "The ice projectile size will increase from 50% to 1000%, as the ability user hold the ability key.");
        // Projectile shape choices each pair a label with a _description twin, like the other
        // option groups.
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape" +
                ".main_option", "Projectile Shape");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape" +
                ".main_option_description", "Allows to change the shape of the ice projectiles that will be created.");
        // Pheasant is the first projectile shape.
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.pheasant", "Pheasant");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.pheasant_description", "The shape of the projectile will be of an ice pheasant.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.wolf", "Wolf");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.wolf_description", "The shape of the projectile will be of an ice wolf.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.multiple_tridents", "Multiple Tridents");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.multiple_tridents_description", "The projectile will consist of multiple ice tridents.");
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.glacier", "Glacier");
        // Glacier is the last projectile shape.
        this.add("devilfruits.ability_customization.ice_creation.projectile_shape.glacier_description", "The shape of the projectile will be of an ice glacier.");
    }
}
