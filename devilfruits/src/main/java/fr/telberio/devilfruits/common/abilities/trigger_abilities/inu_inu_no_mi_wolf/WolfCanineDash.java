package fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Wolf-form dash on the sneak-jump combo. HybridWolfPredatorLeap shares the combo but needs
 * HYBRID_WOLF.
 */
public class WolfCanineDash extends AbstractDevilFruitTriggerAbility implements ISneakJumpCombo
{
	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "wolf_canine_dash");
	
	
	public WolfCanineDash()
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
		return super.canBeStarted(userIn) && ITransformation.getTransformation(userIn) == EntitiesRegistry.WOLF.get();
	}
	
	/**
	 * Starts the ability. Launches the user forward along its look direction.
	 */
	@Override
	public void start(final LivingEntity userIn)
	{
		super.start(userIn);
		// The look vector is scaled by (2, 0, 2) and then raised by 0.1, so vertical aim is
		// ignored and the dash stays low. For example, a look of (0.6, -0.8, 0) gives (1.2, 0.1,
		// 0).
		final Vec3 motion = userIn.m_20154_().m_82542_(2.0F, 0.0F, 2.0F).m_82520_(0.0D, 0.1D, 0.0D);
		// The push happens once at start. onEffect adds no further motion during the 20-tick
		// duration.
		userIn.m_20256_(motion);
	}
	
	@Override
	public void onEffect (final LivingEntity userIn)
	{
		super.onEffect(userIn);
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userIn.m_9236_().m_5776_() == true && userMenu != null)
		{
			// The flag is rewritten every tick the ability runs. stop removes it, and that removal
			// is what isUsingWolfCanineDash detects.
			userMenu.getClientData().m_128344_(KEY.toString(), (byte) 0);
		}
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
		return 20;
	}
	
	/**
	 * Define the ability cooldown
	 */
	public int getCooldownDuration (final LivingEntity userIn)
	{
		return 60;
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
	public static boolean isUsingWolfCanineDash (final LivingEntity userIn)
	{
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
