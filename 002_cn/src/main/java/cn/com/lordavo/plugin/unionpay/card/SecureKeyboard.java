/*
 * Shows an on-screen keyboard in a popup with three flipper pages, numbers at 0, letters at 1 and
 * symbols at 2. Typed characters go to a private buffer, while the target field gets one asterisk
 * per key. show() opens a session only when needsReset is set: it hides the system keyboard,
 * reshuffles the digits and shows the popup. onTouch appends each key's label, shows a preview
 * popup and plays a click. The helper listener classes work through this object's package-private
 * fields, and the dismiss listener turns the buffer into the caller's result array. The sound pool
 * exists only from show() until dismissal.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SecureKeyboard implements View.OnTouchListener {
    private final int MSG_DISMISS = 4353;

    private final int MODE_NUMBER = 0;
    private final int MODE_CHAR = 1;
    private final int MODE_SIGN = 2;

    private final int DISMISS_DELAY_MS = 500;

    private final int KEY_POPUP_WIDTH = 60;
    private final int KEY_POPUP_HEIGHT = 70;
    private final int KEYBOARD_HEIGHT = 200;

    private Context context;
    /**
     * Goes up by one on each accepted press, so the first press makes it 0. HidePreviewTask and
     * DismissHandler compare it to detect a newer press.
     */
    int pressCount = -1;
    private View contentView;
    PopupWindow keyboardPopup;
    ViewFlipper viewFlipper;

    private int layoutId;
    private int animationStyle;
    private int tipBackgroundRes;
    private int soundRes;
    private int iconLowerRes;
    private int iconUpperRes;

    /**
     * The most characters allowed per session, where 0 means no limit, as onTouch checks.
     */
    private int maxLength;
    /**
     * Reused for each preview placement to receive the touched key's screen position.
     */
    private int[] touchLocation = new int[2];

    Boolean checkStrength = false;

    private List<Button> numKeys;

    EditText inputField;
    /**
     * Holds the real typed characters, since onTouch writes only asterisks into the field.
     */
    StringBuffer inputBuffer = new StringBuffer();
    InputWatcherThread keyboardHelper = new InputWatcherThread(this);

    private Button toCharButton;
    private Button toSignButton;
    private Button numCloseButton;
    private ImageButton numDelButton;

    private List<Button> charKeys;
    private String[] letters;
    /**
     * Shared with CaseToggleListener; onTouch sets it back to true after any press made in upper
     * case.
     */
    Boolean isLowerCase = true;
    private Button charToNumButton;
    private Button charToSignButton;
    private ImageButton changeCaseButton;
    private Button charCloseButton;
    private ImageButton charDelButton;

    String[] symbols;
    private Button signToNumButton;
    private Button signToCharButton;
    private Button signCloseButton;
    private ImageButton signDelButton;

    private SoundPool soundPool;
    private int soundId;
    PopupWindow tipPopup;

    /**
     * Used for the public-key encryption when inputType is 258.
     */
    String secretKey;
    int inputType;
    /**
     * Owned by the caller and needs at least two slots. show() blanks both and DismissListener
     * fills them.
     */
    String[] result;

    InputCallback callback;

    private View.OnClickListener dismissListener = new DismissClickListener2(this);
    private View.OnClickListener deleteListener = new DeleteClickListener(this);
    /**
     * True while no session is open. show() clears it and DismissListener sets it again, so
     * repeated show() calls during a session skip setup.
     */
    Boolean needsReset = true;

    /**
     * Created without a looper, so it handles messages on the thread that builds the keyboard.
     */
    final Handler handler = new DismissHandler(this);

    public SecureKeyboard(Context context, InputCallback callback) {
        this.context = context;
        this.callback = callback;

        // Letter keys 0 to 25 show entries 0 to 25 in lower case, and the same index plus 26 in
        // upper case, in row order.
        letters = new String[52];
        letters[0] = "q";
        letters[1] = "w";
        letters[2] = "e";
        letters[3] = "r";
        letters[4] = "t";
        letters[5] = "y";
        letters[6] = "u";
        letters[7] = "i";
        letters[8] = "o";
        letters[9] = "p";
        letters[10] = "a";
        letters[11] = "s";
        letters[12] = "d";
        letters[13] = "f";
        letters[14] = "g";
        letters[15] = "h";
        letters[16] = "j";
        letters[17] = "k";
        letters[18] = "l";
        letters[19] = "z";
        letters[20] = "x";
        letters[21] = "c";
        letters[22] = "v";
        letters[23] = "b";
        letters[24] = "n";
        letters[25] = "m";
        letters[26] = "Q";
        letters[27] = "W";
        letters[28] = "E";
        letters[29] = "R";
        letters[30] = "T";
        letters[31] = "Y";
        letters[32] = "U";
        letters[33] = "I";
        letters[34] = "O";
        letters[35] = "P";
        letters[36] = "A";
        letters[37] = "S";
        letters[38] = "D";
        letters[39] = "F";
        letters[40] = "G";
        letters[41] = "H";
        letters[42] = "J";
        letters[43] = "K";
        letters[44] = "L";
        letters[45] = "Z";
        letters[46] = "X";
        letters[47] = "C";
        letters[48] = "V";
        letters[49] = "B";
        letters[50] = "N";
        letters[51] = "M";

        // Holds one label per symbol key, by key number. DismissListener also checks this list to
        // count symbols.
        symbols = new String[32];
        symbols[0] = "~";
        symbols[1] = "`";
        symbols[2] = "|";
        symbols[3] = "{";
        symbols[4] = "}";
        symbols[5] = "^";
        symbols[6] = "_";
        symbols[7] = "[";
        symbols[8] = "]";
        symbols[9] = "=";
        symbols[10] = ";";
        symbols[11] = "/";
        symbols[12] = "\\";
        symbols[13] = "<";
        symbols[14] = ">";
        symbols[15] = "$";
        symbols[16] = "@";
        symbols[17] = "#";
        symbols[18] = "%";
        symbols[19] = "&";
        symbols[20] = "*";
        symbols[21] = "-";
        symbols[22] = "+";
        symbols[23] = "(";
        symbols[24] = ")";
        symbols[25] = ".";
        symbols[26] = ",";
        symbols[27] = "?";
        symbols[28] = "!";
        symbols[29] = "\"";
        symbols[30] = "'";
        symbols[31] = ":";

        layoutId = ResourceUtil.getLayoutId("plugin_unionpay_view_keyborad_main", context);
        tipBackgroundRes = ResourceUtil.getDrawableId("plugin_unionpay_res_bg_key_tips", context);
        // The click sound is found as a raw resource by its name.
        soundRes = context.getResources().getIdentifier("plugin_unionpay_sound_key", "raw", context.getPackageName());
        iconLowerRes = ResourceUtil.getDrawableId("plugin_unionpay_icon_key_tolc", context);
        iconUpperRes = ResourceUtil.getDrawableId("plugin_unionpay_icon_key_touc", context);

        // Stays 0, meaning no limit, until show() sets a length.
        maxLength = 0;

        TextView tipTextView = new TextView(context);
        tipTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tipTextView.setTextSize(25.0F);
        tipTextView.setTextColor(Color.parseColor("#ff000000"));
        tipTextView.getPaint().setFakeBoldText(true);
        tipTextView.setBackgroundResource(tipBackgroundRes);
        tipTextView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(KEY_POPUP_WIDTH), dpToPx(KEY_POPUP_HEIGHT)));
        // Not focusable, so the preview never takes focus from the keyboard popup.
        tipPopup = new PopupWindow(tipTextView, dpToPx(KEY_POPUP_WIDTH), dpToPx(KEY_POPUP_HEIGHT), false);


        contentView = View.inflate(context, layoutId, null);
        viewFlipper = (ViewFlipper) contentView.findViewById(context.getResources().getIdentifier("keyborad_main_vf", "id", context.getPackageName()));
        // initNumberKeys must fill numKeys before shuffleNumberKeys can label them.
        initNumberKeys();
        shuffleNumberKeys();
        initCharKeys();
        initSignKeys();

        // The keyboard spans the full width.
        keyboardPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(KEYBOARD_HEIGHT));
        // Made focusable so the keyboard layout receives the back key that BackKeyListener
        // handles.
        keyboardPopup.setFocusable(true);
        keyboardPopup.setAnimationStyle(animationStyle);

        LinearLayout inputMain = (LinearLayout) contentView.findViewById(context.getResources().getIdentifier("keyborad_main_layout", "id", context.getPackageName()));
        inputMain.setFocusable(true);
        inputMain.setFocusableInTouchMode(true);
        inputMain.setOnKeyListener(new BackKeyListener(this));


        keyboardPopup.setBackgroundDrawable(new BitmapDrawable());
        final PopupWindow.OnDismissListener sessionDismissListener = new DismissListener(this);
        // Wraps DismissListener so the results are built first and the sound pool is released
        // after; show() makes a new pool next time.
        keyboardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sessionDismissListener.onDismiss();
                if (soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                }
            }
        });
        // Starts on the number page, though show() picks the page again for each session.
        viewFlipper.setDisplayedChild(0);
    }

    /**
     * Rounds to the nearest pixel. 70 dp at density 0.75 gives 52.5, plus 0.5 gives 53.
     */
    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    // Places the digits 0-9 on the number keys in random order.
    final void shuffleNumberKeys() {
        Random random = new SecureRandom();
        String[] numbers = new String[10];

        int indexToShuffle;
        for (indexToShuffle = 0; indexToShuffle < numbers.length; indexToShuffle++) {
            numbers[indexToShuffle] = String.valueOf(indexToShuffle);
        }

        // Walks from the last slot down and swaps each with a slot picked from all ten, so each
        // digit stays exactly once. Swapping slot 9 with slot 3 puts 3 at slot 9 and 9 at slot 3.
        for (indexToShuffle = numbers.length - 1; indexToShuffle >= 0; --indexToShuffle) {
            int randomIndex = random.nextInt(numbers.length);
            // The digit is held as an int and written back as a string of the same value.
            int tempValue = Integer.valueOf(numbers[indexToShuffle]);
            numbers[indexToShuffle] = numbers[randomIndex];
            numbers[randomIndex] = String.valueOf(tempValue);
        }

        for (indexToShuffle = 0; indexToShuffle < numbers.length; ++indexToShuffle) {
            // Key i takes shuffled digit i, so the keys keep their places while their labels
            // change.
            numKeys.get(indexToShuffle).setText(numbers[indexToShuffle]);
        }
    }

    private void initNumberKeys() {
        // Finds numkey_0_btn to numkey_9_btn by resource name, and every digit key sends its
        // touches to onTouch.
        numKeys = new ArrayList();

        Button numKey;
        for (int i = 0; i < 10; i++) {
            numKey = (Button) contentView.findViewById(context.getResources().getIdentifier("numkey_" + String.valueOf(i) + "_btn", "id", context.getPackageName()));
            numKeys.add(numKey);
            numKey.setOnTouchListener(this);
        }

        // Close and delete on this page use the same listener objects as on the other pages.
        this.toCharButton = (Button) contentView.findViewById(context.getResources().getIdentifier("numcontrol_tochar_btn", "id", context.getPackageName()));
        this.toSignButton = (Button) contentView.findViewById(context.getResources().getIdentifier("numcontrol_tosign_btn", "id", context.getPackageName()));
        this.numCloseButton = (Button) contentView.findViewById(context.getResources().getIdentifier("numcontrol_close_btn", "id", context.getPackageName()));
        this.numDelButton = (ImageButton) contentView.findViewById(context.getResources().getIdentifier("numcontrol_del_btn", "id", context.getPackageName()));
        this.toCharButton.setOnClickListener(new ToCharPageListener(this));
        this.toSignButton.setOnClickListener(new ToSignPageListener(this));
        this.numCloseButton.setOnClickListener(this.dismissListener);
        this.numDelButton.setOnClickListener(this.deleteListener);
    }

    private void initCharKeys() {
        this.charKeys = new ArrayList();

        Button charKey;
        // There are only 26 letter keys, because case is handled by relabeling them.
        for (int i = 0; i < 26; i++) {
            charKey = (Button) contentView.findViewById(context.getResources().getIdentifier("charkey_" + String.valueOf(i) + "_btn", "id", context.getPackageName()));
            this.charKeys.add(charKey);
            charKey.setOnTouchListener(this);
        }

        this.charToNumButton = (Button) contentView.findViewById(context.getResources().getIdentifier("charcontrol_tonum_btn", "id", context.getPackageName()));
        this.charToSignButton = (Button) contentView.findViewById(context.getResources().getIdentifier("charcontrol_tosign_btn", "id", context.getPackageName()));
        this.charCloseButton = (Button) contentView.findViewById(context.getResources().getIdentifier("charcontrol_close_btn", "id", context.getPackageName()));
        this.charDelButton = (ImageButton) contentView.findViewById(context.getResources().getIdentifier("charcontrol_del_btn", "id", context.getPackageName()));
        this.changeCaseButton = (ImageButton) contentView.findViewById(context.getResources().getIdentifier("charcontrol_changeul_btn", "id", context.getPackageName()));
        this.charToNumButton.setOnClickListener(new ToNumPageListener(this));
        this.charToSignButton.setOnClickListener(new ToSignPageFromCharListener(this));
        this.changeCaseButton.setOnClickListener(new CaseToggleListener(this));
        this.charCloseButton.setOnClickListener(this.dismissListener);
        this.charDelButton.setOnClickListener(this.deleteListener);
        // Runs after changeCaseButton is found, since refreshCharLabels sets its icon.
        this.refreshCharLabels();
    }

    private void initSignKeys() {
        Button signKey;
        // Symbol labels stay fixed, unlike the shuffled digits.
        for (int i = 0; i < 32; i++) {
            signKey = (Button) contentView.findViewById(context.getResources().getIdentifier("signkey_" + String.valueOf(i) + "_btn", "id", context.getPackageName()));
            signKey.setText(this.symbols[i]);
            signKey.setOnTouchListener(this);
        }

        this.signToNumButton = (Button) contentView.findViewById(context.getResources().getIdentifier("signcontrol_tonum_btn", "id", context.getPackageName()));
        this.signToCharButton = (Button) contentView.findViewById(context.getResources().getIdentifier("signcontrol_tochar_btn", "id", context.getPackageName()));
        this.signCloseButton = (Button) contentView.findViewById(context.getResources().getIdentifier("signcontrol_close_btn", "id", context.getPackageName()));
        this.signDelButton = (ImageButton) contentView.findViewById(context.getResources().getIdentifier("signcontrol_del_btn", "id", context.getPackageName()));
        this.signToNumButton.setOnClickListener(new ToNumPageFromSignListener(this));
        this.signToCharButton.setOnClickListener(new ToCharPageFromSignListener(this));
        this.signCloseButton.setOnClickListener(this.dismissListener);
        this.signDelButton.setOnClickListener(this.deleteListener);
    }

    /**
     * Sets the case icon and labels the letter keys from offset 0 for lower case or 26 for upper,
     * so key 0 shows q or Q.
     */
    final void refreshCharLabels() {
        int charsOffset;
        if (isLowerCase) {
            changeCaseButton.setImageResource(iconLowerRes);
            charsOffset = 0;
        } else {
            changeCaseButton.setImageResource(iconUpperRes);
            charsOffset = 26;

        }

        for (int i = 0; i < charKeys.size(); i++) {
            charKeys.get(i).setText(letters[i + charsOffset]);
        }

    }

    /**
     * Closing here runs the same dismiss listener as the close keys.
     */
    public final void dismissKeyboard() {
        if (keyboardPopup.isShowing()) {
            keyboardPopup.dismiss();
        }
    }

    /**
     * The session settings are stored first, so they change on every call even while a session is
     * open.
     */
    public final void show(EditText targetField, boolean disableNumberKeys, int length, boolean checkStrength, int inputType, String[] result, String secretKey) {
        this.inputField = targetField;
        this.maxLength = length;
        this.checkStrength = checkStrength;
        this.inputType = inputType;
        this.secretKey = secretKey;
        this.result = result;

        // Setup happens only at session start. Both result slots are blanked until DismissListener
        // fills them.
        if (needsReset) {
            this.result[0] = "";
            this.result[1] = "";

            this.inputBuffer.setLength(0);
            needsReset = false;

            EditText input = inputField;
            // TYPE_NULL and hiding the soft input keep the system keyboard from opening over this
            // one.
            input.setInputType(InputType.TYPE_NULL);
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);

            input.requestFocus();
            input.setCursorVisible(true);
            // Emptied so the field's asterisks match the cleared buffer.
            input.setText("");

            // When true, the letter and symbol switches are disabled and recolored, which keeps
            // the session on the number page; otherwise it starts on the letter page.
            if (disableNumberKeys) {
                this.toCharButton.setEnabled(false);
                this.toSignButton.setEnabled(false);
                this.toCharButton.setTextColor(context.getResources().getColor(ResourceUtil.getColorId("passwordkey_desctext_color", context)));
                this.toSignButton.setTextColor(context.getResources().getColor(ResourceUtil.getColorId("passwordkey_desctext_color", context)));
                this.viewFlipper.setDisplayedChild(0);
            } else {
                this.toCharButton.setEnabled(true);
                this.toSignButton.setEnabled(true);
                this.toCharButton.setTextColor(context.getResources().getColor(ResourceUtil.getColorId("passwordkey_bluetext_color", context)));
                this.toSignButton.setTextColor(context.getResources().getColor(ResourceUtil.getColorId("passwordkey_bluetext_color", context)));
                this.viewFlipper.setDisplayedChild(1);
            }

            shuffleNumberKeys();
            // The pool was released at the last dismissal, so it is rebuilt here before any key is
            // pressed.
            if (soundPool == null) {
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                soundId = soundPool.load(context, soundRes, 1);
            }
            // Anchored at the bottom center of the window.
            keyboardPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A press types a key, and a release starts a HidePreviewTask thread to hide the preview
        // later.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A press counts only below the limit, or when the limit is 0. With maxLength 6 the
            // seventh press adds nothing and shows no preview.
            if (inputBuffer.length() < maxLength || maxLength == 0) {
                pressCount++;
                if (tipPopup != null) {
                    if (tipPopup.isShowing()) {
                        tipPopup.dismiss();
                    }

                    view.getLocationOnScreen(touchLocation);
                    // Centers the preview over the key, one preview height above its top. A key at
                    // x 100 that is 200 px wide, with a 120 px preview, gives x 140.
                    int popupX = touchLocation[0] + (view.getWidth() - dpToPx(KEY_POPUP_WIDTH)) / 2;
                    int popupY = touchLocation[1] - dpToPx(KEY_POPUP_HEIGHT);
                    if (tipPopup.getContentView() != null) {
                        ((TextView) tipPopup.getContentView()).setText(((Button) view).getText());
                    }

                    // Placed at screen coordinates in the window that holds the input field.
                    tipPopup.showAtLocation(inputField, Gravity.TOP | Gravity.LEFT, popupX, popupY);
                }
                // Relies on show() having created the sound pool.
                soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);

                // The real character goes to the buffer and only an asterisk to the field, so
                // DeleteClickListener must trim both.
                inputBuffer.append(((Button) view).getText().toString());
                inputField.setText(inputField.getText().toString() + "*");
                inputField.setSelectAllOnFocus(true);
                inputField.setSelection(inputField.getText().length());

                // Any accepted press, not only a letter, puts the letter keys back in lower case.
                if (!isLowerCase) {
                    isLowerCase = !isLowerCase;
                    refreshCharLabels();
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            (new Thread(new HidePreviewTask(this))).start();
        }

        // Returns false so the touched key's own touch handling still runs.
        return false;
    }
}
