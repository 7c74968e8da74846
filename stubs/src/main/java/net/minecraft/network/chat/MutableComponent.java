// Stand-in for Minecraft's MutableComponent: a translatable (key + args) or literal text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component
{
    final boolean translatable;
    final String text;
    final Object[] args;
    Style style = Style.f_131099_;
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(boolean translatableIn, String textIn, Object[] argsIn)
    {
        this.translatable = translatableIn;
        this.text = textIn;
        this.args = argsIn == null ? new Object[0] : argsIn;
    }

    /** append */
    public MutableComponent m_7220_(Component siblingIn)
    {
        this.siblings.add(siblingIn);
        return this;
    }

    /** withStyle(UnaryOperator): replaces the style by the operator's result. */
    public MutableComponent m_130938_(UnaryOperator<Style> operatorIn)
    {
        this.style = operatorIn.apply(this.style);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting formattingIn)
    {
        this.style = this.style.applyFormat(formattingIn);
        return this;
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... formattingsIn)
    {
        for (ChatFormatting formatting : formattingsIn)
        {
            this.style = this.style.applyFormat(formatting);
        }
        return this;
    }

    /**
     * Minecraft looks the key up in the current language and fills the args into the translated
     * text, but this stub returns the key itself with its args appended in brackets. For example,
     * key "a.b" with args 1 and 2 gives "a.b[1, 2]", followed by the siblings' strings.
     */
    @Override
    public String getString()
    {
        StringBuilder builder = new StringBuilder(this.text);
        if (this.args.length > 0)
        {
            builder.append('[');
            for (int i = 0; i < this.args.length; i++)
            {
                Object arg = this.args[i];
                builder.append(i == 0 ? "" : ", ").append(arg instanceof Component ? ((Component) arg).getString() : String.valueOf(arg));
            }
            builder.append(']');
        }
        for (Component sibling : this.siblings)
        {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    @Override
    public MutableComponent m_6881_()
    {
        MutableComponent copy = new MutableComponent(this.translatable, this.text, this.args.clone());
        copy.style = this.style;
        copy.siblings.addAll(this.siblings);
        return copy;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        if (this == otherIn)
        {
            return true;
        }
        if (!(otherIn instanceof MutableComponent))
        {
            return false;
        }
        MutableComponent other = (MutableComponent) otherIn;
        return this.translatable == other.translatable && this.text.equals(other.text) && Arrays.equals(this.args, other.args)
                && this.style.equals(other.style) && this.siblings.equals(other.siblings);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.translatable, this.text, Arrays.hashCode(this.args), this.style, this.siblings);
    }

    @Override
    public String toString()
    {
        return (this.translatable ? "translation{key='" + this.text + "', args=" + Arrays.toString(this.args) + "}" : "literal{" + this.text + "}")
                + (this.siblings.isEmpty() ? "" : ", siblings=" + this.siblings);
    }
}
