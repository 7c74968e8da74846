/*
 * Registers one Potion under the devilfruits namespace that carries the custom spit effect.
 */
package fr.telberio.devilfruits.common.registries;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PotionsRegistry {
	
	public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(ForgeRegistries.POTIONS, "devilfruits");
	
	/**
	 * 180 * 20 = 3600 ticks, which is 180 seconds at 20 ticks per second. The effect lookup sits
	 * inside the supplier, so it runs at registration time rather than at class load.
	 */
	public static final RegistryObject<Potion> COVERED_IN_SPIT = POTIONS.register("covered_in_spit", () -> new Potion(new MobEffectInstance(MobEffectsRegistry.COVERED_IN_SPIT.get(), 180 * 20)));
	
}
