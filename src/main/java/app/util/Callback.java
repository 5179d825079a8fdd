package app.util;

/**
 * Answer of a password check shown by DialogHelper.showOptions / showDialog. Each method is a
 * no-op by default; a caller overrides the ones it needs.
 * <ul>
 * <li>onConfirm: showOptions got an accepted password;</li>
 * <li>onReady: showDialog got an accepted password;</li>
 * <li>onDismiss: Cancel was pressed, or the password was wrong;</li>
 * <li>onCancel: the dialog was cancelled (back key or a tap outside it);</li>
 * <li>onDecline: a "no" answer; DialogHelper itself never calls it.</li>
 * </ul>
 */
public abstract class Callback {

    public void onConfirm() {
    }

    public void onDecline() {
    }

    public void onDismiss() {
    }

    public void onReady() {
    }

    public void onCancel() {
    }
}
