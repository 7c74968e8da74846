package net.minecraft.world.item;

// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are shown (only passed through here).

public interface TooltipFlag
{
}
