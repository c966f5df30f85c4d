package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.DBBuildEditUtil;
import com.android.project.db.Util.DBBuildProjectUtil;
import com.android.project.db.bean.BuildEditBean;
import com.android.project.db.bean.BuildProjectBean;
import com.android.project.util2.PrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Building (工地) watermark projects: each BuildProjectBean owns the BuildEditBean rows of type
 * TYPE_BUILDING whose tag is its id. The selected project is an index into
 * DBBuildProjectUtil.findAllData(), stored under KEY_SELECT (written by BuildEditFragment and
 * SwitchProjectFragment).
 */
public class BuildProjectHelper {

    public static final String KEY_SELECT = "KEY_BUILDPROJECT_SELECT";

    /**
     * Seeds one default project with its rows when there are no building rows yet.
     */
    public static void initBuildEditData() {
        DBBuildEditUtil.initBuildEditData(DBBuildEditUtil.TYPE_BUILDING);
    }

    /**
     * Removes every building row and every project.
     */
    public static void clearAllBuildData() {
        DBBuildEditUtil.deleteDBAllData(DBBuildEditUtil.TYPE_BUILDING);
        DBBuildProjectUtil.deleteDBAllData();
    }

    /**
     * Removes the rows of one project; the project row itself is deleted by the caller.
     */
    public static void deleteBuildEditData(String projectId) {
        DBBuildEditUtil.deleteDBAllData(DBBuildEditUtil.TYPE_BUILDING, projectId);
    }

    /**
     * Saves a new project and returns its id, the tag its rows must carry. The id is the current
     * millis, so DBBuildProjectUtil can sort projects by it.
     */
    public static String createProject(String title) {
        BuildProjectBean bean = new BuildProjectBean();
        bean.BuildProjectBeanId = String.valueOf(System.currentTimeMillis());
        bean.title = title;
        DBBuildProjectUtil.saveItemData(bean);
        return bean.BuildProjectBeanId;
    }

    /**
     * Rows of the selected project sorted by position; an empty list when there is no project or
     * no row. A stored index past the end selects the last project.
     */
    public static List<BuildEditBean> getBuildEditList() {
        List<BuildProjectBean> projects = DBBuildProjectUtil.findAllData();
        if (projects == null || projects.isEmpty()) {
            return new ArrayList<>();
        }
        int index = selectedIndex(KEY_SELECT, projects.size());
        return sortedRows(DBBuildEditUtil.TYPE_BUILDING, projects.get(index).BuildProjectBeanId);
    }

    /**
     * The stored selection under key, kept inside 0..count-1.
     */
    static int selectedIndex(String key, int count) {
        int index = (int) PrefsManager.getInstance().getLong(key, 0);
        if (index < 0) index = 0;
        if (index >= count) index = count - 1;
        return index;
    }

    /**
     * The rows of type of one project sorted by position; an empty list when there is none.
     */
    static List<BuildEditBean> sortedRows(int type, String projectId) {
        List<BuildEditBean> list = DBBuildEditUtil.getBuildEditAllData(type, projectId);
        if (list == null) {
            return new ArrayList<>();
        }
        Collections.sort(list, new Comparator<BuildEditBean>() {
            @Override
            public int compare(BuildEditBean o1, BuildEditBean o2) {
                return o1.position - o2.position;
            }
        });
        return list;
    }

    /**
     * The 16 default rows of a project, in the row order of WaterMarkRecordNewView1 and
     * WaterMarkWorkView1: name, area, content, in charge, monitor, shot time, weather, location,
     * altitude, lat/lng, remark and five company rows. Text rows open the input dialog; time and
     * lat/lng open a format list; location asks the host for a place; weather and altitude are
     * live values.
     */
    public static List<BuildEditBean> createDefaultEditList(String projectId) {
        String hidden = BaseApplication.getResString(R.string.content_hidden);
        List<BuildEditBean> list = new ArrayList<>();
        list.add(createBean(R.string.building_name, BaseApplication.getResString(R.string.building_name), true, true));
        list.add(createBean(R.string.build_row_area, hidden, true, false));
        list.add(createBean(R.string.build_row_content, hidden, true, false));
        list.add(createBean(R.string.build_row_in_charge, hidden, true, false));
        list.add(createBean(R.string.build_row_monitor, hidden, true, false));
        list.add(createBean(R.string.build_row_shot_time, hidden, true, true));
        list.add(createBean(R.string.build_row_weather, hidden, false, true));
        list.add(createBean(R.string.build_row_location, hidden, true, true));
        list.add(createBean(R.string.altitude, hidden, false, false));
        list.add(createBean(R.string.project_lat_lng, hidden, true, true));
        list.add(createBean(R.string.yuandao_remark, hidden, true, false));
        list.add(createBean(R.string.build_row_company, hidden, true, false));
        list.add(createBean(R.string.build_row_monitor_company, hidden, true, false));
        list.add(createBean(R.string.build_row_construction_company, hidden, true, false));
        list.add(createBean(R.string.build_row_design_company, hidden, true, false));
        list.add(createBean(R.string.build_row_survey_company, hidden, true, false));

        return stamp(list, DBBuildEditUtil.TYPE_BUILDING, projectId);
    }

    /**
     * Gives default rows their ids (current millis + index), type, position and project tag.
     */
    static List<BuildEditBean> stamp(List<BuildEditBean> list, int type, String projectId) {
        long millis = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            BuildEditBean bean = list.get(i);
            bean.buildEditBeanId = millis + "" + i;
            bean.type = type;
            bean.position = i;
            bean.tag = projectId;
        }
        return list;
    }

    static BuildEditBean createBean(int titleRes, String content, boolean isClick, boolean isSelect) {
        BuildEditBean bean = new BuildEditBean();
        bean.title = BaseApplication.getResString(titleRes);
        bean.content = content;
        bean.isClick = isClick;
        bean.isSelect = isSelect;
        return bean;
    }
}
