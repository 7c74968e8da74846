// Stand-in for Minecraft's EditBox: a text field keeping its value, filtered by a predicate and a max length; typed characters are inserted when focused.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A single-line text box.
 */
public class EditBox extends AbstractWidget
{
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = Objects::nonNull;

    public EditBox(Font fontIn, int xIn, int yIn, int widthIn, int heightIn, Component messageIn)
    {
        super(xIn, yIn, widthIn, heightIn, messageIn);
        this.font = fontIn;
    }

    /** getValue */
    public String m_94155_()
    {
        return this.value;
    }

    /** setValue: kept only if the filter accepts it, cut to the max length. */
    public void m_94144_(String textIn)
    {
        if (this.filter.test(textIn))
        {
            this.value = textIn.length() > this.maxLength ? textIn.substring(0, this.maxLength) : textIn;
        }
    }

    /** setFilter */
    public void m_94153_(Predicate<String> filterIn)
    {
        this.filter = filterIn;
    }

    /** charTyped: appends the character when focused and accepted by the filter. */
    @Override
    public boolean m_5534_(char codePointIn, int modifiersIn)
    {
        if (!this.m_93696_() || Character.isISOControl(codePointIn))
        {
            return false;
        }
        String newValue = this.value + codePointIn;
        if (newValue.length() <= this.maxLength && this.filter.test(newValue))
        {
            this.value = newValue;
        }
        return true;
    }

    /** mouseClicked: a click focuses the box when inside it. */
    @Override
    public boolean m_6375_(double xMouseIn, double yMouseIn, int buttonIn)
    {
        boolean inside = this.m_5953_(xMouseIn, yMouseIn);
        this.m_93692_(inside);
        return inside;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
    }
}
