// Replacement for brigadier's ParseResults: the outcome of parsing a command (context so far, reader, errors met).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

/**
 * A parse that consumed the whole input has a reader that cannot read further; otherwise the
 * exceptions tell why the remaining text was refused.
 */
public class ParseResults<S>
{
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> contextIn, StringReader readerIn, Map<CommandNode<S>, CommandSyntaxException> exceptionsIn)
    {
        this.context = contextIn;
        this.reader = readerIn;
        this.exceptions = exceptionsIn;
    }

    public CommandContextBuilder<S> getContext()
    {
        return this.context;
    }

    public StringReader getReader()
    {
        return this.reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions()
    {
        return this.exceptions;
    }
}
