// Replacement for the music player library's TimerTaskManager (com.okhttp.musiclibrary, not served): runs a task every second on the main thread.
package com.okhttp.musiclibrary.manager;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private static final long PERIOD_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (task != null) task.run();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public void setUpdateProgressTask(Runnable task) { this.task = task; }

    public void scheduleSeekBarUpdate() {
        stopSeekBarUpdate();
        handler.post(tick);
    }

    public void stopSeekBarUpdate() { handler.removeCallbacks(tick); }

    public void onRemoveUpdateProgressTask() {
        stopSeekBarUpdate();
        task = null;
    }
}
