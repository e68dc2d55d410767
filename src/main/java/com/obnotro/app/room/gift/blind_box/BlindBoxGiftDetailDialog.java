/*
 * Shows one blind-box chat message in a DialogFragment. Companion.newInstance stores the
 * ChatResMessage in the arguments as a Serializable, and onCreateView reads it back to fill the
 * image, the name with its count, and the box totals.
 */
package com.obnotro.app.room.gift.blind_box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrivex.tami.message.pojo.ChatResMessage;

import app.ui2.R;
import app.util.ImageLoader;

/**
 * Detail of a blind box sent in the room chat: the gift it opened, how many, and the box totals.
 */
public class BlindBoxGiftDetailDialog extends DialogFragment {
    private static final String KEY_MESSAGE = "message";

    /**
     * Callers build the dialog through this shared instance, so the message travels in the
     * arguments and survives the fragment being recreated.
     */
    public static final Companion Companion = new Companion();

    public static class Companion {
        public BlindBoxGiftDetailDialog newInstance(ChatResMessage message) {
            BlindBoxGiftDetailDialog dialog = new BlindBoxGiftDetailDialog();
            Bundle args = new Bundle();
            args.putSerializable(KEY_MESSAGE, message);
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_blind_box_gift_detail, container, false);
        // requireArguments throws IllegalStateException when the dialog was created without
        // newInstance.
        ChatResMessage message = (ChatResMessage) requireArguments().getSerializable(KEY_MESSAGE);
        // The name line joins name and count, so goodsName Rose with goodsNum 3 reads "Rose x3".
        ImageLoader.loadUrlResized((ImageView) view.findViewById(R.id.iv_gift), message.goodsImgUrl);
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(message.goodsName + " x" + message.goodsNum);
        ((TextView) view.findViewById(R.id.tv_box_num)).setText(message.totalBlindBoxNum);
        ((TextView) view.findViewById(R.id.tv_reward)).setText(message.totalReward);
        return view;
    }
}
