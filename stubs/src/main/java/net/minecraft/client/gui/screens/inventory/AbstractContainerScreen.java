// Stand-in for Minecraft's AbstractContainerScreen: a screen over a container menu, centred by its image size, finding the slot under the mouse.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Container screen.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T>
{
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** titleLabelX */
    protected int f_97728_;
    /** titleLabelY */
    protected int f_97729_;
    /** menu */
    protected final T f_97732_;
    /** playerInventoryTitle */
    protected final Component f_169604_;
    /** hoveredSlot */
    protected Slot f_97734_;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;

    public AbstractContainerScreen(T menuIn, Inventory playerInventoryIn, Component titleIn)
    {
        super(titleIn);
        this.f_97732_ = menuIn;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
    }

    /** init: centres the image. */
    @Override
    protected void m_7856_()
    {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public T m_6262_()
    {
        return this.f_97732_;
    }

    /** Forge getGuiLeft */
    public int getGuiLeft()
    {
        return this.f_97735_;
    }

    /** Forge getGuiTop */
    public int getGuiTop()
    {
        return this.f_97736_;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn);

    /** render: background, widgets, and the hovered slot. */
    @Override
    public void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        this.m_7286_(guiGraphicsIn, partialTickIn, xMouseIn, yMouseIn);
        super.m_88315_(guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);
        this.f_97734_ = this.m_97744_(xMouseIn, yMouseIn);
    }

    /** findSlot: the active slot under the mouse (16x16 plus a 1 px border), or null. */
    public Slot m_97744_(double xMouseIn, double yMouseIn)
    {
        for (Slot slot : this.f_97732_.f_38839_)
        {
            double x = xMouseIn - this.f_97735_;
            double y = yMouseIn - this.f_97736_;
            if (x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17)
            {
                return slot;
            }
        }
        return null;
    }

    /** getTooltipFromContainerItem */
    protected List<Component> m_280553_(ItemStack stackIn)
    {
        return new ArrayList<>(Screen.m_280152_(this.f_96541_, stackIn));
    }
}
