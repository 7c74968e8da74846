// Stand-in for Minecraft's CommandSourceStack: who runs a command (level, position, entity, permission level), recording every reply sent to it.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * The source of a command. What commands send back (system messages, successes, failures) is kept
 * in order in getMessages() so a console can print it; failures are also in getFailures().
 */
public class CommandSourceStack implements SharedSuggestionProvider
{
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    @Nullable
    private final Entity entity;
    private final List<Component> messages = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    /**
     * A source in levelIn at positionIn with the given permission level (4 for the server console,
     * 2 for a game master, 0 for a plain player); entityIn is the entity running it, or null.
     */
    public CommandSourceStack(ServerLevel levelIn, Vec3 positionIn, int permissionLevelIn, @Nullable Entity entityIn)
    {
        this.level = levelIn;
        this.position = positionIn;
        this.permissionLevel = permissionLevelIn;
        this.entity = entityIn;
    }

    /** hasPermission */
    public boolean m_6761_(int levelIn)
    {
        return this.permissionLevel >= levelIn;
    }

    /** getLevel */
    public ServerLevel m_81372_()
    {
        return this.level;
    }

    /** getPosition */
    public Vec3 m_81371_()
    {
        return this.position;
    }

    /** getEntity: the entity running the command, null for the console. */
    @Nullable
    public Entity m_81373_()
    {
        return this.entity;
    }

    /** sendSystemMessage */
    public void m_243053_(Component messageIn)
    {
        this.messages.add(messageIn);
    }

    /** sendSuccess: the supplier is asked once; allowLogging has no effect here. */
    public void m_288197_(Supplier<Component> messageIn, boolean allowLoggingIn)
    {
        this.messages.add(messageIn.get());
    }

    /** sendFailure */
    public void m_81352_(Component messageIn)
    {
        this.messages.add(messageIn);
        this.failures.add(messageIn);
    }

    /**
     * Everything sent to this source, oldest first.
     */
    public List<Component> getMessages()
    {
        return Collections.unmodifiableList(this.messages);
    }

    /**
     * The failures sent to this source, oldest first.
     */
    public List<Component> getFailures()
    {
        return Collections.unmodifiableList(this.failures);
    }
}
