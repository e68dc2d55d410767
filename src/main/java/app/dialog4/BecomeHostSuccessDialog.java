/*
 * Tells the user they joined as a host, with hostId filled into a string resource. It offers
 * either closing or dismissing and then asking RoomService to create or enter a room. getLayoutId
 * and initViews are overrides of BaseDialog.
 */
package app.dialog4;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrivex.service.room.RoomService;

import app.base.AppContext;
import app.service.ServiceLocator;
import app.tami.ui.BaseDialog;
import app.ui2.R;

import androidx.annotation.NonNull;

public class BecomeHostSuccessDialog extends BaseDialog {

    private String hostId;

    public BecomeHostSuccessDialog(@NonNull Context context, String hostId) {
        super(context);
        this.hostId = hostId;
    }

    @Override
    public void initViews() {
        TextView tvDes = findViewById(R.id.tv_hadjoin);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_create_party).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ServiceLocator.getService(RoomService.class).createOrEnterRoom();
            }
        });
        // hostId is the format argument of str_hadjoin_host; a null hostId is formatted as the
        // text "null".
        tvDes.setText(AppContext.getContext().getString(R.string.str_hadjoin_host, hostId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_becomehost_success;
    }

    @Override
    public void show() {
        // Any exception from showing is swallowed, so a failed show leaves no dialog and no crash.
        try {
            super.show();
        } catch (Exception e) {

        }
    }
}
