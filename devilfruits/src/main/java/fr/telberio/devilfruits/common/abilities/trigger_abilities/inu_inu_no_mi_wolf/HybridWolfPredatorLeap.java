package fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Hybrid-form leap on the sneak-jump combo. WolfCanineDash uses the same combo but requires the
 * WOLF form.
 */
public class HybridWolfPredatorLeap extends AbstractDevilFruitTriggerAbility implements ISneakJumpCombo
{
	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "hybrid_wolf_predator_leap");

	protected int counter = 0;
	
	public HybridWolfPredatorLeap()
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
		// Besides the HYBRID_WOLF transformation, m_20096_ must be true at start.
		return super.canBeStarted(userIn) && userIn.m_20096_() && ITransformation.getTransformation(userIn) == EntitiesRegistry.HYBRID_WOLF.get();
	}
	
	/**
	 * Starts the ability. Reinitialize the counter.
	 */
	@Override
	public void start(final LivingEntity userIn)
	{
		super.start(userIn);
		this.counter = 0;
	}
	
	@Override
	public void onEffect(final LivingEntity userIn)
	{
		super.onEffect(userIn);
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		// The client-data flag is rewritten every tick. HybridWolfUppercut reads it to refuse
		// starting mid-leap.
		if (userIn.m_9236_().m_5776_() == true && userMenu != null)
		{
			userMenu.getClientData().m_128344_(KEY.toString(), (byte) 0);
		}
		if (counter == 6)
		{
			// Replaces current motion with the look vector scaled by 3 on every axis. For example,
			// a look of (0, 0.5, 0.866) becomes (0, 1.5, 2.6).
			final Vec3 motion = userIn.m_20154_().m_82542_(3.0F, 3.0F, 3.0F);
			userIn.m_20256_(motion);
		}
		else if (userIn.m_20096_() == true && counter > 8.0D)
		{
			this.setState(AbstractTriggerAbility.States.STOPPING);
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
	
	@Override
	public CompoundTag serialize ()
	{
		final CompoundTag tag = super.serialize();
		// Saving the counter lets deserialize restore the phase. Otherwise it would restart at 0
		// and launch again at tick 6.
		tag.m_128405_("counter", this.counter);
		return tag;
	}
	
	@Override
	public void deserialize (final CompoundTag nbtIn)
	{
		super.deserialize(nbtIn);
		this.counter = nbtIn.m_128451_("counter");
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(final LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.INU_INU_NO_MI_WOLF;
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
		return 40;
	}
	
	/**
	 * Define the ability cooldown
	 */
	public int getCooldownDuration (final LivingEntity userIn)
	{
		return 40;
	}
	
	/**
	 * Get the user menu instance from {@link LivingEntity} and check if that ability is active.
	 * @param userIn
	 *    The {@link LivingEntity} that attempted to do this ability.
	 * @return bool
	 *     {@link Boolean#TRUE} if this ability is active, else {@link Boolean#FALSE}.
	 */
	public static boolean isUsingHybridWolfPredatorLeap (final LivingEntity userIn)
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
