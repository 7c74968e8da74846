// Stand-in for Minecraft's Commands: the server's command dispatcher, node builders, and running a typed command with the usual error replies.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

/**
 * Holds the server's dispatcher (filled by RegisterCommandsEvent handlers) and runs commands as a
 * server does: a syntax error or an exception while running is caught and sent to the source as a
 * failure.
 */
public class Commands
{
    private static final Logger LOGGER = LogUtils.getLogger();

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String nameIn)
    {
        return LiteralArgumentBuilder.literal(nameIn);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String nameIn, ArgumentType<T> typeIn)
    {
        return RequiredArgumentBuilder.argument(nameIn, typeIn);
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSourceStack> m_82094_()
    {
        return this.dispatcher;
    }

    /**
     * performPrefixedCommand: runs commandIn (a leading '/' is dropped) for sourceIn and returns
     * its result, or 0 when it failed; the failure reason is sent to sourceIn.
     */
    public int m_230957_(CommandSourceStack sourceIn, String commandIn)
    {
        final String command = commandIn.startsWith("/") ? commandIn.substring(1) : commandIn;
        try
        {
            return this.dispatcher.execute(command, sourceIn);
        }
        catch (CommandSyntaxException e)
        {
            sourceIn.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
            if (e.getContext() != null)
            {
                sourceIn.m_81352_(Component.m_237113_(e.getContext()));
            }
            return 0;
        }
        catch (Exception e)
        {
            LOGGER.error("Command exception: /{}", command, e);
            sourceIn.m_81352_(Component.m_237110_("command.failed", String.valueOf(e.getMessage())));
            return 0;
        }
    }

    /**
     * Which server kinds a command is registered for.
     */
    public enum CommandSelection
    {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
