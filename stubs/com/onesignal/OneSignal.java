// Stand-in for the OneSignal push SDK (com.onesignal). There is no push service here: init() keeps
// the opened-notification handler, and notificationOpened hands an opened notification to it.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Delivers a tapped notification with this payload data to the handler that init() kept.
     */
    public static void notificationOpened(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(additionalData));
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
