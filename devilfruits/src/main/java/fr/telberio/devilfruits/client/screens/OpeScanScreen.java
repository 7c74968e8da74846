/*
 * Client screen for an OpeScanMenu whose container is laid out in rows of eight, showing three
 * rows at a time. Each render call first checks whether the pointer is on the scrollbar strip. It
 * then repositions every container slot for the menu's row offset and pushes a new offset derived
 * from scrollValue into the menu before drawing. Dragging on the strip and the mouse wheel both
 * move scrollValue within 0 to 1, but only when the container holds more than 24 slots. Hovered
 * items get a replacement tooltip built from the container's energy queries.
 */
package fr.telberio.devilfruits.client.screens;

import fr.telberio.devilfruits.client.menu.OpeScanMenu;
import fr.telberio.speedscore.client.screens.widgets.Tab;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class OpeScanScreen extends AbstractContainerScreen<OpeScanMenu>
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/gui/ope_scan_tab.png");
    public static final int TAB_TEXTURE_WIDTH = 256;
    public static final int TAB_TEXTURE_HEIGHT = 256;

    /**
     * Evaluated once when the screen is built; 3*8 is three visible rows of eight slots.
     */
    private boolean isThereMoreThan3Rows = this.m_6262_().opeScanContainer.m_6643_() > 3*8;
    /**
     * Refreshed on every render from the pointer position and read by the drag handler.
     */
    private boolean isHoldingScroller = false;
    /**
     * Scroll position, where 0 puts the handle at the top of the strip and 1 puts it at the
     * bottom.
     */
    private float scrollValue = 0f;

    public OpeScanScreen(OpeScanMenu menuIn, Inventory playerInventoryIn, Component titleIn)
    {
        super(menuIn, playerInventoryIn, titleIn);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn)
    {
        // Passes TEXTURE with the GUI origin, a 176 by 166 region starting at texture coordinate
        // 0,0, and the full 256 by 256 texture size.
        guiGraphicsIn.m_280163_(TEXTURE,this.getGuiLeft(),this.getGuiTop(),0.0F,0.0F,176,166,TAB_TEXTURE_WIDTH,TAB_TEXTURE_HEIGHT);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        int xPosMin = this.getGuiLeft()+155;
        int yPosMin = this.getGuiTop()+18;
        int xPosMax = xPosMin+12;
        int yPosMax = yPosMin + 52;
        // The hit box is 12 wide and 52 tall, starting 155 right of and 18 below the GUI origin.
        // Because it is recomputed each frame, a drag only scrolls if the pointer was over it at
        // the last render.
        this.isHoldingScroller = xMouseIn >= xPosMin && xMouseIn <= xPosMax && yMouseIn >= yPosMin && yMouseIn <= yPosMax;

        // Runs before the new offset is pushed below, so slot positions follow whatever
        // getRowsOffset returns at this point.
        this.updateSlots();

        // Scales scrollValue by the number of extra rows plus one and truncates. For 40 slots
        // (five rows), a scrollValue of 0.5 gives 0.5 * 3 = 1.5, so offset 1.
        int rowsOffset = (int) (this.scrollValue * (((this.m_6262_().opeScanContainer.m_6643_()/8) - 3) + 1));
        this.m_6262_().setAbilityRowsOffset(rowsOffset);

        super.m_88315_(guiGraphicsIn,xMouseIn,yMouseIn,partialTickIn);

        if(this.isThereMoreThan3Rows)
        {
            // The 12 by 15 handle, taken from texture row 166, moves down 37 pixels as scrollValue
            // goes from 0 to 1; 37 is the 52-pixel strip minus the handle height.
            guiGraphicsIn.m_280163_(TEXTURE, this.getGuiLeft() + 156, (this.getGuiTop() + 18) + (int) (37*this.scrollValue), 0f, 166, 12, 15, TAB_TEXTURE_WIDTH, TAB_TEXTURE_HEIGHT);
        }

        // The default tooltip is kept only for its first line, which is reused as the item name;
        // the rest is replaced by energy lines.
        if(this.m_6262_().m_142621_().m_41619_() && this.f_97734_ != null && this.f_97734_.m_6657_())
        {
            ItemStack itemStack = this.f_97734_.m_7993_();
            List<Component> tooltip = this.m_280553_(itemStack);
            Component itemName = tooltip.get(0).m_6881_();
            tooltip.clear();
            // Adds a red warning when the whole stack cannot be afforded. With at least the
            // minimum energy, it shows how many items the current energy covers; otherwise it
            // shows a total shortage message.
            if(!this.m_6262_().opeScanContainer.hasEnoughEnergy(itemStack))
            {
                if(this.m_6262_().opeScanContainer.hasMinEnergy(itemStack))
                {
                    tooltip.add(Component.m_237110_("devilfruits.tabs.ope_scan_no_enough_energy.partial",this.m_6262_().opeScanContainer.getAvailbleCountWithCurrentEnergy(itemStack)).m_130940_(ChatFormatting.RED));
                }
                else
                {
                    tooltip.add(Component.m_237115_("devilfruits.tabs.ope_scan_no_enough_energy.total").m_130940_(ChatFormatting.RED));
                }
            }
            // The translation key depends on whether the stack count is exactly one. Both keys
            // receive the full-stack and minimum costs, and the item name is appended at the end.
            tooltip.add(Component.m_237110_(itemStack.m_41613_() == 1 ? "devilfruits.tabs.ope_scan_energy_cost.unique" : "devilfruits.tabs.ope_scan_energy_cost.several",this.m_6262_().opeScanContainer.getFullStackEnergyCost(itemStack), this.m_6262_().opeScanContainer.getStackMinEnergyCost(itemStack)).m_130940_(ChatFormatting.GREEN).m_7220_(itemName));
            guiGraphicsIn.renderTooltip(this.f_96547_,tooltip,itemStack.m_150921_(),itemStack,xMouseIn,yMouseIn);
        }
    }

    @Override
    public boolean m_7979_(double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn) // mouseDragged
    {
        if(this.isThereMoreThan3Rows && this.isHoldingScroller)
        {
            int yPosMin = this.getGuiTop()+18;
            int yPosMax = yPosMin + 52;
            // Centres the 15-pixel handle on the pointer over a 37-pixel travel. A pointer 26
            // below the strip top gives (26 - 7.5) / 37 = 0.5, and the result is then bounded to 0
            // to 1.
            this.scrollValue = (((float)yMouseIn -yPosMin-7.5f)/(yPosMax-yPosMin-15f));
            this.scrollValue = Mth.m_14036_(this.scrollValue, 0f,1f);
        }
        return super.m_7979_(xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
    }

    @Override
    public boolean m_6050_(double xMouseIn, double yMouseIn, double deltaIn) // mouseScrolled
    {
        if(this.isThereMoreThan3Rows)
        {
            double scrollDirection = Math.signum(deltaIn);
            // Each wheel notch moves one extra row's share of the range. With 40 slots there are 5
            // - 3 = 2 extra rows, so each step is 0.5. A positive delta lowers scrollValue, moving
            // towards the top.
            this.scrollValue -= scrollDirection/((this.m_6262_().opeScanContainer.m_6643_()/8) - 3);
            this.scrollValue = MathHelper.clamp(this.scrollValue,0f,1f);
        }
        return super.m_6050_(xMouseIn, yMouseIn, deltaIn);
    }

    private void updateSlots()
    {
        // Visible rows are shifted so the first shown row lands at y 18, and other rows are moved
        // 5000 pixels up, out of view. With offset 1, slot 10 (row 1) gets 18 + 18 - 18 = 18, and
        // slot 2 (row 0) gets 18 - 5000.
        for(int i = 0; i < this.m_6262_().opeScanContainer.m_6643_(); i++)
        {
            int row = i/8;
            int column = i%8;
            int index = row*8+column;
            int yOffset = -5000;
            // Rows from the offset through offset + 2 are the three visible ones.
            if(row >= this.m_6262_().getRowsOffset() && row <= this.m_6262_().getRowsOffset()+2)
            {
                yOffset = -this.m_6262_().getRowsOffset()*18;
            }

            // Container indices that have no slot in the menu map to -1 and are skipped.
            int slotIndex = this.m_6262_().m_182417_(this.m_6262_().opeScanContainer, index).orElse(-1);
            if(slotIndex != -1)
            {
                Slot slot = this.m_6262_().m_38853_(slotIndex);
                try
                {
                    // y is a reflective Field, so the slot's position is written through set,
                    // which can throw the caught checked exceptions.
                    Tab.DefaultTab.y.set(slot, 18+(18*row) + yOffset);
                }
                catch (IllegalArgumentException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
