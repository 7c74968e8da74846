// Stand-in for Minecraft's Entity: plain entity state (id, UUID, level, position, rotation, motion, box, tags, NBT, riding) for the mod to run on.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.fluids.FluidType;

/**
 * Plain entity: keeps the state the mod reads back. No physics: {@link #m_6478_} just adds the
 * motion to the position. Capabilities are gathered at the end of the constructor.
 */
public abstract class Entity extends CapabilityProvider<Entity>
{
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    private boolean invisible;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int ticksFrozen;
    private int airSupply = 300;
    private Component customName;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    /** tickCount */
    public int f_19797_;
    /** fallDistance */
    public float f_19789_;
    /** invulnerableTime */
    public int f_19802_;
    /** xOld, yOld, zOld: position at the start of the tick. */
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    /** xo, yo, zo: previous position (render interpolation). */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    /** dimensions */
    public EntityDimensions f_19815_;
    /** random */
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    /** noCulling */
    public boolean f_19811_;
    /** walkDistO, walkDist */
    public float f_19787_;
    public float f_19867_;
    /** horizontalCollision, verticalCollision */
    public boolean f_19862_;
    public boolean f_19863_;
    /** hurtMarked */
    public boolean f_19864_;
    /** a flag the mod's effect entities set at construction; the stand-in keeps it only */
    public boolean f_19850_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** eyeHeight */
    private float f_19816_;

    public Entity(EntityType<?> entityTypeIn, Level levelIn)
    {
        super(Entity.class);
        this.type = entityTypeIn;
        this.level = levelIn;
        this.uuid = UUID.randomUUID();
        this.f_19815_ = entityTypeIn != null ? entityTypeIn.m_20680_() : EntityDimensions.m_20395_(0.6F, 1.8F);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.f_19816_ = this.m_6380_(Pose.STANDING, this.f_19815_);
        this.gatherCapabilities();
    }

    // ---- identity ----

    /** getId */
    public int m_19879_()
    {
        return this.id;
    }

    /** setId: the client takes the id the server gave the entity. */
    public void m_20234_(int idIn)
    {
        this.id = idIn;
    }

    /** getUUID */
    public UUID m_20148_()
    {
        return this.uuid;
    }

    /** getStringUUID */
    public String m_20149_()
    {
        return this.uuid.toString();
    }

    /** is(Entity): the same entity. */
    public boolean m_7306_(Entity entityIn)
    {
        return entityIn == this;
    }

    /** getType */
    public EntityType<?> m_6095_()
    {
        return this.type;
    }

    /** level() */
    public Level m_9236_()
    {
        return this.level;
    }

    /** getName: the custom name, else the type's name. */
    public Component m_7755_()
    {
        return this.customName != null ? this.customName : this.m_6095_().m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_()
    {
        return this.m_7755_();
    }

    /** hasCustomName */
    public boolean m_8077_()
    {
        return this.customName != null;
    }

    /** getCustomName */
    @Nullable
    public Component m_7770_()
    {
        return this.customName;
    }

    /** getRandom */
    public RandomSource m_217043_()
    {
        return this.f_19796_;
    }

    /** damageSources(): the level's damage source factory. */
    public DamageSources m_269291_()
    {
        return this.level.m_269111_();
    }

    /** getTags */
    public Set<String> m_19880_()
    {
        return this.tags;
    }

    /** addTag */
    public boolean m_20049_(String tagIn)
    {
        return this.tags.size() < 1024 && this.tags.add(tagIn);
    }

    /** removeTag */
    public boolean m_20137_(String tagIn)
    {
        return this.tags.remove(tagIn);
    }

    /** Forge: data kept with the entity across saves, free for mods to use. */
    public CompoundTag getPersistentData()
    {
        if (this.persistentData == null)
        {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    // ---- synched data and saving ----

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag compoundIn);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag compoundIn);

    /** saveWithoutId: position, motion, rotation, UUID, tags, persistent data, capabilities, then the subclass's own data. */
    public CompoundTag m_20240_(CompoundTag compoundIn)
    {
        compoundIn.m_128365_("Pos", doubles(this.m_20185_(), this.m_20186_(), this.m_20189_()));
        compoundIn.m_128365_("Motion", doubles(this.deltaMovement.f_82479_, this.deltaMovement.f_82480_, this.deltaMovement.f_82481_));
        compoundIn.m_128350_("YRot", this.yRot);
        compoundIn.m_128350_("XRot", this.xRot);
        compoundIn.m_128350_("FallDistance", this.f_19789_);
        compoundIn.m_128379_("OnGround", this.onGround);
        compoundIn.m_128362_("UUID", this.uuid);
        if (this.customName != null)
        {
            compoundIn.m_128359_("CustomName", this.customName.getString());
        }
        if (!this.tags.isEmpty())
        {
            CompoundTag tagsTag = new CompoundTag();
            int index = 0;
            for (String tag : this.tags)
            {
                tagsTag.m_128359_(Integer.toString(index++), tag);
            }
            compoundIn.m_128365_("Tags", tagsTag);
        }
        if (this.persistentData != null)
        {
            compoundIn.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        CompoundTag caps = this.serializeCaps();
        if (caps != null)
        {
            compoundIn.m_128365_("ForgeCaps", caps);
        }
        this.m_7380_(compoundIn);
        return compoundIn;
    }

    /** load: reverse of {@link #m_20240_}. */
    public void m_20258_(CompoundTag compoundIn)
    {
        if (compoundIn.m_128441_("Pos"))
        {
            CompoundTag pos = compoundIn.m_128469_("Pos");
            this.m_6034_(pos.m_128459_("0"), pos.m_128459_("1"), pos.m_128459_("2"));
        }
        if (compoundIn.m_128441_("Motion"))
        {
            CompoundTag motion = compoundIn.m_128469_("Motion");
            this.m_20334_(motion.m_128459_("0"), motion.m_128459_("1"), motion.m_128459_("2"));
        }
        this.yRot = compoundIn.m_128457_("YRot");
        this.xRot = compoundIn.m_128457_("XRot");
        this.f_19789_ = compoundIn.m_128457_("FallDistance");
        this.onGround = compoundIn.m_128471_("OnGround");
        if (compoundIn.m_128403_("UUID"))
        {
            this.uuid = compoundIn.m_128342_("UUID");
        }
        if (compoundIn.m_128441_("CustomName"))
        {
            this.customName = Component.m_237113_(compoundIn.m_128461_("CustomName"));
        }
        if (compoundIn.m_128441_("Tags"))
        {
            this.tags.clear();
            CompoundTag tagsTag = compoundIn.m_128469_("Tags");
            for (String key : tagsTag.m_128431_())
            {
                this.tags.add(tagsTag.m_128461_(key));
            }
        }
        if (compoundIn.m_128441_("ForgeData"))
        {
            this.persistentData = compoundIn.m_128469_("ForgeData");
        }
        if (compoundIn.m_128441_("ForgeCaps"))
        {
            this.deserializeCaps(compoundIn.m_128469_("ForgeCaps"));
        }
        this.m_7378_(compoundIn);
    }

    /** Forge: saveWithoutId plus the type id. */
    public CompoundTag serializeNBT()
    {
        CompoundTag compound = new CompoundTag();
        if (this.type != null && this.type.key() != null)
        {
            compound.m_128359_("id", this.type.key().toString());
        }
        return this.m_20240_(compound);
    }

    /** Forge: load. */
    public void deserializeNBT(CompoundTag compoundIn)
    {
        this.m_20258_(compoundIn);
    }

    private static CompoundTag doubles(double xIn, double yIn, double zIn)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("0", xIn);
        tag.m_128347_("1", yIn);
        tag.m_128347_("2", zIn);
        return tag;
    }

    // ---- position and rotation ----

    /** position() */
    public Vec3 m_20182_()
    {
        return this.position;
    }

    /** getX */
    public double m_20185_()
    {
        return this.position.f_82479_;
    }

    /** getY */
    public double m_20186_()
    {
        return this.position.f_82480_;
    }

    /** getZ */
    public double m_20189_()
    {
        return this.position.f_82481_;
    }

    /** getY(scale): height at a fraction of the box. */
    public double m_20227_(double scaleIn)
    {
        return this.m_20186_() + this.m_20206_() * scaleIn;
    }

    /** blockPosition */
    public BlockPos m_20183_()
    {
        return BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    /** chunkPosition */
    public ChunkPos m_146902_()
    {
        return new ChunkPos(this.m_20183_());
    }

    /** setPos: moves the entity and rebuilds its box. */
    public void m_6034_(double xIn, double yIn, double zIn)
    {
        this.position = new Vec3(xIn, yIn, zIn);
        this.bb = this.m_142242_();
    }

    /** makeBoundingBox: the dimensions placed at the position. */
    protected AABB m_142242_()
    {
        return this.f_19815_.m_20393_(this.position);
    }

    /** setPos(Vec3) */
    public void m_146884_(Vec3 posIn)
    {
        this.m_6034_(posIn.f_82479_, posIn.f_82480_, posIn.f_82481_);
    }

    /** moveTo(Vec3): sets the position and the old positions. */
    public void m_20219_(Vec3 posIn)
    {
        this.m_146884_(posIn);
        this.f_19854_ = this.f_19790_ = posIn.f_82479_;
        this.f_19855_ = this.f_19791_ = posIn.f_82480_;
        this.f_19856_ = this.f_19792_ = posIn.f_82481_;
    }

    /** getYRot */
    public float m_146908_()
    {
        return this.yRot;
    }

    /** setYRot */
    public void m_146922_(float yRotIn)
    {
        this.yRot = yRotIn;
    }

    /** getXRot */
    public float m_146909_()
    {
        return this.xRot;
    }

    /** setXRot */
    public void m_146926_(float xRotIn)
    {
        this.xRot = xRotIn;
    }

    /** getViewYRot */
    public float m_5675_(float partialTickIn)
    {
        return partialTickIn == 1.0F ? this.yRot : this.f_19859_ + (this.yRot - this.f_19859_) * partialTickIn;
    }

    /** getViewXRot */
    public float m_5686_(float partialTickIn)
    {
        return partialTickIn == 1.0F ? this.xRot : this.f_19860_ + (this.xRot - this.f_19860_) * partialTickIn;
    }

    /** getDirection: the horizontal facing from the yaw. */
    public Direction m_6350_()
    {
        return switch (Math.floorMod((int) Math.floor(this.yRot / 90.0D + 0.5D), 4))
        {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    /** getLookAngle */
    public Vec3 m_20154_()
    {
        return this.m_20252_(1.0F);
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTickIn)
    {
        return calculateViewVector(this.m_5686_(partialTickIn), this.m_5675_(partialTickIn));
    }

    protected static Vec3 calculateViewVector(float xRotIn, float yRotIn)
    {
        float pitch = xRotIn * ((float) Math.PI / 180F);
        float yaw = -yRotIn * ((float) Math.PI / 180F);
        float cosYaw = (float) Math.cos(yaw);
        float sinYaw = (float) Math.sin(yaw);
        float cosPitch = (float) Math.cos(pitch);
        float sinPitch = (float) Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double xIn, double yIn, double zIn)
    {
        double dx = this.m_20185_() - xIn;
        double dy = this.m_20186_() - yIn;
        double dz = this.m_20189_() - zIn;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr(Entity) */
    public double m_20280_(Entity entityIn)
    {
        double dx = this.m_20185_() - entityIn.m_20185_();
        double dy = this.m_20186_() - entityIn.m_20186_();
        double dz = this.m_20189_() - entityIn.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----

    /** getDeltaMovement */
    public Vec3 m_20184_()
    {
        return this.deltaMovement;
    }

    /** setDeltaMovement(Vec3) */
    public void m_20256_(Vec3 motionIn)
    {
        this.deltaMovement = motionIn;
    }

    /** setDeltaMovement(x, y, z) */
    public void m_20334_(double xIn, double yIn, double zIn)
    {
        this.m_20256_(new Vec3(xIn, yIn, zIn));
    }

    /** push: adds to the motion. */
    public void m_5997_(double xIn, double yIn, double zIn)
    {
        this.m_20334_(this.deltaMovement.f_82479_ + xIn, this.deltaMovement.f_82480_ + yIn, this.deltaMovement.f_82481_ + zIn);
    }

    /**
     * move: no collision, the position just takes the movement; then the fall is checked as
     * Minecraft does (checkFallDamage) with the on-ground flag the host or a test has set.
     */
    public void m_6478_(MoverType typeIn, Vec3 movementIn)
    {
        this.m_6034_(this.m_20185_() + movementIn.f_82479_, this.m_20186_() + movementIn.f_82480_, this.m_20189_() + movementIn.f_82481_);
        this.f_19867_ += (float) Math.sqrt(movementIn.f_82479_ * movementIn.f_82479_ + movementIn.f_82481_ * movementIn.f_82481_);
        BlockPos below = BlockPos.m_274561_(this.m_20185_(), this.m_20186_() - 0.2D, this.m_20189_());
        this.m_7840_(movementIn.f_82480_, this.onGround, this.level == null ? null : this.level.m_8055_(below), below);
    }

    /**
     * checkFallDamage: on the ground, a fall so far lands (the block's fallOn: causeFallDamage with
     * the fall damage source) and the fall distance is reset; in the air, moving down adds to it.
     */
    protected void m_7840_(double yIn, boolean onGroundIn, net.minecraft.world.level.block.state.BlockState stateIn, BlockPos posIn)
    {
        if (onGroundIn)
        {
            if (this.f_19789_ > 0.0F)
            {
                this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().m_269079_(net.minecraft.world.damagesource.DamageTypes.f_268469_));
            }
            this.m_183634_();
        }
        else if (yIn < 0.0D)
        {
            this.f_19789_ -= (float) yIn;
        }
    }

    /** causeFallDamage: a plain entity takes none. */
    public boolean m_142535_(float fallDistanceIn, float multiplierIn, DamageSource sourceIn)
    {
        return false;
    }

    /** onGround() */
    public boolean m_20096_()
    {
        return this.onGround;
    }

    /** setOnGround: there is no physics here, so the host (or a test) says when an entity stands on the ground. */
    public void m_6853_(boolean onGroundIn)
    {
        this.onGround = onGroundIn;
    }

    /** resetFallDistance */
    public void m_183634_()
    {
        this.f_19789_ = 0.0F;
    }

    // ---- box and size ----

    /** getBoundingBox */
    public AABB m_20191_()
    {
        return this.bb;
    }

    /** getBbWidth */
    public float m_20205_()
    {
        return this.f_19815_.f_20377_;
    }

    /** getBbHeight */
    public float m_20206_()
    {
        return this.f_19815_.f_20378_;
    }

    /** getDimensions(Pose): the type's size. */
    public EntityDimensions m_6972_(Pose poseIn)
    {
        return this.type != null ? this.type.m_20680_() : this.f_19815_;
    }

    /** refreshDimensions: takes the size of the current pose (as EntityEvent.Size leaves it) and rebuilds the box. */
    public void m_6210_()
    {
        EntityDimensions oldSize = this.f_19815_;
        Pose currentPose = this.m_20089_();
        EntityDimensions newSize = this.m_6972_(currentPose);
        EntityEvent.Size event = new EntityEvent.Size(this, currentPose, oldSize, newSize, this.f_19816_, this.m_6380_(currentPose, newSize));
        MinecraftForge.EVENT_BUS.post(event);
        this.f_19815_ = event.getNewSize();
        this.f_19816_ = event.getNewEyeHeight();
        this.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    /** getEyeHeight(Pose, EntityDimensions) */
    protected float m_6380_(Pose poseIn, EntityDimensions dimensionsIn)
    {
        return dimensionsIn.f_20378_ * 0.85F;
    }

    /** getEyeHeight(Pose) */
    public final float m_20236_(Pose poseIn)
    {
        return this.m_6380_(poseIn, this.m_6972_(poseIn));
    }

    /** getEyeHeight */
    public float m_20192_()
    {
        return this.f_19816_;
    }

    /** getEyeY */
    public double m_20188_()
    {
        return this.m_20186_() + this.f_19816_;
    }

    /** getEyePosition */
    public Vec3 m_146892_()
    {
        return new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
    }

    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTickIn)
    {
        double x = this.f_19854_ + (this.m_20185_() - this.f_19854_) * partialTickIn;
        double y = this.f_19855_ + (this.m_20186_() - this.f_19855_) * partialTickIn + this.f_19816_;
        double z = this.f_19856_ + (this.m_20189_() - this.f_19856_) * partialTickIn;
        return new Vec3(x, y, z);
    }

    /** pick: the block hit along the look vector, asked to the level. */
    public HitResult m_19907_(double distanceIn, float partialTickIn, boolean fluidsIn)
    {
        Vec3 start = this.m_20299_(partialTickIn);
        Vec3 look = this.m_20252_(partialTickIn);
        Vec3 end = new Vec3(start.f_82479_ + look.f_82479_ * distanceIn, start.f_82480_ + look.f_82480_ * distanceIn, start.f_82481_ + look.f_82481_ * distanceIn);
        return this.level.m_45547_(new net.minecraft.world.level.ClipContext(start, end, net.minecraft.world.level.ClipContext.Block.OUTLINE,
                fluidsIn ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    /** getPose */
    public Pose m_20089_()
    {
        return this.pose;
    }

    /** hasPose */
    public boolean m_217003_(Pose poseIn)
    {
        return this.pose == poseIn;
    }

    /** setPose */
    public void m_20124_(Pose poseIn)
    {
        this.pose = poseIn;
    }

    // ---- flags ----

    /** isInvisible */
    public boolean m_20145_()
    {
        return this.invisible;
    }

    /** setInvisible */
    public void m_6842_(boolean invisibleIn)
    {
        this.invisible = invisibleIn;
    }

    /** isInvisibleTo */
    public boolean m_20177_(Player playerIn)
    {
        return this.m_20145_();
    }

    /** isSpectator */
    public boolean m_5833_()
    {
        return false;
    }

    /** isSprinting */
    public boolean m_20142_()
    {
        return this.sprinting;
    }

    /** setSprinting */
    public void m_6858_(boolean sprintingIn)
    {
        this.sprinting = sprintingIn;
    }

    /** isShiftKeyDown */
    public boolean m_6144_()
    {
        return this.shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean keyDownIn)
    {
        this.shiftKeyDown = keyDownIn;
    }

    /** isCrouching */
    public boolean m_6047_()
    {
        return this.pose == Pose.CROUCHING || this.shiftKeyDown;
    }

    /** isDiscrete */
    public boolean m_20163_()
    {
        return this.m_6144_();
    }

    /** isInWater: the entity's box touches water (the level's fluid states). */
    public boolean m_20069_()
    {
        return this.getFluidTypeHeight(net.minecraftforge.common.ForgeMod.WATER_TYPE.get()) > 0.0D;
    }

    /** isInWaterOrRain */
    public boolean m_20070_()
    {
        return false;
    }

    /** isUnderWater: the eyes are below a water surface. */
    public boolean m_5842_()
    {
        BlockPos eyePos = BlockPos.m_274561_(this.m_20185_(), this.m_20188_(), this.m_20189_());
        return this.level != null && this.level.m_6425_(eyePos).getFluidType() == net.minecraftforge.common.ForgeMod.WATER_TYPE.get()
                && eyePos.m_123342_() + this.fluidSurface(eyePos, net.minecraftforge.common.ForgeMod.WATER_TYPE.get()) > this.m_20188_();
    }

    /** isOnFire */
    public boolean m_6060_()
    {
        return this.remainingFireTicks > 0;
    }

    /** setSecondsOnFire */
    public void m_20254_(int secondsIn)
    {
        this.remainingFireTicks = Math.max(this.remainingFireTicks, secondsIn * 20);
    }

    /** extinguishFire */
    public void m_252836_()
    {
        this.remainingFireTicks = 0;
    }

    /** lavaHurt: set on fire for 15 seconds and hurt by lava. */
    public void m_20093_()
    {
        this.m_20254_(15);
        this.m_6469_(this.m_269291_().m_269233_(), 4.0F);
    }

    /** getMaxAirSupply */
    public int m_6062_()
    {
        return 300;
    }

    /** setAirSupply */
    public void m_20301_(int airIn)
    {
        this.airSupply = airIn;
    }

    /** isVisuallySwimming */
    public boolean m_6067_()
    {
        return this.pose == Pose.SWIMMING;
    }

    /** getTicksFrozen */
    public int m_146888_()
    {
        return this.ticksFrozen;
    }

    /** setTicksFrozen */
    public void m_146917_(int ticksIn)
    {
        this.ticksFrozen = ticksIn;
    }

    /** isFullyFrozen */
    public boolean m_146890_()
    {
        return this.ticksFrozen >= 140;
    }

    /** isPickable */
    public boolean m_6087_()
    {
        return false;
    }

    /** canBeCollidedWith */
    public boolean m_5829_()
    {
        return false;
    }

    /** shouldRenderAtSqrDistance */
    public boolean m_6783_(double distanceIn)
    {
        return distanceIn < 4096.0D;
    }

    /** shouldRender(x, y, z) */
    public boolean m_6000_(double xIn, double yIn, double zIn)
    {
        return this.m_6783_(this.m_20275_(xIn, yIn, zIn));
    }

    /** isAlliedTo */
    public boolean m_7307_(Entity entityIn)
    {
        return false;
    }

    /** getSoundSource */
    public SoundSource m_5720_()
    {
        return SoundSource.NEUTRAL;
    }

    /** playSound: no sound here. */
    public void m_5496_(SoundEvent soundIn, float volumeIn, float pitchIn)
    {
    }

    /** gameEvent: no vibration listeners here. */
    public void m_146850_(GameEvent eventIn)
    {
    }

    /** getTeam: no scoreboard teams here. */
    @Nullable
    public Team m_5647_()
    {
        return null;
    }

    /** getArmorSlots: none for a plain entity. */
    public Iterable<ItemStack> m_6168_()
    {
        return List.of();
    }

    /** getAllSlots: none for a plain entity. */
    public Iterable<ItemStack> m_20158_()
    {
        return this.m_6168_();
    }

    /** Forge: whether the entity is in a fluid (water or lava) whose type and depth pass the test. */
    public boolean isInFluidType(BiPredicate<FluidType, Double> predicateIn)
    {
        for (FluidType type : new FluidType[] {net.minecraftforge.common.ForgeMod.WATER_TYPE.get(), net.minecraft.world.level.material.Fluids.f_76195_.getFluidType()})
        {
            double height = this.getFluidTypeHeight(type);
            if (height > 0.0D && predicateIn.test(type, height))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Forge: how deep the entity is in the fluid type: from the bottom of its box up to the highest
     * surface of that fluid among the blocks the box touches (a fluid block is 8/9 full, or full
     * with the same fluid above it).
     */
    public double getFluidTypeHeight(FluidType typeIn)
    {
        if (this.level == null)
        {
            return 0.0D;
        }
        AABB box = this.m_20191_();
        double depth = 0.0D;
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_ - 1.0E-7D); x++)
        {
            for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_ - 1.0E-7D); z++)
            {
                for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++)
                {
                    BlockPos pos = BlockPos.m_274561_(x, y, z);
                    if (this.level.m_6425_(pos).getFluidType() == typeIn && typeIn != net.minecraftforge.common.ForgeMod.EMPTY_TYPE.get())
                    {
                        depth = Math.max(depth, y + this.fluidSurface(pos, typeIn) - box.f_82289_);
                    }
                }
            }
        }
        return depth;
    }

    /** The surface height within the block of a fluid block: full under the same fluid, else 8/9. */
    private double fluidSurface(BlockPos posIn, FluidType typeIn)
    {
        return this.level.m_6425_(posIn.m_7494_()).getFluidType() == typeIn ? 1.0D : 8.0D / 9.0D;
    }

    /** Forge: whether the entity can swim in the fluid type. */
    public boolean canSwimInFluidType(FluidType typeIn)
    {
        return true;
    }

    /** getAddEntityPacket: nothing is sent here. */
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return null;
    }

    // ---- damage and life ----

    /** hurt: a plain entity takes no damage; living entities override. */
    public boolean m_6469_(DamageSource sourceIn, float amountIn)
    {
        return false;
    }

    /** skipAttackInteraction */
    public boolean m_7313_(Entity entityIn)
    {
        return false;
    }

    /** interactAt: a right click at a point of this entity. Nothing by default. */
    public InteractionResult m_7111_(Player playerIn, net.minecraft.world.phys.Vec3 vecIn, InteractionHand handIn)
    {
        return InteractionResult.PASS;
    }

    /** interact */
    public InteractionResult m_6096_(Player playerIn, InteractionHand handIn)
    {
        return InteractionResult.PASS;
    }

    /** isAlive */
    public boolean m_6084_()
    {
        return !this.m_213877_();
    }

    /** kill */
    public void m_6074_()
    {
        this.m_142687_(RemovalReason.KILLED);
    }

    /** remove */
    public void m_142687_(RemovalReason reasonIn)
    {
        if (this.removalReason == null)
        {
            this.removalReason = reasonIn;
        }
        this.m_20153_();
        this.m_8127_();
    }

    /** discard */
    public void m_146870_()
    {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    /** getRemovalReason: null while the entity is in the world. */
    public RemovalReason m_146911_()
    {
        return this.removalReason;
    }

    /** isRemoved */
    public boolean m_213877_()
    {
        return this.removalReason != null;
    }

    /** onClientRemoval */
    public void m_142036_()
    {
    }

    /** Forge: whether the level has added the entity (true once it has a level and is not removed). */
    public boolean isAddedToWorld()
    {
        return this.level != null && !this.m_213877_();
    }

    // ---- ticking ----

    /** tick: remembers old position and rotation, burns fire down and counts ticks. */
    public void m_8119_()
    {
        this.f_19854_ = this.f_19790_ = this.m_20185_();
        this.f_19855_ = this.f_19791_ = this.m_20186_();
        this.f_19856_ = this.f_19792_ = this.m_20189_();
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.f_19787_ = this.f_19867_;
        if (this.remainingFireTicks > 0)
        {
            this.remainingFireTicks--;
        }
        if (this.f_19802_ > 0)
        {
            this.f_19802_--;
        }
        this.f_19797_++;
    }

    // ---- riding ----

    /** getVehicle */
    @Nullable
    public Entity m_20202_()
    {
        return this.vehicle;
    }

    /** getRootVehicle: the lowest vehicle under this entity, or itself when it rides nothing. */
    public Entity m_20201_()
    {
        Entity root = this;
        while (root.m_20202_() != null)
        {
            root = root.m_20202_();
        }
        return root;
    }

    /** getPassengers */
    public List<Entity> m_20197_()
    {
        return List.copyOf(this.passengers);
    }

    /** getControlledVehicle: the vehicle this entity steers (it is the first passenger), if any. */
    @Nullable
    public Entity m_275832_()
    {
        return this.vehicle != null && this.vehicle.passengers.indexOf(this) == 0 ? this.vehicle : null;
    }

    /** isPassenger */
    public boolean m_20159_()
    {
        return this.vehicle != null;
    }

    /** hasIndirectPassenger: the entity rides this one, directly or through other passengers. */
    public boolean m_20367_(Entity entityIn)
    {
        for (Entity passenger : this.passengers)
        {
            if (passenger == entityIn || passenger.m_20367_(entityIn))
            {
                return true;
            }
        }
        return false;
    }

    /** Forge: whether a rider is drawn sitting. */
    public boolean shouldRiderSit()
    {
        return true;
    }

    /** isVehicle */
    public boolean m_20160_()
    {
        return !this.passengers.isEmpty();
    }

    /** hasPassenger */
    public boolean m_20363_(Entity entityIn)
    {
        return this.passengers.contains(entityIn);
    }

    /** startRiding(Entity) */
    public boolean m_20329_(Entity vehicleIn)
    {
        return this.m_7998_(vehicleIn, false);
    }

    /** startRiding(Entity, force): leaves the current vehicle and joins the new one. */
    public boolean m_7998_(Entity vehicleIn, boolean forceIn)
    {
        if (vehicleIn == this || vehicleIn == this.vehicle)
        {
            return false;
        }
        for (Entity root = vehicleIn; root != null; root = root.vehicle)
        {
            if (root == this)
            {
                return false;
            }
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicleIn, this.level, true)))
        {
            return false;
        }
        if (this.m_20159_())
        {
            this.m_8127_();
        }
        this.m_20124_(Pose.STANDING);
        this.vehicle = vehicleIn;
        vehicleIn.passengers.add(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_()
    {
        if (this.vehicle != null)
        {
            if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, this.vehicle, this.level, false)))
            {
                return;
            }
            Entity oldVehicle = this.vehicle;
            this.vehicle = null;
            oldVehicle.passengers.remove(this);
        }
    }

    /** ejectPassengers */
    public void m_20153_()
    {
        for (Entity passenger : new ArrayList<>(this.passengers))
        {
            passenger.m_8127_();
        }
    }

    // ---- misc ----

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + "[id=" + this.id + ", " + this.m_20185_() + ", " + this.m_20186_() + ", " + this.m_20189_() + "]";
    }

    /** setRot */
    protected void m_19915_(float yRotIn, float xRotIn)
    {
        this.m_146922_(yRotIn);
        this.m_146926_(xRotIn);
    }

    /** markHurt */
    protected void m_5834_()
    {
        this.f_19864_ = true;
    }

    /** isNoGravity */
    public boolean m_20068_()
    {
        return this.noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravityIn)
    {
        this.noGravity = noGravityIn;
    }

    /** setCustomNameVisible */
    public void m_20340_(boolean visibleIn)
    {
        this.customNameVisible = visibleIn;
    }

    /** copyPosition */
    public void m_20359_(Entity entityIn)
    {
        this.m_6034_(entityIn.m_20185_(), entityIn.m_20186_(), entityIn.m_20189_());
        this.m_146922_(entityIn.m_146908_());
        this.m_146926_(entityIn.m_146909_());
    }

    /** spawnAtLocation: drops the stack as an item entity at this entity's position */
    public net.minecraft.world.entity.item.ItemEntity m_19983_(net.minecraft.world.item.ItemStack stackIn)
    {
        if (stackIn.m_41619_() || this.level.f_46443_)
        {
            return null;
        }
        net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(this.level, this.m_20185_(), this.m_20186_(), this.m_20189_(), stackIn);
        this.level.m_7967_(itemEntity);
        return itemEntity;
    }

    private boolean noGravity;
    private boolean customNameVisible;

    /** Why an entity left the level. */
    public enum RemovalReason
    {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION;

        /** shouldDestroy: the entity leaves the world for good (killed or discarded). */
        public boolean m_146965_()
        {
            return this == KILLED || this == DISCARDED;
        }
    }
}
