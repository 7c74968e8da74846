/*
 * Brigadier argument type that reads one word or quoted string, upper-cases it with the English
 * locale and maps it to a DevilFruitEnum constant by name. Tab completion offers each value's
 * registry name. devilFruitArgument builds the argument for command registration, and
 * getDevilFruit reads the parsed constant back out of the command context under the same argument
 * name.
 */
package fr.telberio.devilfruits.common.argument_types;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import fr.telberio.devilfruits.common.items.DevilFruit;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

public class DevilFruitArgument implements ArgumentType<DevilFruit.DevilFruitEnum>
{
	public static DevilFruitArgument devilFruitArgument()
	{
		return new DevilFruitArgument();
	}
	
	public static DevilFruit.DevilFruitEnum getDevilFruit(CommandContext<CommandSourceStack> contextIn, String nameIn) throws CommandSyntaxException
	{
		return contextIn.getArgument(nameIn, DevilFruit.DevilFruitEnum.class);
	}

	@Override
	public DevilFruit.DevilFruitEnum parse(StringReader parser) throws CommandSyntaxException
	{
		// Locale.ENGLISH keeps the case conversion independent of the machine's locale, so "abc"
		// and "ABC" resolve to the same constant.
		String name = parser.readString().toUpperCase(Locale.ENGLISH);
		// Enum.valueOf throws IllegalArgumentException, not CommandSyntaxException, when no
		// constant has the given name.
		return DevilFruit.DevilFruitEnum.valueOf(DevilFruit.DevilFruitEnum.class, name);
	}
	
	@Override
	public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> contextIn, SuggestionsBuilder builderIn)
	{
		// Every constant from getValues is offered, whatever the sender has eaten;
		// TargetDevilFruitArgument narrows this list.
		List<String> suggestions = Arrays.asList(DevilFruit.DevilFruitEnum.getValues()).stream().map(devilFruit -> devilFruit.getRegistryName()).collect(Collectors.toList());
		return SharedSuggestionProvider.m_82970_(suggestions, builderIn);
	}
}
