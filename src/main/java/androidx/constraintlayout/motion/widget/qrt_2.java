/*
 * A plain mutable pair of ints with no logic; callers read and write the fields directly.
 */
package androidx.constraintlayout.motion.widget;

/**
 * The view tag ids a transition sets (qjk) and clears (qkl_3); -1 means none.
 */
public final class qrt_2 {
    public int qjk = -1;
    public int qkl_3 = -1;
}
