/*
 * Response whose data holds a list of SelectTaskBean clock tasks.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.SelectTaskBean;

import java.util.List;

public class NewDaKaListBean extends BaseBean {

    public Data data;

    /**
     * Non-static inner class, so each Data instance is tied to an enclosing NewDaKaListBean and
     * cannot be created on its own.
     */
    public class Data {
        public List<SelectTaskBean> clockInfoList;
    }
}
