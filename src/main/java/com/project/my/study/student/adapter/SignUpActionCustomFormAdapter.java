/*
 * Renders a dynamic sign-up form in a RecyclerView, where each FormBean's type string picks the
 * row kind: "text" gives a free-entry field, "select" gives a read-only field filled from a
 * two-option picker, and any other type gives an image row. Typed and picked values go to the
 * hosting Context through SaveEditListener.SaveEdit, keyed by row position. Text rows also keep
 * their value in textMap so it survives view recycling. Taps on image rows go to the
 * OnImageviewPicListener, which has to be set through SetonImageViewPicListener before the first
 * tap.
 */
package com.project.my.study.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.SignUpActionCustomFormBean;
import com.project.my.study.student.util.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpActionCustomFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows to show, in display order. If it is null, getItemCount reports 0 and nothing is
     * bound.
     */
    private List<SignUpActionCustomFormBean.DataBean.FormBean> formList;
    private Context context;
    /**
     * View-type codes returned by getItemViewType and turned back into a holder class by
     * onCreateViewHolder.
     */
    private static final int TEXT = 1;
    private static final int SELECTOR = 2;
    private static final int IMAGE = 3;
    /**
     * Receives every value change from text and selector rows.
     */
    SaveEditListener saveListener;
    /**
     * Maps a row position to the last text typed in a text row, so the row is refilled when it is
     * rebound. Only text rows write here; selector values go only to SaveEdit.
     */
    private final Map<Integer, String> textMap = new HashMap<>();

    public SignUpActionCustomFormAdapter(List<SignUpActionCustomFormBean.DataBean.FormBean> formList, Context context) {
        this.formList = formList;
        this.context = context;
        // The constructor throws ClassCastException unless the context implements
        // SaveEditListener.
        saveListener=((SaveEditListener)context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TEXT) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_signup_action_custom_edittext, null);
            return new TextViewHolder(view1);
        }else if(viewType==SELECTOR){
            // Selector rows reuse the text-row layout. They differ only because SelectorHolder
            // makes the field non-focusable and opens a picker on click.
            View view2=LayoutInflater.from(context).inflate(R.layout.item_signup_action_custom_edittext,null);
            return new SelectorHolder(view2);
        }else{
            View view3=LayoutInflater.from(context).inflate(R.layout.item_signup_action_custom_imageview,null);
            return new ImageViewHolder(view3);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class was fixed by the view type in onCreateViewHolder, so an instanceof
        // check is enough to pick the binding.
        if(holder instanceof TextViewHolder){
            TextViewHolder textViewHolder=(TextViewHolder) holder;
            textViewHolder.bindData(formList.get(position),position,textViewHolder);
        }else if(holder instanceof SelectorHolder){
            SelectorHolder selectorHolder=(SelectorHolder)holder;
            selectorHolder.bindData(formList.get(position),position,selectorHolder);
        }else{
            ImageViewHolder imageViewHolder=(ImageViewHolder)holder;
            imageViewHolder.bindData(formList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types are matched exactly and case-sensitively. "text" maps to TEXT, "select" to
        // SELECTOR, and everything else, including unknown types, falls through to IMAGE. A null
        // type throws.
        if (formList.get(position).getType().equals("text")) {
            return TEXT;
        } else if (formList.get(position).getType().equals("select")) {
            return SELECTOR;
        } else {
            return IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        if(formList!=null){
            return formList.size();
        }
        return 0;
    }

    //设置图片点击监听
    public void SetonImageViewPicListener(OnImageviewPicListener listener) {
        this.listener = listener;
    }


    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvKey;
        private TextView mTvRequired;
        private EditText mEdValue;
        private TextSwitcher mTextSwitcher;
        /**
         * Captured from the inflated layout so that a recycled field last used for an id, phone or
         * age row can be reset to plain input.
         */
        private int mDefaultInputType;
        private InputFilter[] mDefaultFilters;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvKey = itemView.findViewById(R.id.tv_key);
            mTvRequired = itemView.findViewById(R.id.tv_required);
            mEdValue = itemView.findViewById(R.id.ed_value);
            mDefaultInputType = mEdValue.getInputType();
            mDefaultFilters = mEdValue.getFilters();
        }

        void bindData(SignUpActionCustomFormBean.DataBean.FormBean formBean, int position, TextViewHolder textViewHolder) {
            mTvKey.setText(formBean.getTitle());
            if (formBean.getRequired() == 1) {
                mTvRequired.setVisibility(View.VISIBLE);
            } else {
                mTvRequired.setVisibility(View.INVISIBLE);
            }
            mEdValue.setHint("请输入您的"+formBean.getTitle());
            // The position is kept in the tag because TextSwitcher reads it when the text changes,
            // which tells it which key to report.
            mEdValue.setTag(position);
            // The old watcher is removed before setText below. Otherwise the restore would echo
            // back through SaveEdit, and watchers would pile up, firing several times per
            // keystroke after repeated rebinds.
            if (mTextSwitcher != null) {
                mEdValue.removeTextChangedListener(mTextSwitcher);
            }
            String nameValue=formBean.getName();
            // The field name picks the input rules. "id_number" allows digits and lowercase x, up
            // to 18 characters. "sign_link" uses a phone keypad, up to 11. "age" uses numbers, up
            // to 3. Any other name restores the layout defaults.
            if(nameValue.equals("id_number")){
                mEdValue.setKeyListener(DigitsKeyListener.getInstance("1234567890x"));
                InputFilter[] filter = {new InputFilter.LengthFilter(18)};
                mEdValue.setFilters(filter);
            }else if(nameValue.equals("sign_link")){
                mEdValue.setInputType(InputType.TYPE_CLASS_PHONE);
                InputFilter[] filter = {new InputFilter.LengthFilter(11)};
                mEdValue.setFilters(filter);
            }else if(nameValue.equals("age")){
                mEdValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] filter = {new InputFilter.LengthFilter(3)};
                mEdValue.setFilters(filter);
            }else{
                mEdValue.setInputType(mDefaultInputType);
                mEdValue.setFilters(mDefaultFilters);
            }
            // For a position never typed in, the map returns null, which clears any text left from
            // the row the view showed before.
            mEdValue.setText(textMap.get(position));
            // The new watcher is attached only after the text is restored, so the restore itself
            // is not reported.
            mTextSwitcher = new TextSwitcher(textViewHolder);
            mEdValue.addTextChangedListener(mTextSwitcher);
        }
    }

    class SelectorHolder extends RecyclerView.ViewHolder{
        private TextView mTvKey;
        private TextView mTvRequired;
        private EditText mEdValue;
        public SelectorHolder(@NonNull View itemView) {
            super(itemView);
            mTvKey = itemView.findViewById(R.id.tv_key);
            mTvRequired = itemView.findViewById(R.id.tv_required);
            mEdValue = itemView.findViewById(R.id.ed_value);
        }

        void bindData(SignUpActionCustomFormBean.DataBean.FormBean formBean, int position,SelectorHolder selectorHolder) {
            mTvKey.setText(formBean.getTitle());
            if (formBean.getRequired() == 1) {
                mTvRequired.setVisibility(View.VISIBLE);
            } else {
                mTvRequired.setVisibility(View.INVISIBLE);
            }
            mEdValue.setHint("点击此处选择您的"+formBean.getTitle());
            // Without focus the keyboard cannot open and the user cannot type. The text changes
            // only through the picker's setText, and a tap triggers the click listener.
            mEdValue.setFocusable(false);
            mEdValue.setFocusableInTouchMode(false);
            mEdValue.setTag(position);
            // The watcher passes each picked value to SaveEdit under the tagged position. It does
            // not write to textMap.
            mEdValue.addTextChangedListener(new TextSwitcher(selectorHolder));
            mEdValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the context is an Activity.
                    SoftKeyboardUtil.hideSoftKeyboard((Activity)context);
                    //条件选择器
                    OptionsPickerView pvOptions = new OptionsPickerView<>(context);
                    //选项1
                    ArrayList<String> list=new ArrayList<>();
                    // The options are fixed at these two, whatever the form field is.
                    list.add("男");
                    list.add("女");
                    pvOptions.setPicker(list);
                    //监听确定选择按钮
                    pvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            String tx = list.get(options1);
                            // This setText fires the TextSwitcher attached in bindData, which
                            // reports the choice through SaveEdit.
                            mEdValue.setText(tx);
                        }
                    });
                    pvOptions.show();
                }
            });
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvKey;
        private TextView mTvRequired;
        private ImageView mIvValuePic;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvKey = itemView.findViewById(R.id.tv_key);
            mTvRequired = itemView.findViewById(R.id.tv_required);
            mIvValuePic = itemView.findViewById(R.id.iv_value_pic);
        }

        void bindData(SignUpActionCustomFormBean.DataBean.FormBean formBean) {
            mTvKey.setText(formBean.getTitle());
            if (formBean.getRequired() == 1) {
                mTvRequired.setVisibility(View.VISIBLE);
            } else {
                mTvRequired.setVisibility(View.INVISIBLE);
            }
            mIvValuePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the view and the field name, so the host can show the chosen picture
                    // in this row and store it under that name.
                    listener.setImagePic(mIvValuePic,formBean.getName());
                }
            });
        }
    }

    /**
     * A TextWatcher tied to exactly one holder; the constructor used decides which one. Only
     * afterTextChanged does any work.
     */
    class TextSwitcher implements TextWatcher {

        private TextViewHolder textViewHolder;
        private SelectorHolder selectorHolder;

        public TextSwitcher(TextViewHolder textViewHolder) {
            this.textViewHolder = textViewHolder;
        }

        public TextSwitcher(SelectorHolder selectorHolder) {
            this.selectorHolder=selectorHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The position is parsed back from the tag when the change happens, so after a rebind
            // it names the row the view shows now (tag 3 becomes "3", then 3). Text rows update
            // textMap and SaveEdit; selector rows update only SaveEdit.
            if (s != null) {
                if(textViewHolder!=null){
                    textMap.put(Integer.parseInt(textViewHolder.mEdValue.getTag().toString()), s.toString());
                    saveListener.SaveEdit(Integer.parseInt(textViewHolder.mEdValue.getTag().toString()),s.toString());
                }
                if(selectorHolder!=null){
                    saveListener.SaveEdit(Integer.parseInt(selectorHolder.mEdValue.getTag().toString()),s.toString());
                }

            }
        }
    }

    //设置监听接口
    private OnImageviewPicListener listener;

    /**
     * Implemented by the host to pick a picture for an image row.
     */
    public interface OnImageviewPicListener{
        void setImagePic(ImageView imageView,String name);
    }

    //保存修改内容的接口
    public interface SaveEditListener{
        /**
         * tag is the adapter position and description is the field's full current text, not just
         * the edit.
         */
        void SaveEdit(int tag,String description);
    }

}
