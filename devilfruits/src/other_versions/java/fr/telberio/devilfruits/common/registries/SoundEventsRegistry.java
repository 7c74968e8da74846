/*
 * Declares the mod's sound events, grouped by ability, each through the private create helper,
 * which registers the name with SOUND_EVENTS and defers building the SoundEvent until registration
 * runs. The string, not the field name, is the registry path, so a sound's id reads
 * devilfruits:<path>, for instance devilfruits:ope_ope_no_mi.shambles. Callers play a sound
 * through get() on its field, which works only after the register has been attached to the mod
 * event bus and filled.
 */
package fr.telberio.devilfruits.common.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundEventsRegistry {
	
	/**
	 * Must stay above every field. Java runs static initializers top to bottom, and the fields
	 * reach this register through create, a method call the compiler allows before a later
	 * declaration. Moved lower, it would still be null and the first create call would throw a
	 * NullPointerException.
	 */
	public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "devilfruits");
	
	//Ope Ope Devil Fruit
	
	public static final RegistryObject<SoundEvent> SHAMBLES = create("ope_ope_no_mi.shambles");
	public static final RegistryObject<SoundEvent> SHAMBLES_VALID_TARGET = create("ope_ope_no_mi.shambles_valid_target");
	public static final RegistryObject<SoundEvent> SHAMBLES_INVALID_TARGET = create("ope_ope_no_mi.shambles_invalid_target");
	public static final RegistryObject<SoundEvent> ROOM_CREATION = create("ope_ope_no_mi.room.creation");
	public static final RegistryObject<SoundEvent> ROOM_DELETION = create("ope_ope_no_mi.room.deletion");
	public static final RegistryObject<SoundEvent> INJECTION_SHOT = create("ope_ope_no_mi.injection_shot");
	public static final RegistryObject<SoundEvent> GAMMA_KNIFE = create("ope_ope_no_mi.gamma_knife");
	public static final RegistryObject<SoundEvent> HEART_BEAT = create("ope_ope_no_mi.heart_beat");
	public static final RegistryObject<SoundEvent> HEART_EXTRACTION = create("ope_ope_no_mi.heart_extraction");
	
	//Inu Inu Devil Fruit
	
	public static final RegistryObject<SoundEvent> WOLF_HOWL = create("inu_inu_no_mi.wolf_howl");
	
	//Ryu Ryu Devil Fruit
	
	public static final RegistryObject<SoundEvent> HELICERATOPS_ROTATION = create("ryu_ryu_no_mi.heliceratops_rotation");
	
	//Zo Zo Devil Fruit
	
	public static final RegistryObject<SoundEvent> ELEPHANT_TRUNK_FILLING = create("zo_zo_no_mi.elephant_trunk_filling");
	public static final RegistryObject<SoundEvent> ELEPHANT_TRUNK_SHOOTING = create("zo_zo_no_mi.elephant_trunk_shooting");
	
	//Generic
	
	public static final RegistryObject<SoundEvent> DASH = create("generic.dash");
	/**
	 * A sound, distinct from the effect with the same field name in MobEffectsRegistry; the two
	 * live in different registries, so the ids do not clash.
	 */
	public static final RegistryObject<SoundEvent> ELECTRIFIED = create("generic.electrified");
	public static final RegistryObject<SoundEvent> BUBBLY_CORAL_ACTIVATION = create("generic.bubbly_coral.activation");
	
	//Pika Pika Devil Fruit
	
	public static final RegistryObject<SoundEvent> LIGHT_BEAM = create("pika_pika_no_mi.light_beam");
	public static final RegistryObject<SoundEvent> BLINDING_LIGHT = create("pika_pika_no_mi.blinding_light");
	public static final RegistryObject<SoundEvent> LIGHT_SHIFT = create("pika_pika_no_mi.light_shift");
	public static final RegistryObject<SoundEvent> LIGHT_JEWEL = create("pika_pika_no_mi.light_jewel");
	public static final RegistryObject<SoundEvent> PHASE_THROUGH_LIGHT = create("pika_pika_no_mi.phase_through_light");
	
	//Goro Goro Devil Fruit
	
	public static final RegistryObject<SoundEvent> PHASE_THROUGH_LIGHTNING = create("goro_goro_no_mi.phase_through_lightning");
	public static final RegistryObject<SoundEvent> STATIC_STEP_START = create("goro_goro_no_mi.static_step.start");
	public static final RegistryObject<SoundEvent> STATIC_STEP_END = create("goro_goro_no_mi.static_step.end");
	public static final RegistryObject<SoundEvent> ELECTRIC_BURST = create("goro_goro_no_mi.electric_burst");
	public static final RegistryObject<SoundEvent> EL_THOR = create("goro_goro_no_mi.el_thor");
	
	//Mera Mera Devil Fruit
	
	public static final RegistryObject<SoundEvent> FIRE_BULLET = create("mera_mera_no_mi.fire_bullet");
	
	//Gomu Gomu Devil Fruit
	
	public static final RegistryObject<SoundEvent> GATLING_BLOW = create("gomu_gomu_no_mi.gatling_blow");
	public static final RegistryObject<SoundEvent> GEAR2_ACTIVATION = create("gomu_gomu_no_mi.gear2.activation");
	public static final RegistryObject<SoundEvent> GEAR2_GATLING_BLOW = create("gomu_gomu_no_mi.gear2.gatling_blow");
	public static final RegistryObject<SoundEvent> GEAR2_WHISTLE = create("gomu_gomu_no_mi.gear2.whistle");
	public static final RegistryObject<SoundEvent> RUBBER_STRETCH = create("gomu_gomu_no_mi.rubber_stretch");
	public static final RegistryObject<SoundEvent> GEAR3_INFLATE = create("gomu_gomu_no_mi.gear3.inflate");
	public static final RegistryObject<SoundEvent> GEAR3_BOING = create("gomu_gomu_no_mi.gear3.boing");
	public static final RegistryObject<SoundEvent> GEAR4_ACTIVATION = create("gomu_gomu_no_mi.gear4.activation");
	public static final RegistryObject<SoundEvent> GEAR4_BOING = create("gomu_gomu_no_mi.gear4.boing");
	public static final RegistryObject<SoundEvent> GEAR4_CREAKING = create("gomu_gomu_no_mi.gear4.creaking");
	public static final RegistryObject<SoundEvent> GEAR4_PUSH = create("gomu_gomu_no_mi.gear4.push");
	public static final RegistryObject<SoundEvent> GEAR4_SHOCKWAVE = create("gomu_gomu_no_mi.gear4.shockwave");
	public static final RegistryObject<SoundEvent> GEAR5_ACTIVATION = create("gomu_gomu_no_mi.gear5.activation");
	public static final RegistryObject<SoundEvent> GEAR5_DEACTIVATION = create("gomu_gomu_no_mi.gear5.deactivation");
	public static final RegistryObject<SoundEvent> GEAR5_DRUMS = create("gomu_gomu_no_mi.gear5.drums");
	
	/**
	 * Registers nameIn with SOUND_EVENTS and returns the handle. DeferredRegister rejects a name
	 * that is already registered, so each string passed here must be unique.
	 */
	private static RegistryObject<SoundEvent> create(String nameIn) {
		// The lambda captures nameIn and builds the location only when the supplier runs. The path
		// must stay lowercase and use only characters a resource location accepts, or constructing
		// it throws.
		return SOUND_EVENTS.register(nameIn, () -> SoundEvent.m_262824_(new ResourceLocation("devilfruits", nameIn)));
	}
	
}
