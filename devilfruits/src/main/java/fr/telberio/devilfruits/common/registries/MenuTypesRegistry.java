/*
 * Registers three menu types in the "devilfruits" namespace through a Forge DeferredRegister, each
 * pairing an id with a menu constructor reference and the same FeatureFlags set.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.client.menu.IceCreationsMenu;
import fr.telberio.devilfruits.client.menu.OpeScanMenu;
import fr.telberio.devilfruits.client.menu.WarpWaypointsMenu;
import fr.telberio.devilfruits.common.menus.WarpWaypointMenuType;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MenuTypesRegistry {
    /**
     * Like the item register, this must be attached to the mod event bus before its registry event
     * fires, or the handles below stay empty.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "devilfruits");

    public static final RegistryObject<MenuType<IceCreationsMenu>> ICE_CREATIONS_MENU_TYPE = MENU_TYPES.register("ice_creations", () -> new MenuType<>(IceCreationsMenu::new, FeatureFlags.f_244332_));
    public static final RegistryObject<MenuType<OpeScanMenu>> OPE_SCAN_MENU_TYPE = MENU_TYPES.register("ope_scan", () -> new MenuType<>(OpeScanMenu::new, FeatureFlags.f_244332_));
    /**
     * Built as WarpWaypointMenuType rather than plain MenuType, though it takes the same two
     * arguments as the other two.
     */
    public static final RegistryObject<MenuType<WarpWaypointsMenu>> WARP_WAYPOINTS_MENU_TYPE = MENU_TYPES.register("warp_waypoints", () -> new WarpWaypointMenuType<>(WarpWaypointsMenu::new, FeatureFlags.f_244332_));
}
