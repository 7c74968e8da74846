/*
 * Container screen that lists the ice creation items in an 8-column grid, three rows at a time.
 * scrollValue runs from 0 to 1 and is set by dragging on the scroller or by the mouse wheel. Each
 * render turns it into a first visible row, hands that to the menu, and sets slot y positions
 * through a reflected field so rows outside the window go far off screen. When a filled slot is
 * hovered and the first check passes, the item tooltip is replaced by energy cost lines for one
 * item, or for a full stack when Screen.m_96638_() is true.
 */
package fr.telberio.devilfruits.client.screens;

import fr.telberio.devilfruits.client.menu.IceCreationsMenu;
import fr.telberio.devilfruits.common.containers.IceCreationsContainer;
import fr.telberio.speedscore.client.screens.widgets.Tab;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class IceCreationsScreen extends AbstractContainerScreen<IceCreationsMenu>
{
    public static final ResourceLocation ICE_CREATION_TAB = new ResourceLocation("devilfruits", "textures/gui/ice_creations_tab.png");
    public static final int TAB_TEXTURE_WIDTH = 256;
    public static final int TAB_TEXTURE_HEIGHT = 256;

    /**
     * True above 24 items, the 3 rows of 8 the window shows; scrolling and the knob work only
     * then.
     */
    private boolean isThereMoreThan3Rows = IceCreationsContainer.ICE_CREATION_ITEMS.size() > 6 * 4;
    /**
     * Set every frame from whether the mouse is inside the 12x52 scroller track; dragging moves
     * the scroll only while it is true.
     */
    private boolean isHoldingScroller = false;
    /**
     * 0 shows the top rows, 1 the last rows.
     */
    private float scrollValue = 0.0f;

    public IceCreationsScreen(IceCreationsMenu menuIn, Inventory playerInventoryIn, Component titleIn)
    {
        super(menuIn, playerInventoryIn, titleIn);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn)
    {
        guiGraphicsIn.m_280163_(ICE_CREATION_TAB, this.getGuiLeft(), this.getGuiTop(),
                0.0F, 0.0F, 176, 166, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        int leftPos = this.getGuiLeft() + 155;
        int topPos = this.getGuiTop() + 18;
        int rightPos = leftPos + 12;
        int bottomPos = topPos + 52;

        // Recomputed each frame, so a drag event uses the value from the last render.
        this.isHoldingScroller = xMouseIn >= leftPos && xMouseIn <= rightPos && yMouseIn >= topPos && yMouseIn <= bottomPos;

        // Repositions the slots before the super call draws them.
        updateSlots();
        // Maps the scroll fraction to a first visible row. For example, 40 items make (40 + 7) / 8
        // = 5 rows, a partial last row included, and scroll 0.5 gives (int) (0.5 * 3) = 1, showing
        // rows 1 to 3.
        int rowsOffset = (int) (scrollValue * ((IceCreationsContainer.ICE_CREATION_ITEMS.size() + 7) / 8 - 3 + 1));
        this.m_6262_().setAbilityRowsOffset(rowsOffset);

        super.m_88315_(guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);

        if (this.isThereMoreThan3Rows)
        {
            // 37 is the 52-pixel track minus the 15-pixel knob; scroll 0.5 puts the knob (int)
            // 18.5 = 18 pixels down.
            guiGraphicsIn.m_280163_(ICE_CREATION_TAB, this.getGuiLeft() + 156,
                    this.getGuiTop() + 18 + (int) (37.0f * this.scrollValue),
                    0.0F, 166.0F, 12, 15, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
        }

        if (this.f_97732_.m_142621_().m_41619_() && this.f_97734_ != null && this.f_97734_.m_6657_())
        {
            ItemStack itemStack = this.f_97734_.m_7993_();
            List<Component> tooltip = m_280553_(itemStack);
            // Keeps only the item name line; the rest of the tooltip is rebuilt below.
            Component itemName = tooltip.get(0).m_6881_();
            tooltip.clear();

            int count = Screen.m_96638_() ? itemStack.m_41741_() : 1;

            if (!this.m_6262_().iceCreationContainer.hasEnoughEnergy(itemStack, count))
            {
                // Lowers the count to what the current energy allows; at 0 the total-shortage
                // message is shown.
                count = this.m_6262_().iceCreationContainer.getAvailbleCountWithCurrentEnergy(itemStack);

                if (count > 0)
                {
                    tooltip.add(Component.m_237110_("devilfruits.tabs.item_creation_no_enough_energy.partial", count).m_130940_(ChatFormatting.RED));
                }
                else
                {
                    tooltip.add(Component.m_237115_("devilfruits.tabs.item_creation_no_enough_energy.total").m_130940_(ChatFormatting.RED));
                }
            }

            // Cost line for count items, e.g. 16 items at 5 energy each shows 80, followed by the
            // item name.
            tooltip.add(
                    Component.m_237110_("devilfruits.tabs.item_creation_energy_cost", count, count * IceCreationsContainer.getCreationEnergyCost(itemStack))
                            .m_130940_(ChatFormatting.GREEN)
                            .m_7220_(itemName)
            );

            guiGraphicsIn.renderTooltip(this.f_96547_, tooltip, itemStack.m_150921_(), itemStack, xMouseIn, yMouseIn);
        }
    }

    @Override
    public boolean m_7979_(double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn)
    {
        if (this.isThereMoreThan3Rows && this.isHoldingScroller)
        {
            int yPosMin = this.getGuiTop() + 18;
            int yPosMax = yPosMin + 52;
            // Centres the 15-pixel knob on the mouse: a mouse 26 below the track top gives (26 -
            // 7.5) / 37 = 0.5.
            this.scrollValue = ((float) yMouseIn - yPosMin - 15 / 2.0f) / (yPosMax - yPosMin - 15.0f);
            this.scrollValue = Mth.m_14036_(this.scrollValue, 0.0F, 1.0F);
        }

        return super.m_7979_(xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
    }

    @Override
    public boolean m_6050_(double xMouseIn, double yMouseIn, double deltaIn)
    {
        if (this.isThereMoreThan3Rows)
        {
            // Using signum makes each wheel notch move one row whatever its size; 40 items make 5
            // rows, so a notch moves 1 / 2. More than 24 items means at least 4 rows, so the
            // divisor is at least 1.
            double scrollDirection = Math.signum(deltaIn);
            this.scrollValue = (float) (this.scrollValue - (scrollDirection / ((IceCreationsContainer.ICE_CREATION_ITEMS.size() + 7) / 8 - 3)));
            this.scrollValue = MathHelper.clamp(scrollValue, 0.0f, 1.0f);
        }

        return super.m_6050_(xMouseIn, yMouseIn, deltaIn);
    }

    private void updateSlots()
    {
        // Changes the Y position of the items slot, so that the effect is an inventory scrolling
        for (int i = 0; i < IceCreationsContainer.ICE_CREATION_ITEMS.size(); ++i)
        {
            int row = i / 8;
            int column = i % 8;

            // Index is our own, so basically in order
            int index = row * 8 + column;

            // Default that puts slots outside the three visible rows far off screen.
            int yOffset = -5000;

            // Checks if the slot corresponds to the current offset, if not then it is moved far off screen
            if (row >= m_6262_().getRowsOffset() && row <= m_6262_().getRowsOffset() + 2)
            {
                // Changes the yOffset of the slots
                yOffset = -m_6262_().getRowsOffset() * 18;
            }

            // Menu slot index of the container slot
            int slotIndex = this.m_6262_().m_182417_(this.m_6262_().iceCreationContainer, index).orElse(-1);
            // -1 means the menu has no slot for this container index, so nothing is moved.
            if (slotIndex != -1)
            {
                // Slot to override
                Slot slot = this.m_6262_().m_38853_(slotIndex);

                try
                {
                    // y = 18 + 18 * row - 18 * offset: row 4 at offset 2 lands at 54, the third
                    // visible row.
                    Tab.DefaultTab.y.set(slot, 18 + 18 * row + yOffset);
                }
                catch (IllegalArgumentException | IllegalAccessException e)
                {
                    // On failure the slot keeps its previous position.
                    e.printStackTrace();
                }
            }
        }
    }
}
