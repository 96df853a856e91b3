// Stand-in for datatransport's JobInfoSchedulerService (transport-runtime, not served by Maven Central).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int a;
}
