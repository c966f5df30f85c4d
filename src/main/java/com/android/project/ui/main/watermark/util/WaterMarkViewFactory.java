/*
 * Turns a (type, position) pair chosen in the watermark lists into a new BaseWaterMarkView
 * subclass instance. For each known currency, record and flag position it also logs a
 * "watermark_view" analytics event through MobclickAgent. createWaterMarkView guards its inputs
 * and dispatches on type, and four helpers dispatch on position. Each helper's positions line up
 * with the index of the matching WaterMarkResUtil list, so reordering either side changes which
 * view a list entry opens. Every call builds a fresh view and nothing is cached.
 */
package com.android.project.ui.main.watermark.util;

import android.content.Context;

import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView0;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView1;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView2;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView3;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView4;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView5;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView6;
import com.android.project.ui.main.watermark.view.WaterMarkCurrencyView7;
import com.android.project.ui.main.watermark.view.WaterMarkFlagView0;
import com.android.project.ui.main.watermark.view.WaterMarkFlagView1;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView0;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView1;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView2;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView3;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView0;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView1;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView2;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView3;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView4;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView5;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView6;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView7;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView8;
import com.android.project.ui.main.watermark.view.WaterMarkRecordView0;
import com.android.project.ui.main.watermark.view.WaterMarkTravelView0;
import com.android.project.ui.main.watermark.view.WaterMarkWorkView0;
import com.umeng.analytics.MobclickAgent;

public class WaterMarkViewFactory {

    /**
     * Type codes follow WaterMarkResUtil.getWaterMarkList: 0 is currency, 1 is record and 2 is
     * flag; 3 (trip) and 4 (mood) are the presets of the top centre button, which have no picker
     * tab. A null context, -1 in either argument or an unknown type gives null, so callers must
     * handle it.
     */
    public static BaseWaterMarkView createWaterMarkView(Context context, int type, int position) {
        // The guard runs before the switch, so even type 3, which ignores position, returns null
        // when position is -1.
        if (context == null || type == -1 || position == -1) {
            return null;
        }

        // Position passes through unchanged; once the guard passes, types 0 to 4 always give a
        // non-null view, because every helper ends in a default branch that builds one.
        switch (type) {
            case 0:
                return createCurrencyView(context, position);
            case 1:
                return createRecordView(context, position);
            case 2:
                return createFlagView(context, position);
            case 3:
                // The trip view takes no position, so any position other than -1 gives the same
                // WaterMarkTravelView0.
                return new WaterMarkTravelView0(context);
            case 4:
                return createMoodView(context, position);
            default:
                return null;
        }

    }

    /**
     * 创建通用的水印样式
     */
    public static BaseWaterMarkView createCurrencyView(Context context, int position) {
        // Cases 0 to 7 match the eight entries of WaterMarkResUtil.getCurrencyList; each logs the
        // event value "watermark_currency" plus the position, then constructs the view of the same
        // number.
        switch (position) {
            case 0:
                // The event is sent on every call, so repeated creation for the same position is
                // counted each time.
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency0");
                return new WaterMarkCurrencyView0(context);
            case 1:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency1");
                return new WaterMarkCurrencyView1(context);
            case 2:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency2");
                return new WaterMarkCurrencyView2(context);
            case 3:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency3");
                return new WaterMarkCurrencyView3(context);
            case 4:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency4");
                return new WaterMarkCurrencyView4(context);
            case 5:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency5");
                return new WaterMarkCurrencyView5(context);
            case 6:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency6");
                return new WaterMarkCurrencyView6(context);
            case 7:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_currency7");
                return new WaterMarkCurrencyView7(context);
            default:
                // A position outside 0 to 7 logs no event and falls back to WaterMarkRecordView0,
                // not to a currency view.
                return new WaterMarkRecordView0(context);
        }
    }

    /**
     * 创建记录类水印
     */
    public static BaseWaterMarkView createRecordView(Context context, int position) {
        // Cases 0 to 8 match the nine entries of WaterMarkResUtil.getRecordList and create the
        // RecordNew view whose number equals the position and the event suffix.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record0");
                return new WaterMarkRecordNewView0(context);
            case 1:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record1");
                return new WaterMarkRecordNewView1(context);
            case 2:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record2");
                return new WaterMarkRecordNewView2(context);
            case 3:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record3");
                return new WaterMarkRecordNewView3(context);
            case 4:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record4");
                return new WaterMarkRecordNewView4(context);
            case 5:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record5");
                return new WaterMarkRecordNewView5(context);
            case 6:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record6");
                return new WaterMarkRecordNewView6(context);
            case 7:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record7");
                return new WaterMarkRecordNewView7(context);
            case 8:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_record8");
                return new WaterMarkRecordNewView8(context);
            default:
                // Out-of-range positions fall back, without an event, to WaterMarkRecordView0, the
                // same default the currency helper uses.
                return new WaterMarkRecordView0(context);
        }
    }

    /**
     * 旗帜水印
     */
    public static BaseWaterMarkView createFlagView(Context context, int position) {
        // Six positions share two view classes: 0 to 2 create WaterMarkFlagView0 and 3 to 5 create
        // WaterMarkFlagView1, each with a variant argument of position modulo 3, e.g. position 4
        // gives WaterMarkFlagView1 with 1.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_flag0");
                return new WaterMarkFlagView0(context, 0);
            case 1:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_flag1");
                return new WaterMarkFlagView0(context, 1);
            case 2:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_flag2");
                return new WaterMarkFlagView0(context, 2);
            case 3:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_flag3");
                return new WaterMarkFlagView1(context, 0);
            case 4:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_flag4");
                return new WaterMarkFlagView1(context, 1);
            case 5:
                MobclickAgent.onEvent(context, "watermark_view", "watermark_flag5");
                return new WaterMarkFlagView1(context, 2);
            default:
                // Any other position logs nothing and falls back to WaterMarkWorkView0.
                return new WaterMarkWorkView0(context);
        }
    }

    /**
     * 心情水印: positions 0 to 3, anything else gives the first.
     */
    public static BaseWaterMarkView createMoodView(Context context, int position) {
        // Unlike the other helpers, none of these branches sends an analytics event, and position
        // 0 reaches WaterMarkMoodView0 only through the default branch.
        switch (position) {
            case 1:
                return new WaterMarkMoodView1(context);
            case 2:
                return new WaterMarkMoodView2(context);
            case 3:
                return new WaterMarkMoodView3(context);
            default:
                return new WaterMarkMoodView0(context);
        }
    }
}
