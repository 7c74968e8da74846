/*
 * Declares the mod's custom status effects under the devilfruits namespace, each supplied lazily
 * as a DevilFruitMobEffect built from a category and a color integer. Other code reaches an effect
 * through get() on its field, which works only after the register has been attached to the mod
 * event bus and filled.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.common.mob_effects.DevilFruitMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectsRegistry {
	
	/**
	 * Must stay declared above the entries, because each field initializer calls register on it; a
	 * name repeated across entries is rejected.
	 */
	public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "devilfruits");
	
	/**
	 * Every effect in this class passes this same color integer; only the category varies, and it
	 * decides whether the game treats the effect as good, bad or neutral.
	 */
	public static final RegistryObject<MobEffect> COVERED_IN_SPIT = MOB_EFFECTS.register("covered_in_spit", () -> new DevilFruitMobEffect(MobEffectCategory.NEUTRAL, 16773073));
	
	public static final RegistryObject<MobEffect> ELECTRIFIED = MOB_EFFECTS.register("electrified", () -> new DevilFruitMobEffect(MobEffectCategory.HARMFUL, 16773073));
	
    public static final RegistryObject<MobEffect> CHILLED = MOB_EFFECTS.register("chilled", () -> new DevilFruitMobEffect(MobEffectCategory.HARMFUL, 16773073));
    
    public static final RegistryObject<MobEffect> DELAYED_DEATH = MOB_EFFECTS.register("delayed_death", () -> new DevilFruitMobEffect(MobEffectCategory.HARMFUL, 16773073));
    
    //Heartless Ope Ope Special Moves effects
    
    public static final RegistryObject<MobEffect> HEARTLESS = MOB_EFFECTS.register("heartless", () -> new DevilFruitMobEffect(MobEffectCategory.NEUTRAL, 16773073));

    //Shrink Shrink Special Moves effects
    
    public static final RegistryObject<MobEffect> SHRINKED = MOB_EFFECTS.register("shrinked", () -> new DevilFruitMobEffect(MobEffectCategory.NEUTRAL, 16773073));
    
    //Bubble Bubble Special Moves effects
    
    public static final RegistryObject<MobEffect> BUBBLE_WRAPPED = MOB_EFFECTS.register("bubble_wrapped", () -> new DevilFruitMobEffect(MobEffectCategory.BENEFICIAL, 16773073));
    
}
