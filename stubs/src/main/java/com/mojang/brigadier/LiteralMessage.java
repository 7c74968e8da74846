// Replacement for brigadier's LiteralMessage: a Message holding a fixed text.
package com.mojang.brigadier;

/**
 * A Message made of a plain string.
 */
public class LiteralMessage implements Message
{
    private final String string;

    public LiteralMessage(String stringIn)
    {
        this.string = stringIn;
    }

    @Override
    public String getString()
    {
        return this.string;
    }

    @Override
    public String toString()
    {
        return this.string;
    }
}
