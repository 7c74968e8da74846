// Stand-in for Forge's DeferredRegister: collects entries of one mod for one registry and registers them when that registry's RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T>
{
    private final String modId;
    private final IForgeRegistry<T> registry;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent = false;
    private boolean registeredOnBus = false;

    private DeferredRegister(String modIdIn, IForgeRegistry<T> registryIn)
    {
        this.modId = modIdIn;
        this.registry = registryIn;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registryIn, String modIdIn)
    {
        return new DeferredRegister<>(modIdIn, registryIn);
    }

    /**
     * For a registry known by its key (e.g. Registries.f_279569_, the creative tabs).
     */
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> registryKeyIn, String modIdIn)
    {
        return new DeferredRegister<>(modIdIn, RegistryManager.forKey(registryKeyIn));
    }

    /**
     * Adds an entry named modid:name; the supplier is called when the registry is filled.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String nameIn, Supplier<? extends I> supplierIn)
    {
        if (this.seenRegisterEvent)
        {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        ResourceLocation name = new ResourceLocation(this.modId, nameIn);
        RegistryObject<I> object = new RegistryObject<>(name, null);
        if (this.entries.putIfAbsent((RegistryObject<T>) object, supplierIn) != null)
        {
            throw new IllegalArgumentException("Duplicate registration " + nameIn);
        }
        return object;
    }

    /**
     * Listens on the mod bus for the RegisterEvent of this registry.
     */
    public void register(IEventBus busIn)
    {
        if (this.registeredOnBus)
        {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        this.registeredOnBus = true;
        busIn.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    public Collection<RegistryObject<T>> getEntries()
    {
        return Collections.unmodifiableSet(this.entries.keySet());
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent eventIn)
    {
        if (eventIn.getForgeRegistry() != this.registry)
        {
            return;
        }
        this.seenRegisterEvent = true;
        ForgeRegistry<T> target = (ForgeRegistry<T>) this.registry;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : this.entries.entrySet())
        {
            T value = entry.getValue().get();
            // Unlike Forge, which passes each entry to the event's own register method, this stub
            // calls the supplier and puts its value straight into the in-memory registry, in the
            // order the entries were added.
            target.register(entry.getKey().getId(), value);
            entry.getKey().updateReference(value);
        }
    }
}
