/*
 * qsd is created once when the class loads. qop holds no state, so each qwe call just forwards to
 * ProcessLifecycleOwner.
 */
package androidx.lifecycle;

/**
 * The lifecycle of the whole process: qsd is the process-wide instance, qop its lifecycle and qwe
 * adds an observer to it. It is the real ProcessLifecycleOwner's lifecycle, which androidx.startup
 * attaches to the application.
 */
public final class qzx_2 {
    public static final qzx_2 qsd = new qzx_2();
    public final Registry qop = new Registry();

    public static final class Registry {
        public void qwe(LifecycleObserver observer) {
            // androidx lifecycle requires addObserver to be called on the main thread.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        }
    }
}
