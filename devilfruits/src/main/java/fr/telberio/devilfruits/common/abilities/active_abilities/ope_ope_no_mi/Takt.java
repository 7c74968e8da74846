/*
 * Lets the user of the Ope Ope no Mi pick entities inside their Room and push them each tick, by
 * levitating them, steering them toward the block the user looks at, or steering them toward a
 * stored point. onUniqueActivation either toggles the effect or adds and removes one entity in a
 * stored selection, depending on the configured targeting option. onPassiveActivation rebuilds the
 * target set every call and applies the configured effect only while the active flag is present.
 * All runtime state lives in the ability's additional NBT data, which onStop clears.
 * getTargetedEntitiesIdWithColor repeats the target selection so that targets can be shown in a
 * colour.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Every setting is read back from the ability configuration through the four getters near the end,
 * so changing an option index here means changing the matching enum order too.
 */
public class Takt extends AbstractPassiveDevilFruitActiveAbility implements IVariants, ICustomizable, IMultiActivation
{
    /**
     * Configuration keys for the four main options. They are passed both to the MainOption
     * constructors and to getConfiguration, so each key must be the same in both places.
     */
    protected static final ResourceLocation EFFECT = new ResourceLocation("devilfruits", "effect");
    protected static final ResourceLocation TARGETING_OPTION = new ResourceLocation("devilfruits", "targeting_option");
    protected static final ResourceLocation TARGETING_FILTERS = new ResourceLocation("devilfruits", "targeting_filters");
    protected static final ResourceLocation TARGETS_COLOR = new ResourceLocation("devilfruits", "targets_color");

    /**
     * Keys inside the ability's additional data. Only the presence of TAG_EFFECT_ACTIVE is ever
     * tested, never its boolean value. Each selected UUID is stored under TAG_TARGET_UUID plus its
     * index, for example "tag_targets_uuid0" and "tag_targets_uuid1" when TAG_TARGETS_COUNT is 2.
     */
    protected static final String TAG_EFFECT_ACTIVE = "tag_effect_active";
    protected static final String TAG_FIXED_POINT = "tag_fixed_point";
    protected static final String TAG_TARGETS = "tag_targets";
    protected static final String TAG_TARGETS_COUNT = "tag_targets_count";
    protected static final String TAG_TARGET_UUID = "tag_targets_uuid";

    /**
     * Filled once in the constructor. getMainOptions returns this same list.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public Takt()
    {
        // The sub-option indices below (0, 1, 2…) are used directly as indices into the enum
        // VALUES arrays by the getters, so each option's index must equal the ordinal of its enum
        // constant.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(EFFECT, 70, Component.m_237115_("devilfruits.ability_customization.takt.effect.main_option"));
        mainOptions.add(selectionMode);

        MainOption effectOption = new MainOption(EFFECT, Component.m_237115_("devilfruits.ability_customization.takt.effect.main_option"), Component.m_237115_("devilfruits.ability_customization.takt.effect.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        effectOption.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.effect.static_levitation"), Component.m_237115_("devilfruits.ability_customization.takt.effect.static_levitation_description"), 0));
        // Direct manipulation can only be picked at fruit mastery 8 or higher, and fixed
        // manipulation at 10 or higher. Static levitation has no condition.
        effectOption.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.effect.direct_manipulation"), Component.m_237115_("devilfruits.ability_customization.takt.effect.direct_manipulation_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 8));
        effectOption.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.effect.fixed_manipulation"), Component.m_237115_("devilfruits.ability_customization.takt.effect.fixed_manipulation_description"), 2, (user, abilityData) -> getFruitMastery(user) >= 10));
        mainOptions.add(effectOption);

        MainOption targetOption = new MainOption(TARGETING_OPTION, Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.main_option"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        targetOption.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.all"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.all_description"), 0));
        targetOption.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.one_by_one"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.one_by_one_description"), 1));
        mainOptions.add(targetOption);

        // This option is built with 4 where the others use 1, so it is the only one whose
        // configuration may hold several indices; getTargetingFilters turns them all into a set.
        MainOption targetingFilters = new MainOption(TARGETING_FILTERS, Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.main_option"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.main_option_description"), 4, MainOption.ALWAYS_AVAILABLE);
        targetingFilters.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.players"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.players_description"), 0));
        targetingFilters.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.living_entities"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.living_entities_description"), 1));
        targetingFilters.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.objects"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.objects_description"), 2));
        // The block filter can only be picked by a Player for whom m_7500_ returns true.
        targetingFilters.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.blocks"), Component.m_237115_("devilfruits.ability_customization.takt.targeting_filters.blocks_description"), 3, (livingEntity, abilityData) -> livingEntity instanceof Player && ((Player) livingEntity).m_7500_()));
        mainOptions.add(targetingFilters);

        // Option index 0 ("none") maps to TargetsColor.NONE, whose null colour makes
        // getTargetedEntitiesIdWithColor return an empty map.
        MainOption targetsColor = new MainOption(TARGETS_COLOR, Component.m_237115_("devilfruits.ability_customization.takt.targets_color.main_option"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        targetsColor.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targets_color.none"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.none_description"), 0));
        targetsColor.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targets_color.red"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.red_description"), 1));
        targetsColor.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targets_color.green"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.green_description"), 2));
        targetsColor.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targets_color.blue"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.blue_description"), 3));
        targetsColor.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targets_color.cyan"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.cyan_description"), 4));
        targetsColor.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targets_color.yellow"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.yellow_description"), 5));
        targetsColor.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.takt.targets_color.magenta"), Component.m_237115_("devilfruits.ability_customization.takt.targets_color.magenta_description"), 6));
        mainOptions.add(targetsColor);
    }

    @Override
    public int getUnlockingLevel()
    {
        return 5;
    }

    /**
     * The Room check comes first, so the superclass check is skipped when the user is outside
     * their Room.
     */
    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Room.isInRoom(userIn, userIn.m_20182_()) && super.canStart(userIn, abilityDataIn);
    }

    /**
     * The result depends on the targeting option. ALL always sets the active flag and never clears
     * it here. ONE_BY_ONE toggles the looked-at entity in the stored selection, or toggles the
     * active flag when no valid entity is looked at.
     */
    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        if (getTargetingOption(userIn, abilityDataIn) == TargetingOptions.ALL)
        {
            abilityDataIn.getAdditionalData().m_128379_(TAG_EFFECT_ACTIVE, true);
            // The fixed point is the hit location of a look trace reaching twice the Room radius.
            // It is saved now so that each passive tick steers targets toward this one point.
            if (getEffect(userIn, abilityDataIn) == Effects.FIXED_MANIPULATION)
            {
                Vec3 vec3 = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82450_();
                abilityDataIn.getAdditionalData().m_128365_(TAG_FIXED_POINT, NbtHelper.writeVec3(vec3));
            }
        }
        else
        {
            boolean isTargetingValidTarget = false;
            // The cast truncates the reach: a Room radius of 12.3 gives 24.6, which becomes 24.
            Optional<Entity> targetedEntity = EntityHelper.getTargetedEntity(userIn, (int) (Room.getRoomRadius(userIn) * 2), EntityHelper.DEFAULT_GET_TARGETED_ENTITY);
            if (targetedEntity.isPresent())
            {
                EnumSet<TargetingFilters> targetingFilters = getTargetingFilters(userIn, abilityDataIn);
                Entity potentialTarget = targetedEntity.get();
                // && binds tighter than ||, so the third test is (valid object and OBJECTS set). A
                // Player is also a LivingEntity, so with LIVING_ENTITIES set a player passes even
                // when PLAYERS is not selected.
                if ((potentialTarget instanceof Player && targetingFilters.contains(TargetingFilters.PLAYERS))
                        || (potentialTarget instanceof LivingEntity && targetingFilters.contains(TargetingFilters.LIVING_ENTITIES))
                        || Shambles.isValidObject(potentialTarget) && targetingFilters.contains(TargetingFilters.OBJECTS))
                {
                    // Creates the selection compound on the first pick, so the m_128469_ read
                    // below always finds the tag that is kept in the data.
                    if (!abilityDataIn.getAdditionalData().m_128441_(TAG_TARGETS))
                    {
                        abilityDataIn.getAdditionalData().m_128365_(TAG_TARGETS, new CompoundTag());
                    }

                    // A set removes duplicate UUIDs, so the toggle below works even if the stored
                    // list held the same entity twice.
                    Set<UUID> targetUUIDs = new HashSet<>();
                    CompoundTag targetsData = abilityDataIn.getAdditionalData().m_128469_(TAG_TARGETS);
                    int targetCount = targetsData.m_128441_(TAG_TARGETS_COUNT) ? targetsData.m_128451_(TAG_TARGETS_COUNT) : 0;
                    for (int i = 0; i < targetCount; i++)
                    {
                        UUID targetUUID = targetsData.m_128342_(TAG_TARGET_UUID + i);
                        targetUUIDs.add(targetUUID);
                    }

                    // Toggle the looked-at entity in the selection
                    if (targetUUIDs.contains(potentialTarget.m_20148_()))
                    {
                        targetUUIDs.remove(potentialTarget.m_20148_());
                    }
                    else
                    {
                        targetUUIDs.add(potentialTarget.m_20148_());
                    }

                    // Rewrites the entries from index 0 in the set's iteration order. When the
                    // selection shrinks, keys above the new count stay in the tag, but every read
                    // loop stops at TAG_TARGETS_COUNT, so those keys are ignored.
                    int count = 0;
                    for (UUID targetUUID : targetUUIDs)
                    {
                        targetsData.m_128362_(TAG_TARGET_UUID + count, targetUUID);
                        count++;
                    }
                    targetsData.m_128405_(TAG_TARGETS_COUNT, count);
                    // Marks the click as used for selection, so the block below does not also
                    // toggle the effect.
                    isTargetingValidTarget = true;
                }
            }

            // Reached when nothing is looked at or the entity fails the filters. The click then
            // acts as the effect on/off switch, and it refreshes the fixed point first so that
            // turning the effect on uses the current look position.
            if (!isTargetingValidTarget)
            {
                if (getEffect(userIn, abilityDataIn) == Effects.FIXED_MANIPULATION)
                {
                    Vec3 vec3 = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82450_();
                    abilityDataIn.getAdditionalData().m_128365_(TAG_FIXED_POINT, NbtHelper.writeVec3(vec3));
                }

                // The flag is toggled by adding or removing the key, not by flipping its boolean
                // value.
                if (abilityDataIn.getAdditionalData().m_128441_(TAG_EFFECT_ACTIVE))
                {
                    abilityDataIn.getAdditionalData().m_128473_(TAG_EFFECT_ACTIVE);
                }
                else
                {
                    abilityDataIn.getAdditionalData().m_128379_(TAG_EFFECT_ACTIVE, true);
                }
            }
        }
    }

    /**
     * Runs each passive tick. The target set is rebuilt every call: in ALL mode from entities
     * inside the Room, in ONE_BY_ONE mode from the stored UUIDs. Movement is applied only while
     * TAG_EFFECT_ACTIVE is present.
     */
    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);
        // roomCenter may be null. ALL mode and static levitation then do nothing, and the other
        // effects do not read it.
        float roomRadius = Room.getRoomRadius(userIn);
        Vec3 roomCenter = Room.getRoomCenter(userIn);
        Set<Entity> targets = new HashSet<>();

        if (getTargetingOption(userIn, abilityDataIn) == TargetingOptions.ALL)
        {
            if (roomCenter != null)
            {
                EnumSet<TargetingFilters> targetingFilters = getTargetingFilters(userIn, abilityDataIn);
                // The box is a cube with sides of twice the radius around the Room center. The
                // predicate then keeps only entities for which Room.isVulnerable and Room.isInRoom
                // both hold, so entities in the cube's corners outside the Room are dropped.
                AABB roomArea = new AABB(roomCenter.m_7096_() - roomRadius, roomCenter.m_7098_() - roomRadius, roomCenter.m_7094_() - roomRadius,
                        roomCenter.m_7096_() + roomRadius, roomCenter.m_7098_() + roomRadius, roomCenter.m_7094_() + roomRadius);
                // With the default empty filter set, no entity passes the type test below, so ALL
                // mode selects nothing until a filter is configured.
                for (Entity target : userIn.m_9236_().m_6249_(userIn, roomArea, entity -> Room.isVulnerable(userIn, entity) && Room.isInRoom(userIn, entity.m_20182_())))
                {
                    if ((target instanceof Player && targetingFilters.contains(TargetingFilters.PLAYERS))
                            || (target instanceof LivingEntity && targetingFilters.contains(TargetingFilters.LIVING_ENTITIES))
                            || Shambles.isValidObject(target) && targetingFilters.contains(TargetingFilters.OBJECTS))
                    {
                        targets.add(target);
                    }
                }
            }
        }
        else
        {
            if (abilityDataIn.getAdditionalData().m_128441_(TAG_TARGETS))
            {
                CompoundTag targetsData = abilityDataIn.getAdditionalData().m_128469_(TAG_TARGETS);
                int targetCount = targetsData.m_128441_(TAG_TARGETS_COUNT) ? targetsData.m_128451_(TAG_TARGETS_COUNT) : 0;
                for (int i = 0; i < targetCount; i++)
                {
                    UUID targetUUID = targetsData.m_128342_(TAG_TARGET_UUID + i);
                    // Stored UUIDs that no longer resolve to an entity in this level are skipped
                    // but stay in the data.
                    Entity target = LevelHelper.getEntityFromUUID(userIn.m_9236_(), targetUUID);
                    if (target != null)
                    {
                        targets.add(target);
                    }
                }
            }
        }

        // If TAG_EFFECT_ACTIVE is absent, the targets are still gathered but nothing is done to
        // them.
        if (abilityDataIn.getAdditionalData().m_128441_(TAG_EFFECT_ACTIVE))
        {
            switch (getEffect(userIn, abilityDataIn))
            {
                case STATIC_LEVITATION:
                {
                    // Movement is applied only when m_5776_ returns false.
                    if (!userIn.m_9236_().m_5776_() && roomCenter != null)
                    {
                        for (Entity target : targets)
                        {
                            // Only targets below the Room center's height plus half the radius get
                            // the 0.5 upward vector. For example, with a center height of 64 and a
                            // radius of 20, targets below 74 are pushed and those above are not,
                            // so targets gather around that height.
                            if (target.m_20186_() < roomCenter.m_7098_() + roomRadius / 2)
                            {
                                target.m_20256_(new Vec3(0, 0.5, 0));
                            }
                            // f_19789_ is reset to 0 for every target on every tick, including
                            // targets above the threshold.
                            target.f_19789_ = 0;
                        }
                    }
                    break;
                }
                case DIRECT_MANIPULATION:
                {
                    if (!userIn.m_9236_().m_5776_())
                    {
                        for (Entity target : targets)
                        {
                            // The look trace is repeated for every target on every tick, so all
                            // targets move toward whatever the user is looking at now. The
                            // target's m_20182_ is removed with m_82546_ and the result passed
                            // through m_82541_ before use.
                            Vec3 newMovement = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82450_().m_82546_(target.m_20182_()).m_82541_();
                            target.m_20256_(newMovement);
                            target.f_19789_ = 0;
                        }
                    }
                    break;
                }
                case FIXED_MANIPULATION:
                {
                    // Nothing happens until a fixed point has been stored, which only
                    // onUniqueActivation does, with the fixed manipulation effect configured.
                    if (!userIn.m_9236_().m_5776_() && abilityDataIn.getAdditionalData().m_128441_(TAG_FIXED_POINT))
                    {
                        for (Entity target : targets)
                        {
                            // The stored point is read again for each target; it is the same value
                            // within one tick.
                            Vec3 vec3 = NbtHelper.readVec3(abilityDataIn.getAdditionalData().m_128469_(TAG_FIXED_POINT));
                            Vec3 newMovement = vec3.m_82546_(target.m_20182_()).m_82541_();
                            target.m_20256_(newMovement);
                            target.f_19789_ = 0;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The selection, fixed point and active flag are cleared only when shouldReallyStop agrees.
     * Otherwise, in ONE_BY_ONE mode, the selection survives the stop request.
     */
    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);
        if (shouldReallyStop(userIn, abilityDataIn, abilityDataIn.getStoppingReason()))
        {
            abilityDataIn.getAdditionalData().m_128473_(TAG_TARGETS);
            abilityDataIn.getAdditionalData().m_128473_(TAG_FIXED_POINT);
            abilityDataIn.getAdditionalData().m_128473_(TAG_EFFECT_ACTIVE);
        }
    }

    @Override
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
        // Always true in ALL mode. In ONE_BY_ONE mode it is true if m_6047_ returns true for the
        // user, and otherwise depends on the IMultiActivation default.
        return getTargetingOption(userIn, abilityDataIn) == TargetingOptions.ALL || userIn.m_6047_() || IMultiActivation.super.shouldReallyStop(userIn, abilityDataIn, reasonIn);
    }

    /**
     * The default branch covers FIXED_MANIPULATION, the only remaining effect.
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        Component activeEffectName;
        switch (this.getEffect(userIn, abilityDataIn))
        {
            case STATIC_LEVITATION: activeEffectName = Component.m_237115_("devilfruits.ability_customization.takt.effect.static_levitation"); break;
            case DIRECT_MANIPULATION: activeEffectName = Component.m_237115_("devilfruits.ability_customization.takt.effect.direct_manipulation"); break;
            default: activeEffectName = Component.m_237115_("devilfruits.ability_customization.takt.effect.fixed_manipulation");
        }
        return Component.m_237110_("item.devilfruits.takt", activeEffectName);
    }

    /**
     * Combines three translated descriptions (effect, targeting option, colour) into one
     * translatable component. In each switch the last constant falls to the default branch.
     */
    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        Component activeEffectDesc;
        switch (this.getEffect(userIn, abilityDataIn))
        {
            case STATIC_LEVITATION: activeEffectDesc = Component.m_237115_("devilfruits.ability_customization.takt.effect.static_levitation_description"); break;
            case DIRECT_MANIPULATION: activeEffectDesc = Component.m_237115_("devilfruits.ability_customization.takt.effect.direct_manipulation_description"); break;
            default: activeEffectDesc = Component.m_237115_("devilfruits.ability_customization.takt.effect.fixed_manipulation_description");
        }

        Component activeTargetingOptionDesc;
        switch (this.getTargetingOption(userIn, abilityDataIn))
        {
            case ALL: activeTargetingOptionDesc = Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.all_description"); break;
            default: activeTargetingOptionDesc = Component.m_237115_("devilfruits.ability_customization.takt.targeting_option.one_by_one_description");
        }

        Component activeTargetsColorDesc;
        switch (this.getTargetsColor(userIn, abilityDataIn))
        {
            case NONE: activeTargetsColorDesc = Component.m_237115_("devilfruits.ability_customization.takt.targets_color.none_description"); break;
            case RED: activeTargetsColorDesc = Component.m_237115_("devilfruits.ability_customization.takt.targets_color.red_description"); break;
            case GREEN: activeTargetsColorDesc = Component.m_237115_("devilfruits.ability_customization.takt.targets_color.green_description"); break;
            case BLUE: activeTargetsColorDesc = Component.m_237115_("devilfruits.ability_customization.takt.targets_color.blue_description"); break;
            case CYAN: activeTargetsColorDesc = Component.m_237115_("devilfruits.ability_customization.takt.targets_color.cyan_description"); break;
            case YELLOW: activeTargetsColorDesc = Component.m_237115_("devilfruits.ability_customization.takt.targets_color.yellow_description"); break;
            default: activeTargetsColorDesc = Component.m_237115_("devilfruits.ability_customization.takt.targets_color.magenta_description");
        }

        return Component.m_237110_("devilfruits.ability_description.takt", activeEffectDesc, activeTargetingOptionDesc, activeTargetsColorDesc);
    }

    /**
     * Only the pre-start check and the per-tick passive charge scale with the number of stored
     * targets. The count is non-zero only when both the active flag and the selection compound
     * exist, and ALL-mode activation does not write a selection.
     */
    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE)
        {
            int targetCount = abilityDataIn.getAdditionalData().m_128441_(TAG_EFFECT_ACTIVE) && abilityDataIn.getAdditionalData().m_128441_(TAG_TARGETS) ? abilityDataIn.getAdditionalData().m_128469_(TAG_TARGETS).m_128441_(TAG_TARGETS_COUNT) ? abilityDataIn.getAdditionalData().m_128469_(TAG_TARGETS).m_128451_(TAG_TARGETS_COUNT) : 0 : 0;

            int fruitMasteryLevel = this.getFruitMastery(userIn);
            // Per-target cost falls linearly with mastery, from 2 at mastery 0 to 1 at the fruit's
            // max level. For example, mastery 5 of max 10 gives 1.5 per target, or 4.5 for 3
            // stored targets. The float cast avoids integer division.
            return (2f - 1f * (fruitMasteryLevel / (float) getFruit(userIn).getMaxLevel())) * targetCount;
        }

        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    /**
     * Shows the same per-target rate as getEnergyConsumption, without the target count; at mastery
     * 10 of max 10 the label shows 1.
     */
    @Override
    public Component getConsumptionAmountLabel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        int fruitMasteryLevel = this.getFruitMastery(userIn);
        float consumption = 2f - 1f * ((float) fruitMasteryLevel / getFruit(userIn).getMaxLevel());
        return Component.m_237110_("devilfruits.tabs.energy_field.per_second_per_target", DECIMAL_FORMAT.format(consumption)).m_130940_(ChatFormatting.DARK_GRAY);
    }

    /**
     * Variant numbers 0 to 2 follow the Effects declaration order, so reordering that enum changes
     * which variant each effect reports.
     */
    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return this.getEffect(userIn, abilityDataIn).ordinal();
    }

    public List<MainOption> getMainOptions()
    {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }

    /**
     * Maps each target's m_19879_ value to the configured colour. The map is empty when the colour
     * is NONE. Otherwise targets are chosen exactly as in onPassiveActivation, except that the
     * active flag is not checked, so selected entities are coloured even while the effect is off.
     */
    public Map<Integer, Color> getTargetedEntitiesIdWithColor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        Map<Integer, Color> targets = new HashMap<>();

        Color color = getTargetsColor(userIn, abilityDataIn).getColor();
        if (color != null)
        {
            float roomRadius = Room.getRoomRadius(userIn);
            Vec3 roomCenter = Room.getRoomCenter(userIn);

            if (getTargetingOption(userIn, abilityDataIn) == TargetingOptions.ALL)
            {
                if (roomCenter != null)
                {
                    EnumSet<TargetingFilters> targetingFilters = getTargetingFilters(userIn, abilityDataIn);
                    AABB roomArea = new AABB(roomCenter.m_7096_() - roomRadius, roomCenter.m_7098_() - roomRadius, roomCenter.m_7094_() - roomRadius,
                            roomCenter.m_7096_() + roomRadius, roomCenter.m_7098_() + roomRadius, roomCenter.m_7094_() + roomRadius);
                    for (Entity target : userIn.m_9236_().m_6249_(userIn, roomArea, entity -> Room.isVulnerable(userIn, entity) && Room.isInRoom(userIn, entity.m_20182_())))
                    {
                        if ((target instanceof Player && targetingFilters.contains(TargetingFilters.PLAYERS))
                                || (target instanceof LivingEntity && targetingFilters.contains(TargetingFilters.LIVING_ENTITIES))
                                || Shambles.isValidObject(target) && targetingFilters.contains(TargetingFilters.OBJECTS))
                        {
                            targets.put(target.m_19879_(), color);
                        }
                    }
                }
            }
            else
            {
                if (abilityDataIn.getAdditionalData().m_128441_(TAG_TARGETS))
                {
                    CompoundTag targetsData = abilityDataIn.getAdditionalData().m_128469_(TAG_TARGETS);
                    int targetCount = targetsData.m_128441_(TAG_TARGETS_COUNT) ? targetsData.m_128451_(TAG_TARGETS_COUNT) : 0;
                    for (int i = 0; i < targetCount; i++)
                    {
                        UUID targetUUID = targetsData.m_128342_(TAG_TARGET_UUID + i);
                        Entity target = LevelHelper.getEntityFromUUID(userIn.m_9236_(), targetUUID);
                        if (target != null)
                        {
                            targets.put(target.m_19879_(), color);
                        }
                    }
                }
            }
        }

        return targets;
    }

    /**
     * Uses the first configured index; without a configuration it returns STATIC_LEVITATION. An
     * index beyond the enum's length throws an ArrayIndexOutOfBoundsException.
     */
    public Effects getEffect(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        List<Integer> effectIndex = getConfiguration(abilityDataIn, EFFECT);
        if (!effectIndex.isEmpty())
        {
            return Effects.getValues()[effectIndex.get(0)];
        }
        return Effects.STATIC_LEVITATION;
    }

    /**
     * Defaults to ALL when nothing is configured, which is also the mode in which shouldReallyStop
     * always allows stopping.
     */
    public TargetingOptions getTargetingOption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        List<Integer> targetingOptionIndex = getConfiguration(abilityDataIn, TARGETING_OPTION);
        if (!targetingOptionIndex.isEmpty())
        {
            return TargetingOptions.getValues()[targetingOptionIndex.get(0)];
        }
        return TargetingOptions.ALL;
    }

    /**
     * Every configured index becomes a filter in the set. With no configuration the set is empty,
     * so no entity passes the type tests in either targeting mode.
     */
    public EnumSet<TargetingFilters> getTargetingFilters(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        List<Integer> targetingFiltersIndex = getConfiguration(abilityDataIn, TARGETING_FILTERS);
        if (!targetingFiltersIndex.isEmpty())
        {
            EnumSet<TargetingFilters> activeFilters = EnumSet.noneOf(TargetingFilters.class);
            for (Integer index : targetingFiltersIndex)
            {
                activeFilters.add(TargetingFilters.getValues()[index]);
            }
            return activeFilters;
        }
        return EnumSet.noneOf(TargetingFilters.class);
    }

    /**
     * Defaults to NONE, so by default no entity is coloured.
     */
    public TargetsColor getTargetsColor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        List<Integer> effectIndex = getConfiguration(abilityDataIn, TARGETS_COLOR);
        if (!effectIndex.isEmpty())
        {
            return TargetsColor.getValues()[effectIndex.get(0)];
        }
        return TargetsColor.NONE;
    }

    /**
     * Each enum keeps its values() array in VALUES, and the getters index that array with
     * configured option indices, so constant order must match the option indices in the
     * constructor.
     */
    protected enum Effects
    {
        STATIC_LEVITATION, DIRECT_MANIPULATION, FIXED_MANIPULATION;

        private static final Effects[] VALUES = values();

        public static Effects[] getValues()
        {
            return VALUES;
        }
    }

    protected enum TargetingOptions
    {
        ALL, ONE_BY_ONE;

        private static final TargetingOptions[] VALUES = values();

        public static TargetingOptions[] getValues()
        {
            return VALUES;
        }
    }

    protected enum TargetingFilters
    {
        PLAYERS, LIVING_ENTITIES, OBJECTS, BLOCKS;

        private static final TargetingFilters[] VALUES = values();

        public static TargetingFilters[] getValues()
        {
            return VALUES;
        }
    }

    public enum TargetsColor
    {
        NONE(null), RED(Color.RED), GREEN(Color.GREEN), BLUE(Color.BLUE), CYAN(Color.CYAN), YELLOW(Color.YELLOW), MAGENTA(Color.MAGENTA);

        private static final TargetsColor[] VALUES = values();
        private Color color;

        TargetsColor(Color colorIn)
        {
            this.color = colorIn;
        }

        @Nullable
        public Color getColor()
        {
            return color;
        }

        public static TargetsColor[] getValues()
        {
            return VALUES;
        }
    }
}
