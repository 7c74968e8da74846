// Replacement for brigadier's CommandContextBuilder: the context being filled while a command is parsed.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the arguments and the command met while parsing; copy() lets the parser try another
 * branch without losing this one.
 */
public class CommandContextBuilder<S>
{
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private Command<S> command;
    private int parsedNodeCount;

    public CommandContextBuilder(S sourceIn)
    {
        this.source = sourceIn;
    }

    public S getSource()
    {
        return this.source;
    }

    public CommandContextBuilder<S> withArgument(String nameIn, Object valueIn)
    {
        this.arguments.put(nameIn, valueIn);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> commandIn)
    {
        this.command = commandIn;
        return this;
    }

    /**
     * Counts one more node parsed.
     */
    public CommandContextBuilder<S> withNode()
    {
        this.parsedNodeCount++;
        return this;
    }

    /**
     * How many nodes were parsed so far; 0 means not even the command name was recognised.
     */
    public int getParsedNodeCount()
    {
        return this.parsedNodeCount;
    }

    public CommandContextBuilder<S> copy()
    {
        final CommandContextBuilder<S> copy = new CommandContextBuilder<>(this.source);
        copy.arguments.putAll(this.arguments);
        copy.command = this.command;
        copy.parsedNodeCount = this.parsedNodeCount;
        return copy;
    }

    public CommandContext<S> build(String inputIn)
    {
        return new CommandContext<>(this.source, inputIn, new LinkedHashMap<>(this.arguments), this.command);
    }
}
