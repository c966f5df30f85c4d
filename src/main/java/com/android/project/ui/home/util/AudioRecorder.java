/*
 * Records microphone audio into an AAC-encoded MPEG-4 file, one session at a time. start opens a
 * MediaRecorder and stop tears it down, and both share the recording flag and recorder field, so a
 * second start is ignored until stop runs.
 */
package com.android.project.ui.home.util;

import android.media.MediaRecorder;

public class AudioRecorder {

    private MediaRecorder recorder;
    private boolean recording;

    public void start(String outputFile) {
        if (recording) {
            return; // Already recording
        }

        // MediaRecorder needs the audio source before the output format, and the format before the
        // encoder and file, all before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile);

        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            // If prepare or start throws, the recorder is released and nulled and recording stays
            // false, so a later start can try again.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        try {
            if (recorder != null) {
                if (recording) {
                    recorder.setOnErrorListener(null);
                    recorder.setOnInfoListener(null);
                    recorder.setPreviewDisplay(null);
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    recording = false;
                    recorder = null;
                }
            }
        } catch (Exception e) {
            // A failure inside stop still releases the recorder and clears the flag, so the object
            // always ends idle.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recording = false;
        }
    }
}
