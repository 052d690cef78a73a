/*
 * Stand-in for the Android support library's NotificationCompat: its Builder hands each call to
 * the platform's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** setSmallIcon. */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContent. */
        public Builder a(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        /** setAutoCancel. */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setOngoing. */
        public Builder b(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** setChannelId. */
        public Builder a(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        /** build. */
        public Notification b() {
            return builder.build();
        }
    }
}
