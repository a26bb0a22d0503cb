package com.project.my.study.student.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.BusinessLoginActivity;
import com.project.my.study.student.activity.FeedBackActivity;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MessageActivity;
import com.project.my.study.student.activity.MineActionActivity;
import com.project.my.study.student.activity.MineAttentionActivity;
import com.project.my.study.student.activity.MineClassesActivity;
import com.project.my.study.student.activity.MineCollectionActivity;
import com.project.my.study.student.activity.MineIntegralActivity;
import com.project.my.study.student.activity.MineLearnsActivity;
import com.project.my.study.student.activity.MineOrderActivity;
import com.project.my.study.student.activity.MineWalletActivity;
import com.project.my.study.student.activity.PersonalInfoActivity;
import com.project.my.study.student.activity.ScanAfterClassChooseActivity;
import com.project.my.study.student.activity.ScanAfterEditorInfoActivity;
import com.project.my.study.student.activity.SettingActivity;
import com.project.my.study.student.activity.TeacherOrOrganEnterActivity;
import com.project.my.study.student.activity.VipAreaActivity;
import com.project.my.study.student.adapter.MineFragmentMenuAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.MineFragmentMenuBean;
import com.project.my.study.student.bean.ScanCodeBean;
import com.project.my.study.student.bean.UnreadNumBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：头部为用户信息（mGetPersonInfo，经 UpdateOneselfInfoUtils），下面是菜单；未登录（无 sp_token）时头部显示登录入口。
 */
public class MineFragment extends BaseFragment {

    private Activity activity;
    private LinearLayout mLlHead;
    private ImageView mIvAvatar;
    private TextView mTvNickName;
    private TextView mTvVip;
    private TextView mTvIntegral;
    private GridView mGvMenu;
    private MineFragmentMenuAdapter mMenuAdapter;

    private List<MineFragmentMenuBean> menuList = new ArrayList<>();
    private List<Class<?>> menuTargets = new ArrayList<>();
    /** 扫码加入：扫描器读出的码即机构 id */
    private final ActivityResultLauncher<ScanOptions> mScanLauncher = registerForActivityResult(new ScanContract(), result -> {
        if (result.getContents() != null) {
            getScanCodeData(result.getContents());
        }
    });

    @Override
    public View initView() {
        View view = View.inflate(activity = getActivity(), R.layout.fragment_mine, null);
        mLlHead = view.findViewById(R.id.ll_head);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvNickName = view.findViewById(R.id.tv_nick_name);
        mTvVip = view.findViewById(R.id.tv_vip);
        mTvIntegral = view.findViewById(R.id.tv_integral);
        mGvMenu = view.findViewById(R.id.gv_menu);
        return view;
    }

    @Override
    public void initData() {
        addMenu("个人信息", R.mipmap.mine_menu_info, PersonalInfoActivity.class);
        addMenu("我的消息", R.mipmap.mine_menu_message, MessageActivity.class);
        addMenu("我的订单", R.mipmap.mine_menu_order, MineOrderActivity.class);
        addMenu("我的学习", R.mipmap.mine_menu_learn, MineLearnsActivity.class);
        addMenu("我的收藏", R.mipmap.mine_menu_collection, MineCollectionActivity.class);
        addMenu("我的关注", R.mipmap.mine_menu_attention, MineAttentionActivity.class);
        addMenu("我的活动", R.mipmap.mine_menu_action, MineActionActivity.class);
        addMenu("我的钱包", R.mipmap.mine_menu_wallet, MineWalletActivity.class);
        addMenu("我的积分", R.mipmap.mine_menu_integral, MineIntegralActivity.class);
        addMenu("会员专区", R.mipmap.mine_menu_vip, VipAreaActivity.class);
        addMenu("我的班级", R.mipmap.mine_menu_classes, MineClassesActivity.class);
        addMenu("扫码加入", R.mipmap.mine_menu_scan, CaptureActivity.class);
        addMenu("入驻申请", R.mipmap.mine_menu_enter, TeacherOrOrganEnterActivity.class);
        addMenu("意见反馈", R.mipmap.mine_menu_feedback, FeedBackActivity.class);
        addMenu("商户登录", R.mipmap.mine_menu_business, BusinessLoginActivity.class);
        addMenu("设置", R.mipmap.mine_menu_setting, SettingActivity.class);
        mGvMenu.setAdapter(mMenuAdapter = new MineFragmentMenuAdapter(activity, R.layout.item_home_one_menu, menuList));

        mGvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Class<?> target = menuTargets.get(position);
                // 商户登录不需要用户登录
                if (target == BusinessLoginActivity.class) {
                    IntentMethod.getInstance().startMethodTwo(activity, target);
                    return;
                }
                BaseUntils.ifLogin(activity, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (target == CaptureActivity.class) {
                            mScanLauncher.launch(new ScanOptions());
                            return;
                        }
                        IntentMethod.getInstance().startMethodTwo(activity, target);
                    }
                });
            }
        });
        mLlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    IntentMethod.getInstance().startMethodTwo(activity, PersonalInfoActivity.class);
                } else {
                    IntentMethod.getInstance().startMethodTwo(activity, LoginActivity.class);
                }
            }
        });
    }

    private void addMenu(String name, int icon, Class<?> target) {
        MineFragmentMenuBean bean = new MineFragmentMenuBean();
        bean.setName(name);
        bean.setLayoutId(icon);
        menuList.add(bean);
        menuTargets.add(target);
    }

    private boolean isLogin() {
        return !TextUtils.isEmpty((String) SPUtil.get(activity, "sp_token", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHead();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshHead();
        }
    }

    private void refreshHead() {
        if (mTvNickName == null) {
            return;
        }
        if (!isLogin()) {
            mIvAvatar.setImageResource(R.mipmap.head_icon);
            mTvNickName.setText("登录/注册");
            mTvVip.setText("");
            mTvIntegral.setText("");
            showUnread(0);
            return;
        }
        getUnreadNum();
        // 取 mGetPersonInfo 并写入 SP，再从 SP 显示
        UpdateOneselfInfoUtils.updateInfoData(activity, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
            @Override
            public void UPdateOnSuccess() {
                Glide.with(activity).load((String) SPUtil.get(activity, "sp_avatar", "")).asBitmap().placeholder(R.mipmap.head_icon).into(mIvAvatar);
                mTvNickName.setText((String) SPUtil.get(activity, "sp_nick_name", ""));
                int isVip = (int) SPUtil.get(activity, "sp_is_vip", 0);
                mTvVip.setText(isVip == 1 ? "会员到期：" + SPUtil.get(activity, "vip_end_date", "") : "普通用户");
                mTvIntegral.setText("积分：" + SPUtil.get(activity, "sp_integral", 0));
            }
        });
    }

    /** 未读消息数（mGetUnreadNum），存 get_unread_num 并显示在"我的消息"上 */
    private void getUnreadNum() {
        BaseUntils.RequestFlame(activity, BaseUrl.mGetUnreadNum, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                UnreadNumBean bean = gson.fromJson(response.body(), UnreadNumBean.class);
                if (bean.getCode() == 1 && bean.getData() != null) {
                    SPUtil.putAndApply(activity, "get_unread_num", bean.getData().getNum());
                    showUnread(bean.getData().getNum());
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
            }
        });
    }

    /** 扫码加入（getScanCodeData）：已是该机构学员去选班级报到，否则去填写学员信息 */
    private void getScanCodeData(final String merchantId) {
        BaseUntils.RequestFlame(activity, BaseUrl.getScanCodeData, "merchant_id=" + merchantId, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                ScanCodeBean bean = gson.fromJson(response.body(), ScanCodeBean.class);
                if (bean.getCode() == 1 && bean.getData() != null) {
                    IntentMethod.getInstance().startMethodWithInt(activity, bean.getData().getIs_join() == 1
                            ? ScanAfterClassChooseActivity.class : ScanAfterEditorInfoActivity.class, "merchant_id", Integer.parseInt(merchantId));
                } else {
                    ToastCustom.getInstance(activity).show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
            }
        });
    }

    private void showUnread(int num) {
        menuList.get(1).setName(num > 0 ? "我的消息(" + num + ")" : "我的消息");
        mMenuAdapter.notifyDataSetChanged();
    }
}
