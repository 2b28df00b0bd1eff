// Stand-in for Mojang's MapCodec: a marker naming how a block type is built back when it is read.
package com.mojang.serialization;

public interface MapCodec<A> {}
