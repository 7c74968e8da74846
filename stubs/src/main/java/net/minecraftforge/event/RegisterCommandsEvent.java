// Stand-in for Forge's RegisterCommandsEvent: posted on MinecraftForge.EVENT_BUS when the server builds its command dispatcher.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event
{
    private final CommandDispatcher<CommandSourceStack> dispatcher;
    private final Commands.CommandSelection environment;
    private final CommandBuildContext context;

    public RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcherIn, Commands.CommandSelection environmentIn, CommandBuildContext contextIn)
    {
        this.dispatcher = dispatcherIn;
        this.environment = environmentIn;
        this.context = contextIn;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher()
    {
        return this.dispatcher;
    }

    public Commands.CommandSelection getCommandSelection()
    {
        return this.environment;
    }

    public CommandBuildContext getBuildContext()
    {
        return this.context;
    }
}
