/*
 * Keeps a player's travel data: a list of named waypoints, a set of unlocked chunks and map
 * records keyed by map id. Each changing method also sets the dirty bit for its part. serializeNBT
 * and deserializeNBT save and restore all three parts in full. serializeForSyncing writes only the
 * parts whose bits are set, plus the mask, and deserializeForSyncing replaces just those parts on
 * the receiving side. The bits stay set until clearDirty is called, so clearing them after a sync
 * is sent keeps the same parts from going out again.
 */
package fr.telberio.devilfruits.common.capabilities.data_holders;

import fr.telberio.speedscore.common.helpers.NbtHelper;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntIterator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

public class WarpWaypoints {

    /**
     * Each flag is a distinct power of two, so flags combine into one mask; for example WAYPOINTS
     * | MAPS_DATA gives 5, which selects both parts.
     */
    public static final byte WAYPOINTS = 1;
    public static final byte UNLOCKED_CHUNKS = 2;
    public static final byte MAPS_DATA = 4;

    // Bit mask of the parts that changed and must be sent on the next sync
    private int syncingBits = 0;

    /**
     * Keyed by map id; ids need not be consecutive, which is why serialization stores each id
     * beside its record.
     */
    private final Int2ObjectMap<MapData> maps_data;
    private final Set<ChunkPos> unlockedChunks;
    /**
     * Order matters: it stays in insertion order until a sort call, and both serializers write it
     * in list order, so a reload keeps it.
     */
    private final List<Waypoint> waypointList;

    public WarpWaypoints() {
        maps_data = new Int2ObjectOpenHashMap<>();
        unlockedChunks = new HashSet<>();
        waypointList = new ArrayList<>();
    }

    /**
     * Bits are ORed in, so changes to different parts accumulate until clearDirty resets the whole
     * mask.
     */
    public void markDirty(int bitsIn) {
        syncingBits |= bitsIn;
    }

    public void clearDirty() {
        syncingBits = 0;
    }

    /**
     * The bit is set even when the chunk was already in the set, so a sync of the chunks is still
     * sent.
     */
    public void unlockChunk(ChunkPos chunkPosIn) {
        unlockedChunks.add(chunkPosIn);
        markDirty(UNLOCKED_CHUNKS);
    }

    /**
     * Marks the chunks dirty even when the chunk was not present.
     */
    public void lockChunk(ChunkPos chunkPosIn) {
        unlockedChunks.remove(chunkPosIn);
        markDirty(UNLOCKED_CHUNKS);
    }

    public boolean isChunkUnlocked(ChunkPos chunkPosIn) {
        return unlockedChunks.contains(chunkPosIn);
    }

    /**
     * Duplicates are allowed, since this is a list and nothing checks for an existing equal
     * waypoint.
     */
    public void addWaypoint(Waypoint waypointIn) {
        waypointList.add(waypointIn);
        markDirty(WAYPOINTS);
    }

    /**
     * Removes the first waypoint equal by name, position and favourite flag, so the argument must
     * match the current favourite state. The bit is set even if nothing matched.
     */
    public void removeWaypoint(Waypoint waypointIn) {
        waypointList.remove(waypointIn);
        markDirty(WAYPOINTS);
    }

    /**
     * Returns the live list, so edits made through it bypass markDirty and are not flagged for
     * syncing.
     */
    public List<Waypoint> getWaypoints() {
        return waypointList;
    }

    /**
     * Gives null for an id that was never set or has been removed.
     */
    @Nullable
    public MapData getMapData(int mapIdIn) {
        return maps_data.getOrDefault(mapIdIn, null);
    }

    /**
     * Replaces any record already stored for the id with a new one.
     */
    public void setMapData(int mapIdIn, int centerXIn, int centerZIn, byte scaleIn, ResourceLocation locationIn) {
        maps_data.put(mapIdIn, new MapData(centerXIn, centerZIn, scaleIn, locationIn));
        markDirty(MAPS_DATA);
    }

    public void removeMapData(int mapIdIn) {
        maps_data.remove(mapIdIn);
        markDirty(MAPS_DATA);
    }

    /**
     * Comparing on the boolean puts false before true, and reversed turns that so favourites come
     * first. Ties go to the nearer waypoint: a favourite at distance 50 still precedes a
     * non-favourite at 5.
     */
    public void sort(Vec3 fromIn) {
        waypointList.sort(Comparator.comparing(Waypoint::isFavorite).reversed().thenComparing((w1, w2) -> Double.compare(w1.getDistance(fromIn), w2.getDistance(fromIn))));
    }

    /**
     * The name ranking sits between the favourite split and distance, so within each group closer
     * names come first and distance only breaks equal scores.
     */
    public void sort(Vec3 fromIn, String searchedNameIn) {
        waypointList.sort(Comparator.comparing(Waypoint::isFavorite).reversed()
                .thenComparing((wp1, wp2) -> compareByNameSimilarity(wp1.getName(), wp2.getName(), searchedNameIn))
                .thenComparing((w1, w2) -> Double.compare(w1.getDistance(fromIn), w2.getDistance(fromIn)))
        );
    }

    /**
     * Scores are compared in swapped order so the higher score sorts first; scores 100 and 50 give
     * compare(50, 100), which is negative, placing name1 first.
     */
    public static int compareByNameSimilarity(String name1, String name2, String key) {
        int score1 = calculateSimilarityScore(name1, key);
        int score2 = calculateSimilarityScore(name2, key);

        return Integer.compare(score2, score1);
    }

    /**
     * Case-insensitive. An exact match scores 100 and a substring match 50. Otherwise the score
     * counts each key character that occurs anywhere in the name, repeats included. Example: key
     * "tow", name "Port" finds t and o but not w, giving 2. An empty key is contained in every
     * name, so it scores 50, or 100 against an empty name.
     */
    public static int calculateSimilarityScore(String name, String key) {
        name = name.toLowerCase();
        key = key.toLowerCase();

        if (name.equals(key)) {
            return 100;
        }

        if (name.contains(key)) {
            return 50;
        }

        int commonChars = 0;
        for (char c : key.toCharArray()) {
            if (name.indexOf(c) != -1) {
                commonChars++;
            }
        }

        return commonChars;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        CompoundTag mapsTag = new CompoundTag();
        CompoundTag mapData;
        int index;
        int i = 0;
        // The counter numbers the entries map_0, map_1 and so on and ends as their count, which is
        // stored under size so the reader loops from 0 to size - 1.
        for (IntIterator it = maps_data.keySet().iterator(); it.hasNext(); i++) {
            index = it.next();
            mapData = new CompoundTag();
            mapData.m_128365_("serialized_data", maps_data.get(index).serializeNBT());
            // The real map id goes in its own key because the entry number does not match it when
            // ids are sparse.
            mapData.m_128405_("index", index);
            mapsTag.m_128365_("map_" + i, mapData);
        }

        mapsTag.m_128405_("size", i);
        tag.m_128365_("mapsTag", mapsTag);

        CompoundTag waypointsTag = new CompoundTag();

        for (i = 0; i < waypointList.size(); i ++) {
            waypointsTag.m_128365_("waypoint" + i, waypointList.get(i).write());
        }

        waypointsTag.m_128405_("size", waypointList.size());
        tag.m_128365_("waypointsTag", waypointsTag);

        CompoundTag unlockedChunksTag = new CompoundTag();
        i = 0;

        // Set iteration order is arbitrary, but each chunk still gets the next consecutive number,
        // which is all the reader relies on.
        for (ChunkPos chunkPos : unlockedChunks) {
            unlockedChunksTag.m_128405_("chunk_" + i + "_x", chunkPos.f_45578_);
            unlockedChunksTag.m_128405_("chunk_" + i + "_z", chunkPos.f_45579_);
            i ++;
        }

        unlockedChunksTag.m_128405_("size", unlockedChunks.size());
        tag.m_128365_("unlockedChunksTag", unlockedChunksTag);

        return tag;
    }

    /**
     * The three collections are emptied first so that loading replaces the current contents
     * instead of merging into them.
     */
    public void deserializeNBT(CompoundTag tagIn) {
        maps_data.clear();
        waypointList.clear();
        unlockedChunks.clear();

        CompoundTag mapsTag = tagIn.m_128469_("mapsTag");
        int mapsMapSize = mapsTag.m_128451_("size");
        CompoundTag mapData;
        int index;
        MapData map;

        // Reads map_0 up to size - 1, the consecutive keys that serializeNBT writes.
        for (int i = 0; i < mapsMapSize; i++) {
            mapData = mapsTag.m_128469_("map_" + i);
            index = mapData.m_128451_("index");
            map = MapData.deserializeNBT(mapData.m_128469_("serialized_data"));
            maps_data.put(index, map);
        }

        CompoundTag waypointsTag = tagIn.m_128469_("waypointsTag");
        int waypointsListSize = waypointsTag.m_128451_("size");
        Waypoint waypoint;

        for (int i = 0; i < waypointsListSize; i++) {
            waypoint = Waypoint.readWaypoint(waypointsTag.m_128469_("waypoint" + i));
            waypointList.add(waypoint);
        }

        CompoundTag unlockedChunksTag = tagIn.m_128469_("unlockedChunksTag");
        int unlockedChunksSize = unlockedChunksTag.m_128451_("size");
        int x;
        int z;

        for (int i = 0; i < unlockedChunksSize; i ++) {
            x = unlockedChunksTag.m_128451_("chunk_" + i + "_x");
            z = unlockedChunksTag.m_128451_("chunk_" + i + "_z");
            unlockedChunks.add(new ChunkPos(x, z));
        }
    }

    /**
     * Uses the same keys and layout as serializeNBT, but a part is written only when its bit is
     * set. The mask is not cleared here.
     */
    public CompoundTag serializeForSyncing() {
        CompoundTag tag = new CompoundTag();

        CompoundTag mapsTag;
        CompoundTag mapData;
        int index;

        if ((syncingBits & MAPS_DATA) > 0) {
            mapsTag = new CompoundTag();
            int i = 0;
            for (IntIterator it = maps_data.keySet().iterator(); it.hasNext(); i++) {
                index = it.next();
                mapData = new CompoundTag();
                mapData.m_128365_("serialized_data", maps_data.get(index).serializeNBT());
                mapData.m_128405_("index", index);
                mapsTag.m_128365_("map_" + i, mapData);
            }

            mapsTag.m_128405_("size", i);
            tag.m_128365_("mapsTag", mapsTag);
        }

        CompoundTag waypointsTag;

        if ((syncingBits & WAYPOINTS) > 0) {
            waypointsTag = new CompoundTag();

            for (int i = 0; i < waypointList.size(); i ++) {
                waypointsTag.m_128365_("waypoint" + i, waypointList.get(i).write());
            }

            waypointsTag.m_128405_("size", waypointList.size());
            tag.m_128365_("waypointsTag", waypointsTag);
        }

        CompoundTag unlockedChunksTag;

        if ((syncingBits & UNLOCKED_CHUNKS) > 0) {
            unlockedChunksTag = new CompoundTag();
            int i = 0;

            for (ChunkPos chunkPos : unlockedChunks) {
                unlockedChunksTag.m_128405_("chunk_" + i + "_x", chunkPos.f_45578_);
                unlockedChunksTag.m_128405_("chunk_" + i + "_z", chunkPos.f_45579_);
                i ++;
            }

            unlockedChunksTag.m_128405_("size", unlockedChunks.size());
            tag.m_128365_("unlockedChunksTag", unlockedChunksTag);
        }

        // The mask always travels with the tag, so the receiver knows which parts are present and
        // which to leave alone.
        tag.m_128405_("syncingBits", syncingBits);

        return tag;
    }

    public void deserializeForSyncing(CompoundTag tagIn) {
        // This local copy shadows the field. The field's dirty bits are not changed by reading a
        // sync tag. Only the parts that the tag carries are cleared and read again.
        int syncingBits = tagIn.m_128451_("syncingBits");

        CompoundTag mapsTag;
        int mapsMapSize;
        CompoundTag mapData;
        int index;
        MapData map;

        // A part whose bit is absent keeps its current contents; a part that is present is cleared
        // and rebuilt in full.
        if ((syncingBits & MAPS_DATA) > 0) {
            maps_data.clear();
            mapsTag = tagIn.m_128469_("mapsTag");
            mapsMapSize = mapsTag.m_128451_("size");

            for (int i = 0; i < mapsMapSize; i++) {
                mapData = mapsTag.m_128469_("map_" + i);
                index = mapData.m_128451_("index");
                map = MapData.deserializeNBT(mapData.m_128469_("serialized_data"));
                maps_data.put(index, map);
            }
        }

        CompoundTag waypointsTag;
        int waypointsListSize;
        Waypoint waypoint;

        if ((syncingBits & WAYPOINTS) > 0) {
            waypointList.clear();
            waypointsTag = tagIn.m_128469_("waypointsTag");
            waypointsListSize = waypointsTag.m_128451_("size");

            for (int i = 0; i < waypointsListSize; i++) {
                waypoint = Waypoint.readWaypoint(waypointsTag.m_128469_("waypoint" + i));
                waypointList.add(waypoint);
            }
        }

        CompoundTag unlockedChunksTag;
        int unlockedChunksSize;
        int x;
        int z;

        if ((syncingBits & UNLOCKED_CHUNKS) > 0) {
            unlockedChunks.clear();
            unlockedChunksTag = tagIn.m_128469_("unlockedChunksTag");
            unlockedChunksSize = unlockedChunksTag.m_128451_("size");

            for (int i = 0; i < unlockedChunksSize; i ++) {
                x = unlockedChunksTag.m_128451_("chunk_" + i + "_x");
                z = unlockedChunksTag.m_128451_("chunk_" + i + "_z");
                unlockedChunks.add(new ChunkPos(x, z));
            }
        }
    }

    /**
     * Has no setters, so changing a record goes through setMapData, which also marks the maps
     * dirty.
     */
    public static final class MapData {
        private int centerX;
        private int centerZ;
        private byte scale;
        private ResourceLocation location;

        public MapData(int centerXIn, int centerZIn, byte scaleIn, ResourceLocation locationIn) {
            centerX = centerXIn;
            centerZ = centerZIn;
            scale = scaleIn;
            location = locationIn;
        }

        public int getCenterX() {
            return centerX;
        }

        public int getCenterZ() {
            return centerZ;
        }

        public byte getScale() {
            return scale;
        }

        public ResourceLocation getLocation() {
            return location;
        }

        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("centerX", centerX);
            tag.m_128405_("centerZ", centerZ);
            tag.m_128344_("scale", scale);
            tag.m_128365_("location", NbtHelper.writeResourceLocation(location));
            return tag;
        }

        /**
         * Reads the keys that serializeNBT writes, with the location read back through NbtHelper.
         */
        public static MapData deserializeNBT(CompoundTag tagIn) {
            MapData mapData = new MapData(tagIn.m_128451_("centerX"), tagIn.m_128451_("centerZ"), tagIn.m_128445_("scale"), NbtHelper.readResourceLocation(tagIn.m_128469_("location")));
            return mapData;
        }
    }

    public static final class Waypoint {
        /**
         * Shared by every waypoint and shows one decimal place, for example 12.34 becomes "12.3".
         */
        public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0");

        private String name;
        private Vec3 position;
        private boolean isFavorite;

        public Waypoint(String nameIn, Vec3 positionIn) {
            name = nameIn;
            position = positionIn;
            isFavorite = false;
        }

        public void setFavorite(boolean newValueIn) {
            isFavorite = newValueIn;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public void setName(String newValueIn) {
            name = newValueIn;
        }

        public String getName() {
            return name;
        }

        public void setPosition(Vec3 newValueIn) {
            position = newValueIn;
        }

        public Vec3 getPosition() {
            return position;
        }

        /**
         * The sort methods order by this value ascending, so a smaller result places the waypoint
         * earlier.
         */
        public double getDistance(Vec3 fromIn) {
            return position.m_82554_(fromIn);
        }

        public String getDistanceString(Vec3 fromIn) {
            return DECIMAL_FORMAT.format(getDistance(fromIn));
        }

        public CompoundTag write() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("name", name);
            tag.m_128365_("position", NbtHelper.writeVec3(position));
            tag.m_128379_("isFavorite", isFavorite);
            return tag;
        }

        /**
         * The favourite flag is applied after construction because the constructor always starts
         * it as false.
         */
        public static Waypoint readWaypoint(CompoundTag nbtIn) {
            Waypoint waypoint = new Waypoint(nbtIn.m_128461_("name"), NbtHelper.readVec3(nbtIn.m_128469_("position")));
            waypoint.setFavorite(nbtIn.m_128471_("isFavorite"));
            return waypoint;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal waypoints get equal
            // hash codes.
            return name.hashCode() * 31 * 31 + position.hashCode() * 31 + Boolean.hashCode(isFavorite);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // All three fields must match, the favourite flag included, so two waypoints with the
            // same name and position but different flags are not equal.
            if (obj instanceof Waypoint) {
                return name.equals(((Waypoint) obj).name) && position.equals(((Waypoint) obj).position) && isFavorite == ((Waypoint) obj).isFavorite;
            }

            return false;
        }
    }
}
