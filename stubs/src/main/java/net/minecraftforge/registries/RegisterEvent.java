// Stand-in for Forge's RegisterEvent: posted on the mod bus once per registry; listeners add their entries to it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event
{
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKeyIn, ForgeRegistry<?> registryIn)
    {
        this.registryKey = registryKeyIn;
        this.registry = registryIn;
    }

    /**
     * The key of the registry being filled (the same instance as the matching Registries constant).
     */
    public ResourceKey<? extends Registry<?>> getRegistryKey()
    {
        return this.registryKey;
    }

    public IForgeRegistry<?> getForgeRegistry()
    {
        return this.registry;
    }

    /**
     * Registers a value when this event is for the given registry; does nothing otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKeyIn, ResourceLocation nameIn, Supplier<T> valueSupplierIn)
    {
        if (this.registryKey == registryKeyIn)
        {
            ((ForgeRegistry<T>) this.registry).register(nameIn, valueSupplierIn.get());
        }
    }
}
