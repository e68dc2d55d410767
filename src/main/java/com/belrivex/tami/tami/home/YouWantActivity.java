/*
 * Hosts a YouWantFragment in the container and keeps the bean from its most recent selection in
 * selected. Skip just finishes. Next sends the picked bean's id as the purpose through
 * ApiRequests.updateUserAiTag. finish is reached only from onSuccess, so the pick is stored
 * locally and the page closes only after the server accepts it.
 */
package com.belrivex.tami.tami.home;

import android.view.View;

import com.belrivex.tami.common.base.BaseBindingActivity;
import com.belrivex.tami.tami.home.data.UserSignAo;
import com.belrivex.tami.tami.home.data.YouWantBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.jetbrains.annotations.NotNull;

import app.network.api.ApiRequests;
import app.ui.binding.ActivityYouWantBinding;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;

/**
 * First-run "what do you want here" page, opened by HomeActivity after login. Next saves the
 * picked purpose; skip leaves without one.
 */
public class YouWantActivity extends BaseBindingActivity {
    private ActivityYouWantBinding binding;
    private YouWantBean selected;

    @Override
    public View getBindingView() {
        binding = ActivityYouWantBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        YouWantFragment fragment = YouWantFragment.Companion.newInstance(2, "");
        fragment.registerListener(new YouWantFragment.OnSelectListener() {
            @Override
            public void onSelect(@NotNull YouWantBean youwant) {
                // Each selection replaces the previous one, so only the latest pick is ever sent.
                selected = youwant;
            }
        });
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, at the price of the transaction not being kept in that saved state.
        getSupportFragmentManager().beginTransaction().add(binding.container.getId(), fragment).commitAllowingStateLoss();
        binding.skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next does nothing until a purpose is picked.
                if (selected == null) {
                    return;
                }
                saveWant(selected);
            }
        });
    }

    /**
     * Only userId and purpose are set on the request; personality and interest are left unset.
     */
    private void saveWant(final YouWantBean want) {
        UserSignAo ao = new UserSignAo();
        ao.setUserId(UserInfoUtils2.getUserIdString());
        ao.setPurpose(want.getId());
        ApiRequests.updateUserAiTag(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The whole bean is stored as JSON, not just its id, so its text and icon url are
                // kept locally too.
                UserInfoUtils2.setSignAiWant(JsonUtils.toJson(want));
                finish();
            }
        });
    }
}
