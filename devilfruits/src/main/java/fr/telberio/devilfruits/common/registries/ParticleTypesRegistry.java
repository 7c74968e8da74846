/*
 * Registers the mod's particle types and, on the client only, binds each one to a factory that
 * builds the visible particle from its sprite set. Every type is a SimpleParticleType, so spawning
 * one needs no data beyond position and velocity. The fields are filled lazily once PARTICLE_TYPES
 * is attached to the mod event bus. The nested subscriber then runs when the client fires
 * RegisterParticleProvidersEvent, which comes after the registry is populated, so its get() calls
 * resolve.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.client.particles.ColdSteamParticle;
import fr.telberio.devilfruits.client.particles.GroundHugeParticle;
import fr.telberio.devilfruits.client.particles.HugeParticle;
import fr.telberio.devilfruits.client.particles.LightParticle;

import net.minecraft.client.particle.AttackSweepParticle;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleTypesRegistry {
	
	/**
	 * Declared before every entry because each field initializer calls register on it; the
	 * namespace becomes the prefix of each type id, such as devilfruits:shockwave.
	 */
	public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "devilfruits");
	
	//Miscellaneous
	
	public static final RegistryObject<SimpleParticleType> SHOCKWAVE = PARTICLE_TYPES.register("shockwave", () -> new SimpleParticleType(false));
	/**
	 * The false argument passed to every SimpleParticleType here leaves the particle subject to
	 * the client's particle-amount setting and distance cutoff, unless the spawning call forces
	 * it.
	 */
	public static final RegistryObject<SimpleParticleType> GROUND_SHOCKWAVE = PARTICLE_TYPES.register("ground_shockwave", () -> new SimpleParticleType(false));
	
	//Mera Mera Devil Fruit Particles
	
	public static final RegistryObject<SimpleParticleType> HEALING_FLAME = PARTICLE_TYPES.register("healing_flame", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> YELLOW_FLAME = PARTICLE_TYPES.register("yellow_flame", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> PHOENIX_BRAND = PARTICLE_TYPES.register("phoenix_brand", () -> new SimpleParticleType(false));
	
	//Pika Pika Devil Fruit Particles
	
	public static final RegistryObject<SimpleParticleType> LIGHT_PARTICLE = PARTICLE_TYPES.register("light_particle", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> BLINDING_LIGHT_STAR = PARTICLE_TYPES.register("blinding_light_star", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> BEAM_STARTING_LIGHT = PARTICLE_TYPES.register("beam_starting_light", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHT_IMPACT = PARTICLE_TYPES.register("light_impact", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHT_SWEEP = PARTICLE_TYPES.register("light_sweep", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHTNING_IMPACT = PARTICLE_TYPES.register("lightning_impact", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LOGIC_LIGHTNING_BOLT_PARTICLE = PARTICLE_TYPES.register("logic_lightning_bolt_particle", () -> new SimpleParticleType(false));
	/**
	 * As separate ids, the six numbered bolt types each load their own sprite definition file,
	 * while all six use the same default light provider in the handler below.
	 */
	public static final RegistryObject<SimpleParticleType> LIGHTNING_BOLT_PARTICLE_1 = PARTICLE_TYPES.register("lightning_bolt_particle_1", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHTNING_BOLT_PARTICLE_2 = PARTICLE_TYPES.register("lightning_bolt_particle_2", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHTNING_BOLT_PARTICLE_3 = PARTICLE_TYPES.register("lightning_bolt_particle_3", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHTNING_BOLT_PARTICLE_4 = PARTICLE_TYPES.register("lightning_bolt_particle_4", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHTNING_BOLT_PARTICLE_5 = PARTICLE_TYPES.register("lightning_bolt_particle_5", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHTNING_BOLT_PARTICLE_6 = PARTICLE_TYPES.register("lightning_bolt_particle_6", () -> new SimpleParticleType(false));
	
	public static final RegistryObject<SimpleParticleType> FIRE_RING = PARTICLE_TYPES.register("fire_ring", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> COLD_STEAM = PARTICLE_TYPES.register("cold_steam", () -> new SimpleParticleType(false));
	
	public static final RegistryObject<SimpleParticleType> GAMMA_LIGHTNING_IMPACT = PARTICLE_TYPES.register("gamma_lightning_impact", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LOGIC_GAMMA_LIGHTNING_BOLT_PARTICLE = PARTICLE_TYPES.register("logic_gamma_lightning_bolt_particle", () -> new SimpleParticleType(false));
	/**
	 * Same pattern as the plain bolts: six ids with six sprite definitions, and one shared default
	 * provider.
	 */
	public static final RegistryObject<SimpleParticleType> GAMMA_LIGHTNING_BOLT_PARTICLE_1 = PARTICLE_TYPES.register("gamma_lightning_bolt_particle_1", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> GAMMA_LIGHTNING_BOLT_PARTICLE_2 = PARTICLE_TYPES.register("gamma_lightning_bolt_particle_2", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> GAMMA_LIGHTNING_BOLT_PARTICLE_3 = PARTICLE_TYPES.register("gamma_lightning_bolt_particle_3", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> GAMMA_LIGHTNING_BOLT_PARTICLE_4 = PARTICLE_TYPES.register("gamma_lightning_bolt_particle_4", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> GAMMA_LIGHTNING_BOLT_PARTICLE_5 = PARTICLE_TYPES.register("gamma_lightning_bolt_particle_5", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> GAMMA_LIGHTNING_BOLT_PARTICLE_6 = PARTICLE_TYPES.register("gamma_lightning_bolt_particle_6", () -> new SimpleParticleType(false));
	
	/**
	 * Forge subscribes this class's static handlers on the mod bus rather than the game bus, and
	 * only on the physical client, so a dedicated server never loads the client particle classes
	 * referenced here.
	 */
	@Mod.EventBusSubscriber(modid = "devilfruits", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
	public final class RenderingClass {
		
		// Private so nothing outside creates an instance; only the static handler is used.
		private RenderingClass() {
		}
		
		// Runs during client setup. Each registerSpriteSet call pairs a type with a provider
		// constructor, and that constructor receives the sprite set Forge loads from the type's
		// particle definition under assets/devilfruits/particles. Any type bound this way needs
		// that definition file. The get() calls succeed only because the registry is already
		// populated when this event fires.
		@SubscribeEvent
		public static void onRegisterParticleProvidersEvent(RegisterParticleProvidersEvent eventIn) {
			// Both flame types reuse the vanilla FlameParticle factory, so they differ from each
			// other only in their sprite definitions.
			eventIn.registerSpriteSet(HEALING_FLAME.get(), FlameParticle.Provider::new);
			eventIn.registerSpriteSet(YELLOW_FLAME.get(), FlameParticle.Provider::new);
			// PHOENIX_BRAND, FIRE_RING and SHOCKWAVE share HugeParticle.Provider, while
			// GROUND_SHOCKWAVE uses the separate GroundHugeParticle factory.
			eventIn.registerSpriteSet(PHOENIX_BRAND.get(), HugeParticle.Provider::new);
			// The light family is split across LightParticle providers. LIGHT_IMPACT,
			// LIGHTNING_IMPACT and GAMMA_LIGHTNING_IMPACT share the impact provider, and every
			// numbered bolt, plain and gamma, uses the default one.
			eventIn.registerSpriteSet(LIGHT_PARTICLE.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(BLINDING_LIGHT_STAR.get(), LightParticle.BlindingLightStarParticleProvider::new);
			eventIn.registerSpriteSet(BEAM_STARTING_LIGHT.get(), LightParticle.BeamStartingLightParticleProvider::new);
			eventIn.registerSpriteSet(LIGHT_IMPACT.get(), LightParticle.LightImpactParticleProvider::new);
			// The sweep borrows the vanilla AttackSweepParticle factory but draws this mod's own
			// sprites for LIGHT_SWEEP.
			eventIn.registerSpriteSet(LIGHT_SWEEP.get(), AttackSweepParticle.Provider::new);
			eventIn.registerSpriteSet(LIGHTNING_BOLT_PARTICLE_1.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(LIGHTNING_BOLT_PARTICLE_2.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(LIGHTNING_BOLT_PARTICLE_3.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(LIGHTNING_BOLT_PARTICLE_4.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(LIGHTNING_BOLT_PARTICLE_5.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(LIGHTNING_BOLT_PARTICLE_6.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(LIGHTNING_IMPACT.get(), LightParticle.LightImpactParticleProvider::new);
			eventIn.registerSpriteSet(FIRE_RING.get(), HugeParticle.Provider::new);
			// COLD_STEAM is the only type in this handler built by ColdSteamParticle.
			eventIn.registerSpriteSet(COLD_STEAM.get(), ColdSteamParticle.Provider::new);
			eventIn.registerSpriteSet(SHOCKWAVE.get(), HugeParticle.Provider::new);
			eventIn.registerSpriteSet(GROUND_SHOCKWAVE.get(), GroundHugeParticle.Provider::new);
			eventIn.registerSpriteSet(GAMMA_LIGHTNING_BOLT_PARTICLE_1.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(GAMMA_LIGHTNING_BOLT_PARTICLE_2.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(GAMMA_LIGHTNING_BOLT_PARTICLE_3.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(GAMMA_LIGHTNING_BOLT_PARTICLE_4.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(GAMMA_LIGHTNING_BOLT_PARTICLE_5.get(), LightParticle.DefaultLightParticleProvider::new);
			eventIn.registerSpriteSet(GAMMA_LIGHTNING_BOLT_PARTICLE_6.get(), LightParticle.DefaultLightParticleProvider::new);
			// The order of these calls does not matter, since each one binds a different type
			// independently.
			eventIn.registerSpriteSet(GAMMA_LIGHTNING_IMPACT.get(), LightParticle.LightImpactParticleProvider::new);
		}
	}
	
}
