/*
 * A six-box verification code input built around one EditText from the inflated layout. Its text
 * is mirrored into six TextView slots, each with a cursor view at the same index. A TextWatcher
 * strips non-digits, writes one digit per slot, blanks the rest and calls OnInputListener; once
 * six digits are present, it also reports the code as complete. Every 800 ms a main-thread timer
 * toggles the cursor at the position given by the raw text length. The timer starts during
 * construction, is disposed when the view leaves its window, and restarts when the view is
 * reattached.
 */
package com.obnotro.app.room.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivex.tami.common.util.Logger;

import app.room.module.main.R;
import app.util.RtlLayoutUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Room_VerifyCodeEditText extends FrameLayout {

    private String logTag = "VerifyCodeEditText";

    /**
     * Holds the real text; the six slots only display digits taken from it.
     */
    private EditText codeInput;
    private TextView codeView0;
    private TextView codeView1;
    private TextView codeView2;
    private TextView codeView3;
    private TextView codeView4;
    private TextView codeView5;
    private View cursor0;
    private View cursor1;
    private View cursor2;
    private View cursor3;
    private View cursor4;
    private View cursor5;
    private LinearLayout codeContainer;
    /**
     * Flipped on each blink tick; when true, the current cursor is hidden on that tick.
     */
    private boolean cursorBlinkOn = true;
    private OnInputListener inputListener;
    /**
     * Handle to the blink timer. It is disposed in onDetachedFromWindow and checked in
     * onAttachedToWindow so that a second timer is not started.
     */
    private Disposable blinkDisposable;

    /**
     * Raw length of the EditText text, set in onTextChanged and read by the blink timer. It counts
     * non-digit characters too.
     */
    private int inputLength = 0;

    public Room_VerifyCodeEditText(Context context) {
        super(context);
        initViews();
    }

    public Room_VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Room_VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates into this view itself, so the views found are its children. setupListeners must run
     * after every field is assigned, because it uses all of them.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.edittext_verification_code, this);
        codeContainer = (LinearLayout) view.findViewById(R.id.ll_codes);
        codeInput = (EditText) view.findViewById(R.id.v_edit_codeNum);
        codeView0 = (TextView) view.findViewById(R.id.tv_code0);
        codeView1 = (TextView) view.findViewById(R.id.tv_code1);
        codeView2 = (TextView) view.findViewById(R.id.tv_code2);
        codeView3 = (TextView) view.findViewById(R.id.tv_code3);
        codeView4 = (TextView) view.findViewById(R.id.tv_code4);
        codeView5 = (TextView) view.findViewById(R.id.tv_code5);
        cursor0 = view.findViewById(R.id.v_cursor0);
        cursor1 = view.findViewById(R.id.v_cursor1);
        cursor2 = view.findViewById(R.id.v_cursor2);
        cursor3 = view.findViewById(R.id.v_cursor3);
        cursor4 = view.findViewById(R.id.v_cursor4);
        cursor5 = view.findViewById(R.id.v_cursor5);

        RtlLayoutUtils.isRtlLayout(getContext());

        setupListeners();
    }

    /**
     * Callbacks for the owner; the watcher invokes them on text changes.
     */
    public interface OnInputListener {
        /**
         * Receives the digit-only string, which can be longer than six if more digits were
         * entered.
         */
        void onCodeComplete(String codes);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private void startCursorBlink() {
        // Blinks the cursor of the current input position every 800 ms
        blinkDisposable = Observable.interval(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Shows or hides only the cursor at index inputLength and hides the
                        // others. At 6 every cursor is hidden, and any other value matches no case
                        // and leaves the cursors as they were. Example: with two characters typed,
                        // cursor2 alternates between visible and hidden every 800 ms.
                        switch (inputLength) {
                            case 0:
                                cursor0.setVisibility(cursorBlinkOn ? GONE : VISIBLE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 1:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(cursorBlinkOn ? GONE : VISIBLE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 2:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(cursorBlinkOn ? GONE : VISIBLE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 3:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(cursorBlinkOn ? GONE : VISIBLE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 4:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(cursorBlinkOn ? GONE : VISIBLE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 5:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(cursorBlinkOn ? GONE : VISIBLE);
                                break;
                            case 6:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                        }
                        // Flipped after each tick so the next tick shows the opposite state.
                        cursorBlinkOn = !cursorBlinkOn;
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a timer, so the first attach does not start another.
        // After a detach has disposed it, reattaching starts a fresh one.
        if (blinkDisposable == null || blinkDisposable.isDisposed()) {
            startCursorBlink();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (blinkDisposable != null) {
            // Stops the interval so it no longer touches the cursor views once the view is
            // detached.
            blinkDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Clears slot texts from index from through 5; a from of 6 or more clears nothing.
     */
    private void blankSlotsFrom(int from) {
        TextView[] slots = {codeView0, codeView1, codeView2, codeView3, codeView4, codeView5};
        for (int i = from; i < slots.length; i++) {
            slots[i].setText("");
        }
    }

    private void setupListeners() {
        // Focuses the input and asks for the keyboard 500 ms after setup, without needing a tap.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onCodeAreaClicked();
            }
        }, 500);
        // Tapping the row of boxes focuses the input, so typing reaches the watcher.
        codeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeAreaClicked();
            }
        });
        startCursorBlink();
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Logger.D(logTag, "afterTextChanged: ");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.D(logTag, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.D(logTag, "onTextChanged: ");
                inputLength = s.length();
                // Non-empty text with no digits, such as "a", yields an empty digit string, so
                // every slot is blanked and none is filled.
                if (s.length() > 0) {
                    // Example: "12a3" gives the digits "123" and an inputLength of 4. Slots 3 to 5
                    // are blanked, slots 0 to 2 get 1, 2 and 3, and case 2 leaves cursor3 visible.
                    String dataString = extractDigits(s.toString());
                    char[] chars = dataString.toCharArray();
                    // Blanking the slots past the digit count handles deletions, since the loop
                    // below writes only up to that count.
                    blankSlotsFrom(dataString.length());
                    // Indices past 5 match no case, so digits beyond the sixth are never shown.
                    for (int i = 0; i < dataString.length(); i++) {
                        switch (i) {
                            case 0:
                                if (null != "" + chars[0]) {
                                    codeView0.setText(String.valueOf(chars[0]));
                                    codeView1.setText("");
                                    cursor0.setVisibility(View.GONE);
                                    cursor1.setVisibility(View.VISIBLE);
                                    cursor2.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                if (null != "" + chars[1]) {
                                    codeView1.setText(String.valueOf(chars[1]));
                                    codeView2.setText("");
                                    cursor1.setVisibility(View.GONE);
                                    cursor2.setVisibility(View.VISIBLE);
                                    cursor3.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if (null != "" + chars[2]) {
                                    codeView2.setText(String.valueOf(chars[2]));
                                    codeView3.setText("");
                                    cursor2.setVisibility(View.GONE);
                                    cursor3.setVisibility(View.VISIBLE);
                                    cursor4.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                if (null != "" + chars[3]) {
                                    codeView3.setText(String.valueOf(chars[3]));
                                    codeView4.setText("");
                                    cursor3.setVisibility(View.GONE);
                                    cursor4.setVisibility(View.VISIBLE);
                                    cursor5.setVisibility(View.GONE);
                                }
                                break;
                            case 4:
                                if (null != "" + chars[4]) {
                                    codeView4.setText(String.valueOf(chars[4]));
                                    codeView5.setText("");
                                    cursor4.setVisibility(View.GONE);
                                    cursor5.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 5:
                                if (null != "" + chars[5]) {
                                    codeView5.setText(String.valueOf(chars[5]));
                                    cursor5.setVisibility(View.GONE);
                                    // Fires on every text change while at least six digits are
                                    // present, not only the first time.
                                    if (inputListener != null) {
                                        inputListener.onCodeComplete(dataString);
                                    }
                                }
                                break;
                        }
                    }
                } else {
                    // All slots are blanked here.
                    blankSlotsFrom(0);
                    // With the text emptied, the first cursor is shown as the place for the next
                    // digit.
                    cursor0.setVisibility(View.VISIBLE);
                    cursor1.setVisibility(View.GONE);
                }
                // Called after the slots are updated, with the watcher's raw arguments.
                if (inputListener != null) {
                    inputListener.onTextChanged(s, start, before, count);
                }
            }
        });

    }

    /**
     * Deletes every character outside ASCII 0-9; for example, "1 2-3" becomes "123".
     */
    private static String extractDigits(String src) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(src);
        String ret = matcher.replaceAll("");
        return ret.trim();
    }

    private void onCodeAreaClicked() {
        requestInputFocus();
    }

    /**
     * Makes the field focusable in touch mode before requesting focus, then asks the input method
     * to show the keyboard with no flags.
     */
    private void requestInputFocus() {
        if (codeInput != null) {

            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(codeInput, 0);
        }
    }

    /**
     * Returns the raw EditText text, which may still hold non-digit characters, not the digit
     * string shown in the slots.
     */
    public String getCodes() {
        if (codeInput != null) {
            return codeInput.getText().toString();
        }
        return "";
    }

    public void setOnInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;

    }

    /**
     * Setting the text on the EditText runs the watcher, so the slots, cursors and callbacks
     * update as if the code had been typed; null is ignored.
     */
    public void setText(String inputCode) {
        if (codeInput != null && inputCode != null) {
            codeInput.setText(inputCode);
        }
    }

    public void clearCodes() {
        if (codeInput != null) {
            // Clearing the EditText already runs the watcher's empty branch; the slot resets below
            // repeat that work directly.
            codeInput.setText("");
            codeView0.setText("");
            codeView1.setText("");
            codeView2.setText("");
            codeView3.setText("");
            codeView4.setText("");
            codeView5.setText("");
        }
    }

}
