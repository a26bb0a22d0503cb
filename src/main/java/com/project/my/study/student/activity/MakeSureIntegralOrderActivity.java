/*
 * Confirms a points-exchange order for one goods item. On start it requests the user's address
 * list, picking the default address or else the first one, and the goods detail, which supplies
 * the points cost of one item (Amountintegral) and the exchange limit (MaxNum). Both replies
 * arrive asynchronously and write straight into the views and fields. The plus and reduce buttons
 * keep count between 1 and MaxNum and redraw the total as count times the unit cost. Picking
 * another address goes through request code 1014, and submitting sends goods_id, num and
 * address_id; a successful exchange stores order_code for the IntegralExchangeDialog listener
 * callbacks implemented at the end.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.IntegralExchangePayBean;
import com.project.my.study.student.bean.IntegralExchangeSureBean;
import com.project.my.study.student.bean.MineHarvestAddressListBean;
import com.project.my.study.student.dialog.IntegralExchangeDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.List;

public class MakeSureIntegralOrderActivity extends BaseActivity implements View.OnClickListener,
        IntegralExchangeDialog.OnExchangeOnsuccessListener {

    /**
     * Plus and reduce keep this within 1 and MaxNum, and it is sent as num on submit.
     */
    private int count = 1;//兑换数量，默认为1
    private int goods_id = 0;//商品ID
    private int address_id = 0;//地址ID
    /**
     * Stays 0 until the goods detail arrives, so until then plus is refused and the toast shows a
     * limit of 0.
     */
    private int MaxNum = 0;//所能兑换的最多数量
    /**
     * Points cost of one item, copied from the goods detail; while it is 0 the total is not
     * recomputed on plus or reduce.
     */
    private int Amountintegral = 0;
    /**
     * Filled only by a successful exchange; ToExchangeDetail does nothing while it is empty.
     */
    private String order_code;

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private ConstraintLayout mClChooseAddress;
    private TextView mTvNamePhone;
    private TextView mTvAddress;
    private TextView mTvChooseAddress;
    private ImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvPlus;
    private TextView mTvNum;
    private TextView mTvReduce;
    private TextView mTvSubmitOrder;
    private TextView mTvAmountPrice;

    /**
     * Without a goods_id extra this stays 0, and 0 is still sent to both the detail request and
     * the exchange request.
     */
    @Override
    public void getExtra(Intent intent) {
        goods_id = intent.getIntExtra("goods_id", 0);
    }

    @Override
    public int setResource() {
        return R.layout.activity_make_sure_integral_order;
    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mIvBack = findViewById(R.id.iv_back);
        mBaseTitle = findViewById(R.id.base_title);
        mClChooseAddress = findViewById(R.id.cl_choose_address);
        mTvNamePhone = findViewById(R.id.tv_name_phone);
        mTvAddress = findViewById(R.id.tv_address);
        mTvChooseAddress = findViewById(R.id.tv_choose_address);
        mIvPic = findViewById(R.id.iv_pic);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mTvPlus = findViewById(R.id.tv_plus);
        mTvNum = findViewById(R.id.tv_num);
        mTvReduce = findViewById(R.id.tv_reduce);
        mTvSubmitOrder = findViewById(R.id.tv_submit_order);
        mTvAmountPrice = findViewById(R.id.tv_amount_price);


        mBaseTitle.setText("确认订单");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);


        // Both requests run concurrently and may finish in either order; they must start after the
        // view lookups above because their callbacks write into those views.
        getAddressData();//获取地址
        getGoodData(goods_id);//获取商品详情信息
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mClChooseAddress.setOnClickListener(this);
        mTvPlus.setOnClickListener(this);
        mTvReduce.setOnClickListener(this);
        mTvSubmitOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;


            case R.id.cl_choose_address:
                //选择地址
                intentMethod.startReult(this, MineHarvestAddressActivity.class, 1014, "choose");
                break;

            case R.id.tv_plus:
                //添加
                if (count < MaxNum) {
                    count++;
                    mTvNum.setText(count + "");
                    if (Amountintegral != 0) {
                        int price = count * Amountintegral;
                        mTvAmountPrice.setText(price + "");
                    }
                } else {
                    toast.show("对不起，您最多可以兑换" + MaxNum + "件商品", 1500);
                }

                break;

            case R.id.tv_reduce:
                //减去
                int reduceCount = Integer.parseInt(mTvNum.getText().toString().trim());
                // A value of 1 or less is never lowered, so the quantity cannot drop below 1.
                if (reduceCount <= 1) {
                    //弹出提示不能再减了
                    Toast.makeText(this, "兑换数量不能少于1", Toast.LENGTH_SHORT).show();
                } else {
                    reduceCount--;
                    count = reduceCount;
                    mTvNum.setText(count + "");
                    if (Amountintegral != 0) {
                        int price = count * Amountintegral;
                        mTvAmountPrice.setText(price + "");
                    }
                }

                break;

            case R.id.tv_submit_order:
                //提交订单
                if (address_id == 0) {
                    toast.show("请先添加收货地址", 1500);
                    return;
                }
                // The body is a query-style string, e.g. goods_id=7&num=2&address_id=12.
                setExchange("goods_id=" + goods_id + "&num=" + count + "&address_id=" + address_id);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 1014 is handled; the returned "address" extra
        // replaces whatever getAddressData picked.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1014) {
                MineHarvestAddressListBean.DataBean dataBean = (MineHarvestAddressListBean.DataBean) data.getSerializableExtra("address");
                if (dataBean != null) {
                    //地址不为空
                    mTvChooseAddress.setVisibility(View.GONE);
                    mTvNamePhone.setVisibility(View.VISIBLE);
                    mTvAddress.setVisibility(View.VISIBLE);
                    mTvNamePhone.setText(dataBean.getName() + " " + dataBean.getTel());
                    mTvAddress.setText("收获地址：" + dataBean.getArea() + " " + dataBean.getAddress());
                    // This id is what the submit button sends.
                    address_id = dataBean.getAddress_id();


                } else {
                    // An empty result hides the address lines and clears address_id.
                    address_id = 0;
                    mTvChooseAddress.setVisibility(View.VISIBLE);
                    mTvNamePhone.setVisibility(View.GONE);
                    mTvAddress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取地址
     */
    private void getAddressData() {
        // An empty parameter string requests the whole address list.
        BaseUntils.RequestFlame(this, BaseUrl.mMineAddressList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean base = gson.fromJson(response.body(), BaseBean.class);
                // The reply is first parsed as BaseBean only to check the code; only code 1 is
                // parsed again as the full address list.
                if (base.getCode() == 1) {
                    MineHarvestAddressListBean mineHarvestAddressListBean = gson.fromJson(response.body(), MineHarvestAddressListBean.class);
                    if (mineHarvestAddressListBean.getData() != null && mineHarvestAddressListBean.getData().size() > 0) {
                        mTvChooseAddress.setVisibility(View.GONE);
                        mTvNamePhone.setVisibility(View.VISIBLE);
                        mTvAddress.setVisibility(View.VISIBLE);
                        // Records whether the loop found a default, so that the first entry can be
                        // used instead.
                        boolean isDefult = false;
                        List<MineHarvestAddressListBean.DataBean> list = mineHarvestAddressListBean.getData();
                        for (int i = 0; i < list.size(); i++) {
                            MineHarvestAddressListBean.DataBean dataBean = list.get(i);
                            // The loop stops at the first entry whose default flag is 1; example:
                            // entries A (flag 0) and B (flag 1) select B, while two entries with
                            // flag 0 fall through and select A below.
                            if (dataBean.getDefaultX() == 1) {
                                isDefult = true;
                                address_id = dataBean.getAddress_id();
                                mTvNamePhone.setText(dataBean.getName() + " " + dataBean.getTel());
                                mTvAddress.setText("收获地址：" + dataBean.getArea() + " " + dataBean.getAddress());
                                break;
                            }
                        }
                        if (!isDefult) {
                            MineHarvestAddressListBean.DataBean dataBean = list.get(0);
                            address_id = dataBean.getAddress_id();
                            mTvNamePhone.setText(dataBean.getName() + " " + dataBean.getTel());
                            mTvAddress.setText("收获地址：" + dataBean.getArea() + " " + dataBean.getAddress());
                        }
                    } else {
                        // With no saved address the choose prompt is shown and address_id is left
                        // unchanged.
                        mTvChooseAddress.setVisibility(View.VISIBLE);
                        mTvNamePhone.setVisibility(View.GONE);
                        mTvAddress.setVisibility(View.GONE);
                    }
                } else {
                    toast.show(base.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * 获取商品详情
     */
    private void getGoodData(int id) {
        // The loading dialog is dismissed on both the success and the failure path below.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mIntegralGoodSureOrder, "goods_id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean base = gson.fromJson(response.body(), BaseBean.class);
                if (base.getCode() == 1) {
                    //请求成功了
                    IntegralExchangeSureBean bean = gson.fromJson(response.body(), IntegralExchangeSureBean.class);
                    mTvTitle.setText(bean.getData().getGoods_name());//标题
                    Glide.with(MakeSureIntegralOrderActivity.this).load(bean.getData().getPic()).asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img_328x328).into(mIvPic);//图片
                    mTvPrice.setText(bean.getData().getIntegral() + "");//积分
                    // MaxNum and Amountintegral are set here, which enables the plus limit and the
                    // total recalculation.
                    MaxNum = bean.getData().getMax();
                    // The total starts at one item's cost, matching the starting count of 1.
                    mTvAmountPrice.setText(bean.getData().getIntegral() + "");
                    Amountintegral = bean.getData().getIntegral();

                } else {
                    toast.show(base.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交兑换
     */
    private void setExchange(String param) {
        // Same dialog handling as getGoodData: it is dismissed after either outcome.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mIntegralGoodExchange, param, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean base = gson.fromJson(response.body(), BaseBean.class);
                if (base.getCode() == 1) {
                    //请求成功了 兑换成功
                    IntegralExchangePayBean integralExchangePayBean = gson.fromJson(response.body(), IntegralExchangePayBean.class);
                    // Kept for ToExchangeDetail, so the success dialog's listener callback can
                    // open this order.
                    order_code = integralExchangePayBean.getData().getCode();
                    // updateInfoData is started with an empty completion callback, so nothing here
                    // waits for it.
                    UpdateOneselfInfoUtils.updateInfoData(MakeSureIntegralOrderActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                        @Override
                        public void UPdateOnSuccess() {

                        }
                    });
                    //弹出兑换成功
                    IntegralExchangeDialog integralExchangeDialog = new IntegralExchangeDialog(MakeSureIntegralOrderActivity.this, R.style.Dialog_style);
                    integralExchangeDialog.show();


                } else {
                    toast.show(base.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens IntegralOrderDetailActivity with the stored order_code, and only once an exchange has
     * succeeded.
     */
    @Override
    public void ToExchangeDetail() {
        if (!TextUtils.isEmpty(order_code)) {
            intentMethod.startMethodWithString(this, IntegralOrderDetailActivity.class, "order_code", order_code);
        }
    }

    /**
     * Closes this screen.
     */
    @Override
    public void BackIntegralExchangeMall() {
        finish();
    }
}
