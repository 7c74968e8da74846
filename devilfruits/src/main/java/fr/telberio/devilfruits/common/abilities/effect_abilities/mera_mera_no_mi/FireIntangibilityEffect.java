package fr.telberio.devilfruits.common.abilities.effect_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Fire variant of intangibility. One damage type always gets through, tagged stopped hits put the
 * user's fire out, other stopped hits show flames, and phased arrows are ignited.
 */
public class FireIntangibilityEffect extends AbstractIntangibilityEffect
{
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "fire_intangibility_effect");

    public FireIntangibilityEffect()
    {
        super(KEY);
        // Assigned after super(KEY), so it replaces any value the parent constructor set.
        maxEffectTimer = 10; //Add initial intangibility effect duration
    }

    /**
     * Check if the current damage source should be stopped
     * @param userIn The user of the ability
     * @param damageSourceIn The source of the damage
     * @param amountIn The amount of damage received
     * @return true if the user should not be damaged (depends on damages source)
     */
    @Override
    public boolean shouldStopDamages(LivingEntity userIn, DamageSource damageSourceIn, float amountIn)
    {
        //This damage type is never stopped
        if(damageSourceIn.m_276093_(DamageTypes.f_268546_))
        {
            // Tested before the default rules, so this type gets through even when super would
            // stop it.
            return false;
        }

        //Else we do default behavior
        return super.shouldStopDamages(userIn, damageSourceIn, amountIn);
    }

    @Override
    protected void performAdditionalEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn)
    {
        // The parent's effect runs first; putting the fire out only adds to it.
        super.performAdditionalEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
        // Fire is cleared only for stopped hits carrying this tag. Stopped hits without the tag
        // leave it burning.
        if(wereDamagesStopedIn && damageSourceIn.m_269533_(DamageTypeTags.f_268745_) && userIn.m_6060_()) //If the damages were stopped, the damage source has the tag and the user is on fire
        {
            userIn.m_252836_(); //We clear the fire
        }
    }

    @Override
    public void performVisualEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn)
    {
        super.performVisualEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
        // The tag test is the inverse of the one in performAdditionalEffect. A stopped hit
        // therefore either clears fire or shows flames, never both. This runs only off the client,
        // since particles go out by packet. It is skipped while the elemental form is active.
        if(wereDamagesStopedIn && !damageSourceIn.m_269533_(DamageTypeTags.f_268745_) && !userIn.m_9236_().m_5776_() && !AbstractElementalForm.isElementalFormActive(userIn, FireForm.KEY)) //If the damage were stopped and the damage source hasn't the tag, wasn't on client side and elemental form was disabled
        {
            // Particles are centred at half the user's height and spread by half the width and
            // half the height, with 30 as the last argument.
            SendParticlesPacket packet = new SendParticlesPacket(ParticleTypes.f_123744_, userIn.m_20182_().m_82520_(0,userIn.m_20206_()/2, 0), userIn.m_20205_()/2, userIn.m_20206_()/2,30);
            // The value is multiplied by 16 to get the send radius. For example, 10 gives 160.
            int viewDistance = (ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16);
            DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));

            // Pitch is 0.8 plus 0.2 times a random float. For example, 0.5 gives 0.9.
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);

        }
    }

    @Override
    protected void phaseProjectile(LivingEntity abilityUserIn, Projectile directEntityIn)
    {
        super.phaseProjectile(abilityUserIn, directEntityIn);
        // Only arrows are ignited; other projectiles just get the parent's phasing.
        if(directEntityIn instanceof AbstractArrow) //If the projectile is an arrow
        {
            directEntityIn.m_20254_(3 + MathHelper.randomInt(-2,2)); //We set fire to it for 1 to 5 seconds
        }

    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
