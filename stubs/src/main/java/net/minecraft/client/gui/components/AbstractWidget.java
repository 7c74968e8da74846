// Stand-in for Minecraft's AbstractWidget: a positioned GUI widget with message, tooltip, focus, active and visible state; clicks inside it reach onClick.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * A widget.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener
{
    /** width */
    protected int f_93618_;
    /** height */
    protected int f_93619_;
    private int x;
    private int y;
    private Component message;
    private Tooltip tooltip;
    /** isHovered */
    protected boolean f_93622_;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    private boolean focused;

    public AbstractWidget(int xIn, int yIn, int widthIn, int heightIn, Component messageIn)
    {
        this.x = xIn;
        this.y = yIn;
        this.f_93618_ = widthIn;
        this.f_93619_ = heightIn;
        this.message = messageIn;
    }

    /** getX */
    public int m_252754_()
    {
        return this.x;
    }

    /** getY */
    public int m_252907_()
    {
        return this.y;
    }

    /** setTooltip */
    public void m_257544_(Tooltip tooltipIn)
    {
        this.tooltip = tooltipIn;
    }

    @Override
    public void m_93692_(boolean focusedIn)
    {
        this.focused = focusedIn;
    }

    @Override
    public boolean m_93696_()
    {
        return this.focused;
    }

    /** render: tracks hovering, then draws the widget (no-op). */
    @Override
    public void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        if (this.f_93624_)
        {
            this.f_93622_ = this.m_5953_(xMouseIn, yMouseIn);
            this.m_87963_(guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);
        }
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn);

    @Override
    public boolean m_5953_(double xMouseIn, double yMouseIn)
    {
        return this.f_93623_ && this.f_93624_ && xMouseIn >= this.x && yMouseIn >= this.y && xMouseIn < this.x + this.f_93618_ && yMouseIn < this.y + this.f_93619_;
    }

    /** onClick */
    public void m_5716_(double xMouseIn, double yMouseIn)
    {
    }

    /** mouseClicked: a left click inside an active, visible widget runs onClick. */
    @Override
    public boolean m_6375_(double xMouseIn, double yMouseIn, int buttonIn)
    {
        if (buttonIn == 0 && this.m_5953_(xMouseIn, yMouseIn))
        {
            this.m_5716_(xMouseIn, yMouseIn);
            return true;
        }
        return false;
    }
}
