/*
 * Sets the account card as its content on a transparent window and requests the account info at
 * once from the constructor, so the three fields fill in when the response arrives, possibly after
 * the dialog is shown. Each show bumps a counter in SpUtils under showAccountDialogCount, a key
 * that does not include the user id. Saving the card as an image sets a flag keyed by the user and
 * dismisses. Each copy button puts the current text of its own view on the clipboard.
 */
package com.belrivex.tami.tami.mine.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrivex.tami.tami.mine.data.MineAccountInfoBean;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.service.api.TamiUserApi;
import app.ui.binding.DialogAccountInfoBinding;
import app.user.UserInfoUtils2;

/**
 * Shows a quick-login user the account and password they can also sign in with, with copy
 * buttons and "save as picture". Saving the picture stops the dialog from coming back; otherwise
 * it is shown at most twice (HomeActivity counts showAccountDialogCount).
 */
public class AccountInfoDialog extends Dialog {
    private final DialogAccountInfoBinding binding;

    public AccountInfoDialog(@NonNull final Activity activity) {
        super(activity);
        binding = DialogAccountInfoBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        // The transparent window background lets the card's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.copyIdImage.setOnClickListener(copyOf(binding.accountView));
        binding.copyPwdImage.setOnClickListener(copyOf(binding.pwdView));
        binding.copyLinkImage.setOnClickListener(copyOf(binding.linkView));
        binding.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture(activity);
            }
        });

        JoinRoomAo ao = new JoinRoomAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.uid = UserInfoUtils2.getUserId();
        TamiUserApi.getUserAccountInfo(ao, new RetrofitCallback<MineAccountInfoBean>() {
            @Override
            public void onSuccess(MineAccountInfoBean info) {
                // A null response leaves the fields as the layout defines them.
                if (info == null) {
                    return;
                }
                binding.accountView.setText(info.account);
                binding.pwdView.setText(info.password);
                binding.linkView.setText(info.link);
            }
        });
    }

    @Override
    public void show() {
        // The count is bumped after super.show; e.g. a stored 0 becomes 1 on the first show and 2
        // on the next.
        super.show();
        Context context = getContext();
        SpUtils.putInt(context, PrefKeys.showAccountDialogCount, SpUtils.getInt(context, PrefKeys.showAccountDialogCount, 0) + 1);
    }

    /**
     * The text is read when the button is clicked, not when the listener is made, so a click
     * before the response arrives copies what the view holds then. All three clips use the label
     * "account".
     */
    private View.OnClickListener copyOf(final android.widget.TextView source) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("account", source.getText()));
                ToastUtils.show("Copied");
            }
        };
    }

    /**
     * Stores the account card in the gallery and remembers it for this user.
     */
    private void savePicture(Activity activity) {
        View card = binding.contentLayout;
        // createBitmap throws if the card's width or height is 0, so this needs the card to be
        // laid out, which is the case while the dialog is on screen.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // insertImage returns the new image's URI string, or null if the insert failed; on null
        // nothing is stored and the dialog stays open, so the user can try again.
        String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "account", "");
        if (saved != null) {
            // Adding the user id to the key gives each account on the device its own saved flag.
            SpUtils.putBoolean(activity, PrefKeys.saveAccountPic + UserInfoUtils2.getUserIdString(), true);
            ToastUtils.show("Saved");
            dismiss();
        }
    }
}
