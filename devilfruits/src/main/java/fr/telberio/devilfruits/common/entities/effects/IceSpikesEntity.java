/*
 * Defines an ice spike entity that an owner places in the world; the spike falls, damages
 * everything it touches except its owner, and counts the damage it takes itself. Each update
 * applies motion, hits overlapping entities, then removes the spike once its sustained damage
 * reaches the configured threshold or its age passes a lifespan that stretches in cold biomes. The
 * owner is kept only as a UUID in synced entity data and is resolved again on each lookup. The yaw
 * angle and sustained damage are saved to NBT and also sent in the spawn payload, so a client
 * starts with the same values as the server.
 */
package fr.telberio.devilfruits.common.entities.effects;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.helpers.LevelHelper;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

public class IceSpikesEntity extends Entity implements IEntityAdditionalSpawnData
{
    /**
     * Synced slot for the owner's UUID; it starts empty.
     */
    private static final EntityDataAccessor<Optional<UUID>> UUID_OWNER_ID = SynchedEntityData.m_135353_(IceSpikesEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Yaw in degrees, derived from the owner's position in the constructor; it stays 0 when the
     * spike has no owner.
     */
    private double yRotAngle = 0D;

    /**
     * Damage taken so far, after the multipliers in the damage handler; it is only accumulated on
     * the server.
     */
    private float sustainedDamage = 0F;

    public IceSpikesEntity(EntityType<?> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public IceSpikesEntity(Level levelIn, Vec3 posIn, @Nullable LivingEntity ownerIn)
    {
        super(EntitiesRegistry.ICE_SPIKES.get(), levelIn);

        this.m_146884_(posIn);

        this.setOwner(ownerIn);

        if (ownerIn != null)
        {
            double x1 = 0D;
            double z1 = 1D;

            double x2 = posIn.m_7096_() - ownerIn.m_20185_();
            double z2 = posIn.m_7094_() - ownerIn.m_20189_();

            double dot = x1 * x2 + z1 * z2;
            double det = x1 * z2 - z1 * x2;

            // The formula reduces to atan2(-dx, dz) in degrees plus 180, which gives a value in
            // (0, 360]. A spike one block toward +z of its owner gives 180; one block toward +x
            // gives atan2(-1, 0) = -90, so 90.
            this.yRotAngle = 180D + Math.atan2(det, dot) * (180D / Math.PI);
        }
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        if (!this.m_20068_())
        {
            // The vertical speed drops by 0.04 on each update unless the skipped flag is set.
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());

        Entity owner = this.getOwner();

        // Every entity in the spike's box takes the configured damage on every update, with the
        // owner recorded as the cause. When there is no owner, the owner check excludes nobody.
        for (Entity target : this.m_9236_().m_45933_(this, this.m_20191_()))
        {
            if (target != owner)
            {
                target.m_6469_(this.m_269291_().m_268998_(DamageTypes.f_268444_, target, owner), ConfigHelper.ICE_SPIKES_DAMAGE.get().floatValue());
            }
        }

        int maxLifeSpan = ConfigHelper.ICE_SPIKES_LIFESPAN_IN_TICKS.get();

        if (this.m_9236_().m_204166_(this.m_20183_()).m_203334_().m_47480_(this.m_9236_(), this.m_20183_(), false))
        {
            // The compound assignment truncates back to int: a 100 tick lifespan with a 1.5 factor
            // becomes 150, and with a 0.33 factor becomes 33.
            maxLifeSpan *= ConfigHelper.ICE_SPIKES_LIFESPAN_FACTOR_IN_COLD.get().floatValue();
        }

        // Removal by damage is server only. Removal by age is checked on both sides with the same
        // configured values.
        if (!this.m_9236_().m_5776_() && this.sustainedDamage >= ConfigHelper.ICE_SPIKES_DAMAGE_THRESHOLD.get().floatValue())
        {
            this.m_146870_();
        }

        // The age must exceed the lifespan, so a spike with a 100 tick lifespan still exists at
        // tick 100.
        if (this.f_19797_ > maxLifeSpan)
        {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_()
    {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn)
    {
        // On the server, the counted amount is doubled for the first tag, doubled again when the
        // attacker's held item is a pickaxe, and halved for the second tag. For example, 4 damage
        // from a pickaxe holder with the first tag counts as 16, or as 8 if the second tag also
        // applies.
        if (!this.m_9236_().m_5776_())
        {
            float amount = amountIn;

            if (sourceIn.m_269533_(DamageTypeTags.f_268745_))
            {
                amount *= 2.0F;
            }

            if (sourceIn.m_7639_() instanceof LivingEntity && ((LivingEntity) sourceIn.m_7639_()).m_21205_().m_41720_() instanceof PickaxeItem)
            {
                amount *= 2.0F;
            }

            if (sourceIn.m_269533_(DamageTypeTags.f_268419_))
            {
                amount *= 0.5D;
            }

            this.sustainedDamage += amount;
        }

        // The parent class receives the unscaled amount; the multipliers only change what counts
        // toward the break threshold.
        return super.m_6469_(sourceIn, amountIn);
    }

    @Override
    public void m_142036_()
    {
        super.m_142036_();

        // On the client only, this plays a sound with a pitch between 0.8 and 1.0, then fills a
        // sphere around the box's center with block particles.
        if (this.m_9236_().m_5776_())
        {
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5f, 0.8F + this.f_19796_.m_188501_() * 0.2F, false);

            // Half of the bounding box diagonal, used as the radius of the particle sphere
            double radius = Math.sqrt(Math.pow(this.m_20205_() / 2.0D, 2) + Math.pow(this.m_20206_() / 2.0D, 2));

            // TODO: check if there isn't something simpler to render than particles

            // TODO: make sure the rendered epicenter is correct

            Vec3 center = this.m_20182_().m_82520_(0, this.m_20206_() / 2.0D, 0);

            // The angle step is PI / (radius * 5.7), so larger boxes get more particles. With a
            // radius of 1, the step is about 0.55 rad, which gives 6 polar rings with about 12
            // points each.
            for (double i = 0; i <= Math.PI; i+=Math.PI / (radius * 5.7F))
            {
                double y = radius * Math.cos(i);

                for (double angle = 0; angle < 2 * Math.PI; angle+=Math.PI / (radius * 5.7F))
                {
                    double x = radius * Math.cos(angle) * Math.sin(i);
                    double z = radius * Math.sin(angle) * Math.sin(i);

                    Vec3 motion = new Vec3(center.m_7096_() + x, center.m_7098_() + y, center.m_7094_() + z);
                    motion = motion.m_82549_(center.m_82548_());
                    // The offset from the center is normalized and scaled to 0.05, so each
                    // particle drifts straight outward at the same speed.
                    motion = motion.m_82541_();
                    motion = motion.m_82490_(0.05D);

                    this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()), center.m_7096_() + x, center.m_7098_() + y, center.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
                }
            }
        }
    }

    @Nullable
    public Entity getOwner()
    {
        // The UUID is looked up on every call rather than cached, so the result follows whatever
        // LevelHelper finds in the current level.
        UUID uuid = this.f_19804_.m_135370_(UUID_OWNER_ID).orElse(null);

        if (uuid != null)
        {
            return LevelHelper.getEntityFromUUID(this.m_9236_(), uuid);
        }

        return null;
    }

    public void setOwner(@Nullable Entity newOwnerIn)
    {
        if (newOwnerIn != null)
        {
            // Writing into synced data rather than a plain field lets clients see the owner too.
            this.f_19804_.m_135381_(UUID_OWNER_ID, Optional.of(newOwnerIn.m_20148_()));
        }
        else
        {
            this.f_19804_.m_135381_(UUID_OWNER_ID, Optional.empty());
        }
    }

    public double getYRotAngle()
    {
        return this.yRotAngle;
    }

    @Override
    protected void m_8097_()
    {
        // Registers the owner slot with an empty default; getOwner, setOwner and the NBT methods
        // all read or write this slot.
        this.f_19804_.m_135372_(UUID_OWNER_ID, Optional.empty());
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        this.yRotAngle = compoundIn.m_128459_("yRotAngle");
        this.sustainedDamage = compoundIn.m_128457_("sustainedDamage");
        // When the tag has no owner key, the owner slot keeps its current value instead of being
        // cleared.
        if (compoundIn.m_128403_("ownerUUID"))
        {
            this.f_19804_.m_135381_(UUID_OWNER_ID, Optional.of(compoundIn.m_128342_("ownerUUID")));
        }
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        // Keys and types must match the reader above. The owner UUID is only written when set.
        compoundIn.m_128347_("yRotAngle", this.yRotAngle);
        compoundIn.m_128350_("sustainedDamage", this.sustainedDamage);
        Optional<UUID> ownerId = this.f_19804_.m_135370_(UUID_OWNER_ID);
        if (ownerId.isPresent())
        {
            compoundIn.m_128362_("ownerUUID", ownerId.get());
        }
    }

    public Packet<ClientGamePacketListener> m_5654_()
    {
        // Forge's spawning packet carries the extra data written by writeSpawnData to the client.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf bufferIn)
    {
        // The owner is not part of this payload; it reaches clients through synced data. The write
        // order (double, then float) must match readSpawnData.
        bufferIn.writeDouble(this.yRotAngle);
        bufferIn.writeFloat(this.sustainedDamage);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalDataIn)
    {
        this.yRotAngle = additionalDataIn.readDouble();
        this.sustainedDamage = additionalDataIn.readFloat();
    }
}
