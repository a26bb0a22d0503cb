/*
 * Lists live rooms. getData first logs in to the live service with an account derived from the
 * stored user ID, and only after a successful login fetches the live list. Results replace mList
 * on the UI thread and LiveAdapter renders it; tapping a row packs that room's fields into extras
 * for TCAudienceActivity. A failed login shows a message and leaves the list empty.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.bean.TCVideoInfo;
import com.project.my.study.student.common.net.TCHTTPMgr;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.TCUserMgr;
import com.project.my.study.student.util.TCVideoListMgr;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//直播列表：登录直播账号后取列表，点击进入 TCAudienceActivity
public class TCVideoListActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private ListView mListview;
    /**
     * Backing list for LiveAdapter, shared with the click handler; it is only changed on the UI
     * thread, and the adapter is notified after each change.
     */
    private List<TCVideoInfo> mList = new ArrayList<>();
    private LiveAdapter adapter;

    @Override
    public int setResource() {
        return R.layout.activity_tc_video_list;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mListview = findViewById(R.id.listview);
        mBaseTitle.setText("直播");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        adapter = new LiveAdapter();
        mListview.setAdapter(adapter);
        getData();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to this ListView, so the click position indexes mList
                // directly.
                TCVideoInfo info = mList.get(position);
                Intent intent = new Intent(TCVideoListActivity.this, TCAudienceActivity.class);
                intent.putExtra("play_url", info.playUrl);
                // Null IDs are sent as empty strings, so these extras always hold a string.
                intent.putExtra("pusher_id", info.userId != null ? info.userId : "");
                // Falls back to the user ID for the shown name when the nickname is empty;
                // nickname "" with userId "u1" gives u1.
                intent.putExtra("pusher_name", TextUtils.isEmpty(info.nickname) ? info.userId : info.nickname);
                intent.putExtra("pusher_avatar", info.avatar);
                // Counts are turned into strings because TCAudienceActivity reads every extra with
                // getStringExtra; 25 likes is sent as "25".
                intent.putExtra("heart_count", "" + info.likeCount);
                intent.putExtra("member_count", "" + info.viewerCount);
                intent.putExtra("group_id", info.groupId);
                intent.putExtra("play_type", info.livePlay);
                intent.putExtra("file_id", info.fileId != null ? info.fileId : "");
                intent.putExtra("cover_pic", info.frontCover);
                intent.putExtra("timestamp", info.createTime);
                intent.putExtra("room_title", info.title);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // The user manager is given a context before login is called.
        TCUserMgr.getInstance().initContext(this);
        // The stored ID is cast to int, with 0 as the default when none is saved.
        int userId = (int) SPUtil.get(this, "sp_user_id", 0);
        // The login name appends that ID to a fixed prefix, so user 42 logs in under the prefix
        // followed by 42.
        TCUserMgr.getInstance().login("YOUR_SDK_APP_ID_c_" + userId, "YOUR_IM_PASSWORD", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The list is fetched only inside the login success callback, so the two requests
                // always run in that order.
                TCVideoListMgr.getInstance().fetchLiveList(TCVideoListActivity.this, new TCVideoListMgr.Listener() {
                    @Override
                    public void onVideoList(int totalCount, final ArrayList<TCVideoInfo> videoArray, boolean hasNext) {
                        // Posted to the UI thread so mList never changes while the ListView is
                        // reading it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new result replaces the whole list; a null array leaves it
                                // empty.
                                mList.clear();
                                if (videoArray != null) {
                                    mList.addAll(videoArray);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast.show("直播登录失败", 1500);
                    }
                });
            }
        });
    }

    private class LiveAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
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
            // Rows are recycled: a view is inflated only when the list has none to reuse, and
            // every field is bound again each time.
            if (convertView == null) {
                convertView = LayoutInflater.from(TCVideoListActivity.this).inflate(R.layout.item_tc_video_list, parent, false);
            }
            TCVideoInfo info = mList.get(position);
            Glide.with(TCVideoListActivity.this).load(info.frontCover).asBitmap().placeholder(R.mipmap.not_img250x150)
                    .into((ImageView) convertView.findViewById(R.id.iv_cover));
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.title);
            ((TextView) convertView.findViewById(R.id.tv_nick_name)).setText(info.nickname);
            ((TextView) convertView.findViewById(R.id.tv_member_count)).setText(info.viewerCount + "人观看");
            return convertView;
        }
    }
}
