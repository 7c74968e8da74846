/*
 * Trident-based item with one durability point that sets hit targets on fire, is used up whenever
 * damageItem is called, and can be thrown as a ThrownFlameLance. m_7203_ starts the hold with
 * m_6672_; m_5551_ then measures how long it was held from m_8105_ minus the time left and, when
 * levelIn.f_46443_ is false, wears the stack, spawns and launches the projectile, plays a sound
 * and removes the stack unless the player's f_35937_ flag is set. The entity lifespan is 0, and
 * client rendering goes to the shared custom renderer.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.entities.projectiles.ThrownFlameLance;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class FlameLanceItem extends TridentItem
{
    public FlameLanceItem()
    {
        super(new Item.Properties().m_41497_(Rarity.RARE).m_41503_(1));
    }
    
    /**
     * Fire time is 4 plus MathHelper.randomInt(-3, 3), so an offset of -3 gives 1 and +3 gives 7.
     */
    @Override
    public boolean m_7579_(final ItemStack stackIn, final LivingEntity targetIn, final LivingEntity attackerIn)
    {
        // Light target on fire
        targetIn.m_20254_(4 + MathHelper.randomInt(-3, 3));
        
        return super.m_7579_(stackIn, targetIn, attackerIn);
    }
    
    /**
     * amountIn and onBrokenIn are ignored: each call shrinks the stack by one, counts a
     * Stats.f_12983_ entry for players, sets the value through m_41721_(0) and sends five
     * particles. Returning 0 leaves no wear for the caller to apply. The entity's level is cast to
     * ServerLevel, so the entity must be in a ServerLevel when this runs.
     */
    @Override
    public <T extends LivingEntity> int damageItem(final ItemStack stackIn, final int amountIn, final T entityIn, final Consumer<T> onBrokenIn)
    {
        // Flame Lance break immediatly
        stackIn.m_41774_(1);
        
        if (entityIn instanceof Player) {
            ((Player)entityIn).m_36246_(Stats.f_12983_.m_12902_(stackIn.m_41720_()));
        }
        
        stackIn.m_41721_(0);
        
        // Flame Lance break particle effect
        final Vec3 hitPos = entityIn.m_20154_().m_82549_(entityIn.m_146892_());
        ((ServerLevel)entityIn.m_9236_()).m_8767_(ParticleTypes.f_123744_, hitPos.m_7096_(), hitPos.m_7098_(), hitPos.m_7094_(), 5, 0.0, 0.0, 0.0, 0.10000000149011612);
        
        return 0;
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level levelIn, final Player playerIn, final InteractionHand handIn) {
        playerIn.m_6672_(handIn);
        // The stack is returned through m_19096_ right after m_6672_; the throw itself only
        // happens later in m_5551_.
        return InteractionResultHolder.m_19096_(playerIn.m_21120_(handIn));
    }
    
    public void m_5551_(final ItemStack stackIn, final Level levelIn, final LivingEntity itemUserIn, final int timeLeftIn)
    {
        if (!(itemUserIn instanceof Player)) {
            return;
        }
        
        final Player player    = (Player)itemUserIn;
        // Elapsed hold ticks, e.g. a total of 100 with 92 left gives 8, which is under 10, so the
        // method returns with no throw and no stat.
        final int    useTicks = this.m_8105_(stackIn) - timeLeftIn;
        
        if (useTicks < 10) {
            return;
        }
        
        // Wear, projectile, sound and inventory removal happen only when f_46443_ is false; the
        // Stats.f_12982_ award at the end runs in both cases once the hold is long enough.
        if (!levelIn.f_46443_) {
            stackIn.m_41622_(1, player, (entity) -> {
                entity.m_21190_(itemUserIn.m_7655_());
            });
            
            final ThrownFlameLance thrownFlameLance = new ThrownFlameLance(levelIn, player);
            // The launch angles come from the player's m_146909_ and m_146908_, with the fixed
            // arguments 0.0, 2.5 and 1.0.
            thrownFlameLance.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 2.5f, 1.0f);
            levelIn.m_7967_(thrownFlameLance);
            levelIn.m_6269_((Player)null, thrownFlameLance, SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0f, 1.0f);
            
            // The stack leaves the inventory only for players whose f_35937_ flag is false.
            if (!player.m_150110_().f_35937_) {
                player.m_150109_().m_36057_(stackIn);
            }
        }
        
        player.m_36246_(Stats.f_12982_.m_12902_((Item)this));
    }
    
    @Override
    public int m_8105_(final ItemStack stackIn) {
        return super.m_8105_(stackIn);
    }
    
    @Override
    public int getEntityLifespan(final ItemStack itemStackIn, final Level levelIn) {
        // A lifespan of 0 ticks gives dropped copies of this item no time in the world.
        return 0;
    }
    
    @Override
    public boolean m_142305_(final ItemStack pStack, final ItemStack pOther, final Slot pSlot, final ClickAction pAction, final Player pPlayer, final SlotAccess pAccess)
    {
        // Returns true for every combination of stacks, slot, action and player.
        return true;
    }
    
    @Override
    public void initializeClient(final Consumer<IClientItemExtensions> consumerIn)
    {
        // The gamma knife hands out the same CustomBlockEntityWithoutLevelRenderer.INSTANCE, so a
        // change to that renderer affects both items.
        consumerIn.accept(new IClientItemExtensions()
        {
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                return CustomBlockEntityWithoutLevelRenderer.INSTANCE;
            }
        });
    }
}
