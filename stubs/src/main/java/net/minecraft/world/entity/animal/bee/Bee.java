// Stand-in for Minecraft's Bee: exists as a hovering mob; no AI, pollination or hive behaviour.
package net.minecraft.world.entity.animal.bee;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Bee extends Mob {
    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    // Bees are left without targeting.
    @Override
    protected void serverAiStep() {
    }
}
