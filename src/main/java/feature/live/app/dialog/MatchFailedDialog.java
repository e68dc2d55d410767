/*
 * A plain dialog built from dialog_match_failed whose OK button closes it.
 */
package feature.live.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.ui2.R;

/**
 * Tells the user that several match attempts found nobody; closes on its button.
 */
public class MatchFailedDialog extends Dialog {

    public MatchFailedDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_match_failed);
        // Color 0 is fully transparent, so the default window background is replaced and only the
        // layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
