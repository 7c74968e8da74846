// Replacement for brigadier's RequiredArgumentBuilder, written from the mod's calls: builds a typed argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.ArgumentCommandNode;

/**
 * Builder of an ArgumentCommandNode named nameIn, parsed by typeIn.
 */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>
{
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String nameIn, ArgumentType<T> typeIn)
    {
        this.name = nameIn;
        this.type = typeIn;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String nameIn, ArgumentType<T> typeIn)
    {
        return new RequiredArgumentBuilder<>(nameIn, typeIn);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis()
    {
        return this;
    }

    public String getName()
    {
        return this.name;
    }

    public ArgumentType<T> getType()
    {
        return this.type;
    }

    @Override
    public ArgumentCommandNode<S, T> build()
    {
        // Unlike brigadier, the node gets no custom suggestions provider, redirect or fork, only
        // its name, type, command, requirement and children.
        return this.withChildren(new ArgumentCommandNode<>(this.name, this.type, this.getCommand(), this.getRequirement()));
    }
}
