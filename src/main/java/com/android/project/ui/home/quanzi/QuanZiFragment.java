/*
 * Shows the circles the user has joined in a vertical list, and sends taps and long presses on
 * rows to the search, detail, edit and delete screens. initViews builds the adapter and starts the
 * first load through onFirstInvisible. loadCircles fills both the circles field and the adapter
 * from one page of results, and updateAddButton then shows the add row only while the adapter is
 * empty. The needReload flag can be set from outside and is cleared by both request callbacks.
 * Deleting a circle asks for confirmation in a dialog, finds the chosen circle in the list again,
 * and removes it locally once the server accepts.
 */
package com.android.project.ui.home.quanzi;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.QuanZiBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.quanzi.adapter.CircleListAdapter;
import com.android.project.ui.home.util.ParamMapHelper;
import com.android.project.ui.home.view.LongClickView;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class QuanZiFragment extends BaseFragment implements CircleListAdapter.CircleActionListener {

    private CircleListAdapter adapter;

    @BindView(R.id.ragment_quanzi_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.ragment_quanzi_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.empty_layout_text)
    TextView emptyText;
    @BindView(R.id.ragment_quanzi_empty)
    View emptyView;
    @BindView(R.id.ragment_quanzi_addRel)
    View addRel;
    @BindView(R.id.ragment_quanzi_addText)
    TextView addText;
    /**
     * Holds the last list received from the server, the same one handed to the adapter; it stays
     * null until a load succeeds with data.
     */
    private ArrayList<CircleListBean> circles;

    //为true时重新请求圈子列表
    private boolean needReload = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quanzi;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        Log.e("ceshi","initTitleView: bbbbbbbbb" );
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CircleListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Registers this fragment for row clicks and long presses, which reach onCircleClick and
        // onCircleLongClick below.
        adapter.setListener(this);

        emptyText.setText("暂无圈子，请新建圈子或搜索加入圈子");
        addText.setText("创建圈子和同学一起打卡");
        // On the first setup circles is still null, so this starts a request.
        onFirstInvisible();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Passing true makes the next onFirstInvisible call reload even when a non-empty list is
     * already held; both request callbacks reset it to false.
     */
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    //没有数据或需要刷新时重新请求圈子列表
    public void onFirstInvisible() {
        // Example: with 5 circles loaded and needReload false, nothing is requested; after
        // setNeedReload(true), the same call reloads.
        if (circles == null || circles.size() == 0 || needReload) {
            loadCircles();
        }
    }

    /**
     * Only redraws rows from the adapter's current data, and returns early when called before
     * initViews has created the adapter.
     */
    public void loadLazily() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    //请求圈子列表
    public void loadCircles() {
        if (progressRel != null) {
            progressRel.setVisibility(View.VISIBLE);
        }

        ParamMapHelper.clear();

        HashMap<String,String> map = new HashMap<>();
        // Only the first page of up to 100 circles is requested, so a user in more than 100
        // circles sees just the first 100 the server returns.
        map.put("pageNum", "1");
        map.put("pageSize", "100");

        HttpClient.request(ApiEndpoints.queryUserJoinCircleUrl,map,QuanZiBean.class,new ResultCallback() {
            @Override
            public void onSuccess(Object data, int code, String message) {
                // Cleared on both success and failure so the flag does not keep forcing reloads;
                // after a failure circles may still be null or empty, and that alone triggers a
                // reload on the next onFirstInvisible.
                needReload = false;
                // The null checks cover a response that arrives after unbind has set the view
                // fields to null.
                if (progressRel != null) {
                    progressRel.setVisibility(View.GONE);
                }
                // A null payload leaves the previous list on screen but still refreshes the add
                // row below.
                if(data!=null){
                    QuanZiBean bean = (QuanZiBean)data;
                    circles = bean.data.circleList;
                    adapter.setCircles(circles);
                    // Reports the row count as a string analytics value, for example "3" for three
                    // circles.
                    MobclickAgent.onEvent(getContext(), "quanzi_size", adapter.circles.size() + "");
                }

                updateAddButton(false);
            }

            @Override
            public void onFailure(int code, String message) {
                needReload = false;
                if (progressRel != null) {
                    progressRel.setVisibility(View.GONE);
                }
                // The adapter keeps whatever it showed before, so the add row reflects that older
                // content.
                ToastUtil.show(message);
                updateAddButton(true);
            }
        });

    }

    /**
     * 请求结束后，判断是否有数据，根据情况显示or隐藏下方的增加按钮
     */
    private void updateAddButton(boolean isFailed) {
        // addRel is null once the bindings are cleared, which happens if a request finishes after
        // the view is gone.
        if (addRel == null) {
            return;
        }
        // Example: no circles shows the row inviting the user to create one; one or more circles
        // hides it.
        if (adapter.isEmpty()) {
            addRel.setVisibility(View.VISIBLE);
        } else {
            addRel.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ragment_quanzi_addRel)
    public void onClick(View view) {
        if (view.getId() == R.id.ragment_quanzi_addRel) {
            // Request code 104 is also used by editCircle, which passes an existing circle instead
            // of null.
            AddQuanZiActivity.start(getActivity(),null,104);
        }
    }


    @Override
    public void onCircleLongClick(final int position) {
        // The circle is read before the menu opens so its circleRole can be passed along; the host
        // activity must be a HomeActivity, as the cast below requires.
        CircleListBean circle = adapter.getCircle(position);
        ((HomeActivity) getActivity()).longClickView.showWithRole(new LongClickView.ActionListener() {
            @Override
            public void onActionSelected(int actionType) {
                // Action 1 edits the circle, action 2 asks before deleting it, and any other value
                // is ignored.
                switch (actionType) {
                    case 1:
                        editCircle(position);
                        break;
                    case 2:
                        confirmDeleteCircle(position);
                        break;
                    default:
                        break;
                }
            }
        }, 3, circle.circleRole);
    }

    @Override
    public void onCircleClick(int position) {
        // Position -1 is not a circle row: it opens the search screen with request code 105
        // instead of a detail page.
        if (position == -1) {
            SearchActivity.start(getActivity(),105);
            return;
        }

        CircleListBean circle = adapter.getCircle(position);
        // Any other position is read from the adapter and opened in the detail screen with request
        // code 106.
        QuanZiDetailActivity.start(getActivity(), circle,106);
    }


    /********************************************* 长按圈子后,圈子动作(编辑,删除) ************************************************************/
    public void editCircle(int position) {
        // Reuses the add screen and its request code 104, passing the existing circle so it can be
        // edited.
        CircleListBean bean = adapter.getCircle(position);
        AddQuanZiActivity.start(getActivity(),bean,104);
    }

    //删除对话框Delete dialog
    public void confirmDeleteCircle(final int position) {
        // The circle object is kept rather than only its position, since the list may change while
        // the dialog is open.
        final CircleListBean circle = adapter.getCircle(position);
        DialogUtil.showDeleteConfirmDialog(getActivity(), "确定要删除\"" + circle.circleName + "\"吗?", new DialogUtil.ConfirmCallback() {
            @Override
            public void onResult(boolean confirmed) {
                // Finds the circle again when the dialog closes. Example: a dialog opened for row
                // 2 still deletes the right circle if an earlier row was removed meanwhile and it
                // now sits at row 1. If a reload replaced the list, indexOf gives -1 and nothing
                // is deleted.
                int index = adapter.circles.indexOf(circle);
                if (confirmed && index >= 0) {
                    requestDeleteCircle(index);
                }
            }
        });
    }

    //删除圈子的请求
    private void requestDeleteCircle(final int position) {
        // Uses the position of the confirmed circle, looked up again after the dialog closes.
        final CircleListBean circle = adapter.circles.get(position);
        // Only the circle's id is sent to the server.
        String circleId = circle.id;
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String,String> map = new HashMap<>();
        map.put("circleId",circleId);
        HttpClient.request(ApiEndpoints.delCircleUrl,map, BaseBean.class,new ResultCallback() {
            @Override
            public void onSuccess(Object data, int code, String message) {
                if (progressRel != null) {
                    progressRel.setVisibility(View.GONE);
                }
                // A null payload hides the spinner but shows no message and leaves the list as it
                // is.
                if(data!=null){
                    ToastUtil.show("删除成功");
                    // The row is removed locally instead of reloading the whole list.
                    adapter.circles.remove(circle);
                    adapter.notifyDataSetChanged();
                    // Deleting the last circle leaves the adapter empty, so this shows the add row
                    // again.
                    updateAddButton(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (progressRel != null) {
                    progressRel.setVisibility(View.GONE);
                }
                // On failure the row stays in the list and only the server's message is shown.
                ToastUtil.show(message);
            }
        });

    }

    @Override
    public void onMessage(Message msg) {

    }
}
