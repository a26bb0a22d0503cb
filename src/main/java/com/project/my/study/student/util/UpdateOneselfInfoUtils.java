/*
 * Fetches user, account, category and location data from the server through
 * BaseUntils.RequestFlame, copies most results into SPUtil storage or a local cache, then tells
 * the caller through one of the four callback interfaces. Each success handler parses the body
 * with Gson and stores data or calls back only when the code is 1. Every failure handler is empty,
 * so a failed request calls nothing back. The two category fetches compare the cached list size
 * with the server's to decide whether to rewrite the cache and notify.
 */
package com.project.my.study.student.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingCategoryBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.MineAccountBean;
import com.project.my.study.student.bean.PersonInfoBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 更新个人信息 分类 基础信息 积分 余额等
 */

public class UpdateOneselfInfoUtils {
  /**
   * Callback run after updateInfoData or UpdateMyAccountInfo has saved its values.
   */
  public interface SetInfoUpdateSuccess{
      void UPdateOnSuccess();
  }
  /**
   * Callback run after loginSuccessUndateLatlng has saved the coordinates and area.
   */
  public interface UpLoadlatLngSuccess{
      void onSuccess();
  }/*首页标题*/
  /**
   * Receives the home title list when it has just been written to the cache.
   */
  public interface HomeTitleCategoryGetSuccess{
      void OnHomeTitleGetSuccess(List<HomeTitleBean.DataBean> data);
  }/*好事标题*/
  /**
   * Receives the good-thing category list when it has just been written to the cache.
   */
  public interface GoodThingCategoryGetSuccess{
      void OnGoodThingSuccess(List<GoodThingCategoryBean.DataBean> data);
  }
    /*更新个人基本信息 */
  public static void updateInfoData(final Context context, final SetInfoUpdateSuccess onsuccess){
      // Sends an empty parameter string, and the callback runs only when the code is 1 and data is
      // present, after all the fields below are saved.
      BaseUntils.RequestFlame(context, BaseUrl.mGetPersonInfo, "", new BaseUntils.LedianOnRequestResult() {
          @Override
          public void onRequestSuccess(Response<String> response) {
              PersonInfoBean personInfoBean = new Gson().fromJson(response.body(), PersonInfoBean.class);
              if(personInfoBean.getCode()==1){
              if(personInfoBean.getData()!=null){
                  SPUtil.putAndApply(context, "sp_avatar", personInfoBean.getData().getAvatar());/*头像*/
                  SPUtil.putAndApply(context,"sp_user_id", personInfoBean.getData().getUser_id());/*用户id*/
                  SPUtil.putAndApply(context,"sp_nick_name", personInfoBean.getData().getNickname());/*昵称*/
                  SPUtil.putAndApply(context,"sp_sex", personInfoBean.getData().getSex());/*性别*/
                  SPUtil.putAndApply(context,"sp_briday", personInfoBean.getData().getBirthday());/*生日*/
                  SPUtil.putAndApply(context,"sp_phone_num", personInfoBean.getData().getMobile());/*手机号*/
                  SPUtil.putAndApply(context,"sp_vip", personInfoBean.getData().getVip());/*VIP*/
                  SPUtil.putAndApply(context,"sp_is_vip", personInfoBean.getData().getIs_vip());/*是否VIP*/
                  SPUtil.putAndApply(context,"vip_end_date", personInfoBean.getData().getVip_end_date());/*到期时间*/
                  SPUtil.putAndApply(context,"sp_integral", personInfoBean.getData().getIntegral());/*积分*/
                  /*兴趣和习惯*/
                  List<PersonInfoBean.DataBean.CategoryListBean> categoryListBeans=personInfoBean.getData().getCategory_list();
                  List<PersonInfoBean.DataBean.CharacterListBean>  habbitListBeans=personInfoBean.getData().getCharacter_list();
                // has_type_or_habit is set true if either the category list or the character list
                // has at least one entry; it is never set false here, so a true value saved
                // earlier stays even when both lists come back empty.
                if(categoryListBeans!=null&&categoryListBeans.size()>0){
                    SPUtil.putAndApply(context,"has_type_or_habit",true);
                }
                if(habbitListBeans!=null&&habbitListBeans.size()>0){
                    SPUtil.putAndApply(context,"has_type_or_habit",true);
                }
              onsuccess.UPdateOnSuccess();
              }
              }
          }

          // Left empty, so on a failed request the caller's callback never runs and the stored
          // values stay as they were.
          @Override
          public void onRequestFailure(Response<String> response) {

          }
      });
  }
    /*更新余额 积分等*/
    public static void UpdateMyAccountInfo(final Context context, final  SetInfoUpdateSuccess onsuccess){
        BaseUntils.RequestFlame(context, BaseUrl.mMineAccount, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed first as BaseBean to check the code and message, and only on
                // code 1 is it parsed again as MineAccountBean for the account fields.
                BaseBean baseBean = new Gson().fromJson(response.body(),BaseBean.class);
                if(baseBean.getCode()==1){
                    MineAccountBean accountBean = new Gson().fromJson(response.body(),MineAccountBean.class);
                    SPUtil.putAndApply(context,"sp_balance",accountBean.getData().getBalance());
                    SPUtil.putAndApply(context,"sp_share_integral",accountBean.getData().getShare_integral());
                    SPUtil.putAndApply(context,"sp_share_max_integral",accountBean.getData().getShare_max_integral());
                    SPUtil.putAndApply(context,"sp_invite_integral",accountBean.getData().getInvite_integral());
                    // This overwrites sp_integral, the same key updateInfoData writes, so
                    // whichever of the two requests finishes last sets the stored value.
                    SPUtil.putAndApply(context,"sp_integral",accountBean.getData().getIntegral());
                  onsuccess.UPdateOnSuccess();
                }else{
                    // On a code other than 1, the server message is shown in the shared
                    // ToastCustom for 1500 ms and the callback is not called.
                    ToastCustom.getInstance(context).show(baseBean.getMsg(),1500);
                }
            }
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
    /*分享获取积分 */
    public static void shareGetIntegral(final Context context){
        // Posts to the sign-in endpoint with type=3; both branches show the server message for
        // 1500 ms and nothing is stored, so success and refusal differ only in the text.
        BaseUntils.RequestFlame(context, BaseUrl.mSignInClick, "type=3", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                if(baseBean.getCode()==1){
                    ToastCustom.getInstance(context).show(baseBean.getMsg(),1500);
                }else{
                    ToastCustom.getInstance(context).show(baseBean.getMsg(),1500);
                }
            }
            @Override
            public void onRequestFailure(Response<String> response) {
            }
        });
    }
    /*上传经纬度*/
    public static void loginSuccessUndateLatlng(final Context context, final String lat, final String lng, final String area, final UpLoadlatLngSuccess onSuccess){
        // For lat "31.2", lng "121.4" and area "310000" this builds
        // "coordinate=31.2,121.4&area=310000".
        String params="coordinate="+lat+","+lng+"&area="+area;
        BaseUntils.RequestFlame(context, BaseUrl.mUploadLatLng, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                if(baseBean.getCode()==1){
                    // The strings are saved exactly as passed, only after the server accepts them,
                    // and area is stored under sp_code.
                    SPUtil.putAndApply(context,"Latitude",lat);
                    SPUtil.putAndApply(context,"Longitude",lng);
                    SPUtil.putAndApply(context,"sp_code",area);
                    onSuccess.onSuccess();
                }
            }
            @Override
            public void onRequestFailure(Response<String> response) {
            }
        });
    }
    /*获取好事标题*/
    public static void getGoodThingCategoryData(final Context context, final GoodThingCategoryGetSuccess success){
        BaseUntils.RequestFlame(context, BaseUrl.mGoodThingCategoryTitle, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                if(baseBean.getCode()==1){
                    GoodThingCategoryBean goodThingCategoryBean=new Gson().fromJson(response.body(),GoodThingCategoryBean.class);
                    if(goodThingCategoryBean.getData()!=null){
                        try {
                            List<GoodThingCategoryBean.DataBean> databeans = new ArrayList<>();
                            databeans.clear();
                            // The read here and the write below use the same key and flag 1, so
                            // each response is compared with the list stored by the previous one.
                            List<GoodThingCategoryBean.DataBean> getDatabeans = CacheUtils.getListData(context, "GoodThingCategoryTitle",1);
                            // Only the size is compared: with 5 cached entries and 5 returned,
                            // nothing is written and the callback is not called even if the names
                            // differ; with 5 cached and 6 returned, or no cache, the list is saved
                            // and passed on.
                            if (getDatabeans == null || getDatabeans.size()!= goodThingCategoryBean.getData().size()) {
                                CacheUtils.setListData(context, goodThingCategoryBean.getData(), 1,"GoodThingCategoryTitle");
                                success.OnGoodThingSuccess(goodThingCategoryBean.getData());
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                  // A code other than 1 shows the server message for 1500 ms.
                  ToastCustom.getInstance(context).show(baseBean.getMsg(),1500);
                }
            }
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
    /*获取首页标题*/
    public static void getHomeTitleCategoryData(final Context context, final HomeTitleCategoryGetSuccess onsuccess){
        BaseUntils.RequestFlame(context, BaseUrl.mHomeTitle, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Parsed straight into HomeTitleBean, so the code check and the list come from a
                // single parse.
                HomeTitleBean homeTitleBean=new Gson().fromJson(response.body(),HomeTitleBean.class);
                // Unlike the good-thing fetch, a code other than 1 is dropped here with no toast.
                if(homeTitleBean.getCode()==1){
                    if(homeTitleBean.getData()!=null){
                        try {
                            List<HomeTitleBean.DataBean> databeans = new ArrayList<>();
                            databeans.clear();
                            // Uses key HomeTitleTag with flag 0, apart from the good-thing cache,
                            // and the same size-only test decides whether to save and notify.
                            List<HomeTitleBean.DataBean> getDatabeans = CacheUtils.getListData(context, "HomeTitleTag",0);
                            if (getDatabeans == null || getDatabeans.size()!= homeTitleBean.getData().size()) {
                                CacheUtils.setListData(context, homeTitleBean.getData(), 0,"HomeTitleTag");
                                onsuccess.OnHomeTitleGetSuccess(homeTitleBean.getData());
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onRequestFailure(Response<String> response) {
            }
        });
    }

}
