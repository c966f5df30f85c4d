/*
 * Shows the pending requests to join one circle and lets the user approve them one at a time.
 * initViews reads the circle id from the intent, adapts the shared member-list layout to this use
 * and loads up to 500 requests in a single call. Tapping a row's approve action posts the approval
 * and removes that row once a non-null result comes back. Each successful approval sets the
 * applied flag, and both the back image and the back key leave through exit, which then returns
 * RESULT_OK so the caller can reload its member list.
 */
package com.android.project.ui.home.quanzi.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.ApplyMemberBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.quanzi.adapter.ApplyMemberAdapter;
import com.android.project.ui.home.util.NewMemberManager;
import com.android.project.util2.ToastUtil;

import java.util.HashMap;

/**
 * 新的同学
 */
public class ApplyMemberActivity extends BaseActivity {

    /**
     * Opens this screen for a result. The caller gets RESULT_OK back only if at least one request
     * was approved, and checks that against the requestCode it passed, as MemberListActivity does
     * with its REQUEST_CODE.
     */
    public static void start(Activity context, String circleId, int requestCode) {
        Intent intent = new Intent(context, ApplyMemberActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivityForResult(intent, requestCode);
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
    private ApplyMemberAdapter adapter;
    private String circleId;
    /**
     * Becomes true after the first successful approval and is never reset, so a single approval is
     * enough for exit to report RESULT_OK.
     */
    private boolean applied;
    @Override
    @SuppressLint("WrongConstant")
    protected void initViews() {
        setTransparentStatusBar();
         circleId = getIntent().getStringExtra("circleId");
        title.setText("新的同学");
        emptyText.setText("无新同学申请加入圈子");
        // The layout is shared with the member list, so its badge and right-hand action are hidden
        // on this screen.
        numberText.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new ApplyMemberAdapter(this);
        recyclerView.setAdapter(adapter);
        // Called with this circle's id each time the screen is built, before any request is
        // loaded.
        NewMemberManager.getInstance().removeNumber(circleId);
        adapter.setListener(new ApplyMemberAdapter.ApplyMemberListener() {
            @Override
            public void onApplyClick(int i) {
                // Passes the row position and that row's request id; the same position is used to
                // remove the row once the server accepts.
                approveApply(i,adapter.members.get(i).id);
            }
        });
        onDataChanged();
    }
    //加载成员
    private void onDataChanged() {
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        // Only the first page is fetched, with a page size of 500, so at most 500 requests appear
        // and no further pages are asked for.
        map.put("pageNum", "1");
        map.put("pageSize", "500");//个数
        map.put("circleId",circleId);
        HttpClient.request(ApiEndpoints.queryCircleApplyUrl, map, ApplyMemberBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                // A null result leaves the list and empty view as they were; only the spinner is
                // hidden.
                if (result != null) {
                    ApplyMemberBean bean=(ApplyMemberBean)result;
                    adapter.setMembers(bean.data.returnList);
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
    //同意
    private void approveApply(int pos,String applyId){
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        // Status 1 is the only status this screen ever sends.
        map.put("applyStatus","1");
        map.put("circleApplyId",applyId);
        map.put("circleId",circleId);
        HttpClient.request(ApiEndpoints.handlerCircleApplyUrl, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int httpCode, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    // Set before the row is removed; a failed request leaves both the flag and the
                    // list unchanged.
                    applied=true;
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

    @OnClick({R.id.activity_memberlist_returnImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_memberlist_returnImg://返回
                    exit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is routed through exit and consumed by returning true, so the result code is
            // set before finishing; other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                exit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void exit(){
        // Without an approval no result is set, so the caller sees the default canceled result and
        // does not reload.
        if (applied){
            setResult(RESULT_OK);
        }
        finish();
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
        return R.layout.activity_memberlist;
    }

    @Override
    public void onMessage(Message msg) {

    }
}
