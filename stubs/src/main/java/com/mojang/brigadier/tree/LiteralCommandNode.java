// Replacement for brigadier's LiteralCommandNode: a fixed word of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.function.Predicate;

/**
 * Matches its literal when it is followed by a space or the end of input.
 */
public class LiteralCommandNode<S> extends CommandNode<S>
{
    private static final DynamicCommandExceptionType LITERAL_INCORRECT = new DynamicCommandExceptionType(expected -> new LiteralMessage("Expected literal " + expected));

    private final String literal;

    public LiteralCommandNode(String literalIn, Command<S> commandIn, Predicate<S> requirementIn)
    {
        super(commandIn, requirementIn);
        this.literal = literalIn;
    }

    public String getLiteral()
    {
        return this.literal;
    }

    @Override
    public String getName()
    {
        return this.literal;
    }

    @Override
    public void parse(StringReader readerIn, CommandContextBuilder<S> contextIn) throws CommandSyntaxException
    {
        // Unlike brigadier, a match does not record this node in the context, because withNode()
        // is never called here.
        final int start = readerIn.getCursor();
        final int end = start + this.literal.length();
        if (readerIn.canRead(this.literal.length()) && readerIn.getString().startsWith(this.literal, start)
            && (end == readerIn.getString().length() || readerIn.getString().charAt(end) == ' '))
        {
            readerIn.setCursor(end);
            return;
        }
        throw LITERAL_INCORRECT.createWithContext(readerIn, this.literal);
    }
}
