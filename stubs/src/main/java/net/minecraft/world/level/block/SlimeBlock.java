// Stand-in for Minecraft's SlimeBlock: no fall damage and a bounce on landing unless sneaking; slows walkers.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SlimeBlock extends Block {
    public SlimeBlock(Properties properties) {
        super(properties);
    }

    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        if (entity.isShiftKeyDown()) {
            super.fallOn(level, state, pos, entity, fallDistance);
        } else {
            entity.causeFallDamage(fallDistance, 0.0F, entity.damageSources().fall());
        }
    }

    @Override
    public void updateEntityMovementAfterFallOn(BlockGetter level, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        if (entity.isShiftKeyDown()) {
            super.updateEntityMovementAfterFallOn(level, entity);
        } else if (motion.y < 0.0) {
            entity.setDeltaMovement(motion.x, -motion.y * (entity instanceof LivingEntity ? 1.0 : 0.8), motion.z);
        }
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        if (Math.abs(motion.y) < 0.1 && !entity.isShiftKeyDown()) {
            // The factor is a flat 0.4 here; Minecraft uses 0.4 plus a fifth of the vertical
            // speed's size, up to 0.42.
            entity.setDeltaMovement(motion.x * 0.4, motion.y, motion.z * 0.4);
        }
    }
}
