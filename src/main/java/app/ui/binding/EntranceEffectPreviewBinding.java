/*
 * Builds a read-only holder for three player views. inflate and inflateWithParent produce the view
 * tree, bind resolves each player by id, and the private constructor stores them with the
 * FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.opensource.svgaplayer.SVGAImageView;
import android.widget.FrameLayout;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Binds entrance_effect_preview_layout, whose root must be a FrameLayout, to its two
 * SVGAImageView players and one AnimView.
 */
public final class EntranceEffectPreviewBinding implements ViewBinding {
    @NonNull
    public static EntranceEffectPreviewBinding bind(@NonNull View rootView) {
        // id always holds the most recent id tried, so the error after the block names the first
        // absent view. With effect_loading missing, iv_mp4 and iv_pic_svga are never searched.
        int id;
        missingId: {
        SVGAImageView effectLoading = ((SVGAImageView) rootView.findViewById((id = R.id.effect_loading)));
        if (effectLoading == null) break missingId;
        AnimView ivMp4 = ((AnimView) rootView.findViewById((id = R.id.iv_mp4)));
        if (ivMp4 == null) break missingId;
        SVGAImageView ivPicSvga = ((SVGAImageView) rootView.findViewById((id = R.id.iv_pic_svga)));
        if (ivPicSvga == null) break missingId;
        // The root cast runs last, so a wrong root type shows up as ClassCastException only once
        // all three players were found.
        return new EntranceEffectPreviewBinding((FrameLayout) rootView, effectLoading, ivMp4, ivPicSvga);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EntranceEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflateWithParent with no parent and no attachment.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static EntranceEffectPreviewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Passing parent with false lets the root take layout params from parent, while inflate
        // still returns the root that bind expects.
        View root = inflater.inflate(R.layout.entrance_effect_preview_layout, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private final FrameLayout root;
    @NonNull
    public final SVGAImageView effectLoading;
    @NonNull
    public final AnimView ivMp4;
    @NonNull
    public final SVGAImageView ivPicSvga;

    private EntranceEffectPreviewBinding(@NonNull FrameLayout root,
                                       @NonNull SVGAImageView effectLoading, @NonNull AnimView ivMp4,
                                       @NonNull SVGAImageView ivPicSvga) {
        this.root = root;
        this.effectLoading = effectLoading;
        this.ivMp4 = ivMp4;
        this.ivPicSvga = ivPicSvga;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
