/*
 * Declares callbacks for a job: handling a stop code or an Intent, and finishing given
 * JobParameters.
 */
package app.service;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
    boolean handleStopCode(int stopCode);

    void handleIntent(Intent intent);

    void finishJob(JobParameters jobParameters, boolean needsReschedule);
}
