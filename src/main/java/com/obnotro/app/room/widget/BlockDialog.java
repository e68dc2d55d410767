/*
 * Dialog listing room members in a vertical RecyclerView, one row per MemberBean with its ID,
 * name, avatar and a block button. The list is given to the constructor and bound in onCreate. A
 * row's block button shows a toast with that row's position, and the close icon dismisses the
 * dialog. show sizes the window after the dialog is displayed.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.data.MemberBean;

import app.room.util.R;
import app.util.ImageLoader;

import java.util.List;

public class BlockDialog extends Dialog {
    private Context ownerContext;
    private List<MemberBean> memberList;

    public BlockDialog(@NonNull Context context, List<MemberBean> memberBeanList) {
        super(context, R.style.app_custom_dialog);
        this.ownerContext = context;
        memberList = memberBeanList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.block_layout);
        ImageView imageClose = findViewById(R.id.block_close);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockDialog.this.dismiss();
            }
        });

        RecyclerView mListview = findViewById(R.id.block_rv_list);
        mListview.setLayoutManager(new LinearLayoutManager(ownerContext));
        BlockMemberAdapter adapter = new BlockMemberAdapter(memberList);
        // Only views registered with addOnClickListener in convert fire this callback. Here that
        // is just block_item_block, and position is the tapped row's index.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.block_item_block) {
                    Toast.makeText(ownerContext, "剔除"+position, Toast.LENGTH_SHORT).show();
                }
            }
        });
        mListview.setAdapter(adapter);
    }

    @Override
    public void show() {
        // A second show while visible returns early, so the window is not sized again.
        if(this.isShowing()){
            return;
        }
        try{
            // Sizing happens after super.show and is limited to 72% of screen width, truncated:
            // 1080 px gives 777. Any exception from showing or sizing is printed and swallowed.
            super.show();
            Window window = this.getWindow();
            if(window!=null){
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (this.getContext().getResources().getDisplayMetrics().widthPixels * 0.72);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public class BlockMemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
        public BlockMemberAdapter(List<MemberBean> data) {
            super(R.layout.block_member_item_layout, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MemberBean item) {
            // The block button is registered on each bind, because child clicks reach the adapter
            // listener only for registered ids.
            helper.addOnClickListener(R.id.block_item_block);
            helper.setText(R.id.block_item_id, "ID:" + item.getDisplayId());
            // A null userName is shown as empty text, and the ID line always carries the "ID:"
            // prefix.
            helper.setText(R.id.block_item_name, item.userName == null ? "" : item.userName);
            ImageView imageView = helper.getView(R.id.block_item_image);
            ImageLoader.loadUrlResized(imageView, item.avatarUrl);
        }
    }
}
