// Replacement for Haki Rise's HakiData capability, written from the devilfruits bridges' calls: a user's haki levels, willpower, skills and the armament haki active per body area.
package fr.telberio.haki_rise.common.capabilities;

import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki.ApplicationArea;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Haki state of one entity. Armament haki is held per area as entries keyed by who applied it
 * (a ResourceLocation), so each source removes only its own entries; an area shows the strongest
 * entry of a form. Everything is saved to and read from NBT.
 */
public class HakiData implements INBTSerializable<CompoundTag>
{
    private final Map<ApplicationArea, Map<ResourceLocation, ActiveArmament>> activeArmaments = new EnumMap<>(ApplicationArea.class);
    private final Map<HakiForm, Integer> masteryLevels = new EnumMap<>(HakiForm.class);
    private final Map<Haki, Integer> gradeLevels = new EnumMap<>(Haki.class);
    private final Set<Skill> unlockedSkills = EnumSet.noneOf(Skill.class);
    private float hakiHsvColorHue;
    private double willpower;
    private double maxWillpower;

    /**
     * Adds (or replaces) the hardening entry keyIn on areaIn.
     */
    public void addActiveHardeningArmamentHaki(ApplicationArea areaIn, ResourceLocation keyIn, ArmamentColor colorIn, int gradeIn)
    {
        this.activeArmaments.computeIfAbsent(areaIn, area -> new LinkedHashMap<>()).put(keyIn, new ActiveArmament(ArmamentForm.HARDENING, colorIn, gradeIn));
    }

    /**
     * Removes the entry keyIn from areaIn, whatever its form.
     */
    public void removeActiveArmamentHaki(ApplicationArea areaIn, ResourceLocation keyIn)
    {
        final Map<ResourceLocation, ActiveArmament> entries = this.activeArmaments.get(areaIn);
        if (entries != null)
        {
            entries.remove(keyIn);
            if (entries.isEmpty())
            {
                this.activeArmaments.remove(areaIn);
            }
        }
    }

    /**
     * How many different keys have armament haki active on some area.
     */
    public int getActiveArmamentKeyCount()
    {
        final Set<ResourceLocation> keys = new HashSet<>();
        for (Map<ResourceLocation, ActiveArmament> entries : this.activeArmaments.values())
        {
            keys.addAll(entries.keySet());
        }
        return keys.size();
    }

    public boolean isActiveArmament(ApplicationArea areaIn, ArmamentForm formIn)
    {
        return this.getStrongest(areaIn, formIn) != null;
    }

    /**
     * The colour of the strongest entry of formIn on areaIn, null when there is none.
     */
    public ArmamentColor getActiveArmamentColor(ApplicationArea areaIn, ArmamentForm formIn)
    {
        final ActiveArmament strongest = this.getStrongest(areaIn, formIn);
        return strongest != null ? strongest.color : null;
    }

    /**
     * The highest grade of formIn on areaIn, 0 when there is none.
     */
    public int getActiveArmamentGrade(ApplicationArea areaIn, ArmamentForm formIn)
    {
        final ActiveArmament strongest = this.getStrongest(areaIn, formIn);
        return strongest != null ? strongest.grade : 0;
    }

    /**
     * Highest grade first, then the rarer colour.
     */
    private ActiveArmament getStrongest(ApplicationArea areaIn, ArmamentForm formIn)
    {
        ActiveArmament strongest = null;
        final Map<ResourceLocation, ActiveArmament> entries = this.activeArmaments.get(areaIn);
        if (entries != null)
        {
            for (ActiveArmament entry : entries.values())
            {
                if (entry.form == formIn && (strongest == null || entry.grade > strongest.grade
                    || entry.grade == strongest.grade && entry.color.ordinal() > strongest.color.ordinal()))
                {
                    strongest = entry;
                }
            }
        }
        return strongest;
    }

    /**
     * The hue (0 to 1) of this user's coloured haki.
     */
    public float getHakiHsvColorHue()
    {
        return this.hakiHsvColorHue;
    }

    public double getWillpower()
    {
        return this.willpower;
    }

    public double getMaxWillpower()
    {
        return this.maxWillpower;
    }

    public int getMasteryLevel(HakiForm formIn)
    {
        return this.masteryLevels.getOrDefault(formIn, 0);
    }

    public int getGradeLevel(Haki hakiIn)
    {
        return this.gradeLevels.getOrDefault(hakiIn, 0);
    }

    public boolean isSkillUnlocked(Skill skillIn)
    {
        return this.unlockedSkills.contains(skillIn);
    }

    @Override
    public CompoundTag serializeNBT()
    {
        final CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("hakiHsvColorHue", this.hakiHsvColorHue);
        nbt.m_128347_("willpower", this.willpower);
        nbt.m_128347_("maxWillpower", this.maxWillpower);
        final CompoundTag masteries = new CompoundTag();
        this.masteryLevels.forEach((form, level) -> masteries.m_128405_(form.name(), level));
        nbt.m_128365_("masteryLevels", masteries);
        final CompoundTag grades = new CompoundTag();
        this.gradeLevels.forEach((haki, level) -> grades.m_128405_(haki.name(), level));
        nbt.m_128365_("gradeLevels", grades);
        final CompoundTag skills = new CompoundTag();
        this.unlockedSkills.forEach(skill -> skills.m_128379_(skill.name(), true));
        nbt.m_128365_("unlockedSkills", skills);
        final CompoundTag armaments = new CompoundTag();
        this.activeArmaments.forEach((area, entries) ->
        {
            final CompoundTag areaTag = new CompoundTag();
            entries.forEach((key, entry) ->
            {
                final CompoundTag entryTag = new CompoundTag();
                entryTag.m_128359_("form", entry.form.name());
                entryTag.m_128359_("color", entry.color.name());
                entryTag.m_128405_("grade", entry.grade);
                areaTag.m_128365_(key.toString(), entryTag);
            });
            armaments.m_128365_(area.name(), areaTag);
        });
        nbt.m_128365_("activeArmaments", armaments);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbtIn)
    {
        this.hakiHsvColorHue = nbtIn.m_128457_("hakiHsvColorHue");
        this.willpower = nbtIn.m_128459_("willpower");
        this.maxWillpower = nbtIn.m_128459_("maxWillpower");
        this.masteryLevels.clear();
        final CompoundTag masteries = nbtIn.m_128469_("masteryLevels");
        for (HakiForm form : HakiForm.values())
        {
            if (masteries.m_128441_(form.name()))
            {
                this.masteryLevels.put(form, masteries.m_128451_(form.name()));
            }
        }
        this.gradeLevels.clear();
        final CompoundTag grades = nbtIn.m_128469_("gradeLevels");
        for (Haki haki : Haki.values())
        {
            if (grades.m_128441_(haki.name()))
            {
                this.gradeLevels.put(haki, grades.m_128451_(haki.name()));
            }
        }
        this.unlockedSkills.clear();
        final CompoundTag skills = nbtIn.m_128469_("unlockedSkills");
        for (Skill skill : Skill.values())
        {
            if (skills.m_128471_(skill.name()))
            {
                this.unlockedSkills.add(skill);
            }
        }
        this.activeArmaments.clear();
        final CompoundTag armaments = nbtIn.m_128469_("activeArmaments");
        for (ApplicationArea area : ApplicationArea.getValues())
        {
            final CompoundTag areaTag = armaments.m_128469_(area.name());
            for (String key : areaTag.m_128431_())
            {
                final CompoundTag entryTag = areaTag.m_128469_(key);
                final ActiveArmament entry = new ActiveArmament(ArmamentForm.valueOf(entryTag.m_128461_("form")), ArmamentColor.valueOf(entryTag.m_128461_("color")), entryTag.m_128451_("grade"));
                this.activeArmaments.computeIfAbsent(area, a -> new LinkedHashMap<>()).put(new ResourceLocation(key), entry);
            }
        }
    }

    /**
     * One armament haki application on an area.
     */
    private record ActiveArmament(ArmamentForm form, ArmamentColor color, int grade)
    {
    }

    /**
     * Armament haki colours, from the plain one to the conqueror-coated one.
     */
    public enum ArmamentColor
    {
        BASIC,
        ENHANCED,
        CONQUEROR;

        /**
         * Lower-case name, used in texture and mapping file names (e.g. "conqueror").
         */
        public String getKey()
        {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The two ways armament haki shows: hardened skin, or an aura around the body.
     */
    public enum ArmamentForm
    {
        HARDENING,
        AURA_PROJECTION
    }

    /**
     * The three kinds of haki.
     */
    public enum Haki
    {
        ARMAMENT_HAKI,
        OBSERVATION_HAKI,
        CONQUEROR_HAKI
    }

    /**
     * The forms whose use is mastered separately.
     */
    public enum HakiForm
    {
        ARMAMENT_HAKI_HARDENING,
        ARMAMENT_HAKI_AURA,
        OBSERVATION_HAKI,
        CONQUEROR_HAKI
    }

    /**
     * Skills a haki user can unlock.
     */
    public enum Skill
    {
        OBS_FUTURE_VISION
    }
}
