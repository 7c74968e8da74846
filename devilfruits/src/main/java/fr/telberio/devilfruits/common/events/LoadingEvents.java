/*
 * Hooks the mod into the loader's two event buses at startup. ModLoadingEvents listens on the mod
 * bus: it adds client-side item model and language providers during data generation, re-sorts the
 * fruit enum when a config loads, queues the registration of the ability classes in common setup
 * and then registers network messages, and supplies default attributes for the mod's entity types.
 * Active abilities are registered with their ability item, while effect and trigger abilities are
 * registered by class alone. ForgeLoadingEvents listens on the game bus, where it registers
 * commands and attaches the devil fruits data capability to entities that may hold abilities. The
 * handlers share no state, so their order comes only from the loader's own event sequence.
 */
package fr.telberio.devilfruits.common.events;

import fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi.AbsoluteExplosion;
import fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi.ExplosiveBlow;
import fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi.ExplosiveSpit;
import fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi.ExplosiveThrust;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Axe;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gatling;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Pistol;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.Charge;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ElThor;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ElectricBurst;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ElectricDischarge;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.HeavyThunder;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningBeast;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.StaticStep;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ThunderGod;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ThunderWelcome;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.FrostWalk;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceAge;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceCreation;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceGloves;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceSpikes;
import fr.telberio.devilfruits.common.abilities.active_abilities.inu_inu_no_mi_wolf.HybridWolfTransformation;
import fr.telberio.devilfruits.common.abilities.active_abilities.inu_inu_no_mi_wolf.WolfTransformation;
import fr.telberio.devilfruits.common.abilities.active_abilities.kilo_kilo_no_mi.WeightManipulationDecrement;
import fr.telberio.devilfruits.common.abilities.active_abilities.kilo_kilo_no_mi.WeightManipulationIncrement;
import fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi.DiamondCoating;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.BlazeRings;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireBall;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireControl;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireFist;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireGun;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FirePropulsion;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FlameEmperor;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FlameLance;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.CounterShock;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Curtain;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.GammaKnife;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.InjectionShot;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Mes;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Room;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Scan;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Shambles;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Sterben;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Takt;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.HeavenlyIllumination;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightBeam;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightBlow;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightShift;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightSword;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightTravel;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.SacredJewels;
import fr.telberio.devilfruits.common.abilities.active_abilities.ryu_ryu_no_mi_triceratops.HybridTriceratopsTransformation;
import fr.telberio.devilfruits.common.abilities.active_abilities.ryu_ryu_no_mi_triceratops.TriceratopsTransformation;
import fr.telberio.devilfruits.common.abilities.active_abilities.suke_suke_no_mi.Invisibility;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.Bluebird;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixBrand;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixTouch;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixTransformation;
import fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi.Warp;
import fr.telberio.devilfruits.common.abilities.active_abilities.zo_zo_no_mi_elephant.ElephantTransformation;
import fr.telberio.devilfruits.common.abilities.active_abilities.zo_zo_no_mi_elephant.HybridElephantTransformation;
import fr.telberio.devilfruits.common.abilities.effect_abilities.bomu_bomu_no_mi.BomuBomuNoMiPassive;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.BoundmanFlight;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.LightningBodyEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.LightningIntangibilityEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.hie_hie_no_mi.IceIntangibilityEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.inu_inu_no_mi_wolf.CanineSenseOfSmell;
import fr.telberio.devilfruits.common.abilities.effect_abilities.kilo_kilo_no_mi.KiloKiloNoMiPassive;
import fr.telberio.devilfruits.common.abilities.effect_abilities.kira_kira_no_mi.DiamondCoatingHeavyEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.kira_kira_no_mi.DiamondCoatingPassive;
import fr.telberio.devilfruits.common.abilities.effect_abilities.mera_mera_no_mi.FireBodyEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.mera_mera_no_mi.FireIntangibilityEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.mera_mera_no_mi.FirePropulsionEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ope_ope_no_mi.CurtainProtection;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ope_ope_no_mi.OpeOpeNoMiPassive;
import fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi.LightIntangibilityEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi.LightStationaryFlight;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.HeliceratopsEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.HybridTriceratopsDinosaurSkin;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.HybridTriceratopsHeavyEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.TriceratopsChargingHorns;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.TriceratopsDinosaurSkin;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.TriceratopsHeavyEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixRegenerationEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixSecondChanceEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.zo_zo_no_mi_elephant.ElephantChargingTusks;
import fr.telberio.devilfruits.common.abilities.effect_abilities.zo_zo_no_mi_elephant.ElephantHeavyEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.zo_zo_no_mi_elephant.ElephantMomentumEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.zo_zo_no_mi_elephant.HybridElephantHeavyEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfBite;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfPredatorLeap;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfUppercut;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.WolfCanineDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.WolfPackHowl;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HeliceratopsTriggerControl;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HybridTriceratopsGroundSlam;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HybridTriceratopsImpalation;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.TriceratopsHeadbutt;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.TriceratopsHeliDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.KickBarrage;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixCrash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixFlyingDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixFlyingFormSwitch;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixKickCrash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixTakeOff;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantGroundStomp;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.HybridElephantBellySlam;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.data_providers.DevilFruitsEnglishLanguageProvider;
import fr.telberio.devilfruits.common.data_providers.DevilFruitsFrenchLanguageProvider;
import fr.telberio.devilfruits.common.data_providers.DevilFruitsItemModelProvider;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.entities.misc.HeartEntity;
import fr.telberio.devilfruits.common.entities.misc.RottenHeartEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.server.commands.DevilFruitsCommands;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Has no members of its own and only groups the two subscriber classes. The annotation on each
 * nested class decides which bus its static handlers are found on.
 */
public final class LoadingEvents
{
	/**
	 * Bound to the mod bus, because data gathering, config loading, common setup and attribute
	 * creation are all fired there. A handler for a game-bus event placed in this class would
	 * never be called.
	 */
	@Mod.EventBusSubscriber(modid = "devilfruits", bus = Mod.EventBusSubscriber.Bus.MOD)
	public class ModLoadingEvents
	{
		/**
		 * Runs only during a data generation launch, not in normal play. Each provider is added
		 * with eventIn.includeClient() as its flag, so it runs only when client data is requested.
		 * Item models and lang files are client resources, so a server-only data run skips all
		 * three.
		 */
		@SubscribeEvent
		public static void onGatherDataEvent(GatherDataEvent eventIn)
		{
			// The same generator supplies the pack output for every provider, so all generated
			// files land in one output tree.
			DataGenerator generator = eventIn.getGenerator();

			// The existing file helper lets the model provider check that the textures and parent
			// models it references exist, and it looks those files up under the "devilfruits"
			// namespace.
			generator.addProvider(eventIn.includeClient(),
					new DevilFruitsItemModelProvider(generator.getPackOutput(), "devilfruits", eventIn.getExistingFileHelper()));
			// Writes the en_us language file for the "devilfruits" namespace. The locale string
			// must match the file the game looks up, so a typo here produces a lang file that is
			// never loaded.
			generator.addProvider(eventIn.includeClient(),
					new DevilFruitsEnglishLanguageProvider(generator.getPackOutput(), "devilfruits", "en_us"));
			// Same as the English provider, but for the fr_fr locale. Every translation key added
			// in one provider should be added to the other as well, or French players will see raw
			// keys.
			generator.addProvider(eventIn.includeClient(),
					new DevilFruitsFrenchLanguageProvider(generator.getPackOutput(), "devilfruits", "fr_fr"));
		}

		/**
		 * Fires on each ModConfigEvent.Loading the mod receives, which means the sort can run more
		 * than once at startup. The handler does nothing else, so sortSortedValues has to be safe
		 * to repeat.
		 */
		@SubscribeEvent
		public static void onModConfigLoadingEvent(ModConfigEvent.Loading eventIn)
		{
			// The sorted order is rebuilt after a config has been read, so anything that reads the
			// enum's sorted values before this event sees the order as it was before the sort.
			DevilFruit.DevilFruitEnum.sortSortedValues();
		}

		/**
		 * Common setup runs after the registries have been filled, so the ItemsRegistry lookups
		 * below can resolve here. The same lookups would fail in an earlier loading stage, because
		 * the entries would not exist yet.
		 */
		@SubscribeEvent
		public static void onFMLCommonSetupEvent(FMLCommonSetupEvent eventIn)
		{
			// Forge may dispatch common setup handlers for different mods in parallel. enqueueWork
			// defers the lambda to the main thread, so the static ability tables are filled
			// without racing other mods. The queued work runs after this handler returns, not at
			// this call.
			eventIn.enqueueWork(() ->
			{
				// Each active ability is registered as its class plus the item taken from its
				// ItemsRegistry entry. get() throws if the entry was never registered, so a new
				// active ability needs both its ability class and a matching registry entry. Calls
				// are grouped by the fruit package the classes come from.
				AbstractActiveAbility.registerActiveAbility(WeightManipulationIncrement.class,
						ItemsRegistry.WEIGHT_MANIPULATION_INCREMENT.get());
				AbstractActiveAbility.registerActiveAbility(WeightManipulationDecrement.class,
						ItemsRegistry.WEIGHT_MANIPULATION_DECREMENT.get());
				// Effect abilities take only their class and no item. This one belongs to the
				// kilo_kilo_no_mi effect package and closes that group.
				AbstractEffectAbility.registerAbilityEffect(KiloKiloNoMiPassive.class);

				// The bomu_bomu_no_mi group: four active abilities, each paired with its item,
				// followed by one passive effect.
				AbstractActiveAbility.registerActiveAbility(AbsoluteExplosion.class,
						ItemsRegistry.ABSOLUTE_EXPLOSION.get());
				AbstractActiveAbility.registerActiveAbility(ExplosiveBlow.class,
						ItemsRegistry.EXPLOSIVE_BLOW.get());
				AbstractActiveAbility.registerActiveAbility(ExplosiveSpit.class,
						ItemsRegistry.EXPLOSIVE_SPIT.get());
				AbstractActiveAbility.registerActiveAbility(ExplosiveThrust.class,
						ItemsRegistry.EXPLOSIVE_THRUST.get());
				// Registered after its group's active abilities, like the other passives. The code
				// does not show that this order is needed; it only keeps the groups readable.
				AbstractEffectAbility.registerAbilityEffect(BomuBomuNoMiPassive.class);

				// The ope_ope_no_mi group has the most active abilities here. Each registry
				// constant follows the class name in upper snake case, such as GammaKnife and
				// GAMMA_KNIFE, which is the pattern to keep when adding one.
				AbstractActiveAbility.registerActiveAbility(Room.class,
						ItemsRegistry.ROOM.get());
				AbstractActiveAbility.registerActiveAbility(Shambles.class,
						ItemsRegistry.SHAMBLES.get());
				AbstractActiveAbility.registerActiveAbility(CounterShock.class,
						ItemsRegistry.COUNTER_SHOCK.get());
				AbstractActiveAbility.registerActiveAbility(Curtain.class,
						ItemsRegistry.CURTAIN.get());
				AbstractActiveAbility.registerActiveAbility(GammaKnife.class,
						ItemsRegistry.GAMMA_KNIFE.get());
				AbstractActiveAbility.registerActiveAbility(InjectionShot.class,
						ItemsRegistry.INJECTION_SHOT.get());
				AbstractActiveAbility.registerActiveAbility(Mes.class,
						ItemsRegistry.MES.get());
				AbstractActiveAbility.registerActiveAbility(Scan.class,
						ItemsRegistry.SCAN.get());
				AbstractActiveAbility.registerActiveAbility(Sterben.class,
						ItemsRegistry.STERBEN.get());
				AbstractActiveAbility.registerActiveAbility(Takt.class,
						ItemsRegistry.TAKT.get());
				// The ope_ope_no_mi passive effect.
				AbstractEffectAbility.registerAbilityEffect(OpeOpeNoMiPassive.class);
				// CurtainProtection is registered as a separate effect class apart from the
				// Curtain active ability, so the two are two distinct registrations.
				AbstractEffectAbility.registerAbilityEffect(CurtainProtection.class);

				// The kira_kira_no_mi group: one active ability followed by two effect classes.
				AbstractActiveAbility.registerActiveAbility(DiamondCoating.class,
						ItemsRegistry.DIAMOND_COATING.get());
				AbstractEffectAbility.registerAbilityEffect(DiamondCoatingPassive.class);
				AbstractEffectAbility.registerAbilityEffect(DiamondCoatingHeavyEffect.class);

				// suke_suke_no_mi has a single active ability and no effect or trigger classes in
				// this list.
				AbstractActiveAbility.registerActiveAbility(Invisibility.class,
						ItemsRegistry.INVISIBILITY.get());

				// The inu_inu_no_mi_wolf group registers both the hybrid and the full
				// transformation as active abilities. A shared smell effect and five trigger
				// abilities follow.
				AbstractActiveAbility.registerActiveAbility(HybridWolfTransformation.class,
						ItemsRegistry.HYBRID_WOLF_TRANSFORMATION.get());
				AbstractActiveAbility.registerActiveAbility(WolfTransformation.class,
						ItemsRegistry.WOLF_TRANSFORMATION.get());
				AbstractEffectAbility.registerAbilityEffect(CanineSenseOfSmell.class);

				// Trigger abilities, like effect abilities, are registered by class alone through
				// AbstractTriggerAbility. No item is looked up, so no ItemsRegistry entry is
				// needed for them.
				AbstractTriggerAbility.registerTriggerAbility(HybridWolfUppercut.class);
				AbstractTriggerAbility.registerTriggerAbility(HybridWolfBite.class);
				AbstractTriggerAbility.registerTriggerAbility(HybridWolfPredatorLeap.class);
				AbstractTriggerAbility.registerTriggerAbility(WolfPackHowl.class);
				AbstractTriggerAbility.registerTriggerAbility(WolfCanineDash.class);

				// The ryu_ryu_no_mi_triceratops group: two transformations, five triggers, then
				// six effects. The full and hybrid forms have separate skin and heavy effect
				// classes.
				AbstractActiveAbility.registerActiveAbility(TriceratopsTransformation.class,
						ItemsRegistry.TRICERATOPS_TRANSFORMATION.get());
				AbstractActiveAbility.registerActiveAbility(HybridTriceratopsTransformation.class,
						ItemsRegistry.HYBRID_TRICERATOPS_TRANSFORMATION.get());

				// The Heliceratops control is registered as a trigger, and its matching effect is
				// registered separately below. Each one needs its own call.
				AbstractTriggerAbility.registerTriggerAbility(HybridTriceratopsImpalation.class);
				AbstractTriggerAbility.registerTriggerAbility(HybridTriceratopsGroundSlam.class);
				AbstractTriggerAbility.registerTriggerAbility(HeliceratopsTriggerControl.class);
				AbstractTriggerAbility.registerTriggerAbility(TriceratopsHeadbutt.class);
				AbstractTriggerAbility.registerTriggerAbility(TriceratopsHeliDash.class);

				// Effects for both triceratops forms are listed together, whichever form they
				// belong to.
				AbstractEffectAbility.registerAbilityEffect(HeliceratopsEffect.class);
				AbstractEffectAbility.registerAbilityEffect(HybridTriceratopsDinosaurSkin.class);
				AbstractEffectAbility.registerAbilityEffect(HybridTriceratopsHeavyEffect.class);
				AbstractEffectAbility.registerAbilityEffect(TriceratopsDinosaurSkin.class);
				AbstractEffectAbility.registerAbilityEffect(TriceratopsHeavyEffect.class);
				AbstractEffectAbility.registerAbilityEffect(TriceratopsChargingHorns.class);

				// The zo_zo_no_mi_elephant group has the same layout as the triceratops group: two
				// transformations, then triggers, then effects.
				AbstractActiveAbility.registerActiveAbility(ElephantTransformation.class,
						ItemsRegistry.ELEPHANT_TRANSFORMATION.get());
				AbstractActiveAbility.registerActiveAbility(HybridElephantTransformation.class,
						ItemsRegistry.HYBRID_ELEPHANT_TRANSFORMATION.get());

				// Elephant triggers. HybridElephantBellySlam is the only hybrid-specific trigger
				// in this group.
				AbstractTriggerAbility.registerTriggerAbility(ElephantTrunk.class);
				AbstractTriggerAbility.registerTriggerAbility(ElephantGroundStomp.class);
				AbstractTriggerAbility.registerTriggerAbility(HybridElephantBellySlam.class);

				// Elephant effects. Both the full and the hybrid form have their own heavy effect
				// class.
				AbstractEffectAbility.registerAbilityEffect(ElephantHeavyEffect.class);
				AbstractEffectAbility.registerAbilityEffect(ElephantChargingTusks.class);
				AbstractEffectAbility.registerAbilityEffect(ElephantMomentumEffect.class);
				AbstractEffectAbility.registerAbilityEffect(HybridElephantHeavyEffect.class);

				// The tori_tori_no_mi_phoenix group: five active abilities, four effects and six
				// triggers, registered in that order.
				AbstractActiveAbility.registerActiveAbility(PhoenixTransformation.class,
						ItemsRegistry.PHOENIX_TRANSFORMATION.get());
				AbstractActiveAbility.registerActiveAbility(PhoenixInstinct.class,
						ItemsRegistry.PHOENIX_INSTINCT.get());
				AbstractActiveAbility.registerActiveAbility(Bluebird.class,
						ItemsRegistry.BLUEBIRD.get());
				AbstractActiveAbility.registerActiveAbility(PhoenixBrand.class,
						ItemsRegistry.PHOENIX_BRAND.get());
				AbstractActiveAbility.registerActiveAbility(PhoenixTouch.class,
						ItemsRegistry.PHOENIX_TOUCH.get());

				// The flight effects for the transformation and for PhoenixInstinct are separate
				// classes, and each must be registered on its own.
				AbstractEffectAbility.registerAbilityEffect(PhoenixFlightEffect.class);
				AbstractEffectAbility.registerAbilityEffect(PhoenixInstinctFlightEffect.class);
				AbstractEffectAbility.registerAbilityEffect(PhoenixRegenerationEffect.class);
				AbstractEffectAbility.registerAbilityEffect(PhoenixSecondChanceEffect.class);

				// Phoenix triggers. KickBarrage keeps its name as it stands; it has no Phoenix
				// prefix.
				AbstractTriggerAbility.registerTriggerAbility(PhoenixTakeOff.class);
				AbstractTriggerAbility.registerTriggerAbility(PhoenixFlyingDash.class);
				AbstractTriggerAbility.registerTriggerAbility(KickBarrage.class);
				AbstractTriggerAbility.registerTriggerAbility(PhoenixFlyingFormSwitch.class);
				AbstractTriggerAbility.registerTriggerAbility(PhoenixCrash.class);
				AbstractTriggerAbility.registerTriggerAbility(PhoenixKickCrash.class);

				// The pika_pika_no_mi group starts with its intangibility nullifier. The mera,
				// goro and hie groups each also register their own nullifier class alongside an
				// intangibility effect class.
				AbstractActiveAbility.registerActiveAbility(LightIntangibilityNullifier.class,
						ItemsRegistry.LIGHT_INTANGIBILITY_NULLIFIER.get());
				AbstractActiveAbility.registerActiveAbility(HeavenlyIllumination.class,
						ItemsRegistry.HEAVENLY_ILLUMINATION.get());
				AbstractActiveAbility.registerActiveAbility(LightBeam.class,
						ItemsRegistry.LIGHT_BEAM.get());
				AbstractActiveAbility.registerActiveAbility(LightBlow.class,
						ItemsRegistry.LIGHT_BLOW.get());
				AbstractActiveAbility.registerActiveAbility(LightForm.class,
						ItemsRegistry.LIGHT_FORM.get());
				AbstractActiveAbility.registerActiveAbility(LightShift.class,
						ItemsRegistry.LIGHT_SHIFT.get());
				AbstractActiveAbility.registerActiveAbility(LightSword.class,
						ItemsRegistry.LIGHT_SWORD.get());
				AbstractActiveAbility.registerActiveAbility(LightTravel.class,
						ItemsRegistry.LIGHT_TRAVEL.get());
				AbstractActiveAbility.registerActiveAbility(SacredJewels.class,
						ItemsRegistry.SACRED_JEWELS.get());
				// The pika_pika_no_mi effects: the intangibility effect and the stationary flight
				// effect.
				AbstractEffectAbility.registerAbilityEffect(LightIntangibilityEffect.class);
				AbstractEffectAbility.registerAbilityEffect(LightStationaryFlight.class);

				// The goro_goro_no_mi group has more active abilities than any other group in this
				// list, and its three effects follow after them.
				AbstractActiveAbility.registerActiveAbility(LightningIntangibilityNullifier.class,
						ItemsRegistry.LIGHTNING_INTANGIBILITY_NULLIFIER.get());
				AbstractActiveAbility.registerActiveAbility(StaticStep.class,
						ItemsRegistry.STATIC_STEP.get());
				AbstractActiveAbility.registerActiveAbility(ElectricDischarge.class,
						ItemsRegistry.ELECTRIC_DISCHARGE.get());
				AbstractActiveAbility.registerActiveAbility(LightningBeast.class,
						ItemsRegistry.LIGHTNING_BEAST.get());
				AbstractActiveAbility.registerActiveAbility(LightningForm.class,
						ItemsRegistry.LIGHTNING_FORM.get());
				AbstractActiveAbility.registerActiveAbility(ThunderGod.class,
						ItemsRegistry.THUNDER_GOD.get());
				AbstractActiveAbility.registerActiveAbility(ThunderWelcome.class,
						ItemsRegistry.THUNDER_WELCOME.get());
				AbstractActiveAbility.registerActiveAbility(HeavyThunder.class,
						ItemsRegistry.HEAVY_THUNDER.get());
				AbstractActiveAbility.registerActiveAbility(ElectricBurst.class,
						ItemsRegistry.ELECTRIC_BURST.get());

				// These two are registered after the blank line but belong to the same
				// goro_goro_no_mi group as the calls above.
				AbstractActiveAbility.registerActiveAbility(ElThor.class,
						ItemsRegistry.EL_THOR.get());
				AbstractActiveAbility.registerActiveAbility(Charge.class,
						ItemsRegistry.CHARGE.get());

				// Goro effects: intangibility, the lightning body effect and the accumulated
				// charges effect.
				AbstractEffectAbility.registerAbilityEffect(LightningIntangibilityEffect.class);
				AbstractEffectAbility.registerAbilityEffect(LightningBodyEffect.class);
				AbstractEffectAbility.registerAbilityEffect(AccumulatedChargesEffect.class);

				// The mera_mera_no_mi group: ten active abilities in alphabetical order, followed
				// by three effects.
				AbstractActiveAbility.registerActiveAbility(BlazeRings.class,
						ItemsRegistry.BLAZE_RINGS.get());
				AbstractActiveAbility.registerActiveAbility(FireBall.class,
						ItemsRegistry.FIRE_BALL.get());
				AbstractActiveAbility.registerActiveAbility(FireControl.class,
						ItemsRegistry.FIRE_CONTROL.get());
				AbstractActiveAbility.registerActiveAbility(FireFist.class,
						ItemsRegistry.FIRE_FIST.get());
				AbstractActiveAbility.registerActiveAbility(FireForm.class,
						ItemsRegistry.FIRE_FORM.get());
				AbstractActiveAbility.registerActiveAbility(FireGun.class,
						ItemsRegistry.FIRE_GUN.get());
				AbstractActiveAbility.registerActiveAbility(FireIntangibilityNullifier.class,
						ItemsRegistry.FIRE_INTANGIBILITY_NULLIFIER.get());
				AbstractActiveAbility.registerActiveAbility(FirePropulsion.class,
						ItemsRegistry.FIRE_PROPULSION.get());
				AbstractActiveAbility.registerActiveAbility(FlameEmperor.class,
						ItemsRegistry.FLAME_EMPEROR.get());
				AbstractActiveAbility.registerActiveAbility(FlameLance.class,
						ItemsRegistry.FLAME_LANCE.get());

				// FirePropulsionEffect is registered as an effect apart from the FirePropulsion
				// active ability, following the same pattern as CurtainProtection.
				AbstractEffectAbility.registerAbilityEffect(FireIntangibilityEffect.class);
				AbstractEffectAbility.registerAbilityEffect(FirePropulsionEffect.class);
				AbstractEffectAbility.registerAbilityEffect(FireBodyEffect.class);

				// The hie_hie_no_mi group: seven active abilities in alphabetical order, then one
				// intangibility effect.
				AbstractActiveAbility.registerActiveAbility(FrostWalk.class,
						ItemsRegistry.FROST_WALK.get());
				AbstractActiveAbility.registerActiveAbility(IceAge.class,
						ItemsRegistry.ICE_AGE.get());
				AbstractActiveAbility.registerActiveAbility(IceCreation.class,
						ItemsRegistry.ICE_CREATION.get());
				AbstractActiveAbility.registerActiveAbility(IceForm.class,
						ItemsRegistry.ICE_FORM.get());
				AbstractActiveAbility.registerActiveAbility(IceGloves.class,
						ItemsRegistry.ICE_GLOVES.get());
				AbstractActiveAbility.registerActiveAbility(IceIntangibilityNullifier.class,
						ItemsRegistry.ICE_INTANGIBILITY_NULLIFIER.get());
				AbstractActiveAbility.registerActiveAbility(IceSpikes.class,
						ItemsRegistry.ICE_SPIKES.get());

				// The only effect class in the hie group.
				AbstractEffectAbility.registerAbilityEffect(IceIntangibilityEffect.class);

				// The gomu_gomu_no_mi group is written one call per line but follows the same
				// class-plus-item pattern as the other groups.
				AbstractActiveAbility.registerActiveAbility(Gear2.class, ItemsRegistry.GEAR2.get());
				AbstractActiveAbility.registerActiveAbility(Pistol.class, ItemsRegistry.PISTOL.get());
				AbstractActiveAbility.registerActiveAbility(Axe.class, ItemsRegistry.AXE.get());
				AbstractActiveAbility.registerActiveAbility(Gatling.class, ItemsRegistry.GATLING.get());

				// The gomu_gomu_no_mi effects.
				AbstractEffectAbility.registerAbilityEffect(RubberBody.class);
				AbstractEffectAbility.registerAbilityEffect(BoundmanFlight.class);

				// wapu_wapu_no_mi has one active ability, and it is the last registration in the
				// queued work.
				AbstractActiveAbility.registerActiveAbility(Warp.class, ItemsRegistry.WARP.get());
			});

			// Sits outside the enqueueWork lambda, so it runs straight away on the setup dispatch
			// thread, before the queued ability registrations. It does not depend on them having
			// happened.
			DevilFruitsNetwork.registerNetworkMessages();
		}

		/**
		 * Fired on the mod bus so that default attributes can be supplied for custom living entity
		 * types. A living entity type left out here has no attribute set and cannot be created.
		 * Every new living entity added to EntitiesRegistry needs a put here.
		 */
		@SubscribeEvent
		public static void onEntityAttributeCreationEvent(EntityAttributeCreationEvent eventIn)
		{
			// FrozenEntity, HeartEntity and RottenHeartEntity each supply their own attribute
			// supplier through createAttributes. m_22265_ turns that supplier into the value that
			// put expects.
			eventIn.put(EntitiesRegistry.FROZEN_ENTITY.get(), FrozenEntity.createAttributes().m_22265_());
			eventIn.put(EntitiesRegistry.HEART_ENTITY.get(), HeartEntity.createAttributes().m_22265_());
			eventIn.put(EntitiesRegistry.ROTTEN_HEART_ENTITY.get(), RottenHeartEntity.createAttributes().m_22265_());
			// RubberHuman is called through its own class name, while the entries below all go
			// through AbstractTransformationEntity.
			eventIn.put(EntitiesRegistry.RUBBER_HUMAN.get(), RubberHuman.m_21183_().m_22265_());
			// From here on, every transformation and form entity gets the same attributes from
			// AbstractTransformationEntity.m_21183_(). Changing one entity's defaults means giving
			// it its own supplier instead of this shared one.
			eventIn.put(EntitiesRegistry.HYBRID_WOLF.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.WOLF.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.TRICERATOPS.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.HYBRID_TRICERATOPS.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.ELEPHANT.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			// ALLOSAURUS gets attributes here even though no matching ability class is registered
			// in common setup. This list follows EntitiesRegistry, not the ability list.
			eventIn.put(EntitiesRegistry.ALLOSAURUS.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.HYBRID_ELEPHANT.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.PHOENIX.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.PHOENIX_INSTINCT.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.LIGHT_SPHERE.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.LIGHT_CLOUD.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.THUNDER_GOD.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			// BOUNDMAN, SNAKEMAN and TANKMAN also get the shared transformation attributes. Only
			// BoundmanFlight appears among the ability registrations above.
			eventIn.put(EntitiesRegistry.BOUNDMAN.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.SNAKEMAN.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
			eventIn.put(EntitiesRegistry.TANKMAN.get(),
					AbstractTransformationEntity.m_21183_().m_22265_());
		}
	}

	/**
	 * No bus is given, so this subscriber is bound to the default game event bus. That is where
	 * command registration and capability attachment are fired.
	 */
	@Mod.EventBusSubscriber(modid = "devilfruits")
	public class ForgeLoadingEvents
	{
		/**
		 * Fired each time the command dispatcher is rebuilt, such as on server start or a reload,
		 * so the registration has to be repeatable.
		 */
		@SubscribeEvent
		public static void onRegisterCommandsEvent(RegisterCommandsEvent eventIn)
		{
			// The dispatcher is passed straight through. All command trees are built in
			// DevilFruitsCommands.
			DevilFruitsCommands.registerCommands(eventIn.getDispatcher());
		}

		/**
		 * Called for every entity as it is constructed, on both the client and the server. Only
		 * entities that pass the ability check get the data provider, which keeps the capability
		 * off all other entities.
		 */
		@SubscribeEvent
		public static void onAttachCapabilitiesToEntitiesEvent(AttachCapabilitiesEvent<Entity> eventIn)
		{
			// The entity is still under construction during this event. Only cheap checks on it
			// are suitable here.
			Entity entity = eventIn.getObject();

			// AbilityHelper decides eligibility. An entity it rejects never has
			// DevilFruitsDataProvider.DEVIL_FRUITS_DATA, so callers must handle an empty
			// capability.
			if (AbilityHelper.canEntityPossessAbilities(entity))
			{
				// Skips the attach when the entity already exposes the capability. This keeps a
				// second provider from being added for the same data on an entity that already has
				// one.
				if (entity.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).isPresent() == false)
				{
					// The key "devilfruits:devil_fruits_data" must stay unique among the providers
					// attached to an entity. A fresh provider instance is created for each entity,
					// so entities never share data.
					eventIn.addCapability(new ResourceLocation("devilfruits", "devil_fruits_data"), new DevilFruitsDataProvider());
				}
			}
		}
	}
}
