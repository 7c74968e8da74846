package fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;

/**
 * Wolf-form howl on sneak plus use-item. HybridWolfBite uses the same click but requires
 * HYBRID_WOLF.
 */
public class WolfPackHowl extends AbstractDevilFruitTriggerAbility implements ISneakClickCombo
{
	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "wolf_pack_howl");
	
	
	public WolfPackHowl()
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
	 * Starts the ability. Plays the howl sound at the user's position.
	 */
	@Override
	public void start(final LivingEntity userIn)
	{
		super.start(userIn);
		// The sound plays at the user's coordinates. Pitch is 0.8 plus 0.2 times a random value,
		// so a value in [0, 1) gives a pitch from 0.8 to just under 1.0.
		userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.WOLF_HOWL.get(), SoundSource.PLAYERS, 1.0F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
	}
	
	@Override
	public void onEffect (final LivingEntity userIn)
	{
		super.onEffect(userIn);
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userIn.m_9236_().m_5776_() == true)
		{
			if (userMenu != null)
			{
				userMenu.getClientData().m_128344_(KEY.toString(), (byte) 0);
			}
		}
		else
		{
			// Runs only on the tick where getRemainingTicks() equals 35, so wolves are rallied
			// once per use rather than every tick.
			if (this.getRemainingTicks() == 35)
			{
				// Searches the user's bounding box grown by 5 on every side. The list can hold any
				// entity type, hence the Wolf filter below.
				List<Entity> nearEntities = userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82400_(5.0D));
				for (Entity entity : nearEntities)
				{
					// Every Wolf in range is handed userIn.m_21188_() through m_6710_. No other
					// check is made on the wolf.
					if (entity instanceof Wolf)
					{
						((Wolf) entity).m_6710_(userIn.m_21188_());
					}
				}
			}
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
		return 50;
	}
	
	/**
	 * Define the ability cooldown
	 */
	public int getCooldownDuration (final LivingEntity userIn)
	{
		return 60;
	}

	public Clicks getClick(final LivingEntity userIn)
	{
		return ISneakClickCombo.Clicks.USE_ITEM;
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
	public static boolean isUsingWolfPackHowl (final LivingEntity userIn)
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
