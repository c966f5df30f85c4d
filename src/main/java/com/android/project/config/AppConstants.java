package com.android.project.config;

import com.android.project.R;
import com.android.project.db.bean.home.RecordRadioBean;
import com.android.project.share.storage.FileUtil;

/**
 * 全局常量与状态
 */
public class AppConstants {

    /**
     * 拍照/裁剪用的临时目录（绝对路径），HomeActivity 退出时清空
     */
    public static final String cacheTempDir = FileUtil.getCacheSubDir("cropTemp");

    /**
     * 打卡分类图标，按 taskType 取：0 学习，1 工作，2 生活
     */
    public static final int[] categoryIcons = {
            R.drawable.icon_category_study,
            R.drawable.icon_category_work,
            R.drawable.icon_category_life
    };

    /**
     * 作品页选中、准备随打卡一起发布的录音；发布后置空
     */
    public static RecordRadioBean currentRecordRadio;
}
