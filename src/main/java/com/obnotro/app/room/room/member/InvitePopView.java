/*
 * A full-screen bottom dialog for choosing whom to invite to the mic seat numbered orderNo in room
 * roomId. The first constructor stores both values in the fields and also in the arguments, so
 * onCreate can restore them when the system recreates the dialog through the no-argument
 * constructor. onCreateView inflates the layout and calls afterInject, which builds the tab pages.
 * The in-room member page is always present, and the online-friends page is added only when the
 * seat's MicroBean exists and its type is not 1. The tab strip and the ViewPager drive each other,
 * and every page selection reloads that page's list.
 */
package com.obnotro.app.room.room.member;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.widget.MyTabLayout;

import app.base.AppContext;
import app.room.util.R;
import app.room.dialog.ItemClickListener;
import app.ui.widget.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InvitePopView extends DialogFragment {
    private View view;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    /**
     * Handed to the in-room member fragment only inside afterInject, so setOnItemClickListener
     * must be called before the view is created.
     */
    private ItemClickListener mItemClickListener;

    private ViewPager mViewPager;
    /**
     * The list is kept parallel to titleStr, so pager position 0 is the member page and position
     * 1, when present, is the online-friends page.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private List<String> titleStr;
    public MyTabLayout tabLayout;

    private Activity activity;

    private String roomId;
    private int orderNo;


    public InvitePopView() {
    }

    /**
     * The fields are set here for immediate use, and the Bundle lets onCreate rebuild them after
     * recreation.
     */
    public InvitePopView(Activity activity, String roomId, int orderNo) {
        this.activity = activity;
        this.roomId = roomId;
        this.orderNo = orderNo;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putInt("orderNo", orderNo);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getString("roomId");
            orderNo = args.getInt("orderNo");
        }
        // After recreation through the no-argument constructor this field is null, so the host
        // activity takes its place for the tab adapter.
        if (activity == null) {
            activity = getActivity();
        }
    }

    /**
     * This is not a framework callback. It runs from onCreateView once the layout is inflated.
     */
    public void afterInject(View rootView) {
        rootView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.iv_invite_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = rootView.findViewById(R.id.recyclerView_pop_invite);

        tabLayout = rootView.findViewById(R.id.my_tablayout);
        mViewPager = rootView.findViewById(R.id.view_pager);

        // The layout's single list is hidden here, and the tab strip and pager are shown in its
        // place.
        recyclerView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);

        MicroBean microBean = null;
        // This finds the seat with the matching orderNo in the current room data. If none matches,
        // microBean stays null and only the member page is built.
        for(MicroBean bean : RoomManager.getInstance().getRoomData().getMicroBeans()) {
            if(bean.orderNo == orderNo) {
                microBean = bean;
                break;
            }
        }
        InviteInRoomMemberFragement memberFrg = new InviteInRoomMemberFragement();
        InviteOnlineUserFragement onLineFrg = new InviteOnlineUserFragement();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putInt("orderNo", orderNo);
        memberFrg.setArguments(bundle);
        // Both fragments share the same Bundle instance, which carries roomId and orderNo.
        onLineFrg.setArguments(bundle);
        memberFrg.setOnItemClickListener(mItemClickListener);
        mFragments.add(memberFrg);
        // For example, a seat of type 1 gets one page and a seat of type 2 gets two; a missing
        // seat also gets one.
        if(microBean != null && microBean.type != 1) {
            mFragments.add(onLineFrg);
        }

        titleStr = new ArrayList<>();
        titleStr.add(AppContext.getContext().getResources().getString(R.string.str_in_room));
        // This repeats the page condition so the tab titles stay in step with mFragments.
        if(microBean != null && microBean.type != 1) {
            titleStr.add(AppContext.getContext().getResources().getString(R.string.str_friends));
        }

        //若使用Fragment需使用这个FragmentAdapter
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), activity, mFragments, titleStr);
        tabLayout.setTabData(titleStr);
        // A tap on a tab only moves the pager. onPageSelected then highlights the tab and reloads
        // that page.
        tabLayout.setOnTabSelectListener(new MyTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.setAdapter(adapter);
        // The listener is attached after setAdapter, and the opening page's data comes from the
        // fragments themselves, not from this callback.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);

                // Any position other than 0 loads the online-friends page. With a single page,
                // position is always 0.
                if(position == 0) {
                    memberFrg.loadData();
                } else {
                    onLineFrg.loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    /**
     * The superclass is not called and nothing is written to outState, so after recreation roomId
     * and orderNo come back only from the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.daldelor_room_micro_invite_inroom, container, false);

        afterInject(view);

        return view;
    }

    @Override
    public void onStart() {
        // The dialog window exists by this point, so its attributes can be changed here.
        super.onStart();

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);// 获得手机屏幕的高度和宽度
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is anchored at the bottom, stretched to full width and height, and given a
        // transparent background with no dimming.
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;// 手机屏幕的宽度
        params.height =  LinearLayout.LayoutParams.MATCH_PARENT;// 手机屏幕的高度
        params.dimAmount = 0f;  //  背景阴影0
        window.setAttributes(params);// 设置参数给窗口
    }


    /**
     * This must be called before the dialog's view is built, because afterInject reads
     * mItemClickListener only once.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }


}
