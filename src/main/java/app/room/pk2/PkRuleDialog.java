/*
 * Dialog showing the PK rules from layout_room_rule_pk at a width of 242 dp converted through
 * ScreenUtils. Its close icon dismisses it.
 */
package app.room.pk2;

import android.content.Context;
import android.view.View;

import app.tami.ui.BaseDialog3;
import app.util.ScreenUtils;
import app.room.R;

public class PkRuleDialog extends BaseDialog3 {

    public PkRuleDialog(Context context) {
        super(context, false);
    }

    @Override
    public void initViews(View contentView) {
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_room_rule_pk;
    }

    @Override
    public int getDialogWidth() {
        // A fixed width keeps the rules panel the same size regardless of screen width.
        return ScreenUtils.dp2px(242);
    }
}
