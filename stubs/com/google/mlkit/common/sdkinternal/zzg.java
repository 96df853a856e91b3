// Stand-in for ML Kit's internal task continuation (not served by Maven Central): the next task from a finished one.
package com.google.mlkit.common.sdkinternal;

public interface zzg {
    Object then(app.tasks.Task task) throws Exception;
}
