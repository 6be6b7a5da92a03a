package com.welnera.musicplayer.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppSettings2;
import unnamed.MusicServiceHelper;
import unnamed.PlayerState;

/**
 * The sleep timer's alarm: pauses the playback and clears the timer, so the screens show none
 * running and do not restore it.
 */
public class BoboAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MusicServiceHelper.isPlaying()) {
            MusicServiceHelper.playOrPause();
        }
        PlayerState.getInstance().sleepTimerState = 0;
        AppSettings2.setAlarmSetting(0);
        AppSettings2.setAlarmStartSetting(0);
    }
}
