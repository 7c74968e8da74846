/*
 * Turns a frozen entity into a single, unstackable item and back. createStatue stores the entity's
 * serialized NBT under "serializedFrozenEntity", and getName and the two static readers look
 * inside that tag. Using the item on a block spawns a FrozenEntity from the stack and consumes it.
 * Both readers fall back to a default when any level of the nested tag is missing, so a stack
 * without data still gets a name.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.helpers.NbtHelper;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class IceStatue extends Item
{
	public IceStatue()
	{
		super(new Item.Properties().
				m_41497_(Rarity.UNCOMMON).
				m_41487_(1));
	}
	
	@Override
	public Component m_7626_(ItemStack stackIn)
	{
		// The item name is a translatable line whose argument is itself translated from the frozen
		// type's string form, so an untagged stack still names the fallback type.
		return Component.m_237110_("item.devilfruits.ice_statue", Component.m_237115_(getFrozenEntityType(stackIn).toString()));
	}
	
	
	
	
	
	
	
	
	@Override
	public InteractionResult m_6225_(UseOnContext contextIn)
	{
		Level level = contextIn.m_43725_();
		
		if (!level.m_5776_())
		{
			ItemStack itemStack = contextIn.m_43722_();
			Vec3 clickLocation = contextIn.m_43720_();
			Direction direction = contextIn.m_43719_();
			float entityYaw = contextIn.m_43723_() != null ? contextIn.m_43723_().m_6080_() + 180.0F : 0.0F; // we add 180 degrees
			
			// The spawn point is the click location pushed 0.15 blocks out along the clicked
			// face's normal; clicking the top face at y = 64.0 gives y = 64.15 with x and z
			// unchanged.
			FrozenEntity frozenEntity = new FrozenEntity(level, itemStack, entityYaw,
					clickLocation.f_82479_ + direction.m_122429_() * 0.15D, clickLocation.f_82480_ + direction.m_122430_() * 0.15D,
					clickLocation.f_82481_ + direction.m_122431_() * 0.15D);
			level.m_7967_(frozenEntity);
			// This branch runs only on the server, so the stack shrinks once there.
			itemStack.m_41774_(1);
		}
		// Returns success on the client and consume on the server, the usual split for sided item
		// use.
		return InteractionResult.m_19078_(level.m_5776_());
	}
	
	
	
	
	
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumerIn)
    {
        consumerIn.accept(new IClientItemExtensions()
        {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                return CustomBlockEntityWithoutLevelRenderer.INSTANCE;
            }
        });
    }
	
	
	
	
	
	/**
	 * Walks serializedFrozenEntity, savedData and frozenEntityType in turn; any missing level
	 * yields the fixed default type at the end.
	 */
	public static EntityType<?> getFrozenEntityType(ItemStack iceStatueStackIn)
	{
		if (iceStatueStackIn.m_41782_() && iceStatueStackIn.m_41783_().m_128441_("serializedFrozenEntity"))
		{
			CompoundTag serializedFrozenEntity = iceStatueStackIn.m_41783_().m_128469_("serializedFrozenEntity");
			if (serializedFrozenEntity.m_128441_("savedData"))
			{
				CompoundTag savedData = serializedFrozenEntity.m_128469_("savedData");
				if (savedData.m_128441_("frozenEntityType"))
				{
					return NbtHelper.readEntityType(savedData.m_128469_("frozenEntityType"));
				}
			}
		}
		return EntityType.f_20501_;
	}
	
	public static Component getFrozenEntityName(ItemStack iceStatueStackIn)
	{
		
		if (iceStatueStackIn.m_41782_() && iceStatueStackIn.m_41783_().m_128441_("serializedFrozenEntity"))
		{
			CompoundTag serializedFrozenEntity = iceStatueStackIn.m_41783_().m_128469_("serializedFrozenEntity");
			if (serializedFrozenEntity.m_128441_("savedData"))
			{
				CompoundTag savedData = serializedFrozenEntity.m_128469_("savedData");
				if (savedData.m_128441_("frozenEntityType"))
				{
					// getCompound returns an empty tag when the key is absent, so a missing
					// frozenEntityData fails the CustomName check and the empty component is
					// returned.
					CompoundTag frozenEntityData = savedData.m_128469_("frozenEntityData");
					if (frozenEntityData.m_128441_("CustomName"))
					{
						// CustomName is stored as JSON text and is parsed back into a component.
						return Component.Serializer.m_130701_(frozenEntityData.m_128461_("CustomName"));
					}
				}
			}
		}
		return Component.m_237119_();
	}
	
	
	public static ItemStack createStatue(FrozenEntity frozenEntityIn)
	{
		ItemStack frozenStatueStack = ItemsRegistry.ICE_STATUE.get().m_7968_();
		CompoundTag serializedFrozenEntity = frozenEntityIn.serializeNBT();
		// Removing the UUID keeps the stored copy from carrying the live entity's identifier into
		// an entity later spawned from this stack.
		serializedFrozenEntity.m_128473_("UUID");
		if (serializedFrozenEntity.m_128441_("savedData"))
		{
			CompoundTag savedData = serializedFrozenEntity.m_128469_("savedData");
			CompoundTag frozenEntityData = savedData.m_128469_("frozenEntityData");
			// Type 5 selects float tags; the first element is overwritten with -20, so the stored
			// statue carries that first rotation value regardless of the entity's own.
			ListTag rotation = frozenEntityData.m_128437_("Rotation", 5);
			rotation.m_7615_(0, FloatTag.m_128566_(-20.0F));
		}
		frozenStatueStack.m_41700_("serializedFrozenEntity", serializedFrozenEntity);
		return frozenStatueStack;
	}
}
