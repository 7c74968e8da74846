// Replacement for speedscore's UserMenuProvider, written from the mod's calls: attaches a saved UserMenu to each entity that can possess abilities.
package fr.telberio.speedscore.common.capabilities.user_menu;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Provider of an entity's {@link UserMenuInterface}, attached by the framework (SpeedsCoreEvents)
 * under speedscore:user_menu; saved and loaded with the entity.
 */
public class UserMenuProvider implements ICapabilitySerializable<CompoundTag>
{
    public static final Capability<UserMenuInterface> USER_MENU = CapabilityManager.get(new CapabilityToken<UserMenuInterface>()
    {
    });

    private final UserMenuInterface userMenu;
    private final LazyOptional<UserMenuInterface> optional;

    public UserMenuProvider(LivingEntity ownerIn)
    {
        this.userMenu = new UserMenuImplementation(ownerIn);
        this.optional = LazyOptional.of(() -> this.userMenu);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capabilityIn, Direction sideIn)
    {
        return capabilityIn == USER_MENU ? this.optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT()
    {
        return this.userMenu.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbtIn)
    {
        this.userMenu.deserializeNBT(nbtIn);
    }
}
