package androidx.lifecycle;

/**
 * A lifecycle observer whose callbacks take no owner. qer is the create callback; each owner
 * callback of DefaultLifecycleObserver passes on to its counterpart here.
 */
public interface qty_2 extends DefaultLifecycleObserver {
    void qer();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    @Override
    default void onCreate(LifecycleOwner owner) {
        qer();
    }

    @Override
    default void onStart(LifecycleOwner owner) {
        onStart();
    }

    @Override
    default void onResume(LifecycleOwner owner) {
        onResume();
    }

    @Override
    default void onPause(LifecycleOwner owner) {
        onPause();
    }

    @Override
    default void onStop(LifecycleOwner owner) {
        onStop();
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
        onDestroy();
    }
}
