// Stand-in for Minecraft's CommandBuildContext: the registry access handed to command registration (nothing is read from it here).
package net.minecraft.commands;

/**
 * Passed along with RegisterCommandsEvent; the mod's commands do not read it.
 */
public interface CommandBuildContext
{
}
