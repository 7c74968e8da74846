// Replacement for brigadier's IntegerArgumentType, written from the mod's calls: an int argument within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

/**
 * Reads an int and refuses values outside [minimum, maximum], leaving the cursor before the
 * number.
 */
public class IntegerArgumentType implements ArgumentType<Integer>
{
    private static final DynamicCommandExceptionType TOO_SMALL = new DynamicCommandExceptionType(text -> new LiteralMessage("Integer must not be less than " + text));
    private static final DynamicCommandExceptionType TOO_BIG = new DynamicCommandExceptionType(text -> new LiteralMessage("Integer must not be more than " + text));

    /**
     * Brigadier's class compares types by these bounds in equals and hashCode, but this stub keeps
     * Object's identity equality.
     */
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimumIn, int maximumIn)
    {
        this.minimum = minimumIn;
        this.maximum = maximumIn;
    }

    /**
     * Brigadier also has a no-argument integer() that spans every int, but this stub offers only
     * these two factories.
     */
    public static IntegerArgumentType integer(int minIn)
    {
        return integer(minIn, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int minIn, int maxIn)
    {
        return new IntegerArgumentType(minIn, maxIn);
    }

    public static int getInteger(CommandContext<?> contextIn, String nameIn)
    {
        return contextIn.getArgument(nameIn, Integer.class);
    }

    public int getMinimum()
    {
        return this.minimum;
    }

    public int getMaximum()
    {
        return this.maximum;
    }

    @Override
    public Integer parse(StringReader readerIn) throws CommandSyntaxException
    {
        final int start = readerIn.getCursor();
        final int result = readerIn.readInt();
        if (result < this.minimum)
        {
            readerIn.setCursor(start);
            throw TOO_SMALL.createWithContext(readerIn, this.minimum + ", found " + result);
        }
        if (result > this.maximum)
        {
            readerIn.setCursor(start);
            throw TOO_BIG.createWithContext(readerIn, this.maximum + ", found " + result);
        }
        return result;
    }
}
