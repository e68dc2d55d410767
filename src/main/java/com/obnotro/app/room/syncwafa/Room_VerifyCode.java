/*
 * Builds a one-time-code entry row. A hidden 1x1 EditText takes all keyboard input, and a row of
 * TextView boxes, created in init from styled attributes, mirrors it. The text watcher on the
 * hidden field updates the box at each change's start index and swaps it between the normal and
 * selected backgrounds. Once the length equals the box count, it hides the keyboard and passes the
 * code to the InputCompleteListener. Tapping the row, or attaching it to a window, focuses the
 * hidden field and shows the soft keyboard; clearContent, getContent and setDefaultContent read or
 * write the hidden field and the boxes together.
 */
package com.obnotro.app.room.syncwafa;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.room.util.R;

import java.util.ArrayList;
import java.util.List;

public class Room_VerifyCode extends LinearLayout {


    /**
     * Called with the whole code when the hidden field holds exactly as many characters as there
     * are boxes, or at once from setInputCompleteListener or setDefaultContent if that is already
     * the case.
     */
    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    private static final int DEFAULT_COUNT = 6;
    private static final int DEFAULT_WIDTH = 44;
    private static final int DEFAULT_HEIGHT = 50;
    private static final int DEFAULT_MARGIN = 50;
    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final int DEFAULT_PASSWORD_VISIBLE_TIME = 200;

    private InputCompleteListener inputListener;
    private Drawable selectedBackground;
    private Drawable normalBackground;
    private EditText inputEditText;
    /**
     * One box per character, in display order; its size equals the hidden field's length limit, so
     * it doubles as the expected code length.
     */
    private final List<TextView> boxViews = new ArrayList<>();
    private Context context;


    public Room_VerifyCode(Context context) {
        super(context);
        init(context, null);
    }

    public Room_VerifyCode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Room_VerifyCode(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // attrs is null from the one-argument constructor, in which case every value below falls
        // back to its default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.verify_EditText);
        normalBackground = typedArray.getDrawable(R.styleable.verify_EditText_verify_background_normal);
        selectedBackground = typedArray.getDrawable(R.styleable.verify_EditText_verify_background_selected);
        int textColor = typedArray.getColor(R.styleable.verify_EditText_verify_textColor, ContextCompat.getColor(context, android.R.color.black));
        int textCount = typedArray.getInt(R.styleable.verify_EditText_verify_count, DEFAULT_COUNT);
        int inputType = typedArray.getInt(R.styleable.verify_EditText_verify_inputType, InputType.TYPE_CLASS_NUMBER);
        int visibleTime = typedArray.getInt(R.styleable.verify_EditText_verify_password_visible_time, DEFAULT_PASSWORD_VISIBLE_TIME);
        int viewWidth = (int) typedArray.getDimension(R.styleable.verify_EditText_verify_width, spToPx(context, DEFAULT_WIDTH));
        int viewHeight = (int) typedArray.getDimension(R.styleable.verify_EditText_verify_height, spToPx(context, DEFAULT_HEIGHT));
        // Unlike width, height and text size, the fallback spacing is a raw 50 pixels with no
        // density scaling.
        int spacing = (int) typedArray.getDimension(R.styleable.verify_EditText_verify_margin, DEFAULT_MARGIN);
        float textSize = typedArray.getDimension(R.styleable.verify_EditText_verify_textSize, spToPx(context, DEFAULT_TEXT_SIZE));
        boolean isPassword = typedArray.getBoolean(R.styleable.verify_EditText_verify_password, false);
        // Sizes are read in pixels but TextView.setTextSize takes sp, so the value is converted
        // back; with scaledDensity 3 the default is 14*3+0.5 = 42 px, then 42/3+0.5 = 14.5,
        // truncated to 14 sp.
        textSize = pxToSp(context, textSize);
        typedArray.recycle();
        // Counts below two are raised to two, so a count of 1 or 0 still gives two boxes.
        if (textCount < 2) {
            textCount = 2;
        }
        // Hidden 1x1 field that receives the actual keyboard input
        inputEditText = new EditText(context);
        inputEditText.setInputType(inputType);
        inputEditText.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        inputEditText.setCursorVisible(false);
        inputEditText.setBackground(null);
        // Capping input at the box count keeps every change's start index inside boxViews.
        InputFilter[] filters = {new InputFilter.LengthFilter(textCount)};
        inputEditText.setFilters(filters);
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is where the hidden text changed; typing appends at the end, so start is
                // the index of the box for the new character.
                TextView textView = boxViews.get(start);
                if (before == 0) {
                    // Insertion: the box gets everything from start to the end, which is one
                    // character when a single key is typed.
                    textView.setText(s.subSequence(start, s.length()));
                    if (isPassword) {
                        textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Shows the character in plain text for visibleTime milliseconds (200 by
                        // default), then masks it.
                        textView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                        }, visibleTime);
                    }

                    setBoxBackground(textView, selectedBackground);
                } else {
                    // Deletion: before is non-zero, so the box at start is emptied and reset to
                    // the normal background.
                    textView.setText("");
                    setBoxBackground(textView, normalBackground);
                }
                // Input is finished when the text fills every box; the keyboard is hidden before
                // the listener runs.
                if (s.length() == boxViews.size()) {
                    hideKeyboard();
                }
                if (inputListener != null && s.length() == boxViews.size()) {
                    inputListener.onInputComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The hidden field is the first child, so box i is child i+1 and sits to its right.
        addView(inputEditText);
        setOnClickListener(v -> onContainerClick(v));

        for (int i = 0; i < textCount; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            // A height of zero means the box wraps its content instead of using a fixed height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : viewHeight);
            if (i == 0) {
                // The first box gets a left margin of -1 instead of the spacing, so spacing only
                // appears between boxes.
                params.leftMargin = -1;
            } else {
                params.leftMargin = spacing;
            }
            params.topMargin = spacing;
            params.bottomMargin = spacing;
            textView.setLayoutParams(params);
            setBoxBackground(textView, normalBackground);
            addView(textView);
            textView.clearFocus();
            boxViews.add(textView);
        }
    }

    /**
     * Any tap on the row routes focus to the hidden field so typed keys reach the watcher.
     */
    private void onContainerClick(View view) {
        inputEditText.requestFocus();
        showKeyboard();
    }

    /**
     * Divides by scaledDensity and adds 0.5 before truncating, which rounds to the nearest whole
     * sp.
     */
    private int pxToSp(Context context, float dpValue) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue / scaledDensity + 0.5f);
    }

    private void setBoxBackground(TextView textView, Drawable drawable) {
        if (drawable != null) {
            textView.setBackground(drawable);
        }
    }

    private void showKeyboard() {
        // hideKeyboard turns focusability off, so it must be restored first or requestFocus would
        // not take focus.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private int spToPx(Context context, float spValue) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * If the field is already full when the listener is set, the listener fires immediately, so a
     * late registration still receives the code.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputListener = inputCompleteListener;
        Editable val = inputEditText.getText();
        if (!TextUtils.isEmpty(val)) {
            if (val.toString().length() == boxViews.size()) {
                inputListener.onInputComplete(val.toString());
            }
        }
    }

    public void clearContent() {
        inputEditText.setText("");
        for (int i = 0; i < boxViews.size(); i++) {
            TextView textView = boxViews.get(i);
            textView.setText("");
            setBoxBackground(textView, normalBackground);
        }
    }

    /**
     * Returns an empty string rather than null when nothing has been typed.
     */
    public String getContent() {
        if (TextUtils.isEmpty(inputEditText.getText())) {
            return "";
        }
        return inputEditText.getText().toString();
    }

    public void hideKeyboard() {
        // Making the field unfocusable keeps it from taking focus again until showKeyboard or a
        // tap restores it.
        inputEditText.setFocusable(false);
        inputEditText.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The keyboard is requested 500 ms after attaching instead of immediately.
        inputEditText.postDelayed(() -> showKeyboard(), 500);
    }


    public void setDefaultContent(String value) {
        inputEditText.setText(value);
        inputEditText.requestFocus();
        // value must be non-null here. The hidden field's length filter applies to the setText
        // above, while this loop fills at most one character per box: with six boxes, "12345678"
        // puts 1 through 6 into the boxes and marks them selected.
        char[] chars = value.toCharArray();
        int total = Math.min(chars.length, boxViews.size());
        for (int i = 0; i < total; i++) {
            String character = String.valueOf(chars[i]);
            TextView textView = boxViews.get(i);
            textView.setText(character);
            setBoxBackground(textView, selectedBackground);
        }
        // The listener gets only the first total characters, so it fires only when value is at
        // least as long as the box count.
        if (inputListener != null && total == boxViews.size()) {
            inputListener.onInputComplete(value.substring(0,total));
        }
    }
}
