/*
 * Collects the app's fixed values in nested holder classes of public static final ints and
 * strings, on top of what BaseConstants provides. The groups are status codes, intent keys,
 * fragment tags, user-facing messages, server base addresses and app identity values. Other
 * classes read them directly. For example, LoginHelper sends AppInfo.PACKAGE_NAME,
 * AppInfo.DEVICE_TYPE and DevInfo.FOR_TEST with its OTP request, and the API helpers throw a
 * NO_RESP_MSG text when a reply carries no response entries.
 */
package com.albevel.expandservice.common;

import com.albevel.applibrary.common.BaseConstants;

public class Constants extends BaseConstants {
    //region Enums
    public static class VisitStatus {
        public static final int PENDING = 1, CHECKED_IN = 2, CHECKED_OUT = 3;
    }

    public static class InterStatusIndex {
        public static final int OPEN = 1, IN_PROGRESS = 2, CLOSED = 3;
    }

    public static class IntentKey {
        public static final String VISIT_LOG_ID = "VisitLogId", IS_NEW = "IsNew";
    }

    public static class FragmentTag {
        public static final String LOGIN = "LOGIN", VISIT_LOG = "VisitLogs", VISIT_DETAILS = "VisitDetails", OTP_VERIFY = "USER_VERIFY";
    }

    public static class Message {
        /**
         * LoginHelper and VisitLogSync raise this text for an empty reply. ApiHelper uses the
         * CommonMessage variant instead, so the user sees different wording depending on the flow.
         */
        public static final String NO_RESP_MSG = "Cannot connect to server. Please try after sometime.";
    }

    //endregion

    //region Messages
    public static class CommonMessage {
        public static final String NO_RESP_MSG = "Response not available from server. Please try after sometime.";
        public static final String DATA_IMPORTED_MSG = "Data uploaded successfully.";
        public static final String DATA_SYNCED_MSG = "Data synced successfully.";
    }

    //endregion

    //region Configurations
    public static class WebApiUrl {
        public static final String API_URL_LIVE = "https://api.example:8999/";
        public static final String WEBVIEW_URL = "https://www.erp.example/";
    }

    public static class DevInfo {
        public static final String FOR_TEST = "0";
    }

    public static class AppInfo {
        public static final String DEVICE_TYPE = "1";
        public static final String PACKAGE_NAME = "com.albevel.expandservice";
    }
    //endregion
}
