/*
 * Gives a GOMU_GOMU_NO_MI user a rubber body. onAttack cancels many hits, and while Gatling full
 * barrage is active it absorbs frontal or hardening-blockable damage into fullBarragePool. The
 * pool grows by each absorbed amount and drains in onTick every 20 ticks by the configured
 * recovery. Both paths cap it with a maximum built from the GEAR4_TANKMAN gear level and fruit
 * mastery. serialize and deserialize carry the pool along, and static helpers read or write a
 * stretch factor in the user menu's server-to-client data and test whether KEY is registered.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gatling;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.devilfruits.common.tags.EntityTypeTags;
import fr.telberio.devilfruits.common.tags.ItemTags;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.damage.DamageTypeTags;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class RubberBody extends AbstractDevilFruitEffectAbility implements IHurtEffect, ITickEffect {
	public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "rubber_body");
	protected static final String STRETCHING_FACTOR_TAG = "devilfruits:rubber_body_stretc_factor";
	
	/**
	 * Holds the damage already absorbed, so the free capacity is the maximum minus this value;
	 * each instance keeps its own count.
	 */
	private float fullBarragePool = 0;
	
	public RubberBody() {
		super(KEY);
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
	}
	
	
	@Override
	public void onTick(LivingEvent.LivingTickEvent eventIn) {
		LivingEntity user = eventIn.getEntity();
		// Draining waits until full barrage ends and the pool is non-empty, and happens only when
		// the world counter m_46467_ is a multiple of 20.
		if(!Gatling.isFullBarrageActive(user) && this.fullBarragePool > 0 && user.m_9236_().m_46467_() % 20 == 0) {
			float maxFullBarragePool = (ConfigHelper.GEAR4_TANKMAN_FULL_BARRAGE_DAMAGE_POOL_PER_GEAR_LEVEL.get().floatValue() * Gear2.getGearLevel(user, Gear2.Gears.GEAR4_TANKMAN)) + (ConfigHelper.GEAR4_TANKMAN_FULL_BARRAGE_DAMAGE_POOL_PER_FRUIT_LEVEL.get().floatValue() * this.getFruitMastery(user));
			// Recovery is subtracted first and the result is clamped to the range 0 to max. With
			// max 30, pool 12 and recovery 5 the pool becomes 7, and if max has fallen to 4 the
			// pool is cut to 4.
			this.fullBarragePool = Math.max(0, Math.min(maxFullBarragePool, this.fullBarragePool - ConfigHelper.GEAR4_TANKMAN_FULL_BARRAGE_RECOVERY_PER_SECOND.get().floatValue()));
		}
	}
	
	@Override
	public void onAttack(LivingAttackEvent eventIn) {
		LivingEntity user = eventIn.getEntity();
		
		if(Gatling.isFullBarrageActive(user) && !user.m_9236_().m_5776_()) {
			float maxFullBarragePool = (ConfigHelper.GEAR4_TANKMAN_FULL_BARRAGE_DAMAGE_POOL_PER_GEAR_LEVEL.get().floatValue() * Gear2.getGearLevel(user, Gear2.Gears.GEAR4_TANKMAN)) + (ConfigHelper.GEAR4_TANKMAN_FULL_BARRAGE_DAMAGE_POOL_PER_FRUIT_LEVEL.get().floatValue() * this.getFruitMastery(user));
			// Damage left after filling the free capacity: with max 30 and pool 25, a hit of 8
			// leaves 3 and a hit of 4 leaves 0.
			float remainingDamageIfBlockable = Math.max(0, eventIn.getAmount() - (maxFullBarragePool - this.fullBarragePool));
			
			boolean isBlockable = false;
			
			// When no capacity is left the remainder equals the full amount, so nothing is
			// blockable.
			if(remainingDamageIfBlockable < eventIn.getAmount()) {
				if(eventIn.getSource().m_269533_(DamageTypeTags.DIRECT_ENTITY_ATTACK) && eventIn.getSource().m_7640_() != null) {
					Vec3 interpolatedViewVector = user.m_20252_(1.0f);
					Vec3 distanceVec = eventIn.getSource().m_7640_().m_20182_().m_82505_(user.m_20182_()).m_82541_();
					// Zeroing Y limits the front test to the horizontal direction.
					distanceVec = new Vec3(distanceVec.f_82479_, 0, distanceVec.f_82481_);
					
					// Only attacks coming from in front of the user can be blocked
					if(distanceVec.m_82526_(interpolatedViewVector) < 0.0d) {
						isBlockable = true;
						if(eventIn.getSource().m_7640_() instanceof LivingEntity) {
							LivingEntity attacker = (LivingEntity)eventIn.getSource().m_7640_();
							
							// Share of the hit absorbed, with one added to both terms. A hit of 8
							// with 3 remaining gives 1 - 4/9, about 0.56, and a fully absorbed hit
							// of 8 gives 1 - 1/9, about 0.89.
							float absorption = 1.0f - MathHelper.clamp((remainingDamageIfBlockable + 1.0f) / (eventIn.getAmount() + 1.0f), 0, 1);
							// Strength is scaled by absorption, and the direction comes from the X
							// and Z gaps between user and attacker.
							attacker.m_147240_(1.0f * absorption, user.m_20185_() - attacker.m_20185_(), user.m_20189_() - attacker.m_20189_());
						}
					}
				}else if(!DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.canBypassesHaki(eventIn.getSource(), HakiRiseCommonInterface.ArmamentForm.HARDENING)){
					isBlockable = true;
				}
			}
			
			if(isBlockable) {
				user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEventsRegistry.GEAR3_BOING.get(), SoundSource.PLAYERS, 0.1f, 0.8f + 0.2f * user.m_217043_().m_188501_());
				// Only the absorbed part is added to the pool, which keeps it at or below the
				// maximum computed above.
				this.fullBarragePool += eventIn.getAmount() - remainingDamageIfBlockable;
				
				// The original event is cancelled and any leftover is applied again through
				// m_6469_ with the same source.
				eventIn.setCanceled(true);
				if(remainingDamageIfBlockable > 0) {
					user.m_6469_(eventIn.getSource(), remainingDamageIfBlockable);
				}
				
				DevilFruitsDataInterface devilFruitData = user.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
				if(devilFruitData != null) {
					// Each blocked hit has a one in a hundred chance of granting one mastery
					// experience.
					if(MathHelper.randomFloat(0, 1) <= 0.01f) {
						devilFruitData.getMastery(this.getFruit(user)).addExperience(1);
					}
				}
			}
		}
		
		// This check runs apart from the full-barrage block, including after that block has
		// already cancelled the event.
		if(!eventIn.getEntity().m_9236_().m_5776_()) {
			if(eventIn.getSource().m_269533_(DamageTypeTags.DIRECT_ENTITY_ATTACK) && eventIn.getSource().m_7640_() != null) {
				Entity directSource = eventIn.getSource().m_7640_();
				
				
				// Attackers whose entity type is in CAN_HURT_RUBBER, and direct sources that are
				// not living, are never cancelled here.
				if(!directSource.m_6095_().m_204039_(EntityTypeTags.CAN_HURT_RUBBER) && directSource instanceof LivingEntity) { 
					LivingEntity livingEntity = (LivingEntity)directSource;
					if(!DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.areAttackUsingHaki(livingEntity, eventIn.getSource())) {
						// Three cases depend on the attacker's m_21205_ item. The m_41619_ case
						// always cancels. Otherwise the config picks an allow-list, which cancels
						// unless the item is in CAN_HURT_RUBBER, or a deny-list, which cancels if
						// it is in CANNOT_HURT_RUBBER.
						if(livingEntity.m_21205_().m_41619_()) {
							eventIn.setCanceled(true);
						}else if(ConfigHelper.SHOULD_USE_CAN_HURT_RUBBER_ITEM_TAG.get()) {
							if(!livingEntity.m_21205_().m_204117_(ItemTags.CAN_HURT_RUBBER)) {
								eventIn.setCanceled(true);
							}
						}else {
							if(livingEntity.m_21205_().m_204117_(ItemTags.CANNOT_HURT_RUBBER)) {
								eventIn.setCanceled(true);
							}
						}
							
					}
				}
			}else {
				// Other sources follow the same allow-list or deny-list choice, here using
				// damage-type tags.
				if(ConfigHelper.SHOULD_USE_CAN_HURT_RUBBER_DAMAGE_TYPES_TAG.get()) {
					if(!eventIn.getSource().m_269533_(fr.telberio.devilfruits.common.damage.DamageTypeTags.CAN_HURT_RUBBER)) {
						eventIn.setCanceled(true);
					}
				}else {
					if(eventIn.getSource().m_269533_(fr.telberio.devilfruits.common.damage.DamageTypeTags.CANNOT_HURT_RUBBER)) {
						eventIn.setCanceled(true);
					}
				}
			}
		}
		
	}
	
	@Override
	public void onDamage(LivingDamageEvent eventIn) {}
	
	@Override
	public void onHurt(LivingHurtEvent eventIn) {}
	
	@Override
	public void onKnockBack(LivingKnockBackEvent eventIn) {}
	
	@Override
	public void onFall(LivingFallEvent eventIn) {}
	
	public static float getStretchFactor(LivingEntity userIn) {
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null) {
			CompoundTag data = userMenu.getServerToClientData();
			// Falls back to 1 when the menu capability or the key is absent.
			return data.m_128441_(STRETCHING_FACTOR_TAG) ? data.m_128457_(STRETCHING_FACTOR_TAG) : 1;
		}
		return 1;
	}
	
	public static void setStretchFactor(LivingEntity userIn, float newValueIn) {
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null) {
			CompoundTag data = userMenu.getServerToClientData();
			data.m_128350_(STRETCHING_FACTOR_TAG, newValueIn);
			// Flag 4 is raised after the write so the changed value is marked for synchronisation.
			userMenu.addServerSynchronizationFlag(4);
		}
	}
	
	public static boolean hasRubberBody(LivingEntity userIn) {
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null) {
			// Returns true only when KEY is present in the menu's effect abilities, and false with
			// no menu.
			return userMenu.getEffectAbilities().containsKey(KEY);
		}
		return false;
	}
	
	
	@Override
	public CompoundTag serialize() {
		CompoundTag tag = super.serialize();
		// Saving the pool keeps absorbed damage across reloads, so it does not reset to zero.
		tag.m_128350_("fullBarragePool", this.fullBarragePool);
		return tag;
	}
	
	@Override
	public void deserialize(CompoundTag nbtIn) {
		super.deserialize(nbtIn);
		this.fullBarragePool = nbtIn.m_128457_("fullBarragePool");
	}
}
