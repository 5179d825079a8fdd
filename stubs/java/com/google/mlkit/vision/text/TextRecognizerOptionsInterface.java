package com.google.mlkit.vision.text;

/**
 * Stand-in for ML Kit's text recognizer options type (ML Kit isn't served here).
 */
public interface TextRecognizerOptionsInterface {
}
