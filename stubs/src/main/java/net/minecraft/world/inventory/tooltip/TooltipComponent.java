// Stand-in for Minecraft's TooltipComponent: extra tooltip content of a stack (none here).
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent
{
}
