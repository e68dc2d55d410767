/*
 * Static helpers that hide or show the soft keyboard for a given EditText through the system
 * InputMethodManager; showing falls back to a forced toggle when the direct request is not
 * accepted.
 */
package app.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(EditText mEditText,Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the field's window token, so it works on whichever window currently
            // holds the field, with flags 0 for no extra conditions.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     */
    public static void showKeyboard(EditText mEditText,Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns false when the request is not accepted, for instance when the
        // field has no focus; the toggle then forces the keyboard open.
        if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
