/*
 * Connects the devil fruit transformations to the haki library's HakiData capability and to a
 * UserMenu capability on a LivingEntity. The query methods (protection, active armament grade,
 * willpower, mastery, grade, future vision) turn this mod's enums into HakiData enums and read the
 * capability. When the entity has no HakiData, they fall back to the HakiRiseCommonInterface
 * default. The three activate methods add hardening haki to both arms and the legs under one
 * shared key, at a grade set in config for each form, and raise a counter in the user menu data.
 * disabledGear4Haki removes the entries stored under that key and lowers the counter, so the
 * counter and the stored activation time are cleared only after as many disables as activations.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.instances;

import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.haki_rise.common.damage.DamageTypeTags;
import fr.telberio.haki_rise.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class HakiRisePresentCommonInstance implements HakiRiseCommonInterface {
    /**
     * The single key under which every Gear 4 hardening entry is added and later removed;
     * disabledGear4Haki clears only the entries stored under this exact key.
     */
    public static final ResourceLocation GEAR4_HAKI_KEY = new ResourceLocation("devilfruits", "gear4_haki_key");

    @Override
    public boolean canUseHaki(LivingEntity userIn) {
        // A user is barred from haki only while m_21023_ reports the library's OVERSTRAINED
        // effect; nothing else is checked.
        return !userIn.m_21023_(MobEffectsRegistry.OVERSTRAINED.get());
    }

    @Override
    public boolean canBypassesHaki(DamageSource sourceIn, ArmamentForm armamentFormIn) {
        // Each armament form is tested against its own bypass tag, so a source tagged only to
        // bypass hardening is still not a bypass for aura projection; any other form gives false.
        if (armamentFormIn == ArmamentForm.HARDENING) {
            return sourceIn.m_269533_(DamageTypeTags.BYPASSES_HARDENING_ARMAMENT_HAKI);
        } else if (armamentFormIn == ArmamentForm.AURA_PROJECTION) {
            return sourceIn.m_269533_(DamageTypeTags.BYPASSES_AURA_PROJECTION_ARMAMENT_HAKI);
        } else {
            return false;
        }
    }

    @Override
    public boolean isHakiProtecting(LivingEntity userIn, int intensityLevelIn) {
        HakiData hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        // The grade scan runs only when at least one armament key is active; with no capability,
        // or with zero active keys, the interface default decides.
        if (hakiData != null && hakiData.getActiveArmamentKeyCount() > 0) {
            int activeGrade = 0;

            // Takes the highest grade across every application area and both forms. Example:
            // hardening 2 on RIGHT_ARM and aura projection 3 on LEGS give 3, so intensity 3 counts
            // as protected and intensity 4 does not.
            for (ArmamentHaki.ApplicationArea area : ArmamentHaki.ApplicationArea.getValues()) {
                int activeHardeningGrade = hakiData.getActiveArmamentGrade(area, HakiData.ArmamentForm.HARDENING);
                int activeAuraGrade = hakiData.getActiveArmamentGrade(area, HakiData.ArmamentForm.AURA_PROJECTION);
                activeGrade = Math.max(activeGrade, Math.max(activeHardeningGrade, activeAuraGrade));
            }

            return activeGrade >= intensityLevelIn;
        } else {
            return HakiRiseCommonInterface.super.isHakiProtecting(userIn, intensityLevelIn);
        }
    }

    @Override
    public void activateBoundmanHaki(LivingEntity userIn) {
        // HakiData is changed only where m_5776_() is false, the same test that selects server
        // data below, while the user menu counter further down is updated on both sides.
        if (!userIn.m_9236_().m_5776_()) {
            HakiData hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
            if (hakiData != null) {
                // All three entries use the same configured grade and the same BASIC colour, on
                // both arms and the legs only; the head, torso, armour and item areas are left
                // alone.
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_BOUNDMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_BOUNDMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_BOUNDMAN.get());
            }
        }

        // Runs even when the haki capability is missing or the call is on the m_5776_ side, so the
        // counter can rise without any armament entry being added.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            // The counter is read as 0 when the m_128441_ check fails, and each activate call adds
            // one, so two calls without a disable leave 2.
            int gameTimeActivationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
            data.m_128405_("haki_rise:game_time_at_armament_activation_count", gameTimeActivationCount + 1);
            // Only the first activation in a run writes the time from m_46467_. Later calls keep
            // that first value until disabledGear4Haki clears it.
            if (!data.m_128441_("haki_rise:game_time_at_armament_activation")) {
                data.m_128356_("haki_rise:game_time_at_armament_activation", userIn.m_9236_().m_46467_());
            }
        }
    }

    @Override
    public void activateSnakemanHaki(LivingEntity userIn) {
        if (!userIn.m_9236_().m_5776_()) {
            HakiData hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
            if (hakiData != null) {
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_SNAKEMAN.get());
            }
        }

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            int gameTimeActivationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
            data.m_128405_("haki_rise:game_time_at_armament_activation_count", gameTimeActivationCount + 1);
            if (!data.m_128441_("haki_rise:game_time_at_armament_activation")) {
                data.m_128356_("haki_rise:game_time_at_armament_activation", userIn.m_9236_().m_46467_());
            }
        }
    }

    @Override
    public void activateTankmanHaki(LivingEntity userIn) {
        if (!userIn.m_9236_().m_5776_()) {
            HakiData hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
            if (hakiData != null) {
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN.get());
                hakiData.addActiveHardeningArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY, HakiData.ArmamentColor.BASIC, ConfigHelper.MINIMUM_ACTIVE_HARDENING_GRADE_FOR_TANKMAN.get());
            }
        }

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            int gameTimeActivationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
            data.m_128405_("haki_rise:game_time_at_armament_activation_count", gameTimeActivationCount + 1);
            if (!data.m_128441_("haki_rise:game_time_at_armament_activation")) {
                data.m_128356_("haki_rise:game_time_at_armament_activation", userIn.m_9236_().m_46467_());
            }
        }
    }

    @Override
    public void disabledGear4Haki(LivingEntity userIn) {
        // Unlike in the activate methods, this HakiData removal is not limited by the m_5776_ test
        // and runs on whichever side makes the call.
        HakiData hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if (hakiData != null) {
            hakiData.removeActiveArmamentHaki(ArmamentHaki.ApplicationArea.RIGHT_ARM, GEAR4_HAKI_KEY);
            hakiData.removeActiveArmamentHaki(ArmamentHaki.ApplicationArea.LEFT_ARM, GEAR4_HAKI_KEY);
            hakiData.removeActiveArmamentHaki(ArmamentHaki.ApplicationArea.LEGS, GEAR4_HAKI_KEY);
        }

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            int activationCount = data.m_128441_("haki_rise:game_time_at_armament_activation_count") ? data.m_128451_("haki_rise:game_time_at_armament_activation_count") : 0;
            // Worked cases: a count of 3 becomes 2 and the stored time stays; a count of 1, 0 or
            // no entry at all removes both the counter and the stored activation time.
            if (activationCount > 1) {
                data.m_128405_("haki_rise:game_time_at_armament_activation_count", activationCount - 1);
            } else {
                data.m_128473_("haki_rise:game_time_at_armament_activation_count");
                data.m_128473_("haki_rise:game_time_at_armament_activation");
            }
        }

    }

    @Override
    public boolean areAttackUsingHaki(LivingEntity userIn, DamageSource damageSourceIn) {
        // True only for sources carrying the library's DIRECT_ENTITY_ATTACK tag while
        // ArmamentHaki.isActive reports the user active; any untagged source gives false.
        if (damageSourceIn.m_269533_(fr.telberio.speedscore.common.damage.DamageTypeTags.DIRECT_ENTITY_ATTACK)) {
            if (ArmamentHaki.isActive(userIn)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getActiveArmamentGrade(LivingEntity hakiUserIn, ApplicationArea applicationIn, ArmamentForm armamentFormIn) {
        HakiData.ArmamentForm armamentForm;
        ArmamentHaki.ApplicationArea application;

        // Any form other than AURA_PROJECTION maps to HARDENING.
        if (armamentFormIn == ArmamentForm.AURA_PROJECTION) {
            armamentForm = HakiData.ArmamentForm.AURA_PROJECTION;
        } else {
            armamentForm = HakiData.ArmamentForm.HARDENING;
        }

        // Maps each area one to one by name; a value without a case falls back to RIGHT_ARM
        // instead of failing.
        switch (applicationIn) {
            case HEAD_AND_TORSO -> application = ArmamentHaki.ApplicationArea.HEAD_AND_TORSO;
            case LEGS -> application = ArmamentHaki.ApplicationArea.LEGS;
            case LEFT_ARM -> application = ArmamentHaki.ApplicationArea.LEFT_ARM;
            case RIGHT_ARM -> application = ArmamentHaki.ApplicationArea.RIGHT_ARM;
            case HELMET -> application = ArmamentHaki.ApplicationArea.HELMET;
            case CHESTPLATE -> application = ArmamentHaki.ApplicationArea.CHESTPLATE;
            case LEGGINGS -> application = ArmamentHaki.ApplicationArea.LEGGINGS;
            case SHOES -> application = ArmamentHaki.ApplicationArea.SHOES;
            case LEFT_ITEM -> application = ArmamentHaki.ApplicationArea.LEFT_ITEM;
            case RIGHT_ITEM -> application = ArmamentHaki.ApplicationArea.RIGHT_ITEM;
            default -> application = ArmamentHaki.ApplicationArea.RIGHT_ARM;
        }

        HakiData hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        // Without the capability, the default receives the caller's original arguments, not the
        // mapped HakiData enums.
        return hakiData != null ? hakiData.getActiveArmamentGrade(application, armamentForm) : HakiRiseCommonInterface.super.getActiveArmamentGrade(hakiUserIn, applicationIn, armamentFormIn);
    }

    @Override
    public double getWillpower(LivingEntity hakiUserIn) {
        HakiData hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if (hakiData != null) {
            // Returned straight from the capability, with no clamping or ratio against the maximum
            // computed here; getMaxWillpower below follows the same pattern.
            return hakiData.getWillpower();
        }

        return HakiRiseCommonInterface.super.getWillpower(hakiUserIn);
    }

    @Override
    public double getMaxWillpower(LivingEntity hakiUserIn) {
        HakiData hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if (hakiData != null) {
            return hakiData.getMaxWillpower();
        }

        return HakiRiseCommonInterface.super.getMaxWillpower(hakiUserIn);
    }

    @Override
    public int getMasteryLevel(LivingEntity hakiUserIn, HakiForm hakiFormIn) {
        HakiData hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if (hakiData != null) {
            HakiData.HakiForm hakiForm;

            // Values without a case default to ARMAMENT_HAKI_HARDENING.
            switch (hakiFormIn) {
                case ARMAMENT_HAKI_AURA -> hakiForm = HakiData.HakiForm.ARMAMENT_HAKI_AURA;
                case ARMAMENT_HAKI_HARDENING -> hakiForm = HakiData.HakiForm.ARMAMENT_HAKI_HARDENING;
                case CONQUEROR_HAKI -> hakiForm = HakiData.HakiForm.CONQUEROR_HAKI;
                case OBSERVATION_HAKI -> hakiForm = HakiData.HakiForm.OBSERVATION_HAKI;
                default -> hakiForm = HakiData.HakiForm.ARMAMENT_HAKI_HARDENING;
            }

            return hakiData.getMasteryLevel(hakiForm);
        }

        return HakiRiseCommonInterface.super.getMasteryLevel(hakiUserIn, hakiFormIn);
    }

    @Override
    public int getGradeLevel(LivingEntity hakiUserIn, Haki hakiIn) {
        HakiData hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if (hakiData != null) {
            HakiData.Haki haki;

            // Values without a case default to ARMAMENT_HAKI.
            switch (hakiIn) {
                case ARMAMENT_HAKI -> haki = HakiData.Haki.ARMAMENT_HAKI;
                case CONQUEROR_HAKI -> haki = HakiData.Haki.CONQUEROR_HAKI;
                case OBSERVATION_HAKI -> haki = HakiData.Haki.OBSERVATION_HAKI;
                default -> haki = HakiData.Haki.ARMAMENT_HAKI;
            }

            return hakiData.getGradeLevel(haki);
        }

        return HakiRiseCommonInterface.super.getGradeLevel(hakiUserIn, hakiIn);
    }

    @Override
    public boolean hasFutureVision(LivingEntity hakiUserIn) {
        HakiData hakiData = hakiUserIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        if (hakiData != null) {
            // Future vision counts as present only when the OBS_FUTURE_VISION skill is unlocked in
            // the capability.
            return hakiData.isSkillUnlocked(HakiData.Skill.OBS_FUTURE_VISION);
        }

        return HakiRiseCommonInterface.super.hasFutureVision(hakiUserIn);
    }
}
