/*
 * Lets the user look up circles by circle number and shows the matches in a vertical list.
 * initViews sets up the header, the adapter and the text watcher, then focuses the search box and
 * raises the keyboard after a delay. The search button sends the typed text to the server, and the
 * empty view appears when nothing matches. Both the close button and the back key go through
 * closeSearch, which decides from the adapter's state whether the caller gets RESULT_OK.
 */
package com.android.project.ui.home.quanzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.pro.bean.home.QuanZiBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.quanzi.adapter.CircleSearchAdapter;
import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.ToastUtil;

import java.util.HashMap;

/**
 * 搜索圈子
 */
public class SearchActivity extends BaseActivity {
    private CircleSearchAdapter adapter;

    @BindView(R.id.activity_search_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.activity_search_searchEdit)
    EditText searchEdit;
    @BindView(R.id.activity_search_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_search_searchDeleteImg)
    ImageView deleteImg;
    @BindView(R.id.activity_search_emptyView)
    View emptyView;
    @BindView(R.id.empty_layout_text)
    TextView emptyText;

    /**
     * The caller's requestCode is passed through, so the result comes back to the caller's
     * onActivityResult under that code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        setTransparentStatusBar();
        // The close button and the back key both end in closeSearch, so they return the same
        // result.
        headerView.setLeftButton(R.drawable.icon_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearch();
            }
        });

        headerView.setTitle("搜索圈子");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CircleSearchAdapter(this);
        recyclerView.setAdapter(adapter);

        emptyText.setText("未找到任何圈子");
        // The empty view stays hidden until a search has actually come back empty.
        emptyView.setVisibility(View.GONE);
        onDataChanged();
        // Focusing the box and requesting the keyboard are posted to run 500 ms later on the main
        // looper, not during setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.setCursorVisible(true);
                KeyboardUtil.showKeyboard(searchEdit);
            }
        },500);
    }

    @OnClick({R.id.activity_search_searchBtn, R.id.activity_search_searchDeleteImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_searchBtn://搜索
                // TextUtils.isEmpty only rejects a zero-length string, so input made only of
                // spaces is still sent as a search.
                String content = searchEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入圈号");
                    return;
                }
                search(content);
                break;
            case R.id.activity_search_searchDeleteImg://清空搜索框
                // Clearing the text also hides this button, through the watcher added in
                // onDataChanged.
                searchEdit.setText("");
                break;
        }
    }

    /**
     * 按圈号搜索圈子
     */
    public void search(String content) {
        // Hides the result of any earlier empty search before the new request starts.
        emptyView.setVisibility(View.GONE);
        showProgress();

        HashMap<String,String> map = new HashMap<>();
        String requestUrl = ApiEndpoints.queryAllCircleUrl;
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        // The typed text goes out unchanged as the circle number, and only the first page of up to
        // 100 results is requested.
        map.put("circleNumber", content );
        HttpClient.request(requestUrl,map,QuanZiBean.class,new ResultCallback() {
            @Override
            public void onSuccess(Object data, int code, String message) {
                // With a null payload, the list and the empty view keep their previous state.
                if(data!=null){
                    hideProgress();
                    QuanZiBean bean = (QuanZiBean)data;
                    adapter.setCircles(bean.data.circleList);
                    // Example: a result of size 0 shows the empty view, and a size of 1 hides it.
                    if (adapter.circles.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                ToastUtil.show(message);
            }
        });

    }

    //监听输入变化，设置删除按钮是否显示
    private void onDataChanged() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            long lastEditTime;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastEditTime = System.currentTimeMillis();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Example: typing "1" shows the delete icon, and deleting back to "" hides it.
                if (text.length() > 0) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 点返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run; every
        // other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeSearch();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeSearch() {
        // RESULT_OK is set only when both canApply and canJoin on the adapter are 0; otherwise no
        // result is set, and the caller receives the default cancelled result.
        if (adapter.canApply == 0 && adapter.canJoin == 0) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onMessage(Message msg) {

    }
}
