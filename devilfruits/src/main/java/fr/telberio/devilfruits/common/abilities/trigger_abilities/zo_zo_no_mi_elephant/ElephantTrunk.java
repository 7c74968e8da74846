/*
 * Lets an elephant-transformed user suck up a fluid source block with one use of the ability and
 * spray it out with the next. The two uses alternate through the nextAbilityPhase field. A filling
 * use picks up the looked-at source block in stop and keeps one bucket's volume of that fluid. A
 * shooting use spawns a FluidProjectile that carries the fluid, then goes back to filling. Phase,
 * fluid and amount are saved to NBT. On the client, per-phase markers in the user menu's client
 * data are set by start and removed by stop, and the static helpers read or reset that state.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.entities.projectiles.FluidProjectile;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public class ElephantTrunk extends AbstractDevilFruitTriggerAbility implements ISneakClickCombo {
    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "elephant_trunk");

    /**
     * Reach in blocks shared by the ray casts in canBeStarted, onEffect and stop, so all three aim
     * at the same block.
     */
    protected static final double FILLING_REACH = 5;

    //===============
    // TRIGGER DATA
    //===============
    protected ElephantTrunk.Phase nextAbilityPhase = Phase.FILLING;
    /**
     * The empty fluid means the trunk holds nothing; isTrunkEmpty compares against it by
     * reference.
     */
    protected Fluid keptFluid = Fluids.f_76191_;
    /**
     * Set to one bucket volume when a fluid is picked up, and back to 0 after a shot or a reset.
     */
    protected int fluidAmount = 0;

    //=================
    // CONSTRUCTORS
    //=================
    public ElephantTrunk() {
        super(KEY);
    }

    //==========================
    // INHERITED FROM ABILITY
    //==========================
    @Override
    public boolean canBeStarted(LivingEntity userIn) {
        // Both the main hand and the off hand must be empty.
        boolean areUserHandsEmptied = userIn.m_21205_().m_41619_() && userIn.m_21206_().m_41619_();

        EntityType<?> transformationType = ITransformation.getTransformation(userIn);

        // The parent's checks must also pass, and the user must be transformed into the elephant
        // or the hybrid elephant entity type.
        boolean canBeStarted = areUserHandsEmptied && super.canBeStarted(userIn) &&
                (transformationType == EntitiesRegistry.ELEPHANT.get() || transformationType == EntitiesRegistry.HYBRID_ELEPHANT.get());

        switch (this.nextAbilityPhase) {
            case FILLING -> {
                // Only the filling phase adds a condition: the looked-at block must hold a fluid.
                // With SOURCE_ONLY the ray passes through flowing fluid and stops at source
                // blocks.
                BlockHitResult hitResult = EntityHelper.getEntityLookedBlock(userIn, FILLING_REACH, ClipContext.Block.OUTLINE,
                        ClipContext.Fluid.SOURCE_ONLY, false);
                canBeStarted = canBeStarted && !userIn.m_9236_().m_6425_(hitResult.m_82425_()).m_76152_().equals(Fluids.f_76191_);
            }
        }

        return canBeStarted;
    }

    @Override
    public void start(LivingEntity userIn) {
        super.start(userIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null && userIn.m_9236_().m_5776_()) {
            // Marks the phase now running, for example under the key
            // "devilfruits:elephant_trunk_filling". The helpers only check whether the key is
            // present, so the byte value itself is never read.
            userMenu.getClientData().m_128344_(KEY + "_" + nextAbilityPhase.name().toLowerCase(Locale.ENGLISH), (byte) 0);
        }

        switch (this.nextAbilityPhase) {
            case FILLING -> {
                // The pitch is a random float in [0,1) scaled by 0.2 and shifted by 0.8, giving a
                // value from 0.8 up to just under 1.0.
                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(),
                        userIn.m_20189_(), SoundEventsRegistry.ELEPHANT_TRUNK_FILLING.get(), SoundSource.PLAYERS, 0.2F,
                        (userIn.m_9236_().m_213780_().m_188501_() * 0.2f) + 0.8f);
            }
            case SHOOTING -> {
                // Carries what the last fill stored, for example one bucket volume of water.
                FluidProjectile fluidProjectile = new FluidProjectile(userIn, 2.5f,
                        new FluidStack(this.getKeptFluid(), this.fluidAmount));

                userIn.m_9236_().m_7967_(fluidProjectile);

                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(),
                        userIn.m_20189_(), SoundEventsRegistry.ELEPHANT_TRUNK_SHOOTING.get(), SoundSource.PLAYERS, 0.2F,
                        (userIn.m_9236_().m_213780_().m_188501_() * 0.2f) + 0.8f);
            }
        }
    }

    @Override
    public void onEffect(LivingEntity userIn) {
        super.onEffect(userIn);

        switch (this.nextAbilityPhase) {
            case FILLING -> {
                BlockHitResult hitResult = EntityHelper.getEntityLookedBlock(userIn, FILLING_REACH,
                        ClipContext.Block.OUTLINE, ClipContext.Fluid.SOURCE_ONLY, false);
                // If the looked-at block stops holding fluid during the effect, the remaining
                // ticks are zeroed and the state is set to STOPPING. The pickup in stop then finds
                // nothing.
                if (userIn.m_9236_().m_6425_(hitResult.m_82425_()).m_76152_().equals(Fluids.f_76191_)) {
                    this.setRemainingTicks(0);
                    this.setState(AbstractTriggerAbility.States.STOPPING);
                }
            }
        }
    }

    @Override
    public void stop(LivingEntity userIn) {
        super.stop(userIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // The client removes both phase markers. The server only raises a synchronization flag on
        // the user menu.
        if (userMenu != null) {
            if (userIn.m_9236_().m_5776_()) {
                userMenu.getClientData().m_128473_(KEY + "_" + Phase.FILLING.name().toLowerCase(Locale.ENGLISH));
                userMenu.getClientData().m_128473_(KEY + "_" + Phase.SHOOTING.name().toLowerCase(Locale.ENGLISH));
            } else {
                userMenu.addServerSynchronizationFlag(16);
            }
        }

        // This switches on the phase that just ran; each branch then sets the phase for the next
        // use.
        switch (this.nextAbilityPhase) {
            case FILLING -> {
                BlockHitResult hitResult = EntityHelper.getEntityLookedBlock(userIn, FILLING_REACH,
                        ClipContext.Block.OUTLINE, ClipContext.Fluid.SOURCE_ONLY, false);

                // The block state is read before the pickup, so the fluid can still be taken from
                // it after the pickup has removed it from the world.
                BlockState hitBlockState = userIn.m_9236_().m_8055_(hitResult.m_82425_());
                Fluid pickedFluid = Fluids.f_76191_;
                if (hitBlockState.m_60734_() instanceof BucketPickup) {
                    BucketPickup bucketPickup = (BucketPickup) hitBlockState.m_60734_();

                    ItemStack hitBlockItemStack = bucketPickup.m_142598_(userIn.m_9236_(), hitResult.m_82425_(), hitBlockState);
                    // An empty returned stack means nothing was taken, and the fluid stays empty.
                    if (!hitBlockItemStack.m_41619_()) {
                        pickedFluid = hitBlockState.m_60819_().m_76152_();
                    }
                    // The pickup sound and the game event are only produced for players.
                    if (!hitBlockItemStack.m_41619_() && userIn instanceof Player playerUser) {
                        bucketPickup.getPickupSound(hitBlockState).ifPresent((sound) ->
                                playerUser.m_5496_(sound, 1, 1));
                        userIn.m_9236_().m_142346_(userIn, GameEvent.f_157816_, hitResult.m_82425_());
                    }
                }

                // This is assigned even when nothing was picked up. A failed fill therefore leaves
                // the trunk empty and the phase still FILLING.
                this.keptFluid = pickedFluid;

                if (!this.keptFluid.equals(Fluids.f_76191_)) {
                    this.fluidAmount = FluidType.BUCKET_VOLUME;
                    this.nextAbilityPhase = Phase.SHOOTING;
                }
            }
            case SHOOTING -> {
                // After a shot, everything goes back to the empty filling state.
                this.keptFluid = Fluids.f_76191_;
                this.fluidAmount = 0;
                this.nextAbilityPhase = Phase.FILLING;
            }
        }
    }

    @Override
    public int getAbilityDuration(LivingEntity userIn) {
        // The duration depends on the phase about to run: 20 ticks for filling, 8 for shooting.
        return this.nextAbilityPhase == Phase.FILLING ? 20 : 8;
    }

    public int getCooldownDuration(LivingEntity userIn) {
        return 5;
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag serializedData = super.serialize();

        // These keys must match the ones read in deserialize.
        serializedData.m_128365_("abilityPhase", NbtHelper.writeEnum(this.nextAbilityPhase));
        serializedData.m_128365_("keptFluid", NbtHelper.writeResourceLocation(ForgeRegistries.FLUIDS.getKey(this.keptFluid)));
        serializedData.m_128405_("fluidAmount", this.fluidAmount);

        return serializedData;
    }

    @Override
    public void deserialize(CompoundTag nbtIn) {
        super.deserialize(nbtIn);

        this.nextAbilityPhase = NbtHelper.readEnum(nbtIn.m_128469_("abilityPhase"), Phase.class);
        // The fluid is stored by its registry name and looked up again through the Forge fluid
        // registry.
        this.keptFluid = ForgeRegistries.FLUIDS.getValue(NbtHelper.readResourceLocation(nbtIn.m_128469_("keptFluid")));
        this.fluidAmount = nbtIn.m_128451_("fluidAmount");
    }

    public Fluid getKeptFluid() {
        return this.keptFluid;
    }

    //===================
    // INHERITED FROM DF
    //===================
    public ISneakClickCombo.Clicks getClick(LivingEntity userIn) {
        // The use-item click is the one this ability answers to within the sneak-click combo.
        return ISneakClickCombo.Clicks.USE_ITEM;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
    }

    //=================
    // HELPER METHODS
    //=================
    public static boolean isFillingTrunk(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null && userIn.m_9236_().m_5776_()) {
            // True only on the client, between a filling start and the stop that removes the
            // marker. It is always false on the server.
            return userMenu.getClientData().m_128441_(KEY + "_" + Phase.FILLING.name().toLowerCase(Locale.ENGLISH));
        }

        return false;
    }

    public static boolean isShootingTrunkContent(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null && userIn.m_9236_().m_5776_()) {
            return userMenu.getClientData().m_128441_(KEY + "_" + Phase.SHOOTING.name().toLowerCase(Locale.ENGLISH));
        }

        return false;
    }

    public static boolean isTrunkEmpty(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // A user with no registered ElephantTrunk instance counts as empty.
        if (userMenu != null && userMenu.getTriggerAbilities().containsKey(KEY)) {
            ElephantTrunk elephantTrunk = (ElephantTrunk) userMenu.getTriggerAbilities().get(KEY);
            return elephantTrunk.keptFluid == Fluids.f_76191_;
        }

        return true;
    }

    /**
     * Resets the trunk directly, without stop: no pickup, no sound and no projectile. On the
     * client it also removes the phase markers.
     */
    public static void emptyTrunkContent(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            if (userIn.m_9236_().m_5776_()) {
                userMenu.getClientData().m_128473_(KEY + "_" + Phase.FILLING.name().toLowerCase(Locale.ENGLISH));
                userMenu.getClientData().m_128473_(KEY + "_" + Phase.SHOOTING.name().toLowerCase(Locale.ENGLISH));
            }

            if (userMenu.getTriggerAbilities().containsKey(KEY)) {
                ElephantTrunk elephantTrunk = (ElephantTrunk) userMenu.getTriggerAbilities().get(KEY);
                // The instance in the user menu's trigger ability map goes back to filling with no
                // fluid.
                elephantTrunk.nextAbilityPhase = Phase.FILLING;
                elephantTrunk.keptFluid = Fluids.f_76191_;
                elephantTrunk.fluidAmount = 0;
            }
        }
    }

    //========
    // ENUMS
    //========
    public enum Phase {
        FILLING,
        SHOOTING
    }
}
