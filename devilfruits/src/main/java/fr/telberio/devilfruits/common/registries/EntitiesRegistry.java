/*
 * Registers the mod's entity types under the devilfruits namespace, covering effect,
 * miscellaneous, projectile and transformation entities. Each constant calls buildEntity, which
 * derives the registry name from the entity class. It then queues a supplier that builds the
 * EntityType from the factory, the MISC category, a width and height, and a tracking range. The
 * suppliers run only when the registry event fires, so no EntityType exists yet while the static
 * fields are being initialized.
 */
package fr.telberio.devilfruits.common.registries;

import com.google.common.base.CaseFormat;

import fr.telberio.devilfruits.common.entities.effects.BeamEntity;
import fr.telberio.devilfruits.common.entities.effects.CurtainEntity;
import fr.telberio.devilfruits.common.entities.effects.ElThorEffectEntity;
import fr.telberio.devilfruits.common.entities.effects.IceSpikesEntity;
import fr.telberio.devilfruits.common.entities.effects.RoomEffectEntity;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.devilfruits.common.entities.misc.DevilFruitItemEntity;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.entities.misc.HeartEntity;
import fr.telberio.devilfruits.common.entities.misc.RottenHeartEntity;
import fr.telberio.devilfruits.common.entities.projectiles.BluebirdFireBall;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FireBullet;
import fr.telberio.devilfruits.common.entities.projectiles.FireFistEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FlameEmperorEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FluidProjectile;
import fr.telberio.devilfruits.common.entities.projectiles.FlyingItemEntity;
import fr.telberio.devilfruits.common.entities.projectiles.LightJewel;
import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ThrownFlameLance;
import fr.telberio.devilfruits.common.entities.projectiles.ThunderWelcomeEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceGlacier;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IcePheasant;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceTrident;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceWolf;
import fr.telberio.devilfruits.common.entities.transformations.Allosaurus;
import fr.telberio.devilfruits.common.entities.transformations.Elephant;
import fr.telberio.devilfruits.common.entities.transformations.HybridElephant;
import fr.telberio.devilfruits.common.entities.transformations.HybridTriceratops;
import fr.telberio.devilfruits.common.entities.transformations.HybridWolf;
import fr.telberio.devilfruits.common.entities.transformations.LightCloud;
import fr.telberio.devilfruits.common.entities.transformations.LightSphere;
import fr.telberio.devilfruits.common.entities.transformations.Phoenix;
import fr.telberio.devilfruits.common.entities.transformations.PhoenixInstinctEntity;
import fr.telberio.devilfruits.common.entities.transformations.ThunderGodEntity;
import fr.telberio.devilfruits.common.entities.transformations.Triceratops;
import fr.telberio.devilfruits.common.entities.transformations.Wolf;
import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;
import fr.telberio.devilfruits.common.entities.transformations.gears.Snakeman;
import fr.telberio.devilfruits.common.entities.transformations.gears.Tankman;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntitiesRegistry
{
    /**
     * Must stay above the entries: static fields initialize in textual order, and each buildEntity
     * call below registers into ENTITIES, which would still be null if it were declared after
     * them.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "devilfruits");

    /**
     * Every entry uses the four-argument overload, so all of them get the default tracking range
     * of 32. The two floats are the width and height handed to buildEntity; FrozenEntity, for
     * example, is 1 by 1.
     */
    public static final RegistryObject<EntityType<FrozenEntity>> FROZEN_ENTITY = buildEntity(FrozenEntity::new, FrozenEntity.class, 1F, 1F);
    public static final RegistryObject<EntityType<HeartEntity>> HEART_ENTITY = buildEntity(HeartEntity::new, HeartEntity.class, 0.2F, 0.2F);
    public static final RegistryObject<EntityType<RottenHeartEntity>> ROTTEN_HEART_ENTITY = buildEntity(RottenHeartEntity::new, RottenHeartEntity.class, 0.2F, 0.2F);
    /**
     * The class suffix stays in the derived id, so this one registers as devil_fruit_item_entity
     * with a 0.25 by 0.25 size.
     */
    public static final RegistryObject<EntityType<DevilFruitItemEntity>> DEVIL_FRUIT_ITEM = buildEntity(DevilFruitItemEntity::new, DevilFruitItemEntity.class, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<RoomEffectEntity>> ROOM_EFFECT = buildEntity(RoomEffectEntity::new, RoomEffectEntity.class, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<ElThorEffectEntity>> EL_THOR_EFFECT = buildEntity(ElThorEffectEntity::new, ElThorEffectEntity.class, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<IceSpikesEntity>> ICE_SPIKES = buildEntity(IceSpikesEntity::new, IceSpikesEntity.class, 1.2F, 2.0F);
    public static final RegistryObject<EntityType<CurtainEntity>> CURTAIN = buildEntity(CurtainEntity::new, CurtainEntity.class, 1.5F, 2.0F);
    public static final RegistryObject<EntityType<RubberHuman>> RUBBER_HUMAN = buildEntity(RubberHuman::new, RubberHuman.class, 0.6F, 1.8F);
    public static final RegistryObject<EntityType<FluidProjectile>> FLUID_PROJECTILE = buildEntity(FluidProjectile::new, FluidProjectile.class, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<BluebirdFireBall>> BLUEBIRD_FIRE_BALL = buildEntity(BluebirdFireBall::new, BluebirdFireBall.class, 0.7F, 0.7F);
    /**
     * Passing 0.0 for both width and height gives the light beam no extent in either dimension.
     */
    public static final RegistryObject<EntityType<BeamEntity>> LIGHT_BEAM = buildEntity(BeamEntity::new, BeamEntity.class, 0.0F, 0.0F);
    public static final RegistryObject<EntityType<LightJewel>> LIGHT_JEWEL = buildEntity(LightJewel::new, LightJewel.class, 0.125F, 0.125F);
    public static final RegistryObject<EntityType<LightningBeastEntity>> LIGHTNING_BEAST = buildEntity(LightningBeastEntity::new, LightningBeastEntity.class, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<ThunderWelcomeEntity>> THUNDER_WELCOME = buildEntity(ThunderWelcomeEntity::new, ThunderWelcomeEntity.class, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<FireBallEntity>> FIRE_BALL = buildEntity(FireBallEntity::new, FireBallEntity.class, 0.7F, 0.7F);
    /**
     * At 3.0 by 3.0 this is the largest of the projectile entries. FIRE_BULLET and LIGHT_JEWEL, at
     * 0.125, are the smallest non-zero sizes in the list.
     */
    public static final RegistryObject<EntityType<FireFistEntity>> FIRE_FIST = buildEntity(FireFistEntity::new, FireFistEntity.class, 3.0F, 3.0F);
    public static final RegistryObject<EntityType<FireBullet>> FIRE_BULLET = buildEntity(FireBullet::new, FireBullet.class, 0.125F, 0.125F);
    public static final RegistryObject<EntityType<ThrownFlameLance>> THROWN_FLAME_LANCE = buildEntity(ThrownFlameLance::new, ThrownFlameLance.class, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<FlameEmperorEntity>> FLAME_EMPEROR = buildEntity(FlameEmperorEntity::new, FlameEmperorEntity.class, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<IceWolf>> ICE_WOLF = buildEntity(IceWolf::new, IceWolf.class, 0.85F, 1.1F);
    /**
     * Together with TRICERATOPS (3.5 by 3.1), this 1.3 by 0.8 entry is one of only two here that
     * are wider than tall.
     */
    public static final RegistryObject<EntityType<IcePheasant>> ICE_PHEASANT = buildEntity(IcePheasant::new, IcePheasant.class, 1.3F, 0.8F);
    public static final RegistryObject<EntityType<IceTrident>> ICE_TRIDENT = buildEntity(IceTrident::new, IceTrident.class, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<IceGlacier>> ICE_GLACIER = buildEntity(IceGlacier::new, IceGlacier.class, 0.7F, 0.7F);
    public static final RegistryObject<EntityType<FlyingItemEntity>> FLYING_ITEM = buildEntity(FlyingItemEntity::new, FlyingItemEntity.class, 0.7F, 0.7F);
    public static final RegistryObject<EntityType<HybridWolf>> HYBRID_WOLF = buildEntity(HybridWolf::new, HybridWolf.class, 1.5F, 4.5F);
    /**
     * The derived id is wolf, but in the devilfruits namespace, so it does not collide with the
     * vanilla minecraft:wolf.
     */
    public static final RegistryObject<EntityType<Wolf>> WOLF = buildEntity(Wolf::new, Wolf.class, 0.60F, 0.85F);
    public static final RegistryObject<EntityType<Triceratops>> TRICERATOPS = buildEntity(Triceratops::new, Triceratops.class, 3.5F, 3.1F);
    public static final RegistryObject<EntityType<Allosaurus>> ALLOSAURUS = buildEntity(Allosaurus::new, Allosaurus.class, 2.5F, 5F);
    /**
     * At 6.3 this is the tallest size in the list, ahead of ALLOSAURUS at 5.
     */
    public static final RegistryObject<EntityType<HybridTriceratops>> HYBRID_TRICERATOPS = buildEntity(HybridTriceratops::new, HybridTriceratops.class, 2F, 6.3F);
    public static final RegistryObject<EntityType<Elephant>> ELEPHANT = buildEntity(Elephant::new, Elephant.class, 3.0F, 3.7F);
    public static final RegistryObject<EntityType<HybridElephant>> HYBRID_ELEPHANT = buildEntity(HybridElephant::new, HybridElephant.class, 2.0F, 4.5F);
    public static final RegistryObject<EntityType<Phoenix>> PHOENIX = buildEntity(Phoenix::new, Phoenix.class, 1.0F, 3.0F);
    public static final RegistryObject<EntityType<PhoenixInstinctEntity>> PHOENIX_INSTINCT = buildEntity(PhoenixInstinctEntity::new, PhoenixInstinctEntity.class, 0.60F, 1.80F);
    /**
     * Both operands are float constants, so 0.8125 / 2 folds to 0.40625 for both dimensions.
     */
    public static final RegistryObject<EntityType<LightSphere>> LIGHT_SPHERE = buildEntity(LightSphere::new, LightSphere.class, 0.8125F / 2, 0.8125F / 2);
    /**
     * 2.4375 / 2 gives a width of 1.21875 and 3.25 / 2 a height of 1.625.
     */
    public static final RegistryObject<EntityType<LightCloud>> LIGHT_CLOUD = buildEntity(LightCloud::new, LightCloud.class, 2.4375F / 2, 3.25F / 2);
    public static final RegistryObject<EntityType<ThunderGodEntity>> THUNDER_GOD = buildEntity(ThunderGodEntity::new, ThunderGodEntity.class, 1.8F, 4.8F);
    public static final RegistryObject<EntityType<Boundman>> BOUNDMAN = buildEntity(Boundman::new, Boundman.class, 1.3F, 2.5F);
    public static final RegistryObject<EntityType<Snakeman>> SNAKEMAN = buildEntity(Snakeman::new, Snakeman.class, 0.75F, 2.15F);
    public static final RegistryObject<EntityType<Tankman>> TANKMAN = buildEntity(Tankman::new, Tankman.class, 2.15F, 3.35F);

    /**
     * Shortcut that fills in a tracking range of 32 for callers that need no other value.
     */
    public static <T extends Entity> RegistryObject<EntityType<T>> buildEntity(EntityType.EntityFactory<T> entityIn, Class<T> entityClassIn, float widthIn, float heightIn)
    {
        return buildEntity(entityIn, entityClassIn, widthIn, heightIn, 32);
    }

    /**
     * The id comes only from the simple class name, so two entity classes with the same simple
     * name in different packages would map to one id, which a DeferredRegister rejects as a
     * duplicate. Renaming a class also changes the id its entities are saved and summoned under.
     */
    public static <T extends Entity> RegistryObject<EntityType<T>> buildEntity(EntityType.EntityFactory<T> entityIn, Class<T> entityClassIn, float widthIn, float heightIn, int clientTrackingRangeIn)
    {
        // Registry name derived from the class name, e.g. IceWolf -> ice_wolf
        String name = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, entityClassIn.getSimpleName());
        // Suffixes are kept, so ThunderGodEntity becomes thunder_god_entity. The lambda captures
        // the factory, sizes, range and name, and it builds the type only when the registry asks
        // for it. The same derived name also goes to the final builder call.
        return ENTITIES.register(name, () -> EntityType.Builder.m_20704_(entityIn, MobCategory.MISC).m_20699_(widthIn, heightIn).m_20702_(clientTrackingRangeIn).m_20712_(name));
    }
}
