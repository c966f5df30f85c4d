/*
 * Shows the personal check-in tasks in a vertical list, or an empty view when there are none. The
 * parent TaskGroupFragment pushes data in through showDakaList. Taps, edit and delete actions
 * become calls on that parent with the adapter's entry at the tapped position, so this page must
 * live as a child of TaskGroupFragment.
 */
package com.android.project.ui.home.growTreeGroup.dakagroup;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.TaskGroupAdapter;
import com.android.project.ui.home.view.LongClickView;

import java.util.List;

/**
 * Des ：个人任务
 */
public class TaskPersionFragment extends BaseFragment  implements TaskGroupAdapter.TaskGroupListener {


    @BindView(R.id.fragment_task_recycle)
    RecyclerView recyclerView;

    @BindView(R.id.fragment_task_empty)
    View emptyView;

    /**
     * Its groups list is what callback positions index into; here it is filled only by
     * showDakaList.
     */
    private TaskGroupAdapter adapter;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initViews() {


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The literal 1 is used in place of the named constant, which is why initViews suppresses
        // the WrongConstant lint check.
        manager.setOrientation(1);//纵向排列

        adapter = new TaskGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setTaskGroupListener(this);

    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }



    /**
     * 显示任务批量列表
     */
    public void showDakaList(List<QuDakaListBean.QuDakaBean> dakaList){
        // Null and empty are treated alike; on this path the adapter keeps its previous groups and
        // only the visibility changes.
        if(dakaList == null || dakaList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter.setGroups(dakaList);
            adapter.notifyDataSetChanged();

        }
    }




    @Override
    public void onItemLongClick(final int position) {
        ((HomeActivity) getActivity()).longClickView.show(new LongClickView.ActionListener() {
            @Override
            public void onActionSelected(int type) {
                //1:编辑, 2:删除
                switch(type) {
                    case 1:
                        onSignInClick(position);
                        break;
                    case 2:
                        onItemMenuClick(position);
                        break;
                }
            }
        }, 1);

    }

    /**
     * Each callback casts the parent fragment, so placing this page under a different parent would
     * throw ClassCastException.
     */
    @Override
    public void onItemClick(int position) {
        ((TaskGroupFragment)getParentFragment()).openTaskDetail(adapter.groups.get(position));
    }

    @Override
    public void onSignInClick(int position) {
        ((TaskGroupFragment)getParentFragment()).openAddTask(adapter.groups.get(position));
    }

    @Override
    public void onItemMenuClick(int position) {
        ((TaskGroupFragment)getParentFragment()).confirmDeleteDaka(adapter.groups.get(position));
    }
}
