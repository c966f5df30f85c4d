/*
 * A list of key-value pairs, so unlike MultiParams a repeated key is kept and sent once per add.
 */
package com.android.project.net.http.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求地址上附带的键值对参数, 按加入的顺序保存
 */
public class QueryParams {

    private final List<String[]> entries = new ArrayList<>();

    public QueryParams add(String key, String value) {
        entries.add(new String[]{key, value});
        return this;
    }

    public List<String[]> getEntries() {
        return entries;
    }
}
