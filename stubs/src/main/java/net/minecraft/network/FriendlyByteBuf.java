// Stand-in for Minecraft's FriendlyByteBuf: values written in order and read back in order; no bytes, no network.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final List<Object> values = new ArrayList<>();
    private int readIndex;

    public FriendlyByteBuf writeVarInt(int value) {
        values.add(value);
        return this;
    }

    public int readVarInt() {
        return (Integer) values.get(readIndex++);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        values.add(pos.immutable());
        return this;
    }

    public BlockPos readBlockPos() {
        return (BlockPos) values.get(readIndex++);
    }
}
