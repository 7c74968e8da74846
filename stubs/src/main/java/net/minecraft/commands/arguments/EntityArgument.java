// Stand-in for Minecraft's EntityArgument: a single-entity command argument read as an EntitySelector.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;

/**
 * Reads "@s", "@p", a UUID or a player name; the entity is found when the command runs.
 */
public class EntityArgument implements ArgumentType<EntitySelector>
{
    /**
     * The error texts are translation keys held as literal messages, so players see the key
     * itself, whereas Minecraft sends translatable text.
     */
    private static final SimpleCommandExceptionType INVALID_NAME_OR_UUID = new SimpleCommandExceptionType(new LiteralMessage("argument.entity.invalid"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(type -> new LiteralMessage("argument.entity.selector.unknown " + type));

    /** entity */
    public static EntityArgument m_91449_()
    {
        return new EntityArgument();
    }

    /** getEntity: resolves the selector parsed as nameIn for the context's source. */
    public static net.minecraft.world.entity.Entity m_91452_(CommandContext<CommandSourceStack> contextIn, String nameIn) throws CommandSyntaxException
    {
        return contextIn.getArgument(nameIn, EntitySelector.class).m_121139_(contextIn.getSource());
    }

    @Override
    public EntitySelector parse(StringReader readerIn) throws CommandSyntaxException
    {
        final int start = readerIn.getCursor();
        // Only @s and @p are known here; Minecraft's parser also reads @a, @e, @r and bracketed
        // options.
        if (readerIn.canRead() && readerIn.peek() == '@')
        {
            readerIn.skip();
            final char type = readerIn.canRead() ? readerIn.read() : ' ';
            if (type == 's')
            {
                return new EntitySelector(null, null, true, false);
            }
            if (type == 'p')
            {
                return new EntitySelector(null, null, false, true);
            }
            readerIn.setCursor(start);
            throw UNKNOWN_SELECTOR.createWithContext(readerIn, "@" + type);
        }
        while (readerIn.canRead() && readerIn.peek() != ' ')
        {
            readerIn.skip();
        }
        final String text = readerIn.getString().substring(start, readerIn.getCursor());
        // Minecraft rejects a non-UUID name longer than 16 characters, but this stub lets through
        // up to 36.
        if (text.isEmpty() || text.length() > 36)
        {
            readerIn.setCursor(start);
            throw INVALID_NAME_OR_UUID.createWithContext(readerIn);
        }
        try
        {
            return new EntitySelector(null, UUID.fromString(text), false, false);
        }
        catch (IllegalArgumentException e)
        {
            // Not a UUID: a player name.
            return new EntitySelector(text, null, false, false);
        }
    }
}
