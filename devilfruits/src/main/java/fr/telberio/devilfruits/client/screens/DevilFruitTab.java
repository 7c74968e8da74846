/*
 * Builds the tab of the shared ability screen that shows the devil fruits the local player has
 * eaten, one fruit at a time. The selection is kept in fruitIndex and is clamped against the
 * current eaten-fruit count each time it is read, so it never leaves the list even if the count
 * changes. initializeTab resets the selection and caches the player. initializeWidgets adds the
 * arrow buttons and the tooltip-only image buttons, and the render methods draw the background,
 * title, labels, experience bar and an enlarged fruit item every frame. The arrows go through
 * setActiveFruitIndex, which wraps the index before calling back into the screen.
 */
package fr.telberio.devilfruits.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.client.helpers.RenderHelper;
import fr.telberio.speedscore.client.screens.AbilityListScreen;
import fr.telberio.speedscore.client.screens.widgets.Tab;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class DevilFruitTab extends Tab
{
    /**
     * One sheet for the whole tab: the 176x184 background at (0,0), the bar fill at v=185 and the
     * arrow sprites at v=191, inside a 176x213 sheet.
     */
    public static final ResourceLocation DEVIL_FRUIT_TAB = new ResourceLocation("devilfruits", "textures/gui/devil_fruit_tab.png");

    /**
     * Cached by initializeTab; its tick count paces the name scrolling and it is passed when the
     * enlarged item is drawn, so those paths expect initializeTab to have run.
     */
    private Player player;
    /**
     * Tick of the last name-offset step, so the many frames drawn within one tick step the offset
     * at most once.
     */
    private int previousTickCountForNameOffsetUpdate;
    /**
     * Calls to getTabIcon left before a new icon is picked; starting at 0 makes the first call
     * pick one.
     */
    private int iconChangeCounter;
    /**
     * Last picked icon, returned unchanged while the countdown runs.
     */
    private ItemStack icon = ItemStack.f_41583_;

    /**
     * Position of the selected fruit in the eaten-fruit list; setActiveFruitIndex keeps it in
     * range, and readers clamp it again.
     */
    private int fruitIndex;
    /**
     * Characters the overflowing name has scrolled; drops back to 0 once the mouse leaves the name
     * area.
     */
    private int fruitNameStringOffset;

    public DevilFruitTab()
    {
        // 176 and 213 match the sheet size used in the draw calls below.
        super(Component.m_237115_("devilfruits.tabs.devil_fruit_title"), 176, 213, DEVIL_FRUIT_TAB, 1);
    }

    @Override
    public void initializeTab(AbilityListScreen screenIn)
    {
        super.initializeTab(screenIn);

        // Set the screen dimension for this tab
        screenIn.setImageDimension(200, 184);

        // Each setup of the tab starts again on the first fruit with the name unscrolled.
        fruitIndex = 0;
        fruitNameStringOffset = 0;

        Minecraft minecraft = Minecraft.m_91087_();
        player = minecraft.f_91074_;
        previousTickCountForNameOffsetUpdate = 0;
    }

    /**
     * Shows the tab only to a non-null player whose capability is present and records at least one
     * fruit; a missing capability comes back from orElse as null and so gives false.
     */
    public boolean shouldMakeTabButton(Player playerIn)
    {
        if (playerIn != null)
        {
            DevilFruitsDataInterface devilFruitsData = playerIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

            if (devilFruitsData != null && devilFruitsData.getFruitsCount() > 0) return true;
        }

        return false;
    }

    @Override
    public void initializeWidgets(AbilityListScreen screenIn)
    {
        super.initializeWidgets(screenIn);

        Minecraft minecraft = Minecraft.m_91087_();
        // Reads the client player fresh here rather than using the cached field.
        Player player = minecraft.f_91074_;

        if (player != null)
        {
            DevilFruitsDataInterface devilFruitsData = minecraft.f_91074_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

            if (devilFruitsData != null)
            {
                // Set the location for the right and left arrow buttons to toggle between eaten fruits
                if (devilFruitsData.getFruitsCount() > 1)
                {
                    // Left arrow: 14x22 sprite at (0,191), placed 33,41 from the panel corner; the
                    // lambda reads fruitIndex at press time, and from 0 the wrap selects the last
                    // fruit.
                    ImageButton leftArrow = new ImageButton(screenIn.getGuiLeft() + 33, screenIn.getGuiTop() + 41, 14, 22, 0, 191, 0, DEVIL_FRUIT_TAB, this.imageWidth, this.imageHeight, button -> this.setActiveFruitIndex(screenIn, this.fruitIndex - 1));
                    screenIn.m_142416_(leftArrow);

                    // Right arrow: sprite at (15,191); from the last fruit the wrap returns to 0.
                    ImageButton rightArrow = new ImageButton(screenIn.getGuiLeft() + 129, screenIn.getGuiTop() + 41, 14, 22, 15, 191, 0, DEVIL_FRUIT_TAB, this.imageWidth, this.imageHeight, button -> this.setActiveFruitIndex(screenIn, this.fruitIndex + 1));
                    screenIn.m_142416_(rightArrow);
                }

                // Widgets with tooltips for the selected fruit
                if (devilFruitsData.getFruitsCount() > 0)
                {
                    // Copies the fruits into a list so one can be taken by position; the clamp
                    // keeps the index within 0 to count - 1, so index 3 with 2 fruits picks
                    // position 1.
                    List<DevilFruit.DevilFruitEnum> eatenFruits = new ArrayList<DevilFruit.DevilFruitEnum>(devilFruitsData.getEatenFruits());
                    DevilFruit.DevilFruitEnum fruit = eatenFruits.get(MathHelper.clamp(this.fruitIndex, 0, devilFruitsData.getFruitsCount() - 1));

                    // Two-line tooltip: the type name in bold dark aqua, then its description in
                    // grey.
                    Component fruitTypeComponent = fruit.getType().getName().m_6881_()
                            .m_130944_(new ChatFormatting[]{ChatFormatting.DARK_AQUA, ChatFormatting.BOLD})
                            .m_7220_(Component.m_237113_("\n"))
                            .m_7220_(fruit.getType().getDescription().m_6881_().m_130940_(ChatFormatting.GRAY));

                    // 107x14 hover area at (59,115) over the type row, whose only job is to carry
                    // the tooltip.
                    fr.telberio.speedscore.client.screens.widgets.ImageButton fruitType = new fr.telberio.speedscore.client.screens.widgets.ImageButton(screenIn.getGuiLeft() + 59, screenIn.getGuiTop() + 115, 107, 14, DEVIL_FRUIT_TAB, 161, 198, 15, 15, 176, 213, (button) ->
                    {
                        button.m_93692_(false);

                    }, Tooltip.m_257550_(fruitTypeComponent), false)
                    {
                        // Empty override, so calls to m_93692_ on this button, including the one
                        // in its press handler, do nothing.
                        @Override
                        public void m_93692_(boolean b)
                        {
                        }
                    };

                    screenIn.m_142416_(fruitType);

                    // Tooltip for the experience bar of the selected devil fruit
                    DevilFruit.Mastery selectedFruitMastery = devilFruitsData.getMastery(fruit);
                    // Experience within the current level, i.e. the remainder; with 250 experience
                    // and 100 per level this gives 250 - 100 * 2 = 50. Needs a nonzero experience
                    // per level, or the integer division throws.
                    int currentLevelExperience = selectedFruitMastery.getExperience() - (selectedFruitMastery.getExperiencePerLevel() * (selectedFruitMastery.getExperience() / selectedFruitMastery.getExperiencePerLevel()));

                    Component experienceComponent;

                    // At max level the tooltip shows the mastered title and awakening line in
                    // place of the experience numbers.
                    if (selectedFruitMastery.getLevel() == selectedFruitMastery.getMaxLevel())
                    {
                        experienceComponent = Component.m_237115_("devilfruits.tabs.mastered_title").m_130944_(new ChatFormatting[]{ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD})
                                .m_7220_(Component.m_237110_("devilfruits.tabs.awakening_progression", new Object[]{"???"}).m_130940_(ChatFormatting.WHITE));
                    }
                    else
                    {
                        // Makes a user friendly level experience requirement
                        experienceComponent =
                                Component.m_237115_("devilfruits.tabs.experience_title").m_130944_(new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.BOLD})
                                        .m_7220_(Component.m_237110_("devilfruits.tabs.experience_amount", new Object[]{currentLevelExperience, selectedFruitMastery.getExperiencePerLevel(), selectedFruitMastery.getExperience()}).m_130940_(ChatFormatting.YELLOW));
                    }

                    // 161x5 hover area at (7,156), the same rectangle the experience bar is drawn
                    // in, with no press action.
                    fr.telberio.speedscore.client.screens.widgets.ImageButton expBar = new fr.telberio.speedscore.client.screens.widgets.ImageButton(screenIn.getGuiLeft() + 7, screenIn.getGuiTop() + 156, 161, 5, DEVIL_FRUIT_TAB, 7, 156, 161, 5, 176, 213, fr.telberio.speedscore.client.screens.widgets.ImageButton.NOTHING_ON_PRESS, Tooltip.m_257550_(experienceComponent), false)
                    {
                        @Override
                        public void m_93692_(boolean b)
                        {
                        }
                    };

                    screenIn.m_142416_(expBar);

                    // Tooltip over the fruit's icon, with its name and description
                    Component fruitComponent = Component.m_237115_("item." + "devilfruits." + fruit.getRegistryName()).m_130944_(new ChatFormatting[]{ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD})
                            .m_7220_(Component.m_237113_("\n"))
                            .m_7220_(fruit.getDescription(player).m_6881_().m_130940_(ChatFormatting.GRAY));

                    // 64x64 hover area at (56,20), the size of the 16-pixel item drawn at 4x scale
                    // in renderAdditionalBeforeTooltip.
                    fr.telberio.speedscore.client.screens.widgets.ImageButton fruitDescription = new fr.telberio.speedscore.client.screens.widgets.ImageButton(screenIn.getGuiLeft() + 56, screenIn.getGuiTop() + 20, 64, 64, DEVIL_FRUIT_TAB, 161, 198, 15, 15, 176, 213, (button) ->
                    {
                        button.m_93692_(false);

                    }, Tooltip.m_257550_(fruitComponent), false)
                    {
                        @Override
                        public void m_93692_(boolean b)
                        {
                        }
                    };

                    screenIn.m_142416_(fruitDescription);
                }
            }
        }
    }

    @Override
    public ItemStack getTabIcon(Player playerIn)
    {
        // Counts down once per call; at 0 it resets to 200 and picks again, so the icon changes
        // every 201 calls. It falls back to Tab's icon when the player, capability, fruits or item
        // are missing.
        ItemStack icon = this.icon;

        if (this.iconChangeCounter <= 0)
        {
            icon = super.getTabIcon(playerIn);
            this.iconChangeCounter = 200;

            if (playerIn != null)
            {
                DevilFruitsDataInterface devilFruitsData = playerIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

                if (devilFruitsData != null && devilFruitsData.getFruitsCount() > 0)
                {
                    List<DevilFruit.DevilFruitEnum> eatenFruits = new ArrayList<DevilFruit.DevilFruitEnum>(devilFruitsData.getEatenFruits());
                    // Random position bounded by 0 and count - 1, so with one fruit it is always
                    // that fruit.
                    int index = MathHelper.randomInt(0, devilFruitsData.getFruitsCount() - 1);
                    DevilFruit.DevilFruitEnum fruit = eatenFruits.get(index);
                    Item fruitItem = fruit.getItem();

                    if (fruitItem != null)
                    {
                        icon = fruitItem.m_7968_();
                    }
                }
            }

            // Caches the pick, fallback included, so later calls return it until the next reset.
            this.icon = icon;
        }
        else
        {
            --this.iconChangeCounter;
        }

        return icon;
    }

    @Override
    public void renderBackground(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn)
    {
        super.renderBackground(screenIn, guiGraphicsIn, partialTickIn, xMouseIn, yMouseIn);

        // Resets shader and colour so a tint left by earlier drawing does not carry into the
        // background.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1, 1, 1, 1);

        // Only the top 176x184 of the sheet is background; the rows below hold sprites.
        guiGraphicsIn.m_280163_(DEVIL_FRUIT_TAB, screenIn.getGuiLeft(), screenIn.getGuiTop(), 0, 0, 176, 184, this.imageWidth, this.imageHeight);
    }

    @Override
    public void renderLabels(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn)
    {
        super.renderLabels(screenIn, guiGraphicsIn, xMouseIn, yMouseIn);

        // Render the tab title in middle
        Component title = Component.m_237115_("devilfruits.tabs.devil_fruit_title");
        int titleLabelX = 86;
        int titleLabelY = 5;
        // Centres the title on x 86; a 60-pixel title starts at 86 - 30 = 56.
        guiGraphicsIn.m_280614_(screenIn.getFont(), title, titleLabelX - screenIn.getFont().m_92852_(title) / 2, titleLabelY, 0x404040, false);
    }

    @Override
    public void renderAdditionalBeforeTooltip(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        super.renderAdditionalBeforeTooltip(screenIn, guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);

        // Render the selected fruit's name, type, level, experience bar and item
        Minecraft minecraft = Minecraft.m_91087_();

        if (minecraft.f_91074_ != null)
        {
            DevilFruitsDataInterface devilFruitsData = minecraft.f_91074_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

            if (devilFruitsData != null && devilFruitsData.getFruitsCount() > 0)
            {
                List<DevilFruit.DevilFruitEnum> eatenFruits = new ArrayList<DevilFruit.DevilFruitEnum>(devilFruitsData.getEatenFruits());
                // Same clamp as in initializeWidgets, so the drawn fruit matches the tooltips.
                DevilFruit.DevilFruitEnum fruit = eatenFruits.get(MathHelper.clamp(this.fruitIndex, 0, devilFruitsData.getFruitsCount() - 1));
                Item fruitItem = fruit.getItem();

                if (fruitItem != null)
                {
                    // Render all fruit text labels and values
                    Component nameTitle = Component.m_237115_("devilfruits.tabs.name_title");
                    Component fruitName = Component.m_237115_("item." + "devilfruits." + fruit.getRegistryName());

                    // Handle overflowing names
                    if (fruitName.getString().length() > 19)
                    {
                        // Refresh the fruit name's offset every 3 game ticks
                        if (player.f_19797_ != previousTickCountForNameOffsetUpdate && player.f_19797_ % 3 == 0)
                        {
                            int xStart = screenIn.getGuiLeft();
                            int yStart = screenIn.getGuiTop();

                            // Mouse over the name box (x 59 to 165, y 97 to 110 from the corner):
                            // scroll on; anywhere else the name snaps back to its start.
                            if (xMouseIn >= xStart + 59 && yMouseIn >= yStart + 97 && xMouseIn <= xStart + 59 + 106 && yMouseIn <= yStart + 110)
                            {
                                this.fruitNameStringOffset++;
                            }
                            else
                            {
                                this.fruitNameStringOffset = 0;
                            }

                            previousTickCountForNameOffsetUpdate = player.f_19797_;
                        }

                        // Replaces the name by the window RenderHelper builds from the offset,
                        // with a space between loops.
                        fruitName = Component.m_237113_(RenderHelper.getLoopingString(fruitName.getString(), 19, fruitNameStringOffset, " "));
                    }

                    Component typeTitle = Component.m_237115_("devilfruits.tabs.type_title");
                    Component fruitType = fruit.getType().getName();

                    Component levelTitle = Component.m_237115_("devilfruits.tabs.level_title");
                    Component masteryLevel = Component.m_237113_(String.valueOf(devilFruitsData.getMastery(fruit).getLevel()));

                    // Titles in the left column, values in the value column
                    int xTitle = screenIn.getGuiLeft() + 7 + 2;
                    int xValue = screenIn.getGuiLeft() + 59 + 5;
                    // Rows are 18 apart, 3 below the name box top; with guiTop 0 they sit at 100,
                    // 118 and 136.
                    int yName = screenIn.getGuiTop() + 97 + 3;
                    int yType = yName + 18;
                    int yLevel = yType + 18;
                    guiGraphicsIn.m_280614_(screenIn.getFont(), nameTitle, xTitle, yName, 0x404040, false);
                    guiGraphicsIn.m_280614_(screenIn.getFont(), fruitName, xValue, yName, 0x404040, false);
                    guiGraphicsIn.m_280614_(screenIn.getFont(), typeTitle, xTitle, yType, 0x404040, false);
                    guiGraphicsIn.m_280614_(screenIn.getFont(), fruitType, xValue, yType, 0x404040, false);
                    guiGraphicsIn.m_280614_(screenIn.getFont(), levelTitle, xTitle, yLevel, 0x404040, false);
                    guiGraphicsIn.m_280614_(screenIn.getFont(), masteryLevel, xValue, yLevel, 0x404040, false);

                    // Render the experience bar for the selected devil fruit
                    DevilFruit.Mastery selectedFruitMastery = devilFruitsData.getMastery(fruit);
                    // Fraction of the current level filled: 250 experience at 100 per level gives
                    // 50 / 100 = 0.5, so (int) (161 * 0.5) = 80 pixels of bar.
                    float experienceRatio = (float) (selectedFruitMastery.getExperience() - (selectedFruitMastery.getExperiencePerLevel() * (selectedFruitMastery.getExperience() / selectedFruitMastery.getExperiencePerLevel()))) / selectedFruitMastery.getExperiencePerLevel();

                    // At max level the bar is drawn full with a purple tint.
                    if (selectedFruitMastery.getLevel() == selectedFruitMastery.getMaxLevel())
                    {
                        experienceRatio = 1.0f;
                        RenderSystem.setShaderColor(0.7F, 0, 0.7F, 1.0F);
                    }

                    guiGraphicsIn.m_280163_(DEVIL_FRUIT_TAB, screenIn.getGuiLeft() + 7, screenIn.getGuiTop() + 156, 0, 185, (int) (161 * experienceRatio), 5, 176, 213);

                    // Clears the tint so it does not colour the item or later drawing.
                    RenderSystem.setShaderColor(1, 1, 1, 1);

                    // Render the fruit's item enlarged
                    guiGraphicsIn.m_280168_().m_85836_();

                    int x = screenIn.getGuiLeft() + 56;
                    int y = screenIn.getGuiTop() + 20;
                    // Moves to the panel's (56,20) and scales by 4, so the item fills the 64x64
                    // hover area; the calls around the draw keep this transform to the item only.
                    guiGraphicsIn.m_280168_().m_252880_(x, y, 0);
                    guiGraphicsIn.m_280168_().m_85841_(4.0f, 4.0f, 1.0f);

                    guiGraphicsIn.m_280638_(this.player, fruitItem.m_7968_(), 0, 0, 0);

                    guiGraphicsIn.m_280168_().m_85849_();
                }
            }
        }
    }

    /**
     * With 3 fruits, 3 becomes 0 and -1 becomes 2; with no capability the index is kept, but the
     * screen call still runs.
     */
    public void setActiveFruitIndex(AbilityListScreen screenIn, int activeFruitIndexIn)
    {
        Minecraft minecraft = Minecraft.m_91087_();

        if (minecraft.f_91074_ != null)
        {
            DevilFruitsDataInterface devilFruitsData = minecraft.f_91074_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

            if (devilFruitsData != null)
            {
                // Sets toggle array index, wrapping around at both ends
                if (activeFruitIndexIn >= devilFruitsData.getFruitsCount())
                {
                    this.fruitIndex = 0;
                }
                else if (activeFruitIndexIn < 0)
                {
                    this.fruitIndex = devilFruitsData.getFruitsCount() - 1;
                }
                else
                {
                    this.fruitIndex = activeFruitIndexIn;
                }
            }
        }

        // Rebuild the widgets for the newly selected fruit
        screenIn.m_232761_();
    }
}
