// Stand-in for Minecraft's MenuScreens: the registry of screen factories by menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Screen factories by menu type. (The screen type is bounded by Screen only, so the mod's
 * implicit lambdas can be inferred.)
 */
public class MenuScreens
{
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> typeIn, ScreenConstructor<M, U> factoryIn)
    {
        SCREENS.put(typeIn, factoryIn);
    }

    /** The factory registered for a menu type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> ScreenConstructor<T, ?> getConstructor(MenuType<T> typeIn)
    {
        return (ScreenConstructor<T, ?>) SCREENS.get(typeIn);
    }

    /** Makes the screen of a menu. */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen>
    {
        /** create */
        U m_96214_(T menuIn, Inventory inventoryIn, Component titleIn);
    }
}
