/*
 * Runs on the UI thread. It takes the seconds between CameraVideo's recordingStartTime and the
 * current timestamp, formats them with CommonUtils and writes the text into the timer label.
 */
package br.com.seldevo.android.view;

import app.util.CommonUtils;

class UpdateElapsedLabel implements Runnable {
    final ElapsedTimerTask timerTask;

    UpdateElapsedLabel(ElapsedTimerTask task) {
        this.timerTask = task;
    }

    @Override
    public void run() {
        ElapsedTimerTask task = this.timerTask;
        String startTs = task.video.recordingStartTime;
        String endTs = CommonUtils.currentTimestamp();
        String formatted = CommonUtils.formatSeconds(Double.valueOf(Double.parseDouble(String.valueOf(CommonUtils.secondsBetween(startTs, endTs)))));
        task.label.setText(formatted);
    }
}
