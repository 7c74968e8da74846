// Stand-in for Forge's CapabilityManager: one Capability instance per capability type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager
{
    INSTANCE;

    private final Map<String, Capability<?>> providers = new HashMap<>();

    /**
     * The capability for the token's type; the same instance for every token of that type.
     */
    public static <T> Capability<T> get(CapabilityToken<T> typeIn)
    {
        return INSTANCE.get(typeIn.getType());
    }

    @SuppressWarnings("unchecked")
    synchronized <T> Capability<T> get(String realNameIn)
    {
        return (Capability<T>) this.providers.computeIfAbsent(realNameIn.intern(), Capability::new);
    }
}
