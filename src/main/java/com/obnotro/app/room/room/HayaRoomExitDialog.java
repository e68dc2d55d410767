/*
 * Full-screen dialog fragment that offers two ways out of a room. The "keep" button sets
 * RuntimeState.isSilentMode, sends a local ACTION_HAYA_ROOM_BACK broadcast and finishes the host
 * activity. The "exit" button leaves the room through RoomManager and then finishes the activity.
 * onCreateView stores both buttons, and onStart then slides them in, so onStart depends on
 * onCreateView having run first. For category 2 in the arguments, leaving first asks for
 * confirmation, and dismiss(Runnable) plays a fade before closing.
 */
package com.obnotro.app.room.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.DialogFragment;

import com.obnotro.app.room.room.data.Ao.RoomAo;

import app.room.util.R;
import app.tami.ui.CommonDialog;
import app.user.RuntimeState;

public class HayaRoomExitDialog extends DialogFragment {

    /**
     * Set to the hosting activity in onCreateView. exit() and showConfirmExitDialog use it after
     * dismiss() has already been called on this fragment.
     */
    private Context mContext;
    private View exit, keep;
    private View view;

    /**
     * This plain dismiss only delegates; the click handlers use it rather than the animated
     * overload below.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background lets the inflated layout draw the whole surface, while
            // dimAmount 0.7 darkens what lies behind it.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // Full display width plus MATCH_PARENT height, with FLAG_FULLSCREEN, makes the dialog
            // cover the entire screen.
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            params.dimAmount = 0.7f;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(params);

            // Keep drops in from 400 px above its final position and exit rises from 400 px below,
            // both over 400 ms. Overshoot tension 1 carries each button slightly past its target
            // before it settles.
            TranslateAnimation animation = new TranslateAnimation(0, 0, -400, 0);
            animation.setInterpolator(new OvershootInterpolator(1));
            animation.setDuration(400);
            keep.startAnimation(animation);

            animation = new TranslateAnimation(0, 0, 400, 0);
            animation.setDuration(400);
            animation.setInterpolator(new OvershootInterpolator(1));
            exit.startAnimation(animation);
        }
    }

    /**
     * Blocks repeated calls from stacking animations and dismissals; it is cleared again in
     * onAnimationEnd.
     */
    private boolean isDismissing;
    public void dismiss(final Runnable runnable) {
        if (isDismissing)
            return;
        isDismissing = true;

        // Shrinks the root to 80% around its centre over 200 ms, using an anticipate curve.
        ScaleAnimation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new AnticipateInterpolator());
        view.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        view.startAnimation(alphaAnimation);
        // The listener is attached after startAnimation, but the end callback arrives on a later
        // frame, so it still fires.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // dismissAllowingStateLoss closes the dialog even if the host state is already
                // saved; the runnable, if any, runs only after that.
                HayaRoomExitDialog.super.dismissAllowingStateLoss();
                if (runnable != null)
                    runnable.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The inflater is cloned with a theme wrapper so the layout resolves attributes from
        // app_custom_dialog instead of the activity theme.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.app_custom_dialog));
        // The root view is kept in a field for the dismiss animation.
        view = inflater.inflate(R.layout.room_exit_dialog, container);
        // Tapping the background area closes the dialog without leaving the room.
        view.findViewById(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These must be assigned here because onStart animates them.
        keep = view.findViewById(R.id.keep);
        exit = view.findViewById(R.id.exit);
        afterInject(view);
        return view;
    }

    private void afterInject(View view) {
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getActivity() != null) {
                    // This path finishes the activity without calling RoomManager.exitRoom and
                    // relies on the broadcast and flag instead. The getActivity check skips all of
                    // it when the fragment is detached.
                    RuntimeState.isSilentMode = true;
                    Intent intent = new Intent("ACTION_HAYA_ROOM_BACK");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    getActivity().finish();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getInt returns 0 for missing keys. With no bundle, or any category other than 2,
                // the room is left at once. Category 2 with imChatStatus 1 warns about losing the
                // gift reward; any other status warns that there is no refund.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    int category = bundle.getInt("category");
                    int imChatStatus = bundle.getInt("imChatStatus");
                    if (category == 2) {
                        String text = imChatStatus == 1
                        ? "If you quit the call in between, you will not get the gift reward this time."
                        : "If you quit the call in between, there will be no refund.";
                                showConfirmExitDialog(text);
                    } else
                        exit();
                } else
                    exit();
            }
        });
    }

    /**
     * Reads the current RoomAo from RoomManager, leaves that room with the stored context, then
     * finishes the context if it is an Activity.
     */
    private void exit() {
        RoomAo ao = RoomManager.getInstance().getRoomData().getRoomAo();
        RoomManager.getInstance().exitRoom(mContext, ao);
        if (mContext instanceof Activity)
            ((Activity) mContext).finish();
    }

    /**
     * Cancel only closes this confirmation, while confirm runs exit() and then closes it.
     */
    private void showConfirmExitDialog(String tips) {
        new CommonDialog.Builder(mContext)
                .setNegativeButton(mContext.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(mContext.getString(R.string.str_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit();
                        dialog.dismiss();
                    }
                })
                .setTitle("Are you sure you want to end the private call?")
                .setMessage(tips)
                .create()
                .show();
    }
}
