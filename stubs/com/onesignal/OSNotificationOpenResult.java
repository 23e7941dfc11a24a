// Stand-in for the OneSignal push SDK's opened notification (com.onesignal).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {

    public static class Notification {
        public Payload payload = new Payload();
    }

    public static class Payload {
        /**
         * Only additionalData exists here, whereas OneSignal's payload also carries title, body
         * and other fields.
         */
        public JSONObject additionalData;
    }

    public Notification notification = new Notification();

    public OSNotificationOpenResult(JSONObject additionalData) {
        notification.payload.additionalData = additionalData;
    }
}
