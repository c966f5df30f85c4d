/*
 * Keeps per-circle apply counts in an in-memory map that mirrors a local database table. start
 * loads the table, and the scheduler Handler then polls the server every 30 seconds after a
 * 10-second first delay. Positive counts are written through saveNumber, the map is reloaded, and
 * the listener's onRefresh fires. A preferences flag records that new counts arrived, and
 * getTotalCount reports zero until it is set. isRequestComplete keeps requests from overlapping,
 * and hasStopped ends the polling loop.
 */
package com.android.project.ui.home.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.project.api.ApiEndpoints;
import com.android.project.db.Util.home.DBNewMemberUtil;
import com.android.project.db.bean.home.NewMemberBean;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.home.NewMemberNumBean;
import com.android.project.util2.PrefsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewMemberManager {

    private static final String KEY_HOME_BOTTOM_NUM = "key_homebottom_num";
    private static final int REFRESH_INTERVAL_MS = 30000; // 30 seconds
    private static final NewMemberManager INSTANCE = new NewMemberManager();

    private NumberChangeListener listener;
    /**
     * Shared by the Handler and the HTTP callback. It is false while a request is in flight, so a
     * tick that arrives then skips sending another.
     */
    private boolean isRequestComplete;
    private boolean hasStopped;
    /**
     * Counts are held as decimal strings keyed by circle id and rebuilt from the database on each
     * load.
     */
    private HashMap<String, String> numMap = new HashMap<>();

    private NewMemberManager() {
    }

    public static NewMemberManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        hasStopped = false;
        // Set to true so the first tick is allowed to send a request.
        isRequestComplete = true;
        loadNumbersFromDB(true);
        // Dropping queued ticks first stops repeated start calls from running more than one
        // polling chain.
        scheduler.removeMessages(0);
        scheduler.sendEmptyMessageDelayed(0, 10000); // Initial delay
    }

    private void loadNumbersFromDB(boolean isInitial) {
        // The map is cleared before reloading, so circles deleted from the database also disappear
        // from it.
        numMap.clear();
        List<NewMemberBean> dbList = DBNewMemberUtil.findDataAll();
        if (dbList != null && dbList.size() > 0) {
            for (NewMemberBean memberBean : dbList) {
                numMap.put(memberBean.circleId, memberBean.number + "");
            }
        }
        if (listener != null) {
            // isInitial is true for the load in start and false for the reload after a server
            // update.
            listener.onRefresh(isInitial);
        }
    }

    public int getNumber(String circleId) {
        String numStr = numMap.get(circleId);
        // A missing or unparsable value counts as 0; for example, no entry or "abc" both give 0.
        if (!TextUtils.isEmpty(numStr)) {
            try {
                return Integer.parseInt(numStr);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public void removeNumber(String circleId) {
        numMap.remove(circleId);
        NewMemberBean memberBean = DBNewMemberUtil.findDataByItem(circleId);
        // The entry is removed from both the map and the database, so it stays gone across reloads
        // until the server reports a positive count again.
        DBNewMemberUtil.deleteItemData(memberBean);
    }

    public int getTotalCount() {
        // The flag is set in getNewMemberNumber when at least one count was saved, and emptied by
        // clearHomeBottomKey. While it is empty the total is 0 whatever the map holds. With the
        // flag set and a map of {a:"2", b:"3"}, the total is 5.
        boolean hasKey = !TextUtils.isEmpty(PrefsManager.getInstance().getString(KEY_HOME_BOTTOM_NUM));

        if (hasKey) {
            int total = 0;
            Iterator<String> keys = numMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = numMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    total += Integer.parseInt(value);
                }
            }
            return total;
        } else {
            return 0;
        }
    }

    public void clearHomeBottomKey() {
        PrefsManager.getInstance().putString(KEY_HOME_BOTTOM_NUM, "");
    }

    private void getNewMemberNumber() {
        isRequestComplete = false;
        String url = ApiEndpoints.queryAllCircleApplyByUserIdUrl;
        HttpClient.request(url, null, NewMemberNumBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object data, int requestCode, String requestResult) {
                isRequestComplete = true;
                if (data != null) {
                    // index counts circles whose applyNum is above zero. Zero counts are not
                    // saved, and existing entries for those circles are left as they are.
                    int index = 0;
                    NewMemberNumBean numberData = (NewMemberNumBean) data;
                    for (NewMemberNumBean.MemberNum numData : numberData.data.returnList) {
                        if (numData.applyNum > 0) {
                            index++;
                            saveNumber(numData.circleId, numData.applyNum);
                        }
                    }
                    Log.e("ceshi", "getnewmember onComplete: size == " + index);
                    if (index > 0) {
                        // The key is stored as its own value only so the preference reads as
                        // non-empty.
                        PrefsManager.getInstance().putString(KEY_HOME_BOTTOM_NUM, KEY_HOME_BOTTOM_NUM);
                        // The map is reloaded only when something was saved, which fires
                        // onRefresh(false).
                        loadNumbersFromDB(false);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure only reopens the gate, so the next tick retries.
                isRequestComplete = true;
            }
        });
    }

    public void saveNumber(String circleId, int number) {
        Log.e("ceshi", "getNewMemberNumber: numMap == " + numMap);

        numMap.put(circleId, number + "");
        NewMemberBean memberBean = DBNewMemberUtil.findDataByItem(circleId);
        // A new row gets the current time as its id. An existing row keeps its id and is
        // overwritten.
        if (memberBean == null) {
            memberBean = new NewMemberBean();
            memberBean.id = System.currentTimeMillis();
        }
        memberBean.number = number;
        memberBean.circleId = circleId;
        DBNewMemberUtil.updateItemData(memberBean);
    }

    public void stop() {
        // This only blocks the next reschedule. A message already queued still runs once and may
        // send one more request.
        hasStopped = true;
    }

    public void setListener(NumberChangeListener listener) {
        this.listener = listener;
    }

    // Polls the server for new member counts until stop() is called
    Handler scheduler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.e("ceshi", "handleMessage: isRequestComplete " + isRequestComplete + ", " + hasStopped);
                if (isRequestComplete) {
                    getNewMemberNumber();
                }
                // Rescheduling does not wait for the request, so while a request is slow each tick
                // simply skips sending until it completes.
                if (!hasStopped) {
                    scheduler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL_MS);
                }
            }
        }
    };

    public interface NumberChangeListener {
        void onRefresh(boolean isForce);
    }
}
