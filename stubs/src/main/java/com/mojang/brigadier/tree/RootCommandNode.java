// Replacement for brigadier's RootCommandNode: the nameless top of a command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

/**
 * Holds the registered commands as children; it reads nothing itself.
 */
public class RootCommandNode<S> extends CommandNode<S>
{
    public RootCommandNode()
    {
        super(null, sourceIn -> true);
    }

    @Override
    public String getName()
    {
        return "";
    }

    @Override
    public void parse(StringReader readerIn, CommandContextBuilder<S> contextIn)
    {
    }
}
