package app.network.api;

import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserLevelBean;
import com.belrivex.tami.tami.dialog.JionActivityBean;
import com.belrivex.tami.tami.home.data.UserSignAo;
import com.belrivex.tami.tami.home.data.UserSignData;
import com.belrivex.tami.tami.network.data.CheckGooglePaymentBean;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.belrivex.tami.tami.network.data.FansFollowCountBean;
import com.belrivex.tami.tami.network.data.FindFriendsAo;
import com.belrivex.tami.tami.network.data.FindsFriendBean;
import com.belrivex.tami.tami.network.data.IMUserAo;
import com.belrivex.tami.tami.network.data.IMUserTokenBean;
import com.belrivex.tami.tami.network.data.LinkPriceAo;
import com.belrivex.tami.tami.network.data.LinkPriceBean;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.belrivex.tami.tami.network.data.QueryDailySignInBean;
import com.belrivex.tami.tami.network.data.QueryLevelAo;
import com.belrivex.tami.tami.network.data.QueryLuckWheelBean;
import com.belrivex.tami.tami.network.data.QueryWalletInfoAo;
import com.belrivex.tami.tami.network.data.VsUserAo;
import com.belrivex.tami.tami.network.data.WalletInfoBean;
import com.obnotro.app.room.mine.data.Room_UserAo;
import com.obnotro.app.room.room.data.Ao.FansListAo;
import com.obnotro.app.room.room.data.FansListBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import f.c.i_2;

import java.util.List;

import r.r.a_2;
import r.r.k_2;
import r.r.o_2;

public interface ApiService {

  @k_2({"appId:v.a.getLinkPrice", "method:getLinkPrice", "module:vivalive-anchor"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<LinkPriceBean>> getLinkPrice(
      @a_2
          BusinessAo<LinkPriceAo> businessAo);

  @k_2({"appId:v.u.queryUserVsid", "method:queryUserVsid", "module:user"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsid(
      @a_2
          BusinessAo<VsUserAo> businessAo);

  @k_2({"appId:v.video.message.MessageService.addImUser", "method:addImUser", "module:vivalive-message"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<IMUserTokenBean>> addImUser(
      @a_2
          BusinessAo<IMUserAo> businessAo);

  @k_2({"appId:v.acti.joinActivity", "method:joinActivity", "module:vivalive-activity"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<Object>> joinActivity(
      @a_2
          BusinessAo<QueryDailySignInAo> businessAo);

  @k_2({"appId:v.v.r.queryFriends4Page", "method:queryFriends4Page", "module:vivalive-voice-room"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<List<FansFollowBean>>> queryFriends4Page(
      @a_2
          BusinessAo<UserBaseAo> businessAo);


  @k_2({"appId:v.ag.queryFansFollowCount", "method:queryFansFollowCount", "module:vivalive-aggregation"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<FansFollowCountBean>> queryFansFollowCount(
      @a_2
          BusinessAo<UserBaseAo> businessAo);

  @k_2({"appId:v.u.queryUserAiTag", "method:queryUserAiTag", "module:user"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<UserSignData>> queryUserAiTag(
      @a_2
          BusinessAo<UserSignAo> businessAo);

  @k_2({"appId:v.ag.queryAnchorFollowers", "method:queryAnchorFollowers", "module:vivalive-aggregation"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<List<FansFollowBean>>> queryAnchorFollowers(
      @a_2
          BusinessAo<UserBaseAo> businessAo);

  @k_2({"appId:v.v.r.queryFansList", "method:queryFansList", "module:vivalive-voice-room"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<FansListBean>> queryFansList(
      @a_2
          BusinessAo<FansListAo> businessAo);

  @k_2({"appId:v.v.r.queryFansJoinedRecord", "method:queryFansJoinedRecord", "module:vivalive-voice-room"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<List<FansFollowBean>>> queryFansJoinedRecord(
      @a_2
          BusinessAo<UserBaseAo> businessAo);

  @k_2({"appId:v.v.r.queryOnlineFriends", "method:queryOnlineFriends", "module:vivalive-voice-room"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<List<FindsFriendBean>>> queryOnlineFriends(
      @a_2
          BusinessAo<UserBaseAo> businessAo);

  @k_2({"appId:v.acti.joinActivity", "method:joinActivity", "module:vivalive-activity"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<JionActivityBean>> joinActivityResult(
      @a_2
          BusinessAo<QueryDailySignInAo> businessAo);

  @k_2({"appId:v.v.r.findFriends", "method:findFriends", "module:vivalive-voice-room"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<RoomBean>> findFriends(
      @a_2
          BusinessAo<FindFriendsAo> businessAo);

  @k_2({"appId:v.ag.queryUserFollowing", "method:queryUserFollowing", "module:vivalive-aggregation"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<List<FansFollowBean>>> queryUserFollowing(
      @a_2
          BusinessAo<UserBaseAo> businessAo);

  @k_2({"appId:v.u.queryUserLevelDetail", "method:queryUserLevelDetail", "module:user"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<UserLevelBean>> queryUserLevelDetail(
      @a_2
          BusinessAo<QueryLevelAo> businessAo);

  @k_2({"appId:v.acti.queryLuckyWheel", "method:queryLuckyWheel", "module:vivalive-activity"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<QueryLuckWheelBean>> queryLuckyWheel(
      @a_2
          BusinessAo<QueryDailySignInAo> businessAo);


  @k_2({"appId:v.v.r.checkFriendShip", "method:checkFriendShip", "module:vivalive-voice-room"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<Object>> checkFriendShip(
      @a_2
          BusinessAo<Room_UserAo> businessAo);

  @k_2({"appId:v.u.updateUserAiTag", "method:updateUserAiTag", "module:user"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<Object>> updateUserAiTag(
      @a_2
          BusinessAo<UserSignAo> businessAo);

  @k_2({"appId:v.acti.queryDailySignIn", "method:queryDailySignIn", "module:vivalive-activity"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<QueryDailySignInBean>> queryDailySignIn(
      @a_2
          BusinessAo<QueryDailySignInAo> businessAo);

  @k_2({"appId:v.u.listUserAiTagEnums", "method:listUserAiTagEnums", "module:user"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<UserSignData>> listUserAiTagEnums(
      @a_2
          BusinessAo<UserSignAo> businessAo);

  @k_2({"appId:v.acti.queryDailyLucky", "method:queryDailyLucky", "module:vivalive-activity"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<QueryDailySignInBean>> queryDailyLucky(
      @a_2
          BusinessAo<QueryDailySignInAo> businessAo);

  @k_2({"appId:v.o.checkGooglePayment", "method:checkGooglePayment", "module:vivalive-order"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<CheckGooglePaymentBean>> checkGooglePayment(
      @a_2
          BusinessAo<CommonAo> businessAo);

  @k_2({"appId:v.a.walletInfo", "method:walletInfo", "module:vivalive-account"})
  @o_2("/")
  i_2<MiddleBaseDataWrapper<WalletInfoBean>> walletInfo(
      @a_2
          BusinessAo<QueryWalletInfoAo> businessAo);
}
