package fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Hybrid-form uppercut on sneak plus attack click. HybridWolfBite uses the same combo with the
 * use-item click.
 */
public class HybridWolfUppercut extends AbstractDevilFruitTriggerAbility implements ISneakClickCombo
{
	public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "hybrid_wolf_uppercut");
	
	protected int counter = 0;
	protected Entity target = null;
	
	public HybridWolfUppercut()
	{
		super(KEY);
	}
	
	/**
	 * Check if this ability can be added to an entity. By default, check if the {@link LivingEntity} has the right {@link TransformationAbility}.
	 * @param userIn
	 * 	  The {@link LivingEntity} that wants to use this ability.
	 * @return bool
	 * 	  {@link Boolean#TRUE} if the {@link LivingEntity} has the appropriate transformation, else {@link Boolean#FALSE}.
	 */
	@Override
	public boolean canBeStarted (final LivingEntity userIn)
	{
		// Also requires m_21205_().m_41619_() to be true. It refuses to start while the predator
		// leap's client-data flag is set, so an uppercut cannot begin mid-leap.
		return super.canBeStarted(userIn) && 
				userIn.m_21205_().m_41619_() == true 
				&& HybridWolfPredatorLeap.isUsingHybridWolfPredatorLeap(userIn) == false 
				&& ITransformation.getTransformation(userIn) == EntitiesRegistry.HYBRID_WOLF.get();
	}
	
	/**
	 * Starts the ability. Reinitialize the counter.
	 */
	@Override
	public void start(final LivingEntity userIn)
	{
		super.start(userIn);
		this.counter = 0;
		// Reset so a new use never reuses the previous tick count or target.
		this.target = null;
	}
	
	@Override
	public void onEffect (final LivingEntity userIn)
	{
		super.onEffect(userIn);
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		// When m_5776_ is true, only the client-data flag is written. The hit runs only on the
		// other side.
		if (userIn.m_9236_().m_5776_() == true)
		{
			if (userMenu != null)
			{
				userMenu.getClientData().m_128344_(KEY.toString(), (byte) 0);
			}
		}
		else
		{
			// A single hit on counter 6, the seventh tick of the 10-tick duration.
			if (counter == 6)
			{
				target = EntityHelper.getTargetedEntity(userIn, 5, EntityHelper.DEFAULT_GET_TARGETED_ENTITY).orElse(null);
				
				if (target instanceof LivingEntity)
				{
					final DamageSource source = userIn.m_269291_().m_269333_(userIn);
					// Without a user menu, strength falls back to 1.0, giving 1.5 damage.
					final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1.0D;
					// Example: a base physical strength of 10 gives 15.0 damage, against 21.0 for
					// HybridWolfBite's 2.1 factor.
					final float damages = (float) basePhysicalStrength * 1.5F;
					// Zero or negative strength skips the hit.
					if (damages > 0.0F)
					{
						target.m_6469_(source, damages);
					}
				}
			}
		}
		counter++;
	}
	
	/**
	 * Stop the ability. Remove that ability from client data.
	 */
	@Override
	public void stop(final LivingEntity userIn)
	{
		super.stop(userIn);
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userIn.m_9236_().m_5776_() == true && userMenu != null)
		{
			userMenu.getClientData().m_128473_(KEY.toString());
		}
	}
	
	/**
	 * Define how long does an ability can last.
	 * Don't forget to take Haki into consideration.
	 * @return int
	 * 	  Duration in ticks the ability can last.
	 */
	@Override
	public int getAbilityDuration (final LivingEntity userIn)
	{
		return 10;
	}
	
	/**
	 * Define the ability cooldown
	 */
	public int getCooldownDuration (final LivingEntity userIn)
	{
		return 40;
	}

	public Clicks getClick(final LivingEntity userIn)
	{
		return ISneakClickCombo.Clicks.ATTACK;
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(final LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.INU_INU_NO_MI_WOLF;
	}
	
	/**
	 * Get the user menu instance from {@link LivingEntity} and check if that ability is active.
	 * @param userIn
	 *    The {@link LivingEntity} that attempted to do this ability.
	 * @return bool
	 *     {@link Boolean#TRUE} if this ability is active, else {@link Boolean#FALSE}.
	 */
	public static boolean isUsingHybridWolfUppercut (final LivingEntity userIn)
	{
		// Any value under the key counts as active. Only stop removing the key clears it.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null)
		{
			if (userMenu.getClientData().m_128441_(KEY.toString()) == true)
			{
				return true;
			}
		}
		return false;
	}
}
