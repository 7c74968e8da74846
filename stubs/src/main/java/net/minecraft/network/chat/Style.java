// Stand-in for Minecraft's Style: an immutable chat style (colour, formats, hover event).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/**
 * Keeps only a colour, the formats and a hover event, while Minecraft's Style also carries click
 * events, insertion and font, and its colours may be hex values.
 */
public final class Style
{
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class), null);

    final ChatFormatting color;
    final Set<ChatFormatting> formats;
    final HoverEvent hoverEvent;

    Style(ChatFormatting colorIn, Set<ChatFormatting> formatsIn, HoverEvent hoverEventIn)
    {
        this.color = colorIn;
        this.formats = formatsIn;
        this.hoverEvent = hoverEventIn;
    }

    /** withHoverEvent */
    public Style m_131144_(HoverEvent hoverEventIn)
    {
        return new Style(this.color, this.formats, hoverEventIn);
    }

    /** Applies a colour (replacing the colour), a format (added) or RESET (back to empty). */
    Style applyFormat(ChatFormatting formattingIn)
    {
        if (formattingIn == ChatFormatting.RESET)
        {
            return f_131099_;
        }
        if (formattingIn.isColor())
        {
            return new Style(formattingIn, this.formats, this.hoverEvent);
        }
        Set<ChatFormatting> formats = this.formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(this.formats);
        formats.add(formattingIn);
        return new Style(this.color, formats, this.hoverEvent);
    }

    @Override
    public boolean equals(Object otherIn)
    {
        if (!(otherIn instanceof Style))
        {
            return false;
        }
        Style other = (Style) otherIn;
        return this.color == other.color && this.formats.equals(other.formats) && java.util.Objects.equals(this.hoverEvent, other.hoverEvent);
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hash(this.color, this.formats, this.hoverEvent);
    }

    @Override
    public String toString()
    {
        return "Style{color=" + this.color + ", formats=" + this.formats + ", hoverEvent=" + this.hoverEvent + "}";
    }
}
