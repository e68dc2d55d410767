/*
 * Fetches pages of people lists through ApiRequests and posts each reply to that list's LiveData,
 * which the fragments observe. Four of the lists share pageAo, which carries the current user id
 * and the page, and PageCallback, which posts the received list, or an empty one on a null reply
 * or an error. The fans list builds its own request with owner and user ids and unwraps
 * FansListBean. Because an error posts an empty list, observers cannot tell a failed page from a
 * page that is truly empty.
 */
package com.obnotro.freecall.home.home.follow;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.obnotro.app.room.room.data.Ao.FansListAo;
import com.obnotro.app.room.room.data.FansListBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.api.ApiRequests;
import app.user.AppConfig;
import app.user.UserInfoUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the friends, following, followers, joined fan clubs and fans lists. Each answer is
 * posted to its LiveData; a failed page posts an empty list, so the list stops paging.
 */
public class MsgFriendsViewModel extends ViewModel {

    private final MutableLiveData<List<FansFollowBean>> friendListData = new MutableLiveData<>();
    private final MutableLiveData<List<FansFollowBean>> followingData = new MutableLiveData<>();
    private final MutableLiveData<List<FansFollowBean>> followerData = new MutableLiveData<>();
    private final MutableLiveData<List<FansFollowBean>> fansData = new MutableLiveData<>();
    private final MutableLiveData<List<FansListBean.ListBean>> fansListData = new MutableLiveData<>();

    public MutableLiveData<List<FansFollowBean>> getFriendListData() {
        return friendListData;
    }

    public MutableLiveData<List<FansFollowBean>> getFollowingData() {
        return followingData;
    }

    public MutableLiveData<List<FansFollowBean>> getFollowerData() {
        return followerData;
    }

    public MutableLiveData<List<FansFollowBean>> getFansData() {
        return fansData;
    }

    public MutableLiveData<List<FansListBean.ListBean>> getFansListData() {
        return fansListData;
    }

    public void requestFriendList(int pageNo, int pageSize) {
        // Each request gets a new PageCallback, which posts to friendListData whatever the reply.
        ApiRequests.requestFriends4Page(pageAo(pageNo, pageSize), new PageCallback<>(friendListData));
    }

    public void queryFollowing(int pageNo, int pageSize) {
        ApiRequests.requestUserFollowing(pageAo(pageNo, pageSize), new PageCallback<>(followingData));
    }

    public void queryFollowers(int pageNo, int pageSize) {
        ApiRequests.requestAnchorFollowers(pageAo(pageNo, pageSize), new PageCallback<>(followerData));
    }

    public void queryFans(int pageNo, int pageSize) {
        ApiRequests.requestFansJoinedRecord(pageAo(pageNo, pageSize), new PageCallback<>(fansData));
    }

    public void requestFansList(int pageNo, int pageSize) {
        FansListAo ao = new FansListAo();
        ao.ownerAppId = AppConfig.getCurrentAppId();
        // Both the owner and the user are the current user, so the list is the fans of the user's
        // own club.
        ao.ownerUserId = UserInfoUtils2.getUserIdString();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageNo = pageNo;
        ao.pageSize = pageSize;
        ApiRequests.requestFansList(ao, new RetrofitCallback<FansListBean>() {
            @Override
            public void onSuccess(FansListBean data) {
                // A null reply and a reply with a null list both become an empty list, so
                // observers never get null from a request.
                fansListData.setValue(data == null || data.getList() == null ? new ArrayList<>() : data.getList());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                fansListData.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * A fresh request object is built for each call, so calls never share page numbers.
     */
    private static UserBaseAo pageAo(int pageNo, int pageSize) {
        UserBaseAo ao = new UserBaseAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageNo = pageNo;
        ao.pageSize = pageSize;
        return ao;
    }

    /**
     * Lets the four list requests share one answer path; T is the item type of the LiveData it
     * fills.
     */
    private static class PageCallback<T> extends RetrofitCallback<List<T>> {
        private final MutableLiveData<List<T>> target;

        PageCallback(MutableLiveData<List<T>> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(List<T> data) {
            // setValue, not postValue, sets the value at once on the thread where the callback
            // runs, and LiveData requires that to be the main thread.
            target.setValue(data == null ? new ArrayList<>() : data);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            target.setValue(new ArrayList<>());
        }
    }
}
