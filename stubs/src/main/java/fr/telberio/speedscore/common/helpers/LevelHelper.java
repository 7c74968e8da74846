// Replacement for speedscore's LevelHelper, written from the mod's calls: entity lookup by UUID, explosions that damage entities and break blocks, block effects on an area, and trigonometric tables.
package fr.telberio.speedscore.common.helpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Level helpers. Explosions here are plain: entities within the radius take the damage scaled by
 * distance, and blocks within the sphere (or cylinder) whose explosion resistance is below the
 * strength are destroyed (when allowed).
 */
public class LevelHelper
{
    /** cos of each integer degree 0..360. */
    public static final List<Double> preCalculedTable_cosIntegerDegree;
    /** sin of each integer degree 0..360. */
    public static final List<Double> preCalculedTable_sinIntegerDegree;
    /** The explosion resistance field of blocks (read with getFloat(block)). */
    public static final Field explosionResistanceField;

    /** Effects applied to the blocks of a circular or spherical area. */
    public enum BlockEffects
    {
        /** Blocks are thrown out of the area, and land on the ground just outside it. */
        PUSHED_OUTWARD
    }

    public static final BlockEffects PUSHED_OUTWARD = BlockEffects.PUSHED_OUTWARD;

    /** Holder of a fallback float field when the block field cannot be found. */
    private static float missingExplosionResistance;

    static
    {
        List<Double> cos = new ArrayList<>();
        List<Double> sin = new ArrayList<>();
        for (int degree = 0; degree <= 360; degree++)
        {
            cos.add(Math.cos(Math.toRadians(degree)));
            sin.add(Math.sin(Math.toRadians(degree)));
        }
        preCalculedTable_cosIntegerDegree = Collections.unmodifiableList(cos);
        preCalculedTable_sinIntegerDegree = Collections.unmodifiableList(sin);
        explosionResistanceField = findExplosionResistanceField();
    }

    private static Field findExplosionResistanceField()
    {
        for (String name : new String[] { "f_60444_", "explosionResistance" })
        {
            try
            {
                Field field = BlockBehaviour.class.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (ReflectiveOperationException | RuntimeException exceptionIn)
            {
                // tried next name
            }
        }
        try
        {
            return LevelHelper.class.getDeclaredField("missingExplosionResistance");
        }
        catch (NoSuchFieldException exceptionIn)
        {
            throw new IllegalStateException(exceptionIn);
        }
    }

    /** Explosion resistance of a block, 0 when it cannot be read. */
    public static float getExplosionResistance(BlockState stateIn)
    {
        try
        {
            Block block = stateIn.m_60734_();
            return explosionResistanceField.getFloat(block);
        }
        catch (IllegalArgumentException | IllegalAccessException exceptionIn)
        {
            return 0.0F;
        }
    }

    /** The entity with this UUID in a server level, or null. */
    public static Entity getEntityFromUUID(Level levelIn, UUID uuidIn)
    {
        if (levelIn instanceof ServerLevel && uuidIn != null)
        {
            return ((ServerLevel) levelIn).m_8791_(uuidIn);
        }
        return null;
    }

    /**
     * Explosion: entities within radiusIn take damagesIn scaled by closeness (sourceEntityIn
     * excluded), and when destroyBlocksIn the blocks of the sphere with resistance below
     * strengthIn are destroyed. Returns the destroyed positions.
     */
    public static List<BlockPos> makeExplosion(Level levelIn, Vec3 centerIn, int radiusIn, double strengthIn, DamageSource damageSourceIn, float damagesIn, boolean dropBlocksIn, boolean destroyBlocksIn, Entity sourceEntityIn)
    {
        AABB area = new AABB(centerIn, centerIn).m_82400_(radiusIn);
        for (Entity entity : levelIn.m_45933_(sourceEntityIn, area))
        {
            double distance = Math.sqrt(MathHelper.computeSqrtDistPointAABB(centerIn, entity.m_20191_()));
            if (distance <= radiusIn)
            {
                float scale = radiusIn <= 0 ? 1.0F : (float) (1.0D - distance / (radiusIn + 1.0D));
                entity.m_6469_(damageSourceIn, damagesIn * Math.max(0.1F, scale));
            }
        }
        List<BlockPos> destroyed = new ArrayList<>();
        if (destroyBlocksIn)
        {
            BlockPos center = BlockPos.m_274561_(centerIn.f_82479_, centerIn.f_82480_, centerIn.f_82481_);
            for (int x = -radiusIn; x <= radiusIn; x++)
            {
                for (int y = -radiusIn; y <= radiusIn; y++)
                {
                    for (int z = -radiusIn; z <= radiusIn; z++)
                    {
                        if (x * x + y * y + z * z <= radiusIn * radiusIn)
                        {
                            BlockPos position = center.m_7918_(x, y, z);
                            if (destroyBlock(levelIn, position, strengthIn, dropBlocksIn, sourceEntityIn))
                            {
                                destroyed.add(position);
                            }
                        }
                    }
                }
            }
        }
        return destroyed;
    }

    /** Destroys the blocks of a sphere of radiusIn whose resistance is below strengthIn. */
    public static List<BlockPos> makeLevelExplosion(Level levelIn, Vec3 centerIn, double radiusIn, double strengthIn, boolean dropBlocksIn, Entity sourceEntityIn)
    {
        List<BlockPos> destroyed = new ArrayList<>();
        int radius = (int) Math.ceil(radiusIn);
        BlockPos center = BlockPos.m_274561_(centerIn.f_82479_, centerIn.f_82480_, centerIn.f_82481_);
        for (int x = -radius; x <= radius; x++)
        {
            for (int y = -radius; y <= radius; y++)
            {
                for (int z = -radius; z <= radius; z++)
                {
                    if (x * x + y * y + z * z <= radiusIn * radiusIn)
                    {
                        BlockPos position = center.m_7918_(x, y, z);
                        if (destroyBlock(levelIn, position, strengthIn, dropBlocksIn, sourceEntityIn))
                        {
                            destroyed.add(position);
                        }
                    }
                }
            }
        }
        return destroyed;
    }

    /**
     * Destroys the blocks of a vertical cylinder of radiusIn going depthIn blocks down from the
     * center whose resistance is below strengthIn.
     */
    public static List<BlockPos> makeLevelCylindricalExplosion(Level levelIn, Vec3 centerIn, double radiusIn, double depthIn, double strengthIn, boolean dropBlocksIn, Entity sourceEntityIn)
    {
        List<BlockPos> destroyed = new ArrayList<>();
        int radius = (int) Math.ceil(radiusIn);
        BlockPos center = BlockPos.m_274561_(centerIn.f_82479_, centerIn.f_82480_, centerIn.f_82481_);
        for (int y = 0; y <= (int) depthIn; y++)
        {
            for (int x = -radius; x <= radius; x++)
            {
                for (int z = -radius; z <= radius; z++)
                {
                    if (x * x + z * z <= radiusIn * radiusIn)
                    {
                        BlockPos position = center.m_7918_(x, -y, z);
                        if (destroyBlock(levelIn, position, strengthIn, dropBlocksIn, sourceEntityIn))
                        {
                            destroyed.add(position);
                        }
                    }
                }
            }
        }
        return destroyed;
    }

    private static boolean destroyBlock(Level levelIn, BlockPos positionIn, double strengthIn, boolean dropBlocksIn, Entity sourceEntityIn)
    {
        BlockState state = levelIn.m_8055_(positionIn);
        if (state.m_60795_() || getExplosionResistance(state) >= strengthIn)
        {
            return false;
        }
        return levelIn.m_46953_(positionIn, dropBlocksIn, sourceEntityIn);
    }

    /**
     * Applies a block effect to the ring of blocks (at the center's y level) from radiusOffsetIn
     * to radiusOffsetIn + radiusIn blocks of the center, that are not air and resist less than
     * maxResistanceIn. Returns their positions.
     */
    public static List<BlockPos> performCircularEffect(Level levelIn, Vec3 centerIn, BlockEffects effectIn, float maxResistanceIn, int radiusIn, int radiusOffsetIn)
    {
        return performEffect(levelIn, centerIn, effectIn, maxResistanceIn, radiusIn, radiusOffsetIn, false);
    }

    /** Same as performCircularEffect over a sphere. */
    public static List<BlockPos> performSphericalEffect(Level levelIn, Vec3 centerIn, BlockEffects effectIn, float maxResistanceIn, int radiusIn, int radiusOffsetIn)
    {
        return performEffect(levelIn, centerIn, effectIn, maxResistanceIn, radiusIn, radiusOffsetIn, true);
    }

    private static List<BlockPos> performEffect(Level levelIn, Vec3 centerIn, BlockEffects effectIn, float maxResistanceIn, int radiusIn, int radiusOffsetIn, boolean sphericalIn)
    {
        List<BlockPos> affected = new ArrayList<>();
        BlockPos center = BlockPos.m_274561_(centerIn.f_82479_, centerIn.f_82480_, centerIn.f_82481_);
        int outer = radiusIn + Math.max(0, radiusOffsetIn);
        int height = sphericalIn ? outer : 0;
        for (int x = -outer; x <= outer; x++)
        {
            for (int y = -height; y <= height; y++)
            {
                for (int z = -outer; z <= outer; z++)
                {
                    int sqrDistance = x * x + y * y + z * z;
                    if (sqrDistance <= outer * outer && sqrDistance >= radiusOffsetIn * radiusOffsetIn)
                    {
                        BlockPos position = center.m_7918_(x, y, z);
                        BlockState state = levelIn.m_8055_(position);
                        if (!state.m_60795_() && getExplosionResistance(state) < maxResistanceIn)
                        {
                            affected.add(position);
                        }
                    }
                }
            }
        }
        for (BlockPos position : affected)
        {
            if (effectIn == BlockEffects.PUSHED_OUTWARD)
            {
                pushOutward(levelIn, center, position, outer);
            }
        }
        return affected;
    }

    /**
     * The block leaves its place, thrown away from the center, and lands on the ground just
     * outside the area (outerIn + 1 blocks from the center, along its horizontal direction): on
     * the first free block above any block there, or on the first block below. A block right above
     * or below the center falls back into its own column.
     */
    private static void pushOutward(Level levelIn, BlockPos centerIn, BlockPos positionIn, int outerIn)
    {
        BlockState state = levelIn.m_8055_(positionIn);
        levelIn.m_7471_(positionIn, false);
        int dx = positionIn.m_123341_() - centerIn.m_123341_();
        int dz = positionIn.m_123343_() - centerIn.m_123343_();
        double length = Math.sqrt(dx * dx + dz * dz);
        BlockPos landing = length == 0.0D ? positionIn : new BlockPos(centerIn.m_123341_() + (int) Math.round(dx / length * (outerIn + 1)), positionIn.m_123342_(), centerIn.m_123343_() + (int) Math.round(dz / length * (outerIn + 1)));
        while (!levelIn.m_46859_(landing) && landing.m_123342_() < levelIn.m_151558_() - 1)
        {
            landing = landing.m_7494_();
        }
        while (landing.m_123342_() > levelIn.m_141937_() && levelIn.m_46859_(landing.m_7495_()))
        {
            landing = landing.m_7495_();
        }
        levelIn.m_46597_(landing, state);
    }
}
