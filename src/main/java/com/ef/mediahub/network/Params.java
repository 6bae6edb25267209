/*
 * Holds the string keys, header names and integer codes that commands, the service and result
 * receivers share. Keys in Intent and CommandMessage get NAMESPACE as a prefix, so
 * Intent.EXTRA_COMMAND becomes com.ef.mediahub.network.Params.EXTRA_COMMAND. Keys in Parcelable
 * and Persistent are bare leading-dot suffixes with no prefix.
 */
package com.ef.mediahub.network;

public class Params {

    /**
     * Class.getName returns the fully qualified name, com.ef.mediahub.network.Params, which
     * becomes the prefix of the Intent and CommandMessage keys.
     */
    private static final String NAMESPACE = Params.class.getName();

    /**
     * Private constructors in this and the other nested holders, all but MediaMetadata, prevent
     * instances, so only the constants can be used.
     */
    public static class Intent {

        public static final String EXTRA_COMMAND = NAMESPACE.concat(".EXTRA_COMMAND");
        public static final String EXTRA_RECEIVER = NAMESPACE.concat(".EXTRA_RECEIVER");

        private Intent() {
        }
    }

    public static class Parcelable {

        public static final String PARAM_MEDIA_METADATA = ".PARAM_MEDIA_METADATA";
        public static final String PARAM_MEDIA_UPLOADED_PERCENT = ".PARAM_MEDIA_UPLOADED_PERCENT";

        private Parcelable() {

        }
    }

    public static class Repository {

        /**
         * Shadows the outer NAMESPACE with only the package name, so ACTION_UPDATE_MEDIA is
         * com.ef.mediahub.network.media_item.update, with no class name in the prefix.
         */
        public static final String NAMESPACE = com.ef.mediahub.network.Params.class.getPackage().getName();

        public static final String EXTRA_DATA = NAMESPACE.concat(".EXTRA_DATA");

        public static final String ACTION_UPDATE_MEDIA = NAMESPACE.concat(".media_item.update");

        private Repository() {

        }
    }

    public static class Persistent {

        /**
         * Each key here is exactly its suffix, such as .PARAM_USER_ID, since nothing is
         * concatenated.
         */
        public static final String PARAM_JWT_TOKEN = ".PARAM_JWT_TOKEN";
        public static final String PARAM_USER_ID = ".PARAM_USER_ID";

        public static final String PARAM_DEVICE_ID = ".PARAM_DEVICE_ID";

        public static final String PARAM_TOKEN = ".PARAM_TOKEN";
        public static final String PARAM_ACCOUNT = ".PARAM_ACCOUNT";
        public static final String PARAM_SCHOOL_CODE = ".PARAM_SCHOOL_CODE";
        public static final String PARAM_LOCATION = ".PARAM_LOCATION";

        public static final String PARAM_FIRST_LAUNCH = ".PARAM_FIRST_LAUNCH";
        public static final String PARAM_SHOW_WARNING = ".PARAM_SHOW_WARNING";
        public static final String PARAM_MEDIA_SYNC = ".PARAM_MEDIA_SYNC";
        public static final String PARAM_SHOWCASE = ".PARAM_SHOWCASE";


        private Persistent() {

        }

        /**
         * Its TAG holds the string .TAG and is unrelated to Command.TAG.
         */
        public static class MediaMetadata {
            public static final String GROUP_ID = ".GROUP_ID";
            public static final String CREATOR_NAME = ".CREATOR_NAME";
            public static final String TAG = ".TAG";
        }
    }

    /**
     * Command.handleError writes EXTRA_STATUS as a CommandStatus plus an optional
     * EXTRA_STATUS_CODE, and AppResultReceiver reads EXTRA_STATUS to pick its callback.
     */
    public static class CommandMessage {
        public static final String EXTRA_CMD = NAMESPACE.concat(".EXTRA_CMD");
        public static final String EXTRA_STATUS = NAMESPACE.concat(".EXTRA_STATUS");
        public static final String EXTRA_STATUS_CODE = NAMESPACE.concat(".EXTRA_STATUS_CODE");
        public static final String EXTRA_PROGRESS_CODE = NAMESPACE.concat(".EXTRA_PROGRESS_CODE");
        public static final String EXTRA_MESSAGE = NAMESPACE.concat(".EXTRA_MESSAGE");

        private CommandMessage() {
        }
    }

    public static class Headers {
        public static final String CONTENT_TYPE = "Content-type";
        public static final String CHARSET = "Charset";
        public static final String CHARSET_UTF_8 = "utf-8";
        public static final String CONTENT_TYPE_JSON = "application/json";
        public static final String ACCEPT = "Accept";
        public static final String MEDIA_LIST = "MediaList";
        public static final String X_AMZ_META_MD5HASH = "x-amz-meta-md5hash";
        public static final String X_TOKEN = "X-BA-TOKEN";
        public static final String PREPARE_ONLY = "PrepareOnly";

        private Headers() {
        }
    }

    public static class Command {
        /**
         * Ids are grouped in blocks of ten: for example, group commands are 20 and 21, AWS steps
         * run from 60 to 66, and copy commands run from 70 to 72. A new id must not reuse a taken
         * value.
         */
        public static final int CMD_PREPARE_TRUSTSTORE = 0;
        public static final int CMD_LOGIN = 10;

        public static final int CMD_GROUPS = 20;
        public static final int CMD_GROUPS_STUDENTS = 21;
        public static final int CMD_LIFECLUBS = 30;
        public static final int CMD_LIFECLUBS_STUDENTS = 31;
        public static final int CMD_LETS_TALK = 40;
        public static final int CMD_LETS_TALK_STUDENTS = 41;


        public static final int CMD_SYNC_MEDIA = 50;
        public static final int CMD_PREPARE_MEDIA = 51;


        public static final int CMD_AWS_START = 60;
        public static final int CMD_AWS_CONFIRM = 61;
        public static final int CMD_AWS_END = 62;
        public static final int CMD_AWS_MEDIA_CREDENTIALS = 63;
        public static final int CMD_AWS_MEDIA_UPLOAD = 64;
        public static final int CMD_AWS_MEDIA_CONFIRMATION = 65;
        public static final int CMD_AWS_MEDIA_PREPARED = 66;

        public static final int CMD_MEDIA_FILES_COPY = 70;
        public static final int CMD_MEDIA_COPY = 71;
        public static final int CMD_WATERMARK_COPY = 72;

        private Command() {
        }

        public static class StatusCode {
            /**
             * These share the int type with the command ids, so CODE_NEW_VERSION 0 equals
             * CMD_PREPARE_TRUSTSTORE 0. Which table a value belongs to depends on the bundle key
             * it is read from, which is EXTRA_STATUS_CODE for these.
             */
            public static final int CODE_NEW_VERSION = 0;
            public static final int CODE_NO_NETWORK = 10;
            public static final int CODE_NO_FREE_SPACE = 20;
            public static final int CODE_NO_SUPPORTED_SYSTEM = 30;
            public static final int CODE_CELL_NETWORK_UPLOAD = 40;

            public static final int CODE_BAD_USERNAME_PASSWORD = 401;

            public static final int CODE_EXPIRED_TOKEN = 400;


            private StatusCode() {

            }
        }
    }
}
