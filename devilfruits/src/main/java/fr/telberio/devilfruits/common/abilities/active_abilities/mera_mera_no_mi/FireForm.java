/*
 * Implements a fire elemental form whose passive hook runs on each call, on client and server. It
 * counts calls to sometimes place fire at the user's feet and to burn, launch or destroy equipped
 * items, and it cooks single-ingredient campfire recipes held in either hand. All counters and
 * timers live in the ability's additional NBT. A customization option built in the constructor
 * toggles fire propulsion; getDescription and onStart read it directly, and each passive call
 * mirrors it into the user menu capability, where the static isFirePropulsionEnabled reads it.
 * onStop clears every per-use key and the mirrored flag, so the next use starts from zero.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.helpers.OptimizationHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.tags.ItemTags;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class FireForm extends AbstractElementalForm implements ICustomizable {
    /**
     * Abilities in this set are force-stopped by onStart, but only when fire propulsion is enabled
     * in the configuration.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(FirePropulsion.class));
    /**
     * Identifies this ability; returned by getAbilityKey and passed to isElementalFormActive by
     * the static propulsion check.
     */
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "fire_elemental_form");
    /**
     * Id of the fire propulsion main option, and the key each getConfiguration call in this class
     * uses to read the chosen value.
     */
    protected static final ResourceLocation FIRE_PROPULSION = new ResourceLocation("devilfruits", "fire_propulsion");

    /**
     * Filled once by the constructor. getMainOptions hands out this same list rather than a copy.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public FireForm() {
        // Fire Propulsion
        MainOption firePropulsion = new MainOption(FIRE_PROPULSION,
                Component.m_237115_("devilfruits.ability_customization.fire_form.fire_propulsion.main_option"),
                Component.m_237115_("devilfruits.ability_customization.fire_form.fire_propulsion.main_option_description"),
                1,
                (user, abilityData) -> getFruitMastery(user) >= ConfigHelper.FIRE_PROPULSION_UNLOCKING_LEVEL.get()
        );
        // Sub-option value 0 means disabled.
        firePropulsion.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.fire_form.fire_propulsion.disabled"),
                Component.m_237115_("devilfruits.ability_customization.fire_form.fire_propulsion.disabled_description"),
                0
        ));
        // Sub-option value 1 means enabled, the value every check in this class compares against.
        firePropulsion.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.fire_form.fire_propulsion.enabled"),
                Component.m_237115_("devilfruits.ability_customization.fire_form.fire_propulsion.enabled_description"),
                1
        ));
        mainOptions.add(firePropulsion);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.fire_form");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Starts empty, so the description's placeholder stays blank unless propulsion is enabled.
        Component firePropulsionDescruption = Component.m_237119_();

        List<Integer> firePropultion = getConfiguration(abilityDataIn, FIRE_PROPULSION);
        // An empty configuration list, as when the option was never set, counts as disabled.
        if(!firePropultion.isEmpty() && firePropultion.get(0) == 1) {
            firePropulsionDescruption = Component.m_237115_("devilfruits.ability_customization.fire_form.fire_propulsion.enabled_description");
        }

        return Component.m_237110_("devilfruits.ability_description.fire_form", firePropulsionDescruption);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        // The configuration is read here directly, since the stored flag is removed by onStop and
        // only written again by later passive calls.
        List<Integer> firePropulsion = getConfiguration(abilityDataIn, FIRE_PROPULSION);
        if(!firePropulsion.isEmpty() && firePropulsion.get(0) == 1) {
            AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Ground ignition runs only on the server. Both the fire placement and this counter are
        // written only on that side.
        boolean isClientSide = userIn.m_9236_().m_5776_();
        if(!isClientSide) {
            // A missing key yields 0, not 1. With a timer of 20 the stored value runs 0, 1, …, 20,
            // so the first attempt comes on the 21st call after the ability starts.
            int fireUnderFeetCounter = abilityDataIn.getAdditionalData().m_128441_("fireUnderFeetCounter") ? abilityDataIn.getAdditionalData().m_128451_("fireUnderFeetCounter") + 1 : 0;
            // Reaching the timer only allows an attempt: the fire still needs the probability roll
            // and the placement check below, but the counter resets whatever happens.
            if(fireUnderFeetCounter >= ConfigHelper.TRY_TO_IGNITE_GROUND_MAX_TICK_TIMER.get()) {
                // trying to ignite ground
                if (MathHelper.randomDouble(0,1) < ConfigHelper.IGNITE_GROUND_PROBABILITY.get()) {
                    BlockPos pos = userIn.m_20183_();
                    // Checks the user's block position, with Direction.UP, before placing the
                    // state chosen by BaseFireBlock for that position.
                    if (BaseFireBlock.m_49255_(userIn.m_9236_(), pos, Direction.UP)) {
                        userIn.m_9236_().m_7731_(pos, BaseFireBlock.m_49245_(userIn.m_9236_(), pos), 11);
                    }
                }
                // reset counter
                fireUnderFeetCounter = 0;
            }
            abilityDataIn.getAdditionalData().m_128405_("fireUnderFeetCounter", fireUnderFeetCounter);
        }

        if(ConfigHelper.CAN_DAMAGE_OR_DESTROY_ITEMS.get()) {
            // Unlike the ground counter, this one runs on both sides. The client branches below
            // only spawn particles, while the server branches change the items.
            int burnHeldItemsCounter = abilityDataIn.getAdditionalData().m_128441_("burnHeldItemsCounter") ? abilityDataIn.getAdditionalData().m_128451_("burnHeldItemsCounter") + 1 : 0;
            if(burnHeldItemsCounter >= ConfigHelper.BURN_HELD_ITEMS_MAX_TICK_TIMER.get()) {
                burnHeldItemsCounter = 0;

                // Walks the slots given by getEquipmentSlotValues rather than just the hands, so
                // worn items can be affected too.
                for(EquipmentSlot slot : OptimizationHelper.getEquipmentSlotValues()) {
                    ItemStack heldItem = userIn.m_6844_(slot);
                    // The else-if chain means each stack meets at most one rule: rocket item,
                    // primed-explosive item, damageable burnable, then burn-to-a-crisp.
                    if(heldItem.m_150930_(Items.f_42688_)) {
                        if(isClientSide) {
                            spawnHeldIgnitionParticles(userIn, slot);
                        }
                        else if(!(userIn instanceof Player) || !((Player)userIn).m_7500_()) {
                            // The rocket is built from the held stack at the user's coordinates
                            // before one item is taken from that stack.
                            FireworkRocketEntity fireworkRocketEntity = new FireworkRocketEntity(userIn.m_9236_(), userIn, userIn.m_20185_(), userIn.m_20188_(), userIn.m_20189_(), heldItem);
                            userIn.m_9236_().m_7967_(fireworkRocketEntity);
                            // The stat is awarded before the stack shrinks, while the held item is
                            // still the same one.
                            if(userIn instanceof Player) ((Player)userIn).m_36246_(Stats.f_12983_.m_12902_(heldItem.m_41720_()));
                            heldItem.m_41774_(1);
                        }
                    }
                    else if(heldItem.m_150930_(Items.f_41996_)) {
                        if(isClientSide) {
                            spawnHeldIgnitionParticles(userIn, slot);
                        }
                        else if(!(userIn instanceof Player) || !((Player)userIn).m_7500_()) {
                            Vec3 pos = new Vec3(userIn.m_20185_(), userIn.m_20188_(), userIn.m_20189_());
                            // The PrimedTnt records the user as the entity that set it off. A
                            // sound and a game event are then emitted at the same spot.
                            PrimedTnt primedTnt = new PrimedTnt(userIn.m_9236_(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), userIn);
                            userIn.m_9236_().m_7967_(primedTnt);
                            userIn.m_9236_().m_6263_((Player) null, primedTnt.m_20185_(), primedTnt.m_20186_(), primedTnt.m_20189_(), SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0F, 1.0F);
                            userIn.m_9236_().m_220400_(userIn, GameEvent.f_157776_, pos);
                            if(userIn instanceof Player) ((Player)userIn).m_36246_(Stats.f_12983_.m_12902_(heldItem.m_41720_()));
                            heldItem.m_41774_(1);
                        }
                    }
                    else if(ConfigHelper.CAN_DAMAGE_BURNABLE_ITEMS.get() && heldItem.m_204117_(ItemTags.CAN_BURN)) {
                        if(MathHelper.randomDouble(0,1) < ConfigHelper.BURN_HELD_ITEMS_PROBABILITY.get()) {
                            if (isClientSide) {
                                spawnHeldIgnitionParticles(userIn, slot);
                            }
                            // Damage is applied on both sides with the configured amount. The
                            // lambda passes the slot to m_21166_ on the user.
                            heldItem.m_41622_(ConfigHelper.BURN_HELD_ITEMS_DAMAGE.get(), userIn, user -> user.m_21166_(slot));
                        }
                    }
                    else if(ConfigHelper.CAN_DESTROY_BURNABLE_TO_A_CRISP_ITEMS.get() && heldItem.m_204117_(ItemTags.CAN_BURN_TO_A_CRISP) && MathHelper.randomDouble(0,1) < ConfigHelper.BURN_TO_A_CRISP_ITEMS_PROBABILITY.get()) {
                        if(isClientSide) {
                            spawnHeldIgnitionParticles(userIn, slot);
                        }
                        else {
                            // Unlike the rocket and explosive branches, this removal has no
                            // player-mode check.
                            userIn.m_21166_(slot);
                            if (userIn instanceof Player)
                                ((Player) userIn).m_36246_(Stats.f_12983_.m_12902_(heldItem.m_41720_()));
                            heldItem.m_41774_(1);
                        }
                    }
                }
            }

            // Written even when just reset, so the stored 0 restarts the cycle on the next call.
            abilityDataIn.getAdditionalData().m_128405_("burnHeldItemsCounter", burnHeldItemsCounter);
        }

        // Hand cooking applies only to players.
        if(userIn instanceof Player) {
            // test main hand
            Optional<CampfireCookingRecipe> mainHandItemRecipe = userIn.m_9236_().m_7465_().m_44013_(RecipeType.f_44111_).stream()
                    .filter(recipe -> recipe.m_7527_().size() == 1 && recipe.m_7527_().get(0).test(userIn.m_21205_()))
                    .findFirst();
            if(mainHandItemRecipe.isPresent()) {
                // Reuses the stored entry when there is one. Otherwise a new tag means the "no
                // data" branch below starts a fresh cook.
                CompoundTag mainHandRecipeData = abilityDataIn.getAdditionalData().m_128441_("mainHandRecipeData") ? abilityDataIn.getAdditionalData().m_128469_("mainHandRecipeData") : new CompoundTag();
                // data exists
                if(mainHandRecipeData.m_128441_("recipeId")) {
                    ResourceLocation recipeId = NbtHelper.readResourceLocation(mainHandRecipeData.m_128469_("recipeId"));
                    // same recipe
                    if(recipeId.equals(mainHandItemRecipe.get().m_6423_())) {
                        // Counts down by one per call. A missing timer yields 0, which finishes at
                        // once.
                        int mainHandCookingTimer = mainHandRecipeData.m_128441_("mainHandCookingTimer") ? mainHandRecipeData.m_128451_("mainHandCookingTimer") - 1 : 0;
                        // finished, just take one out and set nbt to null
                        if(mainHandCookingTimer <= 0) {
                            if(!isClientSide) {
                                // One ingredient is consumed and a copy of the recipe result is
                                // made. If m_36356_ does not accept it, the copy goes to m_36176_.
                                userIn.m_21205_().m_41774_(1);
                                ItemStack mainHandResult = mainHandItemRecipe.get().m_8043_(userIn.m_9236_().m_9598_()).m_41777_();
                                if(!((Player)userIn).m_36356_(mainHandResult)) {
                                    ((Player)userIn).m_36176_(mainHandResult, false);
                                }
                            }
                            // Null marks the entry for removal below. The client nulls too, so
                            // both sides drop the entry together.
                            mainHandRecipeData = null;
                        }
                        // not finished, just cooking
                        else {
                            // Client particles show only on ticks where f_19797_ is a multiple of
                            // 13, not on every call.
                            if (isClientSide && userIn.f_19797_ % 13 == 0) {
                                spawnHeldIgnitionParticles(userIn, EquipmentSlot.MAINHAND);
                            }

                            mainHandRecipeData.m_128405_("mainHandCookingTimer", mainHandCookingTimer);
                        }
                    }
                    // diff recipe,  set nbt to null
                    else {
                        // Switching to an item with another recipe discards progress, and the next
                        // call starts the new recipe from its full timer.
                        mainHandRecipeData = null;
                    }
                }
                // no data, start a cooking recipe
                else {
                    mainHandRecipeData.m_128365_("recipeId", NbtHelper.writeResourceLocation(mainHandItemRecipe.get().m_6423_()));
                    // The cook takes one eighth of the recipe's cooking time in calls. For
                    // example, 600 gives a stored 75, counted down on the next 75 calls until it
                    // reaches 0 and the result is given. Any time below 8 gives 0, which finishes
                    // on the next call.
                    int mainHandCookingTimer = mainHandItemRecipe.get().m_43753_() / 8;
                    mainHandRecipeData.m_128405_("mainHandCookingTimer", mainHandCookingTimer);
                }

                // The tag is put back explicitly because a newly created tag is not yet attached
                // to the additional data.
                if(mainHandRecipeData == null) {
                    abilityDataIn.getAdditionalData().m_128473_("mainHandRecipeData");
                }
                else {
                    abilityDataIn.getAdditionalData().m_128365_("mainHandRecipeData", mainHandRecipeData);
                }
            }
            // no recipe, set nbt to null
            else {
                // Holding nothing cookable clears the entry, so putting the item back restarts its
                // timer.
                abilityDataIn.getAdditionalData().m_128473_("mainHandRecipeData");
            }

            // test offhand
            Optional<CampfireCookingRecipe> offHandItemRecipe = userIn.m_9236_().m_7465_().m_44013_(RecipeType.f_44111_).stream()
                    .filter(recipe -> recipe.m_7527_().size() == 1 && recipe.m_7527_().get(0).test(userIn.m_21206_()))
                    .findFirst();
            if(offHandItemRecipe.isPresent()) {
                CompoundTag offHandRecipeData = abilityDataIn.getAdditionalData().m_128441_("offHandRecipeData") ? abilityDataIn.getAdditionalData().m_128469_("offHandRecipeData") : new CompoundTag();
                // data exists
                if(offHandRecipeData.m_128441_("recipeId")) {
                    ResourceLocation recipeId = NbtHelper.readResourceLocation(offHandRecipeData.m_128469_("recipeId"));
                    // same recipe
                    if(recipeId.equals(offHandItemRecipe.get().m_6423_())) {
                        int offHandCookingTimer = offHandRecipeData.m_128441_("offHandCookingTimer") ? offHandRecipeData.m_128451_("offHandCookingTimer") - 1 : 0;
                        // finished, just take one out and give user the item, then set nbt to null
                        if(offHandCookingTimer <= 0) {
                            if(!isClientSide) {
                                userIn.m_21206_().m_41774_(1);
                                ItemStack offHandResult = offHandItemRecipe.get().m_8043_(userIn.m_9236_().m_9598_()).m_41777_();
                                if(!((Player)userIn).m_36356_(offHandResult)) {
                                    ((Player)userIn).m_36176_(offHandResult, false);
                                }
                            }
                            offHandRecipeData = null;
                        }
                        // not finished, just keep track
                        else {
                            if (isClientSide && userIn.f_19797_ % 13 == 0) {
                                spawnHeldIgnitionParticles(userIn, EquipmentSlot.OFFHAND);
                            }

                            offHandRecipeData.m_128405_("offHandCookingTimer", offHandCookingTimer);
                        }
                    }
                    // diff recipe,  set nbt to null
                    else {
                        offHandRecipeData = null;
                    }
                }
                // no data, start a cooking recipe
                else {
                    offHandRecipeData.m_128365_("recipeId", NbtHelper.writeResourceLocation(offHandItemRecipe.get().m_6423_()));
                    int offHandCookingTimer = offHandItemRecipe.get().m_43753_() / 8;
                    offHandRecipeData.m_128405_("offHandCookingTimer", offHandCookingTimer);
                }

                if(offHandRecipeData == null) {
                    abilityDataIn.getAdditionalData().m_128473_("offHandRecipeData");
                }
                else {
                    abilityDataIn.getAdditionalData().m_128365_("offHandRecipeData", offHandRecipeData);
                }
            }
            // no recipe, set nbt to null
            else {
                abilityDataIn.getAdditionalData().m_128473_("offHandRecipeData");
            }
        }

        // Store fire propulsion state in user menu
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            // Client and server keep separate copies, and each side writes the copy for the level
            // it runs in.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();

            List<Integer> firePropulsion = getConfiguration(abilityDataIn, FIRE_PROPULSION);
            if(!firePropulsion.isEmpty() && firePropulsion.get(0) == 1) {
                data.m_128379_("fire_form.fire_propulsion_enabled", true);
            }
            else {
                data.m_128473_("fire_form.fire_propulsion_enabled");
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Removing the counters makes both start again from 0 on the next use. Removing the recipe
        // entries cancels any cook in progress without giving a result.
        abilityDataIn.getAdditionalData().m_128473_("fireUnderFeetCounter");
        abilityDataIn.getAdditionalData().m_128473_("burnHeldItemsCounter");
        abilityDataIn.getAdditionalData().m_128473_("mainHandRecipeData");
        abilityDataIn.getAdditionalData().m_128473_("offHandRecipeData");

        // Remove fire propulsion state from user menu
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            // Clears the mirrored flag so isFirePropulsionEnabled stops reporting the option once
            // the form ends.
            data.m_128473_("fire_form.fire_propulsion_enabled");
        }
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        // The target is given 3 plus an offset from randomInt(-2, 2), whatever the cancel flag.
        // The super call then decides the returned value.
        targetIn.m_20254_(3 + MathHelper.randomInt(-2, 2));
        return super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    @Override
    public ResourceLocation getAbilityKey(LivingEntity userIn) {
        return KEY;
    }

    public void spawnHeldIgnitionParticles(LivingEntity userIn, EquipmentSlot slotIn) {
        // Armour-slot particles start from the user's position, jittered up to 0.5 on both
        // horizontal axes, then raised by a share of m_20206_: all of it for head, 0.75 for chest,
        // 0.5 for legs and a quarter for feet.
        Vec3 pos = userIn.m_20182_().m_82520_(MathHelper.randomDouble(-0.5, 0.5), 0, MathHelper.randomDouble(-0.5, 0.5));

        switch (slotIn) {
            case HEAD:
                pos = pos.m_82520_(0, userIn.m_20206_(), 0);
                break;
            case CHEST:
                pos = pos.m_82520_(0, userIn.m_20206_()*0.75d, 0);
                break;
            case LEGS:
                pos = pos.m_82520_(0, userIn.m_20206_()*0.5d, 0);
                break;
            case FEET:
                pos = pos.m_82520_(0, userIn.m_20206_()/4d, 0);
                break;
            case OFFHAND: {
                // The offhand angle is the negated f_20883_ plus 30 degrees, in radians. Its trig
                // values scaled by 0.55 give the horizontal offset, and the jitter is dropped.
                float yBodyRot = (-userIn.f_20883_ + 30F) * ((float) Math.PI / 180F);
                float z = 0.55F * Mth.m_14089_(yBodyRot);
                float x = 0.55F * Mth.m_14031_(yBodyRot);

                pos = userIn.m_20182_().m_82520_(x, 0, z).m_82520_(0, userIn.m_20206_()*0.5d, 0);
                break;
            }
            case MAINHAND: {
                // The main hand uses minus 30 degrees instead, placing its point on the opposite
                // side of the body from the offhand.
                float yBodyRot = (-userIn.f_20883_ - 30F) * ((float)Math.PI / 180F);
                float z = 0.55F * Mth.m_14089_(yBodyRot);
                float x = 0.55F * Mth.m_14031_(yBodyRot);

                pos = userIn.m_20182_().m_82520_(x, 0, z).m_82520_(0, userIn.m_20206_()*0.5d, 0);
                break;
            }
            default:
                break;
        }

        // One particle is added with zero velocity in all three components.
        userIn.m_9236_().m_7106_(ParticleTypes.f_123744_, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0d, 0d, 0d);
    }

    public List<MainOption> getMainOptions() {
        return this.mainOptions;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // The two check types and the ongoing passive type each cost 0.25. Any other consumption
        // type falls back to the parent class.
        if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            return 0.25F;
        }

        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) { return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI; }

    public static boolean isFirePropulsionEnabled(LivingEntity userIn) {
        // Static so callers need no instance. It returns false when the form is not active for
        // this key or the user lacks the menu capability.
        if(isElementalFormActive(userIn, KEY)) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                // Only the presence of the key is tested. Passive calls remove the key when
                // propulsion is off rather than storing false.
                return data.m_128441_("fire_form.fire_propulsion_enabled");
            }
        }
        return false;
    }
}
