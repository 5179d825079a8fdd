package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;

/**
 * Stand-in for ML Kit's text recognizer (ML Kit isn't served here, and no text recognizer is).
 * A plain stand-in: it recognizes no text, so every picture gives an empty Text, reported like
 * ML Kit through a Task whose listeners run on the main thread.
 */
public final class TextRecognizer implements AutoCloseable {

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text("", Collections.emptyList()));
    }

    @Override
    public void close() {
    }
}
