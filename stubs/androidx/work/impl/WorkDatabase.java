// Stands in for WorkManager's WorkDatabase (work-runtime is not in the build): only the type.
package androidx.work.impl;

public abstract class WorkDatabase {
}
