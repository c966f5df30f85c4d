/*
 * Answers questions about a (levelOne, levelTwo) category pair, where (1, 1) is tied to the stored
 * project records and (1, 2) to the stored custom records. isAllowedType reads the matching table
 * and needs more than one row, while every other pair is allowed without a lookup.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.db.Util.DBBuildCustomUtil;
import com.android.project.db.Util.DBBuildProjectUtil;
import com.android.project.db.bean.BuildCustomBean;
import com.android.project.db.bean.BuildProjectBean;

import java.util.List;

public class BuildCheckUtil {

    public static boolean isAllowedType(int levelOne, int levelTwo) {
        if (levelOne == 1 && levelTwo == 1) {
            List<BuildProjectBean> buildProjectBeanList = DBBuildProjectUtil.findAllData();
            // A single stored record is not enough: one row gives false, two or more give true,
            // and a null result also gives false.
            if (buildProjectBeanList != null && buildProjectBeanList.size() > 1) {
                return true;
            }
            return false;
        }

        if (levelOne == 1 && levelTwo == 2) {
            List<BuildCustomBean> buildCustomBeanList = DBBuildCustomUtil.findAllData();
            if (buildCustomBeanList != null && buildCustomBeanList.size() > 1) {
                return true;
            }
            return false;
        }

        return true;
    }

    public static boolean isCustomType(int levelOne, int levelTwo) {
        if (levelOne == 1 && levelTwo == 2) {
            return true;
        }

        return false;
    }

    public static boolean isProjectOrCustomType(int levelOne, int levelTwo) {
        if (levelOne == 1 && levelTwo == 1) {
            return true;
        }
        if (levelOne == 1 && levelTwo == 2) {
            return true;
        }

        return false;
    }
}
