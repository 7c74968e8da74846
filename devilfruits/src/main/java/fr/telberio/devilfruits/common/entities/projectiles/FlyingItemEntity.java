/*
 * Projectile that carries an item stack and a rotating flag, both kept in synced entity data and
 * read through the getter and setter pairs. While rotating, a hit on an entity applies the carried
 * item's attack through the owner, or as computed damage when there is no player or mob owner.
 * Calling setRotating(false) records the current tick, and the tick method later turns the entity
 * back into a dropped item. A player can take the stack back by interacting, which removes the
 * entity.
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

public class FlyingItemEntity extends AbstractSpeedsCoreProjectile {

    /**
     * Both accessors are registered on this class, so each instance carries its own copy of the
     * stack and the flag.
     */
    private static final EntityDataAccessor<ItemStack> DATA_FLYING_ITEM_STACK = SynchedEntityData.m_135353_(FlyingItemEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Boolean> DATA_ROTATING = SynchedEntityData.m_135353_(FlyingItemEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Defaults to 0, so an entity that never has setRotating(false) called is dropped as soon as
     * its tick count passes 200.
     */
    protected int tickCountWhenStopRotating = 0;
    
	public FlyingItemEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
		super(entityTypeIn, levelIn);
	}
	
	public FlyingItemEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, ItemStack pStack, LivingEntity shooterIn, float powerIn) {
		
		super(entityTypeIn, shooterIn, powerIn);
		
		this.setFlyingItemStack(pStack);
		
	}
	
    /**
     * Defines the synced defaults: a stack of a fixed item and a false rotating flag, which are
     * used until a setter runs.
     */
    protected void m_8097_() {
    	super.m_8097_();
    	
        this.f_19804_.m_135372_(DATA_FLYING_ITEM_STACK, Items.f_42388_.m_7968_());
        this.f_19804_.m_135372_(DATA_ROTATING, false);
    }

    @Override
    public void m_7380_(CompoundTag compoundIn) {
    	super.m_7380_(compoundIn);
    	ItemStack stack = this.getFlyingItemStack();
    	// The stack is written under "Item" only when this check fails, and loading below restores
    	// it only if that key exists, so otherwise the default stack stays.
    	if(!stack.m_41619_()) {
    		compoundIn.m_128365_("Item", stack.m_41739_(new CompoundTag()));
    	}
    }

    @Override
    public void m_7378_(CompoundTag compoundIn) {
    	super.m_7378_(compoundIn);
    	if(compoundIn.m_128441_("Item")) {
    		this.setFlyingItemStack(ItemStack.m_41712_(compoundIn.m_128469_("Item")));
    	}
    }
	
	public void m_8119_() {
		super.m_8119_();
		
		// Drop the item back into the world once it has stopped rotating for 200 ticks
		if(!m_9236_().m_5776_() && !this.isRotating()) {
			
			// The comparison is strict: if rotation stopped at tick 50, the item drops at tick
			// 251.
			if(this.f_19797_ > this.tickCountWhenStopRotating + 200) {

				ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.getFlyingItemStack());
				this.m_9236_().m_7967_(item);
				this.m_146870_();
				
			}
		}
		
	}

	@Override
	public void m_5602_(Entity ownerIn) {
		super.m_5602_(ownerIn);
	}
	
	@Override
	protected void m_8060_(BlockHitResult resultIn) {
		super.m_8060_(resultIn);
	}

	@Override
	protected void m_5790_(EntityHitResult resultIn) {
		super.m_5790_(resultIn);
		
		if(this.isRotating()) {
			
			// The owner's main hand temporarily holds the flying stack so the owner's own attack
			// uses that item's stats.
			if(this.m_19749_() instanceof Player){
				Player attacker = (Player) this.m_19749_();
				ItemStack mainHandItem = attacker.m_21205_();
				float fallDistance = attacker.f_19789_;
				
				attacker.m_21008_(InteractionHand.MAIN_HAND, this.getFlyingItemStack());
				// Fall distance is zeroed during the attack and restored afterwards.
				attacker.f_19789_ = 0;
				attacker.m_21315_();
	
		    	// Worked example: a value of 12.5 from m_36333_() gives ceil(12.0), which is 12.
		    	attacker.f_20922_ = (int) Math.ceil(attacker.m_36333_() - 0.5f);
		    	    	
				attacker.m_5706_(resultIn.m_82443_());
				
			    // If the owner is the entity that was hit and the check passes, the carried stack
			    // is emptied.
			    if(attacker.m_7306_(resultIn.m_82443_()) && attacker.m_21224_()) {
			    	this.setFlyingItemStack(ItemStack.f_41583_);
			    }
	
				// The original main-hand stack and fall distance go back only after the attack, so
				// the owner keeps their own item.
				attacker.m_21008_(InteractionHand.MAIN_HAND, mainHandItem);
				attacker.f_19789_ = fallDistance;
			
			}else if(this.m_19749_() instanceof Mob) {
				
				Mob attacker = (Mob) this.m_19749_();
				ItemStack mainHandItem = attacker.m_21205_();
				
				attacker.m_21008_(InteractionHand.MAIN_HAND, this.getFlyingItemStack());
				attacker.m_21315_();
				
				attacker.m_7327_(resultIn.m_82443_());
		    			
			    if(attacker.m_7306_(resultIn.m_82443_()) && attacker.m_21224_()) {
			    	this.setFlyingItemStack(ItemStack.f_41583_);
			    }
	
				attacker.m_21008_(InteractionHand.MAIN_HAND, mainHandItem);
			
			}else {
				
				// The base is the sword or digger value, or 1 for any other item, then multiplied
				// by 1.25: a base of 6 gives 7.5, and a plain item gives 1.25.
				float damage = 0;
				
				if(this.getFlyingItemStack().m_41720_() instanceof SwordItem) {
					damage += ((SwordItem)this.getFlyingItemStack().m_41720_()).m_43299_();
				}else if(this.getFlyingItemStack().m_41720_() instanceof DiggerItem) {
					damage += ((DiggerItem)this.getFlyingItemStack().m_41720_()).m_41008_();
				}else {
					damage += 1.0F;
				}
				
				damage *= 1.25F;
				
				resultIn.m_82443_().m_6469_(this.m_269291_().m_268998_(DamageTypes.f_268566_, this, this.m_19749_()), damage);
			}
		}
	}
	
	public boolean m_20068_() {
		// Rotating forces true whatever the superclass returns.
		return this.isRotating() || super.m_20068_();
	}
	
	public InteractionResult m_6096_(Player playerIn, InteractionHand handIn) {

		// Anyone can pick up a stopped item, but while it rotates only the owner can.
		if(!playerIn.m_9236_().m_5776_() && this.m_6084_() && (this.m_19749_() == playerIn || !this.isRotating())) {
			
			// If the stack does not fit in the inventory, it is dropped at the player instead.
			if(!playerIn.m_36356_(this.getFlyingItemStack())) { 
				playerIn.m_7197_(this.getFlyingItemStack(), true, false);
			}
			
			this.m_146870_();
			return InteractionResult.SUCCESS;
		}else {
			return super.m_6096_(playerIn, handIn);
		}
	}
	
	public boolean m_6087_() {
		return true;
	}

	public ItemStack getFlyingItemStack() {
		return this.f_19804_.m_135370_(DATA_FLYING_ITEM_STACK);
	}

	public void setFlyingItemStack(ItemStack itemStackIn) {
		this.f_19804_.m_135381_(DATA_FLYING_ITEM_STACK, itemStackIn);
	}
	
	public boolean isRotating() {
		return this.f_19804_.m_135370_(DATA_ROTATING);
	}

	public void setRotating(boolean valueIn) {
		this.f_19804_.m_135381_(DATA_ROTATING, valueIn);
		if(!valueIn) {
			// This tick is the reference point for the 200-tick drop delay in the tick method.
			this.tickCountWhenStopRotating = this.f_19797_;
		}
	}
	
	public boolean passThroughBlocks() {
		return false;
	}
	
}
