// Replacement for brigadier's CommandContext, written from the mod's calls: the source and parsed arguments of a command being run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

/**
 * What a Command receives: who runs it (the source) and the value of each argument parsed by
 * name.
 */
public class CommandContext<S>
{
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    CommandContext(S sourceIn, String inputIn, Map<String, Object> argumentsIn, Command<S> commandIn)
    {
        this.source = sourceIn;
        this.input = inputIn;
        this.arguments = argumentsIn;
        this.command = commandIn;
    }

    public S getSource()
    {
        return this.source;
    }

    public String getInput()
    {
        return this.input;
    }

    /**
     * The command of the last parsed node, null when the input stopped on a node without one.
     */
    public Command<S> getCommand()
    {
        return this.command;
    }

    /**
     * The parsed value of argument nameIn. Throws IllegalArgumentException when no argument of
     * that name was parsed, or its value is not a classIn.
     */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String nameIn, Class<V> classIn)
    {
        final Object value = this.arguments.get(nameIn);
        if (value == null)
        {
            throw new IllegalArgumentException("No such argument '" + nameIn + "' exists on this command");
        }
        if (!classIn.isInstance(value))
        {
            throw new IllegalArgumentException("Argument '" + nameIn + "' is defined as " + value.getClass().getSimpleName() + ", not " + classIn);
        }
        return (V) value;
    }
}
