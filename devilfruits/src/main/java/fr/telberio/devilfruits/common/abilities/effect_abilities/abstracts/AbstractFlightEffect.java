package fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts;

import fr.telberio.devilfruits.client.helpers.DistExecutorHelper;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.speedscore.client.helpers.ClientAbilityHelper;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Flight is toggled by a double press of jump on the local client. The state is mirrored between
 * the sides through the user menu data, under "abstract_flight_effect_isFlightActive_" followed by
 * the ability key.
 */
public abstract class AbstractFlightEffect extends AbstractDevilFruitEffectAbility implements ITickEffect
{

    /**
     * Ticks left in which a second jump press toggles flight. A first press sets it to 10.
     */
    protected int jumpGapTickCount;
    /**
     * Holds the key state from the previous tick, so holding jump counts as a single press.
     */
    protected boolean lastJumpKeyPressState;
    protected boolean isFlightActive ;

    public AbstractFlightEffect(ResourceLocation abilityEffectKeyIn)
    {
        super(abilityEffectKeyIn);
        this.jumpGapTickCount = 0;
        this.lastJumpKeyPressState = false;
        this.isFlightActive = false;
    }


    /** Method used to verify other capabilities values to prevent any simultaneous capability conducts.
     * The flight can only take place when the user isn't riding, is off the ground (unless allowed on the ground)
     * and can run the ability with their current transformation.
     *
     * @param userIn : the entity who uses the ability
     * @return The validity of the ability
     */
    @Override
    public boolean canTakePlace(LivingEntity userIn)
    {
        // All four conditions must hold. The ground check is skipped when canTakePlaceOnGround
        // returns true.
        boolean canMethodTakePlace = (userIn.m_275832_() == null && (canTakePlaceOnGround(userIn) || !userIn.m_20096_()) && canAbilityRun(userIn, ITransformation.getTransformation(userIn)) && super.canTakePlace(userIn));

        if(!canMethodTakePlace) //The flight is switched off as soon as the conditions are no longer met
            disableFlight(userIn);

        return canMethodTakePlace;
    }


    /**
     * Whether the ability can take place while the user is on the ground.
     * By default, it can't.
     *
     * @param userIn : the player who uses the ability
     */


    public boolean canTakePlaceOnGround(LivingEntity userIn)
    {
        return false;
    }


    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();
        UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        // Non-player entities and users without the menu capability never run flight. The
        // capability also carries the flag between the sides.
        if(userMenu == null || !(user instanceof Player)) return;


        if(user.m_9236_().m_5776_())
        {
            // Only the local player reads keys. Other players seen on this client take the flag
            // the server sent.
            if(ClientAbilityHelper.isEntityClientPlayer(user))
            {

                // Players for which m_7500_ is true skip the toggle. isFlying reports their own
                // flying field instead.
                if (!((Player) user).m_7500_())
                {
                    //Handling Flying management (the client can activate it only).
                    //A double press on the jump key toggles the flight.
                    if (this.jumpGapTickCount > 0)
                        this.jumpGapTickCount--;

                    // DistExecutor keeps the client-only key lookup from being loaded on a
                    // dedicated server.
                    boolean isJumpKeyPressed = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.JUMP));

                    // Only the press edge counts. A first press opens a 10-tick window, and a
                    // second press inside it toggles flight.
                    if (isJumpKeyPressed && !this.lastJumpKeyPressState)
                    {
                        if (this.jumpGapTickCount > 0)
                        {
                            if (this.isFlightActive)
                                disableFlight(user);
                            else
                                enableFlight(user);

                        }
                        else
                        {
                            this.jumpGapTickCount = 10;
                        }

                    }

                    this.lastJumpKeyPressState = isJumpKeyPressed;

                }
            }
            else
            {
                // The flag is only read when the key exists, so the last known state stays until
                // the server sends one.
                if(userMenu.getServerToClientData().m_128441_("abstract_flight_effect_isFlightActive_" + getKey().toString()))
                    this.isFlightActive =  userMenu.getServerToClientData().m_128471_("abstract_flight_effect_isFlightActive_" + getKey().toString());
            }

        }

        else //For server-side
        {
            //If ability has been just enabled or disabled for the client, it read the data and stores it for the server.
            if(userMenu.getClientToServerData().m_128441_("abstract_flight_effect_isFlightActive_" + getKey().toString()))
            {
                // The client's value becomes the server state and is echoed to the
                // server-to-client data. The key is never removed here, so this repeats every tick
                // while it is present.
                this.isFlightActive = userMenu.getClientToServerData().m_128471_("abstract_flight_effect_isFlightActive_" + getKey().toString());
                userMenu.getServerToClientData().m_128379_("abstract_flight_effect_isFlightActive_" + getKey().toString(), this.isFlightActive);
                userMenu.addServerSynchronizationFlag(4);
            }
        }

        //Handling flight working
        if(this.isFlightActive)
        {
            // Fall distance is reset on every flying tick, so landing after a flight starts from
            // zero.
            user.f_19789_ = 0f;
            float flyingSpeed = getFlyingSpeed(user);
            Vec3 flightMotion = Vec3.f_82478_;


            // Motion is only built from keys on the client. On the server it stays zero, so only
            // the idle wave applies there.
            if(user.m_9236_().m_5776_())
            {
                boolean isPressingForwardKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.FORWARD));
                boolean isPressingBackwardKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.BACKWARD));
                boolean isPressingLeftKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.LEFT));
                boolean isPressingRightKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.RIGHT));
                boolean isPressingJumpKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.JUMP));
                boolean isPressingSneakKey = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.isPressingMovementKey(DistExecutorHelper.MovementKeys.SNEAK));


                // Opposite keys cancel each other out and combined keys add up, so diagonal speed
                // exceeds flyingSpeed.
                if(isPressingJumpKey)
                {
                    flightMotion = flightMotion.m_82520_(0.0D, flyingSpeed, 0.0D);
                }

                if(isPressingSneakKey)
                {
                    flightMotion = flightMotion.m_82520_(0.0D, -flyingSpeed, 0.0D);
                }

                if(isPressingForwardKey)
                {
                    // Forward follows the full look vector, so looking up or down also climbs or
                    // dives.
                    flightMotion = flightMotion.m_82549_(user.m_20154_().m_82542_(flyingSpeed, flyingSpeed, flyingSpeed));
                }

                if(isPressingBackwardKey)
                {
                    flightMotion = flightMotion.m_82549_(user.m_20154_().m_82542_(-flyingSpeed, -flyingSpeed, -flyingSpeed));
                }

                if(isPressingRightKey)
                {
                    // Yaw minus 180 gives the right-hand direction. With a factor of 1.0 the
                    // interpolation yields the current yaw. The value is then brought into 0..360,
                    // for example 90 - 180 = -90 becomes 270.
                    float rotationYaw = Mth.m_14179_(1.0f, user.f_19859_, user.m_146908_()) - 180.0F;
                    if (rotationYaw > 360)
                    {
                        rotationYaw -= 360 * (int)(rotationYaw/ 360);
                    }
                    else if(rotationYaw < 0)
                    {
                        rotationYaw += 360 * (int)(Math.abs(rotationYaw / 360) + 1);
                    }

                    // Strafing is horizontal only and never changes altitude.
                    float x = (float) Math.cos(rotationYaw * (Math.PI / 180.0D)) * flyingSpeed;
                    float z = (float) Math.sin(rotationYaw * (Math.PI / 180.0D)) * flyingSpeed;
                    flightMotion = flightMotion.m_82520_(x, 0, z);

                }

                if(isPressingLeftKey)
                {
                    // cos and sin of the yaw itself give the left-hand horizontal direction.
                    float rotationYaw = Mth.m_14179_(1.0f, user.f_19859_, user.m_146908_());

                    if (rotationYaw > 360)
                    {
                        rotationYaw -= 360 * (int)(rotationYaw/ 360);
                    }
                    else if(rotationYaw < 0)
                    {
                        rotationYaw += 360 * (int)(Math.abs(rotationYaw / 360) + 1);
                    }

                    float x = (float) Math.cos(rotationYaw * (Math.PI / 180.0D)) * flyingSpeed;
                    float z = (float) Math.sin(rotationYaw * (Math.PI / 180.0D)) * flyingSpeed;
                    flightMotion = flightMotion.m_82520_(x, 0, z);

                }
            }



            //If none key is pressed, the player is wavering while waiting ticks
            if(flightMotion.m_82553_() == 0)
            {
                // Zero motion gives amplitude * cos(tickCount * factor). It happens with no key
                // pressed, with opposite keys, on the server, or at speed 0. The defaults 0.1 and
                // 0.5 give a period of about 12.6 ticks.
                flightMotion = new Vec3(0, getIdleWaveringAmplitude(user) * Math.cos(user.f_19797_ * getIdleTickCountFactor(user)), 0);
            }

            // Velocity is overwritten every tick, so earlier momentum doesn't carry over while
            // flying.
            user.m_20256_(flightMotion);

        }

    }


    /**
     * Only the client can turn flight on, and this does nothing on the server. The server learns
     * of it through the client-to-server data.
     */
    public void enableFlight(LivingEntity userIn)
    {
        if(userIn.m_9236_().m_5776_())
        {
            this.isFlightActive = true;
            userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability ->
            {
                UserMenuInterface userMenu = (UserMenuInterface) capability;

                userMenu.getClientToServerData().m_128379_("abstract_flight_effect_isFlightActive_" + getKey().toString(), this.isFlightActive);
                ((UserMenuInterface) capability).addClientSynchronizationFlag(1); //User menu is synchronized
            });
        }
    }

    /**
     * canTakePlace calls this on every failing check, so it must stay idempotent. A client that
     * isn't the local player only resets its local fields.
     */
    public void disableFlight(LivingEntity userIn)
    {
        this.jumpGapTickCount = 0;
        this.lastJumpKeyPressState = false;
        this.isFlightActive = false;


        UserMenuInterface userMenu =  userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu == null) return;

        if(userIn.m_9236_().m_5776_())
        {
            if (ClientAbilityHelper.isEntityClientPlayer(userIn))
            {
                userMenu.getClientToServerData().m_128379_("abstract_flight_effect_isFlightActive_" + getKey().toString(), this.isFlightActive);
                userMenu.addClientSynchronizationFlag(1); //User menu is synchronized
            }
        }
        else
        {
            {
                userMenu.getServerToClientData().m_128379_("abstract_flight_effect_isFlightActive_" + getKey().toString(), this.isFlightActive);
                userMenu.addServerSynchronizationFlag(4);
            }
        }
    }

    /*
    * Factor applied to the tick count for the idle wavering. The bigger this value, the faster the player wavers.
    *
    *
    * */


    public float getIdleTickCountFactor(LivingEntity userIn)
    {
        return 0.5f;
    }



    /*
     * Amplitude of the wavering when the player doesn't move anymore.
     *
     *
     * */

    public float getIdleWaveringAmplitude(LivingEntity userIn)
    {
        return 0.1f;
    }


    public float getFlyingSpeed(LivingEntity userIn)
    {
        // With the default 0, every key gives zero motion and only the idle wave applies.
        return 0.0f;
    }


    @Override
    public CompoundTag serialize()
    {
        CompoundTag compoundTag = super.serialize();
        compoundTag.m_128379_("isFlightActive", this.isFlightActive);
        return compoundTag;
    }

    @Override
    public void deserialize(CompoundTag nbtIn)
    {
        super.deserialize(nbtIn);
        // A missing key reads as false, so flight starts off.
        this.isFlightActive = nbtIn.m_128471_("isFlightActive");
    }

    /** Conditions to wear the ability that can be checked by subclasses of {@link AbstractFlightEffect}
     *
     * @param  coatedEntity : the entity who uses the ability
     * @param  transformationIn : current transformation of the entity, if any
     * @return The validity of the condition
     */

    public abstract boolean canAbilityRun(LivingEntity coatedEntity, EntityType<?> transformationIn);

    /**
     *
     * Methods to use actively by other classes to check if the player is flying or not.
     *
     *
     * @param userIn : the entity to check
     * @param abilityKeyIn : key of the flight ability
     * @return Whether the entity is flying
     */


    public static boolean isFlying(LivingEntity userIn, ResourceLocation abilityKeyIn)
    {
        // For these players the player's own flying field decides, and the menu data is ignored.
        if (userIn instanceof Player && ((Player) userIn).m_7500_())
            return ((Player) userIn).m_150110_().f_35935_;

        UserMenuInterface userMenu =  userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu == null) return false;

        boolean isFlying = false;

        // The entity counts as flying if either direction's data says so. A missing key counts as
        // false.
        if(userMenu.getClientToServerData().m_128441_("abstract_flight_effect_isFlightActive_" + abilityKeyIn.toString()))
        {
            isFlying = isFlying || userMenu.getClientToServerData().m_128471_("abstract_flight_effect_isFlightActive_" + abilityKeyIn.toString());
        }

        if(userMenu.getServerToClientData().m_128441_("abstract_flight_effect_isFlightActive_" + abilityKeyIn.toString()))
        {
            isFlying = isFlying || userMenu.getServerToClientData().m_128471_("abstract_flight_effect_isFlightActive_" + abilityKeyIn.toString());
        }

        return isFlying;

    }




}
