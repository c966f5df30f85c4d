/*
 * Shows the members of one circle and, depending on the user's standing in it, offers either a
 * quit action or a link to pending join requests. initViews reads the circle from the intent,
 * picks the right-hand action from isJoin and circleRole, hooks the adapter's kick callback to
 * removeMember, then loads up to 500 members. onResume refreshes the new-request badge, and
 * onActivityResult reloads the list when the request screen reports an approval. Every server call
 * shows the progress overlay and hides it on success or failure, and failures are shown as a
 * toast.
 */
package com.android.project.ui.home.quanzi.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.MemberBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.quanzi.adapter.MemberListAdapter;
import com.android.project.ui.home.util.NewMemberManager;
import com.android.project.util2.ToastUtil;

import java.util.HashMap;

/**
 * 圈子成员列表
 */
public class MemberListActivity extends BaseActivity {
    /**
     * Pairs the launch of ApplyMemberActivity with the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * The circle is passed whole and read back with getSerializableExtra in initViews. initViews
     * dereferences it right away, so it must be present.
     */
    public static void start(Context context, CircleListBean circleListBean) {
        Intent intent = new Intent(context, MemberListActivity.class);
        intent.putExtra("circleListBean", circleListBean);
        context.startActivity(intent);
    }

    @BindView(R.id.activity_memberlist_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.activity_memberlist_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.empty_layout_text)
    TextView emptyText;
    @BindView(R.id.activity_memberlist_title)
    TextView title;//标题
    @BindView(R.id.view_newmembernum_numberText)
    TextView numberText;//成员红点
    @BindView(R.id.activity_memberlist_rightTitle)
    TextView rightTitle;
    @BindView(R.id.activity_memberlist_empty)
    View emptyView;
    private MemberListAdapter adapter;
    private CircleListBean circle;

    @Override
    @SuppressLint("WrongConstant")
    protected void initViews() {
        setTransparentStatusBar();
        circle = (CircleListBean) getIntent().getSerializableExtra("circleListBean");
        title.setText("成员展示");
        // Only members (isJoin 1) get an action. Role 0 shows a red quit label, and any other role
        // shows the new-student link in the title color. For example, isJoin 1 with circleRole 2
        // shows the link, and a tap opens the request screen.
        if (circle.isJoin == 1) {
            int color = R.color.redColor;
            String text = "退出";
            if (circle.circleRole != 0) {
                text = "新同学";
                color = R.color.title_color;
            }
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setTextColor(getResources().getColor(color));
            rightTitle.setText(text);
            rightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (circle.circleRole != 0) {
                        ApplyMemberActivity.start(MemberListActivity.this,circle.id,REQUEST_CODE);
                    } else {
                        // For role 0 the tap sends the quit request straight away.
                        onDataChanged();
                    }
                }
            });
        } else {
            rightTitle.setVisibility(View.GONE);
        }
        emptyText.setText("无成员加入圈子");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new MemberListAdapter(this, circle);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MemberListAdapter.MemberKickListener() {
            @Override
            public void onKick(int pos) {
                // Looks up the user id from the row at the kicked position; the same position is
                // removed after the server accepts.
                removeMember(pos,adapter.members.get(pos).userId);
            }
        });
        loadMembers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the badge reflects changes made while another screen was on top.
        // For example, 3 shows the badge with the text 3, and 0 hides it.
        int number = NewMemberManager.getInstance().getNumber(circle.id);
        if (number>0){
            numberText.setVisibility(View.VISIBLE);
            // Concatenation turns the count into a String, since setText with an int would be
            // taken as a string resource id.
            numberText.setText(number+"");
        }else {
            numberText.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.activity_memberlist_returnImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_memberlist_returnImg://返回
                finish();
                break;
        }
    }

    /**
     * Asks the server to remove targetUserId from this circle, and drops the row at pos only when
     * a non-null result comes back.
     */
    private void removeMember(int pos,String userId){
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("targetUserId",userId);
        map.put("circleId",circle.id);
        HttpClient.request(ApiEndpoints.kickUserOutUrl, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    adapter.removeMember(pos);
                }
            }
            @Override
            public void onFailure(int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    //退出
    private void onDataChanged() {
        // Sends the quit request for this circle. A non-null result shows a toast and starts
        // HomeActivity with true; this screen itself is not finished here.
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circle.id);
        HttpClient.request(ApiEndpoints.quitCircleUrl, map, MemberBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    ToastUtil.show("退出圈子");
                    HomeActivity.start(MemberListActivity.this,true);
                }
            }

            @Override
            public void onFailure(int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }
    //加载成员
    private void loadMembers() {
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        // Only page 1 of size 500 is asked for, so a circle with more members shows just the first
        // 500.
        map.put("pageNum", "1");
        map.put("pageSize", "500");//个数
        map.put("circleId",circle.id);
        HttpClient.request(ApiEndpoints.queryCircleUserListUrl, map, MemberBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                // A null result changes nothing but the spinner; otherwise the empty view is shown
                // exactly when the new list has no entries.
                if (result != null) {
                    MemberBean bean=(MemberBean)result;
                    adapter.setMembers(bean.data.list);
                    if (adapter.members.size()==0){//无成员
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an approval on the request screen, which returns RESULT_OK under REQUEST_CODE,
        // triggers a reload. A plain back press from there leaves the list as it is.
        if (resultCode==RESULT_OK && requestCode==REQUEST_CODE){
            loadMembers();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutId() {
        // Same layout as ApplyMemberActivity, which is why both screens bind the same view ids.
        return R.layout.activity_memberlist;
    }

    @Override
    public void onMessage(Message msg) {

    }
}
