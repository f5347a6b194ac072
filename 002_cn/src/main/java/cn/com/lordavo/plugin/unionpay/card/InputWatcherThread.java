package cn.com.lordavo.plugin.unionpay.card;

/** The keyboard's key-preview helper: hides the preview after a press; stopped when the keyboard closes. */
final class InputWatcherThread extends Thread {
    InputWatcherThread(SecureKeyboard keyboard) {
        super(new HidePreviewTask(keyboard));
    }
}
