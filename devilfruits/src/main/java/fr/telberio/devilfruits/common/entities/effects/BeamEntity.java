/*
 * A short-lived beam entity: the full constructor aims it from its owner's look angles and stores
 * distance, duration, colour, scale and caster id in synced entity data. In the update, when
 * f_19797_ is 1, it computes the far end, raytraces blocks and living entities along the beam,
 * then runs the impact callback at the collide point, and it calls m_146870_ once f_19797_ passes
 * the duration. Where m_5776_ is true the owner is looked up from the synced caster id, because
 * only the full constructor sets the owner field; yaw and pitch in radians also travel in the
 * spawn data.
 */
package fr.telberio.devilfruits.common.entities.effects;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

import org.apache.logging.log4j.util.TriConsumer;
import org.joml.Vector3d;

public class BeamEntity extends Entity implements IEntityAdditionalSpawnData
{
	public static final String REGULAR_BEAM = "regular_beam";
	public static final String SMALL_BEAM = "small_beam";
	/**
	 * Default impact callback that forwards to doNothing, which ignores its arguments, so onImpact
	 * holds a callable value until the full constructor replaces it.
	 */
	public static final TriConsumer<BeamEntity, Level, Vec3> NOTHING = (beam, level, impactPos) -> doNothing(beam, level, impactPos);

	/**
	 * Set by the full constructor; where m_5776_ is true it is replaced from the caster id when
	 * f_19797_ is 1, and raytraceEntities skips this entity.
	 */
	public LivingEntity beamOwner;
	public double endPosX;
	public double endPosY;
	public double endPosZ;
	/**
	 * Where the beam stops: the block hit point from raytraceEntities, or the computed end
	 * position when no block is hit; onImpact receives this point.
	 */
	public double collidePosX;
	public double collidePosY;
	public double collidePosZ;
	/**
	 * Copied at the start of each update before the new values are computed, so they hold the
	 * previous update's collide point and angles.
	 */
	public double prevCollidePosX;
	public double prevCollidePosY;
	public double prevCollidePosZ;
	/**
	 * Radians, refreshed from the synced YAW and PITCH on every update; calculateEndPos uses these
	 * instead of the synced values where m_5776_ is true.
	 */
	public float renderYaw;
	public float renderPitch;
	public float prevYaw;
	public float prevPitch;
	/**
	 * Face of the block hit by the last raytrace, reset to null when the beam reaches its end
	 * without hitting a block.
	 */
	public Direction blockSide = null;
	private TriConsumer<BeamEntity, Level, Vec3> onImpact = BeamEntity.NOTHING;
	/**
	 * Synced values whose defaults are set in m_8097_: 0 for the angles, distance, duration and
	 * colour, -1 for the caster and 1 for the scale.
	 */
	private static final EntityDataAccessor<Float> DISTANCE = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> YAW = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Integer> DURATION = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> BEAM_SCALE = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Integer> BEAM_COLOR = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Created only by the two-argument constructor when m_5776_ is true, as a one-element array
	 * holding a (0, 0, 0) vector.
	 */
	@OnlyIn(Dist.CLIENT)
	private Vector3d[] attractorPos;


	public BeamEntity(EntityType<? extends BeamEntity> entityTypeIn, Level levelIn)
	{
		super(entityTypeIn, levelIn);
		this.f_19811_ = true;
		this.f_19850_ = true;
		if (levelIn.m_5776_())
			this.attractorPos = new Vector3d[]{new Vector3d(0, 0, 0)};
	}

	/**
	 * Sets distance, duration, colour and scale before calculateEndPos, which reads the distance,
	 * and stores the caster id so the other side can find the owner. beamOwnerIn and colorIn are
	 * dereferenced here and must be non-null; the colour is stored as the packed int from
	 * Color.getRGB.
	 */
	public BeamEntity(EntityType<? extends BeamEntity> type, Level world, LivingEntity beamOwnerIn, int duration, float distance, float scaleIn, Color colorIn, TriConsumer<BeamEntity, Level, Vec3> onImpactIn)
	{
		this(type, world);
		this.beamOwner = beamOwnerIn;
		setDuration(duration);
		setDistance(distance);
		setBeamColor(colorIn.getRGB());
		setBeamScale(scaleIn);
		this.onImpact = onImpactIn;

		// Runs before updateWithOwner sets the angles, so this end point uses the angles held at
		// this moment; the update at f_19797_ 1 computes it again after the angles are refreshed.
		calculateEndPos();
		setCasterID(beamOwnerIn.m_19879_());
		updateWithOwner();
		this.renderYaw = getYaw();
		this.renderPitch = getPitch();
	}

	public PushReaction m_7752_()
	{
		return PushReaction.IGNORE;
	}

	@Override
	public void m_8119_()
	{
		super.m_8119_();
		this.prevCollidePosX = this.collidePosX;
		this.prevCollidePosY = this.collidePosY;
		this.prevCollidePosZ = this.collidePosZ;
		this.prevYaw = this.renderYaw;
		this.prevPitch = this.renderPitch;
		this.f_19790_ = this.m_20182_().m_7096_();
		this.f_19791_ = this.m_20182_().m_7098_();
		this.f_19792_ = this.m_20182_().m_7094_();
		// Looks up the owner by caster id once; if the lookup yields null, beamOwner stays null
		// and raytraceEntities then excludes no entity.
		if (this.f_19797_ == 1)
			if (m_9236_().m_5776_())
				this.beamOwner = (LivingEntity) m_9236_().m_6815_(this.getCasterID());

		// Angles are refreshed before the end point is computed below, so calculateEndPos sees
		// this update's values in either of its branches.
		this.renderYaw = this.getYaw();
		this.renderPitch = this.getPitch();

		if (this.f_19797_ == 1)
		{
			calculateEndPos();
			this.raytraceEntities(m_9236_(), this.m_20182_(), new Vec3(endPosX, endPosY, endPosZ), false, true, true);
		}
		// Runs after the raytrace so the callback receives this update's collide point, and fires
		// only on the update where f_19797_ is 1.
		if (this.f_19797_ == 1) onImpact.accept(this, m_9236_(), new Vec3(collidePosX, collidePosY, collidePosZ));
		// The test is strictly greater, so a duration of 20 keeps the beam through f_19797_ 20 and
		// removes it at 21.
		if (this.f_19797_ > this.getDuration())
		{
			this.m_146870_();
		}
	}

	@Override
	protected void m_8097_()
	{
		this.f_19804_.m_135372_(YAW, 0.0F);
		this.f_19804_.m_135372_(PITCH, 0.0F);
		this.f_19804_.m_135372_(DISTANCE, 0.0F);
		this.f_19804_.m_135372_(DURATION, 0);
		this.f_19804_.m_135372_(CASTER, -1);
		this.f_19804_.m_135372_(BEAM_SCALE, 1.0F);
		this.f_19804_.m_135372_(BEAM_COLOR, 0);
	}

	public float getYaw()
	{
		return this.f_19804_.m_135370_(YAW);
	}

	public void setYaw(float yaw)
	{
		this.f_19804_.m_135381_(YAW, yaw);
	}

	public float getPitch()
	{
		return this.f_19804_.m_135370_(PITCH);
	}

	public void setPitch(float pitch)
	{
		this.f_19804_.m_135381_(PITCH, pitch);
	}

	public int getDuration()
	{
		return this.f_19804_.m_135370_(DURATION);
	}

	public void setDuration(int duration)
	{
		this.f_19804_.m_135381_(DURATION, duration);
	}

	public int getBeamColor()
	{
		return this.f_19804_.m_135370_(BEAM_COLOR);
	}

	public void setBeamColor(int intColorIn)
	{
		this.f_19804_.m_135381_(BEAM_COLOR, intColorIn);
	}

	public int getCasterID()
	{
		return this.f_19804_.m_135370_(CASTER);
	}

	public void setCasterID(int id)
	{
		this.f_19804_.m_135381_(CASTER, id);
	}

	public float getDistance()
	{
		return this.f_19804_.m_135370_(DISTANCE);
	}

	public void setDistance(float distance)
	{
		this.f_19804_.m_135381_(DISTANCE, distance);
	}

	public float getBeamScale()
	{
		return this.f_19804_.m_135370_(BEAM_SCALE);
	}

	public void setBeamScale(float scaleIn)
	{
		this.f_19804_.m_135381_(BEAM_SCALE, scaleIn);
	}

	@Override
	protected void m_7378_(CompoundTag compoundIn)
	{
	}

	@Override
	protected void m_7380_(CompoundTag compoundIn)
	{
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf bufferIn)
	{
		// readSpawnData must read the values in this same order: yaw, then pitch.
		bufferIn.writeFloat(this.renderYaw);
		bufferIn.writeFloat(this.renderPitch);
	}

	@Override
	public void readSpawnData(FriendlyByteBuf additionalDataIn)
	{
		this.renderYaw = additionalDataIn.readFloat();
		this.renderPitch = additionalDataIn.readFloat();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_()
	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Offsets the current position by the distance along cos(yaw)·cos(pitch) for x,
	 * sin(yaw)·cos(pitch) for z and sin(pitch) for y. Example: yaw about 1.5708 (owner m_146908_
	 * of 0), pitch 0 and distance 10 give an end point about (0, 0, 10) from the position.
	 */
	private void calculateEndPos()
	{
		double radius = this.getDistance();
		if (this.m_9236_().m_5776_())
		{
			this.endPosX = this.m_20182_().m_7096_() + radius * Math.cos(this.renderYaw) * Math.cos(this.renderPitch);
			this.endPosZ = this.m_20182_().m_7094_() + radius * Math.sin(this.renderYaw) * Math.cos(this.renderPitch);
			this.endPosY = this.m_20182_().m_7098_() + radius * Math.sin(this.renderPitch);
		}
		else
		{
			this.endPosX = this.m_20182_().m_7096_() + radius * Math.cos(this.getYaw()) * Math.cos(this.getPitch());
			this.endPosZ = this.m_20182_().m_7094_() + radius * Math.sin(this.getYaw()) * Math.cos(this.getPitch());
			this.endPosY = this.m_20182_().m_7098_() + radius * Math.sin(this.getPitch());
		}
	}

	/**
	 * Collects the living entities crossed by a raytrace and the block hit; blockHit stays null
	 * unless setBlockHit receives a result of type BLOCK.
	 */
	public static class HitResult
	{
		private final List<LivingEntity> entities = new ArrayList<>();
		private BlockHitResult blockHit;

		public BlockHitResult getBlockHitResult()
		{
			return blockHit;
		}

		public void setBlockHit(BlockHitResult blockHitResultIn)
		{
			if (blockHitResultIn.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK)
			{
				this.blockHit = blockHitResultIn;
			}
		}

		public void addEntityHit(LivingEntity entityIn)
		{
			this.entities.add(entityIn);
		}
	}

	/**
	 * Clips the segment from fromIn to toIn against visual block shapes, ignoring fluids, to set
	 * the collide point and blockSide, then tests the living entities near the beam and adds those
	 * that the segment meets, leaving out the beam owner.
	 */
	public HitResult raytraceEntities(Level levelIn, Vec3 fromIn, Vec3 toIn, boolean stopOnLiquidIn, boolean ignoreBlockWithoutBoundingBoxIn, boolean returnLastUncollidableBlock)
	{
		HitResult result = new HitResult();
		result.setBlockHit(levelIn.m_45547_(new ClipContext(fromIn, toIn, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this)));

		if (result.getBlockHitResult() != null)
		{
			Vec3 hitVec = result.getBlockHitResult().m_82450_();
			this.collidePosX = hitVec.f_82479_;
			this.collidePosY = hitVec.f_82480_;
			this.collidePosZ = hitVec.f_82481_;
			this.blockSide = result.getBlockHitResult().m_82434_();
		}
		else
		{
			this.collidePosX = this.endPosX;
			this.collidePosY = this.endPosY;
			this.collidePosZ = this.endPosZ;
			this.blockSide = null;
		}

		// The search box spans the position and the collide point using min and max on each axis,
		// so it is well formed whatever the beam's direction; m_82377_(1, 1, 1) is applied to it
		// before the search.
		List<LivingEntity> entities = levelIn.m_45976_(LivingEntity.class, new AABB(Math.min(this.m_20182_().m_7096_(), this.collidePosX), Math.min(this.m_20182_().m_7098_(), this.collidePosY), Math.min(this.m_20182_().m_7094_(), this.collidePosZ), Math.max(this.m_20182_().m_7096_(), this.collidePosX), Math.max(this.m_20182_().m_7098_(), this.collidePosY),
				Math.max(this.m_20182_().m_7094_(), this.collidePosZ)).m_82377_(1, 1, 1));
		for (LivingEntity entity : entities)
		{
			if (entity == this.beamOwner)
				continue;
			AABB aabb = entity.m_20191_();
			Optional<Vec3> hit = aabb.m_82371_(fromIn, toIn);

			// Either check adds the entity, and the else-if keeps any entity from being added
			// twice.
			if (aabb.m_82390_(fromIn))
			{
				result.addEntityHit(entity);
			}
			else if (hit.isPresent())
			{
				result.addEntityHit(entity);
			}
		}
		return result;
	}

	@Override
	public boolean m_5829_()
	{
		return false;
	}

	@Override
	public boolean m_6783_(double distanceIn)
	{
		return distanceIn < 10240;
	}

	private void updateWithOwner()
	{
		// Converts the owner's m_146908_ and m_146909_ from degrees to radians, adding 90 to yaw
		// and negating pitch; for example, m_146908_ of 0 gives a yaw of about 1.5708.
		this.setYaw((float) ((this.beamOwner.m_146908_() + 90f) * Math.PI / 180));
		this.setPitch((float) (-this.beamOwner.m_146909_() * Math.PI / 180));

		Vec3 vecOffset = this.beamOwner.m_20154_().m_82541_();
		// Places the beam at the owner's position offset by the m_20154_ vector after m_82541_,
		// with y also raised by the owner's m_20192_ value minus 0.1.
		this.m_6034_(this.beamOwner.m_20185_() + vecOffset.m_7096_(), this.beamOwner.m_20186_() + this.beamOwner.m_20192_() - 0.1F + vecOffset.m_7098_(), this.beamOwner.m_20189_() + vecOffset.m_7094_());
	}

	private static void doNothing(BeamEntity lightBeam, Level serverLevel, Vec3 impactPos)
	{
	}
}
