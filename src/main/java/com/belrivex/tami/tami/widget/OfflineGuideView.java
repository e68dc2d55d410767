/*
 * Shows a list of AnchorShowItem entries as a sideways-scrolling row of cards in a full-screen,
 * bottom-anchored, undimmed dialog. onCreateView inflates the layout, and afterInject wires the
 * back button and builds a GuideAdapter over the list given to the constructor. Each card's call
 * button dismisses the dialog, sets RuntimeState.pendingMessage and asks the IArgoraService from
 * ServiceLocator to open the live screen for that item's vsid. Any dismissal passes through
 * onDismiss, which forwards the dialog to the listener registered with setOnDismissListener.
 */
package com.belrivex.tami.tami.widget;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.tami.common.widget.RadiusImageView;
import io.agora.openlive.data.AnchorShowItem;

import app.service.ServiceLocator;
import app.core.common.res.R;
import app.util.ImageLoader;
import app.user.RuntimeState;

import java.util.ArrayList;
import java.util.List;

public class OfflineGuideView extends DialogFragment {

    private Context mContext;
    private View view;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty list, so the no-argument constructor yields a dialog with no cards rather
     * than a null list for the adapter.
     */
    private List<AnchorShowItem> anchorShowItems = new ArrayList<>();
    private GuideAdapter guideAdapter;
    private ImageView mIvBack;
    /**
     * Receives dismiss callbacks; it stays null until setOnDismissListener is called, and
     * onDismiss checks for that.
     */
    private DialogInterface.OnDismissListener mOnClickListener;

    public OfflineGuideView() {
    }

    /**
     * Keeps the caller's list reference as is, without copying it.
     */
    public OfflineGuideView(List<AnchorShowItem> anchorShowItems) {
        this.anchorShowItems = anchorShowItems;
    }

    /**
     * Called from onCreateView on each freshly inflated view, so the adapter is rebuilt whenever
     * the view is recreated. The horizontal LinearLayoutManager makes the cards scroll sideways.
     */
    public void afterInject(View conentView) {
        mIvBack = (ImageView) conentView.findViewById(R.id.iv_back_offline_guide);
        recyclerView = (RecyclerView) conentView.findViewById(R.id.recyclerView_offline_guide);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        guideAdapter = new GuideAdapter(R.layout.tami_offline_guide_item, anchorShowItems);
        recyclerView.setAdapter(guideAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.tami_offline_guide, container, false);
        afterInject(view);
        return view;
    }

    /**
     * Adds nothing to outState and does not call the superclass implementation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Runs the superclass handling first, then passes the same dialog on to the optional listener.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    /**
     * Window styling is done here because the dialog's window exists by onStart. ColorDrawable(0)
     * is a fully transparent background, MATCH_PARENT for both sizes fills the screen, and
     * dimAmount 0 leaves the activity behind undarkened.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0F;
        window.setAttributes(params);
    }

    public class GuideAdapter extends BaseQuickAdapter<AnchorShowItem, BaseViewHolder> {
        public GuideAdapter(int layoutResId, List<AnchorShowItem> data) {
            super(layoutResId, data);
        }

        /**
         * A null item returns early and leaves the card exactly as it was inflated.
         */
        @Override
        public void convert(BaseViewHolder helper, AnchorShowItem item) {
            if (item == null) {
                return;
            }

            // Holders are never reused. The leading margin given to the first card therefore
            // stays on that one view, and text set or hidden for one item never carries over to
            // another.
            helper.setIsRecyclable(false);

            // Only the first item gets a leading margin
            if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
                // setMarginStart takes pixels, so 48 is a pixel value, not dp. Subtracting the
                // header count turns the layout position into a data index: with one header, the
                // first card sits at position 1, which gives index 0.
                View view = helper.getView(R.id.offline_guide_item_view);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                lp.setMarginStart(48);
                view.setLayoutParams(lp);
            }
            
            // A null head image URL falls back to the bundled default drawable. An empty URL is
            // still handed to ImageLoader.
            if (item.getHeadImg() != null) {
                ImageLoader.loadUrlResized((RadiusImageView) helper.getView(R.id.iv_anchor_offline_guide), item.getHeadImg());
            } else {
                RadiusImageView imageView = (RadiusImageView) helper.getView(R.id.iv_anchor_offline_guide);
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_anchor_defult));
            }
            if (!TextUtils.isEmpty(item.getNickName())) {
                ((TextView) helper.getView(R.id.tv_nickname)).setText(item.getNickName());
                ((TextView) helper.getView(R.id.tv_age)).setText(item.getAge() + "");
                ((TextView) helper.getView(R.id.tv_price)).setText(item.getPrice() + "/min");
            } else {
                // With an empty nickname, only the price is hidden; the nickname and age views
                // keep whatever text the layout gives them.
                helper.getView(R.id.tv_price).setVisibility(View.GONE);
            }

            // The click handler captures this card's item, so each button launches its own vsid.
            helper.getView(R.id.iv_call_me_guide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, then this class's name is set in
                    // RuntimeState.pendingMessage, then the live screen is opened with the source
                    // "FromMySelfCall".
                    dismiss();
                    RuntimeState.pendingMessage = "OfflineGuideView";
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), item.getVsid(), "FromMySelfCall");
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding in onDismiss.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        mOnClickListener = l;
    }
}
