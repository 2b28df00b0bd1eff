// Stand-in for Mojang's Codec: a marker naming what a value is saved as.
package com.mojang.serialization;

public interface Codec<T> {}
