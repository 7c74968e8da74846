// Stand-in for Minecraft's EntitySelector: the target typed for an entity argument (@s, @p, a player name or a UUID), resolved against the source's level.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * A parsed entity selector. Only the forms "@s" (the source's entity), "@p" (the player nearest
 * the source's position), a player name and an entity UUID are known.
 */
public class EntitySelector
{
    private static final SimpleCommandExceptionType NO_ENTITIES_FOUND = new SimpleCommandExceptionType(new LiteralMessage("argument.entity.notfound.entity"));
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("argument.entity.notfound.player"));

    /** playerName: set when a player name was typed. */
    @Nullable
    public final String f_121120_;
    /** entityUUID: set when a UUID was typed. */
    @Nullable
    public final UUID f_121121_;
    private final boolean currentEntity;
    private final boolean nearestPlayer;

    public EntitySelector(@Nullable String playerNameIn, @Nullable UUID entityUUIDIn, boolean currentEntityIn, boolean nearestPlayerIn)
    {
        this.f_121120_ = playerNameIn;
        this.f_121121_ = entityUUIDIn;
        this.currentEntity = currentEntityIn;
        this.nearestPlayer = nearestPlayerIn;
    }

    /** findSingleEntity: the one entity selected for sourceIn, or a "not found" error. */
    public Entity m_121139_(CommandSourceStack sourceIn) throws CommandSyntaxException
    {
        final ServerLevel level = sourceIn.m_81372_();
        Entity found = null;
        if (this.currentEntity)
        {
            found = sourceIn.m_81373_();
        }
        else if (this.nearestPlayer)
        {
            double bestDistance = Double.MAX_VALUE;
            for (Player player : level.m_6907_())
            {
                final double distance = player.m_20182_().m_82557_(sourceIn.m_81371_());
                if (distance < bestDistance)
                {
                    bestDistance = distance;
                    found = player;
                }
            }
            if (found == null)
            {
                throw NO_PLAYERS_FOUND.create();
            }
        }
        else if (this.f_121120_ != null)
        {
            for (Player player : level.m_6907_())
            {
                if (player.m_36316_().getName().equalsIgnoreCase(this.f_121120_))
                {
                    found = player;
                    break;
                }
            }
            if (found == null)
            {
                throw NO_PLAYERS_FOUND.create();
            }
        }
        else if (this.f_121121_ != null)
        {
            found = level.m_8791_(this.f_121121_);
        }
        if (found == null)
        {
            throw NO_ENTITIES_FOUND.create();
        }
        return found;
    }
}
