/*
 * Shows the editable items of one watermark in a list and saves them to the database on confirm.
 * setup picks one of three item sources by watermark type (0, 1 or 2), resets the selection and
 * fills the adapter. Row taps and switch toggles hand the chosen row to a per-type dialog helper,
 * and the string list writes a picked index into the selected row. Confirm either copies the items
 * under a new project id or updates them in place and renames the owning project, then passes
 * selectedContent to the callback; close, back and useLazyLoad pass null. setup needs initViews to
 * have run first, because it uses the adapter and the title views.
 */
package com.android.project.ui.main.watermark;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.DBBuildCustomUtil;
import com.android.project.db.Util.DBBuildEditUtil;
import com.android.project.db.Util.DBBuildProjectUtil;
import com.android.project.db.bean.BuildCustomBean;
import com.android.project.db.bean.BuildEditBean;
import com.android.project.db.bean.BuildProjectBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.project.ProjectThemeActivity;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.ui.main.watermark.util.BuildContentDialogHelper;
import com.android.project.ui.main.watermark.util.BuildEditDataUtil;
import com.android.project.ui.main.watermark.util.BuildEditDialogHelper;
import com.android.project.ui.main.watermark.util.BuildEditUtil;
import com.android.project.ui.main.watermark.util.BuildProjectHelper;
import com.android.project.ui.main.watermark.util.WaterMarkEditUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;
import com.android.project.view.recycler.MyRecyclerView;
import com.android.project.view.recycler.RecyclerItemClickHelper;

import java.util.ArrayList;
import java.util.List;

public class BuildEditFragment extends BaseFragment {
    /**
     * Index into beans of the last tapped row; the string list writes its choice into this row, so
     * it must stay below beans.size().
     */
    public int selectedPosition;
    /**
     * Set from outside; for watermark types 0 and 1 it makes confirm insert copies under a new
     * project instead of updating the loaded rows, while type 2 always takes the update path.
     */
    public boolean saveAsNew;
    /**
     * Handed to the callback on confirm; cleared by setup and set through setSelectedContent.
     */
    public String selectedContent;
    /**
     * Item list of the current watermark, loaded by setup and given to the adapter; click handlers
     * change these beans directly and then refresh the adapter.
     */
    public List<BuildEditBean> beans;
    @BindView(R.id.fragment_build_edit_stringListView)
    StringListView stringListView;
    @BindView(R.id.fragment_build_edit_buildingEditRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.fragment_build_edit_title)
    TextView title;
    @BindView(R.id.fragment_buildTheme_rightText)
    TextView ThemeRightText;
    private BuildEditAdapter adapter;
    /**
     * Per the inline comments, 0 is the custom watermark and 1 the building-site watermark; the
     * value chooses the data source, title, dialog helper and content filler.
     */
    private int watermarkType;
    /**
     * Receives null when the editor is closed, dismissed with the back key or by useLazyLoad, and
     * selectedContent after confirm.
     */
    private BuildEditCallback callback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_build_edit;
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
        // The adapter must exist before setup runs, because setup fills it through
        // onFirstInvisible.
        adapter = new BuildEditAdapter();
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        myRecyclerView.setFooterEnabled(false);
        myRecyclerView.setOnItemClickListener(new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The row is marked selected before dispatching, so the refreshed list shows its
                // switch on even when the row has no editor.
                selectedPosition = i;
                BuildEditBean itemBean = beans.get(selectedPosition);
                itemBean.isSelect = true;
                adapter.notifyDataSetChanged();
                updateItemContent(i);
            }
        });
        stringListView.setClickListener(new StringListView.OnStringSelectedListener() {
            @Override
            public void onItemSelected(int position, int type) {
                // The type is the value earlier passed to showStringList: 0 stores the picked
                // index as timePosition, 1 as latlonPosition; any other type changes nothing but
                // still refreshes.
                if (type == 0) {
                    beans.get(selectedPosition).timePosition = position;
                } else if (type == 1) {
                    beans.get(selectedPosition).latlonPosition = position;
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 点击事件
     */
    private void updateItemContent(int position) {
        // Sends a row to the dialog helper of the current watermark type, but only when that row
        // is clickable.
        if (null == beans) {
            return;
        }
        // Rows without isClick have no editor; bind hides their arrow for the same reason.
        if (!beans.get(position).isClick) {
            return;
        }
        // A type other than 0, 1 or 2 falls through with no action.
        switch (watermarkType) {
            case 0: //自定义水印
                BuildContentDialogHelper.handleContentPosition(this, position);
                break;
            case 1: //建筑工地水印
                BuildEditDialogHelper.handleEditPosition(this, position);
                break;
            case 2:
                WaterMarkEditUtil.handleItemClick(this, position);
                break;
        }

    }

    /**
     * Stores the value returned on confirm and redraws the rows so their bound content refreshes.
     */
    public void setSelectedContent(String content) {
        this.selectedContent = content;
        adapter.notifyDataSetChanged();
    }

    /**
     * The type given here comes back in onItemSelected and decides which field of the selected row
     * receives the choice.
     */
    public void showStringList(int type) {
        stringListView.setVisibility(View.VISIBLE);
        stringListView.setType(type);
    }

    /**
     * Resets selection state, loads the item list for the given type and refills the adapter; the
     * callback replaces any earlier one.
     */
    public void setup(int watermarkType, BuildEditCallback callback) {
        selectedPosition = 0;
        selectedContent = null;
        this.watermarkType = watermarkType;
        this.callback = callback;
        loadLazily();
        onFirstInvisible();
    }

    /**
     * Only the building type shows the theme button, matching onClick, which acts on it only for
     * type 1. For any other type beans and the title keep their previous values.
     */
    private void loadLazily() {
        switch (watermarkType) {
            case 0: //自定义水印
                beans = BuildEditDataUtil.loadBuildEditItems();
                title.setText(R.string.add_custom_watermark);
                ThemeRightText.setVisibility(View.INVISIBLE);
                break;
            case 1: //建筑工地水印
                beans = BuildProjectHelper.getBuildEditList();
                title.setText(R.string.add_building_watermark);
                ThemeRightText.setVisibility(View.VISIBLE);
                break;
            case 2:
                beans = BuildEditUtil.getBuildEditList();
                title.setText(R.string.add_yuandao_watermark);
                ThemeRightText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Clearing first keeps rows from a previous setup out of the list.
     */
    public void onFirstInvisible() {
        adapter.clear();
        adapter.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.fragment_build_edit_closeImg, R.id.fragment_build_edit_confirm, R.id.fragment_buildTheme_rightText})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing saves nothing and reports null.
            case R.id.fragment_build_edit_closeImg:
                if (callback != null) {
                    callback.onResult(null);
                }
                break;
            case R.id.fragment_build_edit_confirm:
                // 自定义或建筑水印另存为新项目，否则更新当前项目
                if ((watermarkType == 0
                        || watermarkType == 1)
                        && saveAsNew) {
                    // The new project's id becomes the tag of every copied item, tying the copies
                    // to that project.
                    String tag = createWatermarkId();
                    ArrayList<BuildEditBean> itemBeans = new ArrayList<>();
                    for (int i = 0; i < beans.size(); i++) {
                        BuildEditBean bean = new BuildEditBean();
                        // Each copy gets an id from the clock followed by its index, e.g. a clock
                        // reading of 5000 ms gives 50000, 50001 and so on; position is reset to
                        // the list index.
                        bean.buildEditBeanId = System.currentTimeMillis() + "" + i;
                        bean.type = watermarkType;
                        bean.position = i;
                        bean.tag = tag;
                        bean.tag1 = beans.get(i).tag1;
                        bean.tag2 = beans.get(i).tag2;
                        bean.isClick = beans.get(i).isClick;
                        bean.isSelect = beans.get(i).isSelect;
                        bean.title = beans.get(i).title;
                        bean.content = beans.get(i).content;
                        bean.timePosition = beans.get(i).timePosition;
                        bean.latlonPosition = beans.get(i).latlonPosition;
                        itemBeans.add(bean);
                    }
                    DBBuildEditUtil.saveAllData(itemBeans);
                } else {
                    // Updates the loaded rows in place; for types 0 and 1 the project whose id
                    // equals the first item's tag is then renamed from that item's content.
                    DBBuildEditUtil.updateAllData(beans);
                    if (watermarkType == 1) {
                        List<BuildProjectBean> buildProjectBeans = DBBuildProjectUtil.findAllData();
                        if (buildProjectBeans != null && buildProjectBeans.size() > 0) {
                            for (int i = 0; i < buildProjectBeans.size(); i++) {
                                BuildProjectBean bean = buildProjectBeans.get(i);
                                // The first item's tag is taken as the owning project's id, so
                                // beans must not be empty here.
                                if (bean.BuildProjectBeanId.equals(beans.get(0).tag)) {
                                    bean.title = resolveTitle();
                                    DBBuildProjectUtil.updateItemData(bean);
                                }
                            }
                        }
                    } else if (watermarkType == 0) {
                        List<BuildCustomBean> buildCustomBeans = DBBuildCustomUtil.findAllData();
                        if (buildCustomBeans != null && buildCustomBeans.size() > 0) {
                            for (int i = 0; i < buildCustomBeans.size(); i++) {
                                BuildCustomBean bean = buildCustomBeans.get(i);
                                if (bean.BuildProjectBeanId.equals(beans.get(0).tag)) {
                                    bean.title = resolveTitle();
                                    DBBuildCustomUtil.updateItemData(bean);
                                }
                            }
                        }
                    }
                }
                // Reported after the save in both branches.
                if (callback != null) {
                    callback.onResult(selectedContent);
                }
                break;
            case R.id.fragment_buildTheme_rightText:
                // The theme screen is opened only for building watermarks.
                if (watermarkType == 1) {
                    ProjectThemeActivity.start(getActivity());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus in touch mode so the key listener below receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        // Consuming the press stops it from being handled again elsewhere; only
                        // key-down is handled, so the matching key-up returns false.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean useLazyLoad() {
        // Besides answering false, this reports null to any registered callback, the same result
        // as pressing close.
        if (callback != null) {
            callback.onResult(null);
        }
        return false;
    }

    /**
     * 新建水印项目并记录选中位置，返回新项目的标识
     */
    private String createWatermarkId() {
        // The clock value survives only if the type is neither 0 nor 1; confirm calls this just
        // for those two types.
        String tag = System.currentTimeMillis() + "";
        if (watermarkType == 1) { //建筑
            tag = BuildProjectHelper.createProject(resolveTitle());
            List<BuildProjectBean> buildProjectBeans = DBBuildProjectUtil.findAllData();
            // The new project is taken to be last in the stored list, so its index is size - 1; a
            // null or empty list gives 0. The index goes under the same key SwitchProjectFragment
            // reads for its selection.
            int index = 0;
            if (buildProjectBeans == null) {
                index = 0;
            } else if (buildProjectBeans.size() > 0) {
                index = buildProjectBeans.size() - 1;
            }
            PrefsManager.getInstance().putLong("KEY_BUILDPROJECT_SELECT", index);
        } else if (watermarkType == 0) { //自定义
            // Same steps as the building branch, using the custom table and its own preference
            // key.
            tag = BuildEditDataUtil.createProject(resolveTitle());
            List<BuildCustomBean> buildCustomBeans = DBBuildCustomUtil.findAllData();
            int index = 0;
            if (buildCustomBeans == null) {
                index = 0;
            } else if (buildCustomBeans.size() > 0) {
                index = buildCustomBeans.size() - 1;
            }
            PrefsManager.getInstance().putLong("key_buildcustom_select", index);
        }
        return tag;
    }

    /**
     * 获取水印名称
     */
    private String resolveTitle() {
        // The first item's content is the name, and the hidden placeholder counts as empty.
        // Example: content equal to the content_hidden string with type 1 yields the building_name
        // string. Type 2 has no default, so it may return null or an empty string.
        String workName = beans.get(0).content;
        if (!TextUtils.isEmpty(workName) && workName.equals(BaseApplication.getResString(R.string.content_hidden))) {
            workName = null;
        }
        if (TextUtils.isEmpty(workName)) {
            if (watermarkType == 1) { //建筑
                workName = BaseApplication.getResString(R.string.building_name);
            } else if (watermarkType == 0) { //自定义
                workName = BaseApplication.getResString(R.string.custom_name);
            }
        }
        return workName;
    }

    public interface BuildEditCallback {
        void onResult(String content);
    }

    /**
     * Binds BuildEditBean rows through BuildEditItemHolder; no empty view is supplied.
     */
    class BuildEditAdapter extends BaseAdapter2<BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return new BuildEditItemHolder(parent);
        }

        @Override
        public void onBindItemViewHolder(BaseViewHolder holder, int position) {
            BuildEditItemHolder itemHolder = (BuildEditItemHolder) holder;
            itemHolder.bind((BuildEditBean) getItem(position));
        }

        @Override
        public BaseViewHolder onCreateEmptyViewHolder(ViewGroup viewGroup) {
            return null;
        }
    }

    class BuildEditItemHolder extends BaseViewHolder {

        private TextView titleText;
        private TextView contentText;
        private TextView hintText;
        private Button switchButton;
        private ImageView redImage;
        private ImageView arrowImage;


        public BuildEditItemHolder(ViewGroup parent) {
            this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buildedit, parent, false));
        }

        public BuildEditItemHolder(Context context, View itemView) {
            super(itemView);
            switchButton = (Button) itemView.findViewById(R.id.item_buildedit_switchBtn);
            titleText = (TextView) itemView.findViewById(R.id.item_buildedit_title);
            hintText = (TextView) itemView.findViewById(R.id.item_buildedit_hint);
            contentText = (TextView) itemView.findViewById(R.id.item_buildedit_content);
            redImage = (ImageView) itemView.findViewById(R.id.item_buildedit_redImg);
            arrowImage = (ImageView) itemView.findViewById(R.id.item_buildedit_arrowImg);
        }

        /**
         * Rebinds title, switch state, content and arrow of one row; a null bean leaves the
         * holder's previous content in place.
         */
        public void bind(final BuildEditBean bean) {
            if (bean == null) {
                return;
            }
            //标题
            titleText.setText(bean.title);
            if (bean.isSelect) {
                switchButton.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
            } else {
                switchButton.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
            }
            // Turning a row on whose content is empty or the hidden placeholder opens its editor
            // at once. bean.position is used as the index into beans, so it must match the row's
            // list position.
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.isSelect = !bean.isSelect;
                    if (bean.isSelect) {
                        if (TextUtils.isEmpty(bean.content)
                                || bean.content.equals(BaseApplication.getResString(R.string.content_hidden))) {
                            updateItemContent(bean.position);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            //内容
            if (watermarkType == 0) { //自定义
                BuildContentDialogHelper.fillContentForPosition(BuildEditFragment.this, bean);
            } else if (watermarkType == 2) {
                WaterMarkEditUtil.fillContent(BuildEditFragment.this, bean);
            } else if (watermarkType == 1) { //建筑水印
                BuildEditDialogHelper.fillBeanContent(BuildEditFragment.this, bean);
            }
            contentText.setText(bean.content);

            // The arrow marks exactly the rows that updateItemContent will open.
            if (bean.isClick) {
                arrowImage.setVisibility(View.VISIBLE);
            } else {
                arrowImage.setVisibility(View.GONE);
            }

        }
    }
}
