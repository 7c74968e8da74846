// Replacement for speedscore's EntityHelper, written from the mod's calls: entity queries (looked block, targeted entity), moves, and attribute modifiers with the StatsController.
package fr.telberio.speedscore.common.helpers;

import com.google.common.collect.MapMaker;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraftforge.common.ForgeMod;

/**
 * Entity helpers. {@link #addModifier} puts a real AttributeModifier on the entity's attribute
 * (its base value untouched). The {@link StatsController}'s modifiers are kept here per entity and
 * attribute, and applied by setting the attribute's base value to the modified value (vanilla
 * order: additions, then base multipliers, then total multipliers); when the last one goes, the
 * original base value is restored.
 */
public class EntityHelper
{
    /** Targets anything alive that can be picked and is not spectating. */
    public static final Predicate<Entity> DEFAULT_GET_TARGETED_ENTITY = entity -> entity != null && entity.m_6084_() && entity.m_6087_() && !entity.m_5833_();
    /** Targets any entity. */
    public static final Predicate<Entity> NO_PREDICATE = entity -> true;

    private static final Map<LivingEntity, Map<Attribute, ModifiedAttribute>> MODIFIED_ATTRIBUTES = new MapMaker().weakKeys().makeMap();

    /**
     * The block the entity looks at within distanceIn (from its eyes, along its look vector).
     */
    public static BlockHitResult getEntityLookedBlock(LivingEntity entityIn, double distanceIn, ClipContext.Block blockModeIn, ClipContext.Fluid fluidModeIn, boolean unusedIn)
    {
        Vec3 eyePosition = entityIn.m_20299_(1.0F);
        Vec3 endPosition = eyePosition.m_82549_(entityIn.m_20154_().m_82490_(distanceIn));
        return entityIn.m_9236_().m_45547_(new ClipContext(eyePosition, endPosition, blockModeIn, fluidModeIn, entityIn));
    }

    /**
     * The nearest entity matching predicateIn along the look of the entity within reachIn blocks.
     */
    public static Optional<Entity> getTargetedEntity(LivingEntity entityIn, int reachIn, Predicate<Entity> predicateIn)
    {
        Vec3 eyePosition = entityIn.m_20299_(1.0F);
        Vec3 look = entityIn.m_20154_().m_82490_(reachIn);
        Vec3 endPosition = eyePosition.m_82549_(look);
        AABB area = entityIn.m_20191_().m_82369_(look).m_82400_(1.0D);
        EntityHitResult hitResult = ProjectileUtil.m_37287_(entityIn, eyePosition, endPosition, area, entity -> entity != entityIn && predicateIn.test(entity), (double) reachIn * reachIn);
        return hitResult == null ? Optional.empty() : Optional.ofNullable(hitResult.m_82443_());
    }

    /** Puts the entity at the position. */
    public static void moveEntity(Entity entityIn, Vec3 positionIn)
    {
        entityIn.m_146884_(positionIn);
    }

    /**
     * Adds (or replaces) the modifier uuidIn on an attribute of the entity.
     */
    public static void addModifier(LivingEntity entityIn, Attribute attributeIn, double amountIn, AttributeModifier.Operation operationIn, UUID uuidIn, String nameIn)
    {
        AttributeInstance instance = entityIn.m_21051_(attributeIn);
        if (instance != null)
        {
            instance.m_22120_(uuidIn);
            instance.m_22125_(new AttributeModifier(uuidIn, nameIn, amountIn, operationIn));
        }
    }

    /** Removes the modifier uuidIn from an attribute of the entity. */
    public static void removeModifier(LivingEntity entityIn, Attribute attributeIn, UUID uuidIn)
    {
        AttributeInstance instance = entityIn.m_21051_(attributeIn);
        if (instance != null)
        {
            instance.m_22120_(uuidIn);
        }
    }

    /** Whether the modifier uuidIn is on the attribute of the entity. */
    public static boolean hasModifier(LivingEntity entityIn, Attribute attributeIn, UUID uuidIn)
    {
        AttributeInstance instance = entityIn.m_21051_(attributeIn);
        return instance != null && instance.m_22111_(uuidIn) != null;
    }

    private static ModifiedAttribute getModifiedAttribute(LivingEntity entityIn, Attribute attributeIn, boolean createIn)
    {
        synchronized (MODIFIED_ATTRIBUTES)
        {
            Map<Attribute, ModifiedAttribute> attributes = MODIFIED_ATTRIBUTES.computeIfAbsent(entityIn, entity -> new HashMap<>());
            ModifiedAttribute modified = attributes.get(attributeIn);
            if (modified == null && createIn && entityIn.m_21051_(attributeIn) != null)
            {
                modified = new ModifiedAttribute(attributeIn, entityIn.m_21133_(attributeIn));
                attributes.put(attributeIn, modified);
            }
            return modified;
        }
    }

    /**
     * An attribute of one entity with its original base value and its modifiers (amount,
     * operation 0 addition / 1 multiply base / 2 multiply total).
     */
    private static class ModifiedAttribute
    {
        private final Attribute attribute;
        private final double originalBase;
        private final Map<Object, double[]> modifiers = new LinkedHashMap<>();

        ModifiedAttribute(Attribute attributeIn, double originalBaseIn)
        {
            this.attribute = attributeIn;
            this.originalBase = originalBaseIn;
        }

        double compute()
        {
            double base = this.originalBase;
            for (double[] modifier : this.modifiers.values())
            {
                if (modifier[1] == 0)
                {
                    base += modifier[0];
                }
            }
            double value = base;
            for (double[] modifier : this.modifiers.values())
            {
                if (modifier[1] == 1)
                {
                    value += base * modifier[0];
                }
            }
            for (double[] modifier : this.modifiers.values())
            {
                if (modifier[1] == 2)
                {
                    value *= 1.0D + modifier[0];
                }
            }
            return value;
        }

        void apply(LivingEntity entityIn)
        {
            AttributeInstance instance = entityIn.m_21051_(this.attribute);
            if (instance != null)
            {
                instance.m_22100_(this.modifiers.isEmpty() ? this.originalBase : this.compute());
            }
        }
    }

    /**
     * The stats of one entity changed by abilities: named modifiers per {@link Stats}. Stats
     * backed by an attribute are applied to it at once (see EntityHelper); JUMP_BOOST keeps its
     * value here (base 0), added to the upward motion of each jump (SpeedsCoreEvents).
     */
    public static class StatsController
    {
        /** The stats abilities change. */
        public enum Stats
        {
            MAX_HEALTH, MOVEMENT_SPEED, PHYSICAL_STRENGTH, ATTACK_SPEED, ENTITY_REACH, BLOCK_REACH, GRAVITY, JUMP_BOOST, STEP_HEIGHT;

            /** The attribute carrying the stat, or null when it has none here. */
            public Attribute getAttribute()
            {
                switch (this)
                {
                    case MAX_HEALTH:
                        return Attributes.f_22276_;
                    case MOVEMENT_SPEED:
                        return Attributes.f_22279_;
                    case PHYSICAL_STRENGTH:
                        return Attributes.f_22281_;
                    case ATTACK_SPEED:
                        return Attributes.f_22283_;
                    case ENTITY_REACH:
                        return ForgeMod.ENTITY_REACH.get();
                    case BLOCK_REACH:
                        return ForgeMod.BLOCK_REACH.get();
                    case GRAVITY:
                        return ForgeMod.ENTITY_GRAVITY.get();
                    case STEP_HEIGHT:
                        return ForgeMod.STEP_HEIGHT_ADDITION.get();
                    default:
                        return null;
                }
            }
        }

        /**
         * A named change of a stat. ADD_TO_BASE and MULTIPLY_BASE change the base value;
         * ADD_TO_ADDITIONAL adds on top, ADD_TO_ADDITIONAL_MULTIPLIED_BASE adds value times the
         * base on top.
         */
        public static class Modifier
        {
            public enum Operations
            {
                ADD_TO_BASE, MULTIPLY_BASE, ADD_TO_ADDITIONAL, ADD_TO_ADDITIONAL_MULTIPLIED_BASE
            }

            private final String key;
            private final double value;
            private final Operations operation;

            public Modifier(String keyIn, double valueIn, Operations operationIn)
            {
                this.key = keyIn;
                this.value = valueIn;
                this.operation = operationIn;
            }

            public String getKey()
            {
                return this.key;
            }

            public double getValue()
            {
                return this.value;
            }

            public Operations getOperation()
            {
                return this.operation;
            }
        }

        private final LivingEntity owner;
        private final Map<Stats, Map<String, Modifier>> modifiers = new EnumMap<>(Stats.class);
        private double previousMaxHealth = -1.0D;

        public StatsController(LivingEntity ownerIn)
        {
            this.owner = ownerIn;
        }

        /** Adds or replaces (same key) a modifier of a stat and applies it. */
        public void addModifier(Stats statIn, Modifier modifierIn)
        {
            Map<String, Modifier> statModifiers = this.modifiers.computeIfAbsent(statIn, stat -> new LinkedHashMap<>());
            Modifier previous = statModifiers.get(modifierIn.getKey());
            if (previous != null && previous.getValue() == modifierIn.getValue() && previous.getOperation() == modifierIn.getOperation())
            {
                return;
            }
            statModifiers.put(modifierIn.getKey(), modifierIn);
            this.apply(statIn);
        }

        /** Removes the modifier keyIn of a stat (if any) and applies the change. */
        public void removeModifier(Stats statIn, String keyIn)
        {
            Map<String, Modifier> statModifiers = this.modifiers.get(statIn);
            if (statModifiers != null && statModifiers.remove(keyIn) != null)
            {
                this.apply(statIn);
            }
        }

        public boolean hasModifier(Stats statIn, String keyIn)
        {
            Map<String, Modifier> statModifiers = this.modifiers.get(statIn);
            return statModifiers != null && statModifiers.containsKey(keyIn);
        }

        public Map<String, Modifier> getModifiers(Stats statIn)
        {
            return this.modifiers.computeIfAbsent(statIn, stat -> new LinkedHashMap<>());
        }

        /** Original value of the stat (attribute value without these modifiers). */
        private double getOriginalValue(LivingEntity userIn, Stats statIn)
        {
            Attribute attribute = statIn.getAttribute();
            if (attribute == null || userIn.m_21051_(attribute) == null)
            {
                return 0.0D;
            }
            ModifiedAttribute modified = getModifiedAttribute(userIn, attribute, false);
            return modified != null ? modified.originalBase : userIn.m_21133_(attribute);
        }

        /** Base value of the stat: original plus ADD_TO_BASE, times MULTIPLY_BASE. */
        public double getBaseValue(LivingEntity userIn, Stats statIn)
        {
            double base = this.getOriginalValue(userIn, statIn);
            double multiplier = 1.0D;
            for (Modifier modifier : this.getModifiers(statIn).values())
            {
                if (modifier.getOperation() == Modifier.Operations.ADD_TO_BASE)
                {
                    base += modifier.getValue();
                }
                else if (modifier.getOperation() == Modifier.Operations.MULTIPLY_BASE)
                {
                    multiplier *= modifier.getValue();
                }
            }
            return base * multiplier;
        }

        /** Value added on top of the base: ADD_TO_ADDITIONAL plus ADD_TO_ADDITIONAL_MULTIPLIED_BASE times base. */
        public double getAdditionalValue(LivingEntity userIn, Stats statIn)
        {
            double base = this.getBaseValue(userIn, statIn);
            double additional = 0.0D;
            for (Modifier modifier : this.getModifiers(statIn).values())
            {
                if (modifier.getOperation() == Modifier.Operations.ADD_TO_ADDITIONAL)
                {
                    additional += modifier.getValue();
                }
                else if (modifier.getOperation() == Modifier.Operations.ADD_TO_ADDITIONAL_MULTIPLIED_BASE)
                {
                    additional += modifier.getValue() * base;
                }
            }
            return additional;
        }

        /** Full value of the stat. */
        public double getValue(LivingEntity userIn, Stats statIn)
        {
            return this.getBaseValue(userIn, statIn) + this.getAdditionalValue(userIn, statIn);
        }

        /**
         * Keeps the user's health ratio after a MAX_HEALTH change: health is scaled from the
         * previous maximum to the current one.
         */
        public void shouldScaleHealth(LivingEntity userIn)
        {
            double currentMax = userIn.m_21233_();
            if (this.previousMaxHealth > 0.0D && currentMax > 0.0D && this.previousMaxHealth != currentMax)
            {
                userIn.m_21153_((float) (userIn.m_21223_() * currentMax / this.previousMaxHealth));
            }
            this.previousMaxHealth = currentMax;
        }

        private void apply(Stats statIn)
        {
            Attribute attribute = statIn.getAttribute();
            if (attribute == null || this.owner == null)
            {
                return;
            }
            if (statIn == Stats.MAX_HEALTH && this.previousMaxHealth < 0.0D)
            {
                this.previousMaxHealth = this.owner.m_21233_();
            }
            Map<String, Modifier> statModifiers = this.getModifiers(statIn);
            ModifiedAttribute modified = getModifiedAttribute(this.owner, attribute, !statModifiers.isEmpty());
            if (modified == null)
            {
                return;
            }
            modified.modifiers.keySet().removeIf(key -> key instanceof String);
            for (Modifier modifier : statModifiers.values())
            {
                switch (modifier.getOperation())
                {
                    case ADD_TO_BASE:
                    case ADD_TO_ADDITIONAL:
                        modified.modifiers.put(modifier.getKey(), new double[] { modifier.getValue(), 0 });
                        break;
                    case MULTIPLY_BASE:
                        modified.modifiers.put(modifier.getKey(), new double[] { modifier.getValue() - 1.0D, 2 });
                        break;
                    case ADD_TO_ADDITIONAL_MULTIPLIED_BASE:
                        modified.modifiers.put(modifier.getKey(), new double[] { modifier.getValue(), 1 });
                        break;
                }
            }
            modified.apply(this.owner);
        }
    }
}
