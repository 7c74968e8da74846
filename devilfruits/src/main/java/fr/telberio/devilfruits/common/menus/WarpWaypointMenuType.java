package fr.telberio.devilfruits.common.menus;

import fr.telberio.devilfruits.client.menu.WarpWaypointsMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

/**
 * Menu type whose factory reads the ability index from the opening buffer and stores it on the
 * menu it creates. T is the warp waypoints menu it makes (MenuTypesRegistry infers it).
 */
public class WarpWaypointMenuType<T extends WarpWaypointsMenu> extends MenuType<T> implements IContainerFactory<T> {

    public WarpWaypointMenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        super(constructor, requiredFeatures);
    }

    @Override
    public T create(int windowId, Inventory inv, FriendlyByteBuf data) {
        // Read before the menu is built, so this int must be the first value the opener writes to
        // the buffer.
        int index = data.readInt();
        T menu = super.create(windowId, inv, data);

        // Set after construction, so the menu's constructor cannot rely on this index.
        menu.abilityIndex = index;
        return menu;
    }
}
