// Replacement for brigadier's StringReader: a cursor over the typed command, reading words, numbers and quoted strings.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * Reads a command string from left to right. Failed reads throw CommandSyntaxException carrying
 * the input and the cursor where reading stopped.
 */
public class StringReader
{
    private static final char SYNTAX_ESCAPE = '\\';
    private static final char SYNTAX_DOUBLE_QUOTE = '"';
    private static final char SYNTAX_SINGLE_QUOTE = '\'';

    private static final SimpleCommandExceptionType EXPECTED_INT = new SimpleCommandExceptionType(new LiteralMessage("Expected integer"));
    private static final DynamicCommandExceptionType INVALID_INT = new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid integer '" + value + "'"));
    private static final SimpleCommandExceptionType EXPECTED_DOUBLE = new SimpleCommandExceptionType(new LiteralMessage("Expected double"));
    private static final DynamicCommandExceptionType INVALID_DOUBLE = new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid double '" + value + "'"));
    private static final SimpleCommandExceptionType EXPECTED_START_OF_QUOTE = new SimpleCommandExceptionType(new LiteralMessage("Expected quote to start a string"));
    private static final SimpleCommandExceptionType EXPECTED_END_OF_QUOTE = new SimpleCommandExceptionType(new LiteralMessage("Unclosed quoted string"));
    private static final DynamicCommandExceptionType INVALID_ESCAPE = new DynamicCommandExceptionType(character -> new LiteralMessage("Invalid escape sequence '" + character + "' in quoted string"));

    private final String string;
    private int cursor;

    /**
     * A copy sharing the same text, at the same cursor.
     */
    public StringReader(StringReader otherIn)
    {
        this.string = otherIn.string;
        this.cursor = otherIn.cursor;
    }

    public StringReader(String stringIn)
    {
        this.string = stringIn;
    }

    public String getString()
    {
        return this.string;
    }

    public int getCursor()
    {
        return this.cursor;
    }

    public void setCursor(int cursorIn)
    {
        this.cursor = cursorIn;
    }

    public String getRemaining()
    {
        return this.string.substring(this.cursor);
    }

    public boolean canRead(int lengthIn)
    {
        return this.cursor + lengthIn <= this.string.length();
    }

    public boolean canRead()
    {
        return this.canRead(1);
    }

    public char peek()
    {
        return this.string.charAt(this.cursor);
    }

    public char read()
    {
        return this.string.charAt(this.cursor++);
    }

    public void skip()
    {
        this.cursor++;
    }

    public void skipWhitespace()
    {
        while (this.canRead() && Character.isWhitespace(this.peek()))
        {
            this.skip();
        }
    }

    public static boolean isAllowedNumber(char c)
    {
        return c >= '0' && c <= '9' || c == '.' || c == '-';
    }

    public static boolean isAllowedInUnquotedString(char c)
    {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public int readInt() throws CommandSyntaxException
    {
        final int start = this.cursor;
        final String number = this.readNumberText();
        if (number.isEmpty())
        {
            throw EXPECTED_INT.createWithContext(this);
        }
        try
        {
            return Integer.parseInt(number);
        }
        catch (NumberFormatException e)
        {
            this.cursor = start;
            throw INVALID_INT.createWithContext(this, number);
        }
    }

    public double readDouble() throws CommandSyntaxException
    {
        final int start = this.cursor;
        final String number = this.readNumberText();
        if (number.isEmpty())
        {
            throw EXPECTED_DOUBLE.createWithContext(this);
        }
        try
        {
            return Double.parseDouble(number);
        }
        catch (NumberFormatException e)
        {
            this.cursor = start;
            throw INVALID_DOUBLE.createWithContext(this, number);
        }
    }

    private String readNumberText()
    {
        final int start = this.cursor;
        while (this.canRead() && isAllowedNumber(this.peek()))
        {
            this.skip();
        }
        return this.string.substring(start, this.cursor);
    }

    /**
     * Reads up to the first character not allowed in a bare word (e.g. a space).
     */
    public String readUnquotedString()
    {
        final int start = this.cursor;
        while (this.canRead() && isAllowedInUnquotedString(this.peek()))
        {
            this.skip();
        }
        return this.string.substring(start, this.cursor);
    }

    /**
     * Reads a string between double or single quotes; a backslash escapes the quote or itself.
     */
    public String readQuotedString() throws CommandSyntaxException
    {
        if (!this.canRead())
        {
            return "";
        }
        final char quote = this.peek();
        if (quote != SYNTAX_DOUBLE_QUOTE && quote != SYNTAX_SINGLE_QUOTE)
        {
            throw EXPECTED_START_OF_QUOTE.createWithContext(this);
        }
        this.skip();
        final StringBuilder result = new StringBuilder();
        boolean escaped = false;
        while (this.canRead())
        {
            final char c = this.read();
            if (escaped)
            {
                if (c == quote || c == SYNTAX_ESCAPE)
                {
                    result.append(c);
                    escaped = false;
                }
                else
                {
                    this.setCursor(this.getCursor() - 1);
                    throw INVALID_ESCAPE.createWithContext(this, String.valueOf(c));
                }
            }
            else if (c == SYNTAX_ESCAPE)
            {
                escaped = true;
            }
            else if (c == quote)
            {
                return result.toString();
            }
            else
            {
                result.append(c);
            }
        }
        throw EXPECTED_END_OF_QUOTE.createWithContext(this);
    }

    /**
     * A quoted string if the next character is a quote, a bare word otherwise.
     */
    public String readString() throws CommandSyntaxException
    {
        if (!this.canRead())
        {
            return "";
        }
        final char next = this.peek();
        if (next == SYNTAX_DOUBLE_QUOTE || next == SYNTAX_SINGLE_QUOTE)
        {
            return this.readQuotedString();
        }
        return this.readUnquotedString();
    }
}
