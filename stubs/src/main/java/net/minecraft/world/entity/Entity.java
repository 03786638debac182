// Stand-in for Minecraft's Entity: position, motion, box, simple falling/landing movement, fire/frost ticks, removal, attachments, saving its own data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private final UUID uuid = new UUID(random.nextLong(), random.nextLong());
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    protected float width, height;
    private AABB bb;
    protected boolean onGround;
    public double fallDistance;
    public int tickCount;
    private int remainingFireTicks;
    private int ticksFrozen;
    public boolean isInPowderSnow;
    private boolean wasTouchingWater;
    private boolean noGravity;
    private boolean glowingTag;
    private boolean shiftKeyDown;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.width = type.getWidth();
        this.height = type.getHeight();
        this.bb = makeBoundingBox();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    // Saving and loading cover the entity's own data only; position and motion are not stored.
    public void saveWithoutId(ValueOutput output) {
        // Minecraft also writes the UUID, rotation, fire and other base fields here. In this stub
        // only the subclass hook runs, so a loaded entity keeps the random UUID made at
        // construction.
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        readAdditionalSaveData(input);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public UUID getUUID() {
        return uuid;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public Component getName() {
        return getTypeName();
    }

    protected Component getTypeName() {
        return Component.translatable(type.getDescriptionId());
    }

    public Component getDisplayName() {
        return getName();
    }

    public void tick() {
        baseTick();
    }

    // Fire and frost count down; water and lava are read from the block at the feet.
    public void baseTick() {
        tickCount++;
        BlockState feet = level.getBlockState(blockPosition());
        // Only the block at the feet is read, and only plain water or lava blocks count, so
        // waterlogged blocks and fluid higher up the box count as dry; Minecraft tests fluid
        // heights across the whole box.
        wasTouchingWater = feet.is(Blocks.WATER);
        if (wasTouchingWater) {
            fallDistance = 0;
            remainingFireTicks = 0;
        }
        if (isInLava()) {
            // Lava only sets 300 fire ticks here; in Minecraft, lava also hurts the entity
            // directly.
            remainingFireTicks = Math.max(remainingFireTicks, 300);
        }
        if (remainingFireTicks > 0) {
            // Burning never deals damage in this stub; Minecraft hurts a burning entity that is
            // not fire-immune once every 20 ticks.
            remainingFireTicks--;
        }
        if (ticksFrozen > 0 && !isInPowderSnow) {
            ticksFrozen = Math.max(0, ticksFrozen - 2);
        }
    }

    // Adds the motion. Moving down onto a solid block lands on it (fallOn, then
    // updateEntityMovementAfterFallOn); moving or resting on the ground steps on the block below.
    public void move(MoverType type, Vec3 delta) {
        // The MoverType is ignored, and only downward motion is stopped, by the first block whose
        // state blocks motion. Unlike Minecraft, walls, ceilings and block collision shapes are
        // not checked, so horizontal and upward moves always go through.
        boolean wasOnGround = onGround;
        double dy = delta.y;
        BlockPos landing = null;
        if (dy < 0) {
            landing = findFloor(bb.minY + dy);
            if (landing != null) {
                dy = landing.getY() + 1 - bb.minY;
            }
        }
        setPos(x + delta.x, y + dy, z + delta.z);
        onGround = landing != null || (dy == 0 && wasOnGround && (landing = findFloor(bb.minY - 0.01)) != null);
        if (landing != null) {
            BlockState state = level.getBlockState(landing);
            if (fallDistance > 0) {
                state.getBlock().fallOn(level, state, landing, this, fallDistance);
            }
            fallDistance = 0;
            state.getBlock().updateEntityMovementAfterFallOn(level, this);
            if (wasOnGround) {
                state.getBlock().stepOn(level, landing, state, this);
            }
        } else if (dy < 0) {
            fallDistance -= dy;
        }
    }

    // Highest solid block whose top lies between the box bottom and targetMinY, under the box.
    private BlockPos findFloor(double targetMinY) {
        int top = (int) Math.floor(bb.minY + 1.0E-7) - 1;
        int bottom = (int) Math.floor(targetMinY);
        for (int by = top; by >= bottom; by--) {
            for (int bx = (int) Math.floor(bb.minX); bx <= (int) Math.floor(bb.maxX - 1.0E-7); bx++) {
                for (int bz = (int) Math.floor(bb.minZ); bz <= (int) Math.floor(bb.maxZ - 1.0E-7); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    if (level.getBlockState(pos).blocksMotion()) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBoundingBox();
    }

    protected AABB makeBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void refreshDimensions() {
        bb = makeBoundingBox();
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public float getBbWidth() {
        return width;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + height * 0.85;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public ChunkPos chunkPosition() {
        return ChunkPos.containing(blockPosition());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean hasGlowingTag() {
        return glowingTag;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowingTag = glowing;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isInLava() {
        return level.getBlockState(blockPosition()).is(Blocks.LAVA);
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return false;
    }

    public double distanceToSqr(Entity other) {
        return position().distanceToSqr(other.position());
    }

    public double distanceToSqr(double x, double y, double z) {
        return position().distanceToSqr(new Vec3(x, y, z));
    }

    public void playerTouch(Player player) {
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, CHANGED_DIMENSION
    }
}
