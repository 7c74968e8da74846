/*
 * Implements a teleport ability with four modes, chosen through its customization options: short,
 * precise, waypoint and dynamic. The constructor builds the option tree, and getWarpMode, getRange
 * and getTargets later read back the sub-option indexes selected in it. The lifecycle hooks
 * onCasting, onUniqueActivation, onPassiveActivation, shouldReallyStop and onStop send each mode
 * down its own flow. Per-use state is kept in the ability data's additional tag under keys such as
 * shortRangeOffset, preciseWarpLocation, targetsTag, waypointMenuClose and dynamic_timer; one hook
 * writes each key and onStop clears it. Short, precise and dynamic warps end in performWarp, which
 * checks the distance limit, charges energy, may grant experience and moves the targets from
 * getTargets on the server side.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi;

import fr.telberio.devilfruits.client.menu.WarpWaypointsMenu;
import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.active_abilities.advanced_main_options.ColorSlidersMainOption;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IInteractionSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IKeySensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ILevelable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMouseSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;

/**
 * Most hooks below begin by asking getWarpMode, so the same ability item follows a different flow
 * depending on the selected warp-mode sub-option.
 */
public class Warp extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IHoldable, IMultiActivation, IMouseSensitive, IInteractionSensitive, IDuplicate, ILevelable, IKeySensitive
{
    /**
     * Option ids; getSelectedSubOptionIndex is called with these ids to read back which sub-option
     * the player picked for each option.
     */
    protected static final ResourceLocation WARP_MODE = new ResourceLocation("devilfruits", "warp_mode");
    protected static final ResourceLocation RANGE = new ResourceLocation("devilfruits", "range");
    public static final ResourceLocation SELF_TARGET = new ResourceLocation("devilfruits", "self_target");
    public static final ResourceLocation TARGETING_MODE = new ResourceLocation("devilfruits", "targeting_mode");
    public static final ResourceLocation DYNAMIC_ACTIONS = new ResourceLocation("devilfruits", "dynamic_actions");
    public static final ResourceLocation COLOR_SLIDERS = new ResourceLocation("devilfruits", "color_sliders");
    /**
     * Key of this ability's leveling value, returned by getLevelingKey and also read directly by
     * getMaxWaypointDistance from the leveling tag in the user menu's server-to-client data.
     */
    protected static final String LEVELING_KEY = "warp_leveling_key";

    /**
     * Selectable warp ranges in blocks, in ascending order. The range option adds one sub-option
     * per entry whose index equals its position, so getRange can turn a selected index straight
     * back into a distance, e.g. index 3 gives 30.
     */
    protected static final List<Integer> RANGE_LIST = List.of(5, 10, 20, 30, 40, 50, 100, 150, 200);

    /**
     * Filled once in the constructor and returned as-is by getMainOptions; the list keeps the
     * order of the adds below.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

    /**
     * Builds every customization option with lambdas for text and availability. Most availability
     * lambdas compare getFruitMastery(user) with a config unlock level, and they run later against
     * a given user and ability data, not at construction time.
     */
    public Warp()
    {
        //WARP MODE
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(WARP_MODE, 60,
                Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.main_option"));
        mainOptions.add(selectionMode);

        // The warp-mode option becomes available once mastery reaches the lower of the waypoint
        // and precise unlock levels; e.g. with precise at 5 and waypoint at 10, mastery 5 shows
        // the option, while the waypoint sub-option itself still needs 10.
        ICustomizable.MainOption warpMode = new ICustomizable.MainOption(WARP_MODE,
                Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.main_option"),
                Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.main_option_description"),
                1,
                (user, abilityData) ->
                        getFruitMastery(user) >= Math.min(ConfigHelper.WAYPOINT_WARP_UNLOCKING_LEVEL.get(), ConfigHelper.PRECISE_WARP_UNLOCKING_LEVEL.get()));

        // Sub-option indexes 0 to 3 here must match the cases of getWarpMode. Short warp uses
        // ALWAYS_AVAILABLE instead of a mastery check, and its description embeds the current
        // value of getRange.
        warpMode.addSubOption(new Option(
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.short_warp"),
                (user, abilityData) -> Component.m_237110_("devilfruits.ability_customization.warp.warp_mode.short_warp_description",
                        Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks_description.short", getRange(user, abilityData))),
                0,
                ICustomizable.MainOption.ALWAYS_AVAILABLE, true, true));

        warpMode.addSubOption(new Option(
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.precise_warp"),
                (user, abilityData) -> Component.m_237110_("devilfruits.ability_customization.warp.warp_mode.precise_warp_description",
                        Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks_description.precise", getRange(user, abilityData))),
                1,
                (user, abilityData) ->
                        getFruitMastery(user) >= ConfigHelper.PRECISE_WARP_UNLOCKING_LEVEL.get(),
                true, true));

        warpMode.addSubOption(new Option(
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.waypoint_warp"),
                (user, abilityData) ->
                {
                    // The unlimited-distance text is picked only when getMaxWaypointDistance
                    // returns exactly Integer.MAX_VALUE; any other sum of the config products
                    // selects the limited text.
                    int maxWaypointDistance = getMaxWaypointDistance(user);
                    return Component.m_237110_("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description",
                            maxWaypointDistance == Integer.MAX_VALUE ? Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description.unlimited_distance") :
                                    Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description.limited_distance"));
                        },
                2,
                (user, abilityData) -> getFruitMastery(user) >= ConfigHelper.WAYPOINT_WARP_UNLOCKING_LEVEL.get(),
                true, true));

        warpMode.addSubOption(new Option(
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.dynamic_warp"),
                (user, abilityData) -> Component.m_237110_("devilfruits.ability_customization.warp.warp_mode.dynamic_warp_description",
                        Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks_description.dynamic", getRange(user, abilityData))),
                3,
                (user, abilityData) ->
                        getFruitMastery(user) >= ConfigHelper.DYNAMIC_WARP_UNLOCKING_LEVEL.get(),
                true, true));
        mainOptions.add(warpMode);

        //SELF TARGET BOOLEAN
        ICustomizable.MainOption selfTarget = new ICustomizable.MainOption(SELF_TARGET,
                Component.m_237115_("devilfruits.ability_customization.warp.self_target.main_option"),
                Component.m_237115_("devilfruits.ability_customization.warp.self_target.main_option_description"),
                1,
                (user, abilityData) -> getFruitMastery(user) >= ConfigHelper.SELF_TARGETING_WARP_UNLOCKING_LEVEL.get());
        // Index 0 means the user warps together with its targets. getTargets adds the user only
        // when index 0 is selected, so choosing 1 moves only the other targets and leaves the user
        // in place.
        selfTarget.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.warp.self_target.enabled"),
                Component.m_237115_("devilfruits.ability_customization.warp.self_target.enabled_description"),
                0));
        selfTarget.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.warp.self_target.disabled"),
                Component.m_237115_("devilfruits.ability_customization.warp.self_target.disabled_description"),
                1));
        mainOptions.add(selfTarget);

        //TARGETING MODE
        ICustomizable.MainOption targetingMode = new ICustomizable.MainOption(TARGETING_MODE,
                Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.main_option"),
                Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.main_option_description"),
                1,
                ((user, abilityData) ->
                        {
                            // The targeting-mode option appears as soon as either of its two
                            // mastery-gated sub-options is unlocked; index 0 (none) carries no
                            // mastery check.
                            int masteryLevel = getFruitMastery(user);
                            return masteryLevel >= ConfigHelper.CLOSE_ENTITIES_WARP_TARGETING_MODE_UNLOCKING_LEVEL.get() || masteryLevel >= ConfigHelper.INTERACTION_WARP_TARGETING_MODE_UNLOCKING_LEVEL.get();
                        }
                ));
        // Indexes 0, 1 and 2 are read by getTargets and onInteractWithEntity: 1 gathers nearby
        // entities automatically, 2 uses the entities the player selected by interacting with them
        // using the main hand.
        targetingMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.none"),
                Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.none_description"),
                0));
        targetingMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.close_entities"),
                Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.close_entities_description"),
                1,
                ((user, abilityData) -> getFruitMastery(user) >= ConfigHelper.CLOSE_ENTITIES_WARP_TARGETING_MODE_UNLOCKING_LEVEL.get())));
        targetingMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.interaction"),
                Component.m_237115_("devilfruits.ability_customization.warp.targeting_mode.interaction_description"),
                2,
                ((user, abilityData) -> getFruitMastery(user) >= ConfigHelper.INTERACTION_WARP_TARGETING_MODE_UNLOCKING_LEVEL.get())));
        mainOptions.add(targetingMode);

        //RANGE
        ICustomizable.MainOption range = new ICustomizable.MainOption(RANGE,
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.warp.range.main_option"),
                (user, abilityData) -> getWarpMode(user, abilityData) == WarpMode.SHORT ?
                        Component.m_237115_("devilfruits.ability_customization.warp.range.main_option_description.short") :
                        Component.m_237115_("devilfruits.ability_customization.warp.range.main_option_description.precise"),
                (user, abilityData) -> 1,
                (user, abilityData) -> getWarpMode(user, abilityData) != WarpMode.WAYPOINT);
        // The range option above is hidden in waypoint mode, which has its own distance limit. Its
        // description uses the short text only in SHORT mode and the precise text in every other
        // mode, dynamic included. i supplies each sub-option index in step with RANGE_LIST.
        int i = 0;
        for(int distance : RANGE_LIST)
        {
            // Each range is available only if mastery times the per-mastery-level distance config
            // reaches it; e.g. mastery 4 with a config of 10 gives 40, unlocking 5 through 40
            // (indexes 0 to 4) but not 50. The location helpers cap their ray length with the same
            // product.
            range.addSubOption(new Option(
                    (user, abilityData) -> Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks", distance),
                    (user, abilityData) ->
                    {
                        return getWarpMode(user, abilityData) == WarpMode.SHORT ?
                                Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks_description.short", distance) :
                                Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks_description.precise", distance);
                    },
                    i,
                    (user, abilityData) -> getFruitMastery(user) * ConfigHelper.SHORT_PRECISE_AND_DYNAMIC_WARP_MAX_DISTANCE_PER_MASTERY_LEVEL.get() >= distance,
                    true, true));

            i += 1;
        }
        mainOptions.add(range);

        //DYNAMIC ACTIONS
        ICustomizable.MainOption dynamicActions = new ICustomizable.MainOption(DYNAMIC_ACTIONS,
                Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.main_option"),
                Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.main_option_description"),
                6,
                (user, abilityData) -> getWarpMode(user, abilityData) == WarpMode.DYNAMIC);
        // Key sub-options map to action indexes: 0 jump (up), 1 sneak (down), 2 forward, 3 back, 4
        // left, 5 right. isSensitiveToKey checks these same indexes in the list returned by
        // getConfiguration, so a key reacts only while its index is selected.
        dynamicActions.addSubOption(new Option(Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key", Component.m_237115_("key.jump")),
                Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key_description", Component.m_237115_("key.jump"), Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.action.above")),
                0));
        dynamicActions.addSubOption(new Option(Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key", Component.m_237115_("key.sneak")),
                Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key_description", Component.m_237115_("key.sneak"), Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.action.below")),
                1));
        dynamicActions.addSubOption(new Option(Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key", Component.m_237115_("key.forward")),
                Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key_description", Component.m_237115_("key.forward"), Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.action.forward")),
                2));
        dynamicActions.addSubOption(new Option(Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key", Component.m_237115_("key.back")),
                Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key_description", Component.m_237115_("key.back"), Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.action.backward")),
                3));
        dynamicActions.addSubOption(new Option(Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key", Component.m_237115_("key.left")),
                Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key_description", Component.m_237115_("key.left"), Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.action.leftward")),
                4));
        dynamicActions.addSubOption(new Option(Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key", Component.m_237115_("key.right")),
                Component.m_237110_("devilfruits.ability_customization.warp.dynamic_actions.key_description", Component.m_237115_("key.right"), Component.m_237115_("devilfruits.ability_customization.warp.dynamic_actions.action.rightward")),
                5));
        mainOptions.add(dynamicActions);

        //COLOR SLIDERS
        ColorSlidersMainOption option = new ColorSlidersMainOption(COLOR_SLIDERS,
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.warp.cursors_color.main_option"),
                (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.warp.cursors_color.main_option_description"),
                (user, abilityData) -> 1,
                ICustomizable.MainOption.ALWAYS_AVAILABLE);
        mainOptions.add(option);
    }

    /**
     * Builds the display name by inserting the current mode's label into the warp item name; the
     * labels are the same keys used for the warp-mode sub-options, so the name matches the menu
     * entry.
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        Component warpModeComponent;
        switch(getWarpMode(userIn, abilityDataIn))
        {
            case SHORT:
                warpModeComponent = Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.short_warp");
                break;
            case PRECISE:
                warpModeComponent = Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.precise_warp");
                break;
            case WAYPOINT:
                warpModeComponent = Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.waypoint_warp");
                break;
            case DYNAMIC:
                warpModeComponent = Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.dynamic_warp");
                break;
            default:
                warpModeComponent = Component.m_237119_();
        }
        return Component.m_237110_("item.devilfruits.warp", warpModeComponent);
    }

    /**
     * Short and precise descriptions embed the current range from getRange; waypoint and dynamic
     * return their description keys without arguments.
     */
    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        switch(getWarpMode(userIn, abilityDataIn))
        {
            case SHORT:
                return Component.m_237110_("devilfruits.ability_customization.warp.warp_mode.short_warp_description", Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks_description.short", getRange(userIn, abilityDataIn)));
            case PRECISE:
                return Component.m_237110_("devilfruits.ability_customization.warp.warp_mode.precise_warp_description", Component.m_237110_("devilfruits.ability_customization.warp.range.range_in_blocks_description.precise", getRange(userIn, abilityDataIn)));
            case WAYPOINT:
                return Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.waypoint_warp_description");
            case DYNAMIC:
                return Component.m_237115_("devilfruits.ability_customization.warp.warp_mode.dynamic_warp_description");
            default:
                return Component.m_237119_();
        }
    }

    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onCasting(userIn, abilityDataIn);
        // In waypoint mode getCastingDuration returns Integer.MAX_VALUE, so the casting timer is
        // set directly here rather than counting toward that duration; shouldReallyStop resets it
        // to 0 in the same mode.
        if(this.getWarpMode(userIn, abilityDataIn) == WarpMode.WAYPOINT)
        {
            //Immediately activates when clicking
            abilityDataIn.setCastingTimer(2);
        }
    }

    /**
     * Precise mode records the looked-at point now, so that onStop can warp there. Waypoint mode
     * does its server-side setup and opens the waypoint menu. Short and dynamic modes do nothing
     * extra here.
     */
    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        switch(this.getWarpMode(userIn, abilityDataIn))
        {
            case PRECISE:
                updatePreciseWarpLocation(userIn, abilityDataIn);
                break;
            case WAYPOINT:
                // Runs only for players on the server side; the cast to ServerPlayer further down
                // depends on the instanceof check in this condition.
                if(userIn instanceof Player && !userIn.m_9236_().m_5776_())
                {
                    DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
                    if(devilFruitsData != null)
                    {
                        //Copies the data of every existing map into the warp waypoints when the menu is opened
                        DimensionDataStorage dataStorage = userIn.m_9236_().m_7654_().m_129783_().m_8895_();
                        // Scans saved map data from map_0 upward and stops at the first id that
                        // has no stored data, so map ids after a gap are not copied.
                        int mapId = 0;
                        while(true)
                        {
                            String mapKey = "map_" + mapId;
                            MapItemSavedData mapData = dataStorage.m_164858_(MapItemSavedData::m_164807_, mapKey);
                            if(mapData == null)
                            {
                                break;
                            }
                            // Each found map's stored fields and its dimension id are written into
                            // the waypoint entry for that id; the waypoints are then marked dirty
                            // and flagged for syncing to clients.
                            devilFruitsData.getWarpWaypoints().setMapData(mapId, mapData.f_256718_, mapData.f_256789_, mapData.f_77890_, mapData.f_77887_.m_135782_());
                            devilFruitsData.getWarpWaypoints().markDirty(4);
                            devilFruitsData.setSyncToClientsBoolean(true);
                            mapId += 1;
                        }
                    }
                    abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.ACTIVE_ONCE);
                    //Opening ability's menu
                    int matchingAbilityIndex = -1;//Stays -1 when no active ability matches
                    UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                    if(userMenu != null)
                    {
                        // Searches the user's active ability slots for the stack whose ability
                        // data equals this one, so the client menu can tell which slot opened it.
                        for(int abilityIndex : userMenu.getActiveAbilities())
                        {
                            if(userMenu.hasAbility(abilityIndex))
                            {
                                AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(userMenu.getStackInSlot(abilityIndex));
                                if(abilityData.equals(abilityDataIn))
                                {
                                    matchingAbilityIndex = abilityIndex;
                                    break;
                                }
                            }
                        }
                    }
                    // Copied into a final local because the buffer lambda below can only capture
                    // an effectively final value.
                    final int abilityIndex = matchingAbilityIndex;
                    // Opens WarpWaypointsMenu for this player and writes the matched slot index
                    // (or -1) into the extra data sent with the screen.
                    NetworkHooks.openScreen((ServerPlayer) userIn, new SimpleMenuProvider((containerId, playerInventory, player) -> new WarpWaypointsMenu(containerId, playerInventory), Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.title")),
                    (buf) -> buf.writeInt(abilityIndex));
                }
                // Leaves the ability passively active, so onPassiveActivation keeps checking on
                // every call that the menu is still open.
                abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE);
                break;
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);
        switch(this.getWarpMode(userIn, abilityDataIn))
        {
            case WAYPOINT:
                //When in waypoint warp mode, the user has to have the warp waypoints menu open to use the ability properly
                //The ability gets forced to stop as soon as the menu is closed
                if(userIn.m_9236_().m_5776_())
                {
                    // The client check runs through DistExecutor, so the client-only LocalPlayer
                    // class is touched only on the client. Both sides set STOPPING and the
                    // waypointMenuClose flag that shouldReallyStop and onStop look for.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    {
                        if(!(userIn instanceof LocalPlayer) || !(((LocalPlayer) userIn).f_36096_ instanceof WarpWaypointsMenu))
                        {
                            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
                            abilityDataIn.getAdditionalData().m_128379_("waypointMenuClose", true);
                        }
                    });
                }
                else
                {
                    // The server side does the same check against the ServerPlayer's open
                    // container; a user that is not a ServerPlayer is stopped at once.
                    if(!(userIn instanceof ServerPlayer) || !(((ServerPlayer) userIn).f_36096_ instanceof WarpWaypointsMenu))
                    {
                        abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
                        abilityDataIn.getAdditionalData().m_128379_("waypointMenuClose", true);
                    }
                }
                break;
            case DYNAMIC:
                // dynamic_timer is a short cooldown set to 3 by onUseKey. Each passive call lowers
                // it by one and removes it once it is 0, e.g. 3, 2, 1, 0, then removed on the
                // fourth call, after which onUseKey accepts a key again.
                if(abilityDataIn.getAdditionalData().m_128441_("dynamic_timer"))
                {
                    int dynamicTimer = abilityDataIn.getAdditionalData().m_128451_("dynamic_timer");
                    if(dynamicTimer > 0)
                    {
                        abilityDataIn.getAdditionalData().m_128405_("dynamic_timer", dynamicTimer - 1);
                    }
                    else
                    {
                        abilityDataIn.getAdditionalData().m_128473_("dynamic_timer");
                    }
                }
                break;
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);
        switch(this.getWarpMode(userIn, abilityDataIn))
        {
            // Short mode warps to the point looked at when the stop happens, scroll offset
            // included, then clears the offset and the interaction targets whether or not the warp
            // succeeded.
            case SHORT:
                performWarp(userIn, abilityDataIn, getShortWarpLocation(userIn, abilityDataIn), WarpMode.SHORT);

                //Reset all warp variables
                abilityDataIn.getAdditionalData().m_128473_("shortRangeOffset");
                abilityDataIn.getAdditionalData().m_128473_("targetsTag");
                break;
            case PRECISE:
                // Crouching cancels a precise warp: the stored location and targets are cleared
                // and nobody moves. Otherwise, if performWarp refuses the distance, the ability
                // goes back to PASSIVELY_ACTIVE and returns early, keeping preciseWarpLocation for
                // another attempt.
                if(!userIn.m_6047_())
                {
                    boolean isWarpSuccessful = performWarp(userIn, abilityDataIn, getPreciseWarpLocation(userIn, abilityDataIn), WarpMode.PRECISE);

                    if(isWarpSuccessful)
                    {
                        //Reset all warp variables
                        abilityDataIn.getAdditionalData().m_128473_("preciseWarpLocation");
                        abilityDataIn.getAdditionalData().m_128473_("targetsTag");
                    }
                    else
                    {
                        abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE);
                        return;
                    }
                }
                else
                {
                    //Reset all warp variables
                    abilityDataIn.getAdditionalData().m_128473_("preciseWarpLocation");
                    abilityDataIn.getAdditionalData().m_128473_("targetsTag");
                }
                break;
            case WAYPOINT:
                // Waypoint mode clears its data only when the stop came from the menu closing;
                // removing the flag lets the next use start without it.
                if(abilityDataIn.getAdditionalData().m_128441_("waypointMenuClose"))
                {
                    //Reset all warp variables
                    abilityDataIn.getAdditionalData().m_128473_("waypointMenuClose");
                    abilityDataIn.getAdditionalData().m_128473_("targetsTag");
                }
                break;
            case DYNAMIC:
                // Dropping the cooldown on stop means a new dynamic activation is not delayed by
                // the previous one.
                abilityDataIn.getAdditionalData().m_128473_("dynamic_timer");
                break;
        }
    }

    @Override
    public boolean onInteractWithEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, InteractionHand interactionHandIn, boolean isCanceledIn)
    {
        // Only main-hand interactions in interaction targeting mode (index 2) change the
        // selection; in every case the call still falls through to the interface default.
        if(interactionHandIn == InteractionHand.MAIN_HAND && getSelectedSubOptionIndex(abilityDataIn, TARGETING_MODE) == 2)
        {
            // targetsTag holds one boolean entry per selected entity, keyed by its UUID string.
            // The tag is read or created, toggled, then put back at the end, because a newly
            // created tag would otherwise never be stored.
            CompoundTag targetsTag = abilityDataIn.getAdditionalData().m_128441_("targetsTag") ? abilityDataIn.getAdditionalData().m_128469_("targetsTag") : new CompoundTag();
            if(targetsTag.m_128441_(targetIn.m_20148_().toString()))
            {
                targetsTag.m_128473_(targetIn.m_20148_().toString());//Interacting with an already selected target unselects it
            }
            else
            {
                targetsTag.m_128379_(targetIn.m_20148_().toString(), true);
            }
            abilityDataIn.getAdditionalData().m_128365_("targetsTag", targetsTag);
        }
        return IInteractionSensitive.super.onInteractWithEntity(userIn, abilityDataIn, targetIn, interactionHandIn, isCanceledIn);
    }

    @Override
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
        switch(this.getWarpMode(userIn, abilityDataIn))
        {
            // Short and dynamic modes accept every stop request.
            case SHORT:
                return true;
            case PRECISE:
                // Precise mode stops only once a location has been stored or while the user is
                // crouching; other stop requests are refused, so the ability keeps running.
                return userIn.m_6047_() || abilityDataIn.getAdditionalData().m_128441_("preciseWarpLocation");
            case WAYPOINT:
                // Waypoint mode resets the casting timer to 0 on every stop request and refuses to
                // stop until onPassiveActivation has set waypointMenuClose after the menu closed.
                abilityDataIn.setCastingTimer(0);
                if(abilityDataIn.getAdditionalData().m_128441_("waypointMenuClose"))
                {
                    return true;
                }
                return false;
            case DYNAMIC:
                return true;
        }
        return IMultiActivation.super.shouldReallyStop(userIn, abilityDataIn, reasonIn);
    }

    /**
     * Only short and waypoint modes use the hold feature; precise and dynamic modes do not.
     */
    public boolean isHoldableFeatureActive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        WarpMode warpMode = getWarpMode(userIn, abilityDataIn);
        return warpMode == WarpMode.SHORT || warpMode == WarpMode.WAYPOINT;
    }

    public boolean castingPhaseOnly(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return this.getWarpMode(userIn, abilityDataIn) == WarpMode.WAYPOINT;
    }

    /**
     * Waypoint mode gets Integer.MAX_VALUE as its casting duration, so its casting phase never
     * ends by duration alone; onCasting and shouldReallyStop set its casting timer directly.
     */
    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return this.getWarpMode(userIn, abilityDataIn) == WarpMode.WAYPOINT ? Integer.MAX_VALUE : super.getCastingDuration(userIn, abilityDataIn);
    }

    /**
     * The duplicate cap grows with mastery, e.g. mastery 3 gives 6 and mastery 0 gives 0.
     */
    public int getMaxDuplicates(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 2 * getFruitMastery(userIn);
    }

    @Override
    public boolean isSensitiveToKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn)
    {
        // Only dynamic mode reacts to keys, and only to the keys whose action index the player
        // selected; e.g. with only 0 and 2 selected, jump and forward are claimed but sneak is
        // not.
        if(getWarpMode(userIn, abilityDataIn) == WarpMode.DYNAMIC)
        {
            List<Integer> dynamicActions = this.getConfiguration(abilityDataIn, DYNAMIC_ACTIONS);
            if((keyIn.equals("key.sneak") && dynamicActions.contains(1)) ||
               (keyIn.equals("key.jump") && dynamicActions.contains(0)) ||
               (keyIn.equals("key.forward") && dynamicActions.contains(2)) ||
               (keyIn.equals("key.back") && dynamicActions.contains(3)) ||
               (keyIn.equals("key.left") && dynamicActions.contains(4)) ||
               (keyIn.equals("key.right") && dynamicActions.contains(5)))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUseKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn)
    {
        // Runs only on the server, and is ignored while dynamic_timer exists, which creates the
        // cooldown between dynamic warps.
        if(!userIn.m_9236_().m_5776_() && !abilityDataIn.getAdditionalData().m_128441_("dynamic_timer") &&
          (keyIn.equals("key.sneak") || keyIn.equals("key.jump") || keyIn.equals("key.forward") ||
           keyIn.equals("key.back") || keyIn.equals("key.left") || keyIn.equals("key.right")))
        {
            Vec3 warpLocation = null;
            // phi is the negated yaw in radians. lookedDirection is the horizontal facing and
            // leftDirection is that direction turned a quarter turn; e.g. yaw 0 gives phi 0,
            // lookedDirection (0, 0, 1) and leftDirection (1, 0, about 0).
            double phi = -Math.PI/180 * userIn.m_146908_();
            Vec3 lookedDirection = new Vec3(Math.sin(phi), 0.0D, Math.cos(phi)).m_82541_();
            Vec3 leftDirection = new Vec3(Math.sin(phi + Math.PI/2), 0.0D, Math.cos(phi + Math.PI/2)).m_82541_();
            Vec3 downDirection = new Vec3(0.0D, -1.0D, 0.0D);
            // The step length is the distance from the user to the point found by
            // getDynamicWarpLocation, and every key moves by that same length in a different
            // direction; e.g. a looked-at point 12 blocks away makes sneak warp 12 blocks straight
            // down and jump 12 blocks straight up.
            double distanceLength = userIn.m_20182_().m_82549_(getDynamicWarpLocation(userIn, abilityDataIn).m_82548_()).m_82553_();
            switch(keyIn)
            {
                case "key.sneak":
                    warpLocation = userIn.m_20182_().m_82549_(downDirection.m_82490_(distanceLength));
                    break;
                case "key.jump":
                    warpLocation = userIn.m_20182_().m_82549_(downDirection.m_82548_().m_82490_(distanceLength));
                    break;
                case "key.forward":
                    warpLocation = userIn.m_20182_().m_82549_(lookedDirection.m_82490_(distanceLength));
                    break;
                case "key.back":
                    warpLocation = userIn.m_20182_().m_82549_(lookedDirection.m_82548_().m_82490_(distanceLength));
                    break;
                case "key.left":
                    warpLocation = userIn.m_20182_().m_82549_(leftDirection.m_82490_(distanceLength));
                    break;
                case "key.right":
                    warpLocation = userIn.m_20182_().m_82549_(leftDirection.m_82548_().m_82490_(distanceLength));
                    break;
            }
            // The three-call cooldown starts even when performWarp refuses a warp that is too far.
            if(warpLocation != null)
            {
                performWarp(userIn, abilityDataIn, warpLocation, WarpMode.DYNAMIC);
                abilityDataIn.getAdditionalData().m_128405_("dynamic_timer", 3);
            }
        }
    }

    /**
     * <p>
     * Adjusts the short warp offset while the ability is being used in short warp mode;
     * </p>
     */
    public boolean onScrollMouseWheel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int abilityIndexIn, double xMouseIn, double yMouseIn, double deltaIn)
    {
        // Reacts only in short mode while the ability is casting, has just activated or is
        // passively active; the return value reports whether the scroll was handled.
        if(this.getWarpMode(userIn, abilityDataIn) == Warp.WarpMode.SHORT &&
                (abilityDataIn.getAbilityState() == AbilityItem.AbilityData.AbilityState.IN_CASTING || abilityDataIn.getAbilityState() == AbilityItem.AbilityData.AbilityState.ACTIVE_ONCE ||
                        abilityDataIn.getAbilityState() == AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE))
        {
            // The offset accumulates across scrolls, and getShortWarpLocation adds it to the
            // selected range when it builds the ray.
            double shortRangeOffset = abilityDataIn.getAdditionalData().m_128441_("shortRangeOffset") ? abilityDataIn.getAdditionalData().m_128459_("shortRangeOffset") : 0.0D;

            //The scroll step scales with the current warp distance relative to the range
            double ratio = getShortWarpLocation(userIn, abilityDataIn).m_82554_(userIn.m_20182_()) * 2.0D / getRange(userIn, abilityDataIn);//Twice the ratio between warp distance and range
            // Each step is delta times the ratio clamped to 0.01..10; e.g. a current warp point 10
            // blocks away with range 20 gives ratio 1.0, so one notch moves the offset by 1 block,
            // while a point 50 blocks away with range 5 gives 20, which is clamped to 10.
            shortRangeOffset += deltaIn * MathHelper.clamp(ratio, 0.01D, 10.0D);

            // On the client the same scroll is also sent to the server, so that the server side
            // can apply the same offset change before the warp is computed there.
            if(userIn.m_9236_().m_5776_())
            {
                IMouseSensitive.callOnScrollMouseWheelOnServer(abilityIndexIn, xMouseIn, yMouseIn, deltaIn);
            }

            abilityDataIn.getAdditionalData().m_128347_("shortRangeOffset", shortRangeOffset);
            return true;
        }
        return false;
    }

    @Override
    public List<ICustomizable.MainOption> getMainOptions()
    {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.WAPU_WAPU_NO_MI;
    }

    /**
     * Shares LEVELING_KEY with getMaxWaypointDistance, so both work from the same stored leveling
     * value.
     */
    @Override
    public String getLevelingKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return LEVELING_KEY;
    }

    @Override
    public int getMaxLevel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return ConfigHelper.WARP_MAX_ABILITY_LEVEL.get();
    }

    /**
     * Turns the warp-mode sub-option index into a mode; any index outside 0 to 3 falls back to
     * SHORT, so callers never receive null.
     */
    public WarpMode getWarpMode(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        switch(getSelectedSubOptionIndex(abilityDataIn, WARP_MODE))
        {
            case 0:
                return WarpMode.SHORT;
            case 1:
                return WarpMode.PRECISE;
            case 2:
                return WarpMode.WAYPOINT;
            case 3:
                return WarpMode.DYNAMIC;
        }
        return WarpMode.SHORT;
    }

    /**
     * Returns the RANGE_LIST entry at the selected range index as a float, e.g. index 0 gives 5.0.
     */
    public float getRange(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        int selectedConfig = getSelectedSubOptionIndex(abilityDataIn, RANGE);
        return RANGE_LIST.get(selectedConfig);
    }

    /**
     * Static, and used by the waypoint description lambda. The ability level comes from the
     * leveling value in the user menu's server-to-client data: the value divided by 500,
     * truncated, plus 1; it stays 0 when nothing is stored. E.g. a stored value of 1200 gives
     * level 3.
     */
    public static int getMaxWaypointDistance(LivingEntity userIn)
    {
        int level = 0;
        int masteryLevel = 0;
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
        {
            CompoundTag data = userMenu.getServerToClientData();
            CompoundTag levelingData = data.m_128441_(ILevelable.LEVELING_TAG) ? data.m_128469_(ILevelable.LEVELING_TAG) : new CompoundTag();
            if(levelingData.m_128441_(LEVELING_KEY))
            {
                float levelingValue = levelingData.m_128441_(LEVELING_KEY) ? levelingData.m_128457_(LEVELING_KEY) : 0.0F;
                level = (int) (levelingValue / 500) + 1;
            }
        }
        DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        if(devilFruitsData != null)
        {
            masteryLevel = devilFruitsData.getMastery(DevilFruit.DevilFruitEnum.WAPU_WAPU_NO_MI).getLevel();
        }
        // The sum of the per-ability-level and per-mastery-level config distances; e.g. level 3
        // and mastery 2 with configs of 100 and 50 give 300 + 100 = 400. A missing capability
        // leaves its term at 0.
        return ConfigHelper.WARP_WAYPOINT_MAX_DISTANCE_PER_ABILITY_LEVEL.get() * level + ConfigHelper.WARP_WAYPOINT_MAX_DISTANCE_PER_MASTERY_LEVEL.get() * masteryLevel;
    }

    /**
     * <p>
     * Returns all entities involved in the warp;
     * </p>
     *
     * @param userIn
     * @return
     */
    public List<Entity> getTargets(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Reads the self-target and targeting-mode choices from the given ability data through the
        // registered Warp instance.
        Warp warp = (Warp) AbstractActiveAbility.getAbilityInstance(ItemsRegistry.WARP.get());
        int selfTarget = warp.getSelectedSubOptionIndex(abilityDataIn, SELF_TARGET);
        int targetingMode = warp.getSelectedSubOptionIndex(abilityDataIn, TARGETING_MODE);
        List<Entity> targets = new ArrayList<Entity>();
        if(selfTarget == 0)
        {
            targets.add(userIn);
        }
        // Mode 1 takes every entity other than the user whose box meets the user's bounding box
        // stretched by twice its width on each horizontal side, with no vertical stretch; e.g. a
        // width of 0.6 adds 1.2 blocks on each side along x and z.
        if(targetingMode == 1)
        {
            //Every entity in the user's horizontally expanded bounding box
            double horizontalExpansion = userIn.m_20205_() * 2.0F;
            List<Entity> validEntities = new ArrayList<Entity>(userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82363_(-horizontalExpansion,0.0D,-horizontalExpansion).m_82363_(horizontalExpansion,0.0D,horizontalExpansion)));
            targets.addAll(validEntities);
        }
        else if(targetingMode == 2)
        {
            // Mode 2 keeps only the entities selected through onInteractWithEntity that are found
            // by UUID in the user's level and still touch the same expanded box. Selections that
            // are far away or not found are skipped but stay in targetsTag.
            double horizontalExpansion = userIn.m_20205_() * 2.0F;
            AABB userBox = userIn.m_20191_().m_82363_(-horizontalExpansion,0.0D,-horizontalExpansion).m_82363_(horizontalExpansion,0.0D,horizontalExpansion);
            CompoundTag targetsTag = abilityDataIn.getAdditionalData().m_128441_("targetsTag") ? abilityDataIn.getAdditionalData().m_128469_("targetsTag") : new CompoundTag();
            for(String entry : targetsTag.m_128431_())
            {
                UUID targetUUID = UUID.fromString(entry);
                Entity target = LevelHelper.getEntityFromUUID(userIn.m_9236_(), targetUUID);
                if(target != null && target.m_20191_().m_82381_(userBox))
                {
                    targets.add(target);
                }
            }
        }
        return targets;
    }

    /**
     * <p>
     * Returns valid location the entity can warp to;
     * </p>
     *
     * @param userIn
     * @return
     */
    public Vec3 getShortWarpLocation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The ray length is the selected range plus the scroll offset, clamped between 1 and
        // mastery times the per-mastery distance; e.g. range 20 with offset -25 gives -5, which
        // becomes 1.
        double shortRangeOffset = abilityDataIn.getAdditionalData().m_128441_("shortRangeOffset") ? abilityDataIn.getAdditionalData().m_128459_("shortRangeOffset") : 0.0D;
        BlockHitResult result = EntityHelper.getEntityLookedBlock(userIn, MathHelper.clamp(getRange(userIn, abilityDataIn) + shortRangeOffset,
                1.0D, getFruitMastery(userIn) * ConfigHelper.SHORT_PRECISE_AND_DYNAMIC_WARP_MAX_DISTANCE_PER_MASTERY_LEVEL.get()),
                ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, false);
        double x = result.m_82450_().m_7096_();
        // When the block at the ray's end is air, the point is lowered by the user's height
        // divided by 1.6, e.g. 1.125 blocks for a height of 1.8; against a non-air block the hit
        // point is used unchanged.
        double y = result.m_82450_().m_7098_() - (userIn.m_9236_().m_8055_(result.m_82425_()).m_60795_() ? userIn.m_20206_() / 1.6D : 0.0D);
        double z = result.m_82450_().m_7094_();
        return new Vec3(x, y, z);
    }

    /**
     * Uses the same ray and air adjustment as getShortWarpLocation but without the scroll offset;
     * onUseKey uses only its distance from the user.
     */
    public Vec3 getDynamicWarpLocation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        BlockHitResult result = EntityHelper.getEntityLookedBlock(userIn, MathHelper.clamp(getRange(userIn, abilityDataIn),
                1.0F, getFruitMastery(userIn) * ConfigHelper.SHORT_PRECISE_AND_DYNAMIC_WARP_MAX_DISTANCE_PER_MASTERY_LEVEL.get()),
                ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, false);
        double x = result.m_82450_().m_7096_();
        double y = result.m_82450_().m_7098_() - (userIn.m_9236_().m_8055_(result.m_82425_()).m_60795_() ? userIn.m_20206_() / 1.6D : 0.0D);
        double z = result.m_82450_().m_7094_();
        return new Vec3(x, y, z);
    }

    /**
     * Same calculation as getDynamicWarpLocation, but the point is stored as preciseWarpLocation,
     * so onStop warps to where the user looked at activation time rather than at stop time.
     */
    public void updatePreciseWarpLocation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        BlockHitResult result = EntityHelper.getEntityLookedBlock(userIn, MathHelper.clamp(getRange(userIn, abilityDataIn),
                1.0F, getFruitMastery(userIn) * ConfigHelper.SHORT_PRECISE_AND_DYNAMIC_WARP_MAX_DISTANCE_PER_MASTERY_LEVEL.get()),
                ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, false);
        double x = result.m_82450_().m_7096_();
        double y = result.m_82450_().m_7098_() - (userIn.m_9236_().m_8055_(result.m_82425_()).m_60795_() ? userIn.m_20206_() / 1.6D : 0.0D);
        double z = result.m_82450_().m_7094_();
        abilityDataIn.getAdditionalData().m_128365_("preciseWarpLocation", NbtHelper.writeVec3(new Vec3(x, y, z)));
    }

    /**
     * Falls back to the user's current position when no point is stored, which makes the warp
     * distance 0.
     */
    public Vec3 getPreciseWarpLocation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return abilityDataIn.getAdditionalData().m_128441_("preciseWarpLocation") ? NbtHelper.readVec3(abilityDataIn.getAdditionalData().m_128469_("preciseWarpLocation")) : userIn.m_20182_();
    }

    /**
     * Returns false only when the distance exceeds the mode's limit. On the client that check is
     * all it does, so movement, energy cost and experience are handled only on the server.
     */
    public boolean performWarp(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Vec3 warpLocationIn, Warp.WarpMode warpModeIn)
    {
        Vec3 warpLocation = warpLocationIn;
        // The distance is truncated to whole blocks, e.g. 12.9 becomes 12, and that number drives
        // the limit check, the energy cost and both experience rolls.
        double warpDistance = (int) userIn.m_20182_().m_82554_(warpLocation);
        double maxDistance = 0.0D;
        // Waypoint warps allow mastery times the per-mastery waypoint config plus ability level
        // times the per-level config; every other mode allows mastery times the shared short,
        // precise and dynamic config.
        if(warpModeIn == Warp.WarpMode.WAYPOINT)
        {
            maxDistance = getFruitMastery(userIn) * ConfigHelper.WARP_WAYPOINT_MAX_DISTANCE_PER_MASTERY_LEVEL.get() +
                                   getLevel(userIn, abilityDataIn) * ConfigHelper.WARP_WAYPOINT_MAX_DISTANCE_PER_ABILITY_LEVEL.get();
        }
        else
        {
            maxDistance = getFruitMastery(userIn) * ConfigHelper.SHORT_PRECISE_AND_DYNAMIC_WARP_MAX_DISTANCE_PER_MASTERY_LEVEL.get();
        }
        if(warpDistance > maxDistance)
        {
            // The failure sound is played only on the client side.
            if(userIn.m_9236_().m_5776_())
            {
                userIn.m_9236_().m_6263_(userIn instanceof Player ? (Player) userIn : null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
                        SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
            }
            return false;
        }

        if(!userIn.m_9236_().m_5776_())
        {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if(!userIn.m_9236_().m_5776_() && userMenu != null)
            {
                // The energy cost is distance times the per-block config, clamped between the
                // minimum and maximum total costs; e.g. 12 blocks at 2 per block costs 24, or the
                // minimum if that is higher.
                userMenu.depleteEnergy((float) MathHelper.clamp(warpDistance * ConfigHelper.WARP_ENERGY_COST_PER_CROSSED_BLOCK.get(),
                        ConfigHelper.MIN_WARP_TOTAL_ENERGY_COST.get(), ConfigHelper.MAX_WARP_TOTAL_ENERGY_COST.get()));
            }
            // Ability experience is rolled once per warp, with a chance equal to the per-block
            // probability times distance, e.g. 0.05 × 12 = 0.6. The gain is the per-block amount
            // times distance, clamped to the configured minimum and maximum.
            if(MathHelper.randomFloat(0.0F, 1.0F) <=
                    ConfigHelper.WARP_PROBABILITY_TO_EARN_ABILITY_EXP_PER_CROSSED_BLOCK.get() * warpDistance)
            {
                int expGain = (int) MathHelper.clamp(ConfigHelper.MIN_WARP_ABILITY_EXP_GAIN_PER_CROSSED_BLOCK.get() * warpDistance,
                        ConfigHelper.MIN_WARP_ABILITY_EXP_GAIN.get(), ConfigHelper.MAX_WARP_ABILITY_EXP_GAIN.get());
                increaseExperience(userIn, abilityDataIn, expGain);
            }
            DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            // Mastery experience uses a separate roll with its own configs, and is skipped when
            // the user has no devil fruit data.
            if(devilFruitsData != null && MathHelper.randomFloat(0.0F, 1.0F) <=
                    ConfigHelper.WARP_PROBABILITY_TO_EARN_MASTERY_EXP_PER_CROSSED_BLOCK.get() * warpDistance)
            {
                int expGain = (int) MathHelper.clamp(ConfigHelper.MIN_WARP_MASTERY_EXP_GAIN_PER_CROSSED_BLOCK.get() * warpDistance,
                        ConfigHelper.MIN_WARP_MASTERY_EXP_GAIN.get(), ConfigHelper.MAX_WARP_MASTERY_EXP_GAIN.get());
                devilFruitsData.getMastery(DevilFruit.DevilFruitEnum.WAPU_WAPU_NO_MI).addExperience(expGain);
            }

            // The user's position is taken once, before any target moves. Each target keeps its
            // offset from that point: a target 2 blocks east of the user lands 2 blocks east of
            // the warp point, and the user, with a zero offset, lands exactly on it.
            Vec3 reverseUserPreLocation = userIn.m_20182_().m_82548_();
            for(Entity target : getTargets(userIn, abilityDataIn))
            {
                Vec3 offsetFromUser = target.m_20182_().m_82549_(reverseUserPreLocation);
                // Resetting the fall distance keeps the teleport from counting toward fall damage.
                target.f_19789_ = 0.0F;

                //Sound and game event at the departure point
                target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEventsRegistry.WARP.get(), SoundSource.PLAYERS, 0.1F, target.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                target.m_9236_().m_220400_(target, GameEvent.f_238175_, target.m_20182_().m_82520_(0.0D, target.m_20206_() / 2.0D, 0.0D));

                //Moves the target while keeping its offset from the user, then plays the sound and game event at the arrival point
                EntityHelper.moveEntity(target, warpLocation.m_82549_(offsetFromUser));
                target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEventsRegistry.WARP.get(), SoundSource.PLAYERS, 0.1F, target.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                target.m_9236_().m_220400_(target, GameEvent.f_238175_, target.m_20182_().m_82520_(0.0D, target.m_20206_() / 2.0D, 0.0D));
            }
        }
        return true;
    }

    /**
     * Each constant's index equals its warp-mode sub-option index, the same number getWarpMode
     * switches on to return that constant.
     */
    public enum WarpMode
    {
        SHORT(0),
        PRECISE(1),
        WAYPOINT(2),
        DYNAMIC(3);

        private int warpModeIndex;
        private WarpMode(int warpModeIndexIn)
        {
            warpModeIndex = warpModeIndexIn;
        }

        public int getWarpModeIndex()
        {
            return warpModeIndex;
        }
    }
}
