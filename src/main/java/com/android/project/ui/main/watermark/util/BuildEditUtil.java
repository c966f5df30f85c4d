/*
 * Keeps the edit rows stored under type 2 through DBBuildEditUtil: initBuildEditData seeds them,
 * deleteBuildEditData clears them, and getBuildEditList reads them back in display order.
 * createDefaultBuildEditList builds seven default rows in memory without storing them. Each row
 * gets type 2 and a position equal to its list index, which is the key getBuildEditList sorts on.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.DBBuildEditUtil;
import com.android.project.db.bean.BuildEditBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuildEditUtil {

    public static void initBuildEditData() {
        DBBuildEditUtil.initBuildEditData(2);
    }

    public static void deleteBuildEditData() {
        DBBuildEditUtil.deleteDBAllData(2);
    }

    public static List<BuildEditBean> getBuildEditList() {
        List<BuildEditBean> buildEditBeanList = DBBuildEditUtil.getBuildEditAllData(2);
        // A null read becomes a new empty list, so callers can iterate without a null check.
        if (buildEditBeanList == null) {
            return new ArrayList<>();
        }

        // 对buildEditBeanList按照position排序
        Collections.sort(buildEditBeanList, new Comparator<BuildEditBean>() {
            @Override
            public int compare(BuildEditBean o1, BuildEditBean o2) {
                // Subtraction orders rows by ascending position; this stays correct while
                // positions are small list indices such as createDefaultBuildEditList assigns.
                return o1.position - o2.position;
            }
        });

        return buildEditBeanList;
    }

    public static List<BuildEditBean> createDefaultBuildEditList() {
        List<BuildEditBean> list = new ArrayList<>();

        // Each row pairs a title string resource with a content string; only bean5 shows the
        // no_permission string and the others show content_hidden, while isClick and isSelect
        // differ row by row.
        BuildEditBean bean0 = new BuildEditBean();
        bean0.isClick = true;
        bean0.isSelect = false;
        bean0.title = BaseApplication.getResString(R.string.yuandao_phone);
        bean0.content = BaseApplication.getResString(R.string.content_hidden);

        BuildEditBean bean1 = new BuildEditBean();
        bean1.isClick = false;
        bean1.isSelect = true;
        bean1.title = BaseApplication.getResString(R.string.time);
        bean1.content = BaseApplication.getResString(R.string.content_hidden);

        BuildEditBean bean2 = new BuildEditBean();
        bean2.isClick = true;
        bean2.isSelect = true;
        bean2.title = BaseApplication.getResString(R.string.yuandao_location);
        bean2.content = BaseApplication.getResString(R.string.content_hidden);

        BuildEditBean bean3 = new BuildEditBean();
        bean3.isClick = true;
        bean3.isSelect = true;
        bean3.title = BaseApplication.getResString(R.string.project_lat_lng);
        bean3.content = BaseApplication.getResString(R.string.content_hidden);

        BuildEditBean bean4 = new BuildEditBean();
        bean4.isClick = false;
        bean4.isSelect = false;
        bean4.title = BaseApplication.getResString(R.string.altitude);
        bean4.content = BaseApplication.getResString(R.string.content_hidden);

        BuildEditBean bean5 = new BuildEditBean();
        bean5.isClick = false;
        bean5.isSelect = true;
        bean5.title = BaseApplication.getResString(R.string.yuandao_imei);
        bean5.content = BaseApplication.getResString(R.string.no_permission);

        BuildEditBean bean6 = new BuildEditBean();
        bean6.isClick = true;
        bean6.isSelect = false;
        bean6.title = BaseApplication.getResString(R.string.yuandao_remark);
        bean6.content = BaseApplication.getResString(R.string.content_hidden);

        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);

        for (int i = 0; i < list.size(); i++) {
            BuildEditBean bean = list.get(i);
            // The id is the current millisecond count followed by the index, e.g. millis 1000 and
            // index 3 give "10003"; the index is a single digit for these seven rows, so ids
            // within one call differ.
            bean.buildEditBeanId = "" + System.currentTimeMillis() + i;
            bean.type = 2;
            bean.position = i;
        }

        return list;
    }

}
