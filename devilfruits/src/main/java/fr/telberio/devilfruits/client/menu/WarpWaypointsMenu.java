/*
 * A menu with no slots, built from its registered menu type; it ignores the inventory argument,
 * returns ItemStack.f_41583_ from m_7648_ for any index, and m_6875_ accepts every player.
 */
package fr.telberio.devilfruits.client.menu;

import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class WarpWaypointsMenu extends AbstractContainerMenu 
{
	/**
	 * Starts at -1 and is public so other code can set it.
	 */
	public int abilityIndex = -1;
	
	public WarpWaypointsMenu(int containerIdIn, Inventory playerInventoryIn) 
	{
		super(MenuTypesRegistry.WARP_WAYPOINTS_MENU_TYPE.get(), containerIdIn);
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int indexIn) {
		return ItemStack.f_41583_;
	}

	@Override
	public boolean m_6875_(Player playerIn) {
		return true;
	}
}
