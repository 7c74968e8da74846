// Stand-in for Minecraft's Screen: a GUI screen with its widget lists (renderables, children), init/rebuild and input dispatch to its children.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * A screen. {@link #m_6575_} gives it the client and size and runs {@link #m_7856_}.
 */
public abstract class Screen implements Renderable, GuiEventListener
{
    private static boolean shiftDown;

    /** title */
    protected final Component f_96539_;
    /** children */
    private final List<GuiEventListener> children = new ArrayList<>();
    /** renderables */
    public final List<Renderable> f_169369_ = new ArrayList<>();
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    private GuiEventListener focused;

    protected Screen(Component titleIn)
    {
        this.f_96539_ = titleIn;
    }

    /** hasShiftDown */
    public static boolean m_96638_()
    {
        // This stub returns only what setShiftDown last set, false until then, while Minecraft
        // reads the physical shift keys from the window.
        return shiftDown;
    }

    /** Sets the shift key state read by {@link #m_96638_()}. */
    public static void setShiftDown(boolean downIn)
    {
        shiftDown = downIn;
    }

    /** getTooltipFromItem: the item name of the stack. */
    public static List<Component> m_280152_(Minecraft minecraftIn, ItemStack stackIn)
    {
        // Minecraft returns the stack's full tooltip lines; this stub gives only one line.
        List<Component> lines = new ArrayList<>();
        lines.add(stackIn.m_41720_().m_7626_(stackIn));
        return lines;
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widgetIn)
    {
        this.f_169369_.add(widgetIn);
        this.children.add(widgetIn);
        return widgetIn;
    }

    /** clearWidgets */
    protected void m_169413_()
    {
        this.f_169369_.clear();
        this.children.clear();
    }

    /** init(Minecraft, width, height) */
    public final void m_6575_(Minecraft minecraftIn, int widthIn, int heightIn)
    {
        this.f_96541_ = minecraftIn;
        this.f_96547_ = minecraftIn.f_91062_;
        this.f_96543_ = widthIn;
        this.f_96544_ = heightIn;
        this.m_232761_();
    }

    /** rebuildWidgets */
    protected void m_232761_()
    {
        this.m_169413_();
        this.focused = null;
        this.m_7856_();
    }

    /** init */
    protected void m_7856_()
    {
    }

    /** render: renders every renderable. */
    @Override
    public void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        for (Renderable renderable : List.copyOf(this.f_169369_))
        {
            renderable.m_88315_(guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);
        }
    }

    /** mouseClicked: the first child that takes the click gets the focus. */
    @Override
    public boolean m_6375_(double xMouseIn, double yMouseIn, int buttonIn)
    {
        for (GuiEventListener child : List.copyOf(this.children))
        {
            if (child.m_6375_(xMouseIn, yMouseIn, buttonIn))
            {
                this.m_7522_(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7979_(double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn)
    {
        // Minecraft forwards a drag only while dragging with the left button; this stub passes any
        // button's drag to the focused child.
        return this.focused != null && this.focused.m_7979_(xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
    }

    @Override
    public boolean m_6050_(double xMouseIn, double yMouseIn, double deltaIn)
    {
        // Minecraft offers a scroll only to the first child under the mouse; here each hovered
        // child is tried until one takes it.
        for (GuiEventListener child : List.copyOf(this.children))
        {
            if (child.m_5953_(xMouseIn, yMouseIn) && child.m_6050_(xMouseIn, yMouseIn, deltaIn))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCodeIn, int scanCodeIn, int modifiersIn)
    {
        // Escape does not close this screen and Tab does not move focus, unlike in Minecraft.
        return this.focused != null && this.focused.m_7933_(keyCodeIn, scanCodeIn, modifiersIn);
    }

    @Override
    public boolean m_5534_(char codePointIn, int modifiersIn)
    {
        return this.focused != null && this.focused.m_5534_(codePointIn, modifiersIn);
    }

    /** setFocused(child) */
    public void m_7522_(GuiEventListener listenerIn)
    {
        if (this.focused != null && this.focused != listenerIn)
        {
            this.focused.m_93692_(false);
        }
        this.focused = listenerIn;
        if (listenerIn != null)
        {
            listenerIn.m_93692_(true);
        }
    }

    @Override
    public void m_93692_(boolean focusedIn)
    {
    }

    @Override
    public boolean m_93696_()
    {
        return false;
    }
}
