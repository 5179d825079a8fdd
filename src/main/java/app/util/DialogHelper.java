package app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import util.InputCallback;

/**
 * The app's dialogs: a modal "please wait" progress dialog, yes/no questions, one-button messages,
 * a text input and a list of options. Screens call the same few operations under several names:
 * <ul>
 * <li>progress: showProgress, showProgressDialog; closed by dismiss, dismissProgress, dismissDialog
 * (each accepts null and an already closed dialog);</li>
 * <li>yes/no question: showConfirm, showConfirmation, showConfirmDialog, showChoice, showQuestion,
 * confirm, showDialog (String message). The same listener gets both buttons, with
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE as "which";</li>
 * <li>message with one OK button: showMessage, showAlert, showWarning, showWarningDialog; the
 * listener (may be null) gets BUTTON_POSITIVE;</li>
 * <li>password check before an action, with an app.util.Callback: showOptions, showDialog
 * (String[] of accepted passwords, e.g. Spec.configPasswords()/resetDbPasswords()).</li>
 * </ul>
 * Button labels are the platform's own (android.R.string.yes/no/ok/cancel). All methods must be
 * called on the UI thread.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    // ----------------------------------------------------------------------------- progress

    /**
     * Shows a modal, indeterminate, non-cancelable progress dialog with the given text.
     */
    public static ProgressDialog showProgress(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Same as showProgress. */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgress(context, message);
    }

    /**
     * Closes the dialog if it is showing. A null dialog, or one whose window is gone, is ignored.
     */
    public static void dismiss(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (!(dialog instanceof android.app.Dialog) || ((android.app.Dialog) dialog).isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // The activity that owned the dialog is already gone.
        }
    }

    /** Same as dismiss. */
    public static void dismissProgress(DialogInterface dialog) {
        dismiss(dialog);
    }

    /** Same as dismiss. */
    public static void dismissDialog(DialogInterface dialog) {
        dismiss(dialog);
    }

    // ----------------------------------------------------------------------------- yes / no

    /**
     * Asks a yes/no question; the listener gets BUTTON_POSITIVE for yes and BUTTON_NEGATIVE for no.
     */
    public static AlertDialog showConfirm(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, listener)
                .show();
    }

    /** Same as showConfirm. */
    public static AlertDialog showConfirmation(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, listener);
    }

    /** Same as showConfirm. */
    public static AlertDialog showConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, listener);
    }

    /** Same as showConfirm. */
    public static AlertDialog showChoice(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, listener);
    }

    /** Same as showConfirm. */
    public static AlertDialog showQuestion(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, listener);
    }

    /** Same as showConfirm. */
    public static AlertDialog confirm(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, listener);
    }

    /** Same as showConfirm. */
    public static AlertDialog showDialog(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, listener);
    }

    // ----------------------------------------------------------------------------- one button

    /**
     * Shows a message with one OK button; the listener (may be null) runs when it is pressed.
     */
    public static AlertDialog showMessage(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /** Same as showMessage. */
    public static AlertDialog showAlert(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showMessage(context, message, listener);
    }

    /** Same as showMessage, with no action on OK. */
    public static AlertDialog showAlert(Context context, String message) {
        return showMessage(context, message, null);
    }

    /** Same as showMessage. */
    public static AlertDialog showWarning(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showMessage(context, message, listener);
    }

    /** Same as showMessage. */
    public static AlertDialog showWarningDialog(Context context, String message,
            DialogInterface.OnClickListener listener) {
        return showMessage(context, message, listener);
    }

    // ----------------------------------------------------------------------------- callbacks

    /**
     * Asks for a password before an action: OK with one of the accepted passwords → onConfirm;
     * OK with any other text → a toast says it is wrong, then onDismiss; Cancel → onDismiss; back
     * key → onCancel. With no accepted password configured (null, empty or only blank entries)
     * there is nothing to check: onConfirm runs at once, no dialog is shown and null is returned.
     */
    public static AlertDialog showOptions(Context context, String[] accepted, final Callback callback) {
        return askPassword(context, accepted, callback, false);
    }

    /**
     * Same as showOptions, but an accepted password (or no password configured) calls onReady
     * instead of onConfirm.
     */
    public static AlertDialog showDialog(Context context, String[] accepted, final Callback callback) {
        return askPassword(context, accepted, callback, true);
    }

    private static AlertDialog askPassword(final Context context, final String[] accepted,
            final Callback callback, final boolean ready) {
        final Runnable pass = () -> {
            if (ready) {
                callback.onReady();
            } else {
                callback.onConfirm();
            }
        };
        if (!hasPassword(accepted)) {
            pass.run();
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onDismiss())
                .setOnCancelListener(d -> callback.onCancel());
        final EditText input = new EditText(context);
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setSingleLine(true);
        return builder.setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String typed = input.getText().toString().trim();
                    for (String password : accepted) {
                        if (password != null && !password.trim().isEmpty() && password.trim().equals(typed)) {
                            pass.run();
                            return;
                        }
                    }
                    android.widget.Toast.makeText(context, "Senha inválida", android.widget.Toast.LENGTH_LONG).show();
                    callback.onDismiss();
                })
                .show();
    }

    private static boolean hasPassword(String[] accepted) {
        if (accepted == null) {
            return false;
        }
        for (String password : accepted) {
            if (password != null && !password.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    // ----------------------------------------------------------------------------- input

    /**
     * Asks for one line of text; inputType is an android.text.InputType value (2 = numbers). OK
     * hands the trimmed text to the callback; Cancel does nothing.
     */
    public static AlertDialog showInput(Context context, String title, int inputType,
            final InputCallback callback) {
        final EditText input = new EditText(context);
        input.setInputType(inputType);
        input.setSingleLine(true);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok,
                        (d, w) -> callback.onInput(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
