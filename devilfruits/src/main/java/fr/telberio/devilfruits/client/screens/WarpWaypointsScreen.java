/*
 * Client screen for a warp ability: it lists saved waypoints page by page, creates, favourites and
 * deletes them, and sends teleport requests for a waypoint, typed coordinates or a point picked on
 * held maps. The waypoint set comes from the player's devil-fruit capability and is edited
 * locally, with each change mirrored to the server through
 * UpdateWarpWaypointsClientToServerPacket. m_7856_ builds the widgets from the persistent fields
 * (page, opened section, search text, map scale), and every handler changes those fields and then
 * calls m_232761_. m_88315_ re-sorts the list each frame, refreshes tooltips, and in section 3
 * draws the map view using the offsets changed by the mouse handlers.
 */
package fr.telberio.devilfruits.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.menu.WarpWaypointsMenu;
import fr.telberio.devilfruits.client.screens.advanced_main_option_tabs.ColorSlidersTab;
import fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi.Warp;
import fr.telberio.devilfruits.common.capabilities.data_holders.WarpWaypoints;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.client_packets.UpdateWarpWaypointsClientToServerPacket;
import fr.telberio.devilfruits.common.network.client_packets.WarpClientToServerPacket;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;

import org.joml.Vector2ic;

/**
 * Keeps some state across widget rebuilds (currentPage, openedSection, previousSearchedValue,
 * mapScale, firstInitialisation). Other state is reset each time m_7856_ runs: the map offsets,
 * the maps list and the per-row button list.
 */
public class WarpWaypointsScreen extends AbstractContainerScreen<WarpWaypointsMenu> {

    /**
     * One sheet holds the panel background, row frames, buttons, markers and the map frame; every
     * blit here gives sheet coordinates inside it.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/gui/warp_waypoints_tab.png");
    /**
     * Texture sheet size passed to the blits and to the ImageButtons that take explicit sheet
     * dimensions.
     */
    public static final int TAB_TEXTURE_WIDTH = 256;
    public static final int TAB_TEXTURE_HEIGHT = 256;
    /**
     * Page size for the waypoint list; the row loops in m_7856_ and m_88315_ both derive their
     * start index from it.
     */
    public static final int WAYPOINTS_PER_PAGE = 5;
    /**
     * Edit-box filter for coordinate boxes that accepts partial input as it is typed. Examples:
     * "12.5" and "-3" parse; "~4" is parsed as "4"; "~", "-" and "" pass through the catch. "~-"
     * becomes "-" and is accepted. "~~" keeps both tildes, fails to parse and is rejected, so at
     * most one leading tilde is allowed.
     */
    public static final Predicate<String> IS_NUMBER_FILTER = (textIn) -> {
        try {
            // Only a tilde followed by something other than a tilde is stripped, so the relative
            // form "~value" is validated on its value part.
            if(textIn.length() > 1 && textIn.charAt(0) == '~' && textIn.charAt(1) != '~')
                textIn = textIn.substring(1);
            // Any string Double.parseDouble accepts passes, so the box accepts exactly that
            // grammar plus the three partial forms below.
            Double.parseDouble(textIn);
            return true;
        } catch (NumberFormatException e) {
            // These three states occur while typing and cannot be parsed yet;
            // getTeleportationCoordinate gives each one a defined value.
            return textIn.isEmpty() || textIn.equals("~") || textIn.equals("-");
        }
    };

    /**
     * Taken from the capability when present, otherwise a fresh empty instance. All list,
     * favourite, chunk and map lookups on this screen read this one object.
     */
    protected WarpWaypoints warpWaypoints;

    /**
     * Zero-based page index, kept across rebuilds; the arrow buttons move it within 0..lastPage.
     */
    protected int currentPage;
    /**
     * Recomputed in every m_7856_ call from the current waypoint count.
     */
    protected int lastPage;

    /* 0 -> empty
       1 -> waypoint creation button
       2 -> manual teleportation
       3 -> map */
    protected int openedSection;

    /**
     * Recreated on every rebuild. It holds the text that sortWaypoints filters by.
     */
    protected EditBox searchBox;
    protected EditBox nameBox;
    /**
     * The three coordinate boxes are read by m_88315_ and getManualTeleportationLocation in every
     * section, so they must never be null. The constructor gives them zero-size placeholders for
     * sections that don't build them.
     */
    protected EditBox xCoordAddBox;
    protected EditBox yCoordAddBox;
    protected EditBox zCoordAddBox;
    /**
     * Read every frame by m_88315_ to set its tooltip, so a placeholder exists even when no
     * teleport section is open.
     */
    protected ImageButton manualTeleportationButton;
    /**
     * One entry per visible row, in row order. m_88315_ reaches row i's button through get(i), so
     * this list must stay aligned with the row loop in m_7856_.
     */
    protected List<ImageButton> waypointTeleportationButton;
    /**
     * Copied back into the recreated searchBox so the filter text survives m_232761_.
     */
    protected String previousSearchedValue;

    /**
     * Map pan offsets in view pixels, added to every on-map position. Drags change them, the
     * center button and m_7856_ zero them, and a map button sets them to frame that map.
     */
    protected double xMapOffset;
    protected double zMapOffset;
    /**
     * Blocks per map pixel, always a power of two from 1 to 16. Only maps whose saved scale gives
     * this value are drawn and offered as buttons.
     */
    protected int mapScale;
    /**
     * Map stacks found in the inventory that have both saved map data and a WarpWaypoints.MapData
     * entry; rebuilt in section 3 of m_7856_.
     */
    protected List<ItemStack> maps;
    /**
     * Lets section 3 choose the smallest available scale only on its first build, so later
     * rebuilds keep the scale the user picked.
     */
    protected boolean firstInitialisation;

    /**
     * Colour of the teleport ray, its label and the destination marker; taken from the ability
     * stack at the end of m_7856_, white until then.
     */
    protected Color cursorColor;

    /**
     * Only sets up state. Positioned widgets are created later in m_7856_, which can read the
     * client fields this constructor cannot rely on.
     */
    public WarpWaypointsScreen(WarpWaypointsMenu menuIn, Inventory playerInventoryIn, Component titleIn) {
        super(menuIn, playerInventoryIn, titleIn);
        // These two values are passed with f_96539_ to the text call at the end of m_88315_, as
        // offsets from the panel's top-left corner.
        this.f_97728_ = 10;
        this.f_97729_ = 12;
        DevilFruitsDataInterface devilFruitData = playerInventoryIn.f_35978_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        this.warpWaypoints = (devilFruitData != null) ? devilFruitData.getWarpWaypoints() : new WarpWaypoints();
        this.currentPage = 0;
        this.openedSection = 0;
        this.mapScale = 1;
        this.maps = new ArrayList<>();
        this.firstInitialisation = true;
        this.cursorColor = Color.white;
        this.previousSearchedValue = "";

        // Zero-size placeholders so keyPressed and m_88315_ can read text before a section
        // replaces them. Whatever a box last held stays in it until it is replaced.
        this.nameBox = new EditBox(this.f_96547_, 0, 0, 0, 0, Component.m_237119_());
        this.xCoordAddBox = new EditBox(this.f_96547_, 0, 0, 0, 0, Component.m_237119_());
        this.yCoordAddBox = new EditBox(this.f_96547_, 0, 0, 0, 0, Component.m_237119_());
        this.zCoordAddBox = new EditBox(this.f_96547_, 0, 0, 0, 0, Component.m_237119_());
        // Placeholder with an empty action; m_88315_ still sets its tooltip every frame.
        this.manualTeleportationButton = new ImageButton(0, 0, 0, 0, 0, 0, 0, TEXTURE,
                TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT, (button) -> {
        });
        this.waypointTeleportationButton = new ArrayList<>();
    }

    /**
     * Builds all widgets for the current state, in this order: the widgets of the opened section,
     * the search box and button, the page arrows, the three section toggles, and then the buttons
     * for each visible waypoint row. Finally it reads the cursor colour from the selected ability
     * stack.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Last page index, with 0 when the list is empty. Examples: 0 or 5 waypoints give 0; 6
        // give (6-1)/5 = 1; 11 give 2.
        this.lastPage = Math.max(0, warpWaypoints.getWaypoints().size() - 1) / WAYPOINTS_PER_PAGE;

        // Each rebuild recenters the map on the player. The map buttons and drags change the
        // offsets only between rebuilds.
        this.xMapOffset = 0.0D;
        this.zMapOffset = 0.0D;
        // Cleared here and refilled only in section 3, so m_6375_ and m_88315_ see an empty list
        // in every other section.
        this.maps.clear();

        switch(openedSection) {
            case 0:
                // Section 0 only shows a hint label in the banner above the panel.
                this.m_142416_(new StringWidget(this.getGuiLeft(), this.getGuiTop() - 27 + 7, 120, 12,
                        Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.empty_section"), this.f_96547_).m_267729_());
            break;
            case 1:
                // Section 1: a name box and a button that saves the current position under that
                // name.
                this.nameBox = new EditBox(this.f_96547_, this.getGuiLeft() + 6, this.getGuiTop() - 27 + 7,
                        93, 12, Component.m_237115_("itemGroup.search"));
                this.nameBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.add_waypoint.edit_box")));
                this.m_142416_(this.nameBox);
                ImageButton addWaypointButton = new ImageButton(this.getGuiLeft() + 74 + 28, this.getGuiTop() - 27 + 7,
                        12, 12, 167, 183, 12,
                        TEXTURE, (button) -> {
                    // An empty name is ignored. Otherwise the waypoint is added locally first and
                    // then sent as the "added" element of the packet, with the removed and changed
                    // slots null.
                    if(!this.nameBox.m_94155_().isEmpty()) {
                        WarpWaypoints.Waypoint waypoint = new WarpWaypoints.Waypoint(this.nameBox.m_94155_(), this.f_96541_.f_91074_.m_20182_());
                        this.warpWaypoints.addWaypoint(waypoint);
                        DevilFruitsNetwork.sendToServer(new UpdateWarpWaypointsClientToServerPacket(waypoint, null, null));
                        this.m_232761_();
                    }
                });
                addWaypointButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.add_waypoint.add_button")));
                this.m_142416_(addWaypointButton);
                break;
            case 2:
                this.xCoordAddBox = new EditBox(this.f_96547_, this.getGuiLeft() + 6, this.getGuiTop() - 27 + 7, 30, 12, Component.m_237115_("itemGroup.search"));
                this.yCoordAddBox = new EditBox(this.f_96547_, this.getGuiLeft() + 6 + 3+ 30, this.getGuiTop() - 27 + 7, 30, 12, Component.m_237115_("itemGroup.search"));
                this.zCoordAddBox = new EditBox(this.f_96547_, this.getGuiLeft() + 6 + 3 + 30 + 3+ 30, this.getGuiTop() - 27 + 7, 30, 12, Component.m_237115_("itemGroup.search"));
                // The filter runs on typed input, so only numbers and the relative forms pass.
                this.xCoordAddBox.m_94153_(IS_NUMBER_FILTER);
                this.yCoordAddBox.m_94153_(IS_NUMBER_FILTER);
                this.zCoordAddBox.m_94153_(IS_NUMBER_FILTER);
                this.xCoordAddBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.x")));
                this.yCoordAddBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.y")));
                this.zCoordAddBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.z")));
                this.m_142416_(this.xCoordAddBox);
                this.m_142416_(this.yCoordAddBox);
                this.m_142416_(this.zCoordAddBox);
                // The button sits right after the three 30-pixel boxes with 3-pixel gaps:
                // 6+3+30+3+30+2+30 = 104 pixels in from the left.
                this.manualTeleportationButton = new ImageButton(this.getGuiLeft() + 6 + 3 + 30 + 3+ 30 + 2 + 30, this.getGuiTop() - 27 + 7,
                        12, 12, 179, 183, 12,
                        TEXTURE, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT, (button) -> {
                    // Requires all three boxes to be filled, a location, an unlocked target chunk,
                    // and a distance no greater than the Warp limit. A failed check plays the
                    // invalid-target sound with pitch 0.8 to 1.0. If any box is empty, it only
                    // calls m_232761_.
                    if(!this.xCoordAddBox.m_94155_().isEmpty() && !this.yCoordAddBox.m_94155_().isEmpty() && !this.zCoordAddBox.m_94155_().isEmpty()) {
                        Vec3 setLocation = this.getManualTeleportationLocation();
                        if(setLocation != null && warpWaypoints.isChunkUnlocked(new ChunkPos(BlockPos.m_274446_(setLocation)))) {
                            boolean canCrossInOneWarp = Warp.getMaxWaypointDistance(f_96541_.f_91074_) >= setLocation.m_82554_(f_96541_.f_91074_.m_20182_());
                            if(canCrossInOneWarp) this.performTeleportation(setLocation);
                            else this.f_96541_.f_91074_.m_9236_().m_6263_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(),
                                    SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.PLAYERS, 1.0F, this.f_96541_.f_91074_.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                        }
                        else this.f_96541_.f_91074_.m_9236_().m_6263_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(),
                                SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.PLAYERS, 1.0F, this.f_96541_.f_91074_.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    } else this.m_232761_();
                });
                this.m_142416_(this.manualTeleportationButton);
                break;
            case 3:
                this.m_142416_(new StringWidget(this.getGuiLeft(), this.getGuiTop() - 27 + 7, 120, 12,
                        Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.map_teleportation.indication"), this.f_96547_).m_267729_());
                // Smallest scale seen, starting at 16, the largest value five scale bits can give.
                // availableScale gathers one bit per scale present. Example: maps at saved scales
                // 0 and 2 give newScale 1 and mask 0b101.
                int newScale = 16;
                byte availableScale = 0;
                // Only stacks that pass m_150930_ against that item are checked. A map counts only
                // when both its saved data and the waypoint store's MapData exist.
                for(ItemStack stack : f_96541_.f_91074_.m_150109_().f_35974_) {
                    Integer mapId = stack.m_150930_(Items.f_42573_) ? MapItem.m_151131_(stack) : null;
                    MapItemSavedData mapData = (mapId != null) ? MapItem.m_151128_(mapId, f_96541_.f_91074_.m_9236_()) : null;
                    WarpWaypoints.MapData mapSavedData = (mapId != null) ? warpWaypoints.getMapData(mapId) : null;
                    if(mapData != null && mapSavedData != null) {
                        int currentMapScale = 1 << mapSavedData.getScale();
                        if(currentMapScale < newScale) newScale = currentMapScale;
                        availableScale |= (1 << mapSavedData.getScale());
                        maps.add(stack);
                    }
                }
                // The first stack of f_35976_ is checked the same way and added to the same list,
                // so it gets a button and a view like the others.
                Integer mapId = MapItem.m_151131_(f_96541_.f_91074_.m_150109_().f_35976_.get(0));
                MapItemSavedData mapData = (mapId != null) ? MapItem.m_151128_(mapId, f_96541_.f_91074_.m_9236_()) : null;
                WarpWaypoints.MapData mapSavedData = (mapId != null) ? warpWaypoints.getMapData(mapId) : null;
                if(mapData != null && mapSavedData != null) {
                    int currentMapScale = 1 << mapSavedData.getScale();
                    if(currentMapScale < newScale) newScale = currentMapScale;
                    availableScale |= (1 << mapSavedData.getScale());
                    maps.add(f_96541_.f_91074_.m_150109_().f_35976_.get(0));
                }
                // The scale is set only on the first visit to this section, so a scale button
                // choice survives later rebuilds.
                if(firstInitialisation) {
                    mapScale = newScale;
                    firstInitialisation = false;
                }

                int i = 0;
                // One button per scale bit that is present. i counts only the added buttons, so
                // they pack left at 22-pixel steps, while the sheet column follows scaleBit.
                for(int scaleBit = 0; scaleBit < 5; scaleBit++) {
                    if((availableScale & (1 << scaleBit)) > 0) {
                        int scale = 1 << scaleBit;
                        ImageButton scaleButton = new ImageButton(this.getGuiLeft() - 128 + 22 * i, this.getGuiTop() + 160, 18, 18, 164 + 18 * scaleBit, 75, 18,
                                TEXTURE, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT, (button) -> {
                            this.mapScale = scale;
                            this.m_232761_();
                        });
                        scaleButton.m_257544_(Tooltip.m_257550_(Component.m_237110_("devilfruits.tabs.warp_waypoints_tab.map_teleportation.scale", scaleBit, scale)));
                        this.m_142416_(scaleButton);
                        i++;
                    }
                }

                // Recenter button placed after the space for all five scale buttons (22*4+4), so
                // it does not move when fewer scales exist.
                ImageButton centerButton = new ImageButton(this.getGuiLeft() - 128 + 22 * 4 + 4 + 17, getGuiTop() + 160, 17, 17,
                        164, 111, 17,
                        TEXTURE, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT, (button) -> {
                    this.xMapOffset = 0.0D;
                    this.zMapOffset = 0.0D;
                    this.m_232761_();
                });
                centerButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.map_teleportation.center_on_player")));
                this.m_142416_(centerButton);

                // mapSlot advances only for maps of the selected scale, which places their buttons
                // in a grid with no gaps. The tooltip loop in m_88315_ recomputes the same slots,
                // so both loops must use the same rule.
                int mapSlot = 0;
                for(int mapIndex = 0; mapIndex < this.maps.size(); mapIndex++) {
                    ItemStack mapStack = this.maps.get(mapIndex);
                    final int length = 126;
                    // Java evaluates this as (18*mapSlot) % 126, which gives 7 columns of 18
                    // pixels. Example: slot 8 gives 144 % 126 = 18, the second column.
                    final int x = getGuiLeft() + 165 + 18 * mapSlot % length;
                    // Row index is 18*mapSlot/126 with integer division. Slots 0 to 6 are row 0
                    // and slots 7 to 13 are row 1, 18 pixels lower.
                    final int y = getGuiTop() + 18 * (18 * mapSlot / length);
                    final int index = mapIndex;
                    Integer buttonMapId = MapItem.m_151131_(this.maps.get(index));
                    MapItemSavedData buttonMapData = MapItem.m_151128_(buttonMapId, this.f_96541_.f_91074_.m_9236_());
                    WarpWaypoints.MapData buttonMapSavedData = warpWaypoints.getMapData(buttonMapId);
                    // A missing MapData gives 0, which never equals a power-of-two mapScale, so
                    // those maps are skipped.
                    int currentMapScale = (buttonMapSavedData != null) ? 1 << buttonMapSavedData.getScale() : 0;
                    if(buttonMapId != null && buttonMapData != null && buttonMapSavedData != null && currentMapScale == mapScale) {
                        this.m_142416_(new fr.telberio.speedscore.client.screens.widgets.ImageButton.CenteredItemButton(x, y, 16, 16,
                                TEXTURE, 231, 111,
                                TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT, (button) -> {
                            // Sets the offsets so this map's top-left corner lands on the view
                            // origin. The render places a map at (centerX - playerX)/scale +
                            // offset, and this sets the offset to the negative of that. Example:
                            // scale 2, centerX 256, player x 0 gives an offset of -128.
                            final int lengthInBlocks = 128 * mapScale;
                            int xPos = buttonMapSavedData.getCenterX() - lengthInBlocks / 2;
                            int zPos = buttonMapSavedData.getCenterZ() - lengthInBlocks / 2;
                            this.xMapOffset = 0.0D - ((xPos - this.f_96541_.f_91074_.m_20185_() + (lengthInBlocks / 2)) / (float)mapScale);
                            this.zMapOffset = 0.0D - ((zPos - this.f_96541_.f_91074_.m_20189_() + (lengthInBlocks / 2)) / (float)mapScale);
                        }, null, mapStack));
                        mapSlot++;
                    }
                }
                // In section 3 only y is typed. It starts as "~" (the player's height), while x
                // and z come from clicks on the map through m_6375_.
                yCoordAddBox = new EditBox(this.f_96547_, getGuiLeft() - 128 + 5, getGuiTop() + 139, 100, 12, Component.m_237115_("itemGroup.search"));
                yCoordAddBox.m_94153_(IS_NUMBER_FILTER);
                yCoordAddBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.edit_box.y")));
                yCoordAddBox.m_94144_("~");
                this.m_142416_(yCoordAddBox);
                // Same checks and sounds as the section-2 button; only its position differs.
                manualTeleportationButton = new ImageButton(this.getGuiLeft() - 128 + 110, this.getGuiTop() + 139,
                        12, 12, 179, 183, 12,
                        TEXTURE, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT, (button) -> {
                    if(!this.xCoordAddBox.m_94155_().isEmpty() && !this.yCoordAddBox.m_94155_().isEmpty() && !this.zCoordAddBox.m_94155_().isEmpty()) {
                        Vec3 setLocation = this.getManualTeleportationLocation();
                        if(setLocation != null && warpWaypoints.isChunkUnlocked(new ChunkPos(BlockPos.m_274446_(setLocation)))) {
                            boolean canCrossInOneWarp = Warp.getMaxWaypointDistance(f_96541_.f_91074_) >= setLocation.m_82554_(f_96541_.f_91074_.m_20182_());
                            if(canCrossInOneWarp) this.performTeleportation(setLocation);
                            else this.f_96541_.f_91074_.m_9236_().m_6263_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(),
                                    SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.PLAYERS, 1.0F, this.f_96541_.f_91074_.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                        }
                        else this.f_96541_.f_91074_.m_9236_().m_6263_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(),
                                SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.PLAYERS, 1.0F, this.f_96541_.f_91074_.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    } else this.m_232761_();
                });
                this.m_142416_(manualTeleportationButton);
                break;
            default:
        }
        // Created after the section widgets in every section and refilled with the remembered
        // text.
        this.searchBox = new EditBox(this.f_96547_, this.getGuiLeft() + 25, this.getGuiTop() + 25,
                125, 12, Component.m_237115_("itemGroup.search"));
        this.searchBox.m_94144_(this.previousSearchedValue);
        this.searchBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.search_box")));
        this.m_142416_(this.searchBox);
        // Re-sorts with the box text and records it before the rebuild, so the filter persists.
        ImageButton searchButton = new ImageButton(this.getGuiLeft() + 10, this.getGuiTop() + 25,
                12, 12, 10, 25, 0,
                TEXTURE, (button) -> {
            this.sortWaypoints();
            this.m_232761_();
        });
        searchButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.search")));
        this.m_142416_(searchButton);

        // Arrows are added only when a page exists in that direction. m_88315_ uses the same tests
        // to draw their frames.
        if(this.currentPage > 0) {
            ImageButton leftArrow = new ImageButton(this.getGuiLeft() - 8 - 11, this.getGuiTop() + 9,
                    11, 17, 15, 207, 18,
                    TEXTURE, (button) -> {
                --this.currentPage;
                this.m_232761_();
            });
            leftArrow.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.previous_page_button")));
            this.m_142416_(leftArrow);
        }

        if(this.lastPage > this.currentPage) {
            ImageButton rightArrow = new ImageButton(this.getGuiLeft() + 164 + 8, this.getGuiTop() + 9,
                    11, 17, 1, 207, 18,
                    TEXTURE, (button) -> {
                ++this.currentPage;
                this.m_232761_();
            });
            rightArrow.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.next_page_button")));
            this.m_142416_(rightArrow);
        }

        // Each toggle opens its section, or returns to section 0 if that section is already open.
        ImageButton openWaypointCreationSectionButton = new ImageButton(this.getGuiLeft() + 123, this.getGuiTop() - 27 + 4,
                18, 18, 238, 238, 0,
                TEXTURE, (button) -> {
            if(this.openedSection == 1) this.openedSection = 0;
            else this.openedSection = 1;
            this.m_232761_();
        });
        openWaypointCreationSectionButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.add_waypoint.select")));
        this.m_142416_(openWaypointCreationSectionButton);
        ImageButton openManualTeleportationSectionButton = new ImageButton(this.getGuiLeft() + 123 + 2 + 18, this.getGuiTop() - 27 + 4,
                18, 18, 238, 238, 0,
                TEXTURE, (button) -> {
            if(this.openedSection == 2) this.openedSection = 0;
            else this.openedSection = 2;
            this.m_232761_();
        });
        openManualTeleportationSectionButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.select")));
        this.m_142416_(openManualTeleportationSectionButton);
        ImageButton openMapTeleportationSectionButton = new ImageButton(this.getGuiLeft() + 123 + 2 + 18 + 2 + 18, this.getGuiTop() - 27 + 4,
                18, 18, 238, 238, 0,
                TEXTURE, (button) -> {
            if(this.openedSection == 3) this.openedSection = 0;
            else this.openedSection = 3;
            this.m_232761_();
        });
        openMapTeleportationSectionButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.map_teleportation.select")));
        this.m_142416_(openMapTeleportationSectionButton);

        waypointTeleportationButton.clear();
        // offset is the first list index on this page. If the list shrank below offset, maxIndex
        // is zero or negative and no rows are built.
        int offset = this.currentPage * WAYPOINTS_PER_PAGE;
        int maxIndex = Math.min(WAYPOINTS_PER_PAGE, this.warpWaypoints.getWaypoints().size() - offset);
        for(int i = 0; i < maxIndex; i++) {
            // Each handler captures this absolute list index. It reads the list again on click, so
            // it acts on whatever waypoint is at that index then.
            final int index = i + offset;
            boolean isFavorite = this.warpWaypoints.getWaypoints().get(index).isFavorite();
            ImageButton favoriteButton = new ImageButton(this.getGuiLeft() + 139, this.getGuiTop() + 41 + 27 * i,
                    12, 12, isFavorite ? 143 : 131, 183, 12,
                    TEXTURE, (button) -> {
                WarpWaypoints.Waypoint waypoint = this.warpWaypoints.getWaypoints().get(index);
                // Makes a copy through write and readWaypoint before flipping the flag. The packet
                // then carries the old and new versions of the same waypoint as a pair.
                WarpWaypoints.Waypoint copy = WarpWaypoints.Waypoint.readWaypoint(waypoint.write());
                waypoint.setFavorite(!waypoint.isFavorite());
                DevilFruitsNetwork.sendToServer(new UpdateWarpWaypointsClientToServerPacket(null, null, new Pair<>(copy, waypoint)));
                this.sortWaypoints();
                this.m_232761_();
            });
            if(isFavorite) favoriteButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.waypoints.unmake_favorite")));
            else favoriteButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.waypoints.make_favorite")));
            this.m_142416_(favoriteButton);
            // Deleting acts only when Screen.m_96638_() is true. Otherwise the click just calls
            // m_232761_.
            ImageButton deleteButton = new ImageButton(this.getGuiLeft() + 139, this.getGuiTop() + 53 + 27 * i,
                    12, 12, 155, 183, 12,
                    TEXTURE, (button) -> {
                if(Screen.m_96638_()) {
                    WarpWaypoints.Waypoint waypoint = this.warpWaypoints.getWaypoints().get(index);
                    this.warpWaypoints.removeWaypoint(waypoint);
                    DevilFruitsNetwork.sendToServer(new UpdateWarpWaypointsClientToServerPacket(null, waypoint, null));
                }
                this.m_232761_();
            });
            deleteButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.waypoints.delete")));
            this.m_142416_(deleteButton);
            // A full-row button, 131 by 24 pixels, over the row frame. It teleports only within
            // the Warp distance limit and otherwise plays the invalid-target sound.
            this.waypointTeleportationButton.add(new ImageButton(this.getGuiLeft() + 8, this.getGuiTop() + 41 + 27 * i,
                    131, 24, 107, 213, 0,
                    TEXTURE, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT, (button) -> {
                WarpWaypoints.Waypoint waypoint = this.warpWaypoints.getWaypoints().get(index);
                if(Warp.getMaxWaypointDistance(f_96541_.f_91074_) >= waypoint.getPosition().m_82554_(f_96541_.f_91074_.m_20182_())) {
                    this.performTeleportation(waypoint.getPosition());
                    this.sortWaypoints();
                    this.m_232761_();
                } else this.f_96541_.f_91074_.m_9236_().m_6263_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(),
                        SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.PLAYERS, 1.0F, this.f_96541_.f_91074_.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);

            }));
            // Added as a widget and also kept in the list so m_88315_ can change its tooltip each
            // frame.
            this.m_142416_(this.waypointTeleportationButton.get(this.waypointTeleportationButton.size() - 1));
        }

        // Reads the colour of the ability stack at the menu's abilityIndex; cursorColor stays as
        // it was if the capability is absent.
        UserMenuInterface userMenu = this.f_96541_.f_91074_.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            ItemStack abilityStack = userMenu.getStackInSlot(this.f_97732_.abilityIndex);
            this.cursorColor = ColorSlidersTab.getColor(abilityStack);
        }
    }

    /**
     * Orders the shared waypoint list by the player's position, passing the search text too when
     * there is any. It stores the text so the next rebuild refills searchBox. It runs every frame
     * and after any change that could reorder rows.
     */
    private void sortWaypoints() {
        String searchedText = this.searchBox.m_94155_();
        // Falls back to Vec3.f_82478_ when the client or player is missing, so sorting still
        // works.
        Vec3 playerPosition = (this.f_96541_ != null && this.f_96541_.f_91074_ != null) ? this.f_96541_.f_91074_.m_20182_() : Vec3.f_82478_;
        if(searchedText.isEmpty()) this.warpWaypoints.sort(playerPosition);
        else this.warpWaypoints.sort(playerPosition, searchedText);
        this.previousSearchedValue = searchedText;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn) {
        // Draws only the 164 by 183 main panel. The banner, rows and map view are drawn in
        // m_88315_.
        guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft(), this.getGuiTop(), 0.0F, 0.0F, 164, 183, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
    }

    /**
     * Draws the whole screen in layers: the panel, the teleport tooltip, the banner pieces, the
     * sorted rows, the widgets, then in section 3 the map view and map tooltips, and finally the
     * title. This override calls m_7286_ and draws the widgets itself.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn) {
        this.m_7286_(guiGraphicsIn, partialTickIn, xMouseIn, yMouseIn);

        // Picks the teleport button tooltip from the same checks as its click: gold if a box is
        // empty, red if there is no location or the chunk is locked, dark red if too far, and the
        // warp text otherwise.
        if(!this.xCoordAddBox.m_94155_().isEmpty() && !this.yCoordAddBox.m_94155_().isEmpty() && !this.zCoordAddBox.m_94155_().isEmpty()) {
            Vec3 setLocation = this.getManualTeleportationLocation();
            if(setLocation != null && warpWaypoints.isChunkUnlocked(new ChunkPos(BlockPos.m_274446_(setLocation)))) {
                boolean canCrossInOneWarp = Warp.getMaxWaypointDistance(f_96541_.f_91074_) >= setLocation.m_82554_(f_96541_.f_91074_.m_20182_());
                if(canCrossInOneWarp) {
                    if(this.openedSection == 3) this.manualTeleportationButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.map_teleportation.warp_button")));
                    else this.manualTeleportationButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.manual_teleportation.warp_button")));
                } else this.manualTeleportationButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(
                        "devilfruits.tabs.warp_waypoints_tab.waypoints.too_far").m_130940_(ChatFormatting.DARK_RED)));
            } else this.manualTeleportationButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(
                    "devilfruits.tabs.warp_waypoints_tab.manual_teleportation.unknown_location").m_130940_(ChatFormatting.RED)));
        } else this.manualTeleportationButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(
                "devilfruits.tabs.warp_waypoints_tab.manual_teleportation.set_all_coordinates").m_130940_(ChatFormatting.GOLD)));

        /* Section buttons background */
        guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 119, this.getGuiTop() - 26, 164, 27, 65, 24, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
        /* Section billboard */
        guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft(), this.getGuiTop() - 27, 164, 0, 88, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
        guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 88, this.getGuiTop() - 27, 168, 0, 28, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
        guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 88 + 28, this.getGuiTop() - 27, 252, 0, 4, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);

        /* Sort waypoints according to player's position */
        this.sortWaypoints();

        // Same page bounds as in m_7856_. Rows are looked up after the sort above, so a row shows
        // whatever waypoint holds that index this frame.
        Vec3 playerPosition = (this.f_96541_ != null && this.f_96541_.f_91074_ != null) ? this.f_96541_.f_91074_.m_20182_() : Vec3.f_82478_;
        int offset = this.currentPage * WAYPOINTS_PER_PAGE;
        int maxIndex = Math.min(WAYPOINTS_PER_PAGE, this.warpWaypoints.getWaypoints().size() - offset);
        for(int i = 0; i < maxIndex; i++) {
            // Row i's button from m_7856_; its tooltip follows the current distance check.
            ImageButton currentWaypointTeleportationButton = this.waypointTeleportationButton.get(i);
            WarpWaypoints.Waypoint waypoint = this.warpWaypoints.getWaypoints().get(i + offset);
            boolean canCrossInOneWarp = Warp.getMaxWaypointDistance(this.f_96541_.f_91074_) >= waypoint.getPosition().m_82554_(this.f_96541_.f_91074_.m_20182_());
            if(canCrossInOneWarp) currentWaypointTeleportationButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.waypoints.warp_button")));
            else currentWaypointTeleportationButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(
                    "devilfruits.tabs.warp_waypoints_tab.waypoints.too_far").m_130940_(ChatFormatting.DARK_RED)));

            Component waypointName = Component.m_237113_(waypoint.getName());
            Component waypointDistance = Component.m_237110_("devilfruits.tabs.warp_waypoints_tab.distance", waypoint.getDistanceString(playerPosition));
            // The tint applies to the row frame drawn next: reddish when out of range, grey when
            // the mouse is inside the 131 by 24 row, and untinted otherwise. It is reset to white
            // right after.
            if(!canCrossInOneWarp) guiGraphicsIn.m_280246_(0.5F, 0.2F, 0.2F, 1.0F);
            else if(xMouseIn >= (this.getGuiLeft() + 8) && xMouseIn < (this.getGuiLeft() + 8 + 131) && yMouseIn >= (this.getGuiTop() + 41 + 27 * i) && yMouseIn < (this.getGuiTop() + 41 + 27 * i + 24))
                guiGraphicsIn.m_280246_(0.5F, 0.5F, 0.5F, 1.0F);

            guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 8, this.getGuiTop() + 41 + 27 * i,
                    0, 183, 131, 24, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
            guiGraphicsIn.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);

            guiGraphicsIn.m_280168_().m_85836_();
            // Shrinks names wider than 83 pixels to fit. Example: a 166-pixel name gets scale 0.5.
            // The y offset adds 1/scale pixels (1 at full size, 2 at half) to lower shrunk text.
            float nameScale = 83.0f / Math.max(83, this.f_96547_.m_92852_(waypointName));
            guiGraphicsIn.m_280168_().m_252880_(this.getGuiLeft() + 11, this.getGuiTop() + 48 + 27 * i + (1.0f * (1.0f/nameScale)), 0);
            guiGraphicsIn.m_280168_().m_85841_(nameScale, nameScale, 1);
            guiGraphicsIn.m_280430_(this.f_96547_, waypointName, 0, 0, 0xFFFFFF);
            guiGraphicsIn.m_280168_().m_85849_();

            guiGraphicsIn.m_280168_().m_85836_();
            // The same fit rule for the distance label, with a 36-pixel budget.
            float distanceScale = 36.0f / Math.max(36, this.f_96547_.m_92852_(waypointDistance));
            guiGraphicsIn.m_280168_().m_252880_(this.getGuiLeft() + 100, this.getGuiTop() + 48 + 27 * i + (1.0f * (1.0f/distanceScale)), 0);
            guiGraphicsIn.m_280168_().m_85841_(distanceScale, distanceScale, 1);
            guiGraphicsIn.m_280430_(this.f_96547_, waypointDistance, 0, 0, 0xFFFFFF);
            guiGraphicsIn.m_280168_().m_85849_();

            // Star sprite on the favourite button: the left 9 by 10 cell when not a favourite, the
            // right cell when it is.
            if(waypoint.isFavorite()) guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 143, this.getGuiTop() + 47 + 27 * i,
                    9, 242, 9, 10, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
            else guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 143, this.getGuiTop() + 47 + 27 * i,
                    0, 242, 9, 10, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
        }

        // The arrow frames use the same conditions as the arrow buttons, so each frame appears
        // only with its button.
        if(this.currentPage > 0) guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() - 32, this.getGuiTop() + 5,
                26, 207, 35, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);

        if(this.lastPage > this.currentPage) guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 161, this.getGuiTop() + 5,
                61, 207, 35, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);

        // The widgets are drawn after the rows so buttons and boxes sit on top of the row frames.
        for(Renderable renderable : this.f_169369_) renderable.m_88315_(guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);

        // The map view is a 128 by 128 square left of the panel, with a one-pixel white border and
        // a black backdrop, and banner pieces below it for the scale and coordinate controls.
        if(this.openedSection == 3) {
            Player player = this.f_96541_.f_91074_;
            int scaleValue = this.mapScale;
            float pScale = 1.0F;
            float x = this.getGuiLeft() - 128 - 1;
            float y = this.getGuiTop() + 2 + 1;
            guiGraphicsIn.m_280168_().m_85836_();
            guiGraphicsIn.m_280168_().m_252880_(x, y, -1.0F);
            guiGraphicsIn.m_280046_(-1, -1, 129, 129, 1, Color.WHITE.getRGB());
            guiGraphicsIn.m_280046_(0, 0, 128, 128, 2, Color.BLACK.getRGB());
            guiGraphicsIn.m_280168_().m_85849_();
            guiGraphicsIn.m_280168_().m_85836_();
            guiGraphicsIn.m_280168_().m_252880_(0.0F, 0.0F, -1.0F);
            // left bottom side
            guiGraphicsIn.m_280163_(TEXTURE, (int)x, (int)y + 129, 164, 0, 88, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
            // center bottom side
            guiGraphicsIn.m_280163_(TEXTURE, (int)x + 88, (int)y + 129, 168, 0, 37, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
            // right bottom side
            guiGraphicsIn.m_280163_(TEXTURE, (int)x + 88 + 37, (int)y + 129, 252, 0, 4, 26, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
            guiGraphicsIn.m_280168_().m_85849_();
            // The no-map message is drawn centered on the view square when no usable map was
            // found.
            if(maps.isEmpty()) {
                guiGraphicsIn.m_280168_().m_85836_();
                guiGraphicsIn.m_280168_().m_252880_(0.0F, 0.0F, 4.0F);
                guiGraphicsIn.m_280653_(this.f_96547_, Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.map_teleportation.no_map_available"), this.getGuiLeft() - 64, this.getGuiTop() + 64, 16777215);
                guiGraphicsIn.m_280168_().m_85849_();
            }
            // m_280588_ gets the view square; m_280618_ is called once after the map loop.
            guiGraphicsIn.m_280588_((int)x, (int)y, (int)x + 128, (int)y + 128);

            // Draw every available map of the selected scale
            boolean alreadyDrawnMarkers = false;
            // Draws each map of the selected scale. Each one is translated by its own on-grid
            // position, so several maps tile side by side with the player at the center of the
            // view.
            for(int mapIndex = 0; mapIndex < maps.size(); mapIndex++) {
                Integer mapId = MapItem.m_151131_(maps.get(mapIndex));
                MapItemSavedData mapData = MapItem.m_151128_(mapId, player.m_9236_());
                WarpWaypoints.MapData mapSavedData = warpWaypoints.getMapData(mapId);
                // Uses the same filter as the button loop; a missing MapData gives 0 and never
                // matches.
                int currentMapScale = (mapSavedData != null) ? 1 << mapSavedData.getScale() : 0;
                if(mapId != null && mapData != null && mapSavedData != null && currentMapScale == mapScale) {
                    guiGraphicsIn.m_280168_().m_85836_();
                    guiGraphicsIn.m_280168_().m_252880_(x, y, 1.0F);
                    guiGraphicsIn.m_280168_().m_85841_(pScale, pScale, -1.0F);
                    // chunkSize is view pixels per chunk and lengthInBlocks is the map's side in
                    // blocks. Example: scale 4 gives 4 pixels per chunk and 512 blocks.
                    int chunkSize = 16 / scaleValue;
                    final int lengthInBlocks = 128 * scaleValue;
                    int xPos = mapSavedData.getCenterX() - lengthInBlocks / 2;
                    int zPos = mapSavedData.getCenterZ() - lengthInBlocks / 2;
                    // The map's top-left corner in view pixels, which reduces to (centerX -
                    // playerX)/scale + 64... in blocks over scale, plus the pan. Example: scale 1,
                    // centerX 64 and player x 64 give 0, so the map fills the view.
                    double xOnGrid = (xPos - player.m_20185_() + (lengthInBlocks / 2)) / (float)scaleValue + xMapOffset;
                    double zOnGrid = (zPos - player.m_20189_() + (lengthInBlocks / 2)) / (float)scaleValue + zMapOffset;
                    guiGraphicsIn.m_280168_().m_85836_();
                    guiGraphicsIn.m_280168_().m_85837_(xOnGrid, zOnGrid, 0);
                    this.f_96541_.f_91063_.m_109151_().m_168771_(guiGraphicsIn.m_280168_(), guiGraphicsIn.m_280091_(), mapId, mapData, true, 0xF000F0);
                    // marker
                    if(player.m_20185_() >= xPos && player.m_20185_() < xPos + lengthInBlocks && player.m_20189_() >= zPos && player.m_20189_() < zPos + lengthInBlocks) {
                        // The player sits at view center (lengthInBlocks/2)/scale = 64 plus the
                        // pan. The 1.5 and 2.1 shifts are half of the 5 by 7 sprite after the 0.6
                        // scale.
                        float xPlayerOnGrid = (float)((float)(lengthInBlocks / 2) / scaleValue + xMapOffset) - 1.5F;
                        float zPlayerOnGrid = (float)((float)(lengthInBlocks / 2) / scaleValue + zMapOffset) - 2.1000001F;
                        guiGraphicsIn.m_280168_().m_85836_();
                        // -xOnGrid cancels the map's own translation, so the marker is placed
                        // relative to the view.
                        guiGraphicsIn.m_280168_().m_85837_(-xOnGrid + xPlayerOnGrid, -zOnGrid + zPlayerOnGrid, -2.5D);
                        guiGraphicsIn.m_280168_().m_85841_(0.6F, 0.6F, 0.6F);
                        guiGraphicsIn.m_280163_(TEXTURE, 0, 0,  165, 51, 5, 7, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
                        guiGraphicsIn.m_280168_().m_85849_();
                    }
                    // teleportation ray
                    if(!alreadyDrawnMarkers) {
                        // The ray is relative to the view, not to a map, so it is drawn with the
                        // first map drawn only.
                        alreadyDrawnMarkers = true;
                        Vec3 teleportationPos = this.getManualTeleportationLocation();
                        if(teleportationPos != null) {
                            double xTeleportationPos = teleportationPos.m_7096_();
                            double zTeleportationPos = teleportationPos.m_7094_();
                            // The ray starts at the player's view position, which is the view
                            // center plus the pan.
                            float xLineStartOnGrid = (float)((float)(lengthInBlocks / 2) / scaleValue + xMapOffset) + (float)0;
                            float zLineStartOnGrid = (float)((float)(lengthInBlocks / 2) / scaleValue + zMapOffset) + (float)0;
                            // The end point uses the same world-to-view mapping, truncated to
                            // whole pixels. Example: scale 2, target 40 blocks east, no pan gives
                            // (40+128)/2 = 84 pixels.
                            double xLineEndOnGrid = ((int)((xTeleportationPos - player.m_20185_() + (lengthInBlocks / 2)) / (float)scaleValue)) + xMapOffset;
                            double zLineEndOnGrid = ((int)((zTeleportationPos - player.m_20189_() + (lengthInBlocks / 2)) / (float)scaleValue)) + zMapOffset;
                            // length is in view pixels. The negated atan2 sets the rotation used
                            // for the line drawn along the rotated x axis.
                            double length = Math.sqrt(Math.pow(xLineStartOnGrid - xLineEndOnGrid, 2.0D) + Math.pow(zLineStartOnGrid - zLineEndOnGrid, 2.0D));
                            double angle = -Math.atan2(zLineEndOnGrid - zLineStartOnGrid, xLineEndOnGrid - xLineStartOnGrid);
                            guiGraphicsIn.m_280168_().m_85836_();
                            guiGraphicsIn.m_280168_().m_85837_(-xOnGrid + xLineStartOnGrid, -zOnGrid + zLineStartOnGrid, -2.1F);
                            // After this rotation, the line runs along the rotated x axis and has
                            // length pixels.
                            guiGraphicsIn.m_280168_().m_252781_(Axis.f_252393_.m_252961_((float)angle));
                            guiGraphicsIn.m_280656_(0, (int)length, 0, cursorColor.getRGB());
                            float textScale = 0.7F;
                            guiGraphicsIn.m_280168_().m_85837_(length / 2.0D, -10.0F * textScale, -1.0D);
                            guiGraphicsIn.m_280168_().m_85841_(textScale, textScale, textScale);
                            // For angles past ±90 degrees the label is turned 180 degrees and
                            // shifted, so it is never drawn upside down.
                            if(angle > Math.PI/2 || angle < -Math.PI/2) {
                                guiGraphicsIn.m_280168_().m_252781_(Axis.f_252393_.m_252977_(180.0F));
                                guiGraphicsIn.m_280168_().m_252880_(0.0F, -30.0F * textScale, 0.0F);
                            }
                            // Block distance estimated as truncated pixel length times scale.
                            // Example: 50 pixels at scale 2 is 100.
                            guiGraphicsIn.m_280653_(this.f_96547_, Component.m_237110_("devilfruits.tabs.warp_waypoints_tab.distance",
                                            (int)length * scaleValue), 0, 0, cursorColor.getRGB());
                            guiGraphicsIn.m_280168_().m_85849_();
                            // Shifts by half of the 7 by 8 target sprite at 0.6 scale (2.1 and
                            // 2.4) so it is centered on the end point.
                            xLineEndOnGrid = ((int)((xTeleportationPos - player.m_20185_() + (lengthInBlocks / 2)) / (float)scaleValue)) + xMapOffset - 2.1D;
                            zLineEndOnGrid = ((int)((zTeleportationPos - player.m_20189_() + (lengthInBlocks / 2)) / (float)scaleValue)) + zMapOffset - 2.4D;
                            // Tints the target sprite with cursorColor; the shader colour is reset
                            // to white right after the sprite so later draws are not tinted.
                            RenderSystem.setShaderColor(cursorColor.getRed() / 255.0F, cursorColor.getGreen() / 255.0F, cursorColor.getBlue() / 255.0F, 1.0F);
                            guiGraphicsIn.m_280168_().m_85836_();
                            guiGraphicsIn.m_280168_().m_85837_(-xOnGrid + xLineEndOnGrid, -zOnGrid + zLineEndOnGrid, -3.0D);
                            guiGraphicsIn.m_280168_().m_85841_(0.6F, 0.6F, 0.6F);
                            guiGraphicsIn.m_280163_(TEXTURE, 0, 0,  204, 51, 7, 8, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
                            guiGraphicsIn.m_280168_().m_85849_();
                            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                        }
                    }
                    // black rendering of the locked chunks
                    guiGraphicsIn.m_280168_().m_252880_(0.0F, 0.0F, -2.5F);
                    // Covers locked chunks in black. A map spans 8*scale chunks per side, starting
                    // at the chunk of the map corner given by SectionPos.m_123171_. Example: scale
                    // 16 gives 128 chunks of 1 pixel each, 128 pixels in all.
                    for(int i = 0; i < 8 * scaleValue; i++) {
                        for(int j = 0; j < 8 * scaleValue; j++)
                            if(!warpWaypoints.isChunkUnlocked(new ChunkPos(SectionPos.m_123171_(xPos) + i, SectionPos.m_123171_(zPos) + j)))
                                guiGraphicsIn.m_280046_(chunkSize * i, chunkSize * j, chunkSize * i + chunkSize, chunkSize * j + chunkSize, 0, Color.BLACK.getRGB());
                    }
                    // Pops the per-map translation pushed before the map draw; the pop after
                    // m_280262_ closes the outer push.
                    guiGraphicsIn.m_280168_().m_85849_();

                    guiGraphicsIn.m_280262_();
                    guiGraphicsIn.m_280168_().m_85849_();
                }
            }

            guiGraphicsIn.m_280618_();

            // map buttons tooltips
            int mapSlot = 0;
            // Tooltip hit areas use the same slot layout and scale filter as the map buttons in
            // m_7856_, so each area lines up with its 16 by 16 button.
            for (int mapIndex = 0; mapIndex < this.maps.size(); mapIndex++) {
                ItemStack mapStack = this.maps.get(mapIndex);
                Integer mapId = MapItem.m_151131_(this.maps.get(mapIndex));
                MapItemSavedData mapData = MapItem.m_151128_(mapId, this.f_96541_.f_91074_.m_9236_());
                WarpWaypoints.MapData mapSavedData = warpWaypoints.getMapData(mapId);
                int currentMapScale = (mapSavedData != null) ? 1 << mapSavedData.getScale() : 0;
                if (mapId != null && mapData != null && mapSavedData != null && currentMapScale == mapScale) {
                    final int length = 126;
                    final int xMin = getGuiLeft() + 165 + 18 * mapSlot % length;
                    final int yMin = getGuiTop() + 18 * (18 * mapSlot / length);
                    final int xMax = xMin + 16;
                    final int yMax = yMin + 16;

                    if (xMouseIn >= xMin && xMouseIn < xMax && yMouseIn >= yMin && yMouseIn < yMax) {
                        List<Component> tooltipComponents = new ArrayList<>();
                        tooltipComponents.add(Component.m_237115_("devilfruits.tabs.warp_waypoints_tab.map_teleportation.center_on_map").m_130940_(ChatFormatting.GOLD));
                        tooltipComponents.addAll(Screen.m_280152_(this.f_96541_, mapStack));

                        // Draws the usual item tooltip with a gold "center on map" line on top;
                        // the preview below is added by hand.
                        guiGraphicsIn.m_280677_(this.f_96547_, tooltipComponents, mapStack.m_150921_(), xMouseIn, yMouseIn);

                        // custom map rendering
                        List<ClientTooltipComponent> components = ForgeHooksClient.gatherTooltipComponents(mapStack, tooltipComponents,
                                mapStack.m_150921_(), xMouseIn, guiGraphicsIn.m_280182_(), guiGraphicsIn.m_280206_(), this.f_96547_);
                        // Measures the tooltip by its components so the preview can sit under the
                        // box that DefaultTooltipPositioner places. The height starts at -2 when
                        // there is only one component.
                        int tooltipWidth = 0;
                        int tooltipHeight = components.size() == 1 ? -2 : 0;

                        for (ClientTooltipComponent clientTooltipComponent : components) {
                            int componentWidth = clientTooltipComponent.m_142069_(this.f_96547_);
                            if (componentWidth > tooltipWidth) tooltipWidth = componentWidth;
                            tooltipHeight += clientTooltipComponent.m_142103_();
                        }

                        Vector2ic tooltipVec = DefaultTooltipPositioner.f_262752_.m_262814_(guiGraphicsIn.m_280182_(), guiGraphicsIn.m_280206_(), xMouseIn, yMouseIn, tooltipWidth, tooltipHeight);
                        int renderMapSize = 40;
                        int xMap = tooltipVec.x();
                        // The preview sits 8 pixels below the bottom of the tooltip.
                        int yMap = tooltipVec.y() + tooltipHeight + 8;

                        // Map background
                        TooltipRenderUtil.renderTooltipBackground(guiGraphicsIn, xMap, yMap, renderMapSize, renderMapSize, 400, -267386864, -267386864, 1347420415, 1344798847);
                        guiGraphicsIn.m_280168_().m_85836_();
                        guiGraphicsIn.m_280168_().m_252880_(xMap - 2, yMap - 2, 400.0F);
                        // Scales the 50-pixel frame on the sheet to 44 pixels, the 40-pixel map
                        // plus a 2-pixel border on each side.
                        guiGraphicsIn.m_280168_().m_85841_((renderMapSize + 4) / 50.0F, (renderMapSize + 4) / 50.0F, 1.0F);
                        guiGraphicsIn.m_280163_(TEXTURE, 0, 0, 181, 111, 50, 50, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
                        guiGraphicsIn.m_280168_().m_85849_();

                        // The actual map rendering
                        guiGraphicsIn.m_280168_().m_85836_();
                        // Depth 401 places the map just above its frame at 400, which in turn sits
                        // above the tooltip.
                        guiGraphicsIn.m_280168_().m_252880_(xMap, yMap, 401.0F);
                        // 0.3125 is 40/128, so the 128-pixel map render shrinks to the 40-pixel
                        // preview.
                        guiGraphicsIn.m_280168_().m_85841_(0.3125F, 0.3125F, 1.0F);
                        this.f_96541_.f_91063_.m_109151_().m_168771_(guiGraphicsIn.m_280168_(), guiGraphicsIn.m_280091_(), mapId, mapData, true, 0xF000F0);
                        guiGraphicsIn.m_280168_().m_85849_();
                    }
                    mapSlot++;
                }
            }
        }

        // The title is drawn last, offset from the panel corner by the values set in the
        // constructor.
        guiGraphicsIn.m_280168_().m_85836_();
        guiGraphicsIn.m_280168_().m_252880_(this.getGuiLeft(), this.getGuiTop(), 0);
        guiGraphicsIn.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xD4D4D4, true);
        guiGraphicsIn.m_280168_().m_85849_();
    }

    /**
     * Turns a coordinate box into a world value. Example with player coordinate 100: "~5" gives
     * 105, "~-" gives 100, "~" or "" gives 100, "-" gives 0, and "42" gives 42. Text that passes
     * the filter but cannot be parsed throws from Double.valueOf.
     */
    private double getTeleportationCoordinate(EditBox coordinateBoxIn, double playerCoordIn) {
        double val = 0.0D;
        // The relative form "~value" is offset from the player's coordinate. A bare "-" after the
        // tilde adds zero.
        if(coordinateBoxIn.m_94155_().length() > 1 && coordinateBoxIn.m_94155_().charAt(0) == '~') {
            String relativeValue = coordinateBoxIn.m_94155_().substring(1);
            val = playerCoordIn + (relativeValue.equals("-") ? 0.0D : Double.valueOf(relativeValue));
        } else if(coordinateBoxIn.m_94155_().equals("~") || coordinateBoxIn.m_94155_().isEmpty()) {
            val = playerCoordIn;
        } else if(coordinateBoxIn.m_94155_().equals("-")) {
            // A lone minus sign is read as the absolute coordinate 0.
            val = Double.valueOf(0);
        } else val = Double.valueOf(coordinateBoxIn.m_94155_());
        return val;
    }

    /**
     * Target for the typed or clicked location, relative to the player's position. In section 3 it
     * returns null until all three boxes hold text, which hides the ray and blocks teleporting. In
     * other sections it always returns a vector, treating empty boxes as the player's own
     * coordinate.
     */
    @Nullable
    private Vec3 getManualTeleportationLocation() {
        if(this.openedSection == 3) {
            if(!this.xCoordAddBox.m_94155_().isEmpty() && !this.yCoordAddBox.m_94155_().isEmpty() && !this.zCoordAddBox.m_94155_().isEmpty()) {
                double x = this.getTeleportationCoordinate(xCoordAddBox, this.f_96541_.f_91074_.m_20185_());
                double y = this.getTeleportationCoordinate(yCoordAddBox, this.f_96541_.f_91074_.m_20186_());
                double z = this.getTeleportationCoordinate(zCoordAddBox, this.f_96541_.f_91074_.m_20189_());
                return new Vec3(x, y, z);
            }
            return null;
        } else {
            double x = this.getTeleportationCoordinate(xCoordAddBox, this.f_96541_.f_91074_.m_20185_());
            double y = this.getTeleportationCoordinate(yCoordAddBox, this.f_96541_.f_91074_.m_20186_());
            double z = this.getTeleportationCoordinate(zCoordAddBox, this.f_96541_.f_91074_.m_20189_());
            return new Vec3(x, y, z);
        }
    }

    /**
     * Checks only searchBox and nameBox; every other key goes to the superclass.
     */
    @Override
    public boolean m_7933_(int keyCodeIn, int scanCodeIn, int modifiersIn) {
        // Keeps the inventory key from closing the screen while typing
        if ((this.searchBox.m_93696_() || this.nameBox.m_93696_()) && keyCodeIn == 69) return false;
        return super.m_7933_(keyCodeIn, scanCodeIn, modifiersIn);
    }

    /**
     * Right-button drags inside the map view pan it. The drag deltas are added straight to the
     * offsets, so the map follows the cursor pixel for pixel.
     */
    @Override
    public boolean m_7979_(double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn) {
        if(buttonIn == 1 && this.openedSection == 3) {
            float xMin = this.getGuiLeft() - 128;
            float yMin = this.getGuiTop() + 2 + 1;
            float xMax = xMin + 127;
            float yMax = yMin + 128;
            if (xMouseIn >= xMin && xMouseIn < xMax && yMouseIn >= yMin && yMouseIn < yMax) {
                this.xMapOffset += xDragIn;
                this.zMapOffset += yDragIn;
            }
        }
        return super.m_7979_(xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
    }

    /**
     * In section 3, a left click inside the view (with at least one map) writes the world x and z
     * under the cursor into the coordinate boxes. The click is then passed on to the superclass so
     * widgets still receive it.
     */
    @Override
    public boolean m_6375_(double xMouseIn, double yMouseIn, int buttonIn) {
        if(buttonIn ==  0 && this.openedSection == 3 && !this.maps.isEmpty()) {
            float xMin = this.getGuiLeft() - 128 - 1;
            float yMin = this.getGuiTop() + 2 + 1;
            float xMax = xMin + 128;
            float yMax = yMin + 128;
            if (xMouseIn >= xMin && xMouseIn < xMax && yMouseIn >= yMin && yMouseIn < yMax) {
                final int lengthInBlocks = 128 * this.mapScale;
                final int oneBlockOnMap = this.mapScale;
                // Truncation snaps the click to a whole view pixel, so each pixel maps to one
                // scale-sized block group.
                double xOnGrid = (int)(xMouseIn - xMin);
                double zOnGrid = (int)(yMouseIn - yMin);
                // Reverse of the translation from world to map coordinates
                double xPos = (xOnGrid - xMapOffset) * this.mapScale - (lengthInBlocks / 2) + this.f_96541_.f_91074_.m_20185_() + oneBlockOnMap / 2;
                // Inverts the world-to-view mapping and then adds half a map pixel. Example: scale
                // 2, no pan, click on pixel 64 gives 64*2 - 128 + playerX + 1 = playerX + 1. At
                // scale 1 the half-pixel term is 0 because of integer division.
                double zPos = (zOnGrid - zMapOffset) * this.mapScale - (lengthInBlocks / 2) + this.f_96541_.f_91074_.m_20189_() + oneBlockOnMap / 2;
                // Only x and z are written; y keeps whatever the y box holds ("~" by default in
                // this section).
                this.xCoordAddBox.m_94144_(String.valueOf(xPos));
                this.zCoordAddBox.m_94144_(String.valueOf(zPos));
                this.f_96541_.f_91074_.m_9236_().m_6263_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(),
                        SoundEventsRegistry.SHAMBLES_VALID_TARGET.get(), SoundSource.PLAYERS, 1.0F, this.f_96541_.f_91074_.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
            }
        }
        return super.m_6375_(xMouseIn, yMouseIn, buttonIn);
    }

    /**
     * Sends the warp request with the menu's abilityIndex and the target. It then re-sorts the
     * list from the current position and calls m_232761_.
     */
    public void performTeleportation(Vec3 locationIn) {
        DevilFruitsNetwork.sendToServer(new WarpClientToServerPacket(this.f_97732_.abilityIndex, locationIn));
        this.sortWaypoints();
        this.m_232761_();
        // In the map section, clearing x and z makes getManualTeleportationLocation return null,
        // which removes the ray until the next click.
        if(this.openedSection == 3) {
            this.xCoordAddBox.m_94144_("");
            this.zCoordAddBox.m_94144_("");
        }
    }
}
