/*
 * Sneak-jump trigger that toggles a partial flying-form flag for the phoenix instinct. The flag is
 * stored only as the presence of a tag in the capability data, using the client or the server copy
 * depending on the side. `setSwitchState` and `isSwitchedOn` use the same side rule, so each side
 * reads the flag it wrote. Once the instinct's trigger is enabled, the switch can fire again after
 * a 5-tick cooldown.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class PhoenixFlyingFormSwitch extends AbstractDevilFruitTriggerAbility implements ISneakJumpCombo
{
	public final static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_flying_form_switch");
	/**
	 * A suffix on the ability key keeps this flag distinct from any marker stored under the bare
	 * key.
	 */
	protected static final String FLYING_FORM_SWITCH_ON_TAG = KEY.toString() + ":switch_on";

	public PhoenixFlyingFormSwitch()
	{
		super(KEY);
	}
	@Override
	public boolean canBeStarted(LivingEntity userIn)
	{
		return PhoenixInstinct.TriggerAbilities.PARTIAL_FORM_SWITCH.isEnabled(userIn) && super.canBeStarted(userIn);
	}
	@Override
	public void onEffect(LivingEntity userIn)
	{
		super.onEffect(userIn);
		// Each side flips its own copy; if the client and server copies ever differ, they stay
		// opposite after every toggle.
		setSwitchState(userIn, !isSwitchedOn(userIn));
	}
	public int getCooldownDuration(LivingEntity userIn){return 5;}
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn){return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;}

	public static void setSwitchState(LivingEntity userIn, boolean shouldSwitchOn)
	{
		// Does nothing when the user has no capability, so the flag can never be set for such
		// entities.
		userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability ->
		{
			UserMenuInterface userMenu = (UserMenuInterface)capability;
			CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			if(shouldSwitchOn)
				data.m_128344_(FLYING_FORM_SWITCH_ON_TAG, (byte)0);
			else
				data.m_128473_(FLYING_FORM_SWITCH_ON_TAG);
		});
	}
	public static boolean isSwitchedOn(LivingEntity userIn)
	{
		CompoundTag data;
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null)
		{
			 data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			return data.m_128441_(FLYING_FORM_SWITCH_ON_TAG);
		}
		// No capability reads as switched off, consistent with `setSwitchState` being a no-op in
		// that case.
		return false;
	}

}
