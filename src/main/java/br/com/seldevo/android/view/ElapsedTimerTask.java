/*
 * A Timer task that, on each tick, posts an UpdateElapsedLabel to CameraVideo's UI thread, because
 * the tick runs off the main thread.
 */
package br.com.seldevo.android.view;

import android.widget.TextView;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {
    final CameraVideo video;
    final TextView label;

    ElapsedTimerTask(CameraVideo video, TextView textView) {
        this.video = video;
        this.label = textView;
    }

    @Override
    public void run() {
        this.video.runOnUiThread(new UpdateElapsedLabel(this));
    }
}
