// Replacement for brigadier's Command, written from the mod's calls: the code run when a command node is reached.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * What a node runs when the parsed command ends on it; the result is the command's return value.
 */
@FunctionalInterface
public interface Command<S>
{
    int run(CommandContext<S> contextIn) throws CommandSyntaxException;
}
