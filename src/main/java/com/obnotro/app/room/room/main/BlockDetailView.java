/*
 * A centered dialog lists room members and lets the user block one of them. The constructor builds
 * the window and views, and that immediately requests the roster. The reply is filtered against
 * the current room data and shown through the nested adapter. Tapping a row's block button sends
 * an update for that member; on success, that member's row is removed. The click handler and both
 * network callbacks share the adapter field.
 */
package com.obnotro.app.room.room.main;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api2.RoomService2;
import app.room.util.R;
import app.ui.widget.DividerItemDecoration;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.base.AppContext;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockDetailView extends Dialog {
    private TextView titleView;

    private Context context;
    private LinearLayoutManager layoutManager;
    private BlockItemAdapter adapter;
    private RecyclerView recyclerView;
    private String roomId;

    public BlockDetailView(Context context, String roomId)
    {
        super(context, R.style.center_dialog);
        this.context = context;
        this.roomId=roomId;

        // context and roomId must be assigned before this call, because initDialog inflates with
        // context and ends in loadMembers, which sends roomId.
        initDialog();
    }
    /**
     * The position is turned into a member here, at click time, and the success callback finds the
     * row by that member instead of reusing the index.
     */
    private void blockMember(final int position){
        final MemberBean memberBean = adapter.getData().get(position);
        MemberAo memberAo=new MemberAo();
        memberAo.targetUserId=memberBean.userId;
        memberAo.targetAppId=memberBean.appId;
        // The requester id comes from the registered user info, while the target fields name the
        // member being blocked.
        memberAo.userId=UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        memberAo.roomId=roomId;
        RoomService2.getInstance().updateMember(memberAo, new RetrofitCallback<Object>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The server's message is shown to the user unchanged.
                ToastUtils.show(context,msg,Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object memberBeans) {
                // The list may have shrunk or been replaced before the reply arrives, so the row
                // is looked up again by member before removal.
                if(adapter!=null){
                    List<MemberBean> data=adapter.getData();
                    for(int i=0;i<data.size();i++){
                        MemberBean m=data.get(i);
                        // Both ids are compared as text, so a row matches only when its user id
                        // and app id equal the blocked member's in value. Only the first match is
                        // removed, then the loop stops.
                        if(String.valueOf(m.userId).equals(String.valueOf(memberBean.userId))&&String.valueOf(m.appId).equals(String.valueOf(memberBean.appId))){
                            adapter.remove(i);
                            break;
                        }
                    }
                }
                ToastUtils.show(R.string.str_success);
            }

        });

    }

    private void loadMembers(){
        MemberAo memberAo=new MemberAo();
        memberAo.userId=RoomManager.getCurrentUserId();
        memberAo.roomId=roomId;
        RoomService2.getInstance().getMemberRoster(memberAo, new RetrofitCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                if (adapter != null) {
                    List<MemberBean> list=new ArrayList<>();
                    if (memberBeans != null) {
                        for(MemberBean memberBean:memberBeans){
                            // Only members for whom the room data reports no micro mute are kept.
                            // If there is no room data, nothing is added and the list is shown
                            // empty.
                            if(RoomManager.getInstance().getRoomData()!=null&&!RoomManager.getInstance().getRoomData().isMicroMuteByUserId(memberBean.userId,memberBean.appId)){
                                list.add(memberBean);
                            }
                        }

                    }
                    // setNewData replaces the whole list, so a reload discards any earlier rows.
                    adapter.setNewData(list);

                }
            }
        });
    }

    public void setupViews(View conentView)
    {
        titleView = (TextView) conentView.findViewById(R.id.gift_detail_title);

        // 返回取消
        conentView.findViewById(R.id.gift_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        recyclerView = (RecyclerView) conentView.findViewById(R.id.recyclerView_block_list);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context));
        // Passing null starts the adapter with no rows until the roster reply fills it.
        adapter = new BlockItemAdapter(R.layout.a_room_blcok_list_item,null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the block button, which convert registers, start a block; other
                // child clicks are ignored.
                if(view.getId()== R.id.tv_block) {
                    blockMember(position);
                }
            }
        });

        // This runs last so that the adapter already exists when the reply arrives.
        loadMembers();

    }


    public int getLayoutId()
    {
        return R.layout.a_popview_block_detail;
    }

    public void initDialog()
    {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getLayoutId(), null);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        // Together with the back view, a touch outside the window is a second way to close the
        // dialog.
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on a 1080x1920 px screen the dialog is 864 px wide and 960 px tall. The int
        // casts drop any fraction.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        lp.height = (int) (ScreenUtils.getScreenHeight(context) * 0.5);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);

        setupViews(view);
    }

    public class BlockItemAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

        public BlockItemAdapter(int layoutResId, List<MemberBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MemberBean item) {
            // Registering the child click here is what makes a tv_block tap reach onItemChildClick
            // with this row's position.
            helper.addOnClickListener(R.id.tv_block);
            helper.setText(R.id.tv_nickname,item.userName);
            // Example: a display id of 123 is shown as "ID:123".
            helper.setText(R.id.tv_id,"ID:"+item.getDisplayId());
            ImageLoader.loadCircleUrl((ImageView) helper.getView(R.id.iv_member_avatar),item.avatarUrl);
        }
    }

}
