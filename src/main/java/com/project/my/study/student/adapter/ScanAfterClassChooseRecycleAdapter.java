/*
 * Lists the student's classes in a RecyclerView so that one can be picked, and shows a single
 * placeholder row when the list is empty. An empty list gives getItemCount 1 and type TYPE_EMPTY,
 * which onCreateViewHolder turns into the empty layout. Otherwise each class gets a TYPE_NORMAL
 * row showing its name, category and class hours. Tapping a row starts the student report screen
 * with that class's id.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.R;
import com.project.my.study.student.activity.StudentReportActivity;
import com.project.my.study.student.bean.StudentClassListBean;
import com.project.my.study.student.util.IntentMethod;

import java.util.List;

public class ScanAfterClassChooseRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<StudentClassListBean.DataBeanX.StudentClassBean.DataBean> mList;
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;

    public ScanAfterClassChooseRecycleAdapter(Context context, List<StudentClassListBean.DataBeanX.StudentClassBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_EMPTY) {
            view = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, parent, false);
            // RecyclerView.ViewHolder is abstract, so the placeholder view is wrapped in an empty
            // anonymous subclass that has no views to bind.
            holder = new RecyclerView.ViewHolder(view) {
            };

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_scan_after_list_choose_class, parent, false);
            holder = new ClassChooseViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders fail this check, so an empty list is never indexed.
        if (holder instanceof ClassChooseViewHolder) {

            final StudentClassListBean.DataBeanX.StudentClassBean.DataBean bean = mList.get(position);
            ClassChooseViewHolder mHolder = (ClassChooseViewHolder) holder;

            mHolder.mTvClassName.setText(bean.getClass_name());
            mHolder.mTvClassType.setText(bean.getCategory_name());
            // Concatenating with an empty string converts the class-hour value to text before
            // setText.
            mHolder.mTvLessonNum.setText(""+bean.getClass_hour());

            //点击跳转生成战报界面
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentMethod.getInstance().startMethodWithInt(context, StudentReportActivity.class, "id", bean.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Zero classes yield one row so that the placeholder shows. getItemViewType applies the
        // same size test, so that lone row is created with the empty layout and is never bound as
        // a class.
        if (mList.size() <= 0) {
            return 1;
        } else
            return mList.size();

    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() <= 0) {
            return TYPE_EMPTY;
        } else
            return TYPE_NORMAL;
    }

    static class ClassChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvClassName;
        private TextView mTvClassType;
        private TextView mTvLessonNum;

        ClassChooseViewHolder(View view) {
            super(view);
            mTvClassName = view.findViewById(R.id.tv_class_name);
            mTvClassType = view.findViewById(R.id.tv_class_type);
            mTvLessonNum = view.findViewById(R.id.tv_lesson_num);
        }
    }
}
