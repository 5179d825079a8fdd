package util;

/**
 * Receives the text typed in the input dialog of app.util.DialogHelper.showInput, when the
 * positive button is pressed.
 */
public interface InputCallback {

    void onInput(String input);
}
