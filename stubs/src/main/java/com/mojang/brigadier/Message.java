// Replacement for brigadier's Message: a text carried by command errors.
package com.mojang.brigadier;

/**
 * A text shown to the command source, e.g. the reason a command was refused.
 */
public interface Message
{
    String getString();
}
