// Replacement for brigadier's CommandSyntaxException: a command that cannot be parsed or run, with its message and position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/**
 * Thrown while parsing or running a command. When the input is known, getMessage() adds the
 * position and the text before it, e.g. "Unknown command at position 4: foo <--[HERE]".
 */
public class CommandSyntaxException extends Exception
{
    /** How many characters of input are shown before the cursor. */
    public static final int CONTEXT_AMOUNT = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType typeIn, Message messageIn)
    {
        super(messageIn.getString(), null, false, false);
        this.type = typeIn;
        this.message = messageIn;
        this.input = null;
        this.cursor = -1;
    }

    public CommandSyntaxException(CommandExceptionType typeIn, Message messageIn, String inputIn, int cursorIn)
    {
        super(messageIn.getString(), null, false, false);
        this.type = typeIn;
        this.message = messageIn;
        this.input = inputIn;
        this.cursor = cursorIn;
    }

    @Override
    public String getMessage()
    {
        String result = this.message.getString();
        final String context = this.getContext();
        if (context != null)
        {
            result += " at position " + this.cursor + ": " + context;
        }
        return result;
    }

    public Message getRawMessage()
    {
        return this.message;
    }

    /**
     * The last characters of input before the cursor followed by "<--[HERE]", or null without
     * input.
     */
    public String getContext()
    {
        if (this.input == null || this.cursor < 0)
        {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        final int end = Math.min(this.input.length(), this.cursor);
        if (end > CONTEXT_AMOUNT)
        {
            builder.append("...");
        }
        builder.append(this.input, Math.max(0, end - CONTEXT_AMOUNT), end);
        builder.append("<--[HERE]");
        return builder.toString();
    }

    public CommandExceptionType getType()
    {
        return this.type;
    }

    public String getInput()
    {
        return this.input;
    }

    public int getCursor()
    {
        return this.cursor;
    }
}
