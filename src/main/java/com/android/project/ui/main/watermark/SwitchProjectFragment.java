/*
 * Shows the saved watermark projects of one kind, custom or building, and lets the user pick,
 * delete or add one. loadProjects reads the custom or the building table, as
 * BuildCheckUtil.isCustomType decides, builds a parallel list of titles, clamps the saved
 * selection and refills the adapter. The selected index lives in preferences under the same keys
 * BuildEditFragment writes after saving a new project, so both screens share it. Rows are
 * addressed by their position in the last loaded list, and each delete is followed by a full
 * reload. initViews must run before loadProjects, since it creates the adapter.
 */
package com.android.project.ui.main.watermark;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.Util.DBBuildCustomUtil;
import com.android.project.db.Util.DBBuildProjectUtil;
import com.android.project.db.bean.BuildCustomBean;
import com.android.project.db.bean.BuildProjectBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.util.BuildCheckUtil;
import com.android.project.ui.main.watermark.util.BuildEditDataUtil;
import com.android.project.ui.main.watermark.util.BuildProjectHelper;
import com.android.project.util2.PrefsManager;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwitchProjectFragment extends BaseFragment {
    @BindView(R.id.fragment_switchproject_close)
    ImageView deleteImg;
    @BindView(R.id.fragment_switchproject_locationRecyclerView)
    MyRecyclerView myRecyclerView;

    private ProjectListAdapter adapter;
    /**
     * Index of the highlighted row, read from and saved to preferences; it becomes -1 when
     * clamping finds no projects.
     */
    private int selectedIndex;


    /**
     * Each load refreshes only the list of the current kind, and titles is built from it in the
     * same order, so a title's position is its bean's position.
     */
    private List<BuildProjectBean> projectBeans;
    private List<BuildCustomBean> customBeans;
    private List<String> titles;

    /**
     * Type pair passed to BuildCheckUtil.isCustomType; these defaults apply until loadProjects is
     * called.
     */
    private int mainType = 0;
    private int subType = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switchproject;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initViews() {
        onFirstInvisible();
    }

    /**
     * Creates the adapter that loadProjects later fills.
     */
    private void onFirstInvisible() {
        adapter = new ProjectListAdapter();
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        myRecyclerView.setFooterEnabled(false);
    }

    public void loadProjects(int mainType, int subType) {
        this.mainType = mainType;
        this.subType = subType;
        titles = new ArrayList<>();
        if (BuildCheckUtil.isCustomType(mainType, subType)) {
            customBeans = DBBuildCustomUtil.findAllData();
            if (customBeans != null) {
                for (int i = 0; i < customBeans.size(); i++) {
                    BuildCustomBean bean = customBeans.get(i);
                    titles.add(bean.title);
                }
            }
        } else {
            projectBeans = DBBuildProjectUtil.findAllData();
            if (projectBeans != null) {
                for (int i = 0; i < projectBeans.size(); i++) {
                    BuildProjectBean itemBean = projectBeans.get(i);
                    titles.add(itemBean.title);
                }
            }
        }
        // The selection is clamped before the rows are bound, so the highlight uses the corrected
        // index.
        loadLazily();
        // Delete buttons appear only with two or more projects, so the last remaining project
        // cannot be removed from this list.
        if (titles.size() > 1) {
            adapter.setShowDelete(true);
        } else {
            adapter.setShowDelete(false);
        }
        updateList(titles);
    }

    private void loadLazily() {
        if (BuildCheckUtil.isCustomType(mainType, subType)) {
            // A stored index past the end is clamped to the last row and written back, e.g. a
            // stored 5 with 3 titles becomes 2. With no titles it becomes -1, so no row is
            // highlighted.
            selectedIndex = (int) PrefsManager.getInstance().getLong("key_buildcustom_select", 0);
            if (selectedIndex >= titles.size()) {
                selectedIndex = titles.size() - 1;
                PrefsManager.getInstance().putLong("key_buildcustom_select", selectedIndex);
            }
        } else {
            selectedIndex = (int) PrefsManager.getInstance().getLong("KEY_BUILDPROJECT_SELECT", 0);
            if (selectedIndex >= titles.size()) {
                selectedIndex = titles.size() - 1;
                PrefsManager.getInstance().putLong("KEY_BUILDPROJECT_SELECT", selectedIndex);
            }
        }
    }

    /**
     * position indexes the list from the last loadProjects. The project's edit items are removed
     * by its id together with the row. The selection is lowered when a row above it is removed;
     * the following reload clamps it.
     */
    public void deleteProject(int position) {
        if (BuildCheckUtil.isCustomType(mainType, subType)) {
            BuildCustomBean bean = customBeans.get(position);
            DBBuildCustomUtil.deleteItemData(bean);
            BuildEditDataUtil.clearDataForProject(bean.BuildProjectBeanId);
            if (position < selectedIndex) {
                selectedIndex--;
                PrefsManager.getInstance().putLong("key_buildcustom_select", selectedIndex);
            }
        } else {
            BuildProjectBean bean = projectBeans.get(position);
            DBBuildProjectUtil.deleteItemData(bean);
            BuildProjectHelper.deleteBuildEditData(bean.BuildProjectBeanId);
            if (position < selectedIndex) {
                selectedIndex--;
                PrefsManager.getInstance().putLong("KEY_BUILDPROJECT_SELECT", selectedIndex);
            }
        }
    }

    /**
     * Clearing before adding keeps rows of the previous load out of the list.
     */
    private void updateList(List<String> titles) {
        adapter.clear();
        adapter.addAll(titles);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.fragment_switchproject_close, R.id.fragment_switchproject_addProject, R.id.fragment_switchproject_empty})
    public void onClick(View view) {
        // Each case hides the panel through whichever host activity holds this fragment, and add
        // first opens the build editor; any other host is ignored.
        switch (view.getId()) {
            case R.id.fragment_switchproject_addProject:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showBuildEdit(true);
                    ((MainActivity) getActivity()).setSwitchProjectVisible(false);
                } else if (getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) getActivity()).showBuildEdit(true);
                    ((LocalEditActivity) getActivity()).toggleSwitchProject(false);
                }
                break;
            case R.id.fragment_switchproject_close:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setSwitchProjectVisible(false);
                } else if (getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) getActivity()).toggleSwitchProject(false);
                }
                break;
            case R.id.fragment_switchproject_empty:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setSwitchProjectVisible(false);
                } else if (getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) getActivity()).toggleSwitchProject(false);
                }
                break;
        }
    }

    public class ProjectListAdapter extends BaseAdapter2<BaseViewHolder> {
        /**
         * Read on each bind; loadProjects sets it before the list is refreshed.
         */
        boolean showDelete;

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return new ProjectItemHolder(parent);
        }

        @Override
        public void onBindItemViewHolder(BaseViewHolder holder, int position) {
            ProjectItemHolder itemHolder = (ProjectItemHolder) holder;
            itemHolder.bind((String) getItem(position), position, showDelete);
        }

        @Override
        public BaseViewHolder onCreateEmptyViewHolder(ViewGroup viewGroup) {
            return null;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }

        public class ProjectItemHolder extends BaseViewHolder implements View.OnClickListener {
            private RelativeLayout rootLayout;
            private TextView nameText;
            private ImageView deleteImage;
            /**
             * Row index captured at bind and used by the click handler.
             */
            private int position;

            public ProjectItemHolder(ViewGroup parent) {
                this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_projectlist, parent, false));
            }

            public ProjectItemHolder(Context context, View itemView) {
                super(itemView);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.item_project_rootRel);
                rootLayout.setOnClickListener(this);
                deleteImage = (ImageView) itemView.findViewById(R.id.item_project_delete);
                deleteImage.setOnClickListener(this);
                nameText = (TextView) itemView.findViewById(R.id.item_project_projectName);
            }

            public void bind(String title, int position, boolean showDelete) {
                this.position = position;
                nameText.setText(title);
                // The saved selection gets the tinted background and every other row white.
                if (selectedIndex == position) {
                    rootLayout.setBackgroundColor(SwitchProjectFragment.this.getResources().getColor(R.color.color_23000000));
                } else {
                    rootLayout.setBackgroundColor(SwitchProjectFragment.this.getResources().getColor(R.color.white));
                }
                if (showDelete) {
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    deleteImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.item_project_rootRel:
                        // Picking a row saves it under the key of the current kind, refreshes the
                        // highlight and closes the panel.
                        selectedIndex = position;
                        if (BuildCheckUtil.isCustomType(mainType, subType)) {
                            PrefsManager.getInstance().putLong("key_buildcustom_select", selectedIndex);
                        } else {
                            PrefsManager.getInstance().putLong("KEY_BUILDPROJECT_SELECT", selectedIndex);
                        }
                        SwitchProjectFragment.this.adapter.notifyDataSetChanged();
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setSwitchProjectVisible(false);
                        } else if (getActivity() instanceof LocalEditActivity) {
                            ((LocalEditActivity) getActivity()).toggleSwitchProject(false);
                        }
                        break;
                    case R.id.item_project_delete:
                        // Reloading rebuilds titles and the bean list, recomputes delete
                        // visibility and clamps the selection, so positions match the rows again.
                        deleteProject(position);
                        loadProjects(mainType, subType);
                        break;
                }
            }
        }
    }
}
