// Replacement for brigadier's CommandDispatcher, written from the mod's calls: holds the command tree, parses typed commands and runs them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The command tree of a source type S. Parsing walks the tree word by word, skipping nodes the
 * source may not use, and keeps the branch that reads the most input; execute runs the command of
 * the node where the input ends.
 */
public class CommandDispatcher<S>
{
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private static final DynamicCommandExceptionType PARSE_EXCEPTION = new DynamicCommandExceptionType(message -> new LiteralMessage("Could not parse command: " + message));

    private final RootCommandNode<S> root;

    public CommandDispatcher()
    {
        this.root = new RootCommandNode<>();
    }

    public RootCommandNode<S> getRoot()
    {
        return this.root;
    }

    /**
     * Builds the command and adds it under the root, merging it with a command of the same name.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> commandIn)
    {
        final LiteralCommandNode<S> build = commandIn.build();
        this.root.addChild(build);
        return build;
    }

    public int execute(String inputIn, S sourceIn) throws CommandSyntaxException
    {
        return this.execute(this.parse(inputIn, sourceIn));
    }

    /**
     * Runs a parsed command. Throws when input was left unread or the last node has no command.
     */
    public int execute(ParseResults<S> parseIn) throws CommandSyntaxException
    {
        if (parseIn.getReader().canRead())
        {
            if (parseIn.getExceptions().size() == 1)
            {
                throw parseIn.getExceptions().values().iterator().next();
            }
            else if (parseIn.getContext().getParsedNodeCount() == 0)
            {
                throw UNKNOWN_COMMAND.createWithContext(parseIn.getReader());
            }
            else
            {
                throw UNKNOWN_ARGUMENT.createWithContext(parseIn.getReader());
            }
        }
        final CommandContext<S> context = parseIn.getContext().build(parseIn.getReader().getString());
        final Command<S> command = context.getCommand();
        if (command == null)
        {
            throw UNKNOWN_COMMAND.createWithContext(parseIn.getReader());
        }
        return command.run(context);
    }

    public ParseResults<S> parse(String commandIn, S sourceIn)
    {
        return this.parse(new StringReader(commandIn), sourceIn);
    }

    public ParseResults<S> parse(StringReader commandIn, S sourceIn)
    {
        return this.parseNodes(this.root, commandIn, new CommandContextBuilder<>(sourceIn));
    }

    private ParseResults<S> parseNodes(CommandNode<S> nodeIn, StringReader originalReaderIn, CommandContextBuilder<S> contextSoFarIn)
    {
        final S source = contextSoFarIn.getSource();
        final Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        final List<ParseResults<S>> potentials = new ArrayList<>();
        final int cursor = originalReaderIn.getCursor();

        for (CommandNode<S> child : nodeIn.getRelevantNodes(originalReaderIn))
        {
            if (!child.canUse(source))
            {
                continue;
            }
            final CommandContextBuilder<S> context = contextSoFarIn.copy();
            final StringReader reader = new StringReader(originalReaderIn);
            try
            {
                try
                {
                    child.parse(reader, context);
                }
                catch (RuntimeException e)
                {
                    // An argument type failing with an unchecked exception is reported like a
                    // syntax error, not thrown at the caller.
                    throw PARSE_EXCEPTION.createWithContext(reader, e.getMessage());
                }
                if (reader.canRead() && reader.peek() != ' ')
                {
                    throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
            }
            catch (CommandSyntaxException e)
            {
                errors.put(child, e);
                reader.setCursor(cursor);
                continue;
            }

            context.withCommand(child.getCommand());
            context.withNode();
            if (reader.canRead(2))
            {
                reader.skip();
                potentials.add(this.parseNodes(child, reader, context));
            }
            else
            {
                potentials.add(new ParseResults<>(context, reader, Collections.emptyMap()));
            }
        }

        if (!potentials.isEmpty())
        {
            // Best first: all input read, then no errors, then the most input read.
            potentials.sort(Comparator.<ParseResults<S>, Boolean>comparing(result -> result.getReader().canRead())
                .thenComparing(result -> !result.getExceptions().isEmpty())
                .thenComparing(result -> -result.getReader().getCursor()));
            return potentials.get(0);
        }
        return new ParseResults<>(contextSoFarIn, originalReaderIn, errors);
    }
}
