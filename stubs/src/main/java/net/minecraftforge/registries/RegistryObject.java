// Stand-in for Forge's RegistryObject: a reference to a registry entry, filled when its registry's RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T>
{
    private final ResourceLocation name;
    private final IForgeRegistry<T> registry;
    private T value;

    RegistryObject(ResourceLocation nameIn, IForgeRegistry<T> registryIn)
    {
        this.name = nameIn;
        this.registry = registryIn;
    }

    /**
     * A reference to the entry of that name in the registry, looked up when read.
     */
    public static <T> RegistryObject<T> create(ResourceLocation nameIn, IForgeRegistry<T> registryIn)
    {
        return new RegistryObject<>(nameIn, registryIn);
    }

    /**
     * @throws NullPointerException when the entry is not registered yet, as in Forge
     */
    @Override
    public T get()
    {
        if (this.value == null && this.registry != null && this.registry.containsKey(this.name))
        {
            this.value = this.registry.getValue(this.name);
        }
        return Objects.requireNonNull(this.value, () -> "Registry Object not present: " + this.name);
    }

    public ResourceLocation getId()
    {
        return this.name;
    }

    public boolean isPresent()
    {
        return this.value != null || (this.registry != null && this.registry.containsKey(this.name));
    }

    void updateReference(T valueIn)
    {
        this.value = valueIn;
    }

    @Override
    public String toString()
    {
        return "RegistryObject[" + this.name + "]";
    }
}
