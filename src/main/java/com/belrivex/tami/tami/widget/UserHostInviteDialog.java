/*
 * Shows an invitation card built from values given to the constructor, with two buttons. One
 * button closes the card; the other closes it and opens the inviter's profile using vsId and
 * appId. The values are kept in fields because the views only exist once onCreate inflates the
 * layout.
 */
package com.belrivex.tami.tami.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrivex.tami.tami.ActivityMgr;

import app.ui.binding.UserHostInviteDialogBinding;
import app.util.ImageLoader;

/**
 * An agency's invitation for the user to become a host: who invites (picture, name, age, id and
 * friend count). The right button opens the inviter's profile, the left one closes.
 */
public class UserHostInviteDialog extends Dialog {

    /**
     * The activity the profile page is started from.
     */
    private final Activity activity;
    private final String name;
    private final String age;
    private final String friendNum;
    private final String headImg;
    private final String vsId;
    private final String appId;

    public UserHostInviteDialog(@NonNull Activity activity, String name, String age, String friendNum, String headImg, String vsId, String appId) {
        super(activity);
        this.activity = activity;
        this.name = name;
        this.age = age;
        this.friendNum = friendNum;
        this.headImg = headImg;
        this.vsId = vsId;
        this.appId = appId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserHostInviteDialogBinding binding = UserHostInviteDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImageLoader.loadCircleUrl(binding.ivUserhead, headImg);
        // Name and age are joined with a comma; for example "Sam" and "21" show as "Sam, 21".
        binding.tvName.setText(name + ", " + age);
        binding.tvId.setText("ID:" + vsId);
        // The friend count is shown as passed, with no formatting.
        binding.tvAgency.setText(friendNum);
        binding.tvLeft.setOnClickListener(v -> dismiss());
        binding.tvRight.setOnClickListener(v -> {
            // The card is closed first, then the profile page is opened for vsId and appId with
            // the source tag "UserHostInvite".
            dismiss();
            ActivityMgr.startPersonal(activity, vsId, false, appId, "UserHostInvite");
        });
    }
}
