/*
 * Lists supported bank cards in a ListView, each row showing the bank's name and a logo chosen by
 * its code. getView inflates a row only when no recycled view is given and keeps its ViewHolder in
 * the view's tag. setDate then rebinds the name and logo for the current position. getItem and
 * getItemId return fixed values, so callers have to index mlist themselves.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.SupportBankCardBean;

import java.util.List;

public class SupportBankCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount returns 0.
     */
    private List<SupportBankCardBean.DataBean> mlist;

    public SupportBankCardAdapter(Context context, List<SupportBankCardBean.DataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        if(mlist==null){
            return 0;
        }
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;

        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_support_bank_card,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Runs for new and recycled rows alike, so each row shows the data of its current
        // position.
        viewHolder.setDate(convertView,position);

        return convertView;
    }

    private class ViewHolder{
        private ImageView ivBankLogo;
        private TextView tvBankName;
        private TextView tvBankType;

        public ViewHolder(View view){
            this.ivBankLogo=view.findViewById(R.id.iv_bank_logo);
            this.tvBankName=view.findViewById(R.id.tv_bank_name);
            this.tvBankType=view.findViewById(R.id.tv_bank_type);

        }

        public void setDate(View view, int position){
            tvBankName.setText(mlist.get(position).getBank_name());
            // The code is compared with equals, so a null code throws here.
            String bankcode=mlist.get(position).getCode();

            // There are thirteen exact, case-sensitive matches, and "CMB" and "CMBC" are separate
            // entries. A code matching none of them sets no image, leaving the ImageView as it
            // was.
            if(bankcode.equals("CCB")){
                ivBankLogo.setImageResource(R.mipmap.support_js_cion);
            }else if(bankcode.equals("ICBC")){
                ivBankLogo.setImageResource(R.mipmap.gs_ciosupport_n);
            }else if(bankcode.equals("PSBC")){
                ivBankLogo.setImageResource(R.mipmap.support_yz_cion);
            }else if(bankcode.equals("ABC")){
                ivBankLogo.setImageResource(R.mipmap.support_ny_cion);
            }else if(bankcode.equals("BOC")){
                ivBankLogo.setImageResource(R.mipmap.support_zg_cion);
            }else if(bankcode.equals("COMM")){
                ivBankLogo.setImageResource(R.mipmap.support_jt_cion);
            }else if(bankcode.equals("CMB")){
                ivBankLogo.setImageResource(R.mipmap.support_zs_cion);
            }else if(bankcode.equals("CEB")){
                ivBankLogo.setImageResource(R.mipmap.support_gd_cion);
            }else if(bankcode.equals("CMBC")){
                ivBankLogo.setImageResource(R.mipmap.support_ms_cion);
            }else if(bankcode.equals("SPABANK")){
                ivBankLogo.setImageResource(R.mipmap.support_pa_cion);
            }else if(bankcode.equals("SPDB")){
                ivBankLogo.setImageResource(R.mipmap.support_pf_cion);
            }else if(bankcode.equals("CITIC")){
                ivBankLogo.setImageResource(R.mipmap.support_zx_cion);
            }else if(bankcode.equals("CIB")){
                ivBankLogo.setImageResource(R.mipmap.support_xy_cion);
            }

        }
    }

}
