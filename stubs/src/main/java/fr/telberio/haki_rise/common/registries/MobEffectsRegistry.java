// Replacement for Haki Rise's MobEffectsRegistry, written from the devilfruits bridges' calls: the OVERSTRAINED effect that stops haki use.
package fr.telberio.haki_rise.common.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Haki Rise's effects, registered by HakiRiseLoadingEvents only when Haki Rise is reported
 * loaded; get() fails otherwise, as for any unregistered entry.
 */
public class MobEffectsRegistry
{
    /**
     * While it lasts, its bearer cannot use haki.
     */
    public static final RegistryObject<MobEffect> OVERSTRAINED = RegistryObject.create(new ResourceLocation("haki_rise", "overstrained"), ForgeRegistries.MOB_EFFECTS);

    /**
     * Registers the effects when eventIn is the mob effect registry's event.
     */
    public static void onRegisterEvent(RegisterEvent eventIn)
    {
        eventIn.register(ForgeRegistries.MOB_EFFECTS.getRegistryKey(), OVERSTRAINED.getId(), () -> new MobEffect(MobEffectCategory.HARMFUL, 0x8B0000)
        {
        });
    }
}
