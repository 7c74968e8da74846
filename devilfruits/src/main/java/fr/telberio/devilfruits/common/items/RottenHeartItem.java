/*
 * Provides the inert form of a heart: a single-item stack holding the owner's "heartData" tag
 * (owner UUID, type and optional name), copied from a heart stack by createRottenHeartItemStack.
 * Using it on a block spawns a RottenHeartEntity with that data and consumes the stack. Hitting
 * the owner with it, when the owner's type is listed in the config, destroys it and removes the
 * owner's HEARTLESS effect.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.entities.misc.RottenHeartEntity;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class RottenHeartItem extends Item
{
    public RottenHeartItem()
    {
        super(new Item.Properties().
                m_41497_(Rarity.UNCOMMON).
                m_41487_(1));
    }
    
    
    
    
    
    /**
     * <p>When a rotten heart is used on a block, it becomes a rotten heart entity.</p>
     */
    @Override
    public InteractionResult m_6225_(UseOnContext contextIn)
    {
        Level level = contextIn.m_43725_();
        
        if (!level.m_5776_())
        {
            ItemStack rottenHeartItemStack = contextIn.m_43722_();
            Vec3 clickLocation = contextIn.m_43720_();
            Direction direction = contextIn.m_43719_();
            float entityYaw = contextIn.m_43723_() != null ? contextIn.m_43723_().m_6080_() + 180.0F : 0.0F; // we add 180 degrees
            
            CompoundTag heartData = getHeartData(rottenHeartItemStack);
            // The entity is placed 0.15 blocks out from the clicked face along its normal, e.g.
            // clicking a north face at z = 10.0 spawns it at z = 9.85.
            RottenHeartEntity rottenHeartEntity = new RottenHeartEntity(level, heartData, entityYaw,
                    clickLocation.f_82479_ + direction.m_122429_() * 0.15D, clickLocation.f_82480_ + direction.m_122430_() * 0.15D,
                    clickLocation.f_82481_ + direction.m_122431_() * 0.15D);
            level.m_7967_(rottenHeartEntity);
            // Shrinking happens only on the server; the returned result is success on the client
            // and consume on the server.
            rottenHeartItemStack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }
    
    @Override
    public boolean m_7579_(ItemStack itemStackIn, LivingEntity targetIn, LivingEntity attackerIn)
    {
        if (!attackerIn.m_9236_().m_5776_())
        {
            // Targets whose type isn't in the configured owner list are ignored before any UUID
            // lookup is done.
            if (ConfigHelper.ROTTEN_HEART_OWNERS.contains(targetIn.m_6095_()))
            {
                // readEntity resolves the stored UUID in this level and returns null when the tag
                // has no UUID or the entity isn't a living one; null never equals the non-null
                // target, so the branch is skipped.
                LivingEntity heartOwner = HeartItem.readEntity(attackerIn.m_9236_(), getHeartData(itemStackIn));
                if (targetIn == heartOwner) // heart owner hit with his own heart, so heart is destroyed
                {
                    // Shrinking consumes the one item, then the owner loses HEARTLESS, matching
                    // the way a living heart is returned.
                    itemStackIn.m_41774_(1);
                    heartOwner.m_21195_(MobEffectsRegistry.HEARTLESS.get());
                }
            }
        }
        return super.m_7579_(itemStackIn, targetIn, attackerIn);
    }
    
    
    
    
    
    /**
     * <p>Creates a rotten heart {@link ItemStack} with the heart data of the given heart item stack.</p>
     *
     * @param heartItemStackIn The heart stack which will become a rotten heart item stack.
     * @return The rotten heart item stack with the heart owner's data in its nbt.
     */
    public static ItemStack createRottenHeartItemStack(ItemStack heartItemStackIn)
    {
        ItemStack rottenHeartItemStack = ItemsRegistry.ROTTEN_HEART_ITEM.get().m_7968_();
        // Missing heart data gives an empty tag, so the rotten stack still gets a heartData key
        // but readEntity will find no owner in it.
        CompoundTag heartData = heartItemStackIn.m_41782_() && heartItemStackIn.m_41783_().m_128441_("heartData")
                ? heartItemStackIn.m_41783_().m_128469_("heartData") : new CompoundTag();
        rottenHeartItemStack.m_41784_().m_128365_("heartData", heartData);
        
        return rottenHeartItemStack;
    }
    
    /**
     * Same lookup as HeartItem.getHeartData: the empty tag returned on a miss is not attached to
     * the stack, so writing to it does not change the item.
     */
    public static CompoundTag getHeartData(ItemStack itemStackIn)
    {
        if (itemStackIn.m_41782_() && itemStackIn.m_41783_().m_128441_("heartData"))
        {
            return itemStackIn.m_41783_().m_128469_("heartData");
        }
        else
        {
            return new CompoundTag();
        }
    }
    
    
    
    
    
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
}
