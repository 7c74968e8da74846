package net.minecraft.world.inventory.tooltip;

// Stand-in for Minecraft's TooltipComponent: extra tooltip content of a stack (none here).

public interface TooltipComponent
{
}
