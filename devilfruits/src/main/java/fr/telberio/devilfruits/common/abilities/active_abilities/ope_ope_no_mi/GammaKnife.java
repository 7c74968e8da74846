/*
 * Runs the Gamma Knife ability for the ope_ope_no_mi fruit, which may start only while the user
 * stands inside a Room. It places a gamma knife item in a free hand on unique activation and
 * strips every such item from equipment and inventory on start and stop. While passive, it replays
 * a sound on a countdown and draws bolt particles beside whichever hand holds the knife. Attacks
 * either spawn a sphere of outward bolts or play a sound and grant experience, depending on
 * m_5776_(). The "alreadyActive" flag in the additional data ties canStart to onUniqueActivation
 * and onStop, and "tickCounter" carries the sound countdown between passive calls.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.helpers.OptimizationHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ILevelable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class GammaKnife extends AbstractPassiveDevilFruitActiveAbility implements ILevelable, IAttackSensitive {
    @Override
    public int getUnlockingLevel() {
        return 20;
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Both branches below require the parent check to pass and Room.isInRoom to hold at the
        // position from m_20182_().
        boolean canStart = super.canStart(userIn, abilityDataIn) && Room.isInRoom(userIn, userIn.m_20182_());
        // After onUniqueActivation sets the flag, the ability may continue only while a gamma
        // knife stays in the main or off hand. Before that, one of those hands must pass m_41619_,
        // which is the same test onUniqueActivation uses to choose the slot it fills.
        if(abilityDataIn.getAdditionalData().m_128441_("alreadyActive")) {
            return canStart &&((userIn.m_6844_(EquipmentSlot.MAINHAND).m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get()))
                    || userIn.m_6844_(EquipmentSlot.OFFHAND).m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())
            );
        }else{
            return canStart &&((userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) || userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_());
        }
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        // In the branch where m_5776_() is false, every equipment slot holding a gamma knife is
        // set to ItemStack.f_41583_, and for players so is every inventory slot. This means a new
        // use begins with no knife left over from an earlier one.
        if(!userIn.m_9236_().m_5776_()){
            for (EquipmentSlot slot : OptimizationHelper.getEquipmentSlotValues()) {
                if(userIn.m_6844_(slot).m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())) {
                    userIn.m_8061_(slot, ItemStack.f_41583_);
                }
            }
            if(userIn instanceof Player){
                Inventory inventory = ((Player)userIn).m_150109_();
                // Indices run from 0 up to m_6643_(), so every slot of the container is checked.
                for (int index = 0; index < inventory.m_6643_(); index++) {
                    ItemStack iStack = inventory.m_8020_(index);
                    if(iStack.m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())){
                        inventory.m_6836_(index, ItemStack.f_41583_);
                    }
                }
            }
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        if(!userIn.m_9236_().m_5776_()){
            // The main hand is tried first, then the off hand. If neither passes m_41619_, no
            // knife is placed.
            if(userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_()){
                userIn.m_8061_(EquipmentSlot.MAINHAND, ItemsRegistry.GAMMA_KNIFE_ITEM.get().m_7968_());
            }else if(userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_()){
                userIn.m_8061_(EquipmentSlot.OFFHAND, ItemsRegistry.GAMMA_KNIFE_ITEM.get().m_7968_());
            }
        }
        // The flag is written outside the m_5776_ check and whether or not a knife was placed.
        // canStart reads it to switch from the free-hand test to the knife-in-hand test.
        abilityDataIn.getAdditionalData().m_128379_("alreadyActive", true);
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        abilityDataIn.getAdditionalData().m_128473_("alreadyStart");
        // This repeats the removal done in onStart, so ending the ability takes the knife out of
        // both hands and the inventory.
        if(!userIn.m_9236_().m_5776_()){
            for (EquipmentSlot slot : OptimizationHelper.getEquipmentSlotValues()) {
                if(userIn.m_6844_(slot).m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())) {
                    userIn.m_8061_(slot, ItemStack.f_41583_);
                }
            }
            if(userIn instanceof Player){
                Inventory inventory = ((Player)userIn).m_150109_();
                for (int index = 0; index < inventory.m_6643_(); index++) {
                    ItemStack iStack = inventory.m_8020_(index);
                    if(iStack.m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())){
                        inventory.m_6836_(index, ItemStack.f_41583_);
                    }
                }
            }
        }
        // Clearing these keys sends canStart back to its free-hand test and makes the next passive
        // call count down from 0 again.
        abilityDataIn.getAdditionalData().m_128473_("alreadyActive");
        abilityDataIn.getAdditionalData().m_128473_("tickCounter");
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // A missing key reads as 0. On the first call it drops to -1, so the sound plays at once.
        int tickCounter = abilityDataIn.getAdditionalData().m_128441_("tickCounter") ? abilityDataIn.getAdditionalData().m_128451_("tickCounter") : 0;
        tickCounter--;
        // After the reset to 29, later calls read 28, 27, … and reach 0 on the 29th call, so the
        // sound repeats every 29 passive calls.
        if(tickCounter <= 0){
            // The volume is 0.2, and the pitch is 0.8 plus 0.2 times the float from m_188501_.
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GAMMA_KNIFE.get(), SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
            tickCounter = 29;
        }
        abilityDataIn.getAdditionalData().m_128405_("tickCounter", tickCounter);
        if(userIn.m_9236_().m_5776_()){
            // m_5737_ maps the stacks from m_21205_ and m_21206_ onto a side. With RIGHT, the
            // first stack counts as the right hand and the second as the left, and LEFT swaps
            // them. Both flags can be true, which draws two columns.
            boolean isHoldingGammaKnifeInRightHand = ((userIn.m_5737_() == HumanoidArm.RIGHT && userIn.m_21205_().m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get()))
                    || (userIn.m_5737_() == HumanoidArm.LEFT && userIn.m_21206_().m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())));
            boolean isHoldingGammaKnifeInLeftHand = ((userIn.m_5737_() == HumanoidArm.LEFT && userIn.m_21205_().m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get()))
                    || (userIn.m_5737_() == HumanoidArm.RIGHT && userIn.m_21206_().m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())));
            float particleCount = 10;
            if(isHoldingGammaKnifeInRightHand) {
                // Adding 90 degrees turns the offset sideways; the factor converts degrees to
                // radians for sin and cos. With a base angle of 0, the angle is 90, giving x =
                // 0.4·sin(-90°) = -0.4 and z = 0.4·cos(-90°) = 0.
                double yaw = Mth.m_14179_(0, userIn.f_20884_, userIn.f_20883_) + 90;
                double r = 0.4;
                double x = r * Math.sin((-yaw) * 0.017453292519943295);
                double y = 0.8f;
                double z = r * Math.cos((-yaw) * 0.017453292519943295);
                for (int i = 0; i < particleCount; ++i) {
                    // The step simplifies to 0.6/particleCount, or 0.06 for 10 particles. y
                    // therefore rises from about 0.86 to 1.4 above m_20186_(), with horizontal
                    // jitter of ±10/150 ≈ ±0.067.
                    y += (particleCount * (0.6f / particleCount)) / particleCount;
                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getGammaLightningBoltParticle(),
                            userIn.m_20185_() + x + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0),
                            userIn.m_20186_() + y,
                            userIn.m_20189_() + z + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0),
                            0.0D, 0.0D, 0.0D
                    );
                }
            }
            if(isHoldingGammaKnifeInLeftHand) {
                // The extra 180 degrees mirrors the offset to the other side. With a base angle of
                // 0, the angle is 270, giving x = 0.4·sin(-270°) = 0.4 and z = 0.
                double yaw = Mth.m_14179_(0, userIn.f_20884_, userIn.f_20883_) + 90 + 180;
                double r = 0.4;
                double x = r * Math.sin((-yaw) * 0.017453292519943295);
                double y = 0.8f;
                double z = r * Math.cos((-yaw) * 0.017453292519943295);
                for (int i = 0; i < particleCount; ++i) {
                    y += (particleCount * (0.6f / particleCount)) / particleCount;
                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getGammaLightningBoltParticle(),
                            userIn.m_20185_() + x + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0),
                            userIn.m_20186_() + y,
                            userIn.m_20189_() + z + MathHelper.randomDouble(-particleCount / 150.0, particleCount / 150.0),
                            0.0D, 0.0D, 0.0D
                    );
                }
            }
        }
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        if(userIn.m_9236_().m_5776_()) {
            // The impact point is m_146892_() plus the vector from m_20154_().
            Vec3 impactPoint = userIn.m_146892_().m_82549_(userIn.m_20154_());
            userIn.m_9236_().m_7106_(ParticleTypesRegistry.GAMMA_LIGHTNING_IMPACT.get(), impactPoint.m_7096_(), impactPoint.m_7098_(), impactPoint.m_7094_(), 0.0D, 0.0D, 0.0D);
            float radiusEffect = 0.1f;
            // Sphere of bolts around the impact point, each moving outward from it
            for (double i = 0; i <= Math.PI; i += Math.PI / 15) {
                double y = radiusEffect * Math.cos(i);

                // The polar angle i steps by π/15 over up to 16 rings, and the azimuth a takes 10
                // steps of 0.2π. Each point therefore lies 0.1 from the impact point.
                for (double a = 0; a < 2 * Math.PI; a += 0.2 * Math.PI) {
                    double x = radiusEffect * Math.cos(a) * Math.sin(i);
                    double z = radiusEffect * Math.sin(a) * Math.sin(i);
                    // Offsetting the point by impactPoint.m_82548_(), normalising, and scaling to
                    // 0.25 gives a fixed speed along the radius. At i = 0, x = z = 0 and y = 0.1,
                    // so all 10 particles of that ring move straight along +y at 0.25.
                    Vec3 motion = new Vec3(impactPoint.m_7096_() + x, impactPoint.m_7098_() + y, impactPoint.m_7094_() + z).m_82549_(impactPoint.m_82548_()).m_82541_().m_82490_(0.2500000029802322);
                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getGammaLightningBoltParticle(), impactPoint.m_7096_() + x, impactPoint.m_7098_() + y, impactPoint.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
                }
            }

        }else{
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIC_BURST.get(), SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
            // If the capability is absent, only earnExperience runs.
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if(userMenu != null){
                CompoundTag serverEffectData = userMenu.getServerData().m_128441_("ope_ope_no_mi_passive_effect_ability") ? userMenu.getServerData().m_128469_("ope_ope_no_mi_passive_effect_ability") : new CompoundTag();
                int gammaKnifeExperienceTickCounter = serverEffectData.m_128441_("gammaKnifeExperienceTickCounter") ? serverEffectData.m_128451_("gammaKnifeExperienceTickCounter") : 0;
                // The bonus of 20 through increaseExperience fires only when the stored counter is
                // at or below 0; the counter is then set to 400. This file sets the counter but
                // never lowers it, while earnExperience(10) runs on every attack in this branch.
                if((gammaKnifeExperienceTickCounter) <= 0) {
                    increaseExperience(userIn, abilityDataIn, 20);
                    gammaKnifeExperienceTickCounter = 20 * 20;
                }
                serverEffectData.m_128405_("gammaKnifeExperienceTickCounter", (gammaKnifeExperienceTickCounter));
                // The compound is stored back because, when the key was missing, it was created
                // fresh here and the updated counter would otherwise not be kept.
                userMenu.getServerData().m_128365_("ope_ope_no_mi_passive_effect_ability", serverEffectData);
            }
            earnExperience(userIn, abilityDataIn, 10);
        }

        // The interface's default result is returned with the same arguments, so this override
        // leaves the cancellation outcome to it.
        return IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 1;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.gamma_knife");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.gamma_knife");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // The start check and passive upkeep both use this formula, and every other type defers to
        // the parent. With mastery 0 and level 0 the cost is 100. At full mastery and level 5 it
        // is 100 − 50 − 30 = 20. At half mastery and level 0 it is 75.
        if((consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING) || (consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE)){
            float abilityLevel = getLevel(userIn, abilityDataIn);
            float fruitMastery = getFruitMastery(userIn);
            return 100f - 50f * (fruitMastery / getFruit(userIn).getMaxLevel()) - 30f * (abilityLevel / getMaxLevel(userIn, abilityDataIn));
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    /**
     * This cap of 5 is the divisor for the level term in getEnergyConsumption.
     */
    public int getMaxLevel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 5;
    }

    public String getLevelingKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return "devilfruits:gamma_knife";
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        // The returned fruit supplies getMaxLevel() for the mastery term of the energy formula.
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }
}
