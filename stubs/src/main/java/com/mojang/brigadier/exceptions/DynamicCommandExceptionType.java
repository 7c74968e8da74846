// Replacement for brigadier's DynamicCommandExceptionType: a command error whose message is built from one value.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

import java.util.function.Function;

/**
 * Makes exceptions whose message depends on an argument (e.g. the value found).
 */
public class DynamicCommandExceptionType implements CommandExceptionType
{
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> functionIn)
    {
        this.function = functionIn;
    }

    public CommandSyntaxException create(Object argIn)
    {
        return new CommandSyntaxException(this, this.function.apply(argIn));
    }

    public CommandSyntaxException createWithContext(StringReader readerIn, Object argIn)
    {
        return new CommandSyntaxException(this, this.function.apply(argIn), readerIn.getString(), readerIn.getCursor());
    }
}
