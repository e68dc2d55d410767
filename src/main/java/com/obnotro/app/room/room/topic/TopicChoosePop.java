/*
 * Shows a bottom popup where the user picks topics for the current room from tabbed, two-column
 * grids and submits them. Construction inflates the layout, wires tabs to the pager, starts a
 * spinner and requests the room's topic groups. The response becomes one grid page per group. Taps
 * toggle the shared isSelected flag on each topic object and keep selectedTopics in step, and that
 * list drives the confirm button's state, the submit request and the per-topic analytics events.
 * Showing the popup dims the host Activity window and dismissing it restores it, so the context
 * must be an Activity.
 */
package com.obnotro.app.room.room.topic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.TopicBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.topic.TopicAdapter;
import app.room.topic.TopicPagerAdapter;
import app.room.topic.TopicService;
import app.ui.spacing.CompactGridSpacingDecoration;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择话题对话框
 */
public class TopicChoosePop extends PopupWindow implements View.OnClickListener {

    /**
     * Holds the topics ticked across all pages, as the same objects the grid adapters display, in
     * tap order.
     */
    public static final String TAG = TopicChoosePop.class.getSimpleName();
    //上下文
    private Context context;

    //分页
    private ViewPager viewPager;
    private TabLayout tabLayout;
    //提交按钮
    private TextView confirmButton;
    private ImageView closeButton;
    //列表适配器
    private TopicPagerAdapter adapter;

//等待动画区域
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
//选中的话题

    private List<TopicDetailData> selectedTopics = new ArrayList<>();

    /**
     * Everything, including the network request, starts here, so each new instance fetches the
     * topic list again.
     */
    public TopicChoosePop(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

//初始化UI
    private void initView(Context mContext) {
        // With a null parent the root layout params are dropped, and the popup's own width and
        // height below decide the size.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.topic_choose_layout, null);
        setContentView(contentView);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setOutsideTouchable(false);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        //颜色透明
        setBackgroundDrawable(new ColorDrawable());

        //弹窗样式动画
        setAnimationStyle(R.style.daldelor_bottom_ver_pop);

        loadingLayout = contentView.findViewById(R.id.topic_loading_layout);
        loadingImage = contentView.findViewById(R.id.topic_ivLoading);
        closeButton = contentView.findViewById(R.id.tv_topic_close);
        confirmButton = contentView.findViewById(R.id.tv_topic_confirm);
        viewPager = contentView.findViewById(R.id.vp_topic);
        tabLayout = contentView.findViewById(R.id.tl_topic);
        // The listener is added before setupWithViewPager so it also reacts to the tabs created
        // from the adapter's pages.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTabText(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTabText(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        adapter = new TopicPagerAdapter();
        viewPager.setAdapter(adapter);

        bindClickListeners();


// 加载动画
        startLoadingAnimation();
//控制提交按钮状态
        updateConfirmButton(new ArrayList<TopicDetailData>());
//加载话题
        loadTopics();
    }

//启动加载动画
    private void startLoadingAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Rotates 0 to 359 degrees around the image centre; a linear interpolator on the set keeps
        // the speed even, and one turn takes 1500 ms.
        RotateAnimation anim = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);// 设置循环播放
        anim.setStartOffset(0);// 设置开始偏移，也就是延迟xx毫秒播放
        anim.setDuration(1500);// 每个动画播放时长
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(anim);
        loadingImage.startAnimation(animationSet);
    }

//加载话题列表
    private void loadTopics() {
        // Needs RoomManager to already hold the room data, since the room id is read from it with
        // no null checks.
        TopicService.fetchTopics(RoomManager.getInstance().getRoomData().getRoomBean().roomId, new RetrofitCallback<List<TopicBean>>() {
            @Override
            public void onFinish() {
                // The spinner is stopped here rather than in onSuccess, so a null list still hides
                // the loading area.
                super.onFinish();
                //关闭加载动画
                loadingImage.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<TopicBean> topicBeans) {
                if(topicBeans!= null) {
                    // Passes the groups together with one page view per group, in the same order,
                    // so page i shows topicBeans[i].
                    adapter.setPages(topicBeans, createPages(topicBeans));
                }
            }
        });
    }

//构建每个标签页中话题展示图
    private List<View> createPages(List<TopicBean> topicBeans) {
        List<View> pageViews = new ArrayList<>();
        for (TopicBean topicBean : topicBeans) {
            pageViews.add(createTopicPage(topicBean.topics));
        }
        return pageViews;
    }

    /**
     * Each page gets its own grid and adapter, and all of them share this popup's selectedTopics
     * and its limit check.
     */
    private View createTopicPage(List<TopicDetailData> contentList) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_choose_fm, null);
        RecyclerView rvTopics = view.findViewById(R.id.rv_topic);
        rvTopics.setLayoutManager(new GridLayoutManager(context, 2));
        rvTopics.addItemDecoration(new CompactGridSpacingDecoration(context));
        TopicAdapter topicAdapter = new TopicAdapter(context, contentList);
        rvTopics.setAdapter(topicAdapter);
        topicAdapter.setOnTopicSelectListener(new TopicAdapter.OnTopicSelectListener() {
            @Override
            public void onTopicSelected(TopicDetailData item) {
                // Only adding is limited; deselecting always goes through. The room's existing
                // topics count toward the cap. For example, 98 already in the room plus 2 picked
                // here gives 100, so a third tap shows the limit toast and nothing changes.
                if(!item.isSelected) {
                    // 如果用户已选话题和房间列表的话题超出最大限制
                    if(RoomManager.getInstance().getRoomData().topicDetailDataList.size()
                    + selectedTopics.size()>=100){
                        Toast.makeText(context,context.getString(R.string.str_topic_limited),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The flag lives on the data object, so the adapter's next redraw shows the new
                // state. The contains checks keep the list free of duplicates and in step with the
                // flag.
                item.isSelected = !item.isSelected;
                if(item.isSelected) {
                    if(!selectedTopics.contains(item)) {
                        selectedTopics.add(item);
                    }
                } else {
                    if(selectedTopics.contains(item)){
                        selectedTopics.remove(item);
                    }
                }
                topicAdapter.notifyDataSetChanged();
                updateConfirmButton(selectedTopics);
            }
        });
        return view;
    }

    //绑定事件监听
    private void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    private void updateConfirmButton(List<TopicDetailData> selectedTopics) {
        // Confirm is fully opaque and clickable only when at least one topic is selected.
        // Otherwise it is shown at 40% alpha.
        confirmButton.setAlpha(selectedTopics.size() > 0 ? 1.0f : 0.4f);
        confirmButton.setClickable(selectedTopics.size() > 0);
    }

    // 选中的标签文字加粗
    private void styleTabText(TabLayout.Tab tab, boolean isSelected) {
        if (tab != null && tab.getText() != null) {
            // The text is trimmed and rewrapped in a new SpannableString, so any earlier span is
            // replaced rather than stacked.
            String title = tab.getText().toString().trim();
            SpannableString spannableString = new SpannableString(title);
            StyleSpan styleSpan = isSelected ? new StyleSpan(Typeface.BOLD) : new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tab.setText(spannableString);
        }
    }
// 提交选中的话题
    private void submitTopics() {
        // Joins the ids as "a,b,c," and the substring drops the trailing comma. This needs at
        // least one selection, which the confirm button's clickable state provides.
        StringBuilder joinTopicIds = new StringBuilder();
        for (TopicDetailData selectedTopic : selectedTopics) {
            joinTopicIds.append(selectedTopic.topicId).append(",");
        }
        // The first argument, 1, is passed through to TopicService as is.
        TopicService.operateTopic(1, joinTopicIds.toString().substring(0,joinTopicIds.toString().length()-1), new RetrofitCallback<Integer>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Integer count) {
                dismiss();
                // count is how many topics the server accepted. If 5 were selected and count is 3,
                // the toast is formatted with 3 and 5 - 3 = 2.
                if (count != null && selectedTopics.size() > count) {
                    String msg = context.getString(R.string.str_topic_selected, count, selectedTopics.size() - count);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                // Runs after dismiss and logs one event for every selected topic, including any
                // beyond the accepted count.
                reportTopicSuccess();
            }
            });
    }

//上报选择话题成功事件
    private void reportTopicSuccess() {
        // Each event carries the topic's text under the key "content".
        for (TopicDetailData selectedTopic : selectedTopics) {
            HashMap<String, String> map = new HashMap<>();
            map.put("content", selectedTopic.topic);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_choosetopic_success", map);
        }
    }

    @Override
    public void dismiss() {
        // Puts the window alpha back to 1, undoing the 0.5 dimming from showAtLocation. The cast
        // throws if the popup was built with a non-Activity context.
        if (context != null && !((Activity) context).isFinishing()) {
            Window lp = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = lp.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.alpha = 1f;
            lp.setAttributes(params);
        }
        super.dismiss();
    }

//点击监听
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_topic_confirm) {
            submitTopics();
        } else if (id == R.id.tv_topic_close) {
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (context != null && !((Activity) context).isFinishing()) {
            Window lp = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = lp.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Dims the whole host window while the popup is visible. The window is skipped if the
            // Activity is finishing, but the popup is still shown.
            params.alpha = 0.5f;
            lp.setAttributes(params);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
