// Stand-in for Minecraft's RegistryAccess: the registries a level knows (the game registries are global here).
package net.minecraft.core;

public final class RegistryAccess
{
    /** The one registry access of the game here. */
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    private RegistryAccess()
    {
    }
}
