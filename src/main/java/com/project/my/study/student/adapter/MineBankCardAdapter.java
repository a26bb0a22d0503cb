/*
 * Lists bank cards in a ListView, showing the bank name, the card type and a masked card number,
 * and styles each row by a bank code. getView recycles rows through a ViewHolder stored in the
 * view's tag, and setDate fills that holder for the given position. setDate reads the item, builds
 * the masked number, and then picks a matching pair of card background and bank logo from the
 * item's bank type code. Codes have no lookup table: each supported bank is one branch of the
 * if-else chain, so adding a bank means adding both images as resources and a new branch.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.BankCardListBean;

import java.util.List;

public class MineBankCardAdapter extends BaseAdapter {

    private Context context;
    private List<BankCardListBean.DataBean> mlist;

    public MineBankCardAdapter(Context context,List<BankCardListBean.DataBean> mlist){
        this.context = context;
        this.mlist=mlist;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mlist==null?0:mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_bank_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens on every call, fresh or recycled, so text fields always match the
        // current position.
        holder.setDate(convertView, position);
        return convertView;
    }

    private class ViewHolder{
        private ConstraintLayout cardBg;
        private ImageView ivBankLogo;
        private TextView tvBankName,tvBankType,tvCardNum;

        public ViewHolder(View v){
            cardBg = v.findViewById(R.id.card_bg);
            ivBankLogo = v.findViewById(R.id.iv_bank_logo);
            tvBankName = v.findViewById(R.id.tv_bank_name);
            tvBankType = v.findViewById(R.id.tv_bank_type);
            tvCardNum = v.findViewById(R.id.tv_card_num);
        }

        public void setDate(View v,int pos){
            tvBankName.setText(mlist.get(pos).getBank_name());
            // Only the stored card code is appended after three masked groups. For example, a code
            // of 1234 displays as "**** **** **** 1234".
            tvCardNum.setText("**** **** **** "+mlist.get(pos).getCard_code());
            tvBankType.setText(mlist.get(pos).getCard_type());
            // The code is compared case-sensitively against thirteen fixed values. It must be
            // non-null, because equals is called on it.
            String code = mlist.get(pos).getBank_type();
            // Each branch sets the background and the logo together, so the two always come from
            // the same bank. A code outside these values changes neither of them, leaving whatever
            // the reused view showed before.
            if (code.equals("CCB")){
                //中国建设银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_js_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_js_cion);
            }else if (code.equals("ICBC")){
                //中国工商银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_gs_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_gs_cion);
            }else if (code.equals("PSBC")){
                //中国邮政储蓄银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_yz_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_yz_cion);
            }else if (code.equals("ABC")){
                //中国农业银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_ny_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_ny_cion);
            }else if (code.equals("BOC")){
                //中国银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_zg_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_zg_cion);
            }else if (code.equals("COMM")){
                //交通银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_jt_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_jt_cion);
            }else if (code.equals("CMB")){
                //招商银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_zs_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_zs_cion);
            }else if (code.equals("CEB")){
                //中国光大银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_gd_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_gd_cion);
            }else if (code.equals("CMBC")){
                //中国民生银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_ms_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_ms_cion);
            }else if (code.equals("SPABANK")){
                //平安银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_pa_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_pa_cion);
            }else if (code.equals("SPDB")){
                //浦发银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_pf_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_pf_cion);
            }else if (code.equals("CITIC")){
                //中信银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_zx_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_zx_cion);
            }else if (code.equals("CIB")){
                //兴业银行
                cardBg.setBackgroundResource(R.mipmap.bank_card_xy_bg);
                ivBankLogo.setImageResource(R.mipmap.bank_card_xy_cion);
            }
        }
    }
}
