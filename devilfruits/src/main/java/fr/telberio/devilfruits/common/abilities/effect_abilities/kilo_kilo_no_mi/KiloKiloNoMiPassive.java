/*
 * Passive effect for the Kilo Kilo fruit that reacts to two ENTITY_GRAVITY readings, treating
 * m_21133_ above m_21172_ as raised weight and below it as reduced weight. Each tick outside the
 * m_5776_ side, reduced weight calls m_183634_. Raised weight turns a landing into area damage and
 * a push, and adds a PHYSICAL_STRENGTH multiplier. Right-clicking a firework while lighter
 * launches it and boosts the user along its look vector. Death, leaving the level or failing
 * canTakePlace all lead to clearData, which drops the stored weight-manipulation keys, the
 * strength modifier and previousFallDistance.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.kilo_kilo_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.kilo_kilo_no_mi.WeightManipulation;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IDeathEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ILevelEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IPlayerInteractEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class KiloKiloNoMiPassive extends AbstractDevilFruitEffectAbility implements ITickEffect, IDeathEffect, ILevelEffect, IPlayerInteractEffect
{
	public static final ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "kilo_kilo_no_mi_passive_effect_ability");
	
	/**
	 * Copied from f_19789_ at the end of every onTick, so the landing branch reads the value from
	 * the tick before. clearData resets it to 0.
	 */
	private float previousFallDistance;
	
	public KiloKiloNoMiPassive()
	{
		super(ABILITY_KEY);
	}
	
	/**
	 * Verifies if the ability can be applied taking place
	 * @param userIn - Entity that will be considered for the state of the ability
	 * @return <b>True</b> if the state allows the ability to be applied <br>
	 * <b>False</b> otherwise<br>
	 */
	@Override
	public boolean canTakePlace(LivingEntity userIn)
	{
		// When the parent refuses, the gravity modifier recorded under weightManipulationData.uuid
		// is removed and the data is cleared. If the compound or the uuid key is missing, removal
		// is skipped but clearData still runs.
		boolean canTakePlace = super.canTakePlace(userIn);
		
		if(!canTakePlace)
		{
			UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
			if(userMenu != null)
			{
				CompoundTag serverToClientData = userMenu.getServerToClientData();
				
				CompoundTag weightManipulationData = serverToClientData.m_128441_("weightManipulationData") ? serverToClientData.m_128469_("weightManipulationData") : null;
				
				UUID entityGravityModifierUuid = weightManipulationData != null && weightManipulationData.m_128441_("uuid") ? weightManipulationData.m_128342_("uuid") : null;
				if(entityGravityModifierUuid != null)
					EntityHelper.removeModifier(userIn, ForgeMod.ENTITY_GRAVITY.get(), entityGravityModifierUuid);
				
				clearData(userIn);
			}
			
		}
		
		return canTakePlace;
	}
	
	/**
	 * Clears the data of the effect when the {@link LivingDeathEvent} is fired
	 */
	@Override
	public void onDeath(final LivingDeathEvent eventIn)
	{
		clearData(eventIn.getEntity());
	}
	
	@Override
	public void onLeaveLevel(EntityLeaveLevelEvent eventIn)
	{
		// Only living entities carry the capability data that clearData touches, so other entities
		// are ignored.
		if(!(eventIn.getEntity() instanceof LivingEntity))
			return;
		
		clearData((LivingEntity) eventIn.getEntity());
	}
	
	/**
	 * These level hooks need no work here and are left empty to satisfy ILevelEffect.
	 */
	@Override
	public void onJoinLevel(EntityJoinLevelEvent eventIn) {
		
	}
	
	@Override
	public void onTravelToDimension(EntityTravelToDimensionEvent eventIn) {
		
	}
	
	@Override
	public void onTick(final LivingEvent.LivingTickEvent eventIn)
	{
		LivingEntity user = eventIn.getEntity();
		
		// Gravity effects and modifier bookkeeping run only when m_5776_ is false.
		// previousFallDistance is updated on every call either way.
		if(!user.m_9236_().m_5776_())
		{
			double gravityValue = user.m_21133_(ForgeMod.ENTITY_GRAVITY.get());
			
			if(gravityValue < user.m_21172_(ForgeMod.ENTITY_GRAVITY.get())) // If weight is reduced, avoid fall damage
				user.m_183634_();
			else if(gravityValue > user.m_21172_(ForgeMod.ENTITY_GRAVITY.get()) && user.m_20096_()) // If weight is raised and we just landed
			{
				// A positive value from the previous tick, combined with m_20096_ now, marks a
				// landing after a fall.
				if(this.previousFallDistance > 0.0F)
				{
					// The outward push only happens for falls above 2.5. It has radius 2.5 and is
					// centred one block below the user.
					if(this.previousFallDistance > 2.5)
						LevelHelper.performCircularEffect(user.m_9236_(), user.m_20182_().m_82520_(0.0F, -1.0F, 0.0F), LevelHelper.PUSHED_OUTWARD, ( float) 2.5, 1, 0);
					
					boolean hurtAnEntity = false;
					
					DamageSource damageSource = user.m_269291_().m_269333_(user);
					
					// The user's box, grown by 0.3, is searched, and only LivingEntity instances
					// are kept.
					AABB boundingBox = user.m_20191_().m_82400_(0.3);
					
					List<Entity> affectedEntities = ( (ServerLevel) user.m_9236_()).m_45933_(user, boundingBox).stream().filter(entity -> entity instanceof LivingEntity).toList();
					
					for(Entity affectedEntity : affectedEntities)
					{
						// The damage is previousFallDistance × FALL_DAMAGE_PER_BLOCK × (current
						// gravity / getMaximumWeight), passed through Mth.m_14107_ and capped at
						// MAX_FALL_DAMAGE. For example, a fall of 10 with 1.0 per block and a
						// gravity equal to the maximum weight gives 10 before the cap.
						float damages = Math.min(Mth.m_14107_(this.previousFallDistance * ConfigHelper.FALL_DAMAGE_PER_BLOCK.get().floatValue() * (user.m_21133_(ForgeMod.ENTITY_GRAVITY.get()) / WeightManipulation.getMaximumWeight())),
								ConfigHelper.MAX_FALL_DAMAGE.get().floatValue());
						if(affectedEntity.m_6469_(damageSource, damages))
						{
							// Each successful hit multiplies f_19789_ by 0.75, and any hit adds
							// one more × 0.4. Two hits on 8 give 8 × 0.75 × 0.75 × 0.4 = 1.8,
							// which then becomes the next previousFallDistance.
							user.f_19789_ *= 0.75F;
							hurtAnEntity = true;
						}
					}
					
					if(hurtAnEntity)
						user.f_19789_ *= 0.4;
				}
				
			}
			
			UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
			if(userMenu != null)
			{
				if(gravityValue > user.m_21172_(ForgeMod.ENTITY_GRAVITY.get())) // If weight raised
				{
					
					double baseMultiplier = 0.0D;
					
					// These are exact equality checks: only 1.5 gives 1.2 and only 3.0 gives 2.0.
					// Any other raised value adds the modifier with 0.0. The modifier is added
					// again on every tick under the same name.
					if(gravityValue == 1.5)
						baseMultiplier = 1.2D;
					else if(gravityValue == 3.0)
						baseMultiplier = 2.0D;
					
					EntityHelper.StatsController.Modifier baseMultiplierModifier = new EntityHelper.StatsController.Modifier("Kilo Kilo Punch - Physical Strength Amplifier", baseMultiplier, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
					
					userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, baseMultiplierModifier);
				}
				else // If weight is not raised
					userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, "Kilo Kilo Punch - Physical Strength Amplifier");
			}
		}
		
		this.previousFallDistance = user.f_19789_;
	}
	
	/** Clear necessary data when the effect should be disposed */
	private void clearData(LivingEntity userIn)
	{
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		
		if(userMenu != null)
		{
			// The server-to-client keys are changed only when m_5776_ is false, and flag 4 is
			// raised so they sync. The strength modifier is removed on both sides.
			if(!userIn.m_9236_().m_5776_())
			{
				CompoundTag serverToClientData = userMenu.getServerToClientData();
				
				if(serverToClientData.m_128441_("weightManipulationData"))
				{
					CompoundTag weightManipulationData = serverToClientData.m_128469_("weightManipulationData");
					
					weightManipulationData.m_128473_("uuid");
					weightManipulationData.m_128473_("modifier");
					
					userMenu.addServerSynchronizationFlag(4);
				}
			}
			
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, "Kilo Kilo Punch - Physical Strength Amplifier");
		}
		this.previousFallDistance = 0.0F;
	}
	
	@Override
	public void onRightClickItem(final PlayerInteractEvent.RightClickItem eventIn)
	{
		Player user = eventIn.getEntity();
		ItemStack stack = eventIn.getItemStack();
		
		double gravityValue = user.m_21133_(ForgeMod.ENTITY_GRAVITY.get());
		
		// Acts only with reduced weight, a FireworkRocketItem in hand and m_21255_ false.
		if(gravityValue < user.m_21172_(ForgeMod.ENTITY_GRAVITY.get()) && stack.m_41720_() instanceof FireworkRocketItem && !user.m_21255_())
		{
			if(!user.m_9236_().m_5776_())
			{
				// Spawning the rocket, shrinking the stack when m_7500_ is false and awarding the
				// stat happen only on this side. The motion change below runs on both sides.
				FireworkRocketEntity fireworkRocketEntity = new FireworkRocketEntity(user.m_9236_(), stack, user);
				user.m_9236_().m_7967_(fireworkRocketEntity);
				
				if(!user.m_7500_())
					stack.m_41774_(1);
				
				user.m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));
			}
			
			Vec3 lookVec = user.m_20154_();
			
			double additionalValue = 0.0F;
			
			// additionalValue is 2.5 only when gravity is exactly 3.0, otherwise 1.5, so
			// velocityScale is 2.6 or 1.6.
			if(gravityValue == 3.0)
				additionalValue = 2.5F;
			else
				additionalValue = 1.5F;
			
			double forwardMultiplier = 1.5F;
			double velocityScale = 0.1 + additionalValue;
			
			Vec3 currentMotion = user.m_20184_();
			
			// On each axis, the new motion is current + look × velocityScale + (look × 1.5 −
			// current) × 0.5. With look x = 1, current x = 0 and scale 1.6, that gives 1.6 + 0.75
			// = 2.35.
			user.m_20256_(currentMotion.m_82520_(lookVec.f_82479_ * velocityScale + (lookVec.f_82479_ * forwardMultiplier - currentMotion.f_82479_) * 0.5D,
					lookVec.f_82480_ * velocityScale + (lookVec.f_82480_ * forwardMultiplier - currentMotion.f_82480_) * 0.5D, lookVec.f_82481_ * velocityScale + (lookVec.f_82481_ * forwardMultiplier - currentMotion.f_82481_) * 0.5D));
			
		}
		
	}
	
	/**
	 * The other interaction hooks have no Kilo Kilo behaviour and stay empty to satisfy
	 * IPlayerInteractEffect.
	 */
	@Override
	public void onRightClickBlock(final PlayerInteractEvent.RightClickBlock eventIn) {
		
	}
	
	@Override
	public void onRightClickEmpty(final PlayerInteractEvent.RightClickEmpty eventIn) {
		
	}
	
	@Override
	public void onEntityInteract(final PlayerInteractEvent.EntityInteract eventIn) {
		
	}
	
	@Override
	public void onEntityInteractSpecific(final PlayerInteractEvent.EntityInteractSpecific eventIn) {
		
	}
	
	@Override
	public void onLeftClickBlock(final PlayerInteractEvent.LeftClickBlock eventIn) {
		
	}
	
	@Override
	public void onLeftClickEmpty(final PlayerInteractEvent.LeftClickEmpty eventIn) {
		
	}
	
	/**
	 * Defines the Devil's Fruit associated with the ability
	 * @param userIn - Entity that is subject to the ability
	 * @return the Kilo Kilo no Mi
	 */
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.KILO_KILO_NO_MI;
	}
}
