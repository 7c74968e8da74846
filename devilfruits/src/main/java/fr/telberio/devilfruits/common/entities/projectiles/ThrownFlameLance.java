/*
 * Implements a thrown lance that burns the entity it strikes for a fixed 8 damage and then removes
 * itself where the level's m_5776_ is false. Hitting a block or being in water also removes it.
 * Once dealtDamage is set, either by a hit or when f_36704_ exceeds 4, entity hit lookups return
 * null. On removal it plays a loud sound and spawns 25 particles around its box. The flag persists
 * under the DealtDamage tag.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownFlameLance extends AbstractArrow
{
    /* PROPERTIES */
    public static final float DAMAGE = 8F;

    /**
     * Blocks further entity hit searches once set, and is saved so that a reloaded lance keeps it.
     */
    private boolean dealtDamage;

    /* CONSTRUCTORS */
    public ThrownFlameLance(EntityType<? extends ThrownFlameLance> entityTypeIn, Level levelIn) { super(entityTypeIn, levelIn); }

    public ThrownFlameLance(Level levelIn, LivingEntity shooterIn) { super(EntitiesRegistry.THROWN_FLAME_LANCE.get(), shooterIn, levelIn); }

    @Override
    public void m_8119_()
    {
        // After f_36704_ passes 4, the lance stops looking for entity hits even if none landed.
        if (this.f_36704_ > 4) { this.dealtDamage = true; }

        // The water check runs before super, so a submerged lance is removed before its inherited
        // handling for that call.
        if (!m_9236_().m_5776_() && m_20069_())
        {
            m_146870_();
        }

        super.m_8119_();
    }

    @Override
    public void m_142036_()
    {
        super.m_142036_();

        // Volume 4, with pitch (0.4 + (r1 − r2) * 0.2) * 0.7. Two floats in [0, 1) give a pitch
        // between about 0.14 and 0.42.
        m_9236_().m_7785_(m_20182_().m_7096_(), m_20182_().m_7098_(), m_20182_().m_7094_(), SoundEvents.f_11937_, SoundSource.BLOCKS, 4F, (0.4F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F) * 0.7F, false);
        for(int i = 0; i < 25; ++i)
        {
            // Positions span ±width on x and z, and from half a height below to 1.5 heights above
            // on y.
            Vec3 position = m_20182_().m_82520_(MathHelper.randomDouble(-m_20205_(), m_20205_()), MathHelper.randomDouble(-m_20206_()/2F, m_20206_()*1.5), MathHelper.randomDouble(-m_20205_(), m_20205_()));
            Vec3 particleMotion = m_20182_().m_82505_(position).m_82541_().m_82542_(0.1D, 0.1D, 0.1D);
            m_9236_().m_7106_(ParticleTypes.f_123744_, position.m_7096_(), position.m_7098_(), position.m_7094_(), particleMotion.m_7096_(), particleMotion.m_7098_(), particleMotion.m_7094_());
        }
    }

    @Override
    protected EntityHitResult m_6351_(Vec3 startVecIn, Vec3 endVecIn)
    {
        // Returning null reports no entity hit.
        return this.dealtDamage ? null : super.m_6351_(startVecIn, endVecIn);
    }

    @Override
    protected void m_5790_(EntityHitResult resultIn)
    {
        Entity target = resultIn.m_82443_();
        Entity shooter = this.m_19749_();
        // A missing shooter makes the lance itself the cause as well as the direct source.
        DamageSource damageSource = m_269291_().m_268998_(DamageTypes.BURN_BY, this, (shooter == null ? this : shooter));

        this.dealtDamage = true;
        SoundEvent soundEvent = SoundEvents.f_11909_;

        target.m_6469_(damageSource, DAMAGE);
        // Velocity is reversed and nearly stopped: (1, −0.5, 0) becomes (−0.01, 0.05, 0).
        m_20256_(m_20184_().m_82542_(-0.01D, -0.1D, -0.01D));
        m_5496_(soundEvent, 1.0F, 1.0F);
        // Removal is limited to the branch where m_5776_ is false. The sound above plays on both
        // sides.
        if (!m_9236_().m_5776_()) { this.m_146870_(); }
    }

    @Override
    protected void m_8060_(BlockHitResult resultIn)
    {
        super.m_8060_(resultIn);
        if (!m_9236_().m_5776_()) { this.m_146870_(); }
    }

    @Override
    protected boolean m_142470_(Player playerIn) { return false; }

    @Override
    protected SoundEvent m_7239_() { return SoundEvents.f_11703_; }

    @Override
    public void m_7378_(CompoundTag compoundIn)
    {
        super.m_7378_(compoundIn);
        // The key must match the one written in m_7380_. It reads as false when the tag lacks it.
        dealtDamage = compoundIn.m_128471_("DealtDamage");
    }

    @Override
    public void m_7380_(CompoundTag compoundIn)
    {
        super.m_7380_(compoundIn);
        compoundIn.m_128379_("DealtDamage", this.dealtDamage);
    }

    @Override
    protected float m_6882_() { return 0.99F; }

    @Override
    public boolean m_6000_(double xIn, double yIn, double zIn) { return true; }

    /**
     * Yields an empty stack instead of an item.
     */
    @Override
    protected ItemStack m_7941_() { return ItemStack.f_41583_; }
}
