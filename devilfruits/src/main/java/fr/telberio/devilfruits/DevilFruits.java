package fr.telberio.devilfruits;

import com.mojang.logging.LogUtils;

import fr.telberio.devilfruits.common.registries.ArgumentTypesRegistry;
import fr.telberio.devilfruits.common.registries.BlockEntityTypesRegistry;
import fr.telberio.devilfruits.common.registries.BlocksRegistry;
import fr.telberio.devilfruits.common.registries.CreativeTabsRegistry;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.GameEventsRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.LootModifierSerializersRegistry;
import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.PotionsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.devilfruits.server.config.ServerConfig;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

/**
 * Forge constructs this class once at load time, using MOD_ID to match the class to its mod entry.
 */
@Mod(DevilFruits.MOD_ID)
public class DevilFruits
{

    /**
     * Namespace for every registry name and event subscription of this mod; changing it renames
     * all registered content and detaches the subscriber classes.
     */
    public static final String MOD_ID = "devilfruits";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stays false until the constructor runs, so code reading it earlier always sees false. It is
     * written only once, from the mod list at load time.
     */
    public static boolean isHakiRiseLoaded = false;

    /**
     * Every deferred register must be attached to the mod event bus here, before registry events
     * fire. A register attached later never has its entries registered, and reading them then
     * fails.
     */
    public DevilFruits()
    {
        //Initialize GeckoLib
        GeckoLib.initialize();

        // Register the setup method for modloading
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Fires on the mod bus after registration finishes, so registered objects can be resolved
        // here.
        modEventBus.addListener(this::commonSetup);

        // Register the Deferred Register to the mod event bus so items get registered
        ItemsRegistry.ITEMS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so menu types get registered
        MenuTypesRegistry.MENU_TYPES.register(modEventBus);
        // Register the Deferred Register to the mod event bus so blocks get registered
        BlocksRegistry.BLOCKS.register(modEventBus);

        //Register Block Entity
        BlockEntityTypesRegistry.BLOCK_ENTITY_TYPES.register(modEventBus);

        // Register the Deferred Register to the mod event bus so entities get registered
        EntitiesRegistry.ENTITIES.register(modEventBus);
        // Register the Deferred Register to the mod event bus so mob effects get registered
        MobEffectsRegistry.MOB_EFFECTS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so potions get registered
        PotionsRegistry.POTIONS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so sound events get registered
        SoundEventsRegistry.SOUND_EVENTS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so command argument types get registered
        ArgumentTypesRegistry.COMMAND_ARGUMENT_TYPES.register(modEventBus);
        // Register the Deferred Register to the mod event bus so particles get registered
        ParticleTypesRegistry.PARTICLE_TYPES.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CreativeTabsRegistry.TABS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so loot modifier serializers get registered
        LootModifierSerializersRegistry.LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
        //Register any events GAMEEVENT
        modEventBus.addListener(GameEventsRegistry::onRegisterEvent);

        //Register the config file of the mod
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SERVER_CONFIG_SPEC);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);


        //Check if Haki Rise mod is loaded
        isHakiRiseLoaded = ModList.get().isLoaded("haki_rise");

    }


    // the logger.info will be write in latest.log
    private void commonSetup(final FMLCommonSetupEvent event)
    {
        LOGGER.info("Registering Network Messages...");
        LOGGER.info("Registering Network Messages Done");
    }


    // You can use EventBusSubscriber to automatically subscribe events on the contained class (this is subscribing to the MOD
    // Event bus for receiving Registry Events)
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent eventIn)
        {
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers eventIn) {
        }

        @SubscribeEvent
        public static void onEntityAttributeCreationEvent(EntityAttributeCreationEvent eventIn)
        {
        }
    }
}
