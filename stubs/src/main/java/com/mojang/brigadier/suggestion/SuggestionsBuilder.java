// Replacement for brigadier's SuggestionsBuilder, written from the mod's calls: collects completions for the argument being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/**
 * Knows the input and where the argument starts; suggest() adds a completion.
 */
public class SuggestionsBuilder
{
    private final String input;
    private final int start;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String inputIn, int startIn)
    {
        this.input = inputIn;
        this.start = startIn;
    }

    public String getInput()
    {
        return this.input;
    }

    public int getStart()
    {
        return this.start;
    }

    /**
     * The text typed for this argument so far.
     */
    public String getRemaining()
    {
        return this.input.substring(this.start);
    }

    public String getRemainingLowerCase()
    {
        return this.getRemaining().toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String textIn)
    {
        if (!textIn.equals(this.getRemaining()))
        {
            this.result.add(textIn);
        }
        return this;
    }

    public Suggestions build()
    {
        return new Suggestions(this.result);
    }

    public CompletableFuture<Suggestions> buildFuture()
    {
        return CompletableFuture.completedFuture(this.build());
    }
}
