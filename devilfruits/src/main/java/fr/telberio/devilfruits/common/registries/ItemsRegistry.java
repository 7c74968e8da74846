/*
 * Declares the items of the "devilfruits" namespace through one Forge DeferredRegister, pairing
 * each registry id with a supplier that builds the item. Forge calls these suppliers only when the
 * item registry event fires, which needs ITEMS attached to the mod event bus first; until then
 * each RegistryObject handle is empty, and calling get() on it fails. The constants fall into
 * three groups: standalone items and weapons, ability items that are nearly all plain AbilityItem
 * instances told apart only by id, and devil fruit items whose ids come from
 * DevilFruit.DevilFruitEnum. Two ability items override client setup to draw through a shared
 * custom item renderer.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.items.AnimatedItem;
import fr.telberio.devilfruits.common.items.BubblyCoral;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.items.FlameLanceItem;
import fr.telberio.devilfruits.common.items.GammaKnifeItem;
import fr.telberio.devilfruits.common.items.HeartItem;
import fr.telberio.devilfruits.common.items.IceStatue;
import fr.telberio.devilfruits.common.items.LightSwordItem;
import fr.telberio.devilfruits.common.items.RottenHeartItem;
import fr.telberio.devilfruits.common.items.ice_items.IceAxeItem;
import fr.telberio.devilfruits.common.items.ice_items.IceHoeItem;
import fr.telberio.devilfruits.common.items.ice_items.IcePickaxeItem;
import fr.telberio.devilfruits.common.items.ice_items.IceShovelItem;
import fr.telberio.devilfruits.common.items.ice_items.IceSwordItem;
import fr.telberio.devilfruits.common.items.ice_items.IceTridentItem;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemsRegistry {
    /**
     * Every id below lands under the "devilfruits" namespace, so each string must be a valid
     * resource path (lowercase letters, digits, underscore and the like) and unique within this
     * register; Forge rejects a duplicate name with an exception, and any register call made after
     * the registry event has fired is rejected as well.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "devilfruits");

    /**
     * A constructor reference works as the supplier because these classes have a no-argument
     * constructor; the object is built later, during registration, not when this field is
     * initialised.
     */
    public static final RegistryObject<Item> ICE_STATUE = ITEMS.register("ice_statue", IceStatue::new);

    public static final RegistryObject<Item> HEART_ITEM = ITEMS.register("heart_item", HeartItem::new);

    public static final RegistryObject<Item> ROTTEN_HEART_ITEM = ITEMS.register("rotten_heart_item", RottenHeartItem::new);
    public static final RegistryObject<Item> BUBBLY_CORAL = ITEMS.register("bubbly_coral", BubblyCoral::new);
    /**
     * This weapon item and the ability item LIGHT_SWORD share a base name but stay distinct
     * entries because the ids differ by the "_item" suffix ("light_sword_item" vs "light_sword");
     * the same holds for GAMMA_KNIFE_ITEM/GAMMA_KNIFE and FLAME_LANCE_ITEM/FLAME_LANCE.
     */
    public static final RegistryObject<Item> LIGHT_SWORD_ITEM = ITEMS.register("light_sword_item", LightSwordItem::new);
    public static final RegistryObject<Item> GAMMA_KNIFE_ITEM = ITEMS.register("gamma_knife_item", GammaKnifeItem::new);
    public static final RegistryObject<Item> FLAME_LANCE_ITEM = ITEMS.register("flame_lance_item", FlameLanceItem::new);


    /**
     * A lambda is used instead of a constructor reference because AnimatedItem takes arguments;
     * each call of the lambda builds a new object, so this id gets its own instance.
     */
    public static final RegistryObject<Item> LIGHT_JEWEL_ITEM = ITEMS.register("light_jewel_item", () ->
        new AnimatedItem(4, 1));

    /**
     * Same constructor arguments as LIGHT_JEWEL_ITEM, but a separate lambda, so the two ids never
     * share one Item object.
     */
    public static final RegistryObject<Item> FIRE_BULLET_ITEM = ITEMS.register("fire_bullet_item", () ->
            new AnimatedItem(4, 1));

    /**
     * Ice weapon and tool group, each backed by its own class from the ice_items package.
     */
    public static final RegistryObject<Item> ICE_TRIDENT_ITEM = ITEMS.register("ice_trident_item", IceTridentItem::new);
    /**
     * The field and id say "saber" while the class is IceSwordItem; code and assets that look this
     * item up must use "ice_saber_item", not a "sword" name.
     */
    public static final RegistryObject<Item> ICE_SABER_ITEM = ITEMS.register("ice_saber_item", IceSwordItem::new);
    public static final RegistryObject<Item> ICE_PICKAXE_ITEM = ITEMS.register("ice_pickaxe_item", IcePickaxeItem::new);
    public static final RegistryObject<Item> ICE_AXE_ITEM = ITEMS.register("ice_axe_item", IceAxeItem::new);
    public static final RegistryObject<Item> ICE_SHOVEL_ITEM = ITEMS.register("ice_shovel_item", IceShovelItem::new);
    public static final RegistryObject<Item> ICE_HOE_ITEM = ITEMS.register("ice_hoe_item", IceHoeItem::new);


    //Ability items
    public static final RegistryObject<Item> WEIGHT_MANIPULATION_INCREMENT = ITEMS.register("weight_manipulation_increment", AbilityItem::new);
    public static final RegistryObject<Item> WEIGHT_MANIPULATION_DECREMENT = ITEMS.register("weight_manipulation_decrement", AbilityItem::new);

    public static final RegistryObject<Item> ABSOLUTE_EXPLOSION = ITEMS.register("absolute_explosion", AbilityItem::new);
    public static final RegistryObject<Item> EXPLOSIVE_BLOW = ITEMS.register("explosive_blow", AbilityItem::new);
    public static final RegistryObject<Item> EXPLOSIVE_SPIT = ITEMS.register("explosive_spit", AbilityItem::new);
    public static final RegistryObject<Item> EXPLOSIVE_THRUST = ITEMS.register("explosive_thrust", AbilityItem::new);

    public static final RegistryObject<Item> ROOM = ITEMS.register("room", AbilityItem::new);
    public static final RegistryObject<Item> SHAMBLES = ITEMS.register("shambles", AbilityItem::new);
    public static final RegistryObject<Item> COUNTER_SHOCK = ITEMS.register("counter_shock", AbilityItem::new);
    public static final RegistryObject<Item> CURTAIN = ITEMS.register("curtain", AbilityItem::new);
    /**
     * Distinct from GAMMA_KNIFE_ITEM above: "gamma_knife" is the ability entry and
     * "gamma_knife_item" the weapon entry.
     */
    public static final RegistryObject<Item> GAMMA_KNIFE = ITEMS.register("gamma_knife", AbilityItem::new);

    public static final RegistryObject<Item> INJECTION_SHOT = ITEMS.register("injection_shot", AbilityItem::new);
    public static final RegistryObject<Item> MES = ITEMS.register("mes", AbilityItem::new);
    public static final RegistryObject<Item> SCAN = ITEMS.register("scan", AbilityItem::new);
    public static final RegistryObject<Item> STERBEN = ITEMS.register("sterben", AbilityItem::new);
    public static final RegistryObject<Item> TAKT = ITEMS.register("takt", AbilityItem::new);

    public static final RegistryObject<Item> INVISIBILITY = ITEMS.register("invisibility", AbilityItem::new);
    public static final RegistryObject<Item> DIAMOND_COATING = ITEMS.register("diamond_coating", AbilityItem::new);
    public static final RegistryObject<Item> HYBRID_WOLF_TRANSFORMATION = ITEMS.register("hybrid_wolf_transformation", AbilityItem::new);
    public static final RegistryObject<Item> WOLF_TRANSFORMATION = ITEMS.register("wolf_transformation", AbilityItem::new);
    public static final RegistryObject<Item> TRICERATOPS_TRANSFORMATION = ITEMS.register("triceratops_transformation", AbilityItem::new);
    public static final RegistryObject<Item> HYBRID_TRICERATOPS_TRANSFORMATION = ITEMS.register("hybrid_triceratops_transformation", AbilityItem::new);
    public static final RegistryObject<Item> ELEPHANT_TRANSFORMATION = ITEMS.register("elephant_transformation", AbilityItem::new);
    public static final RegistryObject<Item> HYBRID_ELEPHANT_TRANSFORMATION = ITEMS.register("hybrid_elephant_transformation", AbilityItem::new);

        //Tori Tori
    public static final RegistryObject<Item> PHOENIX_TRANSFORMATION = ITEMS.register("phoenix_transformation", AbilityItem::new);
    public static final RegistryObject<Item> PHOENIX_INSTINCT = ITEMS.register("phoenix_instinct", AbilityItem::new);
    public static final RegistryObject<Item> BLUEBIRD = ITEMS.register("bluebird", AbilityItem::new);
    public static final RegistryObject<Item> PHOENIX_BRAND = ITEMS.register("phoenix_brand", AbilityItem::new);
    public static final RegistryObject<Item> PHOENIX_TOUCH = ITEMS.register("phoenix_touch", AbilityItem::new);
        //Tori Tori

        //Pika Pika
    public static final RegistryObject<Item> LIGHT_INTANGIBILITY_NULLIFIER = ITEMS.register("light_intangibility_nullifier", AbilityItem::new);
    public static final RegistryObject<Item> HEAVENLY_ILLUMINATION = ITEMS.register("heavenly_illumination", AbilityItem::new);
    public static final RegistryObject<Item> LIGHT_BEAM = ITEMS.register("light_beam", AbilityItem::new);
    public static final RegistryObject<Item> LIGHT_BLOW = ITEMS.register("light_blow", AbilityItem::new);
    public static final RegistryObject<Item> LIGHT_FORM = ITEMS.register("light_form", AbilityItem::new);
    public static final RegistryObject<Item> LIGHT_SHIFT = ITEMS.register("light_shift", AbilityItem::new);
    /**
     * The ability entry "light_sword", separate from the weapon LIGHT_SWORD_ITEM registered as
     * "light_sword_item".
     */
    public static final RegistryObject<Item> LIGHT_SWORD = ITEMS.register("light_sword", AbilityItem::new);
    public static final RegistryObject<Item> LIGHT_TRAVEL = ITEMS.register("light_travel", AbilityItem::new);
    public static final RegistryObject<Item> SACRED_JEWELS = ITEMS.register("sacred_jewels", AbilityItem::new);
        //Pika Pika

        //Goro Goro
    public static final RegistryObject<Item> LIGHTNING_INTANGIBILITY_NULLIFIER = ITEMS.register("lightning_intangibility_nullifier", AbilityItem::new);
    public static final RegistryObject<Item> STATIC_STEP = ITEMS.register("static_step", AbilityItem::new);
    public static final RegistryObject<Item> ELECTRIC_DISCHARGE = ITEMS.register("electric_discharge", AbilityItem::new);
    public static final RegistryObject<Item> LIGHTNING_FORM = ITEMS.register("lightning_form", AbilityItem::new);
    public static final RegistryObject<Item> THUNDER_GOD = ITEMS.register("thunder_god", AbilityItem::new);
    public static final RegistryObject<Item> THUNDER_WELCOME = ITEMS.register("thunder_welcome", AbilityItem::new);
    public static final RegistryObject<Item> HEAVY_THUNDER = ITEMS.register("heavy_thunder", AbilityItem::new);
    public static final RegistryObject<Item> ELECTRIC_BURST = ITEMS.register("electric_burst", AbilityItem::new);
    public static final RegistryObject<Item> EL_THOR = ITEMS.register("el_thor", AbilityItem::new);
    public static final RegistryObject<Item> CHARGE = ITEMS.register("charge", AbilityItem::new);
    /**
     * An anonymous AbilityItem subclass is built here instead of AbilityItem::new so it can
     * override initializeClient, the Forge hook that hands the item its client extensions through
     * the consumer.
     */
    public static final RegistryObject<Item> LIGHTNING_BEAST = ITEMS.register("lightning_beast", () ->
            new AbilityItem() {
        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumerIn) {
            // The extensions object supplies a custom renderer; Forge draws the item with it when
            // the item's model asks for custom rendering, and otherwise falls back to normal model
            // rendering.
            consumerIn.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    // Both this item and WARP return the same INSTANCE, so the one renderer is
                    // handed stacks of either item and any difference in how they are drawn has to
                    // come from the stack it is given.
                    return CustomBlockEntityWithoutLevelRenderer.INSTANCE;
                }
            });
        }
    });
        //Goro Goro

        //Mera Mera
    public static final RegistryObject<Item> BLAZE_RINGS = ITEMS.register("blaze_rings", AbilityItem::new);
    public static final RegistryObject<Item> FIRE_BALL = ITEMS.register("fire_ball", AbilityItem::new);
    public static final RegistryObject<Item> FIRE_CONTROL = ITEMS.register("fire_control", AbilityItem::new);
    public static final RegistryObject<Item> FIRE_FIST = ITEMS.register("fire_fist", AbilityItem::new);
    public static final RegistryObject<Item> FIRE_FORM = ITEMS.register("fire_form", AbilityItem::new);
    public static final RegistryObject<Item> FIRE_GUN = ITEMS.register("fire_gun", AbilityItem::new);
    public static final RegistryObject<Item> FIRE_INTANGIBILITY_NULLIFIER = ITEMS.register("fire_intangibility_nullifier", AbilityItem::new);
    public static final RegistryObject<Item> FIRE_PROPULSION = ITEMS.register("fire_propulsion", AbilityItem::new);
    public static final RegistryObject<Item> FLAME_EMPEROR = ITEMS.register("flame_emperor", AbilityItem::new);
    /**
     * The ability entry "flame_lance", separate from the weapon FLAME_LANCE_ITEM registered as
     * "flame_lance_item".
     */
    public static final RegistryObject<Item> FLAME_LANCE = ITEMS.register("flame_lance", AbilityItem::new);
        //Mera Mera

        //Hie Hie
    public static final RegistryObject<Item> FROST_WALK = ITEMS.register("frost_walk", AbilityItem::new);
    public static final RegistryObject<Item> ICE_AGE = ITEMS.register("ice_age", AbilityItem::new);
    public static final RegistryObject<Item> ICE_CREATION = ITEMS.register("ice_creation", AbilityItem::new);


    public static final RegistryObject<Item> ICE_FORM = ITEMS.register("ice_form", AbilityItem::new);

    public static final RegistryObject<Item> ICE_GLOVES = ITEMS.register("ice_gloves", AbilityItem::new);
    public static final RegistryObject<Item> ICE_INTANGIBILITY_NULLIFIER = ITEMS.register("ice_intangibility_nullifier", AbilityItem::new);
    public static final RegistryObject<Item> ICE_SPIKES = ITEMS.register("ice_spikes", AbilityItem::new);
        //Hie Hie

        //Gomu Gomu
    public static final RegistryObject<Item> AXE = ITEMS.register("axe", AbilityItem::new);
    public static final RegistryObject<Item> BALLOON = ITEMS.register("balloon", AbilityItem::new);
    public static final RegistryObject<Item> BAZOOKA = ITEMS.register("bazooka", AbilityItem::new);
    public static final RegistryObject<Item> GATLING = ITEMS.register("gatling", AbilityItem::new);
    /**
     * Digits are allowed in a resource path, so "gear2" is a valid id as written.
     */
    public static final RegistryObject<Item> GEAR2 = ITEMS.register("gear2", AbilityItem::new);
    public static final RegistryObject<Item> PISTOL = ITEMS.register("pistol", AbilityItem::new);
    public static final RegistryObject<Item> RIFLE = ITEMS.register("rifle", AbilityItem::new);
    public static final RegistryObject<Item> ROCKET = ITEMS.register("rocket", AbilityItem::new);
        //Gomu Gomu

    public static final RegistryObject<Item> WARP = ITEMS.register("warp", () -> new AbilityItem() {
        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumerIn) {
            consumerIn.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return CustomBlockEntityWithoutLevelRenderer.INSTANCE;
                }
            });
        }
    });

    /**
     * Registered after the group markers, still as a plain AbilityItem with no client override.
     */
    public static final RegistryObject<Item> ALLOSAURUS_TRANSFORMATION = ITEMS.register("allosaurus_transformation", AbilityItem::new);

    //Ability items

    //Devil Fruits
    public static final RegistryObject<Item> KILO_KILO_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.KILO_KILO_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> BOMU_BOMU_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.BOMU_BOMU_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> OPE_OPE_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> SUKE_SUKE_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.SUKE_SUKE_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> KIRA_KIRA_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.KIRA_KIRA_NO_MI.getRegistryName(), DevilFruit::new);

    public static final RegistryObject<Item> INU_INU_NO_MI_WOLF = ITEMS.register(DevilFruit.DevilFruitEnum.INU_INU_NO_MI_WOLF.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> RYU_RYU_NO_MI_TRICERATOPS = ITEMS.register(DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> ZO_ZO_NO_MI_ELEPHANT = ITEMS.register(DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> TORI_TORI_NO_MI_PHOENIX = ITEMS.register(DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX.getRegistryName(), DevilFruit::new);

    public static final RegistryObject<Item> PIKA_PIKA_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> GORO_GORO_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> MERA_MERA_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> HIE_HIE_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI.getRegistryName(), DevilFruit::new);
    public static final RegistryObject<Item> GOMU_GOMU_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI.getRegistryName(), DevilFruit::new);

    /**
     * Last fruit entry; it follows the same enum-name pattern as the entries above.
     */
    public static final RegistryObject<Item> WAPU_WAPU_NO_MI = ITEMS.register(DevilFruit.DevilFruitEnum.WAPU_WAPU_NO_MI.getRegistryName(), DevilFruit::new);
    //Devil Fruits

}
