package fr.telberio.devilfruits.common.entities.misc;

import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.server.data.DevilFruitsSpawningData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Item entity that gives back one count of its fruit's spawn total when it is destroyed on the
 * server.
 */
public class DevilFruitItemEntity extends ItemEntity {
	public DevilFruitItemEntity(EntityType<? extends ItemEntity> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
	}

	public DevilFruitItemEntity(ItemEntity entityIn) {
		super(entityIn.m_6095_(), entityIn.m_9236_());
		this.m_32045_(entityIn.m_32055_().m_41777_());
		this.m_20359_(entityIn);
		this.m_32052_(entityIn.m_19749_() != null ? entityIn.m_19749_().m_20148_() : null);
		this.lifespan = entityIn.lifespan;
	}

	public DevilFruitItemEntity(Level levelIn, double posXIn, double posYIn, double posZIn, ItemStack temStackIn) {
		super(levelIn, posXIn, posYIn, posZIn, temStackIn);
	}

	/**
	 * Set once the count is given back, so a removal seen by more than one override counts once.
	 */
	private boolean spawnCountGivenBack = false;

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Runs after super.m_8119_() so a removal made during the parent's update is seen in the
		// same call. A change of dimension keeps the fruit in the world, so it gives nothing back.
		if (this.m_213877_() && this.m_146911_().m_146965_()) giveBackSpawnCount();
	}

	@Override
	public boolean m_6469_(DamageSource sourceIn, float amountIn) { //hurt
		boolean wasRemoved = this.m_213877_();
		boolean hurt = super.m_6469_(sourceIn, amountIn);
		// Damage from outside this entity's update (an explosion) destroys it where m_8119_ never sees it.
		if (!wasRemoved && this.m_213877_()) giveBackSpawnCount();
		return hurt;
	}

	@Override
	public void m_6074_() { //kill
		super.m_6074_();
		giveBackSpawnCount();
	}

	/**
	 * Pickups also discard the entity but keep the fruit, so only destructions call this.
	 */
	private void giveBackSpawnCount() {
		// Client levels are skipped because the count lives in server data.
		if (!this.m_9236_().m_5776_() && !spawnCountGivenBack) {
			spawnCountGivenBack = true;
			//REMOVE A COUNT TO THE FRUIT ONCE THIS ENTITY IS REMOVED
			DevilFruit.DevilFruitEnum devilFruit = DevilFruit.DevilFruitEnum.getMatchingFruit(this.m_32055_());
			// Stacks that match no fruit leave every count unchanged.
			if (devilFruit != null) {
				DevilFruitsSpawningData spawnData = DevilFruitsSpawningData.get((ServerLevel) this.m_9236_());
				spawnData.setSpawnCount(devilFruit, spawnData.getSpawnCount(devilFruit) - 1);
			}
		}
	}
}
