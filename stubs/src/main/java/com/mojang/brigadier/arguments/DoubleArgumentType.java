// Replacement for brigadier's DoubleArgumentType, written from the mod's calls: a double argument within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

/**
 * Reads a double and refuses values outside [minimum, maximum], leaving the cursor before the
 * number.
 */
public class DoubleArgumentType implements ArgumentType<Double>
{
    private static final DynamicCommandExceptionType TOO_SMALL = new DynamicCommandExceptionType(text -> new LiteralMessage("Double must not be less than " + text));
    private static final DynamicCommandExceptionType TOO_BIG = new DynamicCommandExceptionType(text -> new LiteralMessage("Double must not be more than " + text));

    /**
     * Brigadier's class compares types by these bounds in equals and hashCode, but this stub keeps
     * Object's identity equality.
     */
    private final double minimum;
    private final double maximum;

    private DoubleArgumentType(double minimumIn, double maximumIn)
    {
        this.minimum = minimumIn;
        this.maximum = maximumIn;
    }

    /**
     * Brigadier also has doubleArg() and doubleArg(min) with open bounds, but this stub offers
     * only this factory, which takes both bounds.
     */
    public static DoubleArgumentType doubleArg(double minIn, double maxIn)
    {
        return new DoubleArgumentType(minIn, maxIn);
    }

    public static double getDouble(CommandContext<?> contextIn, String nameIn)
    {
        return contextIn.getArgument(nameIn, Double.class);
    }

    public double getMinimum()
    {
        return this.minimum;
    }

    public double getMaximum()
    {
        return this.maximum;
    }

    @Override
    public Double parse(StringReader readerIn) throws CommandSyntaxException
    {
        final int start = readerIn.getCursor();
        final double result = readerIn.readDouble();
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
