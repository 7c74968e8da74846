/*
 * A projectile that carries an ItemStack and a rotating flag in synced data, and strikes entities
 * with that stack while rotating. When the owner is a Player or a Mob, the stack is swapped into
 * the owner's main hand for a normal attack and the original item is put back afterwards. With any
 * other owner, the damage comes from the item's own value times 1.25. On the server, once the
 * projectile stops rotating and more than 200 further counts of f_19797_ pass, it drops the stack
 * as an ItemEntity and removes itself. A player may also take the item by interacting, and the
 * stack is saved under "Item".
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class FlyingItemEntity extends AbstractSpeedsCoreProjectile
{
    //Data Manager
    private static final EntityDataAccessor<ItemStack> DATA_FLYING_ITEM_STACK = SynchedEntityData.m_135353_(FlyingItemEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Boolean> DATA_ROTATING = SynchedEntityData.m_135353_(FlyingItemEntity.class, EntityDataSerializers.f_135035_);
    //Other Fields
    protected int tickCountWhenStopRotating = 0;

    public FlyingItemEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public FlyingItemEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, ItemStack itemStackIn, LivingEntity shooterIn, float powerIn)
    {
        super(entityTypeIn, shooterIn, powerIn);
        this.setFlyingItemStack(itemStackIn);
    }

    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        // This default stays in place until the constructor or m_7378_ sets the real stack.
        this.f_19804_.m_135372_(DATA_FLYING_ITEM_STACK, Items.f_42388_.m_7968_());
        this.f_19804_.m_135372_(DATA_ROTATING, false);
    }

    @Override
    public void m_7380_(CompoundTag compoundIn)
    {
        super.m_7380_(compoundIn);
        ItemStack stack = this.getFlyingItemStack();
        // Empty stacks are not written, and since m_7378_ only reads "Item" when it is present,
        // the default stack is kept in that case.
        if(!stack.m_41619_()) {
            compoundIn.m_128365_("Item", stack.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag compoundIn)
    {
        super.m_7378_(compoundIn);
        if(compoundIn.m_128441_("Item")) {
            this.setFlyingItemStack(ItemStack.m_41712_(compoundIn.m_128469_("Item")));
        }
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Once it stops rotating, drop the carried item after 200 ticks
        if(!this.m_9236_().m_5776_() && !this.isRotating() && this.f_19797_ > this.tickCountWhenStopRotating + 200) {
            ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.getFlyingItemStack());
            this.m_9236_().m_7967_(itemEntity);
            this.m_146870_();
        }
    }

    @Override
    public void m_5602_(Entity ownerIn)
    {
        super.m_5602_(ownerIn);
    }

    @Override
    protected void m_8060_(BlockHitResult resultIn)
    {
        super.m_8060_(resultIn);
    }

    @Override
    protected void m_5790_(EntityHitResult resultIn)
    {
        super.m_5790_(resultIn);
        if(this.isRotating()) {
            // The owner's main-hand item is saved first and restored after the attack, so the
            // owner ends up holding what they held before.
            if(this.m_19749_() instanceof Player) {
                Player attacker = (Player) this.m_19749_();
                ItemStack mainHandItem = attacker.m_21205_();
                float fallDistance = attacker.f_19789_;
                attacker.m_21008_(InteractionHand.MAIN_HAND, this.getFlyingItemStack());
                // The attack is made with a fall distance of zero, and the saved value is put back
                // on the owner at the end.
                attacker.f_19789_ = 0.0F;
                attacker.m_21315_();
                // Sets the attack timer close to the item's attack delay, rounded up so the hit
                // counts as fully charged.
                attacker.f_20922_ = (int)Math.ceil(attacker.m_36333_() - 0.5F);
                attacker.m_5706_(resultIn.m_82443_());
                attacker.m_21008_(InteractionHand.MAIN_HAND, mainHandItem);
                attacker.f_19789_ = fallDistance;
            } else if(this.m_19749_() instanceof Mob) {
                Mob attacker = (Mob) this.m_19749_();
                ItemStack mainHandItem = attacker.m_21205_();
                attacker.m_21008_(InteractionHand.MAIN_HAND, this.getFlyingItemStack());
                attacker.m_21315_();
                attacker.m_7327_(resultIn.m_82443_());
                attacker.m_21008_(InteractionHand.MAIN_HAND, mainHandItem);
            } else {
                //Calcul AttackDamage
                float damage = 0.0F;
                if(this.getFlyingItemStack().m_41720_() instanceof SwordItem) {
                    damage += ((SwordItem) this.getFlyingItemStack().m_41720_()).m_43299_();
                } else if(this.getFlyingItemStack().m_41720_() instanceof DiggerItem) {
                    damage += ((DiggerItem) this.getFlyingItemStack().m_41720_()).m_41008_();
                } else {
                    damage += 1.0F;
                }
                damage *= 1.25F;
                resultIn.m_82443_().m_6469_(this.m_269291_().m_268998_(DamageTypes.f_268566_, this, this.m_19749_()), damage);
            }
        }
    }

    @Override
    public boolean m_20068_()
    {
        // A rotating projectile returns true here whatever the parent returns.
        return this.isRotating() || super.m_20068_();
    }

    @Override
    public InteractionResult m_6096_(Player playerIn, InteractionHand handIn)
    {
        // This runs only on the server and on a live entity, for the owner or for anyone once the
        // projectile has stopped rotating, so other players cannot take a spinning item.
        if(!playerIn.m_9236_().m_5776_() && this.m_6084_() && (this.m_19749_() == playerIn || !this.isRotating())) {
            // If the stack cannot be added to the inventory it is dropped through m_7197_, and
            // either way the projectile is then removed.
            if(!playerIn.m_36356_(this.getFlyingItemStack())) {
                playerIn.m_7197_(this.getFlyingItemStack(), true, false);
            }
            this.m_146870_();
            return InteractionResult.SUCCESS;
        }
        return super.m_6096_(playerIn, handIn);
    }

    @Override
    public boolean m_6087_()
    {
        return true;
    }

    public boolean passThroughBlocks()
    {
        return false;
    }

    // Getters

    public ItemStack getFlyingItemStack()
    {
        return this.f_19804_.m_135370_(DATA_FLYING_ITEM_STACK);
    }

    public boolean isRotating()
    {
        return this.f_19804_.m_135370_(DATA_ROTATING);
    }

    // Setters

    public void setFlyingItemStack(ItemStack itemStackIn)
    {
        this.f_19804_.m_135381_(DATA_FLYING_ITEM_STACK, itemStackIn);
    }

    public void setRotating(boolean valueIn)
    {
        this.f_19804_.m_135381_(DATA_ROTATING, valueIn);
        // Recording f_19797_ here starts the 200-count delay that m_8119_ checks before dropping
        // the item.
        if(!valueIn) this.tickCountWhenStopRotating = this.f_19797_;
    }
}
