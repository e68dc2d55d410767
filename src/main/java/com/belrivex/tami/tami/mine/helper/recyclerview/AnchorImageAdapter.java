package com.belrivex.tami.tami.mine.helper.recyclerview;

import android.text.TextUtils;
import android.view.View;

import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.ui2.R;
import app.util.ImageLoader;

import java.util.List;

/**
 * The picture slots of the album editors: an empty slot shows the add mark, a filled one its
 * picture with a delete button; private ("secret") pictures carry the lock mark, videos the play
 * mark.
 */
public class AnchorImageAdapter extends BaseQuickAdapter<TamiSecretPicBean, BaseViewHolder> {

    /** The url of an empty slot. */
    public static final String EMPTY_IMAGE = "empty_image";
    public static final String PLACEHOLDER = EMPTY_IMAGE;

    private final boolean secret;

    public AnchorImageAdapter(List<TamiSecretPicBean> data) {
        this(data, false);
    }

    public AnchorImageAdapter(List<TamiSecretPicBean> data, boolean secret) {
        super(R.layout.item_anchor_image, data);
        this.secret = secret;
    }

    @Override
    protected void convert(BaseViewHolder helper, TamiSecretPicBean item) {
        boolean empty = TextUtils.isEmpty(item.url) || EMPTY_IMAGE.equals(item.url);
        helper.addOnClickListener(R.id.iv_close);
        helper.getView(R.id.iv_add).setVisibility(empty ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_close).setVisibility(empty ? View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_lock).setVisibility(!empty && secret ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_play).setVisibility(!empty && !TextUtils.isEmpty(item.videoAddress) ? View.VISIBLE : View.GONE);
        CamdyImageView picture = helper.getView(R.id.iv_avatar);
        if (empty) {
            picture.setImageURI((String) null);
        } else {
            ImageLoader.loadRoundedUrl(picture, item.url);
        }
    }
}
