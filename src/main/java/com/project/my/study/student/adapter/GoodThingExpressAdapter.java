/*
 * Renders a parcel tracking history as list rows, each with a text line and a time; the first row
 * is orange and the rest dark grey. Each text goes through zhuanHuanTelUrl, which wraps every
 * string returned by BaseUntils.getNumbers in a blue clickable span. Tapping a span opens a
 * confirm dialog showing that string, and the confirm button passes it to makePhone. makePhone
 * opens the dialer and, if call permission is missing, also asks the hosting Activity for it under
 * PERMISSIONS_REQUEST_CALL_PHONE.
 */
package com.project.my.study.student.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.MineOrderDetailBean;
import com.project.my.study.student.dialog.SystemDialog;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.ToastCustom;

import java.util.List;

//好物快递
public class GoodThingExpressAdapter extends BaseAdapter {

    private Context context;
    private List<MineOrderDetailBean.DataBean.CourierDataBean> mlist;
    /**
     * Request code passed to requestPermissions; the Activity's permission result callback can
     * match on this value.
     */
    public static final int PERMISSIONS_REQUEST_CALL_PHONE = 3002;

    public GoodThingExpressAdapter(Context context, List<MineOrderDetailBean.DataBean.CourierDataBean> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express_unsign_in, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView, position);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is bound.
        return mlist == null ? 0 : mlist.size();
    }

    private class ViewHolder {
        private ImageView ivCircle;
        private View line;
        private TextView tvExpressInfo;
        private TextView tvTime;

        public ViewHolder(View convertView) {
            ivCircle = (ImageView) convertView.findViewById(R.id.iv_circle);
            line = (View) convertView.findViewById(R.id.line);
            tvExpressInfo = (TextView) convertView.findViewById(R.id.tv_express_info);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        }

        public void setDate(View convertView, final int position) {
            // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod, so
            // this must be set for the number spans to respond.
            tvExpressInfo.setMovementMethod(LinkMovementMethod.getInstance());//设置电话可用
            // Position 0 is the first entry. Only its text colour differs; the text and time are
            // filled the same way in both branches.
            if (position == 0) {
                tvExpressInfo.setTextColor(Color.parseColor("#FF8628"));
                tvExpressInfo.setText(zhuanHuanTelUrl(mlist.get(position).getContent()));
                tvTime.setText(mlist.get(position).getTime());
            } else {
                tvExpressInfo.setTextColor(Color.parseColor("#333333"));
                tvExpressInfo.setText(zhuanHuanTelUrl(mlist.get(position).getContent()));
                tvTime.setText(mlist.get(position).getTime());
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //识别文字中的电话标记
    public SpannableString zhuanHuanTelUrl(String sp1) {
        // The span string is built over the full text. If getNumbers returns an empty list, the
        // text comes back with no spans.
        final SpannableString ss = new SpannableString(sp1);
        final List<String> list = BaseUntils.getNumbers(sp1);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The loop index is copied into a final local so each anonymous span keeps its own
                // index for when it is clicked later.
                final int finalI = i;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Spans are drawn blue without an underline, whatever the row's own text
                        // colour is.
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // An empty string opens no dialog, but the highlight reset below still
                        // runs.
                        if (!TextUtils.isEmpty(list.get(finalI))) {
                            new SystemDialog.Builder(context)
                                    .setMessage(list.get(finalI))
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setPositiveButton("呼叫",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The number dialled is the same list entry shown in
                                                    // the dialog message.
                                                    makePhone(context, list.get(finalI));
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                        }
                        TextView tv = (TextView) widget;
                        // A transparent highlight stops the tapped span from being drawn with a
                        // selection colour after the click.
                        tv.setHighlightColor(widget.getContext().getResources().getColor(android.R.color.transparent));
                    }
                };
                // Each span covers the first place where its string occurs, found with indexOf.
                // Example: for "Call 12345 now" with ["12345"], the span runs from 5 to 10. If the
                // same string occurs twice, both spans land on its first occurrence.
                ss.setSpan(clickableSpan, sp1.indexOf(list.get(i)), sp1.indexOf(list.get(i)) + list.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * The context must be an Activity, because it is cast for requestPermissions. When permission
     * is missing, the dialer still opens with the number and the permission is requested too.
     */
    private void makePhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
            ToastCustom.getInstance(context).show("请打开权限", 1500);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSIONS_REQUEST_CALL_PHONE);
            return;
        }
        context.startActivity(intent);
    }
}
