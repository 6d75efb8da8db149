// Stands in for Datatransport's JobInfoSchedulerService: only the member a library fragment calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

public class JobInfoSchedulerService {
    public static void qwe(JobInfoSchedulerService service, JobParameters params) {
    }
}
