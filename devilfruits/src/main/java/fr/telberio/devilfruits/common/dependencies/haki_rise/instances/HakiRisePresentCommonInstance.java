/*
 * Bridges the devil fruit code to the Haki Rise mod by reading and writing the
 * HakiDataProvider.HAKI_DATA capability on a LivingEntity. It maps this interface's enums onto the
 * HakiData and ArmamentHaki enums, and falls back to the interface's default method whenever the
 * capability is absent. The three activate methods add hardening entries under GEAR4_HAKI_KEY to
 * both arms and the legs at a grade taken from ConfigHelper, and disabledGear4Haki removes entries
 * under that same key. All four also keep an activation counter and a first-activation time in the
 * user menu capability's tag, so each activate call should be matched by one disabledGear4Haki
 * call before those keys are cleared.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.instances;

import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.haki_rise.common.damage.DamageTypeTags;
import fr.telberio.haki_rise.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class HakiRisePresentCommonInstance implements HakiRiseCommonInterface
{
	/**
	 * One key is shared by all three activate methods and disabledGear4Haki; because every form
	 * writes under it, disabling does not need to know which form was active.
	 */
	public static final ResourceLocation GEAR4_HAKI_KEY = new ResourceLocation("devilfruits", "gear4_haki_key");

	/**
	 * Haki is usable unless userIn.m_21023_ reports the OVERSTRAINED effect from the Haki Rise
	 * registry.
	 */
	@Override
	public boolean canUseHaki(LivingEntity userIn)
	{
		return !userIn.m_21023_(MobEffectsRegistry.OVERSTRAINED.get());
	}
	
	/**
	 * Each armament form is checked against its own damage type tag; any other form returns false,
	 * so only HARDENING and AURA_PROJECTION can be bypassed.
	 */
	@Override
	public boolean canBypassesHaki(DamageSource sourceIn, ArmamentForm armamentFormIn)
	{
		if(armamentFormIn == ArmamentForm.HARDENING)
        {
            return sourceIn.m_269533_(DamageTypeTags.BYPASSES_HARDENING_ARMAMENT_HAKI);
        }
        else if(armamentFormIn == ArmamentForm.AURA_PROJECTION)
        {
            return sourceIn.m_269533_(DamageTypeTags.BYPASSES_AURA_PROJECTION_ARMAMENT_HAKI);
        }
		
		return false;
	}

	/**
	 * Protection counts only when the single highest active grade, across every application area
	 * and both forms, reaches intensityLevelIn; grades are never summed.
	 */
	@Override
	public boolean isHakiProtecting(LivingEntity userIn, int intensityLevelIn)
	{
		var hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if(hakiData != null && hakiData.getActiveArmamentKeyCount() > 0)
        {
        	// Example: hardening 3 on RIGHT_ARM and aura 5 on LEGS give activeGrade 5, so an
        	// intensity of 5 passes and 6 fails.
        	int activeGrade = 0;
        	
        	for(ArmamentHaki.ApplicationArea area : ArmamentHaki.ApplicationArea.getValues())
        	{
        		int activeHardeningGrade = hakiData.getActiveArmamentGrade(area, HakiData.ArmamentForm.HARDENING);
        		int activeAuraGrade = hakiData.getActiveArmamentGrade(area, HakiData.ArmamentForm.AURA_PROJECTION);
        		activeGrade = Math.max(activeGrade, Math.max(activeHardeningGrade, activeAuraGrade));
        	}
        	
        	return activeGrade >= intensityLevelIn;
        }
		// Reached when the capability is missing or no armament key is active, leaving the answer
		// to the interface default.
		return HakiRiseCommonInterface.super.isHakiProtecting(userIn, intensityLevelIn);
	}
	
	/**
	 * Armament entries are only added in the branch where userIn.m_9236_().m_5776_() is false,
	 * while the activation counter below runs on both branches, picking client or server data from
	 * the same check.
	 */
	@Override
	public void activateBoundmanHaki(LivingEntity userIn)
	{
		if(!userIn.m_9236_().m_5776_())
        {
	        var hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
	        if(hakiData != null)
	        {
	        	// Both arms and the legs get the same configured minimum grade; HEAD_AND_TORSO and
	        	// the item and armour areas are left untouched.
	        	hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_BOUNDMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_BOUNDMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_BOUNDMAN.get());
	        }
        }
        var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
        {
        	var data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
        	// The count is read with m_128451_ only when m_128441_ finds the key, so the first
        	// activation starts from 0 and stores 1.
        	int gameTimeActivationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
        	data.m_128405_("haki_rise:game_time_at_armament_activation_count", gameTimeActivationCount + 1);
        	// The time is written only when the key is absent, so overlapping activations keep the
        	// first one's value; activating at game time 1000 and again at 1200 leaves 1000 stored
        	// with a count of 2.
        	if(!data.m_128441_("haki_rise:game_time_at_armament_activation"))
            {
	        	data.m_128356_("haki_rise:game_time_at_armament_activation", userIn.m_9236_().m_46467_());
            }
        }
	}

	/**
	 * Same steps as activateBoundmanHaki; only the grade differs, taken from
	 * MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN.
	 */
	@Override
	public void activateSnakemanHaki(LivingEntity userIn)
	{
        if(!userIn.m_9236_().m_5776_())
        {
	        var hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
	        if(hakiData != null)
	        {
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN.get());
	        }
        }
        var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
        {
        	var data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
        	int gameTimeActivationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
        	data.m_128405_("haki_rise:game_time_at_armament_activation_count", gameTimeActivationCount + 1);
        	if(!data.m_128441_("haki_rise:game_time_at_armament_activation"))
            {
	        	data.m_128356_("haki_rise:game_time_at_armament_activation", userIn.m_9236_().m_46467_());
            }
        }
	}

	/**
	 * Same steps as activateBoundmanHaki; only the grade differs, taken from
	 * MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN.
	 */
	@Override
	public void activateTankmanHaki(LivingEntity userIn)
    {
		if(!userIn.m_9236_().m_5776_())
        {
	        var hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
	        if(hakiData != null)
	        {
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN.get());
	        }
        }
        var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
        {
        	var data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
        	int gameTimeActivationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
        	data.m_128405_("haki_rise:game_time_at_armament_activation_count", gameTimeActivationCount + 1);
        	if(!data.m_128441_("haki_rise:game_time_at_armament_activation"))
            {
	        	data.m_128356_("haki_rise:game_time_at_armament_activation", userIn.m_9236_().m_46467_());
            }
        }
    }

	/**
	 * Unlike the activate methods, the armament entries are removed without checking m_5776_, so
	 * removal happens on both branches.
	 */
	@Override
	public void disabledGear4Haki(LivingEntity userIn)
	{
		var hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if(hakiData != null)
        {
            hakiData.removeActiveArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY);
            hakiData.removeActiveArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY);
            hakiData.removeActiveArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY);
        }
        var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
        {
        	var data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
        	int activationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
        	// Undoes one activation: a count of 2 drops to 1 and keeps the stored time, while a
        	// count of 1, or a missing key read as 0, removes both keys with m_128473_, so extra
        	// disables beyond the activations change nothing more.
        	if(activationCount > 1)
        	{
        		data.m_128405_("haki_rise:game_time_at_armament_activation_count", activationCount - 1);
        	}
        	else
        	{
        		data.m_128473_("haki_rise:game_time_at_armament_activation_count");
        		data.m_128473_("haki_rise:game_time_at_armament_activation");
        	}
        }
	}

	/**
	 * True only for damage tagged DIRECT_ENTITY_ATTACK while ArmamentHaki.isActive reports the
	 * user active; damage without that tag returns false even with haki on.
	 */
	@Override
	public boolean areAttackUsingHaki(LivingEntity userIn, DamageSource damageSourceIn)
	{
		// Fully qualified because the imported DamageTypeTags is the Haki Rise class of the same
		// name.
		if(damageSourceIn.m_269533_(fr.telberio.speedscore.common.damage.DamageTypeTags.DIRECT_ENTITY_ATTACK))
		{
			if(ArmamentHaki.isActive(userIn))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Translates the interface's form and area enums into their Haki Rise counterparts before
	 * querying the capability.
	 */
	@Override
	public int getActiveArmamentGrade(LivingEntity hakiUserIn, ApplicationArea applicationIn, ArmamentForm armamentFormIn)
	{
		HakiData.ArmamentForm armamentForm;
		// The check uses ==, so a null armamentFormIn, like any form other than AURA_PROJECTION,
		// is treated as HARDENING.
		if(armamentFormIn == ArmamentForm.AURA_PROJECTION)
		{
			armamentForm = HakiData.ArmamentForm.AURA_PROJECTION;
		}
		else
		{
			armamentForm = HakiData.ArmamentForm.HARDENING;
		}
		
		ArmamentHaki.ApplicationArea application;
		// A null applicationIn throws here, since a Java switch on an enum dereferences it.
		switch(applicationIn)
		{
			case HEAD_AND_TORSO:
				application = ArmamentHaki.ApplicationArea.HEAD_AND_TORSO;
				break;
			case LEGS:
				application = ArmamentHaki.ApplicationArea.LEGS;
				break;
			case LEFT_ARM:
				application = ArmamentHaki.ApplicationArea.LEFT_ARM;
				break;
			case RIGHT_ARM:
				application = ArmamentHaki.ApplicationArea.RIGHT_ARM;
				break;
			case HELMET:
				application = ArmamentHaki.ApplicationArea.HELMET;
				break;
			case CHESTPLATE:
				application = ArmamentHaki.ApplicationArea.CHESTPLATE;
				break;
			case LEGGINGS:
				application = ArmamentHaki.ApplicationArea.LEGGINGS;
				break;
			case SHOES:
				application = ArmamentHaki.ApplicationArea.SHOES;
				break;
			case LEFT_ITEM:
				application = ArmamentHaki.ApplicationArea.LEFT_ITEM;
				break;
			case RIGHT_ITEM:
				application = ArmamentHaki.ApplicationArea.RIGHT_ITEM;
				break;
			// Any area without its own case is read as RIGHT_ARM.
			default:
				application = ArmamentHaki.ApplicationArea.RIGHT_ARM;
		}
		
		var hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
		// Without the capability the original interface enums, not the translated ones, go to the
		// default method.
		return hakiData != null ? hakiData.getActiveArmamentGrade(application, armamentForm) : HakiRiseCommonInterface.super.getActiveArmamentGrade(hakiUserIn, applicationIn, armamentFormIn);
	}

	/**
	 * Returns the capability's current willpower, or the interface default when the capability is
	 * missing.
	 */
	@Override
	public double getWillpower(LivingEntity hakiUserIn)
	{
		var hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
		return hakiData != null ? hakiData.getWillpower() : HakiRiseCommonInterface.super.getWillpower(hakiUserIn);
	}

	/**
	 * Returns the capability's willpower ceiling, or the interface default when the capability is
	 * missing.
	 */
	@Override
	public double getMaxWillpower(LivingEntity hakiUserIn)
	{
		var hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
		return hakiData != null ? hakiData.getMaxWillpower() : HakiRiseCommonInterface.super.getMaxWillpower(hakiUserIn);
	}

	/**
	 * The form is translated only when the capability exists, since the default method takes the
	 * interface's own enum.
	 */
	@Override
	public int getMasteryLevel(LivingEntity hakiUserIn, HakiForm hakiFormIn)
	{
		var hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
		if(hakiData != null)
		{
			HakiData.HakiForm hakiForm;
			switch(hakiFormIn)
			{
				case ARMAMENT_HAKI_AURA:
					hakiForm = HakiData.HakiForm.ARMAMENT_HAKI_AURA;
					break;
				case ARMAMENT_HAKI_HARDENING:
					hakiForm = HakiData.HakiForm.ARMAMENT_HAKI_HARDENING;
					break;
				case CONQUEROR_HAKI:
					hakiForm = HakiData.HakiForm.CONQUEROR_HAKI;
					break;
				case OBSERVATION_HAKI:
					hakiForm = HakiData.HakiForm.OBSERVATION_HAKI;
					break;
				default:
					// Any form without its own case is read as ARMAMENT_HAKI_HARDENING.
					hakiForm = HakiData.HakiForm.ARMAMENT_HAKI_HARDENING;
			}
			return hakiData.getMasteryLevel(hakiForm);
		}
		return HakiRiseCommonInterface.super.getMasteryLevel(hakiUserIn, hakiFormIn);
	}

	/**
	 * Translates the haki type only when the capability exists, then returns its grade level from
	 * HakiData.
	 */
	@Override
	public int getGradeLevel(LivingEntity hakiUserIn, Haki hakiIn)
	{
		var hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
		if(hakiData != null)
		{
			HakiData.Haki haki;
			switch(hakiIn)
			{
				case ARMAMENT_HAKI:
					haki = HakiData.Haki.ARMAMENT_HAKI;
					break;
				case CONQUEROR_HAKI:
					haki = HakiData.Haki.CONQUEROR_HAKI;
					break;
				case OBSERVATION_HAKI:
					haki = HakiData.Haki.OBSERVATION_HAKI;
					break;
				default :
					// Any haki type without its own case is read as ARMAMENT_HAKI.
					haki = HakiData.Haki.ARMAMENT_HAKI;
			}
			return hakiData.getGradeLevel(haki);
		}
		return HakiRiseCommonInterface.super.getGradeLevel(hakiUserIn, hakiIn);
	}

	/**
	 * Future vision is reported only when the OBS_FUTURE_VISION skill is unlocked in the
	 * capability; without the capability the interface default decides.
	 */
	@Override
	public boolean hasFutureVision(LivingEntity hakiUserIn)
	{
		var hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
		if(hakiData != null)
		{
			return hakiData.isSkillUnlocked(HakiData.Skill.OBS_FUTURE_VISION);
		}
		return HakiRiseCommonInterface.super.hasFutureVision(hakiUserIn);
	}
}
