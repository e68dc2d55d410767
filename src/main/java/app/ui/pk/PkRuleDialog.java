/*
 * Asks the user whether a PK is decided by votes or by coins, or lets them cancel. One click
 * handler serves all three views and dispatches by id. A choice closes the dialog and passes the
 * listener the localized label text, not a code.
 */
package app.ui.pk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tami.ui.BaseDialog3;
import app.room.util.R;

public class PkRuleDialog extends BaseDialog3 implements View.OnClickListener {
    private Context context;
    private LinearLayout voteLayout;
    private LinearLayout coinLayout;
    private TextView cancelView;
    /**
     * Optional. When it is null, a choice only closes the dialog.
     */
    private OnRulePickListener rulePickListener;

    public PkRuleDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initViews(View mContentView) {
        voteLayout = mContentView.findViewById(R.id.ll_number_vote);
        coinLayout = mContentView.findViewById(R.id.ll_number_coin);
        cancelView = mContentView.findViewById(R.id.pk_rule_pick_cancel);

        // All three views share this dialog's onClick.
        voteLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pk_rules_choose_layout;
    }

    public void setRulePickListener(OnRulePickListener rulePickListener) {
        this.rulePickListener = rulePickListener;
    }

    @Override
    public void onClick(View v) {
        // Each choice dismisses first and then reports the string resolved through the stored
        // context.
        if (v.getId() == R.id.ll_number_vote) {
            dismiss();
            if (null != rulePickListener) {
                rulePickListener.onRulePicked(context.getString(R.string.str_number_of_votes));
            }
        } else if (v.getId() == R.id.ll_number_coin) {
            dismiss();
            if (null != rulePickListener) {
                rulePickListener.onRulePicked(context.getString(R.string.str_number_of_coins));
            }
        } else if (v.getId() == R.id.pk_rule_pick_cancel) {
            // Cancel closes the dialog without calling the listener.
            dismiss();
        }
    }

    public interface OnRulePickListener {
        void onRulePicked(String rule);
    }
}
