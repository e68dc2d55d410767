/*
 * A bottom sheet that covers the full screen and lets the user pick one of a fixed set of
 * countries and dialing codes. The constructor inflates the layout, sizes the window, and fills a
 * vertical RecyclerView with the entries. Picking a row passes the code and name to the listener
 * and then closes the sheet. Opening and closing slide the content in from, and out to, the bottom
 * edge; dismiss is routed through the animated path, and the real close happens only when the
 * slide ends.
 */
package app.ui.widget2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.login.CountryBean;

import app.base.AppContext;
import app.tami.ui.BaseListAdapter;
import app.tami.ui.ViewHolder;
import app.ui.R;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryPickerDialog extends Dialog {
    public Activity activity;
    public View parent, contentView;


    public CountryPickerDialog(Activity activity, final OnCountrySelectedListener listener) {
        // The style passed here wraps the activity in a theme context, which is why show has to
        // unwrap getContext to reach the activity.
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;

        contentView = View.inflate(getContext(), R.layout.dialog_countries, null);
        setContentView(contentView);

        parent = contentView.findViewById(R.id.parent);
        final Window window = getWindow();

        // Bottom gravity with zero decor padding lets the content sit flush with the screen edges
        // while it slides.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗口
        window.setAttributes(lp);

        // The close icon and the background view both call the overridden dismiss, so each plays
        // the slide-out animation.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The list is built in this order and never changes: fifteen entries, each with a flag
        // drawable, a name and a dialing code such as "+91".
        List<CountryBean> datas = new ArrayList<>();
        CountryBean countryBean = new CountryBean(R.drawable.icon_country_india, "India", "+91");
        CountryBean countryBean1 = new CountryBean(R.drawable.icon_country_vietnam, "Vietnam", "+84");
        CountryBean countryBean2 = new CountryBean(R.drawable.icon_country_philippines, "Philippines", "+63");
        CountryBean countryBean3 = new CountryBean(R.drawable.icon_country_colombia, "Colombia", "+57");
        CountryBean countryBean4 = new CountryBean(R.drawable.icon_country_morocco, "Morocco", "+212");
        CountryBean countryBean5 = new CountryBean(R.drawable.icon_country_egypt, "Egypt", "+20");
        CountryBean countryBean6 = new CountryBean(R.drawable.icon_country_nepal, "Nepal", "+977");
        CountryBean countryBean7 = new CountryBean(R.drawable.icon_country_brazil, "Brazil", "+55");
        CountryBean countryBean8 = new CountryBean(R.drawable.icon_country_venezuela, "Venezuela", "+58");
        CountryBean countryBean9 = new CountryBean(R.drawable.icon_country_mengjialaguo, "Bangladesh", "+880");
        CountryBean countryBean10 = new CountryBean(R.drawable.icon_country_ukraine, "Ukraine", "+380");
        CountryBean countryBean11 = new CountryBean(R.drawable.icon_country_pakistan, "Pakistan", "+92");
        CountryBean countryBean12 = new CountryBean(R.drawable.icon_country_indonesia, "Indonesia", "+62");
        CountryBean countryBean13 = new CountryBean(R.drawable.icon_country_china, "China", "+86");
        CountryBean countryBean14 = new CountryBean(R.drawable.icon_country_russia, "Russia", "+7");

        datas.add(countryBean);
        datas.add(countryBean1);
        datas.add(countryBean2);
        datas.add(countryBean3);
        datas.add(countryBean4);
        datas.add(countryBean5);
        datas.add(countryBean6);
        datas.add(countryBean7);
        datas.add(countryBean8);
        datas.add(countryBean9);
        datas.add(countryBean10);
        datas.add(countryBean11);
        datas.add(countryBean12);
        datas.add(countryBean13);
        datas.add(countryBean14);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        // An anonymous adapter binds each entry's flag, name and code, and gives each row a
        // listener that captures its own entry.
        BaseListAdapter<CountryBean> adapter = new BaseListAdapter<CountryBean>(activity, R.layout.layout_item_contry, datas) {

            @Override
            public void convert(ViewHolder holder, int pos, final CountryBean countryBean) {

                ((ImageView) holder.getView(R.id.iv)).setImageResource(countryBean.iv_contry);
                holder.setText(R.id.tv_name, countryBean.contryName);
                holder.setText(R.id.tv_num, countryBean.contryNum);

                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener receives a two-element array with the code at index 0 and
                        // the name at index 1, for example {"+91", "India"}.
                        listener.onCountrySelected(new String[]{countryBean.contryNum, countryBean.contryName});
                        // Selection is reported before the dismiss animation starts, so the caller
                        // gets the value without waiting 300 ms.
                        CountryPickerDialog.this.dismiss();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * True from the start of the slide-out until it ends, so repeated dismiss calls during the
     * animation are ignored.
     */
    private boolean dismissing;

    public void dismissAnimated(final Runnable postEvent) {
        if (dismissing) return;
        dismissing = true;
        // The content moves from its own position down by one full screen height over 300 ms,
        // which takes it fully off screen.
        TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, ScreenUtils.getScreenHeight(AppContext.getContext()));
        hideAnimation.setDuration(300);

        contentView.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // The real close has to call the superclass dismiss; calling dismiss here would
                // start another animation instead of closing.
                CountryPickerDialog.super.dismiss();
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void dismiss() {
        // Every dismiss, including taps on the close icon and the background, goes through the
        // animation and closes only when it ends.
        dismissAnimated(null);
    }

    @Override
    public void show() {
        // Returns early when already showing, so the slide-in is not restarted.
        if (isShowing()) return;
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        // Showing a dialog whose activity is finishing or destroyed would fail, so such calls are
        // dropped without any effect.
        if (owner instanceof Activity && ((Activity)owner).isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17 on, so on older devices only the finishing check
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
        }

        super.show();
        // The mirror of the slide-out: content starts one screen height below and rises to its
        // place over 300 ms, after the window is shown.
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0,  ScreenUtils.getScreenHeight(AppContext.getContext()), 0);
        showAnimation.setDuration(300);

        contentView.startAnimation(showAnimation);
    }


    public interface OnCountrySelectedListener {
        void onCountrySelected(String[] info);
    }
}
