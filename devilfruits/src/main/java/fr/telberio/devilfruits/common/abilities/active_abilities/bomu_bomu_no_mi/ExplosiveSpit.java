/*
 * Implements a configurable ability with three modes, chosen by the first ACTIVE_MODE entry:
 * turning a held bottle item into a spit bottle, detonating the single entity or block entity the
 * user targets within range, or detonating everything within range. onUniqueActivation dispatches
 * on getAbilityVariant. Both detonation modes go through detonateEntity and detonateBlockEntity,
 * which read the SENSITIVITY indices to decide what counts, score an explosion radius from the
 * spit found, consume it and trigger one explosion. getRadius turns the RADIUS option into a
 * range. Each explosion writes the explosiveSpitSucess byte into the additional data, which
 * getEnergyConsumption checks before charging for the detonation modes.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.PotionsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The option lists are built per instance in the constructor, and getMainOptions hands out that
 * same list.
 */
public class ExplosiveSpit extends AbstractDevilFruitActiveAbility implements IEnergyConsuming, IVariants, ICustomizable, IDuplicate {

    /**
     * The selection-mode option and the active-mode option in the constructor are both keyed by
     * ACTIVE_MODE; getAbilityVariant reads the first entry stored under it.
     */
    protected static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");
    protected static final ResourceLocation RADIUS = new ResourceLocation("devilfruits", "radius");
    protected static final ResourceLocation SENSITIVITY = new ResourceLocation("devilfruits", "sensitivity");

    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    /**
     * Base radii for a single source of each kind. The two amplifiers add 5% of the base for each
     * matching stack, so one bottle stack scores 2 * 1.05 = 2.1 and four score 2 * 1.2 = 2.4.
     */
    private static final float coveredObjectBaseExplosionRadius = 1.0F;
    private static final float spitBottleBaseExplosionRadius = 2.0F;
    /**
     * Scaled by cloud size in detonateEntity rather than by a stack count.
     */
    private static final float spitCloudBaseExplosionRadius = 4.0F;
    private static final float coveredObjectBaseExplosionRadiusAmplifier = 0.05F;
    private static final float spitBottleBaseExplosionRadiusAmplifier = 0.05F;

    public ExplosiveSpit (){
        super();

        // Added to mainOptions ahead of activeMode, under the same ACTIVE_MODE key.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(ACTIVE_MODE, 60, Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.main_option"));
        mainOptions.add(selectionMode);

        MainOption activeMode = new MainOption(ACTIVE_MODE, Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        activeMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle_description"), 0));
        activeMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit_description"), 1));
        // Sub-option values 0, 1 and 2 are the variants that onUniqueActivation, getName and
        // getDescription switch on. Explode-all is only offered at fruit mastery 3 or above.
        activeMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits_description"), 2, (user, abilityData) -> getFruitMastery(user) >= 3));
        mainOptions.add(activeMode);

        // Radius and sensitivity are only available in the two detonation variants, because bottle
        // filling reads neither. getRadius maps indices 0 to 3 to 5, 10, 20 and 50 blocks, and the
        // last two are gated at mastery 3 and 4.
        MainOption radius = new MainOption(RADIUS, Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.main_option"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.main_option_description"), 1, (user, abilityData) -> getAbilityVariant(user, abilityData) == 1 || getAbilityVariant(user, abilityData) == 2);
        radius.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.5_blocks"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.5_blocks_description"), 0));
        radius.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.10_blocks"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.10_blocks_description"), 1));
        radius.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.20_blocks"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.20_blocks_description"), 2, (user, abilityData) -> getFruitMastery(user) >= 3));
        radius.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.50_blocks"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.radius.50_blocks_description"), 3, (user, abilityData) -> getFruitMastery(user) >= 4));
        mainOptions.add(radius);

        // Sensitivity passes 7 where the other options pass 1, matching its seven sub-options, and
        // isSensitiveTo treats the stored list as a set of switches. As the detonate methods use
        // them: 0 is the spit effect on a living entity, 1 spit items on another living entity, 2
        // containers, chested horses and item frames, 3 spit clouds, 4 dropped or thrown spit
        // bottles, 5 other dropped covered items and arrows, and 6 the user's own items.
        MainOption sensitivity = new MainOption(SENSITIVITY, Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.main_option"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.main_option_description"), 7, (user, abilityData) -> getAbilityVariant(user, abilityData) == 1 || getAbilityVariant(user, abilityData) == 2);
        sensitivity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_covered_in_spit"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_covered_in_spit_description"), 0));
        sensitivity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_possessing_spit_in_bottles"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.living_entities_possessing_spit_in_bottles_description"), 1));
        sensitivity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.containers"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.containers_description"), 2));
        sensitivity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.spit_clouds"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.spit_clouds_description"), 3));
        sensitivity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.spit_in_bottles"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.spit_in_bottles_description"), 4));
        sensitivity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.covered_items"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.covered_items_description"), 5));
        // Only offered in explode-all mode. detonateEntity checks index 6 in place of index 1 when
        // the entity is the user.
        sensitivity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.user_inventory"), Component.m_237115_("devilfruits.ability_customization.explosive_spit.sensitivity.user_inventory_description"), 6, (user, abilityData) -> getAbilityVariant(user, abilityData) == 2));
        mainOptions.add(sensitivity);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The mode handlers run only when m_5776_ is false for the user's level. A variant outside
        // 0 to 2 runs nothing, and super.onUniqueActivation runs in every case, after the handler.
        if (!userIn.m_9236_().m_5776_()){
            switch (getAbilityVariant(userIn, abilityDataIn)){
                case 0 -> fillingBottle(userIn, abilityDataIn);
                case 1 -> explodeSpit(userIn, abilityDataIn);
                case 2 -> explodeAllSpits(userIn, abilityDataIn);
            }
        }
        super.onUniqueActivation(userIn, abilityDataIn);
    }

    @Override
    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // An empty ACTIVE_MODE list yields 0, so the ability defaults to bottle filling.
        List<Integer> activeMode = getConfiguration(abilityDataIn, ACTIVE_MODE);

        if (activeMode.isEmpty()){
            return 0;
        } else {
            return activeMode.get(0);
        }
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component selectedOption;

        // An unknown variant still gets a component, so the format argument below is never null.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle");
            case 1 -> selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit");
            case 2 -> selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits");
            default -> selectedOption = Component.m_237119_();
        }

        return Component.m_237110_("item.devilfruits.explosive_spit", new Object[]{selectedOption});
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Only an unknown variant falls back to the superclass description.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                return Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.filling_bottle_description");
            }
            case 1 -> {
                return Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_spit_description");
            }
            case 2 -> {
                return Component.m_237115_("devilfruits.ability_customization.explosive_spit.active_mode.explode_all_spits_description");
            }
            default -> {
                return super.getDescription(userIn, abilityDataIn);
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Types consumptionTypeIn) {
        // Bottle filling costs nothing. Variants 1 and 2 cost 1 only when the m_128441_ check for
        // explosiveSpitSucess holds, and only for the CHECK_BEFORE_STARTING and
        // IN_UNIQUE_ACTIVATION types. When that check fails, case 1 has no return and falls into
        // case 2, whose identical check also fails, so control ends at return 0.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                return 0;
            }
            case 1 -> {
                if (abilityDataIn.getAdditionalData().m_128441_("explosiveSpitSucess")) {
                    return (consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.IN_UNIQUE_ACTIVATION) ? 1 : 0;
                }
            }
            case 2 -> {
                if (abilityDataIn.getAdditionalData().m_128441_("explosiveSpitSucess")) {
                    return (consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.IN_UNIQUE_ACTIVATION) ? 1 : 0;
                }
            }
        }
        return 0;
    }

    @Override
    public int getMaxDuplicates(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Fixed cap, independent of the user and the data.
        return 6;
    }

    @Override
    public int getUnlockingLevel() {
        return 2;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.BOMU_BOMU_NO_MI;
    }

    // Functions

    private void explodeSpit(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn){
        // The same configured radius bounds both the entity search and the block ray.
        int radius = this.getRadius(userIn, abilityDataIn);

        // Entities take priority: the looked-at block is only considered when no entity is
        // targeted within the radius.
        Entity targetedEntity = EntityHelper.getTargetedEntity(userIn, radius, EntityHelper.NO_PREDICATE).orElse(null);

        if (targetedEntity != null) {
            detonateEntity(userIn, abilityDataIn, targetedEntity);
        } else {
            // Only a block entity at the hit position can detonate, so looking at a plain block
            // does nothing.
            BlockHitResult blockHitResult = EntityHelper.getEntityLookedBlock(userIn, radius, ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, false);

            BlockEntity blockEntity = userIn.m_9236_().m_7702_(blockHitResult.m_82425_());

            if (blockEntity != null) {
                detonateBlockEntity(userIn, abilityDataIn, blockEntity);
            }

        }
    }

    private void explodeAllSpits(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // This radius bounds both the block-entity sphere and the entity cube below.
        int radius = this.getRadius(userIn, abilityDataIn);

        // Collect block entity positions from the chunks around the user
        List<BlockPos> blockEntityPositions = NonNullList.m_122779_();
        // Chunks are sampled every 15 blocks from -radius to radius on each side, the last sample
        // clamped to the radius, so no chunk column is skipped between samples. With radius 10, x
        // and z take -10, 5 and 10, giving nine chunk lookups around the user. Y is fixed at 0
        // because only the chunk is needed.
        for (int x = -radius; x < radius + 15; x += 15){
            for (int z = -radius; z < radius + 15; z += 15){
                BlockPos pos = BlockPos.m_274561_(userIn.m_20185_() + Math.min(x, radius), 0, userIn.m_20189_() + Math.min(z, radius));
                blockEntityPositions.addAll(userIn.m_9236_().m_46865_(pos).m_5928_());
            }
        }
        // Positions farther than the radius are dropped by comparing against radius squared, so
        // the block-entity search is spherical. distinct removes positions added twice when two
        // samples fall in the same chunk: with radius 5, x takes -5 and then 10 clamped to 5, and
        // both can land in one chunk.
        blockEntityPositions = blockEntityPositions.stream().filter(blockPos -> blockPos.m_203193_(userIn.m_20182_()) <= radius * radius).distinct().toList();

        // Every block entity is handled before the entity scan, each with its own explosion, and a
        // position that now resolves to null is skipped.
        for (BlockPos blockPos : blockEntityPositions){
            BlockEntity blockEntity = userIn.m_9236_().m_7702_(blockPos);
            if (blockEntity != null) {
                detonateBlockEntity(userIn, abilityDataIn, blockEntity);
            }
        }

        // Entities are gathered from a cube reaching the radius along each axis, not a sphere, so
        // with radius 10 a corner entity can be about 17.3 blocks away. The user can be among
        // them, and detonateEntity handles that case through index 6.
        for (Entity targetedEntity : userIn.m_9236_().m_45933_(null, new AABB(userIn.m_20182_().m_82520_(-radius,-radius,-radius), userIn.m_20182_().m_82520_(radius,radius,radius)))) {
            detonateEntity(userIn, abilityDataIn, targetedEntity);
        }
    }

    private void fillingBottle(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The main hand is tested first, so when both hands hold the item, the main-hand stack is
        // the one used.
        if (userIn.m_21205_().m_41720_() == Items.f_42590_ || userIn.m_21206_().m_41720_() == Items.f_42590_) {
            ItemStack glassBottle = userIn.m_21205_().m_41720_() == Items.f_42590_ ? userIn.m_21205_() : userIn.m_21206_();
            ItemStack spitInBottle = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), PotionsRegistry.COVERED_IN_SPIT.get());
            // For players, m_41774_(1) on the source stack is skipped when m_7500_ is true. The
            // bottle is offered to the inventory, and a dropped ItemEntity is the fallback when
            // that call returns false.
            if (userIn instanceof Player) {
                if (!((Player) userIn).m_7500_()) {
                    glassBottle.m_41774_(1);
                }
                // The ServerPlayer cast depends on this method being reached only through the
                // guarded branch of onUniqueActivation.
                if (!((ServerPlayer) userIn).m_150109_().m_36054_(spitInBottle)) {
                    ItemEntity spitInBottleItemEntity = new ItemEntity(userIn.m_9236_(), userIn.m_20185_(), userIn.m_20188_() - 0.30000001192092896, userIn.m_20189_(), spitInBottle);
                    spitInBottleItemEntity.m_32010_(40);
                    spitInBottleItemEntity.m_32052_(userIn.m_20148_());
                    userIn.m_9236_().m_7967_(spitInBottleItemEntity);
                }
            } else {
                if (userIn.m_21205_().m_41720_() != Items.f_42590_){
                    if (userIn.m_21206_().m_41613_() == 1){
                        userIn.m_8061_(EquipmentSlot.OFFHAND, spitInBottle);
                    } else {
                        ItemEntity spitInBottleItemEntity = new ItemEntity(userIn.m_9236_(), userIn.m_20185_(), userIn.m_20188_() - 0.30000001192092896, userIn.m_20189_(), spitInBottle);
                        spitInBottleItemEntity.m_32010_(40);
                        spitInBottleItemEntity.m_32052_(userIn.m_20148_());
                        userIn.m_9236_().m_7967_(spitInBottleItemEntity);
                        userIn.m_21206_().m_41774_(1);
                    }
                } else {
                    if (userIn.m_21205_().m_41613_() == 1){
                        userIn.m_8061_(EquipmentSlot.MAINHAND, spitInBottle);
                    } else {
                        ItemEntity spitInBottleItemEntity = new ItemEntity(userIn.m_9236_(), userIn.m_20185_(), userIn.m_20188_() - 0.30000001192092896, userIn.m_20189_(), spitInBottle);
                        spitInBottleItemEntity.m_32010_(40);
                        spitInBottleItemEntity.m_32052_(userIn.m_20148_());
                        userIn.m_9236_().m_7967_(spitInBottleItemEntity);
                        userIn.m_21205_().m_41774_(1);
                    }
                }
            }
        }
    }

    // Helpers

    private int getRadius(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn){
        // Indices 0 to 3 give 5, 10, 20 and 50 blocks. An empty configuration or any other index
        // gives 5, the smallest range.
        List<Integer> radius = getConfiguration(abilityDataIn, RADIUS);

        if (!radius.isEmpty()){
            switch (radius.get(0)){
                case 0 -> {
                    return 5;
                }
                case 1 -> {
                    return 10;
                }
                case 2 -> {
                    return 20;
                }
                case 3 -> {
                    return 50;
                }
            }
        }
        return 5;
    }

    /**
     * With no sensitivity configured, every check here is false. Every scoring path in both
     * detonate methods requires at least one check to pass, so nothing explodes in that case.
     */
    private boolean isSensitiveTo(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int indexIn) {
        List<Integer> sensitivity = getConfiguration(abilityDataIn, SENSITIVITY);
        return sensitivity.contains(indexIn);
    }

    /**
     * Accepts any non-empty stack whose PotionUtils potion is COVERED_IN_SPIT, potion item or not.
     * Spit bottles are therefore a subset of what passes, which lets the callers count other
     * covered stacks as total minus bottles.
     */
    public boolean isCoveredInSpit(ItemStack itemStackIn) {
        if (!itemStackIn.m_41619_() && PotionUtils.m_43579_(itemStackIn) == PotionsRegistry.COVERED_IN_SPIT.get()) {
            return true;
        }
        return false;
    }

    /**
     * One entry per matching slot, so the radius math counts stacks rather than item totals, and
     * the caller consumes exactly these stacks.
     */
    public List<ItemStack> getSpitItemStacks(Container containerIn) {
        List<ItemStack> itemStacksCoveredInSpit = NonNullList.m_122779_();
        for (int i = 0; i < containerIn.m_6643_(); i++) {
            ItemStack itemStack = containerIn.m_8020_(i);
            if (isCoveredInSpit(itemStack)) {
                itemStacksCoveredInSpit.add(itemStack);
            }
        }
        return itemStacksCoveredInSpit;
    }

    public void detonateBlockEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockEntity blockEntity) {
        float explosionRadius = 0;

        // Only index 2 lets a block entity count, and only when it is a Container. Otherwise the
        // radius stays 0 and the method has no effect.
        if (isSensitiveTo(userIn, abilityDataIn,2)) {
            if (blockEntity instanceof Container) {
                List<ItemStack> coveredInSpitItemStacks = getSpitItemStacks((Container) blockEntity);
                List<ItemStack> spitBottles = coveredInSpitItemStacks.stream().filter(itemStack -> itemStack.m_41720_() instanceof PotionItem && PotionUtils.m_43579_(itemStack) == PotionsRegistry.COVERED_IN_SPIT.get()).toList();
                // Bottles and other covered stacks are scored separately, and each only when
                // present. A chest holding 3 bottle stacks and 2 other covered stacks gives 2 *
                // 1.15 + 1 * 1.1 = 3.4.
                float spitBottlesExplosionRadius = spitBottles.size() > 0 ? spitBottleBaseExplosionRadius * (1 + (spitBottleBaseExplosionRadiusAmplifier * spitBottles.size())) : 0;
                float coveredItemStackExplosionRadius = (coveredInSpitItemStacks.size() - spitBottles.size()) > 0 ? coveredObjectBaseExplosionRadius * (1 + (coveredObjectBaseExplosionRadiusAmplifier * (coveredInSpitItemStacks.size() - spitBottles.size()))) : 0;
                explosionRadius += (spitBottlesExplosionRadius + coveredItemStackExplosionRadius);
                // Each matched stack, bottle or not, gets one m_41774_(1) call whatever its size.
                for (ItemStack itemStack : coveredInSpitItemStacks) {
                    itemStack.m_41774_(1);
                }
            }
        }

        // The zero check keeps containers with no spit from exploding or recording success. The
        // explosion is centred on the block position's integer coordinates, has no source entity,
        // and uses MOB interaction.
        if (explosionRadius != 0){
            userIn.m_9236_().m_254849_(null, blockEntity.m_58899_().m_123341_(), blockEntity.m_58899_().m_123342_(), blockEntity.m_58899_().m_123343_(), explosionRadius, Level.ExplosionInteraction.MOB);

            abilityDataIn.getAdditionalData().m_128344_("explosiveSpitSucess", (byte) 0x00);
        }
    }

    public void detonateEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity entityIn) {
        float explosionRadius = 0;

        // A Player for which m_7500_ is true fails this test and matches none of the later type
        // branches either, so such a player never explodes.
        if (entityIn instanceof LivingEntity && !(entityIn instanceof Player && ((Player) entityIn).m_7500_())) {
            LivingEntity livingEntity = (LivingEntity) entityIn;

            // Entity is covered in spit.
            if (isSensitiveTo(userIn, abilityDataIn,0) && livingEntity.m_21023_(MobEffectsRegistry.COVERED_IN_SPIT.get())) {
                livingEntity.m_21195_(MobEffectsRegistry.COVERED_IN_SPIT.get());
                // This assigns rather than adds, and the item scoring below adds on top of it. The
                // effect plus one bottle stack gives 1 + 2.1 = 3.1.
                explosionRadius = coveredObjectBaseExplosionRadius;
            }

            // Entity is holding items covered in spit.

            List<ItemStack> coveredInSpitItemStacks = NonNullList.m_122779_();

            // Container inventory (Horse, Player)
            if (isSensitiveTo(userIn, abilityDataIn,2) && entityIn instanceof AbstractChestedHorse abstractChestestHorse) {
                coveredInSpitItemStacks.addAll(getSpitItemStacks(abstractChestestHorse.f_30520_));
            } else if ( entityIn instanceof Player player && (entityIn != userIn ? isSensitiveTo(userIn, abilityDataIn,1) : isSensitiveTo(userIn, abilityDataIn,6)) ) {
                coveredInSpitItemStacks.addAll(getSpitItemStacks(player.m_150109_()));
            }

            // Hands

            if (entityIn != userIn ? isSensitiveTo(userIn, abilityDataIn,1) : isSensitiveTo(userIn, abilityDataIn,6)) {
                // Uses the same 1 or 6 rule as the inventory. The filter skips stacks already
                // collected, so a stack found in both the inventory and m_20158_ is counted and
                // consumed once.
                coveredInSpitItemStacks.addAll(StreamSupport.stream(livingEntity.m_20158_().spliterator(), false).filter(itemStack -> !coveredInSpitItemStacks.contains(itemStack) && isCoveredInSpit(itemStack)).toList());
            }

            // Scored with the same split formula as containers. For example, 2 bottle stacks and 1
            // other covered stack give 2 * 1.1 + 1 * 1.05 = 3.25.
            List<ItemStack> spitBottles = coveredInSpitItemStacks.stream().filter(itemStack -> itemStack.m_41720_() instanceof PotionItem && PotionUtils.m_43579_(itemStack) == PotionsRegistry.COVERED_IN_SPIT.get()).toList();
            float spitBottlesExplosionRadius = spitBottles.size() > 0 ? spitBottleBaseExplosionRadius * (1 + (spitBottleBaseExplosionRadiusAmplifier * spitBottles.size())) : 0;
            float coveredItemStackExplosionRadius = (coveredInSpitItemStacks.size() - spitBottles.size()) > 0 ? coveredObjectBaseExplosionRadius * (1 + (coveredObjectBaseExplosionRadiusAmplifier * (coveredInSpitItemStacks.size() - spitBottles.size()))) : 0;
            explosionRadius += (spitBottlesExplosionRadius + coveredItemStackExplosionRadius);

            for (ItemStack itemStack : coveredInSpitItemStacks) {
                itemStack.m_41774_(1);
            }

        } else if (isSensitiveTo(userIn, abilityDataIn,3) && entityIn instanceof AreaEffectCloud && ((AreaEffectCloud) entityIn).m_146791_() == PotionsRegistry.COVERED_IN_SPIT.get()) {
            float originalCloudVolume = 12.5F;
            float cloudVolume = (entityIn.m_20205_() * entityIn.m_20205_() * entityIn.m_20206_());
            explosionRadius += spitCloudBaseExplosionRadius * (cloudVolume / originalCloudVolume);
            entityIn.m_146870_();
        } else if (entityIn instanceof ItemEntity) {
            // A dropped stack is tested as a bottle (index 4, radius 2) before the general covered
            // test (index 5, radius 1). Both radii are fixed whatever the stack size, and the
            // entity then gets m_146870_.
            if (isSensitiveTo(userIn, abilityDataIn,4) && ((ItemEntity) entityIn).m_32055_().m_41720_() instanceof PotionItem && PotionUtils.m_43579_(((ItemEntity) entityIn).m_32055_()) == PotionsRegistry.COVERED_IN_SPIT.get()) {
                explosionRadius = spitBottleBaseExplosionRadius;
                entityIn.m_146870_();
            } else if (isSensitiveTo(userIn, abilityDataIn,5) && isCoveredInSpit(((ItemEntity) entityIn).m_32055_())) {
                explosionRadius = coveredObjectBaseExplosionRadius;
                entityIn.m_146870_();
            }
        } else if (isSensitiveTo(userIn, abilityDataIn,4) && entityIn instanceof ThrownPotion && ((ThrownPotion) entityIn).m_7846_().m_41720_() instanceof PotionItem && PotionUtils.m_43579_(((ThrownPotion) entityIn).m_7846_()) == PotionsRegistry.COVERED_IN_SPIT.get()) {
            explosionRadius = spitBottleBaseExplosionRadius;
            entityIn.m_146870_();
        } else if (isSensitiveTo(userIn, abilityDataIn,5) && entityIn instanceof Arrow && ((Arrow) entityIn).f_36855_ == PotionsRegistry.COVERED_IN_SPIT.get()) {
            explosionRadius = coveredObjectBaseExplosionRadius;
            entityIn.m_146870_();
        } else if (isSensitiveTo(userIn, abilityDataIn,2) && entityIn instanceof ItemFrame) {
            // Only the framed stack is scored: 2 for a spit bottle, 1 for any other covered item,
            // then m_41774_(1) on it. The frame entity itself is left in place.
            ItemStack heldItemStack = ((ItemFrame) entityIn).m_31822_();
            if (isCoveredInSpit(heldItemStack)){
                if (heldItemStack.m_41720_() instanceof PotionItem && PotionUtils.m_43579_(heldItemStack) == PotionsRegistry.COVERED_IN_SPIT.get()) {
                    explosionRadius = spitBottleBaseExplosionRadius;
                    heldItemStack.m_41774_(1);
                } else if (isCoveredInSpit(heldItemStack)) {
                    explosionRadius = coveredObjectBaseExplosionRadius;
                    heldItemStack.m_41774_(1);
                }
            }
        } else if (isSensitiveTo(userIn, abilityDataIn,2) && entityIn instanceof ContainerEntity) {
            // Scored and consumed exactly like a Container block entity in detonateBlockEntity.
            List<ItemStack> coveredInSpitItemStacks = getSpitItemStacks((ContainerEntity) entityIn);
            List<ItemStack> spitBottles = coveredInSpitItemStacks.stream().filter(itemStack -> itemStack.m_41720_() instanceof PotionItem && PotionUtils.m_43579_(itemStack) == PotionsRegistry.COVERED_IN_SPIT.get()).toList();
            float spitBottlesExplosionRadius = spitBottles.size() > 0 ? spitBottleBaseExplosionRadius * (1 + (spitBottleBaseExplosionRadiusAmplifier * spitBottles.size())) : 0;
            float coveredItemStackExplosionRadius = (coveredInSpitItemStacks.size() - spitBottles.size()) > 0 ? coveredObjectBaseExplosionRadius * (1 + (coveredObjectBaseExplosionRadiusAmplifier * (coveredInSpitItemStacks.size() - spitBottles.size()))) : 0;
            explosionRadius += (spitBottlesExplosionRadius + coveredItemStackExplosionRadius);

            for (ItemStack itemStack : coveredInSpitItemStacks) {
                itemStack.m_41774_(1);
            }
        }

        // Every source found on the entity is combined into one explosion. It is placed at the
        // entity's position raised by m_20192_ plus 0.1, has no source entity and uses MOB
        // interaction. The success byte written afterwards is what getEnergyConsumption checks.
        if (explosionRadius != 0){
            userIn.m_9236_().m_254849_(null, entityIn.m_20182_().f_82479_, entityIn.m_20182_().f_82480_ + entityIn.m_20192_() + 0.10000000149011612, entityIn.m_20182_().f_82481_, explosionRadius, Level.ExplosionInteraction.MOB);

            abilityDataIn.getAdditionalData().m_128344_("explosiveSpitSucess", (byte) 0x00);
        }
    }
}
