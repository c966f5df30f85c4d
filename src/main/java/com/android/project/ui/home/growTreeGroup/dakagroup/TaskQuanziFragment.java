/*
 * Shows circle tasks with one row per circle. The parent TaskGroupFragment hands over the flat
 * list of circle entries, and setDakaList keeps that list and derives a de-duplicated list of
 * circles for the adapter. Tapping a circle collects its entries from the kept list and opens the
 * detail screen with them. Edit and delete act on a single circle; deletion goes to the server and
 * then removes the row locally. The page uses the parent's progress overlay, so it must be a child
 * of TaskGroupFragment.
 */
package com.android.project.ui.home.growTreeGroup.dakagroup;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.quanzi.AddQuanZiActivity;
import com.android.project.ui.home.quanzi.adapter.CircleListAdapter;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Des ：圈子任务
 */
public class TaskQuanziFragment extends BaseFragment implements CircleListAdapter.CircleActionListener {


    @BindView(R.id.fragment_task_recycle)
    RecyclerView recyclerView;

    @BindView(R.id.fragment_task_empty)
    View emptyView;

    private CircleListAdapter adapter;
    /**
     * Full entry list from the last setDakaList; onCircleClick filters it by circle id.
     */
    private List<QuDakaListBean.QuDakaBean> dakaList;
    /**
     * One entry per distinct circle id, in first-seen order; rebuilt from scratch on every
     * non-empty setDakaList.
     */
    private List<CircleListBean> circleList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(1);//纵向排列

        adapter = new CircleListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);


    }


    public void setDakaList(List<QuDakaListBean.QuDakaBean> dakaList){
        this.dakaList = dakaList;
        if(dakaList == null || dakaList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else{

            // Must be assigned before the loop because containsCircle reads it; a new list
            // replaces the previous circles instead of extending them.
            circleList = new ArrayList<>();
            for(int i=0; i<dakaList.size(); i++){
                QuDakaListBean.QuDakaBean bean = dakaList.get(i);
                // Example: entries with circle ids a, b, a give circles a then b, each taking its
                // name, description and icon from the first entry of that circle.
                if(!containsCircle(bean.circleId)){
                    CircleListBean circleBean = new CircleListBean();
                    circleBean.id = bean.circleId;
                    circleBean.circleName = bean.circleName;
                    circleBean.circleDesc = bean.circleDesc;
                    circleBean.circleIconUrl = bean.circleIconUrl;
                    circleList.add(circleBean);
                }
            }
            adapter.setCircles(circleList);

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks for the id in circleList by a linear scan. A null or empty id counts as present, so
     * such entries never create a circle row.
     */
    private boolean containsCircle(String circleId) {
        if(TextUtils.isEmpty(circleId)) return true;
        for(int i=0; i<circleList.size(); i++){
            if(circleList.get(i).id.equals(circleId))
                return true;
        }
        return false;
    }


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    public void onCircleClick(int position) {
        // Gathers every entry of the tapped circle; with ids a, b, a and circle a tapped, two
        // entries go to the detail screen, launched with request code 102.
        ArrayList<QuDakaListBean.QuDakaBean> totalList = new ArrayList<>();
        CircleListBean circle = adapter.getCircle(position);
        for(int i=0; i<dakaList.size(); i++){
            QuDakaListBean.QuDakaBean bean = dakaList.get(i);
            if(bean.circleId.equals(circle.id)){
                totalList.add(bean);
            }
        }
        TaskDetailActivity.start(getActivity(), totalList, 102);
    }

    @Override
    public void onCircleLongClick(int position) {
    }

    public void onEditItem(int position) {//编辑圈子
        CircleListBean circle = adapter.getCircle(position);
        // Opens the circle editor for this row with request code 104.
        AddQuanZiActivity.start(getActivity() , circle, 104);
    }

    public void onDeleteItem(final int position) {
        CircleListBean circle = adapter.getCircle(position);
        DialogUtil.showDeleteConfirmDialog(getActivity(), "确定要删除\""+ circle.circleName +"\"吗?", new DialogUtil.ConfirmCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if(confirmed){
                    // The position captured when the dialog opened is used after confirmation.
                    deleteCircle(position);
                }
            }
        });
    }

    /**
     * 删除圈子
     */
    private void deleteCircle( final int position) {
        // The overlay lives on the parent, so this cast ties the page to TaskGroupFragment.
        final TaskGroupFragment parent = (TaskGroupFragment) getParentFragment();
        CircleListBean circle = adapter.circles.get(position);
        String circleId = circle.id;
        parent.progressRel.setVisibility(View.VISIBLE);
        HashMap<String,String> params = new HashMap<>();
        params.put("circleId",circleId);
        HttpClient.request(ApiEndpoints.delCircleUrl, params,
                BaseBean.class, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result, int id, String msg) {
                        parent.progressRel.setVisibility(View.GONE);
                        if(result != null){
                            BaseBean response = (BaseBean) result;
                            // Only state 1 counts as success; any other state shows the server's
                            // msg and leaves the row in place.
                            if(response.state == 1){
                                ToastUtil.show("删除成功");
                                // The row is removed from the adapter's list directly, without a
                                // new request, and the empty view appears once the last circle is
                                // gone.
                                adapter.circles.remove(position);
                                adapter.notifyDataSetChanged();
                                if(adapter.circles.size() == 0){
                                    emptyView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }else{
                                    emptyView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }

                            }else
                                ToastUtil.show(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        parent.progressRel.setVisibility(View.GONE);
                        ToastUtil.show(msg);
                    }
                });
    }
}
