/*
 * Runs fire-propulsion flight each tick for a Mera Mera no Mi player, splitting the work between
 * the logical client and the server. On the local client, held movement keys are turned into a
 * replacement motion vector while jump is held. That motion is applied locally and sent to the
 * server when it changes, and the current motion is also resent every 20 ticks. Each client shows
 * particles and sound for any propelling player. The server damages and ignites entities touched
 * by an airborne player. canTakePlace gates the whole effect on either fire form's propulsion
 * flag.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.client.helpers.DistExecutorHelper;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FirePropulsion;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.client_packets.SyncDeltaMovementsPacket;
import fr.telberio.speedscore.client.helpers.ClientAbilityHelper;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.DistExecutor;

public class FirePropulsionEffect extends AbstractDevilFruitEffectAbility implements ITickEffect
{

    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "fire_propulsion_effect");

    public FirePropulsionEffect()
    {
        super(KEY);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        // The effect only runs when the base checks pass, the value from m_275832_ is null, and
        // propulsion is enabled through either FireForm or FirePropulsion.
        return super.canTakePlace(userIn) && userIn.m_275832_() == null && (FireForm.isFirePropulsionEnabled(userIn) || FirePropulsion.isFirePropulsionEnabled(userIn)) ;
    }

    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn) //Client handles flight input and visuals, server handles contact damage
    {
        LivingEntity user = eventIn.getEntity();
        UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Non-player entities and players without the user menu capability are skipped entirely.
        if(userMenu != null && user instanceof Player)
        {
            if (user.m_9236_().m_5776_())
            {
                // Only the player controlled by this client reads keys, because each client ticks
                // every player it sees, and applying local key state to another player's motion
                // would be wrong.
                if(ClientAbilityHelper.isEntityClientPlayer(user))
                {
                    float flyingSpeed = 1;
                    Vec3 flightMotion = Vec3.f_82478_;
                    // Reading keys goes through DistExecutor so the client-only key code is never
                    // called on a dedicated server.
                    boolean isPressingForwardKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.FORWARD));
                    boolean isPressingBackwardKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.BACKWARD));
                    boolean isPressingLeftKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.LEFT));
                    boolean isPressingRightKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.RIGHT));
                    boolean isPressingJumpKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.JUMP));
                    //If jumping
                    if(isPressingJumpKey)
                    {
                        // Jump is required for any propulsion input; without it, the directional
                        // keys below are ignored and no motion is set.
                        flightMotion = flightMotion.m_82520_(0, flyingSpeed, 0); //Add upward movement


                        //If forward
                        if(isPressingForwardKey)
                        {
                            // Adding 90 degrees to the yaw points along the facing direction in
                            // this world's axes. Multiplying by 0.017453292519943295 converts
                            // degrees to radians before cos and sin give a unit X/Z step scaled by
                            // flyingSpeed.
                            float rotationYaw = Mth.m_14177_(Mth.m_14179_(1.0F, user.f_19859_, user.m_146908_()) + 90F);
                            float x = (float)Math.cos(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            float z = (float)Math.sin(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            flightMotion = flightMotion.m_82520_(x, 0, z);
                        }
                        //If backward
                        if(isPressingBackwardKey)
                        {
                            // Subtracting 90 degrees instead points opposite the facing direction,
                            // so holding forward and backward together cancels out horizontally.
                            float rotationYaw = Mth.m_14177_(Mth.m_14179_(1.0F, user.f_19859_, user.m_146908_()) - 90F);
                            float x = (float)Math.cos(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            float z = (float)Math.sin(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            flightMotion = flightMotion.m_82520_(x, 0, z);
                        }
                        //If right
                        if(isPressingRightKey)
                        {
                            // Right uses yaw minus 180 and left uses the raw yaw, giving the two
                            // sideways directions. Diagonal keys add their vectors, so forward
                            // plus right is longer than a single direction.
                            float rotationYaw = Mth.m_14179_(1.0F, user.f_19859_, user.m_146908_()) - 180F;
                            // This wraps the angle into roughly 0 to 360. For example -30 becomes
                            // -30 + 360*1 = 330, and 400 becomes 400 - 360*1 = 40. Because cos and
                            // sin are periodic, the wrap does not change the result.
                            if(rotationYaw > 360) rotationYaw -= 360 * (int)(rotationYaw/360F);
                            else if(rotationYaw < 0) rotationYaw += 360 * (int)(Math.abs(rotationYaw/360F) + 1);
                            float x = (float)Math.cos(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            float z = (float)Math.sin(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            flightMotion = flightMotion.m_82520_(x, 0, z);
                        }
                        //If left
                        if(isPressingLeftKey)
                        {
                            float rotationYaw = Mth.m_14179_(1.0F, user.f_19859_, user.m_146908_());
                            if(rotationYaw > 360) rotationYaw -= 360 * (int)(rotationYaw/360F);
                            else if(rotationYaw < 0) rotationYaw += 360 * (int)(Math.abs(rotationYaw/360F) + 1);
                            float x = (float)Math.cos(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            float z = (float)Math.sin(rotationYaw * 0.017453292519943295) * flyingSpeed;
                            flightMotion = flightMotion.m_82520_(x, 0, z);
                        }

                        if(flightMotion.m_82556_() > 0)
                        {
                            // The value sent is the new flightMotion that replaces the current motion.
                            if(!user.m_20184_().equals(flightMotion))
                            {
                                DevilFruitsNetwork.sendToServer(new SyncDeltaMovementsPacket(flightMotion));
                            }

                            // The motion is also set locally so the client moves at once instead
                            // of waiting for the server.
                            user.m_20256_(flightMotion);
                        }
                    }

                    // Every 20 ticks the current motion is resent whether or not jump is held, so
                    // the server's copy is corrected even after input stops.
                    if(user.f_19797_ % 20 == 0)
                    {
                        DevilFruitsNetwork.sendToServer(new SyncDeltaMovementsPacket(user.m_20184_()));
                    }
                }

                Vec3 deltaMovement = user.m_20184_();
                if(!user.m_20096_() && deltaMovement.m_82542_(1, deltaMovement.m_7098_() < 0 ? 0 : 1, 1).m_82556_() > 0)
                {

                    // Every second tick, 25 flame-type particles are spawned at random offsets of
                    // up to 0.5 blocks on each axis around the player.
                    if(user.f_19797_%2 == 0) //Spawn particles
                    {
                        for(int i = 0; i < 25; i++)
                        {
                            Vec3 pos = new Vec3(user.m_20185_() + MathHelper.randomFloat(-0.5F, 0.5F), user.m_20186_() + MathHelper.randomFloat(-0.5F, 0.5F), user.m_20189_() + MathHelper.randomFloat(-0.5F, 0.5F));
                            user.m_9236_().m_7106_(ParticleTypes.f_123744_, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0,0,0);
                        }
                    }

                    // Every fifth tick a sound plays at the player's position, at volume 0.5 and
                    // pitch 0.5.
                    if(user.f_19797_%5 == 0) //Play sound (on client only as it's only for visual effect and don't have any influence on propulsion)
                    {
                        user.m_9236_().m_7785_(user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 0.5F, 0.5F, true);
                    }
                }
            }
            else
            {
                Vec3 deltaMovement = user.m_20184_();
                if(!user.m_20096_() && deltaMovement.m_82542_(1, deltaMovement.m_7098_() < 0 ? 0 : 1, 1).m_82556_() > 0)
                {
                    // The query excludes the user, so the user is never damaged by their own
                    // propulsion.
                    List<Entity> touchEntities = user.m_9236_().m_45933_(user, user.m_20191_());
                    for(Entity target : touchEntities)
                    {
                        // The damage amount comes from config and is applied every tick while
                        // contact lasts. Fire is only applied when the damage call returns true.
                        if(target.m_6469_(user.m_269291_().m_269298_(DamageTypes.BURN_BY, user), ConfigHelper.FIRE_PROPULSION_DAMAGE.get().floatValue()))
                        {
                            // Fire duration is 4 plus an offset between -3 and 5, giving 1 to 9.
                            target.m_20254_(4 + MathHelper.randomInt(-3,5));
                        }
                    }
                }
            }
        }
    }


    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
