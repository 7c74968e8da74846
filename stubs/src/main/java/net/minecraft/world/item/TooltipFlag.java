// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are shown (only passed through here).
package net.minecraft.world.item;

public interface TooltipFlag
{
}
