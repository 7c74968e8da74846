// Replacement for brigadier's LiteralArgumentBuilder, written from the mod's calls: builds a fixed-word node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

/**
 * Builder of a LiteralCommandNode.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>>
{
    private final String literal;

    protected LiteralArgumentBuilder(String literalIn)
    {
        this.literal = literalIn;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String nameIn)
    {
        return new LiteralArgumentBuilder<>(nameIn);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis()
    {
        return this;
    }

    public String getLiteral()
    {
        return this.literal;
    }

    @Override
    public LiteralCommandNode<S> build()
    {
        // Unlike brigadier, the node gets no redirect, modifier or fork, only its command,
        // requirement and children.
        return this.withChildren(new LiteralCommandNode<>(this.literal, this.getCommand(), this.getRequirement()));
    }
}
