/*
 * Plays back a video of one delivery. onCreate resolves the opened record by the intent id, loads
 * every video with the same delivery code and remembers the opened one's index. onResume calls
 * setupVideo, which points the VideoView at the current record and installs the listeners.
 * isPlaying carries the playback state between the play button, taps on the video, completion and
 * onPause. Nothing after onCreate changes position, so only the opened video is shown.
 */
package br.com.seldevo.android.view;

import app.core.Sequence;

import app.data.VideoRecord;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.List;
import br.com.seldevo.android.R;

public class VisualizadorVideoEntrega extends BaseActivity {
    private int position;
    private int entregaId;
    private List items;
    private Sequence dao;
    private VideoView videoView;
    private ImageView playButton;
    /**
     * Toggled by the play button, cleared on completion and in onPause.
     */
    private Boolean isPlaying;

    public VisualizadorVideoEntrega() {
        this.isPlaying = false;
    }

    /**
     * Runs on every resume, so the path and all three listeners are assigned again each time the
     * screen returns.
     */
    private void setupVideo() {
        final VideoRecord videoRecord = (VideoRecord)this.items.get(this.position);
        this.videoView = this.findViewById(R.id.video_view);
        this.videoView.setVideoPath(videoRecord.getArquivoVideo());
        this.playButton = this.findViewById(R.id.img_video_play);
        // When playing, a tap pauses and shows the button; otherwise it starts playback and hides
        // the button. The flag is flipped afterwards in both cases.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (VisualizadorVideoEntrega.this.isPlaying) {
                    VisualizadorVideoEntrega.this.videoView.pause();
                    VisualizadorVideoEntrega.this.playButton.setVisibility(View.VISIBLE);
                }
                else {
                    VisualizadorVideoEntrega.this.videoView.start();
                    VisualizadorVideoEntrega.this.playButton.setVisibility(View.GONE);
                }
                VisualizadorVideoEntrega.this.isPlaying = !VisualizadorVideoEntrega.this.isPlaying;
            }
        });
        // A tap on the video while it plays only reveals the button with the pause drawable; the
        // pause itself happens when the button is then tapped.
        this.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (VisualizadorVideoEntrega.this.isPlaying) {
                    VisualizadorVideoEntrega.this.playButton.setImageDrawable(VisualizadorVideoEntrega.this.getDrawable(R.drawable.video_pause));
                    VisualizadorVideoEntrega.this.playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // On completion the button goes back to the play drawable and the flag is cleared, so the
        // next tap calls start() again.
        this.videoView.setOnCompletionListener((MediaPlayer.OnCompletionListener)new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) {
                VisualizadorVideoEntrega.this.playButton.setImageDrawable(VisualizadorVideoEntrega.this.getDrawable(R.drawable.video_play));
                VisualizadorVideoEntrega.this.playButton.setVisibility(View.VISIBLE);
                VisualizadorVideoEntrega.this.isPlaying = false;
            }
        });
    }

    @Override
    protected boolean shouldCheckDayState() {
        return false;
    }

    @Override
    protected boolean shouldCheckTrip() {
        return false;
    }

    @Override
    protected boolean shouldCheckDelivery() {
        return false;
    }

    @Override
    protected boolean shouldCheckReturn() {
        return false;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        try {
            this.setContentView(R.layout.video_viewer);
            this.entregaId = super.getIdFromIntent(this.getIntent());
            this.dao = super.getAppComponent().sequence();
            final VideoRecord video = this.dao.findById(this.entregaId);
            this.items = this.dao.findByDeliveryCode(video.getCodigoEntrega());
            // Start on the video that was opened
            for (int i = 0; i < this.items.size(); ++i) {
                final VideoRecord videoRecord = (VideoRecord)this.items.get(i);
                if (videoRecord.getId() == this.entregaId) {
                    this.position = i;
                    break;
                }
            }
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            // Nothing to show: the screen closes before onResume would read the list.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.clear();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checks the VideoView's own state rather than the flag, then brings the flag and button
        // back in line with the pause.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.playButton.setVisibility(View.VISIBLE);
            this.isPlaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.setupVideo();
    }
}
