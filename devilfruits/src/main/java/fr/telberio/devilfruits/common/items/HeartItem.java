package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.entities.misc.HeartEntity;
import fr.telberio.devilfruits.common.registries.GameEventsRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Holds a reference to a living entity by UUID. Its durability tracks that entity's health, and it
 * turns into a rotten heart once the entity is dead or can no longer be found.
 */
public class HeartItem extends Item
{
    public HeartItem()
    {
        super(new Item.Properties().
                m_41497_(Rarity.UNCOMMON).
                m_41487_(1));
    }
    
    /**
     * <p>Takes care of playing the heart beat sound, handling the case of the source entity being dead,
     * and updating the heart item's durability depending on the source entity's health.</p>
     *
     * @param itemStackIn The heart item's stack.
     * @param levelIn The level in which the heart item is.
     * @param entityIn The entity that holds this item.
     * @param slotIdIn The entity's slot that contains the heart item.
     * @param isSelectedIn Whether the slot held by the entity is the one selected.
     */
    @Override
    public void m_6883_(ItemStack itemStackIn, Level levelIn, Entity entityIn, int slotIdIn, boolean isSelectedIn)
    {
        super.m_6883_(itemStackIn, levelIn, entityIn, slotIdIn, isSelectedIn);
        
        // play the heart beat sound at given intervals
        if (entityIn.f_19797_ % 50 == 0)
        {
            levelIn.m_6263_(null, entityIn.m_20185_(), entityIn.m_20186_(), entityIn.m_20189_(), SoundEventsRegistry.HEART_BEAT.get(), SoundSource.PLAYERS, 0.05F, levelIn.m_213780_().m_188501_() * 0.2F + .8F);
            if (!levelIn.m_5776_())
            {
                // The game event is raised only on the server, while the sound call above runs on
                // both sides.
                levelIn.m_220400_(entityIn, GameEventsRegistry.HEART_BEAT, entityIn.m_20191_().m_82399_());
            }
        }
        
        // Durability updates and the rotten-heart swap only happen on the server.
        if (!entityIn.m_9236_().m_5776_())
        {
            boolean shouldBecomeRottenHeart = false;
            LivingEntity heartOwner = readEntity(entityIn.m_9236_(), getHeartData(itemStackIn));
            if (heartOwner != null)
            {
                // handle heart item durability
                if (heartOwner.m_6084_())
                {
                    // Example: health 10 of 20 gives a ratio of 0.5, durability (int)(5 * 0.5) = 2
                    // and damage 5 - 2 = 3. The cast floors, so 19 of 20 already gives durability
                    // 4 and damage 1.
                    float healthRation = heartOwner.m_21223_() / heartOwner.m_21233_();
                    int newHeartItemStackDurability = (int) ((float) getMaxDurability() * healthRation);
                    int damageValue = itemStackIn.m_41776_() - newHeartItemStackDurability;
                    if (itemStackIn.m_41773_() != damageValue)
                    {
                        itemStackIn.m_41721_(damageValue);
                    }
                }
                else // heart owner is dead
                {
                    shouldBecomeRottenHeart = true;
                }
            }
            else // heart owner is null
            {
                // This branch handles three cases: no stored UUID, no entity with that UUID in
                // this level, or an entity that is not living.
                shouldBecomeRottenHeart = true;
            }
            
            // The rotten stack is built from this stack before the shrink below, because it reads
            // the heart data from it.
            if (shouldBecomeRottenHeart)
            {
                if (entityIn instanceof Player player)
                {
                    // A player gets the rotten heart in the same slot. Any other holder drops it
                    // as an item entity at its position.
                    player.m_150109_().m_6836_(slotIdIn, RottenHeartItem.createRottenHeartItemStack(itemStackIn));
                }
                else
                {
                    ItemEntity itemEntity = new ItemEntity(levelIn, entityIn.m_20185_(), entityIn.m_20186_(), entityIn.m_20189_(), RottenHeartItem.createRottenHeartItemStack(itemStackIn));
                    levelIn.m_7967_(itemEntity);
                }
                // Runs for both holders. For a player the old stack is no longer in the slot, so
                // this only empties that stack object.
                itemStackIn.m_41774_(1);
            }
        }
    }
    
    
    /**
     * <p>Hurts the owner of this heart when the heart is used to attack another entity, or gives the heart
     * back to its owner when the owner is hit with it.</p>
     *
     * @param itemStackIn The heart item stack.
     * @param targetIn The attacked entity.
     * @param attackerIn The attacker entity.
     * @return The result of the parent method.
     */
    @Override
    public boolean m_7579_(ItemStack itemStackIn, LivingEntity targetIn, LivingEntity attackerIn)
    {
        if (!attackerIn.m_9236_().m_5776_())
        {
            LivingEntity heartOwner = readEntity(attackerIn.m_9236_(), getHeartData(itemStackIn));
            if (heartOwner != null)
            {
                if (targetIn == heartOwner) // heart owner was hit with his own heart, so he gets it back
                {
                    itemStackIn.m_41774_(1);
                    heartOwner.m_21195_(MobEffectsRegistry.HEARTLESS.get());
                }
                else // heart hits something else, so its owner is hurt
                {
                    // hurtHeartOwner is true only when the squeeze killed the owner, and only then
                    // is the heart spent. A hit that does not kill leaves the stack alone, and
                    // durability catches up on the next inventory tick.
                    if (hurtHeartOwner(heartOwner,attackerIn, 1))
                    {
                        if ((Object) attackerIn instanceof LivingEntity livingEntity)
                        {
                            itemStackIn.m_41622_(1, attackerIn, (entity) -> entity.m_21166_(EquipmentSlot.MAINHAND));
                            itemStackIn.m_41774_(1);
                        }
                        else
                        {
                            itemStackIn.m_41774_(1);
                        }
                    }
                }
                
            }
        }
        return super.m_7579_(itemStackIn, targetIn, attackerIn);
    }
    
    /**
     * <p>Handles the heart owner's damage, and returns whether the heart owner died from the attack.</p>
     *
     * @param heartOwnerIn The heart owner.
     * @param attackerIn The attacker (can be null, ex: suffocation). Should never be null if the attacker is a player.
     * @param squeezeAmountIn The amount of times the heart owner's health should be hurt. 1 amount hurts
     *                        the heart owner for 20% of its max health.
     * @return Whether the heart owner died from the attack.
     */
    public static boolean hurtHeartOwner(LivingEntity heartOwnerIn, @Nullable Entity attackerIn, int squeezeAmountIn)
    {
        // Damage is squeezeAmountIn times 20% of max health, so one squeeze on a 20-health owner
        // deals 4. The owner must be alive and the hurt call must accept the damage before death
        // is checked.
        if (heartOwnerIn.m_6084_() &&
                heartOwnerIn.m_6469_(heartOwnerIn.m_269291_().m_269298_(DamageTypes.INTERNAL, attackerIn),
                        (float) squeezeAmountIn * heartOwnerIn.m_21233_() * 0.2F))
        {
            // True only when this hit left the owner dead.
            return !heartOwnerIn.m_6084_();
        }
        return false;
    }
    
    
    
    
    
    /**
     * <p>Handles right clicks using a heart item. Works like this:
     * <ul>
     *    <li>If the player is the heart owner and is not sneaking, the heart goes back to them.</li>
     *    <li>Otherwise, the heart is squeezed, hurting its owner.</li>
     * </ul> </p>
     *
     * @param levelIn The level in which the heart item exists.
     * @param playerIn The player who right-clicks the heart item.
     * @param usedHandIn The hand that the player used.
     * @return The result of the parent method.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level levelIn, Player playerIn, InteractionHand usedHandIn)
    {
        if (!playerIn.m_9236_().m_5776_())
        {
            ItemStack heartItemStack = playerIn.m_21120_(usedHandIn);
            
            LivingEntity heartOwner = readEntity(playerIn.m_9236_(), getHeartData(heartItemStack));
            if (heartOwner != null)
            {
                // Sneaking lets the owner squeeze their own heart instead of taking it back.
                if (playerIn == heartOwner && !playerIn.m_6047_()) // not sneaking, clicking on yourself
                {
                    heartItemStack.m_41774_(1);
                    heartOwner.m_21195_(MobEffectsRegistry.HEARTLESS.get());
                }
                else
                {
                    // A killing squeeze costs the stack one point of durability. The next
                    // inventory tick then sees the dead owner and swaps in a rotten heart.
                    if (hurtHeartOwner(heartOwner, playerIn, 1))
                    {
                        if (playerIn instanceof LivingEntity)
                        {
                            heartItemStack.m_41622_(1, playerIn, (entity) -> entity.m_21166_(usedHandIn == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
                        }
                        else
                        {
                            heartItemStack.m_41774_(1);
                        }
                    }
                }
            }
        }
        return super.m_7203_(levelIn, playerIn, usedHandIn);
    }
    
    
    @Override
    public InteractionResult m_6225_(UseOnContext contextIn)
    {
        Level level = contextIn.m_43725_();
        
        if (!level.m_5776_())
        {
            ItemStack heartItemStack = contextIn.m_43722_();
            Vec3 clickLocation = contextIn.m_43720_();
            Direction direction = contextIn.m_43719_();
            // Adding 180 degrees to the player's yaw makes the placed heart face back toward them.
            // Without a player the yaw is 0.
            float entityYaw = contextIn.m_43723_() != null ? contextIn.m_43723_().m_6080_() + 180.0F : 0.0F; // we add 180 degrees
            
            CompoundTag heartData = getHeartData(heartItemStack);
            // Each coordinate is pushed 0.15 blocks along the clicked face's direction, so the
            // entity sits just off the surface instead of inside the block.
            HeartEntity heartEntity = new HeartEntity(level, heartData, entityYaw,
                    clickLocation.f_82479_ + direction.m_122429_() * 0.15D, clickLocation.f_82480_ + direction.m_122430_() * 0.15D,
                    clickLocation.f_82481_ + direction.m_122431_() * 0.15D);
            level.m_7967_(heartEntity);
            heartItemStack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }
    
    
    
    
    
    
    
    
    
    /**
     * <p>Creates a heart {@link ItemStack} with the data from the given entity.</p>
     *
     * @param heartOwnerIn The entity that owns the heart that will become a heart item.
     * @return The heart item stack with the heart owner's data in its nbt.
     */
    public static ItemStack createHeartItemStack(LivingEntity heartOwnerIn)
    {
        // Stores the owner's UUID and entity type, plus the custom name only when the owner has
        // one, under "heartData".
        ItemStack heartItemStack = ItemsRegistry.HEART_ITEM.get().m_7968_();
        
        CompoundTag heartData = new CompoundTag();
        
        heartData.m_128362_("entityUUID", heartOwnerIn.m_20148_());
        heartData.m_128365_("entityType", NbtHelper.writeEntityType(heartOwnerIn.m_6095_()));
        if (heartOwnerIn.m_8077_())
        {
            heartData.m_128359_("CustomName", Component.Serializer.m_130703_(heartOwnerIn.m_7770_()));
        }
        
        heartItemStack.m_41784_().m_128365_("heartData", heartData);
        
        return heartItemStack;
    }
    
    public static CompoundTag getHeartData(ItemStack itemStackIn)
    {
        // Without "heartData" this returns a new empty tag that is not stored on the stack.
        // readEntity returns null for such a tag.
        if (itemStackIn.m_41782_() && itemStackIn.m_41783_().m_128441_("heartData"))
        {
            return itemStackIn.m_41783_().m_128469_("heartData");
        }
        else
        {
            return new CompoundTag();
        }
    }
    
    @Nullable
    public static LivingEntity readEntity(Level levelIn, CompoundTag heartDataIn)
    {
        // Returns null when no UUID is stored, no entity with it is found, or that entity is not
        // living.
        if (heartDataIn.m_128441_("entityUUID"))
        {
            Entity entity = LevelHelper.getEntityFromUUID(levelIn, heartDataIn.m_128342_("entityUUID"));
            if (entity instanceof LivingEntity livingEntity)
            {
                return livingEntity;
            }
        }
        return null;
    }
    
    @Override
    public int getMaxDamage(ItemStack itemStackIn)
    {
        return getMaxDurability();
    }
    
    /**
     * Used both by getMaxDamage and by the health-to-durability mapping, so both work on the same
     * scale of 5.
     */
    public static int getMaxDurability()
    {
        return 5;
    }
    
    
    
    @Override
    public boolean isDamageable(ItemStack stack)
    {
        return true;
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
