// Replacement for brigadier's CommandNode: one word or argument of the command tree, with its children, requirement and command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A node of the command tree. Children with the same name are merged when added, so a tree
 * registered twice stays one tree.
 */
public abstract class CommandNode<S>
{
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> commandIn, Predicate<S> requirementIn)
    {
        this.command = commandIn;
        this.requirement = requirementIn;
    }

    public Command<S> getCommand()
    {
        return this.command;
    }

    public Predicate<S> getRequirement()
    {
        return this.requirement;
    }

    /**
     * Whether the source may use this node (and so everything below it).
     */
    public boolean canUse(S sourceIn)
    {
        return this.requirement.test(sourceIn);
    }

    public Collection<CommandNode<S>> getChildren()
    {
        return this.children.values();
    }

    public CommandNode<S> getChild(String nameIn)
    {
        return this.children.get(nameIn);
    }

    /**
     * Adds nodeIn below this node; a child of the same name takes nodeIn's command (if any) and
     * its children.
     */
    public void addChild(CommandNode<S> nodeIn)
    {
        if (nodeIn instanceof RootCommandNode)
        {
            throw new UnsupportedOperationException("Cannot add a RootCommandNode as a child to any other CommandNode");
        }
        final CommandNode<S> child = this.children.get(nodeIn.getName());
        if (child != null)
        {
            if (nodeIn.getCommand() != null)
            {
                child.command = nodeIn.getCommand();
            }
            for (CommandNode<S> grandchild : nodeIn.getChildren())
            {
                child.addChild(grandchild);
            }
        }
        else
        {
            this.children.put(nodeIn.getName(), nodeIn);
            if (nodeIn instanceof LiteralCommandNode)
            {
                this.literals.put(nodeIn.getName(), (LiteralCommandNode<S>) nodeIn);
            }
            else if (nodeIn instanceof ArgumentCommandNode)
            {
                this.arguments.put(nodeIn.getName(), (ArgumentCommandNode<S, ?>) nodeIn);
            }
        }
    }

    /**
     * The children worth trying at the reader's position: the literal equal to the next word if
     * there is one, else the argument children.
     */
    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader inputIn)
    {
        if (!this.literals.isEmpty())
        {
            final int cursor = inputIn.getCursor();
            while (inputIn.canRead() && inputIn.peek() != ' ')
            {
                inputIn.skip();
            }
            final String text = inputIn.getString().substring(cursor, inputIn.getCursor());
            inputIn.setCursor(cursor);
            final LiteralCommandNode<S> literal = this.literals.get(text);
            if (literal != null)
            {
                return Collections.singleton(literal);
            }
        }
        return this.arguments.values();
    }

    public abstract String getName();

    /**
     * Reads this node's text from the reader, putting any argument value into the context.
     */
    public abstract void parse(StringReader readerIn, CommandContextBuilder<S> contextIn) throws CommandSyntaxException;
}
