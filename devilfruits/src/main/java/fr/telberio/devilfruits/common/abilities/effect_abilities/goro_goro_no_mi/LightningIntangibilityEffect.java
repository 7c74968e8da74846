/*
 * Specialises AbstractIntangibilityEffect for lightning by adjusting which damage is stopped and
 * what follows a stop. Damage from a living entity is never stopped while RubberBody.hasRubberBody
 * holds; every other case defers to the base rule. After the base effects run, a stopped hit
 * tagged f_268745_ calls m_252836_ when m_6060_ holds. On the side where m_5776_ is false it also
 * sends lightning particles to nearby players and plays a phase sound. These visuals are skipped
 * during the lightning form or the THUNDER_GOD transformation.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningForm;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractIntangibilityEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LightningIntangibilityEffect extends AbstractIntangibilityEffect
{
	public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "lightning_intangibility_effect");

	public LightningIntangibilityEffect()
	{
		super(KEY);
		this.maxEffectTimer = 10;
	}

	@Override
	public boolean shouldStopDamages(LivingEntity userIn, DamageSource damageSourceIn, float amountIn)
	{
		// The two ifs have no braces, so the rubber check applies only when the source entity is
		// living; other sources fall through to the base rule.
		if (damageSourceIn.m_7640_() instanceof LivingEntity)
			if (RubberBody.hasRubberBody(userIn))
				return false;
		return super.shouldStopDamages(userIn, damageSourceIn, amountIn);
	}

	@Override
	protected void performAdditionalEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn)
	{
		// The base class effect runs first, and the lightning-specific step only follows for
		// stopped damage.
		super.performAdditionalEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
		if (wereDamagesStopedIn && damageSourceIn.m_269533_(DamageTypeTags.f_268745_) && userIn.m_6060_())
			userIn.m_252836_();
	}

	@Override
	public void performVisualEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn)
	{
		// The base visuals always run; the lightning visuals below are added only when damage was
		// stopped.
		super.performVisualEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
		if (wereDamagesStopedIn)
		{
			if (!userIn.m_9236_().m_5776_() && !AbstractElementalForm.isElementalFormActive(userIn, LightningForm.KEY) && ITransformation.getTransformation(userIn) != EntitiesRegistry.THUNDER_GOD.get())
			{
				// The packet is centred half the entity's height above its position. Its spread is
				// half the width and half the height, with 30 particles.
				SendParticlesPacket packet = new SendParticlesPacket(
						ParticleTypesRegistry.LOGIC_LIGHTNING_BOLT_PARTICLE.get(),
						userIn.m_20182_().m_82520_(0, userIn.m_20206_() / 2D, 0),
						userIn.m_20205_() / 2F,
						userIn.m_20206_() / 2F,
						30);
				// The send radius is m_11312_ of the server's m_6846_ times 16, so a value of 10
				// gives 160.
				int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(
						packet,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				// Played at volume 0.1 with a pitch of 0.8 plus 0.2 times m_188501_ of the
				// entity's m_217043_; the null first argument passes no player.
				userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.PHASE_THROUGH_LIGHTNING.get(), SoundSource.PLAYERS, 0.1F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
			}
		}
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
	}
}
