/*
 * Temporary copycat block that counts down and, once the count reaches zero or below, restores the
 * copied block through remove(). setCopyState starts the countdown at a random tick count between
 * one and five minutes. The static tick method lowers the count by one each tick. On the server it
 * then scans a box reaching three blocks from the position: fire projectiles and fire-form users
 * shorten the count, while ice-form users hold it or raise it back to the minimum. The remaining
 * count is saved and loaded alongside the copied block.
 */
package fr.telberio.devilfruits.common.block_entities;

import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FireBullet;
import fr.telberio.devilfruits.common.entities.projectiles.FlameEmperorEntity;
import fr.telberio.devilfruits.common.registries.BlockEntityTypesRegistry;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class FrozenBlockEntity extends AbstractCopycatBlockEntity
{
	protected static final int MIN_FREEZING_DURATION_IN_TICKS = 1200; //1min
	protected static final int MAX_FREEZING_DURATION_IN_TICKS = MIN_FREEZING_DURATION_IN_TICKS * 5; //5mins
	
	/**
	 * Stays 0 until setCopyState or load sets it, so a fresh entity calls remove() on its first
	 * tick.
	 */
	protected int remainingTick = 0;
	
	public FrozenBlockEntity(BlockPos posIn, BlockState blockStateIn)
	{
		super(BlockEntityTypesRegistry.FROZEN_BLOCK_ENTITY.get(), posIn, blockStateIn);
	}
	
	public static <T> void tick(final Level levelIn, final BlockPos posIn, final BlockState stateIn, final T blockEntityIn)
	{
		// This unchecked cast assumes the ticker is registered only for FrozenBlockEntity.
		FrozenBlockEntity blockEntity = (FrozenBlockEntity) blockEntityIn;
		int remainingTickBeforeDecrease = blockEntity.remainingTick;
		blockEntity.remainingTick--;
		blockEntity.m_6596_(); //setChanged
		
		// remove() acts only on the server; on the client the count keeps falling past zero and
		// remove() returns false on every tick.
		if(blockEntity.remainingTick <= 0)
			blockEntity.remove();
		
		
		//Check for entities which could change the remaining tick attribute.
		if(!levelIn.m_5776_())
		{
			final int halfCubeSize = 3;
			// The box runs from the corner at pos-3 to the corner at pos+3, six blocks along each
			// axis.
			List<Entity> entitiesInArea = levelIn.m_45933_(null, new AABB(posIn.m_7918_(-halfCubeSize, -halfCubeSize, -halfCubeSize), posIn.m_7918_(halfCubeSize, halfCubeSize, halfCubeSize)));
			for(Entity target : entitiesInArea)
			{
				// Reductions stack per entity: two fireballs in range take 1200 ticks in one tick,
				// on top of the usual decrease of 1.
				if(target instanceof FireBallEntity) blockEntity.remainingTick -= 600;
				else if(target instanceof FireBullet) blockEntity.remainingTick -= 5;
				else if(target instanceof FlameEmperorEntity) blockEntity.remainingTick -= 1200;
				else if(target instanceof LivingEntity livingTarget)
				{
					// Fire form is checked first, so an entity with both forms active only
					// shortens the count.
					if(FireForm.isElementalFormActive(livingTarget, FireForm.KEY)) blockEntity.remainingTick -= 600;
					else if(IceForm.isElementalFormActive(livingTarget, IceForm.KEY))
					{
						// Example: with 900 ticks left, the count jumps to 1200; with 3000 left
						// before this tick, 2999 becomes 3000 again, which also undoes reductions
						// applied by earlier entities in this loop.
						if(blockEntity.remainingTick < MIN_FREEZING_DURATION_IN_TICKS) blockEntity.remainingTick = MIN_FREEZING_DURATION_IN_TICKS;
						else blockEntity.remainingTick = remainingTickBeforeDecrease; //An ice form user nearby cancels this tick's decrease.
					}
				}
			}
		}
	}
	
	@Override
	public void setCopyState(BlockState newCopycatStateIn)
	{
		super.setCopyState(newCopycatStateIn);
		// Every new copied state restarts the timer at a value drawn by MathHelper.randomInt from
		// the two bounds.
		this.remainingTick =  MathHelper.randomInt(MIN_FREEZING_DURATION_IN_TICKS, MAX_FREEZING_DURATION_IN_TICKS);
	}
	
	@Override
	public void m_142466_(CompoundTag tagIn) //load
	{
		super.m_142466_(tagIn);
		// A tag without the key yields 0, which removes the block on the next server tick.
		remainingTick = tagIn.m_128451_("remainingTick");
	}
	
	@Override
	protected void m_183515_(CompoundTag tagIn) //saveAdditional
	{
		super.m_183515_(tagIn);
		tagIn.m_128405_("remainingTick", remainingTick);
	}
}
