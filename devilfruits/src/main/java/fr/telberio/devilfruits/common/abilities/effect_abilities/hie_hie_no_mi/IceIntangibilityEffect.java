/*
 * Ice version of the intangibility effect built on AbstractIntangibilityEffect: it narrows which
 * damage is cancelled, plays ice block particles and a sound after damage is stopped, and adds a
 * call on phased projectiles. When IS_THREATENED_BY_FIRE is enabled, damage sources in the
 * DamageTypeTags.f_268745_ tag bypass both the cancellation and the visual effect, so these two
 * checks must be kept in step.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractIntangibilityEffect;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class IceIntangibilityEffect extends AbstractIntangibilityEffect
{
	public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "ice_intangibility_effect");
	
	public IceIntangibilityEffect()
	{
		super(KEY);
		// Set after super(KEY), so this value replaces whatever the parent constructor put in
		// maxEffectTimer.
		this.maxEffectTimer = 10;
	}
	
	/**
	 * Verifies if the damages should be cancelled.
	 */
	@Override
	public boolean shouldStopDamages(LivingEntity userIn, DamageSource damageSourceIn, float amountIn)
	{
		// Returning false lets this damage through whatever the parent decides. The same test
		// appears again in performVisualEffect.
		if(ConfigHelper.IS_THREATENED_BY_FIRE.get() && damageSourceIn.m_269533_(DamageTypeTags.f_268745_))
			return false;
		return super.shouldStopDamages(userIn, damageSourceIn, amountIn);
	}
	
	@Override
	protected void performAdditionalEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn)
	{
		// Only delegates to the parent, so there is no ice-specific extra effect.
		super.performAdditionalEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
	}
	
	@Override
	public void performVisualEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn)
	{
		super.performVisualEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
		
		// Particles and sound only follow damage that the parent reported as stopped.
		if(!wereDamagesStopedIn)
			return;
		
		if(ConfigHelper.IS_THREATENED_BY_FIRE.get() && damageSourceIn.m_269533_(DamageTypeTags.f_268745_))
			return;
		
		if(userIn.m_9236_().m_5776_())
			return;
		
		// No burst is sent while IceForm is the active elemental form.
		if(AbstractElementalForm.isElementalFormActive(userIn, IceForm.KEY))
			return;
		
		// Particles start above the user's position, raised by half of m_20206_. The spreads are
		// half of m_20205_ and half of m_20206_, and the count is 30.
		SendParticlesPacket packet = new SendParticlesPacket(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()), userIn.m_20182_().m_82520_(0.0F, userIn.m_20206_() / 2.0F, 0.0F), userIn.m_20205_() / 2.0F, userIn.m_20206_() / 2.0F, 30);
		
		// The player list's m_11312_ value is multiplied by 16 to give the TargetPoint radius in
		// blocks, so 10 gives 160.
		int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
		
		DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
		
		// Volume is 0.2. Pitch is 0.8 plus 0.2 times a random float from the entity's random
		// source.
		userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.2F, 0.8F + 0.2F * userIn.m_217043_().m_188501_());
		
	}
	
	@Override
	protected void phaseProjectile(LivingEntity abilityUserIn, Projectile directEntityIn) {
		
		super.phaseProjectile(abilityUserIn, directEntityIn);
		
		// The parameter is typed Projectile, so this test is false only when it is null.
		if(directEntityIn instanceof Projectile)
		{
			directEntityIn.m_252836_();
		}
		
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
	}
}
