/*
 * Full-screen view that draws the overlay mask with holes over each highlight, adds each
 * highlight's tip layout as a child, and handles taps. onDraw starts from a rectangle covering the
 * view and XORs each highlight's shape into it, so the mask is painted everywhere except inside
 * the shapes. A finger lift either runs the highlight listener and removes the view, or runs the
 * blank-area listener and removes the view if the overlay dismisses on touch. removeGuide detaches
 * the view and fires the one-shot callback the builder uses to show its next overlay.
 */
package app.guide.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.common.user.RegisterBean;

import app.room.util.R;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;

public class HighlightGuideView extends FrameLayout {

    /**
     * Highlight and touch rects come from screen coordinates and are used unchanged as this view's
     * local coordinates.
     */
    private HighlightConfig overlay;
    private Path maskPath;
    private Path shapePath;
    private Paint paint;
    private OnRemoveCallback removeCallback;//移除蒙层时，回调，再做视图处理

    /**
     * Resets and refills the reused path for one highlight. An unknown shape leaves the path
     * empty, so XOR with it cuts no hole.
     */
    private Path buildShapePath(HighlightConfig.HighlightInfo highlight, Path path) {
        path.reset();
        switch (highlight.getShape()) {
            case HighlightGuideBuilder.SHAPE_OVAL:
                path.addOval(highlight.getRect(), Path.Direction.CW);
                break;
            case HighlightGuideBuilder.SHAPE_CIRCLE:
                // Uses the stored radius (half the longer side), so the circle can reach past the
                // rect's shorter sides.
                path.addCircle(highlight.getRect().centerX(), highlight.getRect().centerY(), highlight.getRadius(), Path.Direction.CW);
                break;
            case HighlightGuideBuilder.SHAPE_ROUND_RECT:
                // Corner radius is a fixed 8dp converted to pixels.
                int r = ScreenUtils.dp2px(getContext(), 8f);
                RectF rectF = highlight.getRect();
                path.addRoundRect(rectF, r, r, Path.Direction.CW);
                break;
        }
        return path;
    }

    public HighlightGuideView(Context context, HighlightConfig overlay) {
        super(context);
        this.overlay = overlay;

        initPaint();
    }

    private void initPaint() {
        int bg = this.overlay.getOverlayColor();
        maskPath = new Path();
        shapePath = new Path();
        paint = new Paint();
        paint.setColor(bg);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // A ViewGroup skips onDraw by default; this turns drawing back on so the mask gets
        // painted.
        setWillNotDraw(false);
    }

    public void addTipView(HighlightConfig.HighlightTips tip, RectF rectF) {
        // Inflating against this view without attaching yields FrameLayout params, which the cast
        // below relies on.
        View childView = LayoutInflater.from(getContext()).inflate(tip.layoutRes, this, false);
        int childHeight = ViewMeasureUtils.measureWidth(childView);
        HighlightConfig.HighlightTips.TipsMargin margin = tip.margin;

        if (margin == null) {
            margin = new HighlightConfig.HighlightTips.TipsMargin(0, 0, 0, 0);
        }
        LayoutParams params = (LayoutParams) childView.getLayoutParams();

        switch (tip.anchor) {
            case HighlightConfig.HighlightTips.ANCHOR_LEFT:
                // Places the tip left of the highlight: its start edge is the highlight's left,
                // minus the measured size, minus margin.right. Example: left 300, size 120 and
                // margin.right 10 give a start margin of 170.
                params.setMarginStart((int) (rectF.left - childHeight - margin.right));
                // Vertical placement: below the highlight, level with its top, or, when align is
                // unset (0), just margin.top from this view's top.
                switch (tip.align) {
                    case HighlightConfig.HighlightTips.ALIGN_BOTTOM:
                        params.topMargin = (int) (rectF.bottom + margin.top);
                        break;
                    case HighlightConfig.HighlightTips.ALIGN_TOP:
                        params.topMargin = (int) (rectF.top + margin.top);
                        break;
                    default:
                        params.topMargin = margin.top;
                        break;
                }
                break;
            case HighlightConfig.HighlightTips.ANCHOR_RIGHT:
                // Places the tip margin.left to the right of the highlight's right edge.
                params.leftMargin = (int) (rectF.right + margin.left);
                switch (tip.align) {
                    case HighlightConfig.HighlightTips.ALIGN_BOTTOM:
                        params.topMargin = (int) (rectF.bottom + margin.top);
                        break;
                    case HighlightConfig.HighlightTips.ALIGN_TOP:
                        params.topMargin = (int) (rectF.top + margin.top);
                        break;
                    default:
                        params.topMargin = margin.top;
                        break;
                }
                break;
            // Also reached by tips built without an anchor, since anchor defaults to 0. The tip
            // sits margin.top below the highlight's top with no horizontal offset, and optional
            // children are filled in: an animated GIF loaded with Glide, and a greeting built from
            // the stored user's nickname.
            case HighlightConfig.HighlightTips.ANCHOR_NONE:
                params.topMargin = (int) (rectF.top + margin.top);
                ImageView imageView = childView.findViewById(R.id.tips_img);
                if (null != imageView) {
                    Glide.with(getContext()).asGif()
                            .load(R.drawable.app_home_highlight_view_tips_gif)
                            .into(imageView);
                }
                TextView textView = childView.findViewById(R.id.tips_text);
                if (null != textView) {
                    RegisterBean bean = UserInfoUtils2.getRegisterBean(getContext());
                    // The text is left as inflated when the stored registration data has no user
                    // info.
                    if (null != bean.userInfo) {
                        String nickName = bean.userInfo.nickname;
                        textView.setText(getContext().getResources().getString(R.string.str_home_hightlight_view_tips, nickName));
                    }
                }
                break;
            // Any other anchor value ignores the highlight and uses the four margins as fixed
            // offsets.
            default:
                params.leftMargin = margin.left;
                params.topMargin = margin.top;
                params.rightMargin = margin.right;
                params.bottomMargin = margin.bottom;
        }
        childView.setLayoutParams(params);
        addView(childView, params);
    }

    //添加tip控制
    public void addTipViews() {
        // 初始化 addview
        for (HighlightConfig.HighlightInfo highlight : overlay.getHighlights()) {
            // Skips entries that have no tip or whose layoutRes is -1.
            if (highlight == null || highlight.getTips() == null || highlight.getTips().layoutRes == -1) {
                continue;
            }
            addTipView(highlight.getTips(), highlight.getRect());
        }
    }

    public void removeGuide() {
        final ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            // A RelativeLayout or FrameLayout parent just loses this view. Any other parent is
            // treated as a wrapper: after this view is removed, the wrapper's first child goes
            // back into the grandparent in the wrapper's place, with the wrapper's layout params.
            if (parent instanceof RelativeLayout || parent instanceof FrameLayout) {
                parent.removeView(this);
            } else {
                parent.removeView(this);
                View oldContent = parent.getChildAt(0);
                View grandParent = (View) parent.getParent();
                ((ViewGroup) grandParent).removeView(parent);
                ((ViewGroup) grandParent).addView(oldContent, parent.getLayoutParams());
            }
        }
        // Runs once, even when the view had no parent, so the builder still advances to its next
        // overlay.
        if (removeCallback != null) {
            // The field is cleared before the call, so a second removeGuide, including one made
            // from inside the callback, cannot run it again.
            OnRemoveCallback callback = removeCallback;
            removeCallback = null;
            callback.onRemoved();
        }
    }

    public void setRemoveCallback(OnRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    //重写onDraw函数，扣洞
    @Override
    public void onDraw(Canvas canvas) {
        // Both paths are rebuilt on every draw from the current highlights and view size.
        maskPath.reset();
        shapePath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

        for (HighlightConfig.HighlightInfo highlight : overlay.getHighlights()) {
            Path sp = buildShapePath(highlight, shapePath);
            // Path.op needs API 19; on older releases the mask is drawn without holes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // XOR cuts each shape out of the mask; where two shapes overlap, the overlap is
                // filled again.
                maskPath.op(sp, Path.Op.XOR);
            }
        }

        canvas.drawPath(maskPath, paint);
    }

    //重写onTouchEvent函数，消费事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_UP (1) triggers actions. Every other event still returns true, so the down
        // event is consumed, the up event is delivered, and touches never reach the content
        // beneath.
        if (action == 1) {
            if (overlay.getOverlayClickListener() != null) {
                float x = event.getX();
                float y = event.getY();
                // Hit-tests against the touch rects, where circles use the widened vertical span
                // from HighlightConfig.
                for (RectF rect : overlay.getRects()) {
                    // 触摸点在高亮区域
                    if (rect.contains(x, y)) {
                        //通知完成
                        overlay.getOverlayClickListener().onClick(this);
                        //移除
                        removeGuide();
                        // After a highlight hit, neither the blank-area listener nor
                        // dismissOnTouch runs.
                        return super.onTouchEvent(event);
                    }
                }
            }

            // Runs for any lift outside the highlights, and also for one inside a highlight when
            // no highlight listener is set.
            if (overlay.getOnClickListener() != null) {
                overlay.getOnClickListener().onClick(this);
            }

            if (overlay.isDismissOnTouch()) {
                removeGuide();
            }
        }
        return true;
    }

    public interface OnRemoveCallback {
        void onRemoved();
    }


}
