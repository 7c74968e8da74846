/*
 * Models a cubic charged cloud whose edge length, health and state name are kept in synced entity
 * data, with the state choosing how the size changes. In m_8119_, one branch emits a periodic
 * sound and particles scattered through the cube. The other branch grows the cloud when CONTROLLED
 * and m_46471_ holds, shrinks it when DISSIPATING, and calls m_146870_ once size reaches 0.1. Size
 * changes work on volume: the edge is cubed, the volume is raised or lowered, and the cube root is
 * taken. Touched entities are shocked at a cost in volume, while a block or water hit calls
 * onExplode, which shares the whole volume out as damage in a cylinder before a cylindrical
 * explosion.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class ThunderWelcomeEntity extends AbstractSpeedsCoreProjectile implements IEntityAdditionalSpawnData
{

	/**
	 * The state is synced as the enum constant's name and turned back into a constant with valueOf
	 * in getState.
	 */
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(ThunderWelcomeEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> DATA_SIZE_ID = SynchedEntityData.m_135353_(ThunderWelcomeEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<String> DATA_STATE_ID = SynchedEntityData.m_135353_(ThunderWelcomeEntity.class, EntityDataSerializers.f_135030_);
	
	/**
	 * DISSIPATING is the default set in m_8097_, and GOING_DOWN has no behaviour in m_8119_.
	 */
	public enum States
	{
		CONTROLLED,
		DISSIPATING,
		GOING_DOWN;
	}
	
	public ThunderWelcomeEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
	{
		super(entityTypeIn, levelIn);
	}
	
	@Override
	public void m_8119_()
	{
		super.m_8119_();
		
		// The m_5776_ branch only plays sound and spawns particles; size and state change only in
		// the other branch.
		if (this.m_9236_().m_5776_())
		{
			if (this.getSize() > 0.0f)
			{
				if (this.f_19797_ % 20 == 0)
					this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_() + this.getSize() / 2.0, this.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.WEATHER, 0.12f, this.f_19796_.m_188501_() * 0.2f + 0.8f, false);
				
				if (this.f_19797_ % 1 == 0)
				{
					// The particle count is size squared: size 3 gives 9 particles per call, while
					// size 0.5 still gives one, since i = 0 passes 0 < 0.25. Each coordinate is
					// offset by up to size/2 + 0.1.
					for (int i = 0; i < this.getSize() * this.getSize(); i++)
					{
						double x = this.m_20185_() + MathHelper.randomDouble(-this.getSize() / 2.0 - 0.1, this.getSize() / 2.0 + 0.1);
						double y = this.m_20186_() + MathHelper.randomDouble(-this.getSize() / 2.0 - 0.1, this.getSize() / 2.0 + 0.1);
						double z = this.m_20189_() + MathHelper.randomDouble(-this.getSize() / 2.0 - 0.1, this.getSize() / 2.0 + 0.1);
						this.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), x, y, z, 0.0d, 0.0d, 0.0d);
					}
				}
			}
		}
		else
		{
			// setSize never goes below 0.1, so a fully shrunk cloud lands exactly on this bound
			// and is caught here on the next call.
			if (this.getSize() <= 0.1f)
				this.m_146870_();
			else
			{
				// The cap is checked before growing, so one step can carry the size a little past
				// 45.
				float maxSize = 45.0f;
				switch (this.getState())
				{
					case CONTROLLED:
					{
						if (this.m_9236_().m_46471_())
						{
							float volumeIncrementPerSecond;
							// Rate is 0.3 or 0.1 times size squared per second, split over 20
							// steps: size 10 with m_46470_ gives 30, so volume goes 1000 to 1001.5
							// and the edge to about 10.005.
							if (this.m_9236_().m_46470_())
								volumeIncrementPerSecond = MathHelper.clamp(0.3f * this.getSize() * this.getSize(), 0.3f, 800.0f);
							else
								volumeIncrementPerSecond = MathHelper.clamp(0.1f * this.getSize() * this.getSize(), 0.1f, 800.0f);
							
							// Grow the cloud's volume each tick, then convert it back to an edge length
							int incrementPerSecond = 20;
							if (this.f_19797_ % 1 == 0)
							{
								if (this.getSize() <= maxSize)
									this.setSize((float) Math.pow(Math.pow(this.getSize(), 3) + volumeIncrementPerSecond / (float) incrementPerSecond, 1.0d / 3.0d));
							}
						}
						break;
					}
					case DISSIPATING:
					{
						// Size 10 gives 10 volume per second, halved under m_46470_ or cut to 8
						// under m_46471_ alone; the clamp keeps tiny clouds at 0.15 or more.
						float volumeDecrementPerSecond = MathHelper.clamp(0.1f * this.getSize() * this.getSize(), 0.15f, 225.0f);
						if (this.m_9236_().m_46470_())
							volumeDecrementPerSecond *= 0.5f;
						else if (this.m_9236_().m_46471_())
							volumeDecrementPerSecond *= 0.8f;
						
						// Every lightning rod in the area below the cloud speeds up its dissipation
						int halfSize = (int)(this.getSize() / 2.0f);
						// halfSize is truncated, so size 10 scans an 11 by 11 area at 226 heights,
						// 27346 block checks per call; each match multiplies the rate by 1.2, so
						// two give 1.44.
						for (int z = -halfSize; z <= halfSize; z++)
						{
							for (int x = -halfSize; x <= halfSize; x++)
							{
								// Heights run from 135 below to 90 above the cloud's block
								// position, both ends included.
								for (int y = -135; y <= 90.0f; y++)
								{
									BlockPos blockPos = this.m_20183_().m_7918_(x, y, z);
									if (this.m_9236_().m_8055_(blockPos).m_60713_(Blocks.f_152587_))
										volumeDecrementPerSecond *= 1.2d;
								}
							}
						}
						
						int incrementPerSecond = 20;
						// Math.max keeps the cube root's argument non-negative; a zero result is
						// raised back to 0.1 by setSize.
						if (this.f_19797_ % 1 == 0)
							this.setSize((float) Math.pow(Math.max(0.0d, Math.pow(this.getSize(), 3) - volumeDecrementPerSecond / (float) incrementPerSecond), 1.0d / 3.0d));
						break;
					}
					case GOING_DOWN:
					{
						break;
					}
				}
			}
		}
	}
	
	protected void onExplode()
	{
		if (this.m_9236_().m_5776_())
		{
			this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.2f, this.f_19796_.m_188501_() * 0.2f + 0.8f, false);

			// The bound is truncated on the negative side only: size 12 gives i from -2 to 2, so
			// four extra sounds play at 5 and 10 blocks above and below.
			for (int i = -(int) (this.getSize() / 5.0f); i < this.getSize() / 5.0f; i++)
			{
				if (i != 0)
					this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_() + 5 * i, this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.2f, this.f_19796_.m_188501_() * 0.2f + 0.8f, false);
			}
		}
		else
		{
			// Size 8 gives radius 10 and depth 20, used both for the damage search and the
			// explosion.
			int radius = (int)(1.25d * this.getSize());
			int depth = (int)(2.5d * this.getSize());
			// The box spans size/2 to size above the cloud, widened by radius sideways and
			// stretched down by depth; the owner is excluded, and computeSqrtDistPointAABB must be
			// at most radius squared.
			List<Entity> hitEntities = this.m_9236_().m_6249_(this, new AABB(this.m_20182_().m_82520_(0.0d, (int)(this.getSize() / 2.0d), 0.0d), this.m_20182_().m_82520_(0.0d, (int)(this.getSize()), 0.0d)).m_82363_(radius, 0.0d, radius).m_82363_(-radius, -depth, -radius), entity -> entity != this.m_19749_() && this.m_5603_(entity) && MathHelper.computeSqrtDistPointAABB(this.m_20182_(), entity.m_20191_()) <= radius * radius);
			double cloudVolume = this.getSize() * this.getSize() * this.getSize();
			// A zero-filled list whose indexes match hitEntities, holding each entity's summed
			// damage.
			List<Double> associatedDamage = DoubleStream.of(new double[hitEntities.size()]).boxed().collect(Collectors.toList());
			
			// Spread the cloud's volume over the hit entities until it is used up
			while (cloudVolume > 0 && !hitEntities.isEmpty())
			{
				for (int i = 0; i < hitEntities.size(); i++)
				{
					Entity target = hitEntities.get(i);
					double damage = associatedDamage.get(i);
					double entityVolume = 10.0d * target.m_20191_().m_82362_() * target.m_20191_().m_82385_() * target.m_20191_().m_82376_();
					cloudVolume -= entityVolume;
					// On the overshooting entity only what was left counts: 4 left against a cost
					// of 6.48 consumes 4.
					double consumedVolume = cloudVolume < 0 ? entityVolume + cloudVolume : entityVolume;
					// Voltage is chosen from the volume this entity consumed in this pass: above
					// 1000 HIGH, above 125 MEDIUM, else LOW.
					DevilFruitAbilitiesHelper.Voltages voltage = consumedVolume > 1000.0d ? DevilFruitAbilitiesHelper.Voltages.HIGH : consumedVolume > 125.0d ? DevilFruitAbilitiesHelper.Voltages.MEDIUM : DevilFruitAbilitiesHelper.Voltages.LOW;
					damage += DevilFruitAbilitiesHelper.getLightningDamage(voltage, target);
					associatedDamage.set(i, damage);
					// Leaving the inner loop here lets the outer while see a spent volume and
					// stop.
					if (cloudVolume <= 0)
						break;
				}
			}
			
			for (int i = 0; i < hitEntities.size(); i++)
			{
				Entity target = hitEntities.get(i);
				float damage = associatedDamage.get(i).floatValue();
				// Damage is credited to the owner when there is one, otherwise to the cloud
				// itself.
				DamageSource damageSource =  this.m_269291_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, (this.m_19749_() != null ? this.m_19749_() : this));
				target.m_6469_(damageSource, damage);
			}
			
			// The explosion is centred size/2 above the cloud with the same radius and depth as
			// the damage search.
			LevelHelper.makeLevelCylindricalExplosion(this.m_9236_(), this.m_20182_().m_82520_(0.0d, this.getSize() / 2.0d, 0.0d), radius, depth, 1000000d, false, this.m_19749_());
			this.m_146870_();
		}
	}
	
	@Override
	protected AABB m_142242_()
	{
		float size = this.getSize();
		float halfSize = size / 2.0f;
		// A cube of edge size centred on the position: size 4 spans 2 blocks each way.
		return new AABB(-halfSize, -halfSize, -halfSize, halfSize, halfSize, halfSize).m_82383_(this.m_20182_());
	}
	
	public boolean m_6000_(double pX, double pY, double pZ)
	{
		return true;
	}
	
	/**
	 * Lava is ignored, while water or bubbles set off onExplode.
	 */
	@Override
	protected void onIsInLava()
	{
		
	}
	
	@Override
	protected void onIsInWaterOrBubble()
	{
		this.onExplode();
	}
	
	@Override
	protected void m_8060_(BlockHitResult resultIn)
	{
		super.m_8060_(resultIn);			
		// A block hit explodes the cloud; an entity hit below only calls super.
		this.onExplode();
	}
	
	@Override
	protected void m_5790_(EntityHitResult resultIn)
	{
		super.m_5790_(resultIn);
	}
	
	@Override
	protected boolean shouldCheckEntitiesInside()
	{
		// Returning true turns on onEntitiesInside for entities touching the cloud.
		return true;
	};
	
	@Override
	protected void onEntitiesInside(List<Entity> hitEntitiesIn)
	{
		super.onEntitiesInside(hitEntitiesIn);
		if (!this.m_9236_().m_5776_()) for (Entity target : hitEntitiesIn)
		{
			DamageSource damageSource =  this.m_269291_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, (this.m_19749_() != null ? this.m_19749_() : this));
			// Voltage follows the edge here, not volume: above 10 HIGH, above 5 MEDIUM.
			DevilFruitAbilitiesHelper.Voltages voltage = this.getSize() > 10.0f ? DevilFruitAbilitiesHelper.Voltages.HIGH : this.getSize() > 5.0f ? DevilFruitAbilitiesHelper.Voltages.MEDIUM : DevilFruitAbilitiesHelper.Voltages.LOW;
			float damage = DevilFruitAbilitiesHelper.getLightningDamage(voltage, target);
			if (target.m_6469_(damageSource, damage))
			{
				// Shocking an entity consumes part of the cloud's volume
				double remainingVolume = Math.pow(this.getSize(), 3) - 10.0d * target.m_20191_().m_82362_() * target.m_20191_().m_82385_() * target.m_20191_().m_82376_();
				this.setSize((float) Math.pow(Math.max(0.0d, remainingVolume), 1.0d / 3.0d));
			}
		}
	};
	
	@Override
	public boolean m_6469_(DamageSource pSource, float pAmount)
	{
		return super.m_6469_(pSource, pAmount);
	}

	protected double getGravityValue()
	{
		// Zero gravity, so any fall must come from motion set elsewhere.
		return 0.0d;
	}
	
	@Override
	protected double getMotionResistance()
	{
		return 1.0d;
	}
	
	@Override
	public boolean m_6087_()
    {
        return true;
    }
	
	@Override
	protected void m_8097_()
	{
		super.m_8097_();
		// A new cloud starts at size 1 in DISSIPATING, so it shrinks unless switched to
		// CONTROLLED.
		this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0f);
		this.f_19804_.m_135372_(DATA_SIZE_ID, 1.0f);
		this.f_19804_.m_135372_(DATA_STATE_ID, States.DISSIPATING.name());
	}
	
	public float getHealth()
	{
		return this.f_19804_.m_135370_(DATA_HEALTH_ID);
	}
	
	public void setHealth(float healthIn)
	{
		// Health is clamped to 0.1 to 10000.
		this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(healthIn, 0.1f, 10000.0f));
	}
	
	public float getSize()
	{
		return this.f_19804_.m_135370_(DATA_SIZE_ID);
	}
	
	public void setSize(float sizeIn)
	{
		// Every size change passes through this clamp to 0.1 to 100.
		this.f_19804_.m_135381_(DATA_SIZE_ID, Mth.m_14036_(sizeIn, 0.1f, 100.0f));
	}
	
	public States getState()
	{
		 // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
		 return States.valueOf(States.class, this.f_19804_.m_135370_(DATA_STATE_ID));
	}
	
	public void setState(States stateIn)
	{
		this.f_19804_.m_135381_(DATA_STATE_ID, stateIn.name());
	}
	
	@Override
	public void writeSpawnData(FriendlyByteBuf bufferIn)
	{
		// With no owner the cloud's own UUID is sent, which readSpawnData uses to tell that case
		// apart.
		bufferIn.m_130077_(this.m_19749_() != null ? this.m_19749_().m_20148_() : this.m_20148_());
	}

	@Override
	public void readSpawnData(FriendlyByteBuf additionalDataIn)
	{
		UUID ownerUUID = additionalDataIn.m_130259_();
		if (!ownerUUID.equals(this.m_20148_()))
			this.m_5602_(LevelHelper.getEntityFromUUID(this.m_9236_(), ownerUUID));
	}
	
	@Override
	public boolean m_20223_(CompoundTag nbtIn)
	{
		// Values saved here are read back through the setters, so their clamps apply on load.
		nbtIn.m_128350_("health", this.getHealth());
		nbtIn.m_128350_("size", this.getSize());
		nbtIn.m_128359_("state", this.getState().name());
		return super.m_20223_(nbtIn);
	}
	
	@Override
	public void m_20258_(CompoundTag nbtIn)
	{
		super.m_20258_(nbtIn);
		this.setHealth(nbtIn.m_128457_("health"));
		this.setSize(nbtIn.m_128457_("size"));
		this.setState(States.valueOf(States.class, nbtIn.m_128461_("state")));
	}
	
}
