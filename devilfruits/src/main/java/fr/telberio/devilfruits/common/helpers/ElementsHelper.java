package fr.telberio.devilfruits.common.helpers;

import fr.telberio.devilfruits.common.entities.effects.ElThorEffectEntity;
import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ThunderWelcomeEntity;
import fr.telberio.devilfruits.common.tags.ItemTags;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

public abstract class ElementsHelper
{
    // Private constructor; getting rid of the default public no-special-parameter constructor
    private ElementsHelper() {}

    /**
     * Get the motion to apply to an entity attracted by lightning based on the attracting blocks around it.
     * @param entityIn Entity concerned
     * @param radiusIn Radius to use (will be a sphere collision tests around the entity)
     * @param finalFactorIn Factor for the resulting motion
     * @return Motion to give to the entity attracted by lightning as a Vec3
     */
    public static Vec3 getLightningAttractionMotion( Entity entityIn, int radiusIn, double finalFactorIn )
    {
        double factor = 1;
        Vec3 motion = Vec3.f_82478_;
        int sqrRadius = radiusIn * radiusIn;
        BlockPos basePos = entityIn.m_20183_();

        // Offsets run from -radius to radius - 1 on each axis, and the distance check below trims
        // this cube to a sphere.
        for( int x = -radiusIn; x < radiusIn; ++x )
        {
            for( int y = -radiusIn; y < radiusIn; ++y )
            {
                for( int z = -radiusIn; z < radiusIn; ++z )
                {
                    BlockPos pos = new BlockPos( basePos.m_123341_() + x, basePos.m_123342_() + y,
                            basePos.m_123343_() + z );

                    // Squared distances are compared, so no square root is needed. With radius 3,
                    // only blocks at a squared distance below 9 count.
                    if( basePos.m_123331_( pos ) < sqrRadius )
                    {
                        if( entityIn.m_9236_().m_8055_( pos ).m_60713_( Blocks.f_152587_ ) )
                        {
                            // Vector from the entity's block centre to the matching block's
                            // centre.
                            Vec3 directionMotion = pos.m_252807_().m_82549_( basePos.m_252807_().m_82548_() );
                            double sqrDirectionMotionLength = directionMotion.m_82556_();

                            // Zero only when the matching block is the entity's own block; the
                            // guard keeps that block from dividing by zero.
                            if( sqrDirectionMotionLength > 0 )
                                motion = motion.m_82549_( directionMotion.m_82490_( 1 / sqrDirectionMotionLength )
                                        .m_82490_( factor ) );
                        }
                    }
                }
            }
        }


        // With no matching blocks in range the result stays the zero vector whatever the factor.
        motion = motion.m_82490_( finalFactorIn );

        return motion;
    }

    /**
     * Get the damage of a lightning based on the voltage level and the equipment of the hitEntity.
     * @param usedVoltageIn Voltage level used for the lightning
     * @param hitEntityIn Entity hit
     * @return Damage the lightning will inflict to the entity
     */
    public static float getLightningDamage( Voltages usedVoltageIn, @Nullable Entity hitEntityIn )
    {
        // Each charged item adds 0.5 to the multiplier. MEDIUM (16) with one charged worn item and
        // a charged main-hand item gives 16 * 2 = 32. A null entity takes the default damage.
        float damage = usedVoltageIn.getDefaultDamage();
        float multiplier = 1f;

        if( hitEntityIn != null )
        {
            for( ItemStack i: hitEntityIn.m_6168_() )
            {
                IEnergyStorage energyStorage = i.getCapability( ForgeCapabilities.ENERGY ).orElse( null );

                // Items without the energy capability, or with none stored, add nothing.
                if( energyStorage != null && energyStorage.getEnergyStored() > 0 )
                    multiplier += 0.5;
            }

            // Held items are checked only for living entities, on top of the loop above.
            if( hitEntityIn instanceof LivingEntity )
            {
                IEnergyStorage energyStorage = ( (LivingEntity)hitEntityIn ).m_21205_().getCapability(
                        ForgeCapabilities.ENERGY ).orElse( null );

                if( energyStorage != null && energyStorage.getEnergyStored() > 0 )
                    multiplier += 0.5;

                energyStorage = ( (LivingEntity)hitEntityIn ).m_21206_().getCapability(
                        ForgeCapabilities.ENERGY ).orElse( null );

                if( energyStorage != null && energyStorage.getEnergyStored() > 0 )
                    multiplier += 0.5;
            }
        }

        return damage * multiplier;
    }

    /**
     * Get all the entities vulnerable to lightning from given bounding box and level.
     * @param levelIn Level as a World reference
     * @param boundingBoxIn Bounding Box concerned
     * @param excludedTargetIn Entity excluded from the search
     * @return All the entities vulnerable to lightning from given bounding box and level as a list of Entity field
     */
    public static List< Entity > getLightningVulnerableEntity( Level levelIn, AABB boundingBoxIn,
            @Nullable Entity excludedTargetIn )
    {
        // (entity -> [...]) is actually a predicate, but it can be simplified using a Lambda (which is what it is)
        List< Entity > entityList = levelIn.m_6249_( excludedTargetIn, boundingBoxIn,
                ( entity ) -> !( entity instanceof LightningBeastEntity )
                        && !( entity instanceof ElThorEffectEntity ) &&
                        !( entity instanceof ThunderWelcomeEntity ) &&
                        !( entity instanceof AbstractArrow ) &&
                        !( entity instanceof LightningBolt ) &&
                        !( entity instanceof ItemEntity itemEntity &&
                                itemEntity.m_32055_().m_204117_( ItemTags.CONDUCTIVE ) ) );

        return entityList;
    }

    /**
     * Each level pairs a default damage with the damage before discharge; both rise from level to
     * level.
     */
    public enum Voltages
    {
        INSIGNIFIANT( 1f, 1f ),
        EXTRA_LOW( 2f, 2f ),
        LOW( 6.5f, 4f ),
        MEDIUM( 16f, 10f ),
        HIGH( 40f, 20f ),
        EXTRA_HIGH( 60f, 30f ),
        EXTREME( 85f, 45f ),
        CATASTROPHIC( 100f, 60f );

        private final float defaultDamage_;
        private final float damageBeforeDissipating_;

        private Voltages( float defaultDamageIn, float damageBeforeDischargeIn )
        {
            defaultDamage_ = defaultDamageIn;
            damageBeforeDissipating_ = damageBeforeDischargeIn;
        }

        /**
         * Private, so only the enclosing helper reads it.
         */
        private float getDefaultDamage()
        {
            return defaultDamage_;
        }

        public float getDamageBeforeDischarge()
        {
            return damageBeforeDissipating_;
        }
    }
}
