// Stand-in for Minecraft's GuiEventListener: input callbacks of GUI elements (unhandled by default) and a focus flag.
package net.minecraft.client.gui.components.events;

/**
 * Receives GUI input.
 */
public interface GuiEventListener
{
    /** mouseClicked */
    default boolean m_6375_(double xMouseIn, double yMouseIn, int buttonIn)
    {
        return false;
    }

    /** mouseDragged */
    default boolean m_7979_(double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn)
    {
        return false;
    }

    /** mouseScrolled */
    default boolean m_6050_(double xMouseIn, double yMouseIn, double deltaIn)
    {
        return false;
    }

    /** keyPressed */
    default boolean m_7933_(int keyCodeIn, int scanCodeIn, int modifiersIn)
    {
        return false;
    }

    /** charTyped */
    default boolean m_5534_(char codePointIn, int modifiersIn)
    {
        return false;
    }

    /** isMouseOver */
    default boolean m_5953_(double xMouseIn, double yMouseIn)
    {
        return false;
    }

    /** setFocused */
    void m_93692_(boolean focusedIn);

    /** isFocused */
    boolean m_93696_();
}
