/*
 * Tool fitted to the skid steer's arms, stored as its ordinal and read back through byId.
 */
package com.beldalio.cosyearthmovers;

/**
 * What the skid steer carries on its arms.
 */
public enum Attachment {
    NONE,
    BUCKET,
    AUGER,
    PALLET_FORKS;

    /** Looks up by ordinal, as Paint.byId does; an unknown index gives NONE. */
    public static Attachment byId(int i) {
        return i >= 0 && i < values().length ? values()[i] : NONE;
    }
}
