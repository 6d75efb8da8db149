/*
 * Runs work on two paths. mainThreadExecutor posts each runnable to a Handler on the main looper.
 * executeSerially hands commands to a WorkManager serial executor wrapping the given
 * ExecutorService, which runs them one at a time in submission order.
 */
package app.executor;

import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainThreadExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable command) {
            MainThreadExecutor.this.mainHandler.post(command);
        }
    };
    public final SerialExecutor serialExecutor;

    public final void executeSerially(Runnable command) {
        this.serialExecutor.execute(command);
    }

    public MainThreadExecutor(ExecutorService executorService) {
        this.serialExecutor = new SerialExecutorImpl(executorService);
    }
}
