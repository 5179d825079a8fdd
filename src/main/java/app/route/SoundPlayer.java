package app.route;

import android.media.AudioManager;
import android.media.ToneGenerator;

import app.core.Environment2;
import app.core.Logger;
import core.Player;

/**
 * Plays a short tone for each scan outcome. When no tone generator can be had, it stays silent.
 */
public class SoundPlayer implements Player {
  private static final int DURATION_MS = 200;

  private Logger logger;
  private ToneGenerator toneGenerator;

  public SoundPlayer(Environment2 environment, Logger logger) {
    this.logger = logger;
  }

  @Override
  public void markOk() {
    play(ToneGenerator.TONE_PROP_ACK);
  }

  @Override
  public void markNotRead() {
    play(ToneGenerator.TONE_SUP_ERROR);
  }

  @Override
  public void markRepeated() {
    play(ToneGenerator.TONE_PROP_BEEP2);
  }

  // The generator is created on first use and kept; a failure is logged and the tone skipped.
  private synchronized void play(int tone) {
    try {
      if (toneGenerator == null) {
        toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
      }
      toneGenerator.startTone(tone, DURATION_MS);
    } catch (Exception e) {
      logger.logError(e);
    }
  }
}
