/*
 * Builds a permission-gated command tree under the root literal speedscore and runs each leaf
 * through the nested FruitsCommands class. The spawning branch reads and writes two config values,
 * the spawn chance and the per-fruit copy limit, plus the per-fruit spawn counts kept in
 * DevilFruitsSpawningData for the source's level. The user branch reads or changes a target
 * entity's devil fruit capability. Each executes lambda only pulls parsed arguments out of the
 * context by name and forwards them, so range checks happen in the tree before any handler runs.
 * Every handler replies with exactly one message and returns 1.
 */
package fr.telberio.devilfruits.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import fr.telberio.devilfruits.common.argument_types.DevilFruitArgument;
import fr.telberio.devilfruits.common.argument_types.TargetDevilFruitArgument;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.server.config.ServerConfig;
import fr.telberio.devilfruits.server.data.DevilFruitsSpawningData;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Holds only static members. The single entry point is registerCommands, which builds the whole
 * tree in one expression and then registers it.
 */
public class DevilFruitsCommands
{

    /**
     * Only sources with the game master permission level (2) may use these commands.
     */
    public static final Predicate<CommandSourceStack> GAME_MASTER_PERMISSION = commandSourceStack -> commandSourceStack.m_6761_(2);

    /**
     * Builds the nodes top down: each then call attaches a child to the node before it, and each
     * executes call marks that node as a runnable end point. Grouping nodes without executes, such
     * as spawning, spawnCount or user, cannot be run on their own, so typing one alone gives a
     * Brigadier parse error instead of calling a handler.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcherIn)
    {
        // The permission predicate sits on the root node. Brigadier does not let a source reach
        // the children of a node whose requirement it fails, so this one check guards every
        // subcommand below.
        final LiteralArgumentBuilder<CommandSourceStack> dispatcher = Commands.m_82127_("speedscore").requires(GAME_MASTER_PERMISSION);
        dispatcher.then(Commands.m_82127_("devilfruits")
                        .then(Commands.m_82127_("spawning")
                                .then(Commands.m_82127_("spawnChance")
                                        .executes((commandContext) -> {
                                            // spawnChance with nothing after it only reports the
                                            // current value; spawnChance set <newChance> writes a
                                            // new one.
                                            return FruitsCommands.getSpawnChance(commandContext);
                                        })
                                        .then(Commands.m_82127_("set").then(Commands.m_82129_("newChance", DoubleArgumentType.doubleArg(0, 1))
                                                .executes((commandContext) -> {
                                                    return FruitsCommands.setSpawnChance(commandContext, DoubleArgumentType.getDouble(commandContext, "newChance"));
                                                })
                                        ))
                                )
                                .then(Commands.m_82127_("spawnCount")
                                        .then(Commands.m_82127_("info")
                                                .executes((commandContext) -> {
                                                    return FruitsCommands.getAllSpawnCountInfo(commandContext);
                                                })
                                        )
                                        .then(Commands.m_82127_("resetAllFruitsCount")
                                                .executes((commandContext) -> {
                                                    // Despite the get prefix, this handler writes: it
                                                    // zeroes the stored count of every fruit.
                                                    return FruitsCommands.getResetAllFruitsCount(commandContext);
                                                })
                                        )
                                        .then(Commands.m_82127_("maxSpawnCount")
                                                .executes((commandContext) -> {
                                                    // maxSpawnCount alone reports the limit;
                                                    // maxSpawnCount set <newMaxCount> replaces it.
                                                    return FruitsCommands.getMaxSpawnCount(commandContext);
                                                })
                                                .then(Commands.m_82127_("set").then(Commands.m_82129_("newMaxCount", IntegerArgumentType.integer(0)).executes(commandContext -> {
                                                    return FruitsCommands.setMaxSpawnCount(commandContext, IntegerArgumentType.getInteger(commandContext, "newMaxCount"));
                                                })))
                                        )
                                        .then(Commands.m_82127_("currentSpawnCount")
                                                .then(Commands.m_82129_("fruit", DevilFruitArgument.devilFruitArgument())
                                                        .executes(commandContext -> {
                                                            // currentSpawnCount needs a fruit; the fruit alone
                                                            // reads its count, and fruit set <newCount>
                                                            // overwrites it with a value of 0 or more.
                                                            return FruitsCommands.getCurrentSpawnCount(commandContext, DevilFruitArgument.getDevilFruit(commandContext,"fruit"));
                                                        })
                                                        .then(Commands.m_82127_("set").then(Commands.m_82129_("newCount", IntegerArgumentType.integer(0)).executes(commandContext -> {
                                                            return FruitsCommands.setCurrentSpawnCount(commandContext, DevilFruitArgument.getDevilFruit(commandContext, "fruit"), IntegerArgumentType.getInteger(commandContext, "newCount"));
                                                        })))
                                                )
                                        )
                                )
                        )
                        .then(Commands.m_82127_("user")
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .then(Commands.m_82127_("get")
                                                .executes((commandContext) -> {
                                                    return FruitsCommands.getDevilFruits(commandContext, EntityArgument.m_91452_(commandContext, "target"));
                                                })
                                        )
                                        .then(Commands.m_82127_("grant")
                                                .then(Commands.m_82129_("fruit", DevilFruitArgument.devilFruitArgument())
                                                        .executes((commandContext -> {
                                                            return FruitsCommands.grantDevilFruit(commandContext, EntityArgument.m_91452_(commandContext, "target"), DevilFruitArgument.getDevilFruit(commandContext, "fruit"));
                                                        })))
                                        )
                                        .then(Commands.m_82127_("remove")
                                                .then(Commands.m_82129_("fruit", TargetDevilFruitArgument.targetDevilFruitArgument())
                                                        .executes((commandContext -> {
                                                            return FruitsCommands.removeDevilFruit(commandContext, EntityArgument.m_91452_(commandContext, "target"), DevilFruitArgument.getDevilFruit(commandContext, "fruit"));
                                                        })))
                                        )
                                        .then(Commands.m_82127_("level")
                                                .then(Commands.m_82129_("fruit", TargetDevilFruitArgument.targetDevilFruitArgument())
                                                        .then(Commands.m_82127_("get").executes(commandContext -> {
                                                            return FruitsCommands.getDevilFruitLevel(commandContext, EntityArgument.m_91452_(commandContext, "target"), DevilFruitArgument.getDevilFruit(commandContext, "fruit"));
                                                        }))
                                                        .then(Commands.m_82127_("set")
                                                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 100))
                                                                        .executes(commandContext -> {
                                                                            return FruitsCommands.setDevilFruitLevel(commandContext, EntityArgument.m_91452_(commandContext, "target"), DevilFruitArgument.getDevilFruit(commandContext, "fruit"), IntegerArgumentType.getInteger(commandContext, "level"));
                                                                        })
                                                                )
                                                        )
                                                )
                                        )
                                        .then(Commands.m_82127_("refreshAbilities")
                                                .executes(commandContext -> {
                                                    return FruitsCommands.refreshAllAbilities(commandContext, EntityArgument.m_91452_(commandContext, "target"));
                                                })
                                                .then(Commands.m_82129_("fruit", TargetDevilFruitArgument.targetDevilFruitArgument())
                                                        .executes(commandContext -> {
                                                            return FruitsCommands.refreshAbilities(commandContext, EntityArgument.m_91452_(commandContext, "target"), DevilFruitArgument.getDevilFruit(commandContext, "fruit"));
                                                        })
                                                )
                                        )
                                )
                        )
                );

        // Registration happens once, after the full tree has been attached to the root builder.
        dispatcherIn.register(dispatcher);
    }

    // COMMANDS //////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The methods that do the logic for the commands, kept separated from the command builder nodes.
     */
    private final static class FruitsCommands
    {
        /**
         * Lists every eaten fruit of the target with its type and mastery level, or reports that
         * the target is not a devil fruit user.
         */
        private static int getDevilFruits(final CommandContext<CommandSourceStack> commandContextIn, Entity targetIn)
        {
            MutableComponent message = Component.m_237113_("");
            // A target without the capability yields null here, and the condition below sends it
            // to the not-a-user branch rather than dereferencing it.
            final DevilFruitsDataInterface devilFruitsData = targetIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            // A target that has the capability but has eaten nothing also falls through to the
            // not-a-user message.
            if(devilFruitsData != null && devilFruitsData.hasAnyFruit())
            {
                MutableComponent eatenDevilFruits = Component.m_237113_("");
                for(DevilFruit.DevilFruitEnum devilFruit : devilFruitsData.getEatenFruits())
                {
                    // Each entry is preceded by a newline, so the list starts on its own line
                    // under the header. Two fruits give a newline, entry A, a newline, entry B.
                    eatenDevilFruits.m_7220_(Component.m_237113_("\n"));
                    eatenDevilFruits.m_7220_(Component.m_237110_("devilfruits.commands.generic.devil_fruit", devilFruit.getName(), devilFruit.getType().getName(), devilFruitsData.getMastery(devilFruit).getLevel()));
                }
                // The whole list goes in as one argument of the translated header, after the
                // target's display name.
                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.get_devil_fruits",targetIn.m_5446_(), eatenDevilFruits));
            } else {
                message.m_7220_(Component.m_237110_("devilfruits.commands.generic.not_a_devil_fruit_user",targetIn.m_5446_()));
            }

            commandContextIn.getSource().m_243053_(message);

            // Brigadier reads this int as the command result; every handler returns 1, even on the
            // not-a-user branch.
            return 1;
        }

        public static int addTableToWhitelist(CommandContext<CommandSourceStack> commandContext, ResourceLocation lootTableKey)
        {
            return 1;
        }

        /**
         * Looks up the spawning data for the ServerLevel taken from the source, then writes zero
         * for every fruit returned by getValues.
         */
        public static int getResetAllFruitsCount(final CommandContext<CommandSourceStack> commandContextIn)
        {
            final ServerLevel level = commandContextIn.getSource().m_81372_();
            final DevilFruitsSpawningData spawnData = DevilFruitsSpawningData.get(level);
            for(DevilFruit.DevilFruitEnum devilFruit : DevilFruit.DevilFruitEnum.getValues())
            {
                spawnData.setSpawnCount(devilFruit, 0);
            }
            final MutableComponent message = Component.m_237115_("devilfruits.commands.devilfruits.spawning.spawn_count.reset_all_fruits_count");
            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Writes the new copy limit into the server config. The value is already 0 or more because
         * of the argument's parse-time bound.
         */
        public static int setMaxSpawnCount(final CommandContext<CommandSourceStack> commandContextIn, int newMaxCountIn)
        {
            ServerConfig.SERVER_CONFIG.maxCopyOfTheSameDevilFruit.set(newMaxCountIn);
            final MutableComponent message = Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_count.max.set", newMaxCountIn);
            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Reads the limit through ConfigHelper rather than from ServerConfig directly, then
         * reports it.
         */
        public static int getMaxSpawnCount(final CommandContext<CommandSourceStack> commandContextIn)
        {
            final MutableComponent message = Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_count.max.get", ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get());
            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Reports one fruit's stored count next to the current limit, using the same translation
         * key as the entries in the info listing.
         */
        public static int getCurrentSpawnCount(final CommandContext<CommandSourceStack> commandContextIn, DevilFruit.DevilFruitEnum devilFruitIn)
        {
            final ServerLevel level = commandContextIn.getSource().m_81372_();
            final DevilFruitsSpawningData spawnData = DevilFruitsSpawningData.get(level);
            final MutableComponent message = Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_count.info.entry", devilFruitIn.getName(), spawnData.getSpawnCount(devilFruitIn), ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get());
            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Overwrites the stored count for one fruit with the given value. The value is not
         * compared against the copy limit, so a count above it is stored as given.
         */
        public static int setCurrentSpawnCount(final CommandContext<CommandSourceStack> commandContextIn, DevilFruit.DevilFruitEnum devilFruitIn, int newCountIn)
        {
            final ServerLevel level = commandContextIn.getSource().m_81372_();
            final DevilFruitsSpawningData spawnData = DevilFruitsSpawningData.get(level);
            spawnData.setSpawnCount(devilFruitIn, newCountIn);
            final MutableComponent message = Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_count.current.set", devilFruitIn.getName(), newCountIn);
            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Builds one colored line per fruit, in the order of getSortedValues, and wraps the whole
         * block in a titled message.
         */
        public static int getAllSpawnCountInfo(final CommandContext<CommandSourceStack> commandContextIn)
        {
            final ServerLevel level = commandContextIn.getSource().m_81372_();
            final DevilFruitsSpawningData spawnData = DevilFruitsSpawningData.get(level);

            MutableComponent message = Component.m_237113_("");
            // getSortedValues is called again on each pass and for each lookup, rather than held
            // in a local.
            for(int i = 0; i < DevilFruit.DevilFruitEnum.getSortedValues().length; i++)
            {
                DevilFruit.DevilFruitEnum devilFruit = DevilFruit.DevilFruitEnum.getSortedValues()[i];

                final int spawnCount = spawnData.getSpawnCount(devilFruit);

                // green: never spawned, red: limit reached, yellow: in between
                MutableComponent fruitName = devilFruit.getName().m_6881_();
                // Zero is tested first, so if the limit is set to 0, a fruit with count 0 still
                // shows green rather than red. With a limit of 3, counts 1 and 2 are yellow, and 3
                // or more are red.
                if(spawnCount == 0) {
                    fruitName = fruitName.m_130940_(ChatFormatting.GREEN);
                } else if(spawnCount >= ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get()){
                    fruitName = fruitName.m_130940_(ChatFormatting.RED);
                } else {
                    fruitName = fruitName.m_130940_(ChatFormatting.YELLOW);
                }
                // The limit is read from ConfigHelper again here, in addition to the read in the
                // color test above.
                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_count.info.entry", fruitName, spawnCount, ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get()));
                // A newline goes between entries but not after the last one. When getValues has
                // length 3, newlines follow the entries at i equal to 0 and 1 only.
                if (i+1 < DevilFruit.DevilFruitEnum.getValues().length)
                {
                    message.m_7220_(Component.m_237113_("\n"));
                }
            }
            commandContextIn.getSource().m_243053_(Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_count.info.title", message));

            return 1;
        }

        /**
         * Shows the chance both as stored and as a percentage with two decimals; a chance of 0.125
         * appears as 0.125 and 12.50.
         */
        public static int getSpawnChance(final CommandContext<CommandSourceStack> commandContextIn)
        {
            final double chance = ConfigHelper.PROBABILITY_FOR_A_FRUIT_TO_SPAWN.get();
            // String.format with no locale uses the JVM default locale, so the decimal separator
            // in the percentage can be a comma.
            final MutableComponent message = Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_chance.get", chance, String.format("%.2f", chance * 100));
            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Stores the new chance, already limited to 0 through 1 by the parser, and echoes it in
         * both raw and percentage form.
         */
        public static int setSpawnChance(final CommandContext<CommandSourceStack> commandContextIn, double newChanceIn)
        {
            ServerConfig.SERVER_CONFIG.probabilityForAFruitToSpawn.set(newChanceIn);
            final MutableComponent message = Component.m_237110_("devilfruits.commands.devilfruits.spawning.spawn_chance.set", newChanceIn, String.format("%.2f", newChanceIn * 100));
            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Sets the mastery level for the given fruit on targets that have the capability and are
         * living entities; any other target gets the not-a-user message.
         */
        public static int setDevilFruitLevel(CommandContext<CommandSourceStack> commandContextIn, Entity targetIn, DevilFruit.DevilFruitEnum fruitIn, int levelIn)
        {
            MutableComponent message = Component.m_237113_("");
            final DevilFruitsDataInterface devilFruitsData = targetIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            // Both the capability and the LivingEntity test must pass; an entity with the
            // capability that is not living is reported as not a user.
            if(devilFruitsData != null && targetIn instanceof LivingEntity)
            {
                devilFruitsData.getMastery(fruitIn).setLevel(levelIn);
                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.set_level.success",targetIn.m_5446_(), fruitIn.getName(), levelIn));
            } else {
                message.m_7220_(Component.m_237110_("devilfruits.commands.generic.not_a_devil_fruit_user",targetIn.m_5446_()));
            }

            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Reads the mastery level for one fruit, using the same capability and LivingEntity checks
         * as the setter above.
         */
        public static int getDevilFruitLevel(CommandContext<CommandSourceStack> commandContextIn, Entity targetIn, DevilFruit.DevilFruitEnum fruitIn)
        {
            MutableComponent message = Component.m_237113_("");
            final DevilFruitsDataInterface devilFruitsData = targetIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitsData != null && targetIn instanceof LivingEntity)
            {
                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.get_level.success",targetIn.m_5446_(), fruitIn.getName(), devilFruitsData.getMastery(fruitIn).getLevel()));

            } else {
                message.m_7220_(Component.m_237110_("devilfruits.commands.generic.not_a_devil_fruit_user",targetIn.m_5446_()));
            }

            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Gives the target a fruit together with its abilities through the capability; targets
         * that fail the checks only get the not-a-user message.
         */
        private static int grantDevilFruit(CommandContext<CommandSourceStack> commandContextIn, Entity targetIn, DevilFruit.DevilFruitEnum fruitIn)
        {
            MutableComponent message = Component.m_237113_("");
            final DevilFruitsDataInterface devilFruitsData = targetIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitsData != null && targetIn instanceof LivingEntity)
            {
                // The cast is valid only because the instanceof test in the condition has already
                // passed.
                devilFruitsData.addFruitAndAbilities((LivingEntity)targetIn, fruitIn);

                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.grant_devil_fruit.success",targetIn.m_5446_()));
            } else {
                message.m_7220_(Component.m_237110_("devilfruits.commands.generic.not_a_devil_fruit_user",targetIn.m_5446_()));
            }

            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Removes the fruit from the eaten record first, then strips that fruit's abilities from
         * the living target.
         */
        private static int removeDevilFruit(CommandContext<CommandSourceStack> commandContextIn, Entity targetIn, DevilFruit.DevilFruitEnum fruitIn)
        {
            MutableComponent message = Component.m_237113_("");
            final DevilFruitsDataInterface devilFruitsData = targetIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitsData != null && targetIn instanceof LivingEntity)
            {
                devilFruitsData.removeEatenFruit(fruitIn);
                // removeFruitsAbilities takes a set, so the single fruit is wrapped in an
                // immutable one-element set.
                devilFruitsData.removeFruitsAbilities((LivingEntity)targetIn, Set.of(fruitIn));

                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.remove_devil_fruit.success",targetIn.m_5446_()));
            } else {
                message.m_7220_(Component.m_237110_("devilfruits.commands.generic.not_a_devil_fruit_user",targetIn.m_5446_()));
            }

            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Re-applies the abilities of every fruit recorded in the target's capability, then
         * reports how many fruits it holds.
         */
        private static int refreshAllAbilities(CommandContext<CommandSourceStack> commandContextIn, Entity targetIn)
        {
            MutableComponent message = Component.m_237113_("");
            final DevilFruitsDataInterface devilFruitsData = targetIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitsData != null && targetIn instanceof LivingEntity) {
                devilFruitsData.addFruitsAbilities((LivingEntity)targetIn);

                // The count comes from getFruitsCount after the refresh call and is placed before
                // the target's name in the message arguments.
                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.refresh_all_abilities.success", devilFruitsData.getFruitsCount(), targetIn.m_5446_()));
            }
            else {
                message.m_7220_(Component.m_237110_("devilfruits.commands.generic.not_a_devil_fruit_user",targetIn.m_5446_()));
            }

            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

        /**
         * Refreshes the abilities of a single fruit on the target, using the same capability and
         * LivingEntity checks as the other user handlers.
         */
        private static int refreshAbilities(CommandContext<CommandSourceStack> commandContextIn, Entity targetIn, DevilFruit.DevilFruitEnum fruitIn)
        {
            MutableComponent message = Component.m_237113_("");
            final DevilFruitsDataInterface devilFruitsData = targetIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitsData != null && targetIn instanceof LivingEntity)
            {
                devilFruitsData.refreshFruitAbilities((LivingEntity)targetIn, fruitIn);
                message.m_7220_(Component.m_237110_("devilfruits.commands.devilfruits.refresh_abilities.success", fruitIn.getName(), targetIn.m_5446_()));
            } else {
                message.m_7220_(Component.m_237110_("devilfruits.commands.generic.not_a_devil_fruit_user",targetIn.m_5446_()));
            }

            commandContextIn.getSource().m_243053_(message);

            return 1;
        }

    }

}
