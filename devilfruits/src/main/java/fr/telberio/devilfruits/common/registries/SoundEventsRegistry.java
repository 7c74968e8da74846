/*
 * Declares the mod's sound events under the devilfruits namespace through one Forge
 * DeferredRegister. Each public constant comes from one private helper that queues a supplier.
 * Because of that, the constants are handles that resolve to a SoundEvent only once Forge runs the
 * sound registry event, and calling get() on one before then throws.
 */
package fr.telberio.devilfruits.common.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundEventsRegistry {

    /**
     * This field must stay above every create call. Static fields initialize top to bottom, so if
     * it came later, create would run while it is still null and class initialization would fail.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "devilfruits");

    /**
     * Registers nameIn as the registry key and also uses it as the sound's location, so
     * create("generic.dash") yields devilfruits:generic.dash for both. The supplier runs only
     * during registration. Passing the same name twice to this register throws
     * IllegalArgumentException.
     */
    private static RegistryObject<SoundEvent> create(String nameIn)
    {
        return SOUND_EVENTS.register(nameIn, () -> SoundEvent.m_262824_(new ResourceLocation("devilfruits", nameIn)));
    }

    /**
     * Names are grouped by their first dotted segment. That prefix is part of the registered id,
     * so renaming a group changes every key in it and any lookup made by those ids.
     */
    public static final RegistryObject<SoundEvent>      SHAMBLES               = create("ope_ope_no_mi.shambles");
    public static final RegistryObject<SoundEvent>      SHAMBLES_VALID_TARGET  = create("ope_ope_no_mi.shambles_valid_target");
    public static final RegistryObject<SoundEvent>      SHAMBLES_INVALID_TARGET= create("ope_ope_no_mi.shambles_invalid_target");

    public static final RegistryObject<SoundEvent>   ROOM_CREATION              = create("ope_ope_no_mi.room.creation");
    public static final RegistryObject<SoundEvent>   ROOM_DELETION              = create("ope_ope_no_mi.room.deletion");

    public static final RegistryObject<SoundEvent>      INJECTION_SHOT          = create("ope_ope_no_mi.injection_shot");
    public static final RegistryObject<SoundEvent>      GAMMA_KNIFE          = create("ope_ope_no_mi.gamma_knife");

    public static final RegistryObject<SoundEvent>      HEART_BEAT             = create("ope_ope_no_mi.heart_beat");
    public static final RegistryObject<SoundEvent>      HEART_EXTRACTION       = create("ope_ope_no_mi.heart_extraction");

    public static final RegistryObject<SoundEvent>      WOLF_HOWL              = create("inu_inu_no_mi.wolf_howl");

    public static final RegistryObject<SoundEvent>      HELICERATOPS_ROTATION  = create("ryu_ryu_no_mi.heliceratops_rotation");

    public static final RegistryObject<SoundEvent>      ELEPHANT_TRUNK_FILLING  = create("zo_zo_no_mi.elephant_trunk_filling");
    public static final RegistryObject<SoundEvent>      ELEPHANT_TRUNK_SHOOTING = create("zo_zo_no_mi.elephant_trunk_shooting");

    /**
     * Sounds under the generic prefix are not tied to any one fruit group.
     */
    public static final RegistryObject<SoundEvent>      DASH                       = create("generic.dash");

    public static final RegistryObject<SoundEvent>      ELECTRIFIED                = create("generic.electrified");

    public static final RegistryObject<SoundEvent>      BUBBLY_CORAL_ACTIVATION    = create("generic.bubbly_coral.activation");

    public static final RegistryObject<SoundEvent>      LIGHT_BEAM                 = create("pika_pika_no_mi.light_beam");
    public static final RegistryObject<SoundEvent>      BLINDING_LIGHT             = create("pika_pika_no_mi.blinding_light");
    public static final RegistryObject<SoundEvent>      LIGHT_SHIFT                = create("pika_pika_no_mi.light_shift");
    public static final RegistryObject<SoundEvent>      LIGHT_JEWEL                = create("pika_pika_no_mi.light_jewel");

    /**
     * These two phase-through sounds sit together but use different prefixes, pika_pika_no_mi and
     * goro_goro_no_mi, so their keys differ before the shared suffix.
     */
    public static final RegistryObject<SoundEvent>      PHASE_THROUGH_LIGHT        = create("pika_pika_no_mi.phase_through_light");
    public static final RegistryObject<SoundEvent>      PHASE_THROUGH_LIGHTNING    = create("goro_goro_no_mi.phase_through_lightning");

    public static final RegistryObject<SoundEvent>      STATIC_STEP_START          = create("goro_goro_no_mi.static_step.start");
    public static final RegistryObject<SoundEvent>      STATIC_STEP_END            = create("goro_goro_no_mi.static_step.end");

    public static final RegistryObject<SoundEvent>      ELECTRIC_BURST             = create("goro_goro_no_mi.electric_burst");
    public static final RegistryObject<SoundEvent>      EL_THOR                    = create("goro_goro_no_mi.el_thor");

    public static final RegistryObject<SoundEvent>     FIRE_BULLET                 = create("mera_mera_no_mi.fire_bullet");

    public static final RegistryObject<SoundEvent>     GATLING_BLOW                = create("gomu_gomu_no_mi.gatling_blow");

    /**
     * Nested dots such as gear2.activation are allowed in resource paths and give a deeper
     * grouping within the same prefix.
     */
    public static final RegistryObject<SoundEvent>     GEAR2_ACTIVATION            = create("gomu_gomu_no_mi.gear2.activation");
    public static final RegistryObject<SoundEvent>     GEAR2_GATLING_BLOW          = create("gomu_gomu_no_mi.gear2.gatling_blow");
    public static final RegistryObject<SoundEvent>     GEAR2_WHISTLE               = create("gomu_gomu_no_mi.gear2.whistle");

    public static final RegistryObject<SoundEvent>     RUBBER_STRETCH              = create("gomu_gomu_no_mi.rubber_stretch");

    public static final RegistryObject<SoundEvent>     GEAR3_INFLATE               = create("gomu_gomu_no_mi.gear3.inflate");
    public static final RegistryObject<SoundEvent>     GEAR3_BOING                 = create("gomu_gomu_no_mi.gear3.boing");

    public static final RegistryObject<SoundEvent>     GEAR4_ACTIVATION            = create("gomu_gomu_no_mi.gear4.activation");
    public static final RegistryObject<SoundEvent>     GEAR4_BOING                 = create("gomu_gomu_no_mi.gear4.boing");
    public static final RegistryObject<SoundEvent>     GEAR4_CREAKING              = create("gomu_gomu_no_mi.gear4.creaking");
    public static final RegistryObject<SoundEvent>     GEAR4_PUSH                  = create("gomu_gomu_no_mi.gear4.push");
    public static final RegistryObject<SoundEvent>     GEAR4_SHOCKWAVE             = create("gomu_gomu_no_mi.gear4.shockwave");

    public static final RegistryObject<SoundEvent>     GEAR5_ACTIVATION            = create("gomu_gomu_no_mi.gear5.activation");
    public static final RegistryObject<SoundEvent>     GEAR5_DEACTIVATION          = create("gomu_gomu_no_mi.gear5.deactivation");
    public static final RegistryObject<SoundEvent>     GEAR5_DRUMS                 = create("gomu_gomu_no_mi.gear5.drums");

    /**
     * This is the last entry. A new sound can be added with another create call anywhere below
     * SOUND_EVENTS, and its name must be unique within this register.
     */
    public static final RegistryObject<SoundEvent>     WARP                        = create("wapu_wapu_no_mi.warp");
}
