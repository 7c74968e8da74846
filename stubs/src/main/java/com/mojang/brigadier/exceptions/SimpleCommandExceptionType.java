// Replacement for brigadier's SimpleCommandExceptionType: a command error with a fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

/**
 * Makes exceptions that always carry the same message.
 */
public class SimpleCommandExceptionType implements CommandExceptionType
{
    private final Message message;

    public SimpleCommandExceptionType(Message messageIn)
    {
        this.message = messageIn;
    }

    public CommandSyntaxException create()
    {
        return new CommandSyntaxException(this, this.message);
    }

    /**
     * The exception points at the reader's input and cursor.
     */
    public CommandSyntaxException createWithContext(StringReader readerIn)
    {
        return new CommandSyntaxException(this, this.message, readerIn.getString(), readerIn.getCursor());
    }
}
