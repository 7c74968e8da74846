/*
 * Brigadier argument type for a loot table id: parsing reads a resource location from the reader,
 * and completion lists every known loot table key. On a physical client the keys come from
 * ClientDataHelper.loot_tables, and on a dedicated server they are read from the running server's
 * loot data. lootTableKey creates the argument, and getLootTableKey reads the parsed
 * ResourceLocation back by argument name.
 */
package fr.telberio.devilfruits.common.argument_types;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import fr.telberio.devilfruits.client.helpers.ClientDataHelper;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LootTableKeyArgument implements ArgumentType<ResourceLocation>
{
	@Override
	public ResourceLocation parse(StringReader reader) throws CommandSyntaxException
	{
		return ResourceLocation.m_135818_(reader);
	}
	
	@Override
	public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		  // DistExecutor picks the supplier for the current physical side, so the client-only
		  // helper class is touched only on the client. The server branch calls getCurrentServer
		  // at suggestion time, so it needs a running server.
		  Collection<ResourceLocation> options = DistExecutor.unsafeRunForDist(() -> () -> ClientDataHelper.loot_tables, () -> () -> ServerLifecycleHooks.getCurrentServer().m_278653_().m_278706_(LootDataType.f_278413_));
		  // Each key is turned into its "namespace:path" string before it is matched against what
		  // the user has typed.
		  return SharedSuggestionProvider.m_82981_(
		    options.stream()
		      .map(ResourceLocation::toString),
		    builder
		  );
	}
	
	public static LootTableKeyArgument lootTableKey() {
		   return new LootTableKeyArgument();
		}
		
	public static ResourceLocation getLootTableKey(CommandContext<CommandSourceStack> contextIn, String nameIn) throws CommandSyntaxException {
		return contextIn.getArgument(nameIn, ResourceLocation.class);
	}
}
