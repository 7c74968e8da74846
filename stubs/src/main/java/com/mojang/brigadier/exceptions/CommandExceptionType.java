// Replacement for brigadier's CommandExceptionType: the kind of a command error.
package com.mojang.brigadier.exceptions;

/**
 * Marks the kind of a CommandSyntaxException (e.g. "integer too low").
 */
public interface CommandExceptionType
{
}
