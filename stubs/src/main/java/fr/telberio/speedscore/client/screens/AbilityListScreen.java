// Replacement for speedscore's AbilityListScreen, written from the mod's calls: the ability screen holding the registered tabs; the open tab builds its widgets on the screen.
package fr.telberio.speedscore.client.screens;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import fr.telberio.speedscore.client.screens.widgets.AdvancedMainOptionTab;
import fr.telberio.speedscore.client.screens.widgets.Tab;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The ability list screen with its tabs.
 */
public class AbilityListScreen extends Screen
{
    /** The texture of the ability tab. */
    public static final ResourceLocation ABILITY_TAB = new ResourceLocation("speedscore", "textures/gui/ability_tab.png");
    private static final List<Tab> TABS = new ArrayList<>();

    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected Tab activeTab;

    public AbilityListScreen()
    {
        super(Component.m_237115_("speedscore.screens.ability_list"));
    }

    /** Registers a tab shown on every ability list screen, kept in tab order. */
    public static void addTab(Tab tabIn)
    {
        TABS.add(tabIn);
        TABS.sort(Comparator.comparingInt(Tab::getOrder));
    }

    /** The registered tabs. */
    public static List<Tab> getTabs()
    {
        return List.copyOf(TABS);
    }

    /** Opens a tab: it sets itself up, then the widgets are rebuilt. */
    public void openTab(Tab tabIn)
    {
        this.activeTab = tabIn;
        if (tabIn != null)
        {
            tabIn.initializeTab(this);
        }
        if (this.f_96541_ != null)
        {
            this.m_232761_();
        }
    }

    public Tab getActiveTab()
    {
        return this.activeTab;
    }

    /** Sets the panel size and centres it. */
    public void setImageDimension(int widthIn, int heightIn)
    {
        this.imageWidth = widthIn;
        this.imageHeight = heightIn;
        this.leftPos = (this.f_96543_ - widthIn) / 2;
        this.topPos = (this.f_96544_ - heightIn) / 2;
    }

    public int getGuiLeft()
    {
        return this.leftPos;
    }

    public int getGuiTop()
    {
        return this.topPos;
    }

    public Font getFont()
    {
        return this.f_96547_;
    }

    /** init: centres the panel, opens the first tab if none, and lets the open tab add its widgets. */
    @Override
    protected void m_7856_()
    {
        this.leftPos = (this.f_96543_ - this.imageWidth) / 2;
        this.topPos = (this.f_96544_ - this.imageHeight) / 2;
        if (this.activeTab == null && !TABS.isEmpty())
        {
            this.activeTab = TABS.get(0);
            this.activeTab.initializeTab(this);
        }
        if (this.activeTab != null)
        {
            this.activeTab.initializeWidgets(this);
        }
    }

    /** addRenderableWidget, open to tabs. */
    @Override
    public <T extends GuiEventListener & Renderable> T m_142416_(T widgetIn)
    {
        return super.m_142416_(widgetIn);
    }

    /** rebuildWidgets, open to tabs. */
    @Override
    public void m_232761_()
    {
        super.m_232761_();
    }

    /** render: tab background, widgets, labels, then the tab's extras; a closing option tab goes back to the first tab. */
    @Override
    public void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        if (this.activeTab instanceof AdvancedMainOptionTab optionTab && optionTab.shouldClose())
        {
            this.openTab(TABS.isEmpty() ? null : TABS.get(0));
        }
        if (this.activeTab != null)
        {
            this.activeTab.renderBackground(this, guiGraphicsIn, partialTickIn, xMouseIn, yMouseIn);
        }
        super.m_88315_(guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);
        if (this.activeTab != null)
        {
            this.activeTab.renderLabels(this, guiGraphicsIn, xMouseIn, yMouseIn);
            this.activeTab.renderAdditionalBeforeTooltip(this, guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);
        }
    }

    @Override
    public boolean m_6375_(double xMouseIn, double yMouseIn, int buttonIn)
    {
        if (this.activeTab != null)
        {
            this.activeTab.onMouseClicked(this, xMouseIn, yMouseIn, buttonIn);
        }
        return super.m_6375_(xMouseIn, yMouseIn, buttonIn);
    }

    @Override
    public boolean m_7979_(double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn)
    {
        if (this.activeTab != null)
        {
            this.activeTab.onMouseDragged(this, xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
        }
        return super.m_7979_(xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
    }
}
