/*
 * Small stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no Maven repository
 * serves. Only the members the app calls are here, under the library's names; playback is handed
 * on to Android's VideoView.
 */
package com.pili.pldroid.player;

/**
 * Called when the video has played to its end.
 */
public interface PLOnCompletionListener {
    void onCompletion();
}
