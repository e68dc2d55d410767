/*
 * Dialog announcing a new level from a CreateRoomLevelMsg, showing the level number twice along
 * with the message's avatar and nickname. Constructing it also writes the new grade into the
 * stored registration data's user info and saves it, so the update happens even if the dialog is
 * never shown. Its button closes the dialog and asks the room service from ServiceLocator to
 * create or enter a room.
 */
package app.room.dialog4;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.CreateRoomLevelMsg;

import app.room.util.R;
import app.service.ServiceLocator;
import app.tami.ui.BaseDialog2;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.base.AppContext;

public class RichLevelDialog extends BaseDialog2 {
    public RichLevelDialog(@NonNull Context context, CreateRoomLevelMsg createRoomLevelMsg) {
        super(context);
        TextView tvLevel = findViewById(R.id.tv_level);
        tvLevel.setText(AppContext.getContext().getString(R.string.str_rich_level_has_upgrade, String.valueOf(createRoomLevelMsg.grade)));

        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        // Requires userInfo to be non-null in the stored data; the new level is saved here, before
        // the user touches anything.
        registerBean.userInfo.level = createRoomLevelMsg.grade;
        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
        ImageView ivUserAvatar = findViewById(R.id.iv_user_avatar);
        TextView tvUserName = findViewById(R.id.tv_name);
        ImageLoader.loadUrlResized(ivUserAvatar, createRoomLevelMsg.headImg);
        tvUserName.setText(createRoomLevelMsg.nickname);


        TextView tvLevelTag = findViewById(R.id.tv_level_num);
        tvLevelTag.setText(String.valueOf(createRoomLevelMsg.grade));

        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ServiceLocator.getService(RoomService.class).createOrEnterRoom();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_arhieveuseranchor;
    }


    @Override
    public void show() {
        try {
            // Any exception thrown while showing is caught and dropped, leaving the dialog unshown
            // without an error reaching the caller.
            super.show();
        } catch (Exception e) {
        }
    }
}
