/*
 * Implements ProgressUpdater by storing a work database and a task executor. It also defines a log
 * tag created through LogFactory.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import app.executor.TaskExecutor;
import work.LogFactory;
import work.ProgressUpdater;

public final class WorkProgressUpdater implements ProgressUpdater {
    public static final String TAG = LogFactory.createTag("WorkProgressUpdater");

    public final WorkDatabase workDatabase;
    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase,
                               TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
