/*
 * A standing heart linked to an owner through heartData, which HeartItem.readEntity resolves on
 * the server whenever it is needed. Each m_8119_ call plays a heartbeat on every 50th count and
 * scales this body's health to the owner's health ratio. When the owner cannot be found, or
 * m_6084_ is false for it, a RottenHeartEntity with the same data, yaw and position replaces the
 * heart. Damage and healing are passed to the owner rather than applied here. A player's
 * interaction turns the heart back into a HEART_ITEM stack holding heartData.
 */
package fr.telberio.devilfruits.common.entities.misc;

import fr.telberio.devilfruits.common.items.HeartItem;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.GameEventsRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class HeartEntity extends LivingEntity implements IEntityAdditionalSpawnData {
	/**
	 * Identifies the owner for HeartItem.readEntity. The same compound moves to the rotten heart
	 * or the item stack, and it is saved and sent as spawn data.
	 */
	private CompoundTag heartData = new CompoundTag();

	public HeartEntity(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {
		super(entityTypeIn, levelIn);
	}

	public HeartEntity(Level levelIn, CompoundTag heartDataIn, float yRotIn, double xPosIn, double yPosIn, double zPosIn) {
		super(EntitiesRegistry.HEART_ENTITY.get(), levelIn);

		//WRAPPING THE ANGLE BETWEEN 0 AND 360, THEN NEGATING IT
		float yRot  = (float) -(yRotIn - 360.00 * Math.floor(yRotIn / 360.0));
		// With yRotIn at 450 the wrap gives 90, so yRot is -90; with -30 it gives 330, so yRot is
		// -330. The same value also goes to f_19859_.
		this.m_146922_(yRot);
		this.f_19859_ = yRot;
		this.m_6034_(xPosIn, yPosIn, zPosIn);

		this.heartData = heartDataIn;
		// Sets the base of f_22276_ to 5, the same value that createAttributes registers.
		this.m_21051_(Attributes.f_22276_).m_22100_(5.0D);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Every 50th value of f_19797_ plays HEART_BEAT at volume 0.05, with a pitch of 0.8 plus
		// 0.2 times m_188501_(). The sound call runs on both sides, while the HEART_BEAT game
		// event is sent only from the server.
		if (this.f_19797_ % 50 == 0) {
			this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEventsRegistry.HEART_BEAT.get(), SoundSource.PLAYERS, 0.05F, this.m_217043_().m_188501_() * 0.2F + 0.8F);
			if (!this.m_9236_().m_5776_()) {
				this.m_9236_().m_220400_(this, GameEventsRegistry.HEART_BEAT, this.m_20191_().m_82399_());
			}
		}


		if (!this.m_9236_().m_5776_()) {
			//IF THE OWNER OF THIS HEART IS NULL OR DEAD, REPLACE THE HEART WITH A ROTTEN HEART
			boolean shouldBecomeRottenHeart = false;
			// The owner is looked up again on every server call.
			LivingEntity heartOwner = HeartItem.readEntity(this.m_9236_(), this.heartData);
			if (heartOwner != null) {
				if (heartOwner.m_6084_()) {
					//UPDATE ITS HEALTH
					float healthRatio = heartOwner.m_21223_() / heartOwner.m_21233_();
					float newHeartHealthValue = this.m_21233_() * healthRatio;
					if (this.m_21223_() != newHeartHealthValue) {
						this.m_21153_(newHeartHealthValue);
					}
				} else {
					shouldBecomeRottenHeart = true;
				}
			} else {
				shouldBecomeRottenHeart = true;
			}

			if (shouldBecomeRottenHeart) {
				// The rotten heart takes over heartData, yaw and position before this heart is
				// removed with reason KILLED.
				RottenHeartEntity rottenHeartEntity = new RottenHeartEntity(this.m_9236_(), this.heartData, this.m_146908_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
				this.m_9236_().m_7967_(rottenHeartEntity);

				this.m_142687_(Entity.RemovalReason.KILLED);
			}
		}
	}

	@Override
	public boolean m_6469_(DamageSource sourceIn, float amountIn) {
		// Nothing is forwarded on the client, or when no owner is found.
		if (!this.m_9236_().m_5776_()) {
			//SEND THE DAMAGE TO THE HEART OWNER
			LivingEntity heartOwner = HeartItem.readEntity(this.m_9236_(), this.heartData);
			// Damage is truncated to int, so 3.7 sends 3. The heart is removed when the owner call
			// returns true, and super still runs with no damage, as health mirrors the owner.
			if (heartOwner != null && HeartItem.hurtHeartOwner(heartOwner, sourceIn.m_7639_(), (int) amountIn)) {
				this.m_142687_(Entity.RemovalReason.KILLED);
			}
		}
		return super.m_6469_(sourceIn, 0.0F);
	}

	@Override
	public void m_5634_(float amountIn) {
		// super is never called, so this heart's own health changes only through the ratio copy in
		// m_8119_. On the client, or with no owner found, healing does nothing.
		if (!this.m_9236_().m_5776_()) {
			//HEALING THE HEART HEALS ITS OWNER
			LivingEntity heartOwner = HeartItem.readEntity(this.m_9236_(), this.heartData);
			if (heartOwner != null) {
				heartOwner.m_5634_(amountIn);
			}
		}
	}

	@Override
	public InteractionResult m_6096_(Player playerIn, InteractionHand handIn) {
		// On the server, and only while m_6084_ is true, the stack gets the same heartData
		// compound. If m_36356_ does not take the stack, m_7197_ drops it; the heart is discarded
		// either way and SUCCESS is returned. Every other case goes through super.
		if (!playerIn.m_9236_().m_5776_() && this.m_6084_()) {
			ItemStack heartItemStack = ItemsRegistry.HEART_ITEM.get().m_7968_();
			heartItemStack.m_41784_().m_128365_("heartData", this.heartData);
			if (!playerIn.m_36356_(heartItemStack)) {
				playerIn.m_7197_(heartItemStack, true, false);
			}

			this.m_146870_();
			return InteractionResult.SUCCESS;
		}
		return super.m_6096_(playerIn, handIn);
	}

	/**
	 * The heart holds no equipment: the armor list is empty, each slot reads empty and writes are
	 * ignored.
	 */
	@Override
	public Iterable<ItemStack> m_6168_() {
		return List.of();
	}
	@Override
	public ItemStack m_6844_(EquipmentSlot pSlot) {
		return ItemStack.f_41583_;
	}
	@Override
	public void m_8061_(EquipmentSlot pSlot, ItemStack pStack) {
	}
	@Override
	public HumanoidArm m_5737_() {
		return HumanoidArm.RIGHT;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Registers f_22276_ at 5 on top of the base living attributes.
		return LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, 5.0D);
	}

	/**
	 * heartData is written and read after the parent's save data.
	 */
	@Override
	public void m_7380_(CompoundTag compoundIn) {
		super.m_7380_(compoundIn);
		compoundIn.m_128365_("heartData", this.heartData);
	}
	@Override
	public void m_7378_(CompoundTag compoundIn) {
		super.m_7378_(compoundIn);
		this.heartData = compoundIn.m_128469_("heartData");
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf bufferIn) {
		// The spawn payload is heartData alone, as one compound, which readSpawnData reads back
		// whole.
		bufferIn.m_130079_(this.heartData);
	}
	@Override
	public void readSpawnData(FriendlyByteBuf additionalDataIn) {
		this.heartData = additionalDataIn.m_130260_();
	}
}
