/*
 * Shows a fluid projectile as particles instead of a model. Each m_7392_ call scatters ten drip
 * particles at random points around the entity. It uses the particle type from
 * getFluidDripParticle() and adds the particles through the level returned by m_9236_(). m_5478_
 * returns InventoryMenu.f_39692_.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.entities.projectiles.FluidProjectile;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public class FluidProjectileRenderer extends EntityRenderer<FluidProjectile>
{
    public FluidProjectileRenderer(EntityRendererProvider.Context pContext)
    {
        super(pContext);
    }

    @Override
    public void m_7392_(FluidProjectile fluidProjectileIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(fluidProjectileIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);

        // The projectile is drawn only as drip particles around its position
        for (int i = 0; i < 10; i++)
        {
            // Each axis gets a random shift between -0.5 and 0.5 from the shared
            // MathHelper.random. y also gets +0.5, so with m_20186_() at 10 the particle's y falls
            // between 10 and 11.
            var x = fluidProjectileIn.m_20185_() + MathHelper.random.nextDouble(-0.5, 0.5);
            var y = fluidProjectileIn.m_20186_() + 0.5 + MathHelper.random.nextDouble(-0.5, 0.5);
            var z = fluidProjectileIn.m_20189_() + MathHelper.random.nextDouble(-0.5, 0.5);

            ParticleOptions dripParticle = fluidProjectileIn.getFluidDripParticle();
            // A null drip particle skips the add, so a fluid without one shows nothing, although
            // the coordinates are still computed on each of the ten passes.
            if (dripParticle != null)
                fluidProjectileIn.m_9236_().m_7106_(fluidProjectileIn.getFluidDripParticle(), x, y, z, 0.0, 0.0, 0.0);
        }
    }

    @Override
    public ResourceLocation m_5478_(FluidProjectile fluidProjectileIn)
    {
        return InventoryMenu.f_39692_;
    }
}
