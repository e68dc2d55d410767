/*
 * Provides a FrameLayout that switches between the first child declared in XML, an "empty" layout
 * and an "error" layout, so that only one of them is visible at a time. Every child it manages is
 * kept in layoutViews. The content child is registered in onFinishInflate, while the empty and
 * error layouts are inflated only the first time they are shown. The image, text and layout
 * setters store their values in fields, so a layout inflated later picks them up. A layout that
 * already exists is updated in place. The retry listener can be swapped at any time, because the
 * retry button only ever calls the fixed retryClickHandler.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotro.app.room.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorStatusLayout extends FrameLayout {
    private LayoutInflater inflater;

    // 空数据显示布局
    private int emptyLayoutResId = -1;
    // 错误显示布局
    private int errorLayoutResId = -1;
    // 主内容显示布局
    private int contentLayoutResId = -1;

    // emptyLayoutResId相关
    private int emptyImageResId;
    private CharSequence emptyText;

    // errorLayoutResId相关
    private int errorImageResId;
    private CharSequence errorText;
    private OnClickListener retryListener;

    // 缓存布局层级
    @SuppressLint("UseSparseArrays")
    public Map<Integer, View> layoutViews = new HashMap<>();
    /**
     * The retry button is bound to this handler, not to retryListener itself. As a result, a
     * listener set after inflation still takes effect, and a null listener turns the click into a
     * no-op.
     */
    public OnClickListener retryClickHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        }
    };

    public ErrorStatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public ErrorStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        // Images and layouts can be overridden by XML attributes, with built-in defaults used
        // otherwise. Both texts always come from string resources.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.errorStatusLayout);

        emptyImageResId = ta.getResourceId(R.styleable.errorStatusLayout_llEmptyImage, R.drawable.live_no_joined_room);
        emptyText = context.getString(R.string.str_no_data_yet);

        errorImageResId = ta.getResourceId(R.styleable.errorStatusLayout_llErrorImage, R.drawable.live_no_joined_room);
        errorText = context.getString(R.string.str_no_network_room);

        emptyLayoutResId = ta.getResourceId(R.styleable.errorStatusLayout_llEmptyResId, R.layout.a_status_empty);
        errorLayoutResId = ta.getResourceId(R.styleable.errorStatusLayout_llErrorResId, R.layout.a_status_error);

        ta.recycle();
    }

    /**
     * 空数据布局配置
     */
    public ErrorStatusLayout setEmptyImage(@DrawableRes int emptyImgId) {
        emptyImageResId = emptyImgId;

        // 更新图片资源
        setImageResource(emptyLayoutResId, R.id.empty_image, emptyImgId);
        return this;
    }

    public ErrorStatusLayout setEmptyLayoutResId(@LayoutRes int emptyLayoutResId) {
        // If the old empty view is cached, it is removed from both the map and this layout. The
        // new id is inflated lazily on the next showEmptyView and picks up the stored image and
        // text.
        if (this.emptyLayoutResId != emptyLayoutResId) {
            // 更新布局ID，先移除原布局
            removeLayout(this.emptyLayoutResId);
            this.emptyLayoutResId = emptyLayoutResId;
        }
        return this;
    }

    public ErrorStatusLayout setEmptyText(String emptyTxt) {
        emptyText = emptyTxt;

        // 更新文字
        setTextById(emptyLayoutResId, R.id.empty_text, emptyTxt);
        return this;
    }

    public View getEmptyLayoutResIdView() {
        return layoutViews.get(emptyLayoutResId);
    }

    /**
     * 错误布局配置
     */
    public ErrorStatusLayout setErrorImage(@DrawableRes int errorImgId) {
        errorImageResId = errorImgId;

        // 更新图片
        setImageResource(errorLayoutResId, R.id.error_image, errorImgId);
        return this;
    }

    public ErrorStatusLayout setErrorLayoutResId(@LayoutRes int errorLayoutResId) {
        if (this.errorLayoutResId != errorLayoutResId) {
            // 更新布局ID，先移除原布局
            removeLayout(this.errorLayoutResId);
            this.errorLayoutResId = errorLayoutResId;
        }
        return this;
    }

    public ErrorStatusLayout setErrorText(String errorTxt) {
        errorText = errorTxt;

        // 更新文字
        setTextById(errorLayoutResId, R.id.error_text, errorTxt);
        return this;
    }

    public ErrorStatusLayout setRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
        return this;
    }

    public void showContent() {
        showLayout(contentLayoutResId);
    }

    public void showEmptyView() {
        showLayout(emptyLayoutResId);
    }

    public void showErrorView() {
        showLayout(errorLayoutResId);
    }

    /**
     * 直接设置图片
     */
    private void setImageResource(int layoutId, int viewId, @DrawableRes int imgId) {
        if (layoutViews.containsKey(layoutId)) {
            // The cast to ImageView happens at this assignment, so the view found by viewId must
            // be an ImageView or a subclass of it.
            ImageView image = layoutViews.get(layoutId).findViewById(viewId);
            if (image != null) {
                image.setImageResource(imgId);
            }
        }
    }

    /**
     * 如果缓存中存在该布局，则找到该对象，
     * 否则根据ID加载布局对象，缓存并返回
     */
    private View getOrInflateLayout(int layoutId) {
        View layout;
        if (layoutViews.containsKey(layoutId)) {
            // 缓存中存在对象
            layout = layoutViews.get(layoutId);
        } else {
            // 缓存中不存在对象, 创建并缓存
            layout = inflater.inflate(layoutId, this, false);
            // The layout is hidden before it is added, so it stays invisible until showLayout
            // makes it VISIBLE.
            layout.setVisibility(GONE);
            // 添加layout
            addView(layout);
            // 保存layout
            layoutViews.put(layoutId, layout);
            // 更新数据
            if (layoutId == emptyLayoutResId) {
                ImageView image = layout.findViewById(R.id.empty_image);
                if (image != null) image.setImageResource(emptyImageResId);
                TextView text = layout.findViewById(R.id.empty_text);
                if (text != null) text.setText(emptyText);

            } else if (layoutId == errorLayoutResId) {
                ImageView image = layout.findViewById(R.id.error_image);
                if (image != null) image.setImageResource(errorImageResId);
                TextView text = layout.findViewById(R.id.error_text);
                if (text != null) text.setText(errorText);

                // The retry button is looked up as a TextView, so a Button or any other TextView
                // subclass works. A layout without this id simply gets no retry handling.
                text = layout.findViewById(R.id.retry_button);
                if (text != null) text.setOnClickListener(retryClickHandler);
            }
        }

        return layout;
    }

    /**
     * 移除布局
     */
    private void removeLayout(int layoutId) {
        if (layoutViews.containsKey(layoutId)) {
            View view = layoutViews.remove(layoutId);
            removeView(view);
        }
    }

    /**
     * 显示指定布局
     */
    private void showLayout(int layoutId) {
        // Every cached child is hidden first, so the target layout ends up as the only visible
        // one.
        for (View view : layoutViews.values()) {
            view.setVisibility(GONE);
        }
        // When no content child was registered, contentLayoutResId stays -1 and is absent from the
        // map. Without this check, -1 would be passed to the inflater.
        if (layoutId == contentLayoutResId && !layoutViews.containsKey(layoutId)) {
            // No content child was declared in XML, so nothing is shown.
            return;
        }
        View layout = getOrInflateLayout(layoutId);
        layout.setVisibility(VISIBLE);
    }

    /**
     * 直接设置文本
     */
    private void setTextById(int layoutId, int viewId, CharSequence text) {
        if (layoutViews.containsKey(layoutId)) {
            TextView view = layoutViews.get(layoutId).findViewById(viewId);
            if (view != null) {
                view.setText(text);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            // No content defined.
            return;
        }
        // Remove additional content views if any are defined.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }

        setContentView(getChildAt(0));
    }

    private void setContentView(final View view) {
        // 设置内容布局
        contentLayoutResId = view.getId();
        layoutViews.put(contentLayoutResId, view);
    }
}
