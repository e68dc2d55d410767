/*
 * Inflates the tag picker layout into the container, with two three-column grids. Their
 * TagAdapters share the personality and interest lists held here. After the tag enums load, fill
 * marks a tag selected when its text appears in the comma-split intent extra, so matching is by
 * text, not by id. A tap toggles isSelect on the shared bean. Save reads those flags, sends the
 * selected ids as comma-joined strings and, on success, stores the selected beans as JSON and
 * finishes.
 */
package com.belrivex.tami.tami.mine.edit;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.base.BaseBindingActivity;
import com.belrivex.tami.tami.home.data.UserSignAo;
import com.belrivex.tami.tami.home.data.UserSignData;
import com.belrivex.tami.tami.home.data.YouTabBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.api.ApiRequests;
import app.ui.binding.EditTabBinding;
import app.ui.binding.FragmentYouTabBinding;
import app.ui.binding.YouTabItemBinding;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edit the personality and interest tags from the profile editor. The current tags come in
 * "daldeLor_user_tab" (their texts, comma separated) and are preselected; a tap toggles a tag and
 * save stores the selection.
 */
public class EditTabActivity extends BaseBindingActivity {
    private EditTabBinding binding;
    /**
     * The lists are final and shared by reference with the adapters; fill changes them in place,
     * so notifyDataSetChanged is enough to show the new content.
     */
    private final List<YouTabBean> personality = new ArrayList<>();
    private final List<YouTabBean> interest = new ArrayList<>();
    private TagAdapter personalityAdapter;
    private TagAdapter interestAdapter;

    @Override
    public View getBindingView() {
        binding = EditTabBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        FragmentYouTabBinding tabs = FragmentYouTabBinding.inflate(getLayoutInflater(), binding.container, true);
        personalityAdapter = new TagAdapter(personality);
        interestAdapter = new TagAdapter(interest);
        tabs.myselfRv.setLayoutManager(new GridLayoutManager(this, 3));
        tabs.myselfRv.setAdapter(personalityAdapter);
        tabs.topicRv.setLayoutManager(new GridLayoutManager(this, 3));
        tabs.topicRv.setAdapter(interestAdapter);

        binding.top.tvCenter.setText(R.string.str_my_tags);
        binding.top.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.top.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTags();
            }
        });

        String current = getIntent().getStringExtra("daldeLor_user_tab");
        // Texts are compared exactly, so a space after a comma becomes part of the next text; e.g.
        // "Calm, Shy" yields " Shy", which does not match "Shy". An empty or missing extra
        // preselects nothing.
        final List<String> chosen = TextUtils.isEmpty(current) ? new ArrayList<String>() : Arrays.asList(current.split(","));
        UserSignAo ao = new UserSignAo();
        ao.setUserId(UserInfoUtils2.getUserIdString());
        ApiRequests.requestUserAiTagEnums(ao, new RetrofitCallback<UserSignData>() {
            @Override
            public void onSuccess(UserSignData data) {
                // On a null response or a finishing page both lists stay empty, and saveTags then
                // returns without sending anything.
                if (data == null || isFinishing()) {
                    return;
                }
                fill(personality, data.getPersonality(), chosen);
                fill(interest, data.getInterest(), chosen);
                personalityAdapter.notifyDataSetChanged();
                interestAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * target is cleared first, so a null source leaves it empty. Example: chosen ["Calm"] and
     * source [Calm, Shy] mark Calm selected and Shy not.
     */
    private static void fill(List<YouTabBean> target, List<YouTabBean> source, List<String> chosen) {
        target.clear();
        if (source == null) {
            return;
        }
        for (YouTabBean tag : source) {
            tag.setSelect(chosen.contains(tag.getDesc()));
            target.add(tag);
        }
    }

    /**
     * Builds the id string and also appends each selected bean to selected. Example: tags with ids
     * 3, 7 and 9 where 3 and 9 are selected give "3,9"; none selected gives "".
     */
    private static String selectedIds(List<YouTabBean> tags, List<YouTabBean> selected) {
        StringBuilder ids = new StringBuilder();
        for (YouTabBean tag : tags) {
            if (tag.isSelect()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(tag.getId());
                selected.add(tag);
            }
        }
        return ids.toString();
    }

    private void saveTags() {
        // Saving needs the enum lists to have loaded. Once they have, an empty selection is still
        // sent, as two empty strings.
        if (personality.isEmpty() && interest.isEmpty()) {
            return;
        }
        // Personality tags come before interest tags in the stored list, as the editor reads it.
        final List<YouTabBean> selected = new ArrayList<>();
        UserSignAo ao = new UserSignAo();
        ao.setUserId(UserInfoUtils2.getUserIdString());
        ao.setPersonality(selectedIds(personality, selected));
        ao.setInterest(selectedIds(interest, selected));
        ApiRequests.updateUserAiTag(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The stored JSON holds the whole selected beans, with isSelect set to true, not
                // only their ids.
                UserInfoUtils2.setSignAiTab(JsonUtils.toJson(selected));
                finish();
            }
        });
    }

    private static class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<YouTabBean> tags;

        TagAdapter(List<YouTabBean> tags) {
            this.tags = tags;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(YouTabItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final YouTabBean tag = tags.get(position);
            // bind looks up the item's child views again on every bind rather than keeping them in
            // the holder.
            YouTabItemBinding item = YouTabItemBinding.bind(holder.itemView);
            item.title.setText(tag.getDesc());
            // Selected tags are drawn in purple and the others in grey.
            item.title.setTextColor(tag.isSelect() ? Color.parseColor("#7C40FF") : Color.parseColor("#435568"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the shared bean, the same object saveTags reads.
                    // getAdapterPosition gives the row's position at click time rather than the
                    // position captured at bind.
                    tag.setSelect(!tag.isSelect());
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }
}
