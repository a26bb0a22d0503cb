/*
 * Shows an organization's goods in a RecyclerView, with a rounded picture, a name and a price on
 * each row. Tapping a row passes that good's id to the goods detail screen. The constructor keeps
 * a reference to the caller's list, and getItemCount sizes the list from it. onCreateViewHolder
 * inflates item_organ_detail_goodthing once per reusable row, and onBindViewHolder fills a holder
 * from the bean at its position.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.GoodThingDetailActivity;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class OrganDetailGoodThingRecycleAdapter extends RecyclerView.Adapter<OrganDetailGoodThingRecycleAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds the same list object the caller passed in, so later changes to it show only after the
     * caller notifies the adapter.
     */
    private List<OrganDetailScorllBean.DataBean.GoodsBean.GoodListBean> mlist;

    public OrganDetailGoodThingRecycleAdapter(Context context, List<OrganDetailScorllBean.DataBean.GoodsBean.GoodListBean> organDetailScorllBean) {
        this.context = context;
        mlist = organDetailScorllBean;
    }

    @Override
    public OrganDetailGoodThingRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the layout params from the item XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_organ_detail_goodthing, parent, false);
        OrganDetailGoodThingRecycleAdapter.ViewHolder viewHolder = new OrganDetailGoodThingRecycleAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrganDetailGoodThingRecycleAdapter.ViewHolder holder, int position) {
        // Final so that the click listener below keeps the bean this row was bound to.
        final OrganDetailScorllBean.DataBean.GoodsBean.GoodListBean bean = mlist.get(position);

        // The 10 dp corner radius, converted to pixels so the rounding scales with screen density.
        float rads = Utils.dip2px(context, 10);
        GlideRoundTransform v = new GlideRoundTransform(context, rads);
        v.setExceptCorner(false, false, false, false);
        // skipMemoryCache(true) makes Glide skip its memory cache on every bind and load from disk
        // cache or network. The placeholder shows until the bitmap arrives.
        Glide.with(context).load(bean.getPic()).asBitmap().skipMemoryCache(true).transform(v).placeholder(R.mipmap.not_img_50x50).
                into(holder.mIvPic);
        holder.mTvName.setText(bean.getGoods_name());
        // The price is shown after a yuan sign exactly as getCurrent_price converts to text, with
        // no number formatting here.
        holder.mTvPrice.setText("¥" + bean.getCurrent_price());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The good's id goes to GoodThingDetailActivity under the key goods_id, so the
                // detail screen must read it back with that same key.
                IntentMethod.getInstance().startMethodWithInt(context, GoodThingDetailActivity.class, "goods_id", bean.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and RecyclerView only binds positions below this count, so
        // mlist.get is reached only for a non-null list.
        return mlist == null ? 0 : mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private TextView mTvName;
        private TextView mTvPrice;

        public ViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder, so binding a reused row does not search the
            // layout again.
            mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
