// Stand-in for Minecraft's Level: blocks in a map over a generator's base layers, block entities, entities in a list; no chunks, no lighting.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("overworld"));
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final ChunkGenerator generator;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    public boolean raining;
    public boolean thundering;
    public Difficulty difficulty = Difficulty.NORMAL;
    // What was sent to players (particles, sounds, level events), oldest first, for tests to read.
    public final List<Sent> sent = new ArrayList<>();

    public record Sent(String kind, Object what, Vec3 pos, int count) {
    }

    protected Level(ResourceKey<Level> dimension, ChunkGenerator generator) {
        this.dimension = dimension;
        this.generator = generator;
    }

    /**
     * Always false here, so no level in this program behaves as a client level.
     */
    public boolean isClientSide() {
        return false;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    @Override
    public int getMinY() {
        // The height range is fixed for every dimension here instead of coming from the dimension
        // type as in the game.
        return -64;
    }

    @Override
    public int getMaxY() {
        return 320;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : generator.getBaseBlock(pos.getY());
    }

    // Block changes store the new state, run the old block entity's removal side effects before it
    // goes, call the old state's after-removal hook, create the new block's block entity, then call
    // the new state's placement hook.
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbor shape updates, neighbor-changed calls or client
        // updates follow, whatever bits are set.
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        boolean blockChanged = old.getBlock() != state.getBlock();
        blocks.put(pos, state);
        if (blockChanged) {
            BlockEntity oldBlockEntity = blockEntities.get(pos);
            if (oldBlockEntity != null) {
                oldBlockEntity.preRemoveSideEffects(pos, old);
            }
            removeBlockEntity(pos);
            if (this instanceof ServerLevel serverLevel) {
                old.affectNeighborsAfterRemoval(serverLevel, pos, false);
            }
        }
        columnTops.merge(columnKey(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        if (!blockChanged && blockEntities.containsKey(pos)) {
            blockEntities.get(pos).setBlockState(state);
        } else if (blockChanged && state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        state.onPlace(this, pos, old, false);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always leaves air and ignores isMoving; the game leaves the position's fluid instead, so
        // a waterlogged block turns into water there.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    // Drops the block's item when asked, then leaves air.
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        // Drops one of the block's own item instead of rolling its loot table, so, for example,
        // stone drops stone here, not cobblestone.
        if (dropBlock && state.getBlock().asItem() != Items.AIR) {
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(state.getBlock().asItem(), 1)));
        }
        // The data is 0 here, where the game sends the id of the destroyed state.
        levelEvent(2001, pos, 0);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // A block entity read back from a save takes the place of the one at its position.
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    /**
     * Does nothing here; the game sends the change to the players tracking that position.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Does nothing here, so any capability lookups cached by callers stay as they were.
     */
    public void invalidateCapabilities(BlockPos pos) {
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(getBlockEntity(pos), context);
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    // One above the highest block the heightmap type counts, or the bottom of the level.
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(columnTops.getOrDefault(columnKey(x, z), getMinY()), generator.getBaseHeight());
        for (int y = top; y >= getMinY(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) {
                return y + 1;
            }
        }
        return getMinY();
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // True when no solid block overlaps the entity's box.
    public boolean noCollision(Entity entity) {
        // Every block that blocks motion counts as a full cube, and other entities and the world
        // border are not checked, unlike the game's collision test.
        AABB box = entity.getBoundingBox();
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // The first solid block on the segment, found in 1/20 block steps, with the face entered; a miss otherwise.
    public BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        Vec3 delta = to.subtract(from);
        int steps = (int) Math.ceil(delta.length() * 20) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(delta.scale(i / (double) steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            if (getBlockState(pos).blocksMotion()) {
                Vec3 hit = new AABB(pos).clip(from, to).orElse(p);
                return new BlockHitResult(hit, faceAt(pos, hit), pos, i == 0);
            }
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }

    private static Direction faceAt(BlockPos pos, Vec3 hit) {
        double[] gaps = {hit.x - pos.getX(), pos.getX() + 1 - hit.x, hit.y - pos.getY(), pos.getY() + 1 - hit.y, hit.z - pos.getZ(), pos.getZ() + 1 - hit.z};
        Direction[] faces = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
        int best = 0;
        for (int i = 1; i < 6; i++) {
            if (gaps[i] < gaps[best]) {
                best = i;
            }
        }
        return faces[best];
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound", sound, new Vec3(x, y, z), 1);
    }

    public void playSound(Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }

    @Override
    public void levelEvent(int type, BlockPos pos, int data) {
        record("level_event", type, Vec3.atCenterOf(pos), 1);
    }

    protected void record(String kind, Object what, Vec3 pos, int count) {
        if (sent.size() >= 10000) {
            sent.subList(0, 5000).clear();
        }
        sent.add(new Sent(kind, what, pos, count));
    }
}
