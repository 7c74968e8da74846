/*
 * Stands in for a captured entity as a frozen body. It stores that entity's type, serialized data,
 * size and eye height, takes on that size itself, and rebuilds the entity from the stored data
 * when released. Each m_8119_ call checks nearby entities and m_5842_ to count down
 * unfreezingTimer: fire projectiles and fire-form users lower it, and ice-form users reset it.
 * When the timer reaches zero, or when m_6060_ holds, releaseFromIce discards the body on the
 * server and spawns the rebuilt entity. An attacker holding a matching enchanted item turns the
 * body into an IceStatue stack instead. saveData and loadData share one compound, used both for
 * world saves under "savedData" and for the client spawn payload.
 */
package fr.telberio.devilfruits.common.entities.misc;

import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FireBullet;
import fr.telberio.devilfruits.common.entities.projectiles.FlameEmperorEntity;
import fr.telberio.devilfruits.common.items.IceStatue;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

public class FrozenEntity extends LivingEntity implements IEntityAdditionalSpawnData {
	/**
	 * 20 * 60 = 1200. This is the starting value of timerBeforeDeath, which is saved and loaded
	 * with the body; isFrozenEntityDead is true once that timer is at or below zero.
	 */
	protected static final int TICKS_BEFORE_DEATH = 20 * 60;
	/**
	 * 10 * 20 = 200. Any m_8119_ call in which nothing lowered the timer and m_5842_ is false puts
	 * unfreezingTimer back to this value, so a release needs an unbroken run of lowering calls.
	 */
	protected static final int TICKS_TO_UNFREEZE = 10 * 20;

	/**
	 * Returned as the armor slots. Nothing in this class adds to it, since m_8061_ ignores its
	 * input.
	 */
	protected List<ItemStack> emptyArmorSlots = NonNullList.m_122779_();
	/**
	 * These defaults only last until the capturing constructor or loadData replaces them.
	 */
	protected EntityType<?> frozenEntityType = EntityType.f_20501_;
	protected CompoundTag frozenEntityData = new CompoundTag();
	protected EntityDimensions frozenEntityDimensions = new EntityDimensions(1, 1, true);
	protected float frozenEntityEyeHeight = 1;
	//only for stuff reading. It's not modified
	protected Entity frozenEntityInstance = null;
	protected int timerBeforeDeath = TICKS_BEFORE_DEATH;
	/**
	 * saveData does not write this timer, so a reloaded body starts again from TICKS_TO_UNFREEZE.
	 */
	protected int unfreezingTimer = TICKS_TO_UNFREEZE;

	public FrozenEntity(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {
		super(entityTypeIn, levelIn);
	}

	public FrozenEntity(Level levelIn, Entity frozenEntityIn) {
		super(EntitiesRegistry.FROZEN_ENTITY.get(), levelIn);

		// The captured entity's type, serialized data, size and eye height are copied first,
		// because everything below reads them.
		this.frozenEntityType = frozenEntityIn.m_6095_();
		this.frozenEntityData = frozenEntityIn.serializeNBT();
		this.frozenEntityDimensions = frozenEntityIn.f_19815_;
		this.frozenEntityEyeHeight = frozenEntityIn.m_20192_();
		// A second entity of the same type is built from the same data only for reading. It is
		// never added to the level here, and it stays null if the type yields none.
		this.frozenEntityInstance = this.frozenEntityType.m_20615_(this.m_9236_());
		if (this.frozenEntityInstance != null) {
			this.frozenEntityInstance.deserializeNBT(this.frozenEntityData);
		}

		// The body takes the captured size in f_19815_ before m_6210_ is called, the same order
		// loadData uses.
		this.f_19815_ = this.frozenEntityDimensions;
		this.m_6210_();

		// HurtTime and DeathTime are zeroed only in the stored tag, so the entity that
		// releaseFromIce rebuilds from it starts with both at zero.
		if (this.frozenEntityData.m_128441_("HurtTime")) {
			this.frozenEntityData.m_128376_("HurtTime", (short) 0);
		}
		if (this.frozenEntityData.m_128441_("DeathTime")) {
			this.frozenEntityData.m_128376_("DeathTime", (short) 0);
		}
		this.m_146884_(frozenEntityIn.m_20182_());
	}

	/**
	 * Places a body from an item stack. A stack without a serializedFrozenEntity tag leaves the
	 * default fields in place, at the given position.
	 */
	public FrozenEntity(Level levelIn, ItemStack itemStackIn, float yRotIn, double xPosIn, double yPosIn, double zPosIn) {
		super(EntitiesRegistry.FROZEN_ENTITY.get(), levelIn);

		if (itemStackIn.m_41782_() && itemStackIn.m_41783_().m_128441_("serializedFrozenEntity")) {
			CompoundTag serializedFrozenEntity = itemStackIn.m_41783_().m_128469_("serializedFrozenEntity").m_6426_();
			// The UUID key is removed from the tag read from the stack, so the placed body does
			// not load the UUID stored in the item.
			serializedFrozenEntity.m_128473_("UUID");
			if (serializedFrozenEntity.m_128441_("savedData")) {
				CompoundTag savedData = serializedFrozenEntity.m_128469_("savedData");
				CompoundTag frozenEntityData = savedData.m_128469_("frozenEntityData");
				// Type 5 asks for a list of float tags. yRotIn is put at index 0 of the stored
				// Rotation list, so the released entity takes the placing yaw.
				ListTag rotation = frozenEntityData.m_128437_("Rotation", 5);
				rotation.m_7615_(0, FloatTag.m_128566_(yRotIn));
			}
			// Forge's deserializeNBT runs the load path, which reaches m_7378_ and loadData. The
			// position is set only afterwards, so the given coordinates override any saved
			// position.
			this.deserializeNBT(serializedFrozenEntity);
		}

		this.m_6034_(xPosIn, yPosIn, zPosIn);
	}

	@Override
	public boolean m_7301_(MobEffectInstance pEffectInstance) {
		// Returns false only for the CHILLED effect; every other effect instance is accepted.
		return pEffectInstance.m_19544_() != MobEffectsRegistry.CHILLED.get();
	}

	@Override
	protected void m_6153_() {
		// f_20919_ grows by one per call. Once it reaches 20 the server removes the body with
		// reason KILLED, and the m_213877_ check stops that removal from repeating on later calls.
		++this.f_20919_;
		//REMOVE THE FROZEN ENTITY SHORTLY AFTER ITS DEATH
		if (this.f_20919_ >= 20 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
			this.m_142687_(Entity.RemovalReason.KILLED);
		}
	}

	@Override
	public void m_142036_() {
		super.m_142036_();

		// On the client only, 50 block particles appear at random points in the body's box. x and
		// z lie within half the width of the centre and y runs up to the full height; for example,
		// a width of 0.6 gives x and z offsets in [-0.3, 0.3].
		if (this.m_9236_().m_5776_()) {
			for (int i = 0; i < 50; i++) {
				double halfWidth = this.f_19815_.f_20377_ / 2.0;
				double x = this.m_20185_() + MathHelper.randomDouble(-halfWidth, halfWidth);
				double y = this.m_20186_() + MathHelper.randomDouble(0.0, this.f_19815_.f_20378_);
				double z = this.m_20189_() + MathHelper.randomDouble(-halfWidth, halfWidth);
				this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()), x, y, z, 0, 0, 0);
			}
		}
	}



	@Override
	public void m_8119_() {
		super.m_8119_();

		// This step runs on both sides, so the client keeps its own timer to drive particles,
		// while only the server's releaseFromIce acts.
		if (!this.isFrozenEntityDead()) {
			boolean shouldResetUnfreezingTimerIfNotInWater = true;

			//FIRE ENTITIES AND FIRE FORM USERS NEARBY SPEED UP THE UNFREEZING, ICE FORM USERS RESET IT
			List<Entity> entitiesInArea = this.m_9236_().m_45933_(null, this.m_20191_().m_82363_(2, 2, 2).m_82363_(-2, -2, -2));
			// The two m_82363_ calls stretch the box by 2 and by -2 on each axis, and the null
			// argument excludes nothing. Each fire projectile or fire-form user lowers the timer
			// by one; for example, a timer of 200 with two fireballs nearby ends the call at 198.
			for (Entity target : entitiesInArea) {
				int previousUnfreezingTimer = this.unfreezingTimer;
				if ((target instanceof FireBallEntity || target instanceof FireBullet || target instanceof FlameEmperorEntity)) {
					--this.unfreezingTimer;
				} else if (target instanceof LivingEntity livingTarget) {
					if (FireForm.isElementalFormActive(livingTarget, FireForm.KEY)) {
						--this.unfreezingTimer;
					} else if (IceForm.isElementalFormActive(livingTarget, IceForm.KEY)) {
						this.unfreezingTimer = TICKS_TO_UNFREEZE;
					}
				}

				// previousUnfreezingTimer is taken per entity, so any entity that lowered the
				// timer in this call cancels the end-of-call reset, even if an ice-form user later
				// in the list restored it.
				if (this.unfreezingTimer < previousUnfreezingTimer) {
					shouldResetUnfreezingTimerIfNotInWater = false;

					if (this.m_9236_().m_5776_()) {
						float halfWidth = this.f_19815_.f_20377_ / 2;
						double x = this.m_20185_() + MathHelper.randomDouble(-halfWidth, halfWidth);
						double y = this.m_20186_() + MathHelper.randomDouble(0.0, this.f_19815_.f_20378_);
						double z = this.m_20189_() + MathHelper.randomDouble(-halfWidth, halfWidth);
						this.m_9236_().m_7106_(ParticleTypes.f_123803_, x, y, z, 0, 0, 0);
					}
				}

			}

			// When m_6060_ holds, the body is released whatever the timer reads.
			if (this.m_6060_()) {
				this.releaseFromIce();
			}
			// In this branch the timer drops by one more per call. For example, with one fireball
			// nearby it falls by 2 per call, so 200 reaches zero after 100 calls.
			if (this.m_5842_()) {
				--this.unfreezingTimer;


				if (this.m_9236_().m_5776_()) {
					float halfWidth = this.f_19815_.f_20377_ / 2;
					double x = this.m_20185_() + MathHelper.randomDouble(-halfWidth, halfWidth);
					double y = this.m_20186_() + MathHelper.randomDouble(0.0, this.f_19815_.f_20378_);
					double z = this.m_20189_() + MathHelper.randomDouble(-halfWidth, halfWidth);
					this.m_9236_().m_7106_(ParticleTypes.f_175821_, x, y, z, 0, 0, 0);
				}
			} else if (shouldResetUnfreezingTimerIfNotInWater) {
				this.unfreezingTimer = TICKS_TO_UNFREEZE;
			}
			// The <= test also catches a call that takes the timer past zero, such as from 1 to
			// -1.
			if (this.unfreezingTimer <= 0) {
				this.releaseFromIce();
			}
		}
	}

	@Override
	public boolean m_7313_(Entity entityIn) {
		// On the server, a living attacker whose main-hand stack is in tag f_271360_ and has
		// enchantment f_44985_ at level 1 or more turns the body into an IceStatue stack. The
		// stack is dropped through m_19983_, the body is discarded and true is returned without
		// running super. Every other case goes through super.
		if (!entityIn.m_9236_().m_5776_() && entityIn instanceof LivingEntity) {
			ItemStack mainHandItemStack = ((LivingEntity) entityIn).m_21205_();
			if (mainHandItemStack.m_204117_(ItemTags.f_271360_) && mainHandItemStack.getEnchantmentLevel(Enchantments.f_44985_) > 0) {
				ItemStack frozenEntityStatue = IceStatue.createStatue(this);
				this.m_19983_(frozenEntityStatue);
				this.m_146870_();
				return true;
			}
		}
		return super.m_7313_(entityIn);
	}

	@Override
	public EntityDimensions m_6972_(Pose pPose) {
		// The captured size is returned for every pose, so a pose change never resizes the body.
		return this.frozenEntityDimensions;
	}

	@Override
	protected float m_6431_(Pose pPose, EntityDimensions pDimensions) {
		return this.frozenEntityEyeHeight;
	}

	/**
	 * The body is discarded before the rebuild, so when the captured type yields no entity the
	 * body is gone and nothing is spawned. The rebuilt entity loads frozenEntityData and is added
	 * at the body's position only when its m_6084_ is true.
	 */
	public void releaseFromIce() {
		if (!this.m_9236_().m_5776_()) {
			//KILL ICE BLOCK AND RELEASE LIVING ENTITY
			this.m_146870_();
	
			Entity unfrozenEntity = this.frozenEntityType.m_20615_(this.m_9236_());
			if (unfrozenEntity == null) {
				return;
			}
			unfrozenEntity.deserializeNBT(this.frozenEntityData);
			if (unfrozenEntity.m_6084_()) {
				unfrozenEntity.m_146884_(this.m_20182_());
				this.m_9236_().m_7967_(unfrozenEntity);
			}
		}
	}

	public boolean isFrozenEntityDead() {
		// m_8119_ skips all unfreezing while this holds.
		return this.timerBeforeDeath <= 0;
	}

	public EntityType<?> getFrozenEntityType() {
		return this.frozenEntityType;
	}

	public CompoundTag getFrozenEntityData() {
		// Returns the stored tag itself, so changes made through it also change what
		// releaseFromIce restores and what saveData writes.
		return this.frozenEntityData;
	}
	
	@Nullable
	public Entity getFrozenEntityInstance() {
		return this.frozenEntityInstance;
	}
	/**
	 * The body holds no equipment: the armor list is empty, each slot reads empty and writes are
	 * ignored.
	 */
	@Override
	public Iterable<ItemStack> m_6168_() {
		return this.emptyArmorSlots;
	}
	@Override
	public ItemStack m_6844_(EquipmentSlot slotIn) {
		return ItemStack.f_41583_;
	}
	@Override
	public void m_8061_(EquipmentSlot slotIn, ItemStack stackIn) {
	}
	@Override
	public HumanoidArm m_5737_() {
		return HumanoidArm.RIGHT;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawning packet carries the writeSpawnData payload, so the client gets the
		// captured type and size when the body spawns.
		return NetworkHooks.getEntitySpawningPacket(this);
	}



	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, 5.0D);
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf bufferIn) {
		// Sends the same compound that saveData builds. readSpawnData hands it to loadData, which
		// also sets the client's size and frozenEntityInstance.
		bufferIn.m_130079_(this.saveData());
	}

	@Override
	public void readSpawnData(FriendlyByteBuf additionalDataIn) {
		CompoundTag serializedNbt = additionalDataIn.m_130260_();
		this.loadData(serializedNbt);
	}


	@Override
	public void m_7380_(CompoundTag compoundTagIn) {
		super.m_7380_(compoundTagIn);

		// All of this class's fields go under the single savedData key, next to the parent's data;
		// m_7378_ reads that key back after the parent has loaded.
		compoundTagIn.m_128365_("savedData", this.saveData());
	}

	@Override
	public void m_7378_(CompoundTag compoundTagIn) {
		super.m_7378_(compoundTagIn);
		this.loadData(compoundTagIn.m_128469_("savedData"));
	}

	/**
	 * Neither unfreezingTimer nor frozenEntityInstance is written; the instance is rebuilt from
	 * frozenEntityData on load.
	 */
	public CompoundTag saveData() {
		CompoundTag serializedData = new CompoundTag();

		serializedData.m_128365_("frozenEntityType", NbtHelper.writeEntityType(this.frozenEntityType));
		serializedData.m_128365_("frozenEntityData", this.frozenEntityData);
		serializedData.m_128350_("frozenEntityDimensionsWidth", this.frozenEntityDimensions.f_20377_);
		serializedData.m_128350_("frozenEntityDimensionsHeight", this.frozenEntityDimensions.f_20378_);
		serializedData.m_128379_("frozenEntityDimensionsFixed", this.frozenEntityDimensions.f_20379_);
		serializedData.m_128350_("frozenEntityEyeHeight", this.frozenEntityEyeHeight);

		serializedData.m_128405_("timerBeforeDeath", this.timerBeforeDeath);

		return serializedData;
	}

	/**
	 * Every captured field is replaced, then frozenEntityInstance is rebuilt and f_19815_ is set
	 * before m_6210_, in the same steps as the capturing constructor.
	 */
	public void loadData(CompoundTag nbtIn) {
		this.frozenEntityType = NbtHelper.readEntityType(nbtIn.m_128469_("frozenEntityType"));
		this.frozenEntityData = nbtIn.m_128469_("frozenEntityData");
		float width = nbtIn.m_128457_("frozenEntityDimensionsWidth");
		float height = nbtIn.m_128457_("frozenEntityDimensionsHeight");
		boolean fixed = nbtIn.m_128471_("frozenEntityDimensionsFixed");
		this.frozenEntityDimensions = new EntityDimensions(width, height, fixed);
		this.frozenEntityEyeHeight = nbtIn.m_128457_("frozenEntityEyeHeight");

		this.timerBeforeDeath = nbtIn.m_128451_("timerBeforeDeath");

		this.frozenEntityInstance = this.frozenEntityType.m_20615_(this.m_9236_());
		if (this.frozenEntityInstance != null) {
			this.frozenEntityInstance.deserializeNBT(this.frozenEntityData);
		}

		this.f_19815_ = this.frozenEntityDimensions;
		this.m_6210_();
	}
}
