/*
 * Sends a finished check-in work to the server and records a check-in locally. submitClockWork
 * builds a form map from a ReleaseWorkBean and posts it through HttpClient. On a success with
 * non-null data it stores the given video and voice entries through DBVideoVoiceUtil, then reports
 * true to the UploadCallback; a failure reports false. saveDakaRecord saves a DaKaItemBean keyed
 * by its creation time, adds one to the matching TaskBean's count, and updates two streak records
 * with the same today/yesterday rule: the task's TaskTimesBean and the global DaKaConfigBean. It
 * ends by sending an analytics event on a new thread.
 */
package com.android.project.ui.home.release.b;

import android.text.TextUtils;
import android.util.Log;

import com.android.project.api.ApiEndpoints;
import com.android.project.application.BaseApplication;
import com.android.project.config.AppConstants;
import com.android.project.db.Util.home.DBDaKConfigUtil;
import com.android.project.db.Util.home.DBDaKaItemUtil;
import com.android.project.db.Util.home.DBTaskTimesUtil;
import com.android.project.db.Util.home.DBTaskUtil;
import com.android.project.db.Util.home.DBVideoVoiceUtil;
import com.android.project.db.bean.home.DaKaConfigBean;
import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.db.bean.home.QuDaKaBean;
import com.android.project.db.bean.home.TaskBean;
import com.android.project.db.bean.home.TaskTimesBean;
import com.android.project.db.bean.home.VideoVoiceBean;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.share.storage.FileUtil;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.ToastUtil;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ReleaseUploader {

    /**
     * Called with true only after a success with non-null data, and with false on failure; a
     * success with null data calls nothing.
     */
    public interface UploadCallback {
        void onResult(boolean success);
    }

    /**
     * Returns without calling back when mBean is null. The circle fields and the media pairs are
     * only sent when non-empty, while userClockId, clockName and content are put even if null. A
     * duration is only sent together with its URL.
     */
    public static void submitClockWork(ReleaseWorkBean mBean, List<VideoVoiceBean> videoVoices, UploadCallback callback) {
        if (mBean == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mBean.circleClockId)) {
            params.put("circleClockId", mBean.circleClockId);
        }
        if (!TextUtils.isEmpty(mBean.circleId)) {
            params.put("circleId", mBean.circleId);
        }
        if (!TextUtils.isEmpty(mBean.circleName)) {
            params.put("circleName", mBean.circleName);
        }
        params.put("userClockId", mBean.userClockId);//用户打卡id
        params.put("clockName", mBean.clockName);//打卡计划名称
        params.put("content", mBean.content);//内容
        //视频
        if (!TextUtils.isEmpty(mBean.videoUrl)) {
            params.put("videoUrl", mBean.videoUrl);
            params.put("videoTime", mBean.videoTime);
        }
        //语音
        if (!TextUtils.isEmpty(mBean.voiceUrl)) {
            params.put("voiceUrl", mBean.voiceUrl);
            params.put("voiceTime", mBean.voiceTime);
        }

        HttpClient.request(ApiEndpoints.addUserClockWorkUrl, params, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                // The toast is shown before the null-data check, so it also appears when the
                // callback is never called.
                ToastUtil.show("打卡成功!");
                if (data != null) {
                    saveVideoVoices(videoVoices);
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            }

            @Override
            public void onFailure(int reason, String msg) {
                ToastUtil.show(msg + ", " + reason);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Registers each downloadUrl-to-local-path pair in the shared videoMap, then persists the
     * bean; a null or empty list does nothing.
     */
    private static void saveVideoVoices(List<VideoVoiceBean> videoVoiceBeans) {
        if (videoVoiceBeans != null && videoVoiceBeans.size() > 0) {
            for (VideoVoiceBean bean : videoVoiceBeans) {
                DBVideoVoiceUtil.videoMap.put(bean.downloadUrl, bean.path);
                DBVideoVoiceUtil.updateItemData(bean);
            }
        }
    }

    /**
     * mQuDaKaBean must be non-null. createTime is also the record id, so a second call with the
     * same createTime overwrites that record instead of adding one.
     */
    public static void saveDakaRecord(long createTime, QuDaKaBean mQuDaKaBean, String content, String recordPath, long recordTime) {
        long startTime = System.currentTimeMillis();
        //任务记录
        DaKaItemBean mDaKaItemBean = DBDaKaItemUtil.findItemData(createTime);
        if (mDaKaItemBean == null) {
            mDaKaItemBean = new DaKaItemBean();
        }
        mDaKaItemBean.dakaItemId = createTime;
        mDaKaItemBean.quDaKaId = mQuDaKaBean.quDaKaId;
        mDaKaItemBean.taskType = mQuDaKaBean.taskType;
        mDaKaItemBean.name = mQuDaKaBean.name;
        mDaKaItemBean.description = mQuDaKaBean.description;
        mDaKaItemBean.todayTime = DateFormatUtil.getToday();
        mDaKaItemBean.content = content;
        // Null content is stored as an empty string.
        if (TextUtils.isEmpty(mDaKaItemBean.content)) {
            mDaKaItemBean.content = "";
        }
        Log.e("ceshi", "releaseWorks: recordPath== " + recordPath + ", " + FileUtil.isFileExists(recordPath));
        // Because && binds tighter than ||, a voice is attached when recordPath names an existing
        // file, or whenever AppConstants holds a current recording, whatever recordPath is.
        if (!TextUtils.isEmpty(recordPath) && FileUtil.isFileExists(recordPath) || AppConstants.currentRecordRadio != null) {
            // With no held recording, the file at recordPath is copied into the app's file
            // directory under a millisecond-timestamp .mp3 name and the original is deleted.
            // Otherwise the held recording's path is used as-is, and the recording is cleared so
            // it is consumed only once.
            if (AppConstants.currentRecordRadio == null) {
                String voicePath = FileUtil.getFileDir() + "/" + System.currentTimeMillis() + ".mp3";
                FileUtil.copyFile(recordPath, voicePath);
                mDaKaItemBean.voice = voicePath;
                FileUtil.deleteFile(recordPath);
            } else {
                mDaKaItemBean.voice = AppConstants.currentRecordRadio.filePath;
                AppConstants.currentRecordRadio = null;
            }
            // voiceTime is only written when a voice was attached.
            mDaKaItemBean.voiceTime = recordTime;
        }
        Log.e("ceshi", "releaseWorks: mDaKaItemBean.voice== " + mDaKaItemBean.voice + ", " + FileUtil.isFileExists(mDaKaItemBean.voice));
        DBDaKaItemUtil.saveItemData(mDaKaItemBean);

        //更改任务信息
        TaskBean mTaskBean = DBTaskUtil.findItemData(mDaKaItemBean.quDaKaId);
        if (mTaskBean == null) {
            mTaskBean = new TaskBean();
        }
        mTaskBean.quDaKaId = mDaKaItemBean.quDaKaId;
        mTaskBean.updateTime = System.currentTimeMillis();
        mTaskBean.name = mDaKaItemBean.name;//任务名称
        mTaskBean.description = mDaKaItemBean.description;//任务描述
        mTaskBean.taskType = mDaKaItemBean.taskType;//任务类型
        mTaskBean.setTimes = mQuDaKaBean.setTimes;//设定打卡次数
        mTaskBean.setDay = mQuDaKaBean.setDay;//设定天数
        mTaskBean.times++;
        // taskTimesBean may be null, in which case updateTaskTimes creates and persists a fresh
        // record.
        updateTaskTimes(mTaskBean.taskTimesBean, mQuDaKaBean.quDaKaId);
        DBTaskUtil.updateItemData(mTaskBean);
        //更新统计
        updateDakaConfig();

        Log.e("qudakatime", "releaseWorks: time = " + (System.currentTimeMillis() - startTime));

        // An effectively final copy is needed for the anonymous Runnable. Empty content is
        // reported under a fixed label instead of the text.
        final DaKaItemBean dakaItemRef = mDaKaItemBean;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(dakaItemRef.content)) {
                    MobclickAgent.onEvent(BaseApplication.getContext(), "release_content", "release_contentDaka");
                } else {
                    MobclickAgent.onEvent(BaseApplication.getContext(), "release_content", "" + dakaItemRef.content);
                }
            }
        }).start();
    }

    /**
     * Streak rule, based on the stored day string. If the last check-in was yesterday,
     * continuityDays and totalDays each rise by one and times restarts at 1; if it was today, only
     * times rises; if it was older or never, continuityDays resets to 0, totalDays rises and times
     * is 1. Example: last on yesterday with continuityDays 3 and totalDays 10 gives 4, 11, times
     * 1. todayTime is then set to today.
     */
    private static void updateTaskTimes(TaskTimesBean times, long quDaKaId) {
        if (times == null) {
            times = new TaskTimesBean();
        }
        times.quDaKaId = quDaKaId;
        String todayTime = DateFormatUtil.getToday();
        String yesterdayTime = DateFormatUtil.getYesterday();
        if (times.todayTime != null && (times.todayTime.equals(todayTime) || times.todayTime.equals(yesterdayTime))) {
            if (times.todayTime.equals(yesterdayTime)) {
                times.continuityDays += 1;
                times.totalDays += 1;
                times.times = 1;
            } else {
                times.times += 1;
            }
        } else {
            times.continuityDays = 0;
            times.totalDays += 1;
            times.times = 1;
        }
        times.todayTime = todayTime;
        DBTaskTimesUtil.updateItemData(times);
    }

    /**
     * Applies the same streak rule as updateTaskTimes to the single global config record;
     * findItemData must return a non-null bean, since it is used directly.
     */
    private static void updateDakaConfig() {
        String todayTime = DateFormatUtil.getToday();
        String yesterdayTime = DateFormatUtil.getYesterday();
        DaKaConfigBean configBean = DBDaKConfigUtil.findItemData();
        if (configBean.todayTime != null && (configBean.todayTime.equals(todayTime) || configBean.todayTime.equals(yesterdayTime))) {
            if (configBean.todayTime.equals(yesterdayTime)) {
                configBean.continuityDays += 1;
                configBean.totalDays += 1;
                configBean.times = 1;
            } else {
                configBean.times += 1;
            }
        } else {
            configBean.continuityDays = 0;
            configBean.totalDays += 1;
            configBean.times = 1;
        }
        configBean.todayTime = todayTime;
        DBDaKConfigUtil.updateItemData(configBean);
    }
}
