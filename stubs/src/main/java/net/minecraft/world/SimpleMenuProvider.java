// Stand-in for Minecraft's SimpleMenuProvider: a menu constructor with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

/**
 * Pairs a title with a menu constructor and hands menu creation straight to it, as Minecraft's
 * class does.
 */
public final class SimpleMenuProvider implements MenuProvider
{
    private final Component title;
    private final MenuConstructor menuConstructor;

    public SimpleMenuProvider(MenuConstructor menuConstructorIn, Component titleIn)
    {
        this.menuConstructor = menuConstructorIn;
        this.title = titleIn;
    }

    @Override
    public Component m_5446_()
    {
        return this.title;
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerIdIn, Inventory playerInventoryIn, Player playerIn)
    {
        return this.menuConstructor.m_7208_(containerIdIn, playerInventoryIn, playerIn);
    }
}
