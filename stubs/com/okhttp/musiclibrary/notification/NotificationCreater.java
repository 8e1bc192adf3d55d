// Stand-in for the music player library's NotificationCreater (com.okhttp.musiclibrary, not served): keeps the notification settings; no notification is drawn.
package com.okhttp.musiclibrary.notification;

public class NotificationCreater {
    public String targetClass;
    public boolean createSystemNotification, canClearBySystemBtn, showTime;
    public int pendingIntentMode;

    public static class Builder {
        private final NotificationCreater n = new NotificationCreater();

        public Builder setTargetClass(String v) { n.targetClass = v; return this; }
        public Builder setCreateSystemNotification(boolean v) { n.createSystemNotification = v; return this; }
        public Builder setNotificationCanClearBySystemBtn(boolean v) { n.canClearBySystemBtn = v; return this; }
        public Builder setSystemNotificationShowTime(boolean v) { n.showTime = v; return this; }
        public Builder setPendingIntentMode(int v) { n.pendingIntentMode = v; return this; }
        public NotificationCreater build() { return n; }
    }
}
