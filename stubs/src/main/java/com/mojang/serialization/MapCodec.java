// Stand-in for DataFixerUpper's MapCodec: a marker naming how a block is built from its properties; blocks are built directly, so no decoding.
package com.mojang.serialization;

public interface MapCodec<A> {
}
