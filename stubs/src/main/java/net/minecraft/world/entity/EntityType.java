// Stand-in for Minecraft's EntityType: factory, category and size of a kind of entity; vanilla types used by the mod are plain mobs.
package net.minecraft.world.entity;


import javax.annotation.Nullable;


import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of entity. {@link #m_20615_} builds a new entity through the factory. Tag membership
 * ({@link #m_204039_}) is read from the {@code data/<ns>/tags/entity_types/<path>.json} files on the
 * classpath.
 */
public class EntityType<T extends Entity>
{

    /** ZOMBIE */
    public static final EntityType<Mob> f_20501_ = vanilla("zombie", 0.6F, 1.95F);
    /** PLAYER: players are not made by their type. */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>(null, MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F), "player");
    /** SKELETON */
    public static final EntityType<Mob> f_20524_ = vanilla("skeleton", 0.6F, 1.99F);
    /** SKELETON_HORSE */
    public static final EntityType<Mob> f_20525_ = vanilla("skeleton_horse", 1.3964844F, 1.6F);
    /** WITHER_SKELETON */
    public static final EntityType<Mob> f_20497_ = vanilla("wither_skeleton", 0.7F, 2.4F);
    /** WITHER */
    public static final EntityType<Mob> f_20496_ = vanilla("wither", 0.9F, 3.5F);
    /** STRAY */
    public static final EntityType<Mob> f_20481_ = vanilla("stray", 0.6F, 1.99F);
    /** DROWNED */
    public static final EntityType<Mob> f_20562_ = vanilla("drowned", 0.6F, 1.95F);
    /** HUSK */
    public static final EntityType<Mob> f_20458_ = vanilla("husk", 0.6F, 1.95F);
    /** ZOMBIE_HORSE */
    public static final EntityType<Mob> f_20502_ = vanilla("zombie_horse", 1.3964844F, 1.6F);
    /** ZOMBIE_VILLAGER */
    public static final EntityType<Mob> f_20530_ = vanilla("zombie_villager", 0.6F, 1.95F);
    /** ZOMBIFIED_PIGLIN */
    public static final EntityType<Mob> f_20531_ = vanilla("zombified_piglin", 0.6F, 1.95F);
    /** ZOGLIN */
    public static final EntityType<Mob> f_20500_ = vanilla("zoglin", 1.3964844F, 1.4F);

    /** ITEM */
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = new EntityType<>(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC, EntityDimensions.m_20395_(0.25F, 0.25F), "item");
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new, MobCategory.MISC, EntityDimensions.m_20395_(0.0F, 0.0F), "lightning_bolt");
    /** FIREWORK_ROCKET */
    public static final EntityType<net.minecraft.world.entity.projectile.FireworkRocketEntity> f_20451_ = new EntityType<>(net.minecraft.world.entity.projectile.FireworkRocketEntity::new, MobCategory.MISC, EntityDimensions.m_20395_(0.25F, 0.25F), "firework_rocket");
    /** TNT */
    public static final EntityType<net.minecraft.world.entity.item.PrimedTnt> f_20515_ = new EntityType<>(net.minecraft.world.entity.item.PrimedTnt::new, MobCategory.MISC, EntityDimensions.m_20395_(0.98F, 0.98F), "tnt");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    /** "minecraft:..." for vanilla types; null for mod types, whose key comes from the registry. */
    @Nullable
    private final String vanillaName;

    private EntityType(EntityFactory<T> factoryIn, MobCategory categoryIn, EntityDimensions dimensionsIn, @Nullable String vanillaNameIn)
    {
        this.factory = factoryIn;
        this.category = categoryIn;
        this.dimensions = dimensionsIn;
        this.vanillaName = vanillaNameIn;
    }

    private static EntityType<Mob> vanilla(String nameIn, float widthIn, float heightIn)
    {
        return new EntityType<>(PlainMob::new, MobCategory.MONSTER, EntityDimensions.m_20395_(widthIn, heightIn), nameIn);
    }

    /** create(Level): a new entity of this type, or null if this type cannot be summoned. */
    @Nullable
    public T m_20615_(Level levelIn)
    {
        return this.factory == null ? null : this.factory.m_20721_(this, levelIn);
    }

    /** getDimensions */
    public EntityDimensions m_20680_()
    {
        return this.dimensions;
    }

    /** The registry id of this type, or null before registration. */
    @Nullable
    ResourceLocation key()
    {
        if (this.vanillaName != null)
        {
            return new ResourceLocation("minecraft", this.vanillaName);
        }
        return ForgeRegistries.ENTITY_TYPES.getKey(this);
    }

    /** getDescriptionId: "entity.<namespace>.<path>". */
    public String m_20675_()
    {
        ResourceLocation key = this.key();
        return key == null ? "entity.unregistered" : "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    /** getDescription */
    public Component m_20676_()
    {
        return Component.m_237115_(this.m_20675_());
    }

    /** is(TagKey): whether the tag's data file lists this type. */
    public boolean m_204039_(TagKey<EntityType<?>> tagIn)
    {
        ResourceLocation key = this.key();
        return key != null && net.minecraft.tags.TagFileReader.contents("entity_types", tagIn.f_203868_()).contains(key);
    }

    @Override
    public String toString()
    {
        return this.m_20675_();
    }

    /** Makes an entity of a given type in a level. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity>
    {
        /** create */
        T m_20721_(EntityType<T> entityTypeIn, Level levelIn);
    }

    /** Builds an entity type: factory, category, size. */
    public static class Builder<T extends Entity>
    {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factoryIn, MobCategory categoryIn)
        {
            this.factory = factoryIn;
            this.category = categoryIn;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factoryIn, MobCategory categoryIn)
        {
            return new Builder<>(factoryIn, categoryIn);
        }

        /** sized */
        public Builder<T> m_20699_(float widthIn, float heightIn)
        {
            this.dimensions = EntityDimensions.m_20395_(widthIn, heightIn);
            return this;
        }

        /** clientTrackingRange: no client tracking here. */
        public Builder<T> m_20702_(int rangeIn)
        {
            return this;
        }

        /** build: the id is given by the registry the type is registered in. */
        public EntityType<T> m_20712_(String idIn)
        {
            return new EntityType<>(this.factory, this.category, this.dimensions, null);
        }
    }

    /** Vanilla mob of a type whose own class is not part of this stand-in. */
    private static final class PlainMob extends Mob
    {
        private PlainMob(EntityType<? extends Mob> entityTypeIn, Level levelIn)
        {
            super(entityTypeIn, levelIn);
        }
    }
}
