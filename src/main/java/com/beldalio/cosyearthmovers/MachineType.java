/*
 * Fixed catalogue of machine kinds. Each constant carries a string id, a width and height in
 * blocks, a working reach, a number of load slots, a tracked flag and a top speed, all set once
 * and exposed as public final fields.
 */
package com.beldalio.cosyearthmovers;

/**
 * Size and capabilities of each kind of machine.
 */
public enum MachineType {
//                       id              w     h    reach  loadSlots tracked  maxSpeed
    EXCAVATOR              ("excavator",        2.4f, 2.4f, 3.5, 8, true,  0.12),
    BULLDOZER              ("bulldozer",        2.4f, 2.2f, 2.0, 12, true, 0.15),
    FRONT_END_LOADER       ("front_end_loader", 2.2f, 2.4f, 2.2, 8, false, 0.22),
    SKID_STEER             ("skid_steer_loader",1.4f, 1.8f, 1.4, 4, false, 0.24),
    DUMP_TRUCK             ("dump_truck",       2.4f, 2.6f, 2.2, 16, false, 0.28),
    ROAD_GRADER            ("road_grader",      2.2f, 2.4f, 2.1, 6, false, 0.20),
    ROAD_ROLLER            ("road_roller",      2.0f, 2.2f, 1.2, 0, false, 0.14);

    /**
     * Set explicitly rather than taken from name(), so the two can differ: SKID_STEER has the id
     * skid_steer_loader.
     */
    private final String id;

    /** Width / height (blocks). */
    public final float width;
    public final float height;
    /** Working reach (blocks). */
    public final double reach;
    /** Number of load slots; 0 if the machine carries nothing. */
    public final int loadSlots;
    /**
     * True only for EXCAVATOR and BULLDOZER.
     */
    public final boolean tracked;
    /** Top speed. */
    public final double maxSpeed;

    /**
     * Arguments follow the column order of the header comment above the constants.
     */
    MachineType(String id, float width, float height, double reach, int loadSlots, boolean tracked, double maxSpeed) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.reach = reach;
        this.loadSlots = loadSlots;
        this.tracked = tracked;
        this.maxSpeed = maxSpeed;
    }

    public String id() {
        return this.id;
    }
}
