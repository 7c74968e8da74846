/*
 * Narrows the devil fruit argument's completion to the fruits that the command's target has eaten;
 * parsing is inherited unchanged. It reads the already-parsed "target" entity selector and
 * resolves it on the client level, by UUID first and otherwise to a player by name. It then lists
 * the registry names from that entity's devil fruits data capability. When the level, the target
 * or the capability is missing, no suggestions are given.
 */
package fr.telberio.devilfruits.common.argument_types;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.speedscore.common.helpers.LevelHelper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

public class TargetDevilFruitArgument extends DevilFruitArgument
{
	@Override
	public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> contextIn, SuggestionsBuilder builderIn)
	{
		// Requires the command to declare an EntitySelector argument named "target" before this
		// one; getArgument throws if none has been parsed.
		EntitySelector entitySelector = contextIn.getArgument("target", EntitySelector.class);
		UUID entityUUID = entitySelector.f_121121_;
		final String playerName = entitySelector.f_121120_;
		// unsafeCallWhenOn returns null off the physical client, so on a dedicated server the
		// level stays null and the method falls through to empty suggestions.
		final Level level = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorMethod.getClientLevelDistExecutorMethod());
		
		if(level != null)
		{
			Entity target = null;
			// A selector with a UUID takes precedence over a player name; a selector carrying
			// neither leaves target null.
			if(entityUUID != null)
				target = LevelHelper.getEntityFromUUID(level, entityUUID);
			else if(playerName != null)
				for(Player player : level.m_6907_()) //Load all players
					if(player.m_36316_().getName().equalsIgnoreCase(playerName)) //Find a player with the same name
					{
						target = player;
						break;
					}
			if(target != null)
			{
				// orElse(null) turns an entity without the capability into the null that is
				// checked below.
				DevilFruitsDataInterface devilFruitsData = target.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
				if(devilFruitsData != null)
				{
					List<String> suggestions = devilFruitsData.getEatenFruits().stream().map(devilFruit -> devilFruit.getRegistryName()).collect(Collectors.toList());
					return SharedSuggestionProvider.m_82970_(suggestions, builderIn);
				}
			}
		}
		return Suggestions.empty();
	}
	
	public static TargetDevilFruitArgument targetDevilFruitArgument()
	{
		return new TargetDevilFruitArgument();
	}
	
	@OnlyIn(Dist.CLIENT)
	static final class DistExecutorMethod
	{
		/**
		 * Kept in its own client-only nested class so the Minecraft client class is loaded only
		 * when DistExecutor runs this on the client. It returns the client's current level.
		 */
		public static Level getClientLevelDistExecutorMethod()
		{
			Minecraft minecraft = Minecraft.m_91087_();
			return minecraft.f_91073_;
		}
	}
}
