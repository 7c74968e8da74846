// Replacement for brigadier's ArgumentCommandNode: a named, typed argument of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

/**
 * Parses its value with its ArgumentType and stores it in the context under its name.
 */
public class ArgumentCommandNode<S, T> extends CommandNode<S>
{
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String nameIn, ArgumentType<T> typeIn, Command<S> commandIn, Predicate<S> requirementIn)
    {
        super(commandIn, requirementIn);
        this.name = nameIn;
        this.type = typeIn;
    }

    public ArgumentType<T> getType()
    {
        return this.type;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public void parse(StringReader readerIn, CommandContextBuilder<S> contextIn) throws CommandSyntaxException
    {
        final T result = this.type.parse(readerIn);
        contextIn.withArgument(this.name, result);
    }
}
