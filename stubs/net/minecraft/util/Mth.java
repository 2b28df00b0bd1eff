// Stand-in for Minecraft's Mth: a plain version holding only what Cosy Earthmovers calls.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = PI / 2;
    public static final float DEG_TO_RAD = PI / 180;
    public static final float RAD_TO_DEG = 57.295776f;

    private Mth() {}

    /**
     * Exact here; Minecraft reads sin and cos from a lookup table, so its results differ slightly.
     */
    public static float sin(float r) { return (float) Math.sin(r); }

    public static float cos(float r) { return (float) Math.cos(r); }

    public static int floor(double d) { return (int) Math.floor(d); }

    public static int ceil(double d) { return (int) Math.ceil(d); }

    public static float lerp(float t, float a, float b) { return a + t * (b - a); }

    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }

    public static float wrapDegrees(float deg) {
        float d = deg % 360;
        return d >= 180 ? d - 360 : d < -180 ? d + 360 : d;
    }
}
