/*
 * A beam entity that, once f_19797_ reaches 1, clears weak blocks along a direction given by two
 * angles, then on later passes damages entities inside the beam's box. On every pass the beam
 * direction and two perpendicular side vectors are rebuilt from xRayRot and yRayRot. The block
 * pass can shorten rayLength, and the stored shorter length then sizes the hit box on later
 * passes. Hits are found in two stages: a world-aligned box around the beam's eight corners picks
 * candidates, then isColliding tests each one against the beam's own axes. Beam state is carried
 * by NBT (m_7378_/m_7380_) and by spawn data (readSpawnData/writeSpawnData), and each pair must
 * keep the same keys or field order.
 */
package fr.telberio.devilfruits.common.entities.effects;

import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.capabilities.level_manipulator.LevelManipulatorInterface;
import fr.telberio.speedscore.common.capabilities.level_manipulator.LevelManipulatorProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

public class ElThorEffectEntity extends Entity implements IEntityAdditionalSpawnData
{
	/**
	 * originalRayLength keeps the requested length for the block cap, while rayLength may be cut
	 * short where the beam hits a resistant block.
	 */
	protected UUID ownerUUID;
	protected float originalRayLength, rayLength, thickness, xRayRot, yRayRot;
	protected int durationInTicks;
	protected DevilFruitAbilitiesHelper.Voltages voltage;
	
	/**
	 * Leaves the beam fields at their Java defaults until the other constructor, m_7378_ or
	 * readSpawnData fills them.
	 */
	public ElThorEffectEntity(EntityType<?> entityTypeIn, Level levelIn)
	{
		super(entityTypeIn, levelIn);
		
		this.f_19811_ = true;
	}
	
	public ElThorEffectEntity(EntityType<?> entityTypeIn, Level levelIn, @Nullable Entity shooterIn, float rayLengthIn, float thicknessIn, float xRayRotIn, float yRayRotIn, int durationInTicksIn, DevilFruitAbilitiesHelper.Voltages voltageIn) 
	{
		this(entityTypeIn, levelIn);
		
		// Only the UUID is kept; getOwner looks the owner up again from it on each call.
		this.ownerUUID = shooterIn != null ? shooterIn.m_20148_() : null;
		this.originalRayLength = rayLengthIn;
		this.rayLength = rayLengthIn;
		this.thickness = thicknessIn; 
		this.xRayRot = xRayRotIn;
		this.yRayRot = yRayRotIn;
		this.durationInTicks = durationInTicksIn;
		this.voltage = voltageIn;
	}
	
	@Override
	public void m_8119_()
	{
		super.m_8119_();
		
		if (this.m_9236_().f_46443_)
		{
			// Fires when f_19797_ is 1, 21, 41 and so on, so the sound repeats every 20 passes
			// with a pitch between 0.8 and 1.0.
			if ((this.f_19797_ - 1) % 20 == 0)
			{
				this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEventsRegistry.EL_THOR.get(), SoundSource.PLAYERS, 0.2F, this.f_19796_.m_188501_() * 0.2F + 0.8F, false);
			}
		}
		else
		{
			// Removal does not return, so the rest of this pass, including damage, still runs once
			// more.
			if (this.f_19797_ > this.durationInTicks) this.m_146870_();
			
			// Here we write all the physics shit :)
			double theta = this.xRayRot * (Math.PI / 180);
			double phi = this.yRayRot * (Math.PI / 180);
			// Spherical coordinates with xRayRot measured from +Y: xRayRot 0 gives (0, 1, 0),
			// straight up, and xRayRot 90 with yRayRot 0 gives about (0, 0, 1).
			Vec3 rayDirection = new Vec3(Math.sin(theta) * Math.sin(phi), Math.cos(theta), Math.sin(theta) * Math.cos(phi));
			// With sin(π/2) = 1 and cos(π/2) ≈ 0, this is (cos φ, 0, −sin φ): horizontal, unit
			// length and perpendicular to the ray's horizontal part.
			Vec3 leftDirection = new Vec3(Math.sin(Math.PI / 2) * Math.sin(phi + Math.PI / 2), Math.cos(Math.PI / 2), Math.sin(Math.PI / 2) * Math.cos(phi + Math.PI / 2));
			// For a ray (0, 0, 1) and left (1, 0, 0) the cross product is (0, −1, 0); normalising
			// absorbs float drift.
			Vec3 downDirection = leftDirection.m_82537_(rayDirection).m_82541_();
						
			// Block destruction runs on this single pass only; the rayLength it stores bounds the
			// hit box from then on.
			if (this.f_19797_ == 1)
			{
				if (AbilityHelper.canAbilitiesAffectEnvironment(this.m_9236_()))
				{
					// Here we define the list of blocks we will destroy
					Set<BlockPos> blocksToDestroy = new LinkedHashSet<BlockPos>(); 
					// Declared outside the loop so its final value can become the new rayLength.
					float currentRayLength;
					double blockExplosionResistanceThreshold = 10.0D;
					
					// A beam pointing straight up that is at least 100 long takes the cylinder
					// path instead of ray marching, so blocksToDestroy stays empty and rayLength
					// is not shortened.
					if (this.xRayRot == 0.0F && this.rayLength >= 100.0F)
					{
						float halfThickness = this.thickness / 2;
						// The radius is the half-diagonal of the square cross-section: thickness
						// 10 gives half 5 and sqrt(50) ≈ 7.07, truncated to 7.
						int radius = (int) Math.sqrt(2 * halfThickness * halfThickness);
						// The cylinder is centred two thirds of the way up: a length of 150 puts
						// it 100 above the entity.
						Vec3 highCenterPos = this.m_20182_().m_82520_(0.0D, this.rayLength * (2.0F / 3.0F), 0.0D);
						LevelHelper.makeLevelCylindricalExplosion(this.m_9236_(), highCenterPos, radius, (int) this.rayLength, 1000000, false, this.getOwner()); 
					}
					else
					{
						// Here, We create as a base the list of rays' starting points
						List<Vec3> rayStartingPos = new ArrayList<Vec3>(); 
						rayDirection.m_82549_(this.m_20182_());
						float step = 0.5F; // step of each rays
						// The offsets run in 0.5 steps strictly below thickness/2. Thickness 3
						// gives gaps 0.5 and 1.0, and each gap adds 2 side points plus 4 per gap2,
						// which is 20 starting points.
						for (float gap = step; gap < this.thickness / 2; gap += step) 
						{
							rayStartingPos.add(this.m_20182_().m_82549_(leftDirection.m_82490_(gap)));
							rayStartingPos.add(this.m_20182_().m_82549_(leftDirection.m_82548_().m_82490_(gap)));
							for (float gap2 = step; gap2 < this.thickness / 2; gap2 += step) 
							{
								rayStartingPos.add(this.m_20182_().m_82549_(leftDirection.m_82490_(gap).m_82549_(downDirection.m_82490_(gap2))));
								rayStartingPos.add(this.m_20182_().m_82549_(leftDirection.m_82548_().m_82490_(gap).m_82549_(downDirection.m_82490_(gap2))));
								rayStartingPos.add(this.m_20182_().m_82549_(leftDirection.m_82490_(gap).m_82549_(downDirection.m_82548_().m_82490_(gap2))));
								rayStartingPos.add(this.m_20182_().m_82549_(leftDirection.m_82548_().m_82490_(gap).m_82549_(downDirection.m_82548_().m_82490_(gap2))));
							}
						}
						
						// Let's calculate the maximum number of blocks we will break so we don't destroy the whole surroundings as the ability is powerful
						int maxDestroyBlockCount = (int) (this.thickness * this.thickness * (this.originalRayLength / 5));
											
						// the loop iterates while currentRayLength <= rayLength and the block limit isn't reached, and stops at the first block at or above the explosionResistanceThreshold
						for (currentRayLength = 0.0F; currentRayLength <= this.rayLength && blocksToDestroy.size() < maxDestroyBlockCount; currentRayLength += step)
						{
							// declaration of our loop stopper
							boolean breakLoop = false;
							
							// All starting points are sampled at the same distance before the
							// march advances, so the stop below halts the whole cross-section
							// together.
							for (Vec3 startingPos : rayStartingPos)
							{
								BlockPos pos = BlockPos.m_274446_(startingPos.m_82549_(rayDirection.m_82490_(currentRayLength)));
								BlockState blockState = this.m_9236_().m_8055_(pos);
								float blockExplosionResistance = blockState.m_60734_().m_7325_();
								
								// Blocks for which m_60795_ is true are passed over and never stop
								// the march.
								if (blockState.m_60795_()) continue;
								
								// The set removes duplicates when neighbouring points fall in the
								// same block, and its insertion order follows the march.
								if (blockExplosionResistance < blockExplosionResistanceThreshold || blockState.m_60819_().m_192917_(Fluids.f_76193_) || blockState.m_60819_().m_192917_(Fluids.f_76192_))
								{
									blocksToDestroy.add(pos); 
								}
								else
								{
									// One resistant block ends the march for every ray, not only
									// for the ray that hit it.
									breakLoop = true;
									break;
								}
							}
							
							if (breakLoop) break;
						}
						// The shortened length persists in the field and is saved by m_7380_.
						this.rayLength = currentRayLength;
					}
					
					// destroy blocks through the level manipulator capability
					if (!blocksToDestroy.isEmpty())
					{
						// Nothing is destroyed when the level lacks the capability, because
						// ifPresent skips the call.
						this.m_9236_().getCapability(LevelManipulatorProvider.LEVEL_MANIPULATOR).ifPresent((LevelManipulatorInterface levelManipulator) -> levelManipulator.destroyBlocks(blocksToDestroy.stream().toList(), false, this.getOwner()));
					}
				}
			}

			// Here, we calculate all vertices and axis of our "OBB"
			double halfThickness = this.thickness / 2;
			// Each corner sits halfThickness × (±left ± down) from the entity, so the
			// cross-section is a square of side thickness. The end corners are that corner moved
			// rayLength along the ray.
			Vec3 topLeftPos = this.m_20182_().m_82549_(leftDirection.m_82549_(downDirection.m_82548_()).m_82490_(halfThickness));
			Vec3 endTopLeftPos = topLeftPos.m_82549_(rayDirection.m_82490_(this.rayLength));
			Vec3 topRightPos = this.m_20182_().m_82549_(leftDirection.m_82548_().m_82549_(downDirection.m_82548_()).m_82490_(halfThickness));
			Vec3 endTopRightPos = topRightPos.m_82549_(rayDirection.m_82490_(this.rayLength));
			Vec3 bottomLeftPos = this.m_20182_().m_82549_(leftDirection.m_82549_(downDirection).m_82490_(halfThickness));
			Vec3 endBottomLeftPos = bottomLeftPos.m_82549_(rayDirection.m_82490_(this.rayLength));
			Vec3 bottomRightPos = this.m_20182_().m_82549_(leftDirection.m_82548_().m_82549_(downDirection).m_82490_(halfThickness));
			Vec3 endBottomRightPos = bottomRightPos.m_82549_(rayDirection.m_82490_(this.rayLength));
			List<Vec3> elThorVertices = Arrays.asList(topLeftPos, endTopLeftPos, endTopRightPos, topRightPos, bottomRightPos, endBottomRightPos, endBottomLeftPos, bottomLeftPos);
			
			//create AABB
			double xMax = elThorVertices.stream().map((vertex) -> vertex.m_7096_()).mapToDouble(Double::doubleValue).max().getAsDouble();
			double xMin = elThorVertices.stream().map((vertex) -> vertex.m_7096_()).mapToDouble(Double::doubleValue).min().getAsDouble();
			double yMax = elThorVertices.stream().map((vertex) -> vertex.m_7098_()).mapToDouble(Double::doubleValue).max().getAsDouble();
			double yMin = elThorVertices.stream().map((vertex) -> vertex.m_7098_()).mapToDouble(Double::doubleValue).min().getAsDouble();
			double zMax = elThorVertices.stream().map((vertex) -> vertex.m_7094_()).mapToDouble(Double::doubleValue).max().getAsDouble();
			double zMin = elThorVertices.stream().map((vertex) -> vertex.m_7094_()).mapToDouble(Double::doubleValue).min().getAsDouble();
			AABB potentialTargetsBox = new AABB(xMin, yMin, zMin, xMax, yMax, zMax);
			
			//get potential targets
			List<Entity> potentialTargets = this.m_9236_().m_45933_(this, potentialTargetsBox);
			if (!potentialTargets.isEmpty())
			{
				// Only the beam's three face normals are listed, each in both signs.
				List<Vec3> elThorAxis = Arrays.asList(downDirection, leftDirection, downDirection.m_82548_(), leftDirection.m_82548_(), rayDirection, rayDirection.m_82548_());

				//Then we scan the list of potential targets by making them pass through the Separating Axis Theorem
				for (Entity target : potentialTargets)
				{
					// getOwner does a UUID lookup for each candidate; the owner is never damaged.
					if (target != this.getOwner())
					{
						float damage = DevilFruitAbilitiesHelper.getLightningDamage(this.voltage, target);
						// The damage is computed first, so the collision test is skipped for
						// targets that would take no damage.
						if (damage > 0 && isColliding(elThorVertices, elThorAxis, target)) target.m_6469_(this.m_269291_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, this.getOwner()), damage);
					}
				}
			}
		}
	}
	
	//this method is based on Separating Axis Theorem
	public static boolean isColliding(List<Vec3> elThorVerticesIn, List<Vec3> elThorAxisIn, Entity targetIn)
	{
		// The target's box is expanded into all eight combinations of its min and max coordinates
		// so that both shapes can be projected the same way.
		AABB targetBox = targetIn.m_20191_();
		List<Vec3> verticesTarget = Arrays.asList(new Vec3(targetBox.f_82288_, targetBox.f_82289_, targetBox.f_82290_),
												  new Vec3(targetBox.f_82288_, targetBox.f_82289_, targetBox.f_82293_),
												  new Vec3(targetBox.f_82288_, targetBox.f_82292_, targetBox.f_82290_),
												  new Vec3(targetBox.f_82288_, targetBox.f_82292_, targetBox.f_82293_),
												  new Vec3(targetBox.f_82291_, targetBox.f_82289_, targetBox.f_82290_),
												  new Vec3(targetBox.f_82291_, targetBox.f_82289_, targetBox.f_82293_),
												  new Vec3(targetBox.f_82291_, targetBox.f_82292_, targetBox.f_82290_),
												  new Vec3(targetBox.f_82291_, targetBox.f_82292_, targetBox.f_82293_));
				
		//SAT theorem start
		for (Vec3 axis : elThorAxisIn)
		{
			// A null start lets the first projected vertex set both the min and the max; with
			// eight vertices in each list these are never null at the comparison.
			Double minElThorProjValue = null;
			Double maxElThorProjValue = null;	
			for (Vec3 vertex : elThorVerticesIn) //project the elThor shape on this axis
			{
				double projection = vertex.m_82526_(axis); 
				minElThorProjValue = minElThorProjValue == null || projection < minElThorProjValue ? projection : minElThorProjValue;
				maxElThorProjValue = maxElThorProjValue == null || projection > maxElThorProjValue ? projection : maxElThorProjValue;
			}
						
			Double minTargetProjValue = null;
			Double maxTargetProjValue = null;
			for (Vec3 vertex : verticesTarget) //project the target shape on this axis
			{
				double projection = vertex.m_82526_(axis); 
				minTargetProjValue = minTargetProjValue == null || projection < minTargetProjValue ? projection : minTargetProjValue;
				maxTargetProjValue = maxTargetProjValue == null || projection > maxTargetProjValue ? projection : maxTargetProjValue;
			}
			
			//compare respective min/max along this the axis of the two shapes to see if they do overlap
			if (!((minTargetProjValue >= minElThorProjValue && minTargetProjValue <= maxElThorProjValue) || 
				  (maxTargetProjValue <= maxTargetProjValue && maxTargetProjValue >= minElThorProjValue))) return false;
		}
		
		//SAT theorem end
		
		return true;
	}
	
	@Override
	public boolean m_6783_(double distance) 
	{
	    return distance < 10240D;				
	}
	
	@Nullable
	public Entity getOwner() 
	{
		// The owner is resolved from the stored UUID rather than held as a reference, and is null
		// when ownerUUID is null.
		return this.ownerUUID != null ? LevelHelper.getEntityFromUUID(this.m_9236_(), this.ownerUUID) : null; 
	}
	
	@Override
	protected void m_8097_() {}
	
	@Override
	public Packet<ClientGamePacketListener> m_5654_()
	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}
	
	/**
	 * Keys must match m_7380_ (addAdditionalSaveData).
	 */
	@Override
	protected void m_7378_(CompoundTag compoundIn)
	{
		// ownerUUID is optional because m_7380_ writes it only when an owner exists.
		this.ownerUUID = compoundIn.m_128403_("ownerUUID") ? compoundIn.m_128342_("ownerUUID") : null;
		this.originalRayLength = compoundIn.m_128457_("originalRayLength");
		this.rayLength = compoundIn.m_128457_("rayLength");
		this.thickness = compoundIn.m_128457_("thickness");
		this.xRayRot = compoundIn.m_128457_("xRayRot");
		this.yRayRot = compoundIn.m_128457_("yRayRot");
		this.durationInTicks = compoundIn.m_128451_("durationInTicks");
		// voltage is stored through NbtHelper in its own sub-tag, matching writeEnum in m_7380_.
		this.voltage = NbtHelper.readEnum(compoundIn.m_128469_("voltage"), DevilFruitAbilitiesHelper.Voltages.class);
	}
	
	@Override
	protected void m_7380_(CompoundTag compoundIn)
	{
		if (this.ownerUUID != null) compoundIn.m_128362_("ownerUUID", this.ownerUUID);	
		compoundIn.m_128350_("originalRayLength", this.originalRayLength);
		compoundIn.m_128350_("rayLength", this.rayLength);
		compoundIn.m_128350_("thickness", this.thickness);
		compoundIn.m_128350_("xRayRot", this.xRayRot);
		compoundIn.m_128350_("yRayRot", this.yRayRot);
		compoundIn.m_128405_("durationInTicks", this.durationInTicks);
		compoundIn.m_128365_("voltage", NbtHelper.writeEnum(this.voltage));
	}
	
	@Override
	public void readSpawnData(FriendlyByteBuf additionalDataIn)
	{
		UUID ownerIn = additionalDataIn.m_130259_();
		// An absent owner is always sent as new UUID(0L, 0L), so the read side has a fixed layout
		// and maps that value back to null.
		this.ownerUUID = new UUID(0L, 0L).equals(ownerIn) ? null : ownerIn;
		this.originalRayLength = additionalDataIn.readFloat();
		this.rayLength = additionalDataIn.readFloat();
		this.thickness = additionalDataIn.readFloat();
		this.xRayRot = additionalDataIn.readFloat();
		this.yRayRot = additionalDataIn.readFloat();
		this.durationInTicks = additionalDataIn.readInt();
		// voltage travels as its ordinal, so both sides need the same constant order, and an
		// ordinal out of range throws ArrayIndexOutOfBoundsException.
		this.voltage = DevilFruitAbilitiesHelper.Voltages.class.getEnumConstants()[additionalDataIn.readInt()];
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf additionalDataIn)
	{
		// The fields are written in the exact order readSpawnData reads them; reordering either
		// side corrupts every later field.
		additionalDataIn.m_130077_(this.ownerUUID != null ? this.ownerUUID : new UUID(0L, 0L));
		additionalDataIn.writeFloat(this.originalRayLength);
		additionalDataIn.writeFloat(this.rayLength);
		additionalDataIn.writeFloat(this.thickness);
		additionalDataIn.writeFloat(this.xRayRot);
		additionalDataIn.writeFloat(this.yRayRot);
		additionalDataIn.writeInt(this.durationInTicks);
		additionalDataIn.writeInt(this.voltage.ordinal());
	}
		
	/**
	 * Returns the requested length, which the block pass never shortens, unlike getRayLength.
	 */
	public float getOriginalRayLength() 
	{
		return this.originalRayLength;
	}
	
	public float getRayLength()
	{
		return this.rayLength;
	}
		
	public float getThickness() 
	{
		return this.thickness;
	}
	
	public float getRotationX()
	{
		return this.xRayRot;
	}
	
	public float getRotationY()
	{
		return this.yRayRot;
	}
}
