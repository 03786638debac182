// Stand-in for DataFixerUpper's Codec: a marker naming how a value is saved; saving is in-memory, so no encoding.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
}
