/*
 * Row for one recording: a caller-assigned id, a display name, a file path and an int duration.
 * AppConstants.currentRecordRadio holds one in memory.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 录音作品
 */
@Table(name = "RecordRadioBean")
public class RecordRadioBean implements Serializable {

    @Column(name = "recordRadioId", isId = true, autoGen = false)
    public long recordRadioId;

    @Column(name = "name")
    public String name;

    @Column(name = "filePath")
    public String filePath;

    /**
     * 时长（秒）
     */
    @Column(name = "voiceTime")
    public int voiceTime;
}
