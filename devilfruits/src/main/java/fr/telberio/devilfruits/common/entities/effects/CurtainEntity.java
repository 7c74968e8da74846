/*
 * A health-bearing entity tied to an owner by UUID. Where m_5776_ is true it follows its owner on
 * every update and sends its position to the server with SyncPosFromClientToServer, while on the
 * other side damage lowers the synced health. On every update, living entities inside its box get
 * m_147240_ applied relative to its position, and m_146870_ runs once health reaches 0. Health and
 * the owner UUID live in synced data, maxHealth is a plain field carried by spawn data and NBT,
 * and every health write goes through setHealth.
 */
package fr.telberio.devilfruits.common.entities.effects;

import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.client_packets.SyncPosFromClientToServer;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.helpers.LevelHelper;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

public class CurtainEntity extends Entity implements IEntityAdditionalSpawnData
{
	/**
	 * The owner UUID stays empty until setOwner or NBT loading fills it, and health starts at 1
	 * until it is set.
	 */
	private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID = SynchedEntityData.m_135353_(CurtainEntity.class, EntityDataSerializers.f_135041_);
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(CurtainEntity.class, EntityDataSerializers.f_135029_);

	/**
	 * Not part of the synced data, so it reaches the other side only through writeSpawnData and is
	 * kept in NBT; setHealth reads it, so it must be assigned before health.
	 */
	private float maxHealth;

	public CurtainEntity(EntityType<?> entityTypeIn, Level levelIn)
	{
		super(entityTypeIn, levelIn);
	}

	/**
	 * maxHealth is assigned before setHealth because setHealth passes getMaxHealth() to
	 * Mth.m_14036_ along with the new value.
	 */
	public CurtainEntity(Level levelIn, @Nullable Entity ownerIn, float healthIn, float maxHealthIn)
	{
		this(EntitiesRegistry.CURTAIN.get(), levelIn);
		this.maxHealth = maxHealthIn;
		this.setHealth(healthIn);
		this.setOwner(ownerIn);
		// A null owner leaves the position unset and the owner UUID empty.
		if (ownerIn != null)
			this.m_146884_(ownerIn.m_20182_());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// hasOwner and getOwner each resolve the UUID through LevelHelper, so the owner is looked
		// up twice per update here.
		if(m_9236_().m_5776_() && hasOwner())
		{
			Entity owner = getOwner();
			m_146884_(owner.m_20182_());
			DevilFruitsNetwork.sendToServer(new SyncPosFromClientToServer(this.m_20148_(),owner.m_20182_()));
		}

		// m_146870_ does not end this call: the push step below still runs on the same update.
		if(getHealth() == 0)
		{
			this.m_146870_();
			if(m_9236_().m_5776_())
			{

			}
		}
		// Pushes living entities out of the curtain
		List<Entity> entityInside = m_9236_().m_45933_(getOwner(), this.m_20191_());
		// Only LivingEntity instances get m_147240_, with 0.1 and the x and z differences from the
		// entity to this curtain; getOwner(), which may be null, was passed above as the entity
		// argument of m_45933_.
		for (Entity entity : entityInside) {
			if(entity instanceof LivingEntity)
			{
				((LivingEntity) entity).m_147240_(0.1F,m_20185_() - entity.m_20185_(),m_20189_() - entity.m_20189_());
			}
		}
	}

	@Override
	public void m_142036_()
	{
		super.m_142036_();
		// Pitch is m_188501_() * 0.2 + 0.8; a draw of 0.5, for example, gives 0.9.
		this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, SoundSource.NEUTRAL, 1.0F, (m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F), false);
	}

	@Override
	public boolean m_6469_(DamageSource sourceIn, float amountIn)
	{
		// Damage whose m_7639_ is the owner is refused with false before any health change.
		if(hasOwner() && sourceIn.m_7639_() == getOwner()) return false;
		// Where m_5776_ is false, health drops by amountIn, a sound plays and true is returned
		// without calling super; for example, 5 health taking 8 passes -3 to setHealth.
		if(!m_9236_().m_5776_())
		{
			setHealth(getHealth() - amountIn);
			m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11985_, SoundSource.NEUTRAL, 1.0F, (m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F));

			return true;
		}
		return super.m_6469_(sourceIn, amountIn);
	}

	@Override
	protected void m_8097_()
	{
		this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
		this.f_19804_.m_135372_(DATA_HEALTH_ID,1F);
	}

	public float getHealth()
	{
		return this.f_19804_.m_135370_(DATA_HEALTH_ID);
	}

	public void setHealth(float healthIn)
	{
		// Every health write goes through Mth.m_14036_ with 0.0F and getMaxHealth(), including
		// writes from the constructor and from NBT loading.
		this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(healthIn, 0.0F, getMaxHealth()));
	}

	public float getMaxHealth()
	{
		return this.maxHealth;
	}

	public void setOwner(@Nullable Entity ownerIn)
	{
		if(ownerIn == null)
			this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.empty());
		else
			this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(ownerIn.m_20148_()));
	}

	@Nullable
	public Entity getOwner()
	{
		// Returns null when no UUID is stored, otherwise whatever LevelHelper.getEntityFromUUID
		// returns; the owner is resolved on every call and is not cached.
		return this.f_19804_.m_135370_(DATA_OWNER_UUID).isPresent() ? LevelHelper.getEntityFromUUID(this.m_9236_(), this.f_19804_.m_135370_(DATA_OWNER_UUID).get()) : null;
	}

	public boolean hasOwner()
	{
		return getOwner() != null;
	}

	@Override
	public boolean m_6087_()
	{
		return true;
	}

	@Override
	protected void m_7378_(CompoundTag compoundIn)
	{
		// maxHealth is read before health so that setHealth uses the stored value; a missing
		// ownerUUID key leaves the owner empty.
		this.maxHealth = compoundIn.m_128457_("maxHealth");
		this.setHealth(compoundIn.m_128457_("health"));
		if (compoundIn.m_128441_("ownerUUID"))
		{
			this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(compoundIn.m_128342_("ownerUUID")));
		}
	}

	@Override
	protected void m_7380_(CompoundTag compoundIn)
	{
		compoundIn.m_128350_("maxHealth",this.maxHealth);
		compoundIn.m_128350_("health",getHealth());
		// The owner key is written only when a UUID is present, which matches the m_128441_ check
		// on load.
		if (this.f_19804_.m_135370_(DATA_OWNER_UUID).isPresent()) compoundIn.m_128362_("ownerUUID", this.f_19804_.m_135370_(DATA_OWNER_UUID).get());
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf bufferIn)
	{
		// Only maxHealth is sent, because health and the owner UUID already travel as synced data;
		// readSpawnData reads this one float.
		bufferIn.writeFloat(this.maxHealth);
	}

	@Override
	public void readSpawnData(FriendlyByteBuf additionalDataIn) {
		this.maxHealth = additionalDataIn.readFloat();
	}

}
