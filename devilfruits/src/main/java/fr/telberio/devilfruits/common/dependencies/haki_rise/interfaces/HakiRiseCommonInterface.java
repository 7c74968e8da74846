/*
 * Common-side haki queries and triggers, all written as default methods that return false or 0 or
 * do nothing, so callers work with no implementation and an implementer overrides only what it
 * supports. The nested enums name the skill sets, armament forms, body and equipment areas, haki
 * types and haki forms that the grade, mastery and skill queries take as keys.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public interface HakiRiseCommonInterface
{
	
	//---------------------------- COMMON ----------------------------//
	
	default boolean canUseHaki(LivingEntity userIn)
	{
		
		return false;
	}
	
	/**
	 * Takes the armament form alongside the damage source, so one source can be judged differently
	 * for hardening and aura projection; false by default.
	 */
	default boolean canBypassesHaki(DamageSource sourceIn, ArmamentForm armamentFormIn)
	{
		
		return false;
	}
	
	default boolean isHakiProtecting(LivingEntity userIn, int intensityLevelIn)
	{
		
		return false;
	}
	
	//---------------------------- BOUNDMAN HAKI AND GEARS ----------------------------//
	
	enum SkillSet
	{
		PRESENCE,
		INTENTS,
		EMOTIONS,
		STRENGTH
	}
	
	default void activateBoundmanHaki(LivingEntity userIn)
	{
	
	}
	
	//---------------------------- SNAKEMAN HAKI AND GEARS ----------------------------//
	
	default void activateSnakemanHaki(LivingEntity userIn)
	{
	
	}
	
	//---------------------------- TANKMAN HAKI AND GEARS ----------------------------//
	
	default void activateTankmanHaki(LivingEntity userIn)
	{
	
	}
	
	default void disabledGear4Haki(LivingEntity userIn)
	{
	
	}
	
	//---------------------------- ARMAMENT HAKI ----------------------------//
	
	default boolean areAttackUsingHaki(LivingEntity userIn, DamageSource damageSourceIn)
	{
		
		return false;
	}
	
	enum ArmamentForm
	{
		HARDENING,
		AURA_PROJECTION
	}
	
	enum ApplicationArea
	{
		RIGHT_ARM,
		LEFT_ARM,
		LEGS,
		HEAD_AND_TORSO,
		RIGHT_ITEM,
		LEFT_ITEM,
		HELMET,
		CHESTPLATE,
		LEGGINGS,
		SHOES
	}
	
	/**
	 * Returns grade 0 by default for every area and form, the same default as getMasteryLevel and
	 * getGradeLevel.
	 */
	default int getActiveArmamentGrade(LivingEntity hakiUserIn, ApplicationArea applicationIn, ArmamentForm armamentFormIn)
	{
		
		return 0;
	}
	
	//---------------------------- WILL HAKI ----------------------------//
	
	default double getWillpower(LivingEntity hakiUserIn)
	{
		
		return 0;
	}
	
	default double getMaxWillpower(LivingEntity hakiUserIn)
	{
		return 0;
	}
	
	enum Haki
	{
		ARMAMENT_HAKI,
		OBSERVATION_HAKI,
		CONQUEROR_HAKI
	}
	
	/**
	 * Splits armament haki into its two forms, while Haki keeps it as one entry: getMasteryLevel
	 * takes a HakiForm and getGradeLevel takes a Haki.
	 */
	enum HakiForm
	{
		ARMAMENT_HAKI_HARDENING,
		ARMAMENT_HAKI_AURA,
		OBSERVATION_HAKI,
		CONQUEROR_HAKI
	}
	
	default int getMasteryLevel(LivingEntity hakiUserIn, HakiForm hakiFormIn)
	{
		
		return 0;
	}
	
	default int getGradeLevel(LivingEntity hakiUserIn, Haki hakiIn)
	{
		
		return 0;
	}
	
	default boolean hasObservationSkill(LivingEntity hakiUserIn, SkillSet skillSetIn)
	{
		
		return false;
	}
	
	default boolean hasFutureVision(LivingEntity hakiUserIn)
	{
		
		return false;
	}
}
