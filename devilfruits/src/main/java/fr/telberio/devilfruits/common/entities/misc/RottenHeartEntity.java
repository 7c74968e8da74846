/*
 * A living entity that carries a CompoundTag payload and, when a player interacts with it under
 * the guard in m_6096_, gives that player a heart item holding the same tag and removes itself.
 * The payload follows one path. The second constructor sets it, and m_7380_/m_7378_ save and
 * restore it under the "heartData" key. The spawn-data methods send it through a FriendlyByteBuf,
 * and m_6096_ copies it into the item's tag. Equipment is stubbed out, so the entity carries
 * nothing.
 */
package fr.telberio.devilfruits.common.entities.misc;

import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class RottenHeartEntity extends LivingEntity implements IEntityAdditionalSpawnData {
    /**
     * Starts as an empty tag so saving and spawn data always have a tag to write, even when the
     * first constructor built the entity.
     */
    private CompoundTag heartData = new CompoundTag();

    /**
     * Leaves heartData as the empty default; it is filled afterwards from saved NBT or from spawn
     * data.
     */
    public RottenHeartEntity(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
    }

    public RottenHeartEntity(Level levelIn, CompoundTag heartDataIn, float yRotIn, double xPosIn, double yPosIn, double zPosIn) {
        super(EntitiesRegistry.ROTTEN_HEART_ENTITY.get(), levelIn);

        // Wraps yRotIn into [0, 360) with a floor-based modulo and then negates it, so the angle
        // lies in (-360, 0]. For example, 450 becomes 450 - 360 = 90 and is stored as -90, while
        // -90 becomes -90 + 360 = 270 and is stored as -270.
        float yRot = (float) -(yRotIn - 360.0 * (Math.floor(yRotIn / 360.0)));

        this.m_146922_(yRot);
        // f_19859_ gets the same angle that m_146922_ received, so both start from one value.
        this.f_19859_ = yRot;

        this.m_6034_(xPosIn, yPosIn, zPosIn);

        // Keeps the caller's tag object itself rather than a copy, so later changes the caller
        // makes to that object show here.
        this.heartData = heartDataIn;
    }

    @Override
    public InteractionResult m_6096_(Player playerIn, InteractionHand handIn) {
        // Acts only when both guards pass; otherwise it falls back to the LivingEntity behaviour.
        if (!playerIn.m_9236_().m_5776_() && this.m_6084_()) {
            ItemStack heartItemStack = ((Item) ItemsRegistry.HEART_ITEM.get()).m_7968_();
            // Uses the same "heartData" key as the save methods, so the item carries exactly the
            // tag the entity held.
            heartItemStack.m_41784_().m_128365_("heartData", this.heartData);

            // When m_36356_ reports false, the same stack is passed to m_7197_ as a fallback, so
            // the item still leaves the entity.
            if (!playerIn.m_36356_(heartItemStack)) {
                playerIn.m_7197_(heartItemStack, true, false);
            }

            // Removal comes after the item is built, so each interaction that passes the guard
            // turns this entity into one item.
            this.m_146870_();

            return InteractionResult.SUCCESS;
        }
        return super.m_6096_(playerIn, handIn);
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        // Together with the empty-stack getter and the no-op setter below, this makes the entity
        // report no equipment in any slot.
        return List.of();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {

    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /**
     * Starts from LivingEntity.m_21183_() defaults and sets Attributes.f_22276_ to 5.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22276_, 5.0D);
    }

    @Override
    public void m_7380_(CompoundTag compoundIn) {
        super.m_7380_(compoundIn);
        // Written after the superclass data, under the key that m_7378_ reads back.
        compoundIn.m_128365_("heartData", this.heartData);
    }

    @Override
    public void m_7378_(CompoundTag compoundIn) {
        super.m_7378_(compoundIn);
        // Replaces the payload with whatever is stored under "heartData".
        this.heartData = compoundIn.m_128469_("heartData");
    }

    public void writeSpawnData(FriendlyByteBuf bufferIn) {
        // Sends exactly one tag, which readSpawnData reads back, so both sides end up with the
        // same payload.
        bufferIn.m_130079_(this.heartData);
    }

    public void readSpawnData(FriendlyByteBuf additionalDataIn) {
        this.heartData = additionalDataIn.m_130260_();
    }
}
