/*
 * Defines a held, customizable, levelable ability whose activation records a room around the user.
 * The center, a radius chosen from five configuration options and a casting proportion are stored
 * under "roomData" inside the "fruitDataOpeOpeNoMi" tag of the user's menu capability data. An
 * effect entity is spawned for the room and its chunk is force-loaded. Each passive activation
 * keeps the ability running only while that entity can still be found, and grants experience every
 * 100 calls. Stopping either records how far casting got, or deletes the room data and releases
 * the chunk when a room exists. Static helpers read the same stored data so other code can ask
 * whether a room exists, its effective radius and center, whether a point lies inside it, and
 * whether an entity can be affected by it.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.entities.effects.RoomEffectEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.GameEventsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.devilfruits.server.config.ServerConfig;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ILevelable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.registries.ForgeRegistries;

public class Room extends AbstractPassiveDevilFruitActiveAbility implements IHoldable, ICustomizable, IVariants, ILevelable, IDuplicate, IMultiActivation {

    /**
     * Key shared by both main options built in the constructor and read back by getAbilityVariant
     * through getConfiguration.
     */
    protected static final ResourceLocation RADIUS = new ResourceLocation("devilfruits", "radius");
    protected static final ResourceLocation ACTIVATION_MODE = new ResourceLocation("devilfruits", "activation_mode");
    protected static final ResourceLocation ADDITIONAL_FEATURES = new ResourceLocation("devilfruits", "additional_features");

    /**
     * Returned as-is by getMainOptions; the constructor fills it in order, selection-mode option
     * first and radius option second.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public Room(){
        super();
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(RADIUS, 60, Component.m_237115_("devilfruits.ability_customization.room.radius.main_option"));
        ((List) mainOptions).add(selectionMode);

        // Sub-option indices 0 to 4 are the values getAbilityVariant returns and
        // getConfiguredRadius maps to 10, 25, 50, 100 and 200 blocks, so the labels, indices and
        // that switch must stay aligned.
        MainOption radius = new MainOption(RADIUS, Component.m_237115_("devilfruits.ability_customization.room.radius.main_option"), Component.m_237115_("devilfruits.ability_customization.room.radius.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        radius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.room.radius.10_blocks"), Component.m_237115_("devilfruits.ability_customization.room.radius.10_blocks_description"), 0));
        // Each lambda gates an option on the mastery returned by getFruitMastery: 25 blocks needs
        // 3 or more, 50 needs 7, 100 needs 12, while the 10-block option has no condition.
        radius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.room.radius.25_blocks"), Component.m_237115_("devilfruits.ability_customization.room.radius.25_blocks_description"), 1, (user, abilityData)->{return getFruitMastery(user)>=3;}));
        radius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.room.radius.50_blocks"), Component.m_237115_("devilfruits.ability_customization.room.radius.50_blocks_description"), 2, (user, abilityData)->{return getFruitMastery(user)>=7;}));
        radius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.room.radius.100_blocks"), Component.m_237115_("devilfruits.ability_customization.room.radius.100_blocks_description"), 3, (user, abilityData)->{return getFruitMastery(user)>=12;}));
        // The largest option has no mastery gate; it is offered only to a Player for whom m_7500_
        // is true, the same check isVulnerable uses to exempt players.
        radius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.room.radius.200_blocks"), Component.m_237115_("devilfruits.ability_customization.room.radius.200_blocks_description"), 4, (user, abilityData)->{return user instanceof Player player && player.m_7500_();}));
        mainOptions.add(radius);
    }

    @Override
    public Component getName(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        // The name and description both embed the configured radius, not the effective radius that
        // getRoomRadius derives from the casting proportion.
        return Component.m_237110_("item.devilfruits.room", this.getConfiguredRadius(userIn, abilityDataIn));
    }

    @Override
    public Component getDescription(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237110_("devilfruits.ability_description.room", this.getConfiguredRadius(userIn, abilityDataIn));
    }

    @Override
    public void onStart(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn){
        super.onStart(userIn, abilityDataIn);
        // Runs after the parent start handling, so stopOtherInstances sees this instance already
        // started; getMaxDuplicates allows up to 4 copies of this ability.
        this.stopOtherInstances(userIn, abilityDataIn);
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn){
        super.onUniqueActivation(userIn, abilityDataIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu!=null){
            // Uses the existing fruit tag if present, otherwise a fresh one that only becomes part
            // of the menu data when it is written back at the end of this method.
            CompoundTag fruitDataOpeOpeNoMi = userMenu.getServerToClientData().m_128441_("fruitDataOpeOpeNoMi") ? userMenu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi") : new CompoundTag();
            if (!userIn.m_9236_().m_5776_()) {
                // Only this branch, which casts the level to ServerLevel, builds room data; it
                // reuses an existing room tag so a castingProportion written by onStop on a
                // trigger stop is kept.
                CompoundTag roomData = fruitDataOpeOpeNoMi.m_128441_("roomData") ? fruitDataOpeOpeNoMi.m_128469_("roomData") : new CompoundTag();
                Vec3 roomCenter = userIn.m_20182_();
                roomData.m_128365_("roomCenter", NbtHelper.writeVec3(roomCenter));
                roomData.m_128350_("radius", getConfiguredRadius(userIn, abilityDataIn));
                // Defaults to a full-strength room when no earlier proportion was recorded;
                // getRoomRadius multiplies the stored radius by this value.
                if (!roomData.m_128441_("castingProportion")) {
                    roomData.m_128350_("castingProportion", 1f);
                }
                // The entity's UUID is stored so onPassiveActivation and onStop can find it again;
                // if the entity cannot be found, the next passive activation leaves the ability in
                // STOPPING.
                RoomEffectEntity roomEntity = new RoomEffectEntity(userIn.m_9236_(), userIn);
                userIn.m_9236_().m_7967_(roomEntity);
                roomData.m_128362_("roomEffectUUID", roomEntity.m_20148_());
                fruitDataOpeOpeNoMi.m_128365_("roomData", roomData);
                userMenu.addServerSynchronizationFlag(4);
                // Force-loads the effect entity's chunk with add and ticking both true and the
                // entity as owner; onStop releases it with add false, reading the chunk from the
                // entity again at that point.
                ForgeChunkManager.forceChunk(
                        (ServerLevel) userIn.m_9236_(),
                        "devilfruits",
                        roomEntity,
                        roomEntity.m_146902_().f_45578_,
                        roomEntity.m_146902_().f_45579_,
                        true,
                        true
                );
                userIn.m_9236_().m_220400_(userIn, GameEventsRegistry.ROOM_CREATION, userIn.m_20191_().m_82399_());
            }
            // Plays on either side, with a pitch made from a random value scaled by 0.2 and offset
            // by 0.8.
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ROOM_CREATION.get(), SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
            // Written back unconditionally so a newly created fruit tag is attached; on the path
            // that skips the room branch, it is stored without room data.
            userMenu.getServerToClientData().m_128365_("fruitDataOpeOpeNoMi", fruitDataOpeOpeNoMi);
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn){
        super.onPassiveActivation(userIn, abilityDataIn);
        if(!userIn.m_9236_().m_5776_()) {
            // The state is set to STOPPING first and only switched back to PASSIVELY_ACTIVE when
            // the stored effect entity is still found, so any missing key or entity lets the
            // ability stop.
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu.getServerToClientData().m_128441_("fruitDataOpeOpeNoMi")) {
                CompoundTag fruitDataOpeOpeNoMi = userMenu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi");
                if (fruitDataOpeOpeNoMi.m_128441_("roomData")) {
                    CompoundTag roomData = fruitDataOpeOpeNoMi.m_128469_("roomData");
                    if (roomData.m_128441_("roomEffectUUID")) {
                        UUID roomEffectUUID = roomData.m_128342_("roomEffectUUID");
                        Entity roomEntity = ((ServerLevel) userIn.m_9236_()).m_8791_(roomEffectUUID);
                        if (roomEntity != null)
                            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE);
                    }
                }
            }

            // Counts passive activations in the ability's additional data; the teardown branch of
            // onStop removes this key.
            int experienceTickCounter = abilityDataIn.getAdditionalData().m_128441_("experienceTickCounter") ? abilityDataIn.getAdditionalData().m_128451_("experienceTickCounter") : 0;
            experienceTickCounter++;
            if (experienceTickCounter >= 100) {
                float radius = getRoomRadius(userIn);
                int abilityLevel = this.getLevel(userIn, abilityDataIn);
                // Experience per 100 activations grows with the effective room radius and shrinks
                // with level, e.g. radius 50 at level 2 gives 50 / (25 * 2) = 1.0, and radius 5 at
                // level 1 gives 0.2.
                float gainedExperience = radius / (25 * abilityLevel);
                this.increaseExperience(userIn, abilityDataIn, gainedExperience);
                experienceTickCounter = 0;
            }
            abilityDataIn.getAdditionalData().m_128405_("experienceTickCounter", experienceTickCounter);
        }
    }

    @Override
    public boolean shouldReallyStop(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        // An active room makes every stop request go through, which routes onStop into its
        // teardown branch; without a room the interface's own rule decides.
        return IMultiActivation.super.shouldReallyStop(userIn, abilityDataIn, reasonIn) || hasActiveRoom(userIn);
    }

    @Override
    public void onStop(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Both tags are captured before anything is removed, so the teardown branch can still read
        // the effect UUID after the room key is deleted.
        CompoundTag fruitDataOpeOpeNoMi = userMenu!=null && userMenu.getServerToClientData().m_128441_("fruitDataOpeOpeNoMi") ? userMenu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi") : null;
        CompoundTag roomData = fruitDataOpeOpeNoMi!=null && fruitDataOpeOpeNoMi.m_128441_("roomData") ? fruitDataOpeOpeNoMi.m_128469_("roomData") : null;
        // With no room and no forced stop, the stop only ends the casting phase; an existing room
        // or a forced stop goes to the teardown branch below.
        if(!hasActiveRoom(userIn) && !abilityDataIn.getStoppingReason().equals(FORCED_STOP)) {
            if(abilityDataIn.getStoppingReason().equals(TRIGGER_STOP)) {
                if (fruitDataOpeOpeNoMi != null) {
                    // Fraction of the 15-step casting duration that the timer no longer covers,
                    // e.g. timer 5 gives 1 - 5/15 ≈ 0.67, so a 50-block room later gets about 33
                    // blocks from getRoomRadius.
                    float castingProportion = 1f - abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration();
                    if (roomData == null)
                        roomData = new CompoundTag();
                    roomData.m_128350_("castingProportion", castingProportion);
                    fruitDataOpeOpeNoMi.m_128365_("roomData", roomData);
                }

                // Marks the cast as done and resets the timer; the flag 68 sent next is the sum of
                // the 4 and 64 flags this class sends separately.
                abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.ACTIVE_ONCE);
                abilityDataIn.setCastingTimer(0);
                if (!userIn.m_9236_().m_5776_())
                    userMenu.addServerSynchronizationFlag(68);
            }
        }
        else{
            // Clears the experience counter so a later room starts its 100-activation count from
            // zero.
            abilityDataIn.getAdditionalData().m_128473_("experienceTickCounter");
            if(!userIn.m_9236_().m_5776_()){
                if(fruitDataOpeOpeNoMi!=null)
                    fruitDataOpeOpeNoMi.m_128473_("roomData");
                if(roomData!=null) {
                    UUID roomEffectUUID = roomData.m_128441_("roomEffectUUID") ? roomData.m_128342_("roomEffectUUID") : null;
                    Entity roomEntity = roomEffectUUID != null ? ((ServerLevel) userIn.m_9236_()).m_8791_(roomEffectUUID) : null;
                    if (roomEntity != null) {
                        // Releases the force-load taken in onUniqueActivation, using add false and
                        // the chunk the entity occupies at this moment.
                        ForgeChunkManager.forceChunk(
                                (ServerLevel) userIn.m_9236_(),
                                "devilfruits",
                                roomEntity,
                                roomEntity.m_146902_().f_45578_,
                                roomEntity.m_146902_().f_45579_,
                                false,
                                true
                        );
                        userMenu.addServerSynchronizationFlag(4);
                    }
                }
                userMenu.addServerSynchronizationFlag(64);
            }
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ROOM_DELETION.get(), SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
        }
    }

    public boolean castingPhaseOnly(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        return true;
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn){
        // Also the divisor onStop uses to turn the remaining casting timer into a casting
        // proportion.
        return 15;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Only these four consumption types cost energy; every other type returns 0.
        if(consumptionTypeIn==IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn==IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn==IEnergyConsuming.Types.IS_PASSIVE || consumptionTypeIn==IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            float radius = this.getConfiguredRadius(userIn, abilityDataIn);
            float abilityLevel = this.getLevel(userIn, abilityDataIn);
            float fruitMastery = getFruitMastery(userIn);
            // Uses the configured radius, e.g. radius 50, level 2 and mastery 8 cost 0.4 * 50 / 10
            // = 2.0; raising level or mastery lowers the cost for the same radius.
            return 0.4f * (radius / (abilityLevel + fruitMastery));
        }
        return 0;
    }

    public List<MainOption> getMainOptions(){
        return mainOptions;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        // The first entry of the RADIUS configuration is the chosen sub-option index; with no
        // entry, the interface default decides.
        List<Integer> radius = getConfiguration(abilityDataIn, RADIUS);
        if(!radius.isEmpty())
            return radius.get(0);
        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    public int getMaxLevel(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        return 5;
    }

    public String getLevelingKey(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        return "devilfruits:room";
    }

    public int getMaxDuplicates(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn) {
        return 4;
    }

    private float getConfiguredRadius(LivingEntity userIn, @Nullable AbilityItem.AbilityData abilityDataIn){
        // Any index outside 0 to 4 falls back to 5 blocks, the same floor getRoomRadius applies to
        // the effective radius.
        return switch (this.getAbilityVariant(userIn, abilityDataIn)){
            case 0 -> 10;
            case 1 -> 25;
            case 2 -> 50;
            case 3 -> 100;
            case 4 -> 200;
            default -> 5;
        };
    }

    /**
     * A room exists when the user's menu data holds a room tag under the fruit tag; a null user or
     * missing capability counts as no room.
     */
    public static boolean hasActiveRoom(@Nullable LivingEntity userIn){
        if(userIn != null) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if(userMenu!=null)
                return userMenu.getServerToClientData().m_128441_("fruitDataOpeOpeNoMi") && userMenu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi").m_128441_("roomData");
        }
        return false;
    }

    public static float getRoomRadius(@Nullable LivingEntity userIn) {
        if (hasActiveRoom(userIn)) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if(userMenu!=null && userMenu.getServerToClientData().m_128441_("fruitDataOpeOpeNoMi")){
                CompoundTag fruitDataOpeOpeNoMi = userMenu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi");
                if(fruitDataOpeOpeNoMi.m_128441_("roomData")){
                    CompoundTag roomData = fruitDataOpeOpeNoMi.m_128469_("roomData");
                    float castingProportion = roomData.m_128441_("castingProportion") ? roomData.m_128457_("castingProportion") : 0f;
                    float radius = roomData.m_128441_("radius") ? roomData.m_128457_("radius") : 0f;
                    // Missing values read as 0, so while a room exists the result is at least 5:
                    // radius 10 with proportion 0.3 gives 3, raised to 5, and radius 100 with 0.5
                    // gives 50. Without a room the method returns 0.
                    return Math.max(5f, radius * castingProportion);
                }
            }
        }
        return 0f;
    }

    public static boolean isInRoom(LivingEntity userIn, Vec3 positionIn) {
        if (hasActiveRoom(userIn)) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            CompoundTag fruitDataOpeOpeNoMi = userMenu != null && userMenu.getServerToClientData().m_128441_("fruitDataOpeOpeNoMi") ? userMenu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi") : null;
            CompoundTag roomData = fruitDataOpeOpeNoMi != null && fruitDataOpeOpeNoMi.m_128441_("roomData") ? fruitDataOpeOpeNoMi.m_128469_("roomData") : null;
            Vec3 roomCenter = roomData!=null && roomData.m_128441_("roomCenter") ? NbtHelper.readVec3(roomData.m_128469_("roomCenter")) : null;
            if(roomCenter!=null) {
                float radius = getRoomRadius(userIn);
                // The radius is squared to match the value from m_82557_, and a point exactly on
                // the edge counts as inside.
                if (roomCenter.m_82557_(positionIn) <= radius*radius)
                    return true;
            }
        }
        return false;
    }

    @Nullable
    public static Vec3 getRoomCenter(LivingEntity userIn){
        // Returns null when there is no room, no capability or no stored center.
        if (hasActiveRoom(userIn)) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            CompoundTag fruitDataOpeOpeNoMi = userMenu != null && userMenu.getServerToClientData().m_128441_("fruitDataOpeOpeNoMi") ? userMenu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi") : null;
            CompoundTag roomData = fruitDataOpeOpeNoMi != null && fruitDataOpeOpeNoMi.m_128441_("roomData") ? fruitDataOpeOpeNoMi.m_128469_("roomData") : null;
            return roomData != null && roomData.m_128441_("roomCenter") ? NbtHelper.readVec3(roomData.m_128469_("roomCenter")) : null;
        }
        return null;
    }

    public static boolean isVulnerable(LivingEntity userIn, Entity targetIn){
        // An entity can always affect itself, before any protection or immunity check runs.
        if(userIn==targetIn)
            return true;

        boolean isVulnerable = true;
        UserMenuInterface userMenu = targetIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Haki protection is checked only when the target has the menu capability and the user has
        // devil fruit data.
        if(userMenu!=null && userIn instanceof LivingEntity){
            DevilFruitsDataInterface devilFruitData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitData != null) {
                int masteryLevel = devilFruitData.getMastery(DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI).getLevel();
                // Mastery is divided by 1.5 and truncated, e.g. mastery 7 gives (int) 4.67 = 4 as
                // the intensity passed to the haki check.
                int intensityLevel = (int)(masteryLevel/1.5f);
                // A protected target returns false at once, ahead of the player and config checks
                // below.
                if(targetIn instanceof LivingEntity livingTarget && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.isHakiProtecting(livingTarget, intensityLevel))
                    return false;
            }
        }

        // A Player for whom m_7500_ is true cannot be affected by another entity.
        if(targetIn instanceof Player player && player.m_7500_() && userIn!=targetIn){
            isVulnerable = false;
        }
        else{
            // Otherwise the target's registered entity type key, as a string, is looked up in the
            // server config's immune list.
            ResourceLocation entityTypeKey = ForgeRegistries.ENTITY_TYPES.getKey(targetIn.m_6095_());
            if(ServerConfig.SERVER_CONFIG.roomImmuneEntities.get().contains(entityTypeKey.toString()))
                isVulnerable = false;
        }
        return isVulnerable;
    }
}
