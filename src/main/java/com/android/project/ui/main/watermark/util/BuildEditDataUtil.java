package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.DBBuildCustomUtil;
import com.android.project.db.Util.DBBuildEditUtil;
import com.android.project.db.bean.BuildCustomBean;
import com.android.project.db.bean.BuildEditBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom (自定义) watermark projects: the same scheme as BuildProjectHelper, with BuildCustomBean
 * projects, rows of type TYPE_CUSTOM and the selected index under KEY_SELECT.
 */
public class BuildEditDataUtil {

    public static final String KEY_SELECT = "key_buildcustom_select";

    /**
     * Seeds one default custom project with its rows when there are no custom rows yet.
     */
    public static void resetBuildEdits() {
        DBBuildEditUtil.initBuildEditData(DBBuildEditUtil.TYPE_CUSTOM);
    }

    /**
     * Removes every custom row and every custom project.
     */
    public static void clearAllData() {
        DBBuildEditUtil.deleteDBAllData(DBBuildEditUtil.TYPE_CUSTOM);
        DBBuildCustomUtil.deleteDBAllData();
    }

    /**
     * Removes the rows of one project; the project row itself is deleted by the caller.
     */
    public static void clearDataForProject(String projectId) {
        DBBuildEditUtil.deleteDBAllData(DBBuildEditUtil.TYPE_CUSTOM, projectId);
    }

    /**
     * Saves a new custom project and returns its id (current millis), the tag of its rows.
     */
    public static String createProject(String title) {
        BuildCustomBean bean = new BuildCustomBean();
        bean.BuildProjectBeanId = String.valueOf(System.currentTimeMillis());
        bean.title = title;
        DBBuildCustomUtil.saveItemData(bean);
        return bean.BuildProjectBeanId;
    }

    /**
     * Rows of the selected custom project sorted by position; an empty list when there is none. A
     * stored index past the end selects the last project.
     */
    public static List<BuildEditBean> loadBuildEditItems() {
        List<BuildCustomBean> projects = DBBuildCustomUtil.findAllData();
        if (projects == null || projects.isEmpty()) {
            return new ArrayList<>();
        }
        int index = BuildProjectHelper.selectedIndex(KEY_SELECT, projects.size());
        return BuildProjectHelper.sortedRows(DBBuildEditUtil.TYPE_CUSTOM, projects.get(index).BuildProjectBeanId);
    }

    /**
     * The 6 default rows, in the row order of WaterMarkRecordView1 and WaterMarkRecordNewView2:
     * name, time, location, lat/lng, altitude, weather.
     */
    public static List<BuildEditBean> createDefaultItems(String projectId) {
        String hidden = BaseApplication.getResString(R.string.content_hidden);
        List<BuildEditBean> list = new ArrayList<>();
        list.add(BuildProjectHelper.createBean(R.string.custom_name, BaseApplication.getResString(R.string.custom_name), true, true));
        list.add(BuildProjectHelper.createBean(R.string.time, hidden, true, true));
        list.add(BuildProjectHelper.createBean(R.string.yuandao_location, hidden, true, true));
        list.add(BuildProjectHelper.createBean(R.string.project_lat_lng, hidden, true, false));
        list.add(BuildProjectHelper.createBean(R.string.altitude, hidden, false, false));
        list.add(BuildProjectHelper.createBean(R.string.build_row_weather, hidden, false, true));

        return BuildProjectHelper.stamp(list, DBBuildEditUtil.TYPE_CUSTOM, projectId);
    }
}
