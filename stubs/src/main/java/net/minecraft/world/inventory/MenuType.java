// Stand-in for Minecraft's MenuType (with Forge's IForgeMenuType create): a kind of menu and the factory building it.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu>
{
    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructorIn, FeatureFlagSet requiredFeaturesIn)
    {
        this.constructor = constructorIn;
        this.requiredFeatures = requiredFeaturesIn;
    }

    /** create: a new menu of this type. */
    public T m_39985_(int containerIdIn, Inventory playerInventoryIn)
    {
        return this.constructor.m_39994_(containerIdIn, playerInventoryIn);
    }

    /** Forge: a new menu of this type, given the extra data sent when it was opened. */
    public T create(int containerIdIn, Inventory playerInventoryIn, FriendlyByteBuf extraDataIn)
    {
        return this.m_39985_(containerIdIn, playerInventoryIn);
    }

    /**
     * Builds a menu of a type.
     */
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu>
    {
        /** create */
        T m_39994_(int containerIdIn, Inventory playerInventoryIn);
    }
}
