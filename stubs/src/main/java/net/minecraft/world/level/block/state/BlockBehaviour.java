// Stand-in for Minecraft's BlockBehaviour: the overridable behaviour of a block, with plain defaults.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour
{
    protected final Properties f_60439_;
    /** explosionResistance, as Minecraft keeps it (read by reflection under this name). */
    protected final float f_60444_;

    protected BlockBehaviour(Properties propertiesIn)
    {
        this.f_60439_ = propertiesIn;
        this.f_60444_ = propertiesIn.explosionResistance;
    }

    /** The explosion resistance from the properties. */
    protected final float explosionResistance()
    {
        return this.f_60439_.explosionResistance;
    }

    /** The destroy time from the properties. */
    protected final float destroyTime()
    {
        return this.f_60439_.destroyTime;
    }

    /** Whether the block hides its neighbours' faces (false after noOcclusion). */
    protected final boolean canOcclude()
    {
        return this.f_60439_.canOcclude;
    }

    /** The sound group from the properties. */
    protected final SoundType soundType()
    {
        return this.f_60439_.soundType;
    }

    /** getDrops: no loot tables here, so nothing drops unless a block says otherwise. */
    public List<ItemStack> m_49635_(BlockState stateIn, LootParams.Builder paramsIn)
    {
        return new ArrayList<>();
    }

    /** getShape: a full cube. */
    public VoxelShape m_5940_(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        return Shapes.m_83144_();
    }

    /** getCollisionShape: the shape when the block has collision, else empty. */
    public VoxelShape m_5939_(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        return this.f_60439_.hasCollision ? this.m_5940_(stateIn, levelIn, posIn, contextIn) : Shapes.m_83040_();
    }

    /** getVisualShape: the collision shape. */
    public VoxelShape m_5909_(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        return this.m_5939_(stateIn, levelIn, posIn, contextIn);
    }

    /** getInteractionShape: empty. */
    public VoxelShape m_6079_(BlockState stateIn, BlockGetter levelIn, BlockPos posIn)
    {
        return Shapes.m_83040_();
    }

    /** entityInside: nothing happens by default. */
    public void m_7892_(BlockState stateIn, Level levelIn, BlockPos posIn, Entity entityIn)
    {
    }

    /** attack: nothing happens by default. */
    public void m_6256_(BlockState stateIn, Level levelIn, BlockPos posIn, Player playerIn)
    {
    }

    /** use: passes by default. */
    public InteractionResult m_6227_(BlockState stateIn, Level levelIn, BlockPos posIn, Player playerIn, InteractionHand handIn, BlockHitResult hitIn)
    {
        return InteractionResult.PASS;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState stateIn)
    {
        return RenderShape.MODEL;
    }

    /** getFluidState: no fluid by default. */
    public FluidState m_5888_(BlockState stateIn)
    {
        return Fluids.f_76191_.m_76145_();
    }

    /** The settings a block is built with. */
    public static class Properties
    {
        MapColor mapColor;
        float destroyTime;
        float explosionResistance;
        float friction = 0.6F;
        boolean hasCollision = true;
        boolean canOcclude = true;
        SoundType soundType = SoundType.f_56742_;

        /** of */
        public static Properties m_284310_()
        {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor mapColorIn)
        {
            this.mapColor = mapColorIn;
            return this;
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTimeIn, float explosionResistanceIn)
        {
            this.destroyTime = destroyTimeIn;
            this.explosionResistance = Math.max(0.0F, explosionResistanceIn);
            return this;
        }

        /** strength(value): the same destroy time and explosion resistance. */
        public Properties m_60978_(float strengthIn)
        {
            return this.m_60913_(strengthIn, strengthIn);
        }

        /** friction */
        public Properties m_60911_(float frictionIn)
        {
            this.friction = frictionIn;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundTypeIn)
        {
            this.soundType = soundTypeIn;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_()
        {
            this.canOcclude = false;
            return this;
        }

        /** noCollission */
        public Properties m_60910_()
        {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }
    }
}
