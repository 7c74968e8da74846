/*
 * Registers three custom command argument types under the devilfruits namespace through one
 * DeferredRegister. Each supplier runs at registration time and also records the argument class
 * with ArgumentTypeInfos.registerByClass. It pairs that class with a singleton info built from the
 * argument's factory method.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.common.argument_types.DevilFruitArgument;
import fr.telberio.devilfruits.common.argument_types.LootTableKeyArgument;
import fr.telberio.devilfruits.common.argument_types.TargetDevilFruitArgument;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ArgumentTypesRegistry
{
    public static final DeferredRegister<ArgumentTypeInfo<?, ?>> COMMAND_ARGUMENT_TYPES = DeferredRegister.create(ForgeRegistries.COMMAND_ARGUMENT_TYPES, "devilfruits");
    /**
     * Declaring these fields is what queues each entry, because the register calls run in the
     * static initializer. Initializing the class, for example by reading COMMAND_ARGUMENT_TYPES,
     * is enough to queue all three before the registry event fires.
     */
    private static final RegistryObject<SingletonArgumentInfo<DevilFruitArgument>> DEVIL_FRUIT_COMMAND_ARGUMENT_TYPE = COMMAND_ARGUMENT_TYPES.register("devil_fruit", () -> ArgumentTypeInfos.registerByClass(DevilFruitArgument.class, SingletonArgumentInfo.m_235451_(DevilFruitArgument::devilFruitArgument)));
    private static final RegistryObject<SingletonArgumentInfo<TargetDevilFruitArgument>> TARGET_DEVIL_FRUIT_COMMAND_ARGUMENT_TYPE = COMMAND_ARGUMENT_TYPES.register("target_devil_fruit", () -> ArgumentTypeInfos.registerByClass(TargetDevilFruitArgument.class, SingletonArgumentInfo.m_235451_(TargetDevilFruitArgument::targetDevilFruitArgument)));
    private static final RegistryObject<SingletonArgumentInfo<LootTableKeyArgument>> LOOT_TABLE_KEY_ARGUMENT_TYPE = COMMAND_ARGUMENT_TYPES.register("loot_table_key", () -> ArgumentTypeInfos.registerByClass(LootTableKeyArgument.class, SingletonArgumentInfo.m_235451_(LootTableKeyArgument::lootTableKey)));
}
