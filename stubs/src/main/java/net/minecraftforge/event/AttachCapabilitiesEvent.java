// Stand-in for Forge's AttachCapabilitiesEvent: posted by CapabilityProvider.gatherCapabilities, dispatched by its generic type (Entity, ItemStack, ...).
package net.minecraftforge.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.GenericEvent;

public class AttachCapabilitiesEvent<T> extends GenericEvent<T>
{
    private final T obj;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private final Map<ResourceLocation, ICapabilityProvider> view = Collections.unmodifiableMap(this.caps);

    public AttachCapabilitiesEvent(Class<T> typeIn, T objIn)
    {
        super(typeIn);
        this.obj = objIn;
    }

    /**
     * The object capabilities are attached to.
     */
    public T getObject()
    {
        return this.obj;
    }

    /**
     * @throws IllegalStateException when the key is already used on this object, as in Forge
     */
    public void addCapability(ResourceLocation keyIn, ICapabilityProvider capIn)
    {
        if (this.caps.containsKey(keyIn))
        {
            throw new IllegalStateException("Duplicate Capability Key: " + keyIn + " " + capIn);
        }
        this.caps.put(keyIn, capIn);
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities()
    {
        return this.view;
    }
}
