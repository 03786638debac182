// Stand-in for Minecraft's ClientMannequin: the client-side mannequin type.
package net.minecraft.client.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.level.Level;

public class ClientMannequin extends Mannequin {
    public ClientMannequin(EntityType<? extends Mannequin> type, Level level) {
        super(type, level);
    }
}
