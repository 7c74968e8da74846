// Replacement for Haki Rise's own loading, written for the devilfruits bridges: when the host reports haki_rise loaded, registers its effects and gives living entities their HakiData.
package fr.telberio.haki_rise.common.events;

import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.haki_rise.common.registries.MobEffectsRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does nothing unless ModList reports "haki_rise" loaded (the example host's --haki-rise option).
 */
public class HakiRiseLoadingEvents
{
    private static boolean isHakiRiseLoaded()
    {
        return ModList.get().isLoaded("haki_rise");
    }

    @Mod.EventBusSubscriber(modid = "haki_rise", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModLoadingEvents
    {
        @SubscribeEvent
        public static void onRegisterEvent(RegisterEvent eventIn)
        {
            if (isHakiRiseLoaded())
            {
                MobEffectsRegistry.onRegisterEvent(eventIn);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "haki_rise", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeLoadingEvents
    {
        /**
         * Every living entity carries haki data under haki_rise:haki_data.
         */
        @SubscribeEvent
        public static void onAttachCapabilitiesToEntitiesEvent(AttachCapabilitiesEvent<Entity> eventIn)
        {
            if (isHakiRiseLoaded() && eventIn.getObject() instanceof LivingEntity)
            {
                eventIn.addCapability(new ResourceLocation("haki_rise", "haki_data"), new HakiDataProvider());
            }
        }
    }
}
