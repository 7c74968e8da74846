// Stand-in for Minecraft's EntityDataSerializers: the serializer constants the mod's entities define data with.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import java.util.function.UnaryOperator;

import net.minecraft.world.item.ItemStack;

/**
 * Declares only six of the serializer constants that Minecraft's class has.
 */
public final class EntityDataSerializers
{
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>("int", UnaryOperator.identity());
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>("float", UnaryOperator.identity());
    /** STRING */
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>("string", UnaryOperator.identity());
    /** ITEM_STACK */
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>("item_stack", ItemStack::m_41777_);
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>("boolean", UnaryOperator.identity());
    /** OPTIONAL_UUID */
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>("optional_uuid", UnaryOperator.identity());

    private EntityDataSerializers()
    {
    }
}
