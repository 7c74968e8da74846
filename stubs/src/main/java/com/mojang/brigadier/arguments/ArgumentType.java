// Replacement for brigadier's ArgumentType, written from the mod's calls: how an argument's value is read from the command.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

/**
 * Reads a value of type T at the reader's cursor; may list completions for the text typed so far.
 */
public interface ArgumentType<T>
{
    T parse(StringReader readerIn) throws CommandSyntaxException;

    /**
     * No completions unless the type says otherwise.
     */
    default <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> contextIn, SuggestionsBuilder builderIn)
    {
        return Suggestions.empty();
    }
}
