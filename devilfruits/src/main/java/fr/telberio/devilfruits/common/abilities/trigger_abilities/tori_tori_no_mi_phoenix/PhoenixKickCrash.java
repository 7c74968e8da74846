/*
 * Implements a short phoenix kick for the instinct transformation. It is a sneak-click combo that
 * forces the flying form and wings on, pushes the user along their look direction on the client,
 * and damages the entity in front of them on the server. start records the earlier flying-form and
 * wing states, onEffect advances a tick counter, and stop restores those states, so start must run
 * before stop for the restore to match the user's real settings. While the kick runs, a key sits
 * in the user's client or server data tag, and isUsingAbility checks for it.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class PhoenixKickCrash extends AbstractDevilFruitTriggerAbility implements ISneakClickCombo {

    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_kick_crash");

    /**
     * Ticks elapsed since start. start resets it to 0 and every onEffect call increments it at the
     * end, so the client dash fires on the second call (value 1) and the server hit on the seventh
     * (value 6), both inside the 9-tick duration.
     */
    protected int counter = 0;
    protected Entity target = null;
    /**
     * Flying-form and wing states captured before start forces both on; stop uses them to put the
     * user back as they were.
     */
    protected boolean wasFlyingFormEnabled, wereWingsEnabled;

    public PhoenixKickCrash() {
        super(KEY);
    }

    @Override
    public boolean canBeStarted(LivingEntity userIn) {
        // Requires the kick to be toggled on in instinct, the user not already in instinct flight,
        // the base checks to pass, and the current transformation to be the instinct entity.
        return PhoenixInstinct.TriggerAbilities.PHOENIX_KICK_CRASH.isEnabled(userIn) &&
                !AbstractFlightEffect.isFlying(userIn, PhoenixInstinctFlightEffect.KEY) &&
                super.canBeStarted(userIn) &&
                ITransformation.getTransformation(userIn) == EntitiesRegistry.PHOENIX_INSTINCT.get();
    }

    @Override
    public void start(LivingEntity userIn) {
        super.start(userIn);
        this.counter = 0;
        this.target = null;
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            // The marker is written to the data tag for the side this code runs on, and stop and
            // isUsingAbility read the same side's tag.
            CompoundTag tag = (userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData());
            tag.m_128344_(KEY.toString(), (byte) 0);
        }
        // These states must be read before the next two lines overwrite them; otherwise both would
        // always be captured as on and stop would leave the flying form and wings enabled.
        this.wasFlyingFormEnabled = PhoenixInstinct.isInFlyingForm(userIn);
        this.wereWingsEnabled = PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(userIn);
        PhoenixInstinct.setFlyingFormState(userIn, true);
        PhoenixInstinct.FlyingFormParts.WINGS.enable(userIn);
    }

    @Override
    public void onEffect(LivingEntity userIn) {
        super.onEffect(userIn);
        if(userIn.m_9236_().m_5776_()) {
            // Client side: dash forward on the second tick
            if(this.counter == 1) {
                // Look direction scaled by 1 with 0.1 added upward; looking level along x gives
                // (1, 0.1, 0). The sound pitch then falls between 0.8 and 1.0.
                Vec3 motion = userIn.m_20154_().m_82542_(1.0, 1.0, 1.0).m_82520_(0.0, 0.1, 0.0);
                userIn.m_20256_(motion);
                userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.DASH.get(), SoundSource.PLAYERS, 0.4f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f, false);
            }
        } else {
            // Server side: hit the targeted entity once the dash has landed
            if(this.counter == 6) {
                UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                if(userMenu != null) {
                    // Picks the entity the user is aiming at within a range of 5; only living
                    // targets are damaged.
                    this.target = EntityHelper.getTargetedEntity(userIn, 5, EntityHelper.DEFAULT_GET_TARGETED_ENTITY).orElse(null);
                    if(this.target instanceof LivingEntity) {
                        DamageSource source = userIn.m_269291_().m_269333_(userIn);
                        double basePhysicalStrength = (userMenu != null ? userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1.0d);
                        // Damage is base physical strength plus 6 when the leg or feet parts are
                        // enabled; strength 4 with legs gives 10, without gives 4. The 1.0
                        // fallback is never reached here because userMenu was already checked as
                        // non-null.
                        float damages = (float) (basePhysicalStrength + (PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(userIn) || PhoenixInstinct.FlyingFormParts.FEET.isEnabled(userIn) ? 6 : 0.0F));
                        if(damages > 0.0F) {
                            this.target.m_6469_(source, damages);
                        }
                    }
                }
            }
        }
        // Incremented after both branches, so each side counts ticks the same way.
        this.counter++;
    }

    @Override
    public void stop(LivingEntity userIn) {
        super.stop(userIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            CompoundTag tag = (userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData());
            tag.m_128473_(KEY.toString());
        }

        // Wings are disabled only if they were off before start, so a user who already had wings
        // keeps them.
        PhoenixInstinct.setFlyingFormState(userIn, this.wasFlyingFormEnabled);
        if(!this.wereWingsEnabled)
            PhoenixInstinct.FlyingFormParts.WINGS.disable(userIn);
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = super.serialize();
        // Saving the captured states lets stop restore them correctly after the ability is saved
        // and reloaded mid-use.
        tag.m_128379_("wasFlyingFormEnabled", this.wasFlyingFormEnabled);
        tag.m_128379_("wereWingsEnabled", this.wereWingsEnabled);
        return tag;
    }

    @Override
    public void deserialize(CompoundTag nbtIn) {
        super.deserialize(nbtIn);
        this.wasFlyingFormEnabled = nbtIn.m_128471_("wasFlyingFormEnabled");
        this.wereWingsEnabled = nbtIn.m_128471_("wereWingsEnabled");
    }

    @Override
    public int getAbilityDuration(LivingEntity userIn) {
        return 9;
    }

    public int getCooldownDuration(LivingEntity userIn) {
        return 40;
    }

    public Clicks getClick(LivingEntity userIn) {
        return Clicks.USE_ITEM;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }

    public static boolean isUsingAbility(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            CompoundTag tag = (userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData());
            // Only the presence of the key counts; the stored value is not checked.
            if(tag.m_128441_(KEY.toString())) {
                return true;
            }
        }
        return false;
    }
}
