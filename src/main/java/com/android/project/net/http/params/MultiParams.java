/*
 * Two insertion-ordered maps, one of strings and one of files, that Request turns into a form or
 * multipart body.
 */
package com.android.project.net.http.params;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求体参数: 字符串字段和文件字段; 含文件时按 multipart 发送, 否则按表单发送
 */
public class MultiParams {

    private final Map<String, String> strings = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public MultiParams add(String key, String value) {
        // Adding a key again replaces its value but keeps its first position.
        strings.put(key, value);
        return this;
    }

    public MultiParams add(String key, File file) {
        files.put(key, file);
        return this;
    }

    public Map<String, String> getStrings() {
        return strings;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
