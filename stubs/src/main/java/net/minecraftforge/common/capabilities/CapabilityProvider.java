// Stand-in for Forge's CapabilityProvider: base of objects (entities, stacks) that gather capabilities through AttachCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * The subclass calls {@link #gatherCapabilities()} once it is constructed; the providers attached
 * then answer {@link #getCapability(Capability, Direction)} in attach order.
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider
{
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Collections.emptyMap();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClassIn)
    {
        this.baseClass = baseClassIn;
    }

    /**
     * Posts {@code AttachCapabilitiesEvent<B>} on MinecraftForge.EVENT_BUS and keeps the attached providers.
     */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities()
    {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(this.baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities().isEmpty() ? Collections.emptyMap() : new LinkedHashMap<>(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capabilityIn, @Nullable Direction sideIn)
    {
        if (!this.valid)
        {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : this.capabilities.values())
        {
            LazyOptional<T> result = provider.getCapability(capabilityIn, sideIn);
            if (result.isPresent())
            {
                return result;
            }
        }
        return LazyOptional.empty();
    }

    /**
     * Makes the capabilities unreachable (the object is removed); {@link #reviveCaps()} undoes it.
     */
    public void invalidateCaps()
    {
        this.valid = false;
    }

    public void reviveCaps()
    {
        this.valid = true;
    }

    /**
     * Saves every serializable provider under its key; null when there is none.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    protected final CompoundTag serializeCaps()
    {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : this.capabilities.entrySet())
        {
            if (entry.getValue() instanceof INBTSerializable<?>)
            {
                tag.m_128365_(entry.getKey().toString(), ((INBTSerializable<Tag>) entry.getValue()).serializeNBT());
            }
        }
        return tag.m_128431_().isEmpty() ? null : tag;
    }

    /**
     * Reads back what {@link #serializeCaps()} saved, for the providers attached now.
     */
    @SuppressWarnings("unchecked")
    protected final void deserializeCaps(CompoundTag tagIn)
    {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : this.capabilities.entrySet())
        {
            String key = entry.getKey().toString();
            if (entry.getValue() instanceof INBTSerializable<?> && tagIn.m_128441_(key))
            {
                ((INBTSerializable<Tag>) entry.getValue()).deserializeNBT(tagIn.m_128423_(key));
            }
        }
    }
}
