// Stand-in for Minecraft's Level: a plain world with a block map, block entities, an entity list, time, weather and a random source.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/**
 * A plain world holding real state. Blocks are a map from position to
 * state (air where unset), fluids come from the blocks, block entities are made by EntityBlocks and
 * ticked; entities are a list (added, found by id or box, ticked, dropped once removed); game time,
 * weather and a random source. Sounds, particles and game events are no-ops; explosions damage and
 * push the entities in range. Capabilities are attached at construction (AttachCapabilitiesEvent of Level).
 */
public class Level extends CapabilityProvider<Level> implements LevelAccessor
{
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 320;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RecipeManager recipeManager = new RecipeManager();
    private final GameRules gameRules = new GameRules();
    private Holder<Biome> biome = Holder.m_205709_(new Biome(true, 0.8F));
    private final BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    private long gameTime;
    private long dayTime;
    private float rainLevel;
    private float thunderLevel;

    public Level(boolean isClientSideIn)
    {
        this(isClientSideIn, f_46428_);
    }

    public Level(boolean isClientSideIn, ResourceKey<Level> dimensionIn)
    {
        super(Level.class);
        this.f_46443_ = isClientSideIn;
        this.dimension = dimensionIn;
        this.gatherCapabilities();
    }

    // ---- side, identity and services ----

    /** isClientSide */
    public boolean m_5776_()
    {
        return this.f_46443_;
    }

    /** getRandom */
    public RandomSource m_213780_()
    {
        return this.f_46441_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_()
    {
        return this.dimension;
    }

    /** getServer: none on this level (a ServerLevel has one). */
    @Nullable
    public MinecraftServer m_7654_()
    {
        return null;
    }

    /** registryAccess */
    public RegistryAccess m_9598_()
    {
        return RegistryAccess.INSTANCE;
    }

    /** holderLookup: the block registry for the block key; other registries are not looked up here. */
    @SuppressWarnings("unchecked")
    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registryKeyIn)
    {
        if ((Object) registryKeyIn == Registries.f_256747_)
        {
            return (HolderGetter<T>) BuiltInRegistries.f_256975_.m_255303_();
        }
        return (idIn) -> Optional.empty();
    }

    /** damageSources */
    public DamageSources m_269111_()
    {
        return this.damageSources;
    }

    /** getRecipeManager */
    public RecipeManager m_7465_()
    {
        return this.recipeManager;
    }

    /** getGameRules */
    public GameRules m_46469_()
    {
        return this.gameRules;
    }

    /** getCurrentDifficultyAt: normal difficulty of a fresh world (effective difficulty 1.5). */
    public DifficultyInstance m_6436_(BlockPos posIn)
    {
        return new DifficultyInstance(1.5F);
    }

    /** getMapData: maps are kept by the server's data storage (none here). */
    @Nullable
    public MapItemSavedData m_7489_(String mapNameIn)
    {
        return null;
    }

    /** getSharedSpawnPos: the world spawn (players start there). */
    public BlockPos m_220360_()
    {
        return this.sharedSpawnPos;
    }

    /** getSharedSpawnAngle */
    public float m_220361_()
    {
        return 0.0F;
    }

    // ---- time and weather ----

    /** getGameTime */
    public long m_46467_()
    {
        return this.gameTime;
    }

    /** getDayTime */
    public long m_46468_()
    {
        return this.dayTime;
    }

    /** isRaining */
    public boolean m_46471_()
    {
        return this.rainLevel > 0.2F;
    }

    /** isThundering */
    public boolean m_46470_()
    {
        return this.thunderLevel > 0.9F;
    }

    /** setRainLevel */
    public void m_46734_(float rainLevelIn)
    {
        this.rainLevel = Math.max(0.0F, Math.min(rainLevelIn, 1.0F));
    }

    /** setThunderLevel */
    public void m_46707_(float thunderLevelIn)
    {
        this.thunderLevel = Math.max(0.0F, Math.min(thunderLevelIn, 1.0F));
    }

    /** getBiome: the one biome of this level. */
    public Holder<Biome> m_204166_(BlockPos posIn)
    {
        return this.biome;
    }

    /** Sets the one biome of this level (host/test hook). */
    public void setBiome(Biome biomeIn)
    {
        this.biome = Holder.m_205709_(biomeIn);
    }

    /** getMinBuildHeight */
    public int m_141937_()
    {
        return MIN_BUILD_HEIGHT;
    }

    /** getMaxBuildHeight */
    public int m_151558_()
    {
        return MAX_BUILD_HEIGHT;
    }

    private boolean isOutsideBuildHeight(BlockPos posIn)
    {
        return posIn.m_123342_() < MIN_BUILD_HEIGHT || posIn.m_123342_() >= MAX_BUILD_HEIGHT;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos posIn)
    {
        BlockState state = this.blocks.get(posIn);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos posIn)
    {
        return this.m_8055_(posIn).m_60819_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos posIn)
    {
        BlockEntity blockEntity = this.blockEntities.get(posIn);
        return blockEntity != null && !blockEntity.m_58901_() ? blockEntity : null;
    }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos posIn)
    {
        return this.m_8055_(posIn).m_60795_();
    }

    /**
     * setBlock: stores the state (air clears the position). A block entity whose block changes is
     * removed; an EntityBlock gets a new block entity. False when outside the build height or unchanged.
     */
    @Override
    public boolean m_7731_(BlockPos posIn, BlockState stateIn, int flagsIn)
    {
        if (this.isOutsideBuildHeight(posIn))
        {
            return false;
        }
        BlockState oldState = this.m_8055_(posIn);
        if (oldState == stateIn)
        {
            return false;
        }
        if (stateIn.m_60795_())
        {
            this.blocks.remove(posIn);
        }
        else
        {
            this.blocks.put(posIn, stateIn);
        }
        if (oldState.m_60734_() != stateIn.m_60734_())
        {
            this.m_46747_(posIn);
        }
        if (stateIn.m_60734_() instanceof EntityBlock entityBlock && !this.blockEntities.containsKey(posIn))
        {
            BlockEntity blockEntity = entityBlock.m_142194_(posIn, stateIn);
            if (blockEntity != null)
            {
                blockEntity.m_142339_(this);
                this.blockEntities.put(posIn, blockEntity);
            }
        }
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos posIn, BlockState stateIn)
    {
        return this.m_7731_(posIn, stateIn, 3);
    }

    /** removeBlock: replaces the block with air. */
    public boolean m_7471_(BlockPos posIn, boolean isMovingIn)
    {
        return this.m_7731_(posIn, Blocks.f_50016_.m_49966_(), 3 | (isMovingIn ? 64 : 0));
    }

    /** destroyBlock: drops the block's loot when asked (Block.dropResources) and replaces it with air. */
    public boolean m_46961_(BlockPos posIn, boolean dropBlockIn)
    {
        return this.m_46953_(posIn, dropBlockIn, null);
    }

    /** destroyBlock(pos, drop, breaker): as above, the breaker being handed to the drops. */
    public boolean m_46953_(BlockPos posIn, boolean dropBlockIn, @Nullable Entity breakerIn)
    {
        BlockState state = this.m_8055_(posIn);
        if (state.m_60795_())
        {
            return false;
        }
        if (dropBlockIn)
        {
            Block.m_49881_(state, this, posIn, this.m_7702_(posIn), breakerIn, ItemStack.f_41583_);
        }
        return this.m_7731_(posIn, Blocks.f_50016_.m_49966_(), 3);
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos posIn)
    {
        BlockEntity blockEntity = this.blockEntities.remove(posIn);
        if (blockEntity != null)
        {
            blockEntity.m_7651_();
        }
    }

    /** getChunk: the chunk column holding the position. */
    public LevelChunk m_46865_(BlockPos posIn)
    {
        ChunkPos chunkPos = new ChunkPos(posIn);
        Set<BlockPos> positions = new HashSet<>();
        for (BlockPos pos : this.blockEntities.keySet())
        {
            if (new ChunkPos(pos).equals(chunkPos))
            {
                positions.add(pos);
            }
        }
        return new LevelChunk(chunkPos, positions);
    }

    /**
     * clip: walks the blocks crossed by the segment in order and returns the first hit on a block
     * shape (outline, visual or collision as the context asks) or on a fluid the context accepts;
     * a miss ends at the segment end.
     */
    public BlockHitResult m_45547_(ClipContext contextIn)
    {
        Vec3 from = contextIn.m_45702_();
        Vec3 to = contextIn.m_45693_();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);
        int endX = (int) Math.floor(to.f_82479_);
        int endY = (int) Math.floor(to.f_82480_);
        int endZ = (int) Math.floor(to.f_82481_);
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        for (int guard = 0; guard < 100000; guard++)
        {
            BlockHitResult hit = this.clipBlock(contextIn, new BlockPos(x, y, z), from, to);
            if (hit != null)
            {
                return hit;
            }
            if (x == endX && y == endY && z == endZ)
            {
                break;
            }
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ)
            {
                if (tMaxX > 1.0D)
                {
                    break;
                }
                x += stepX;
                tMaxX += tDeltaX;
            }
            else if (tMaxY <= tMaxZ)
            {
                if (tMaxY > 1.0D)
                {
                    break;
                }
                y += stepY;
                tMaxY += tDeltaY;
            }
            else
            {
                if (tMaxZ > 1.0D)
                {
                    break;
                }
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        Vec3 back = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, Direction.m_122366_(back.f_82479_, back.f_82480_, back.f_82481_), BlockPos.m_274446_(to));
    }

    /** The hit of the segment on the block or fluid at one position, or null. */
    @Nullable
    private BlockHitResult clipBlock(ClipContext contextIn, BlockPos posIn, Vec3 fromIn, Vec3 toIn)
    {
        BlockState state = this.m_8055_(posIn);
        FluidState fluid = state.m_60819_();
        VoxelShape shape = switch (contextIn.getBlockMode())
        {
            case OUTLINE -> state.m_60651_(this, posIn, CollisionContext.m_82749_());
            default -> state.m_60771_(this, posIn, CollisionContext.m_82749_());
        };
        boolean fluidCounts = !fluid.m_76178_() && switch (contextIn.getFluidMode())
        {
            case NONE -> false;
            case SOURCE_ONLY -> fluid.m_76170_();
            case ANY -> true;
            case WATER -> fluid.m_192917_(net.minecraft.world.level.material.Fluids.f_76193_)
                    || fluid.m_192917_(net.minecraft.world.level.material.Fluids.f_76192_);
        };
        AABB box = null;
        if (!state.m_60795_() && !shape.m_83281_())
        {
            box = shape.m_83215_();
        }
        else if (fluidCounts)
        {
            box = new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
        }
        if (box == null)
        {
            return null;
        }
        AABB worldBox = box.m_82386_(posIn.m_123341_(), posIn.m_123342_(), posIn.m_123343_());
        Optional<Vec3> hit = worldBox.m_82371_(fromIn, toIn);
        if (hit.isEmpty())
        {
            return null;
        }
        Vec3 location = hit.get();
        boolean inside = location.equals(fromIn) && worldBox.m_82390_(fromIn);
        return new BlockHitResult(location, faceOf(worldBox, location, fromIn.m_82546_(toIn)), posIn, inside);
    }

    /** The face of the box the point lies on (the face turned towards the ray start if none). */
    private static Direction faceOf(AABB boxIn, Vec3 pointIn, Vec3 backIn)
    {
        final double eps = 1.0E-7D;
        if (Math.abs(pointIn.f_82479_ - boxIn.f_82288_) < eps)
        {
            return Direction.WEST;
        }
        if (Math.abs(pointIn.f_82479_ - boxIn.f_82291_) < eps)
        {
            return Direction.EAST;
        }
        if (Math.abs(pointIn.f_82480_ - boxIn.f_82289_) < eps)
        {
            return Direction.DOWN;
        }
        if (Math.abs(pointIn.f_82480_ - boxIn.f_82292_) < eps)
        {
            return Direction.UP;
        }
        if (Math.abs(pointIn.f_82481_ - boxIn.f_82290_) < eps)
        {
            return Direction.NORTH;
        }
        if (Math.abs(pointIn.f_82481_ - boxIn.f_82293_) < eps)
        {
            return Direction.SOUTH;
        }
        return Direction.m_122366_(backIn.f_82479_, backIn.f_82480_, backIn.f_82481_);
    }

    // ---- entities ----

    /**
     * addFreshEntity: posts EntityJoinLevelEvent and, unless cancelled, adds the entity. False if it
     * is already here, removed, or the event was cancelled.
     */
    public boolean m_7967_(Entity entityIn)
    {
        if (entityIn == null || entityIn.m_213877_() || this.entities.contains(entityIn))
        {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entityIn, this)))
        {
            return false;
        }
        // Forge's ForgeInternalHandler: a plain item entity whose item has a custom entity
        // (Item.hasCustomEntity) is discarded and replaced by Item.createEntity's entity.
        if (entityIn.getClass() == net.minecraft.world.entity.item.ItemEntity.class)
        {
            ItemStack stack = ((net.minecraft.world.entity.item.ItemEntity) entityIn).m_32055_();
            Entity custom = !stack.m_41619_() && stack.m_41720_().hasCustomEntity(stack) ? stack.m_41720_().createEntity(this, entityIn, stack) : null;
            if (custom != null)
            {
                entityIn.m_146870_();
                this.m_7967_(custom);
                return false;
            }
        }
        this.entities.add(entityIn);
        return true;
    }

    /** getEntity(id): a present, not removed entity with that id. */
    @Nullable
    public Entity m_6815_(int idIn)
    {
        for (Entity entity : this.entities)
        {
            if (entity.m_19879_() == idIn && !entity.m_213877_())
            {
                return entity;
            }
        }
        return null;
    }

    /** getEntities(except, box) */
    public List<Entity> m_45933_(@Nullable Entity exceptIn, AABB boxIn)
    {
        return this.m_6249_(exceptIn, boxIn, (entity) -> true);
    }

    /** getEntities(except, box, filter): entities other than except whose box meets the box. */
    public List<Entity> m_6249_(@Nullable Entity exceptIn, AABB boxIn, Predicate<? super Entity> filterIn)
    {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : this.entities)
        {
            if (entity != exceptIn && !entity.m_213877_() && entity.m_20191_().m_82381_(boxIn) && filterIn.test(entity))
            {
                found.add(entity);
            }
        }
        return found;
    }

    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> classIn, AABB boxIn)
    {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.m_6249_(null, boxIn, classIn::isInstance))
        {
            found.add(classIn.cast(entity));
        }
        return found;
    }

    /** players: the players in this level. */
    public List<? extends Player> m_6907_()
    {
        List<Player> players = new ArrayList<>();
        for (Entity entity : this.entities)
        {
            if (entity instanceof Player player && !player.m_213877_())
            {
                players.add(player);
            }
        }
        return players;
    }

    /** Every entity in this level, removed ones not included. */
    public Iterable<Entity> getAllEntities()
    {
        List<Entity> present = new ArrayList<>();
        for (Entity entity : this.entities)
        {
            if (!entity.m_213877_())
            {
                present.add(entity);
            }
        }
        return present;
    }

    /**
     * explode: damages and pushes the entities in range (on the server only); blocks are left intact.
     */
    public Explosion m_254849_(@Nullable Entity sourceIn, double xIn, double yIn, double zIn, float radiusIn, ExplosionInteraction interactionIn)
    {
        Explosion explosion = new Explosion(this, sourceIn, xIn, yIn, zIn, radiusIn);
        if (!this.f_46443_)
        {
            explosion.m_46061_();
        }
        return explosion;
    }

    // ---- ticking ----

    /**
     * One game tick: advances game and day time, ticks every entity that is not removed, drops the
     * removed ones (posting EntityLeaveLevelEvent), then ticks the block entities through their
     * block's ticker.
     */
    public void tick()
    {
        this.gameTime++;
        this.dayTime++;
        for (Entity entity : new ArrayList<>(this.entities))
        {
            if (!entity.m_213877_())
            {
                entity.m_8119_();
            }
        }
        for (Entity entity : new ArrayList<>(this.entities))
        {
            if (entity.m_213877_())
            {
                this.entities.remove(entity);
                MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
            }
        }
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(this.blockEntities.entrySet()))
        {
            this.tickBlockEntity(entry.getKey(), entry.getValue());
        }
    }

    private <T extends BlockEntity> void tickBlockEntity(BlockPos posIn, T blockEntityIn)
    {
        if (blockEntityIn.m_58901_())
        {
            return;
        }
        BlockState state = this.m_8055_(posIn);
        if (state.m_60734_() instanceof EntityBlock entityBlock)
        {
            @SuppressWarnings("unchecked")
            BlockEntityTicker<T> ticker = (BlockEntityTicker<T>) entityBlock.m_142354_(this, state, blockEntityIn.m_58903_());
            if (ticker != null)
            {
                ticker.m_155252_(this, posIn, state, blockEntityIn);
            }
        }
    }

    // ---- sounds, particles, game events: no-ops ----

    /** playSound(player, x, y, z, ...): no sound here. */
    public void m_6263_(@Nullable Player playerIn, double xIn, double yIn, double zIn, SoundEvent soundIn, SoundSource sourceIn, float volumeIn, float pitchIn)
    {
    }

    /** playSound(player, entity, ...): no sound here. */
    public void m_6269_(@Nullable Player playerIn, Entity entityIn, SoundEvent soundIn, SoundSource sourceIn, float volumeIn, float pitchIn)
    {
    }

    /** playLocalSound: no sound here. */
    public void m_7785_(double xIn, double yIn, double zIn, SoundEvent soundIn, SoundSource sourceIn, float volumeIn, float pitchIn, boolean distanceDelayIn)
    {
    }

    /** addParticle: no particles here. */
    public void m_7106_(ParticleOptions particleIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
    {
    }

    /** gameEvent(entity, event, position): no listeners here. */
    public void m_220400_(@Nullable Entity entityIn, GameEvent eventIn, Vec3 positionIn)
    {
    }

    /** gameEvent(entity, event, pos): no listeners here. */
    public void m_142346_(@Nullable Entity entityIn, GameEvent eventIn, BlockPos posIn)
    {
    }

    /** gameEvent(event, pos, context): no listeners here. */
    public void m_220407_(GameEvent eventIn, BlockPos posIn, GameEvent.Context contextIn)
    {
    }

    /** What an explosion may do to blocks (blocks are never broken here). */
    public enum ExplosionInteraction
    {
        NONE,
        BLOCK,
        MOB,
        TNT
    }
}
