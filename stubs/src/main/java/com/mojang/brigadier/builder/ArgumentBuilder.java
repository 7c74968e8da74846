// Replacement for brigadier's ArgumentBuilder: builds a command node with its children, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.function.Predicate;

/**
 * Fluent builder shared by literal and argument nodes; then() adds children built from other
 * builders.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>>
{
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = sourceIn -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argumentIn)
    {
        this.arguments.addChild(argumentIn.build());
        return this.getThis();
    }

    public T executes(Command<S> commandIn)
    {
        this.command = commandIn;
        return this.getThis();
    }

    /**
     * Only sources passing requirementIn may use the built node and its children.
     */
    public T requires(Predicate<S> requirementIn)
    {
        this.requirement = requirementIn;
        return this.getThis();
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
     * Adds the children collected by then() to the freshly built node.
     */
    protected <N extends CommandNode<S>> N withChildren(N nodeIn)
    {
        for (CommandNode<S> child : this.arguments.getChildren())
        {
            nodeIn.addChild(child);
        }
        return nodeIn;
    }

    public abstract CommandNode<S> build();
}
