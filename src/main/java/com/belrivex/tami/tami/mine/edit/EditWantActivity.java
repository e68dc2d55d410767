package com.belrivex.tami.tami.mine.edit;

import android.view.View;

import com.belrivex.tami.common.base.BaseBindingActivity;
import com.belrivex.tami.tami.home.YouWantFragment;
import com.belrivex.tami.tami.home.data.UserSignAo;
import com.belrivex.tami.tami.home.data.YouWantBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.jetbrains.annotations.NotNull;

import app.network.api.ApiRequests;
import app.ui.binding.ActivityEditWantBinding;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;

/**
 * Edit the "what I want" purpose from the profile editor. The current one comes in
 * "daldeLor_user_want" and is preselected; save stores the new pick.
 */
public class EditWantActivity extends BaseBindingActivity {
    private ActivityEditWantBinding binding;
    /**
     * The last item the fragment's listener reported. It stays null until the listener first
     * fires, and save treats null as "nothing changed".
     */
    private YouWantBean selected;

    @Override
    public View getBindingView() {
        binding = ActivityEditWantBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        String want = getIntent().getStringExtra("daldeLor_user_want");
        // A missing extra becomes an empty string, so the fragment is never given a null choice.
        YouWantFragment fragment = YouWantFragment.Companion.newInstance(1, want != null ? want : "");
        fragment.registerListener(new YouWantFragment.OnSelectListener() {
            @Override
            public void onSelect(@NotNull YouWantBean youwant) {
                selected = youwant;
            }
        });
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost of the add not being restored.
        getSupportFragmentManager().beginTransaction().add(binding.container.getId(), fragment).commitAllowingStateLoss();
        binding.top.tvCenter.setText(R.string.str_what_you_want);
        binding.top.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.top.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving with no pick closes the screen without a request and leaves the stored
                // choice as it was.
                if (selected == null) {
                    finish();
                    return;
                }
                // Copied into a final local, so the callback stores exactly the item that was sent
                // even if selected changes before the reply.
                final YouWantBean want = selected;
                UserSignAo ao = new UserSignAo();
                ao.setUserId(UserInfoUtils2.getUserIdString());
                ao.setPurpose(want.getId());
                ApiRequests.updateUserAiTag(ao, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The local copy, the whole item as JSON, is written only on success, and
                        // the screen closes only then; no other outcome of the request closes it
                        // here.
                        UserInfoUtils2.setSignAiWant(JsonUtils.toJson(want));
                        finish();
                    }
                });
            }
        });
    }
}
