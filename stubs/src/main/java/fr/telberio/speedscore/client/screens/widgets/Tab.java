// Replacement for speedscore's Tab, written from the mod's calls: one tab of the ability list screen, with its texture size, texture and sort order, and hooks the screen calls.
package fr.telberio.speedscore.client.screens.widgets;

import java.lang.reflect.Field;

import fr.telberio.speedscore.client.screens.AbilityListScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A tab of the {@link AbilityListScreen}.
 */
public class Tab
{
    protected final Component title;
    /** Width of the tab texture. */
    protected final int imageWidth;
    /** Height of the tab texture. */
    protected final int imageHeight;
    protected final net.minecraft.resources.ResourceLocation tabTexture;
    /** Sort order among tabs (lower first). */
    protected final int order;

    public Tab(Component titleIn, int imageWidthIn, int imageHeightIn, net.minecraft.resources.ResourceLocation tabTextureIn, int orderIn)
    {
        this.title = titleIn;
        this.imageWidth = imageWidthIn;
        this.imageHeight = imageHeightIn;
        this.tabTexture = tabTextureIn;
        this.order = orderIn;
    }

    public Component getTitle()
    {
        return this.title;
    }

    public int getOrder()
    {
        return this.order;
    }

    /** Called when the tab is opened. */
    public void initializeTab(AbilityListScreen screenIn)
    {
    }

    /** Called each time the screen builds its widgets while this tab is open. */
    public void initializeWidgets(AbilityListScreen screenIn)
    {
    }

    /** The icon of the tab (none by default). */
    public ItemStack getTabIcon(Player playerIn)
    {
        return ItemStack.f_41583_;
    }

    public void renderBackground(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn)
    {
    }

    public void renderLabels(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn)
    {
    }

    public void renderAdditionalBeforeTooltip(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
    }

    public void onMouseClicked(AbilityListScreen screenIn, double xMouseIn, double yMouseIn, int buttonIn)
    {
    }

    public void onMouseDragged(AbilityListScreen screenIn, double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn)
    {
    }

    /**
     * The default tab. {@link #y} is the slot's y position field, opened so screens can move slots.
     */
    public static class DefaultTab extends Tab
    {
        /** Slot.y, made writable. */
        public static final Field y = slotYField();

        public DefaultTab(Component titleIn, int imageWidthIn, int imageHeightIn, net.minecraft.resources.ResourceLocation tabTextureIn, int orderIn)
        {
            super(titleIn, imageWidthIn, imageHeightIn, tabTextureIn, orderIn);
        }

        private static Field slotYField()
        {
            try
            {
                Field field = Slot.class.getDeclaredField("f_40221_");
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException exceptionIn)
            {
                throw new IllegalStateException("Slot has no y field", exceptionIn);
            }
        }
    }
}
