/*
 * Previews the video file whose path arrives in the "filePath" extra and ends with a result: the
 * save button returns RESULT_OK, and the delete button removes the file and returns
 * RESULT_CANCELED. onResume wires the buttons, reads the path and calls setupVideoPlayer. The
 * playing flag is shared by the play button, the completion listener, onPause and taps on the
 * video, and it mirrors whether playback was started.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

public class PreviewVideo extends BaseActivity implements View.OnClickListener {

    private String filePath;
    private VideoView videoView;
    /**
     * True after the play button starts playback; it is cleared by a second tap, by completion and
     * by onPause.
     */
    private Boolean playing = false;
    private ImageView playButton;

    @Override
    protected boolean showsOptionsMenu() {
        return false;
    }

    @Override
    protected boolean checksLogin() {
        return false;
    }

    @Override
    protected boolean checksNetwork() {
        return false;
    }

    @Override
    protected boolean keepsScreenOn() {
        return false;
    }

    /**
     * Returns false both when the file is absent and when deletion fails.
     */
    public boolean deleteFile(File file) {

        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Expects videoView and filePath to be set already, so onResume assigns them before calling
     * here.
     */
    protected void setupVideoPlayer() {

        videoView.setVideoPath(filePath);

        playButton = findViewById(R.id.ib_play);
        // This replaces the listener onResume put on ib_play, so taps on that button are handled
        // here and never reach onClick.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (playing) {
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                }

                playing = !playing;
            }
        });

        // Resets the flag so that the next tap on the play button calls start again instead of
        // pause.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                playButton.setImageDrawable(getDrawable(R.drawable.btn_play));
                playButton.setVisibility(View.VISIBLE);
                playing = false;
            }
        });
    }

    /**
     * The returned intent carries no data; only the result code tells the caller whether to keep
     * the video.
     */
    protected void finishWithResult(Boolean result) {

        Intent intent = new Intent();

        if (result) {
            this.setResult(RESULT_OK, intent);
        } else {
            this.setResult(RESULT_CANCELED, intent);
        }

        this.finish();
    }

    @Override
    public void onClick(View view) {

        // The screen closes with RESULT_CANCELED whether the file was deleted, could not be
        // deleted or was missing; a toast reports the last two cases.
        if (view.getId() == R.id.bt_apagar) {
            File file = new File(filePath);
            if (file.exists()) {
                if (!deleteFile(file)) {
                    Toast.makeText(this, "Previa n\u00e3o apagada.", Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(this, "Foto n\u00e3o encontrada.", Toast.LENGTH_LONG)
                        .show();
            }
            finishWithResult(Boolean.FALSE);
        }

        if (view.getId() == R.id.bt_salvar) {
            finishWithResult(Boolean.TRUE);
        }

        // While playing, a tap on the video brings back the play button without pausing; playing
        // stays true, so the next button tap pauses.
        if (view.getId() == R.id.vv_video && playing) {

            playButton.setImageDrawable(getDrawable(R.drawable.botao_play));
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.preview_video);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pausing here also clears the flag and shows the button, so after returning the first tap
     * restarts playback.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            playing = false;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        Button button = findViewById(R.id.bt_apagar);
        button.setOnClickListener(this);

        button = findViewById(R.id.bt_salvar);
        button.setOnClickListener(this);

        ImageView imageButton = findViewById(R.id.ib_play);
        imageButton.setOnClickListener(this);

        videoView = findViewById(R.id.vv_video);
        videoView.setOnClickListener(this);

        // The launching intent must carry a "filePath" extra; it is read again on every resume.
        Bundle extras = getIntent().getExtras();
        filePath = (String) extras.get("filePath");

        setupVideoPlayer();
    }
}
