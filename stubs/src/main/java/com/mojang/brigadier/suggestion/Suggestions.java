// Replacement for brigadier's Suggestions, written from the mod's calls: the completions offered for an argument.
package com.mojang.brigadier.suggestion;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The completion texts offered for the text typed so far (plain strings here).
 */
public class Suggestions
{
    private static final Suggestions EMPTY = new Suggestions(Collections.emptyList());

    private final List<String> list;

    public Suggestions(List<String> listIn)
    {
        this.list = List.copyOf(listIn);
    }

    public List<String> getList()
    {
        return this.list;
    }

    public boolean isEmpty()
    {
        return this.list.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty()
    {
        return CompletableFuture.completedFuture(EMPTY);
    }
}
