package com.google.mlkit.vision.text;

/**
 * Stand-in for ML Kit's text recognizer factory (ML Kit isn't served here).
 */
public final class TextRecognition {

    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer();
    }
}
