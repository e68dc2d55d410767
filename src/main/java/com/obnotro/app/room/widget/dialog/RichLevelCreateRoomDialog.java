package com.obnotro.app.room.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnotro.app.room.room.create.CreateRoomActivity;

import app.config.ConfigManager;
import app.ui2.R;

/**
 * 创建房间的提示框。levelTooLow 为 true：富豪等级不够（配置 richlevel_useranchor，默认 3），确认即关闭；
 * 为 false：还没有房间，确认打开创建房间页。
 */
public class RichLevelCreateRoomDialog extends Dialog {

    public RichLevelCreateRoomDialog(Context context, final boolean levelTooLow) {
        super(context);
        setContentView(R.layout.dialog_rich_level_create_room);
        TextView content = findViewById(R.id.tv_content);
        if (levelTooLow) {
            String richLevel = ConfigManager.getConfigValue("richlevel_useranchor");
            content.setText(context.getString(R.string.str_rich_level_create_room, richLevel == null ? "3" : richLevel));
        } else {
            content.setText(R.string.str_create_room_now);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!levelTooLow) {
                    Intent intent = new Intent(getContext(), CreateRoomActivity.class);
                    if (!(getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
