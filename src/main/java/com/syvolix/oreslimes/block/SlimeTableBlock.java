/*
 * Extends the vanilla slime block into a crafting station that also changes how entities bounce
 * and slide on it. The menu needs no block entity: the level and position are passed to
 * SlimeCraftingMenu through a ContainerLevelAccess. Landing flips downward motion unless the
 * entity sneaks. Moving across the top gives a small hop with damped horizontal speed, and then
 * the slime block's own step handling still runs.
 */
package com.syvolix.oreslimes.block;

import com.syvolix.oreslimes.menu.SlimeCraftingMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SlimeBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class SlimeTableBlock extends SlimeBlock {
    private static final Component CONTAINER_TITLE = Component.translatable("container.oreslimes.slime_table");

    public SlimeTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // A fresh provider is made on each call, and ContainerLevelAccess gives the menu this
        // exact level and position.
        return new SimpleMenuProvider(
                (containerId, playerInventory, player) ->
                        new SlimeCraftingMenu(containerId, playerInventory, ContainerLevelAccess.create(level, pos)),
                CONTAINER_TITLE
        );
    }

    @Override
    public boolean skipRendering(BlockState state, BlockState adjacentState, Direction direction) {
        return false;
    }

    @Override
    public InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult
    ) {
        // state.getMenuProvider leads back to the method above. Only the server opens the menu,
        // but both sides return SUCCESS, so the hand interaction counts as handled on the client
        // too.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void updateEntityMovementAfterFallOn(BlockGetter level, Entity entity) {
        // Sneaking entities get the parent SlimeBlock landing handling unchanged.
        if (entity.isShiftKeyDown()) {
            super.updateEntityMovementAfterFallOn(level, entity);
            return;
        }

        Vec3 motion = entity.getDeltaMovement();
        // Only downward motion is reversed. A living entity landing at -0.5 leaves at 0.5; any
        // other entity, such as a dropped item, keeps 80 % and leaves at 0.4. Upward or zero
        // vertical motion is left alone.
        if (motion.y < 0.0) {
            double multiplier = entity instanceof LivingEntity ? 1.0 : 0.8;
            entity.setDeltaMovement(motion.x, -motion.y * multiplier, motion.z);
        }
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        // The boost needs horizontal speed squared above 0.0035 (about 0.059 blocks per tick) and
        // vertical speed under 0.08 either way, so it applies while moving along the surface
        // rather than while landing.
        double horizontalSpeedSq = motion.x * motion.x + motion.z * motion.z;
        if (!entity.isShiftKeyDown() && horizontalSpeedSq > 0.0035 && Math.abs(motion.y) < 0.08) {
            // Horizontal speed drops to 82 % and vertical speed is raised to at least 0.105, so
            // (0.1, 0, 0.1) becomes (0.082, 0.105, 0.082). Resetting fallDistance keeps these
            // repeated hops from building up any fall distance.
            entity.setDeltaMovement(motion.x * 0.82, Math.max(motion.y, 0.105), motion.z * 0.82);
            entity.fallDistance = 0.0;
        }

        // The parent step handling runs after the adjustment, on the motion already changed above.
        super.stepOn(level, pos, state, entity);
    }
}
