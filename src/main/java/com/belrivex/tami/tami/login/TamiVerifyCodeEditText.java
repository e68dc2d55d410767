/*
 * Turns one EditText into a six-slot verification-code display: every text change is copied
 * character by character into six TextViews, and a caret view marks the next empty slot.
 * Construction inflates the layout, looks up the child views, then sets up a delayed focus with
 * keyboard, a tap-to-focus handler, an 800 ms blink timer and a TextWatcher. The watcher and the
 * timer share codeLength and the caret views: the watcher writes the length and moves the caret at
 * once, and each later tick redraws the carets from that length. When the text reaches six
 * characters, the listener receives the whole code.
 */
package com.belrivex.tami.tami.login;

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

import app.ui.common.res.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class TamiVerifyCodeEditText extends FrameLayout {
    private String  tag             = "VerifyCodeEditText";
    /**
     * Blink phase, read and flipped by each timer tick; because it starts at true, the first tick
     * (800 ms after the timer starts) hides the caret and the second shows it.
     */
    private boolean cursorHidden    = true;
    /**
     * Length of the current text, written by the TextWatcher and read by each blink tick to choose
     * which caret blinks; 6 hides every caret, and values above 6 match no tick case, so the
     * carets stay as last set.
     */
    private int     codeLength      = 0;
    private LinearLayout   codesLayout;
    private EditText       codeInput;
    private TextView       code0, code1, code2, code3, code4, code5;
    private View           cursor0, cursor1, cursor2, cursor3, cursor4, cursor5;
    private OnInputListener listener;
    /**
     * Subscription to the blink timer; onAttachedToWindow starts a new timer only when this is
     * null or disposed, so a live timer is never doubled.
     */
    private Disposable     blinkDisposable;

    public interface OnInputListener {
        /**
         * Called from the TextWatcher each time the text length becomes exactly six, with the full
         * text; deleting a character and typing it again fires it again.
         */
        void onCodeComplete(String codes);
        /**
         * Receives the raw TextWatcher arguments after the slots and carets are updated, on every
         * change, including one that empties the text.
         */
        void onTextChanged2(CharSequence s, int start, int before, int count);
    }

    public TamiVerifyCodeEditText(Context context) {
        super(context);
        initViews();
    }

    public TamiVerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TamiVerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors; inflate with this as root attaches the layout under this
     * FrameLayout, so rootView finds the children by id.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.edittext_verification_code, this);

        codesLayout = (LinearLayout) rootView.findViewById(R.id.ll_codes);
        codeInput =   (EditText) rootView.findViewById(R.id.v_edit_codeNum);

        code0 =   (TextView)rootView.findViewById(R.id.tv_code0);
        code1 =   (TextView)rootView.findViewById(R.id.tv_code1);
        code2 =   (TextView)rootView.findViewById(R.id.tv_code2);
        code3 =   (TextView)rootView.findViewById(R.id.tv_code3);
        code4 =   (TextView)rootView.findViewById(R.id.tv_code4);
        code5 =   (TextView)rootView.findViewById(R.id.tv_code5);

        cursor0 = rootView.findViewById(R.id.v_cursor0);
        cursor1 = rootView.findViewById(R.id.v_cursor1);
        cursor2 = rootView.findViewById(R.id.v_cursor2);
        cursor3 = rootView.findViewById(R.id.v_cursor3);
        cursor4 = rootView.findViewById(R.id.v_cursor4);
        cursor5 = rootView.findViewById(R.id.v_cursor5);

        // Must run after all lookups, since the listeners and the blink timer use codesLayout,
        // codeInput and the caret views.
        setupListeners();
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 延迟聚焦并显示键盘
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires once, 500 ms after setup, so focus and the keyboard are requested without
                // a user tap.
                focusInput();
            }
        }, 500L);

        // 点击整个区域时聚焦
        codesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the slot row goes through focusInput, so the keyboard can be brought
                // back at any time.
                focusInput();
            }
        });

        // 开始光标闪烁动画
        startCursorBlink();

        // 监听文本变化
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Written before any view update, so the next blink tick already targets the new
                // slot.
                codeLength = s.length();
                // Redraws all six slots from the full text, which also clears slots past the end
                // after a deletion.
                showCodes(s.toString());

                // Nonempty text goes to the per-length cases; lengths above six match none of
                // them, so no completion callback fires and the carets are left unchanged.
                if (s.length() > 0) {
                    String input = s.toString();
                    char[] verifyCodeArr = input.toCharArray();
                    String verifyCode;
                    // Every slot has already been written from the whole input above; the cases
                    // below rewrite the newest character's slot and the one after it, and move
                    // the cursor.
                    switch (input.length()) {
                        // Example: typing "7" gives length 1, so the caret moves from slot 0 to
                        // slot 1 at once instead of waiting for a tick, and caret 2, shown when
                        // the text had two characters, is hidden so that deleting from two to one
                        // leaves a single caret.
                        case 1:
                            verifyCode = verifyCodeArr[0] + "";
                            if (verifyCode != null) {
                                code0.setText(String.valueOf(verifyCodeArr[0]));
                                code1.setText("");
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(VISIBLE);
                                cursor2.setVisibility(GONE);
                            }
                            break;
                        case 2:
                            verifyCode = verifyCodeArr[1] + "";
                            if (verifyCode != null) {
                                code1.setText(String.valueOf(verifyCodeArr[1]));
                                code2.setText("");
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(VISIBLE);
                                cursor3.setVisibility(GONE);
                            }
                            break;
                        case 3:
                            verifyCode = verifyCodeArr[2] + "";
                            if (verifyCode != null) {
                                code2.setText(String.valueOf(verifyCodeArr[2]));
                                code3.setText("");
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(VISIBLE);
                                cursor4.setVisibility(GONE);
                            }
                            break;
                        case 4:
                            verifyCode = verifyCodeArr[3] + "";
                            if (verifyCode != null) {
                                code3.setText(String.valueOf(verifyCodeArr[3]));
                                code4.setText("");
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(VISIBLE);
                                cursor5.setVisibility(GONE);
                            }
                            break;
                        case 5:
                            verifyCode = verifyCodeArr[4] + "";
                            if (verifyCode != null) {
                                code4.setText(String.valueOf(verifyCodeArr[4]));
                                code5.setText("");
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(VISIBLE);
                            }
                            break;
                        case 6:
                            // At six characters no caret remains, and the completion callback runs
                            // after slot 5 is drawn but before onTextChanged2.
                            verifyCode = verifyCodeArr[5] + "";
                            if (verifyCode != null) {
                                code5.setText(String.valueOf(verifyCodeArr[5]));
                                cursor5.setVisibility(GONE);
                                // 输入完成回调
                                if (listener != null) {
                                    listener.onCodeComplete(input);
                                }
                            }
                            break;
                    }
                } else {
                    // 重置所有显示
                    code0.setText("");
                    // Caret 1 is hidden because it is the one shown at length 1; the next blink
                    // tick, with codeLength 0, hides every other caret.
                    cursor0.setVisibility(VISIBLE);
                    cursor1.setVisibility(GONE);
                }
                // Runs for every change, after onCodeComplete when the length is six.
                if (listener != null) {
                    listener.onTextChanged2(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 开始光标闪烁动画
     */
    private void startCursorBlink() {
        // interval emits on RxJava's computation scheduler by default, so observeOn(mainThread) is
        // what moves the view updates onto the UI thread; ticks start 800 ms after subscribing and
        // run until the disposable is disposed.
        blinkDisposable = Observable.interval(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick forces every caret except the one at codeLength to GONE, which
                        // clears carets the TextWatcher left visible; at codeLength 3, for
                        // example, only cursor3 toggles.
                        switch (codeLength) {
                            case 0:
                                cursor0.setVisibility(cursorHidden ? GONE : VISIBLE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 1:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(cursorHidden ? GONE : VISIBLE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 2:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(cursorHidden ? GONE : VISIBLE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 3:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(cursorHidden ? GONE : VISIBLE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 4:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(cursorHidden ? GONE : VISIBLE);
                                cursor5.setVisibility(GONE);
                                break;
                            case 5:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(cursorHidden ? GONE : VISIBLE);
                                break;
                            // All six slots are filled, so no caret blinks.
                            case 6:
                                cursor0.setVisibility(GONE);
                                cursor1.setVisibility(GONE);
                                cursor2.setVisibility(GONE);
                                cursor3.setVisibility(GONE);
                                cursor4.setVisibility(GONE);
                                cursor5.setVisibility(GONE);
                                break;
                        }
                        // Flipping after the redraw makes the caret visible for one 800 ms tick
                        // and hidden for the next, a 1.6 s cycle.
                        cursorHidden = !cursorHidden;
                    }
                });
    }

    /**
     * 聚焦输入并显示键盘
     */
    private void focusInput() {
        // Does nothing if the EditText lookup in initViews found nothing.
        if (codeInput != null) {
            // Focusability is set first because requestFocus has no effect on a view that cannot
            // take focus.
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Called after requestFocus so that the keyboard is attached to the focused EditText;
            // flag 0 passes no implicit or forced hint.
            imm.showSoftInput(codeInput, 0);
        }
    }

    public String getCodes() {
        // Returns the EditText's full text, which can be shorter than six characters or, if more
        // were typed, longer than what the slots show.
        return codeInput.getText().toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        // Holds a single listener: a later call replaces the earlier one, and null stops both
        // callbacks, since every call site checks for null.
        this.listener = listener;
    }

    private void showCodes(String input) {
        // Array order sets the mapping: index i shows character i of the input.
        TextView[] codes = {code0, code1, code2, code3, code4, code5};
        for (int i = 0; i < codes.length; i++) {
            // Example: input "905" sets slots 0–2 to "9", "0", "5" and slots 3–5 to "".
            codes[i].setText(i < input.length() ? String.valueOf(input.charAt(i)) : "");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a timer, so the first attach leaves it running; a new
        // timer starts only on a reattach after onDetachedFromWindow has disposed the old one.
        if (blinkDisposable == null || blinkDisposable.isDisposed()) {
            startCursorBlink();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (blinkDisposable != null) {
            // Stops the ticks while detached; the field stays non-null but disposed, which is the
            // state onAttachedToWindow checks for.
            blinkDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }
}
