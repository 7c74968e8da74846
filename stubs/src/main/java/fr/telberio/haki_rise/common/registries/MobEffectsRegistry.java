// Replacement for Haki Rise's MobEffectsRegistry, written from the devilfruits bridges' calls: the OVERSTRAINED effect that stops haki use.
package fr.telberio.haki_rise.common.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Haki Rise's effects. The register is filled only when attached to a mod bus (i.e. when Haki
 * Rise itself is loaded).
 */
public class MobEffectsRegistry
{
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "haki_rise");

    /**
     * While it lasts, its bearer cannot use haki.
     */
    public static final RegistryObject<MobEffect> OVERSTRAINED = MOB_EFFECTS.register("overstrained", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x8B0000)
    {
    });
}
