/*
 * Provides a tab in the ability list screen that edits an RGB color stored on an ability item.
 * initializeWidgets builds three 0–255 sliders and fills them from the color saved in the item's
 * additional data. renderBackground draws a centered panel and a live preview swatch from the
 * current slider values. The Done button writes the color back to the stack, sends the same tag to
 * the server, and raises a flag the screen can poll through shouldClose. getColor is the static
 * reader for that stored tag.
 */
package fr.telberio.devilfruits.client.screens.advanced_main_option_tabs;

import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.client_packets.UpdateAbilityDataClientToServerPacket;
import fr.telberio.speedscore.client.screens.AbilityListScreen;
import fr.telberio.speedscore.client.screens.widgets.AdvancedMainOptionTab;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.widget.ForgeSlider;

/**
 * Holds the player, the ability's index and its stack so saveColor can update the item locally and
 * tell the server which ability changed.
 */
public class ColorSlidersTab extends AdvancedMainOptionTab {
    /**
     * Set only by the Done button; the tab reads it, but nothing here resets it.
     */
    protected boolean shouldClose = false;

    protected AbstractClientPlayer player;
    protected int abilityIndex;
    protected ItemStack abilityStack;

    protected ForgeSlider redSlider;
    protected ForgeSlider greenSlider;
    protected ForgeSlider blueSlider;

    /**
     * The tab is 200 by 80 and belongs to the ability tab group; the slider widgets are made later
     * in initializeWidgets.
     */
    public ColorSlidersTab(AbstractClientPlayer playerIn, int abilityIndexIn, ItemStack abilityStackIn) {
        super(Component.m_237113_("Gear 5 Apperance Editor"), 200, 80, AbilityListScreen.ABILITY_TAB, 1000);

        this.player = playerIn;
        this.abilityIndex = abilityIndexIn;
        this.abilityStack = abilityStackIn;
    }

    @Override
    public void renderBackground(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn) {
        super.renderBackground(screenIn, guiGraphicsIn, partialTickIn, xMouseIn, yMouseIn);

        // A 150 by 100 dark grey panel centered on the screen, drawn over a black rectangle one
        // pixel larger on each side to form a border.
        guiGraphicsIn.m_280509_(screenIn.f_96543_ / 2 - 75 - 1, screenIn.f_96544_ / 2 - 50 - 1, screenIn.f_96543_ / 2 + 75 + 1, screenIn.f_96544_ / 2 + 50 + 1, Color.BLACK.getRGB());
        guiGraphicsIn.m_280509_(screenIn.f_96543_ / 2 - 75, screenIn.f_96544_ / 2 - 50, screenIn.f_96543_ / 2 + 75, screenIn.f_96544_ / 2 + 50, Color.DARK_GRAY.getRGB());

        int size = 15;
        int x = 45;
        // Integer division gives -7, so the 15-pixel swatch spans from 7 above to 8 below the
        // center and from 45 to 60 right of it.
        int y = -size / 2;

        guiGraphicsIn.m_280509_(screenIn.f_96543_ / 2 + x - 1, screenIn.f_96544_ / 2 + y - 1, screenIn.f_96543_ / 2 + x + size + 1, screenIn.f_96544_ / 2 + y + size + 1, Color.black.getRGB());
        // Reads the sliders, so initializeWidgets must have run before this is drawn.
        guiGraphicsIn.m_280509_(screenIn.f_96543_ / 2 + x, screenIn.f_96544_ / 2 + y, screenIn.f_96543_ / 2 + x + size, screenIn.f_96544_ / 2 + y + size, new Color(this.redSlider.getValueInt(), this.greenSlider.getValueInt(), this.blueSlider.getValueInt()).getRGB());
    }

    @Override
    public void renderLabels(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn) {
        super.renderLabels(screenIn, guiGraphicsIn, xMouseIn, yMouseIn);
    }

    @Override
    public void renderAdditionalBeforeTooltip(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn) {
        super.renderAdditionalBeforeTooltip(screenIn, guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);
    }

    @Override
    public void initializeWidgets(AbilityListScreen screenIn) {
        super.initializeWidgets(screenIn);

        // The three sliders share x (center - 35) and width 70 and are stacked 20 pixels apart at
        // center - 27, center - 7 and center + 13. Each covers 0 to 255 in whole steps, starts at
        // 255 and shows its value.
        this.redSlider = new ForgeSlider(screenIn.f_96543_ / 2 - 35, screenIn.f_96544_ / 2 - 7 - 20, 70, 15,
                Component.m_237113_("Red: "),
                Component.m_237119_(),
                0, 255, 255, true);
        screenIn.m_142416_(this.redSlider);

        this.greenSlider = new ForgeSlider(screenIn.f_96543_ / 2 - 35, screenIn.f_96544_ / 2 - 7, 70, 15,
                Component.m_237113_("Green: "),
                Component.m_237119_(),
                0, 255, 255, true);
        screenIn.m_142416_(this.greenSlider);

        this.blueSlider = new ForgeSlider(screenIn.f_96543_ / 2 - 35, screenIn.f_96544_ / 2 - 7 + 20, 70, 15,
                Component.m_237113_("Blue: "),
                Component.m_237119_(),
                0, 255, 255, true);
        screenIn.m_142416_(this.blueSlider);

        // The sliders are then set to the stored color, or to white when none is saved, so opening
        // the tab shows the current color.
        Color color = ColorSlidersTab.getColor(this.abilityStack);

        this.redSlider.m_93611_(color.getRed());
        this.greenSlider.m_93611_(color.getGreen());
        this.blueSlider.m_93611_(color.getBlue());

        // The Done button is 30 by 13 at (center - 70, center - 6), to the left of the sliders;
        // pressing it saves the color and then flags the tab to close.
        screenIn.m_142416_(Button.m_253074_(Component.m_237113_("Done"), (button) -> {
            this.saveColor();
            this.shouldClose = true;
        }).m_252794_(screenIn.f_96543_ / 2 - 70, screenIn.f_96544_ / 2 - 7 + 1).m_253046_(30, 13).m_253136_());
    }

    /**
     * Stores the color as a tag with red, green and blue ints under "color_sliders_tab:color",
     * then writes the data back to the stack. Stacks that do not hold an AbilityItem are left
     * untouched.
     */
    private void saveColor() {
        if (this.abilityStack.m_41720_() instanceof AbilityItem) {
            AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(this.abilityStack);

            CompoundTag colorTag = new CompoundTag();
            colorTag.m_128405_("red", this.redSlider.getValueInt());
            colorTag.m_128405_("green", this.greenSlider.getValueInt());
            colorTag.m_128405_("blue", this.blueSlider.getValueInt());

            abilityData.getAdditionalData().m_128365_("color_sliders_tab:color", colorTag);

            AbilityItem.AbilityData.writeAbilityData(this.abilityStack, abilityData);

            // The server gets the ability index, the key and the same tag, so both sides hold the
            // same values.
            DevilFruitsNetwork.sendToServer(new UpdateAbilityDataClientToServerPacket(this.abilityIndex, "color_sliders_tab:color", colorTag));
        }
    }

    @Override
    public void onMouseClicked(AbilityListScreen screenIn, double xMouseIn, double yMouseIn, int buttonIn) {
        super.onMouseClicked(screenIn, xMouseIn, yMouseIn, buttonIn);
    }

    @Override
    public void onMouseDragged(AbilityListScreen screenIn, double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn) {
        super.onMouseDragged(screenIn, xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
    }

    public boolean shouldClose() {
        return this.shouldClose;
    }

    /**
     * Reads the color that saveColor wrote.
     */
    public static Color getColor(ItemStack abilityStackIn) {
        if (abilityStackIn.m_41720_() instanceof AbilityItem) {
            AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(abilityStackIn);
            if (abilityData.getAdditionalData().m_128441_("color_sliders_tab:color")) {
                CompoundTag colorTag = abilityData.getAdditionalData().m_128469_("color_sliders_tab:color");
                return new Color(colorTag.m_128451_("red"), colorTag.m_128451_("green"), colorTag.m_128451_("blue"));
            }
        }

        // Stacks that do not hold an AbilityItem, or have no saved color, default to white, which
        // matches the sliders' starting value of 255.
        return Color.white;
    }
}
