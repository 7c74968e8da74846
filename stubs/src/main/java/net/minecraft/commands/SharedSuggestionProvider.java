// Stand-in for Minecraft's SharedSuggestionProvider: completes the typed word from a list of candidates.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

/**
 * Suggestion helpers. A candidate matches when the typed text starts it, or starts one of its
 * '_'-separated parts (e.g. "mera" matches "mera_mera_no_mi" and "no" matches it too).
 */
public interface SharedSuggestionProvider
{
    /** suggest(Iterable, SuggestionsBuilder) */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidatesIn, SuggestionsBuilder builderIn)
    {
        final String typed = builderIn.getRemainingLowerCase();
        for (String candidate : candidatesIn)
        {
            if (matchesSubStr(typed, candidate.toLowerCase(Locale.ROOT)))
            {
                builderIn.suggest(candidate);
            }
        }
        return builderIn.buildFuture();
    }

    /** suggest(Stream, SuggestionsBuilder) */
    static CompletableFuture<Suggestions> m_82981_(Stream<String> candidatesIn, SuggestionsBuilder builderIn)
    {
        return m_82970_(candidatesIn::iterator, builderIn);
    }

    private static boolean matchesSubStr(String typedIn, String candidateIn)
    {
        int from = 0;
        while (!candidateIn.startsWith(typedIn, from))
        {
            from = candidateIn.indexOf('_', from);
            if (from < 0)
            {
                return false;
            }
            from++;
        }
        return true;
    }
}
