// Replacement for speedscore's ITransformation, written from the mod's calls: a passive active ability that turns its user into another creature (entity type, size, camera).
package fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces;

import com.mojang.datafixers.util.Pair;

import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IPassive;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

/**
 * While the ability is passively active its user is transformed into
 * {@link #getTransformationType}: the user's size follows {@link #getEyeHeightAndDimensions}
 * (applied on EntityEvent.Size by the framework, refreshed as soon as it changes while the form
 * runs), and the transformation is visible through
 * {@link #getTransformation}.
 */
public interface ITransformation extends IPassive, IAttackSensitive
{
    /** Server data key holding the current transformation entity type. */
    String TRANSFORMATION_TAG = "speedscore:transformation";

    /** The creature the user turns into; null for none. */
    default EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return null;
    }

    /** Eye height and size of the transformed user; by default those of the transformation type. */
    default Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Pose currentPoseIn)
    {
        EntityType<?> type = this.getTransformationType(userIn, abilityDataIn);
        if (type == null)
        {
            return null;
        }
        EntityDimensions dimensions = type.m_20680_();
        return new Pair<>(dimensions.f_20378_ * 0.85F, dimensions);
    }

    /** Extra third-person camera distance; null for none. */
    default Double getCameraDistanceOffset(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return null;
    }

    default boolean shouldAllowCustomRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn)
    {
        return true;
    }

    default boolean shouldCancelVanillaRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn)
    {
        return true;
    }

    /**
     * Marks the user transformed, and resizes it when the transformation changes or when the size
     * the form asks for now (getEyeHeightAndDimensions) is not the user's.
     */
    @Override
    default void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        EntityType<?> type = this.getTransformationType(userIn, abilityDataIn);
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(userIn);
        if (userMenu != null)
        {
            String typeName = type == null ? "" : String.valueOf(net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type));
            boolean changed = !typeName.equals(userMenu.getServerData().m_128461_(TRANSFORMATION_TAG));
            if (changed)
            {
                userMenu.getServerData().m_128359_(TRANSFORMATION_TAG, typeName);
            }
            Pair<Float, EntityDimensions> size = this.getEyeHeightAndDimensions(userIn, abilityDataIn, userIn.m_20089_());
            if (changed || !typeName.isEmpty() && size != null && (size.getFirst() != userIn.m_20192_() || size.getSecond().f_20377_ != userIn.m_20205_() || size.getSecond().f_20378_ != userIn.m_20206_()))
            {
                userIn.m_6210_();
            }
        }
    }

    /** Ends the transformation and gives the user back its size. */
    @Override
    default void onStopActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(userIn);
        if (userMenu != null && userMenu.getServerData().m_128441_(TRANSFORMATION_TAG))
        {
            userMenu.getServerData().m_128473_(TRANSFORMATION_TAG);
            userIn.m_6210_();
        }
    }

    /**
     * The entity type the user is transformed into (the running ITransformation ability in its
     * passive phase), or null.
     */
    static EntityType<?> getTransformation(LivingEntity userIn)
    {
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(userIn);
        if (userMenu == null)
        {
            return null;
        }
        for (int slot : userMenu.getActiveAbilities())
        {
            ItemStack stack = userMenu.getStackInSlot(slot);
            AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(stack.m_41720_());
            AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(stack);
            if (ability instanceof ITransformation && data.getAbilityState() == AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE)
            {
                EntityType<?> type = ((ITransformation) ability).getTransformationType(userIn, data);
                if (type != null)
                {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the user's transformation entity (UserMenu#getTransformationEntity) in step with its
     * transformation, once a tick: created (with its animation controllers) when the user takes a
     * form, placed on the user and turned as it, dropped when the form ends. It is not added to
     * the level: it only stands for the user, as the creature drawn in its place.
     */
    static void updateTransformationEntity(LivingEntity userIn)
    {
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(userIn);
        if (userMenu == null)
        {
            return;
        }
        EntityType<?> type = getTransformation(userIn);
        net.minecraft.world.entity.Entity entity = userMenu.getTransformationEntity();
        if (type == null)
        {
            if (entity != null)
            {
                entity.m_146870_();
                userMenu.setTransformationEntity(null);
            }
            return;
        }
        if (entity == null || entity.m_6095_() != type)
        {
            entity = type.m_20615_(userIn.m_9236_());
            if (entity instanceof AbstractTransformationEntity transformationEntity)
            {
                transformationEntity.setTransformedUser(userIn);
                transformationEntity.getAnimatableInstanceCache().getManagerForId(transformationEntity.m_19879_());
            }
            userMenu.setTransformationEntity(entity);
        }
        if (entity != null)
        {
            entity.m_6034_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_());
            entity.m_146922_(userIn.m_146908_());
            entity.m_146926_(userIn.m_146909_());
        }
    }

    static boolean isTransformed(LivingEntity userIn)
    {
        return getTransformation(userIn) != null;
    }
}
