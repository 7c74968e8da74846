/*
 * A projectile that carries a FluidStack and places that fluid as a block when it lands. On an
 * entity hit it deals 3 damage and, for one particular fluid, calls m_20093_ on the target, then
 * removes itself. On a block hit, and when inside water or lava, it scans upward from a start
 * position for up to 200 blocks until m_60795_ is true, and places the fluid there if so. The
 * fluid travels to clients as spawn data, and fluidState is rebuilt from the stack each time the
 * stack is set.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.fluids.FluidStack;

public class FluidProjectile extends AbstractSpeedsCoreProjectile implements IEntityAdditionalSpawnData {

    protected FluidStack fluidStack = FluidStack.EMPTY;
    /**
     * fluidState is derived from fluidStack and must be reassigned whenever the stack changes,
     * because placement and particles read only the state.
     */
    protected FluidState fluidState = FluidStack.EMPTY.getFluid().m_76145_();

    public FluidProjectile(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
    }

    public FluidProjectile(LivingEntity shooterIn, float powerIn, FluidStack fluidStackIn) {
        super(EntitiesRegistry.FLUID_PROJECTILE.get(), shooterIn, powerIn);
        this.fluidStack = fluidStackIn;
        this.fluidState = fluidStack.getFluid().m_76145_();
    }

    @Override
    protected void m_5790_(EntityHitResult entityHitResultIn) {
        super.m_5790_(entityHitResultIn);
        if(this.m_19749_() instanceof LivingEntity)
            entityHitResultIn.m_82443_().m_6469_(this.m_269291_().m_269333_((LivingEntity) this.m_19749_()), 3.0F);
        else
            entityHitResultIn.m_82443_().m_6469_(this.m_269291_().m_269264_(), 3.0F);
        if(fluidState.m_76152_().equals(Fluids.f_76195_))
        {
            entityHitResultIn.m_82443_().m_20093_();
        }
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResultIn) {
        super.m_8060_(blockHitResultIn);
        int securityCount = 0;
        BlockPos newFluidPosition = blockHitResultIn.m_82425_();
        // The climb is capped at 200 steps. If every checked block fails m_60795_, nothing is
        // placed and the projectile is still removed.
        while(!this.m_9236_().m_8055_(newFluidPosition).m_60795_() && securityCount < 200)
        {
            newFluidPosition = newFluidPosition.m_7494_();
            securityCount++;
        }
        if(this.m_9236_().m_8055_(newFluidPosition).m_60795_())
            this.m_9236_().m_7731_(newFluidPosition, fluidState.m_76188_(), 11);
        this.m_146870_();
    }

    @Override
    protected void onIsInWaterOrBubble() {
        int securityCount = 0;
        BlockPos newFluidPosition = this.m_20183_();
        while(!this.m_9236_().m_8055_(newFluidPosition).m_60795_() && securityCount < 200)
        {
            newFluidPosition = newFluidPosition.m_7494_();
            securityCount++;
        }
        if(this.m_9236_().m_8055_(newFluidPosition).m_60795_())
            this.m_9236_().m_7731_(newFluidPosition, fluidState.m_76188_(), 11);
        super.onIsInWaterOrBubble();
    }

    @Override
    protected void onIsInLava() {
        // A projectile holding the f_76195_ fluid uses the plain upward scan.
        if(fluidState.m_76152_().equals(Fluids.f_76195_))
        {
            int securityCount = 0;
            BlockPos newFluidPosition = this.m_20183_();
            while (!this.m_9236_().m_8055_(newFluidPosition).m_60795_() && securityCount < 200) {
                newFluidPosition = newFluidPosition.m_7494_();
                securityCount++;
            }
            if (this.m_9236_().m_8055_(newFluidPosition).m_60795_())
                this.m_9236_().m_7731_(newFluidPosition, fluidState.m_76188_(), 11);
        }
        else
        {
            int securityCount = 0;
            BlockPos newFluidPosition = this.m_20183_();
            // Other fluids also stop at a block whose fluid is f_76195_. That block fails the
            // m_60795_ check, so in that case nothing is placed.
            while (!this.m_9236_().m_8055_(newFluidPosition).m_60795_() &&
                    !this.m_9236_().m_8055_(newFluidPosition).m_60819_().m_76152_().equals(Fluids.f_76195_) && securityCount < 200) {
                newFluidPosition = newFluidPosition.m_7494_();
                securityCount++;
            }
            if (this.m_9236_().m_8055_(newFluidPosition).m_60795_())
                this.m_9236_().m_7731_(newFluidPosition, fluidState.m_76188_(), 11);
        }
        super.onIsInLava();
    }

    public boolean m_6051_() {
        return false;
    }


    @Nullable
    public ParticleOptions getFluidDripParticle() {
        // This may return null, as the annotation allows.
        return fluidState.m_76189_();
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf bufferIn) {
        bufferIn.writeFluidStack(fluidStack);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalDataIn) {
        fluidStack = additionalDataIn.readFluidStack();
        // Recomputed here so the client's fluidState matches the received stack.
        fluidState = fluidStack.getFluid().m_76145_();
    }
}
