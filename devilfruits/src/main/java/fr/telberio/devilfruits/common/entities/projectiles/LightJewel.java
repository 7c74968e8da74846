/*
 * A projectile whose synced health starts at 1, is kept between 0 and 1, and drops only when it
 * takes damage on the server. The server discards it once health reaches 0, and both sides discard
 * it once f_19797_ passes 100. On the client it plays its sound every seventh value of f_19797_
 * and scatters five light particles when it is removed from the world. Hitting an entity other
 * than its owner or another LightJewel deals 1 damage, while hitting a block causes an explosion
 * only when doesExplode is set. doesExplode reaches clients through spawn data and disk through
 * the saved tag, so both sides agree on it.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class LightJewel extends AbstractSpeedsCoreProjectile implements ItemSupplier, IEntityAdditionalSpawnData
{
    //Data Manager
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LightJewel.class, EntityDataSerializers.f_135029_);
    //Other
    protected ItemStack itemStack = null;
    protected boolean doesExplode;

    public LightJewel(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
        // This constructor leaves doesExplode false, and readSpawnData or m_7378_ may overwrite it
        // afterwards.
        this.doesExplode = false;
    }

    public LightJewel(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, boolean doesExplodeIn)
    {
        super(entityTypeIn, shooterIn, powerIn);
        this.doesExplode = doesExplodeIn;
    }

    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        //Client Side
        if(this.m_9236_().m_5776_()) {
            if(this.f_19797_ % 7 == 0) {
                // Volume is fixed at 0.05, and the pitch is a random value scaled by 0.2 and
                // offset by 0.8.
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEventsRegistry.LIGHT_JEWEL.get(), SoundSource.PLAYERS, .05F, this.f_19796_.m_188501_() * 0.2F + 0.8F, false);
            }
        }
        //Server Side
        else {
            if(this.getHealth() <= 0.0F) {
                this.m_146870_();
            }
        }
        //General
        if(this.f_19797_ > 100) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn)
    {
        if(this.m_9236_().m_5776_()) {
            return false;
        } else {
            // For example, 0.4 damage leaves 0.6 health, and a later hit of 0.6 or more brings it
            // to 0, after which the next tick discards it.
            this.setHealth(this.getHealth() - amountIn);
            return true;
        }
    }

    @Override
    public void onRemovedFromWorld()
    {
        super.onRemovedFromWorld();
        if(this.m_9236_().m_5776_()) {
            float speed = .005F;
            float halfWidth = this.m_20205_() / 2.0F;
            // Each of the five particles is placed at a random spot within half the entity's width
            // around x and z and up to its height, then drifts at 0.005 on each axis with a random
            // sign.
            for(int i=0;i<5;i++) {
                double x = this.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                double y = this.m_20186_() + MathHelper.randomFloat(0.0F, this.m_20206_());
                double z = this.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                float negateX = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;
                float negateY = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;
                float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1.0F : 1.0F;
                this.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_PARTICLE.get(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult resultIn)
    {
        super.m_5790_(resultIn);
        // Skipping the owner and other jewels keeps the shooter from being hit and stops jewels
        // from draining each other's health.
        if(resultIn.m_82443_() != this.m_19749_() && !(resultIn.m_82443_() instanceof LightJewel)) {
            // The damage is a fixed 1.0, with the jewel as the direct source and the owner as the
            // causing entity.
            resultIn.m_82443_().m_6469_(this.m_269291_().m_268998_(DamageTypes.f_268433_, this, this.m_19749_()), 1.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult pResultIn)
    {
        super.m_8060_(pResultIn);
        // Explodes only when built with the flag set, when the client received it in the spawn
        // data, or when it was loaded from saved data.
        if(this.doesExplode) LevelHelper.makeLevelExplosion(this.m_9236_(), this.m_20182_(), 1, 10.0, true, this.m_19749_());
    }

    protected double getGravityValue()
    {
        return 0;
    }

    @Override
    protected double getMotionResistance()
    {
        return super.getMotionResistance();
    }

    @Override
    public boolean m_6783_(double distance)
    {
        return distance < 10240.0;
    }

    @Override
    public boolean m_6087_()
    {
        return true;
    }

    public boolean m_6051_()
    {
        return false;
    }

    @Override
    public ItemStack m_7846_()
    {
        // The stack is built on first request and cached, so the registry is only read once per
        // jewel.
        if(this.itemStack == null) this.itemStack = ItemsRegistry.LIGHT_JEWEL_ITEM.get().m_7968_();
        return this.itemStack;
    }

    //Getters

    public float getHealth()
    {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    //Setters

    public void setHealth(float healthIn)
    {
        // For example, setHealth(1.5) stores 1.0 and setHealth(-0.2) stores 0.0.
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(healthIn, 0.0F, 1.0F));
    }

    //Save Data

    @Override
    public void m_7380_(CompoundTag compoundIn)
    {
        super.m_7380_(compoundIn);
        // m_7378_ reads the flag back under the same "DoesExplode" key, so the two keys must stay
        // identical.
        compoundIn.m_128379_("DoesExplode", this.doesExplode);
    }

    @Override
    public void m_7378_(CompoundTag compoundIn)
    {
        super.m_7378_(compoundIn);
        this.doesExplode = compoundIn.m_128471_("DoesExplode");
    }

    //IEntityAdditionalSpawnData

    @Override
    public void writeSpawnData(FriendlyByteBuf bufferIn)
    {
        // This is the only field written, and readSpawnData must read it back in the same order.
        bufferIn.writeBoolean(this.doesExplode);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalDataIn)
    {
        this.doesExplode = additionalDataIn.readBoolean();
    }
}
