/*
 * Opens the local SQLite database and creates its tables, with the table and column names kept as
 * public constants. Four tables are created: two with a single data column, one wide table with a
 * text column for each event-name constant, and one single-column table for the user ecpm label.
 * Every statement is a create-if-not-exists, and an upgrade just runs the same creation again.
 */
package com.cyvodex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
      /**
       * Database file name passed to SQLiteOpenHelper; changing it opens a separate, empty
       * database instead of the existing file.
       */
      private static final String CMGE_DB = "tszx_sdk";
      /**
       * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database
       * is opened. Setting it below the stored version makes opening fail, because onDowngrade is
       * not overridden and the default one throws.
       */
      private static final int DB_VERSION = 29;

      /**
       * Name of the only value column in the notification and permission tables; each row holds
       * _id and this column.
       */
      public static final String DATA = "data";
      public static final String NOTIFICATION_TABLE_NAME = "is_notification";
      public static final String PERMISSION_TABLE_NAME = "is_permission";
      public static final String THINKING_TABLE_NAME = "thinking_report";

      //激励广告事件
      public static final String MUSTANG_POSITIPN_REQUEST = "Mustang_position_request";
      public static final String MUSTANG_AD_UNIT_REQUEST = "Mustang_ad_unit_request";
      public static final String MUSTANG_AD_SOURE_REQUEST = "Mustang_ad_source_request";
      public static final String MUSTANG_AD_IMPRESSION = "Mustang_ad_impression";
      public static final String MUSTANG_AD_CLICK = "Mustang_ad_click";
      public static final String MUSTANG_DP_SUCCESS = "Mustang_dp_success";
      public static final String MUSTANG_INSTALLL_SUCCESS = "Mustang_installl_success";
      public static final String MUSTANG_AD_REWARDED = "Mustang_ad_rewarded";
      public static final String MUSTANG_AD_CLOSE = "Mustang_ad_close";
      //网赚事件
      public static final String START_WITHDRAWING = "start_withdrawing";
      public static final String WITHDRAWAL_RESULT = "withdrawal_result";
      public static final String LEVEL_BEGINS = "level_begins";
      public static final String LEVEL_OVER = "level_over";
      public static final String MISSION_COMPLETED = "mission_completed";
      public static final String RECEIVE_AWARD = "receive_award";
      public static final String REGISTER_SUCCESS = "register_Success";
      public static final String APP_LAUNCH = "app_launch";
      public static final String APP_END = "app_end";
      public static final String APP_LOGOUT = "app_logout";
      public static final String INSTALL_APP = "install_app";
      public static final String UPDATE_APP = "update_app";
      public static final String VERIFIED = "verified";
      public static final String GET_PERMISSION = "get_permission";
      public static final String ISAGREE_PERMISSION = "isagree_permission";
      public static final String PRIVACY_AGREEMENT = "privacy_agreement";
      public static final String ISAGREE_AGREEMENT = "isagree_privacy";
      public static final String SUBMIT_VERIFIED = "submit_verified";
      public static final String CANCEL_VERIFIED = "cancel_verified";
      public static final String FEEDBACK = "feedback";
      public static final String SUBMIT_FEEDBACK = "submit_feedback";
      public static final String USE_DIGITALUNION = "use_digitalunion";
      public static final String ANTI_ADDICTION = "anti_addiction";
      //网赚属性
      public static final String USER_ECPM_TABLE_NAME = "user_ecpm_label";
      /**
       * The only value column of the user_ecpm_label table.
       */
      public static final String USER_ECPM = "user_ecpm";

    /**
     * Stores only the name and version; SQLiteOpenHelper creates or upgrades the file later, on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, CMGE_DB, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The if-not-exists clause lets this method run again on an existing database without an
        // error, and onUpgrade depends on that.
        db.execSQL("create table if not exists " + NOTIFICATION_TABLE_NAME + " ( _id integer primary key autoincrement , " + DATA +" varchar(10));");
        db.execSQL("create table if not exists " + PERMISSION_TABLE_NAME + " ( _id integer primary key autoincrement , " + DATA +" varchar(10));");
        // Each constant from MUSTANG_POSITIPN_REQUEST through ANTI_ADDICTION becomes its own
        // column here, so events are stored as columns rather than as rows. The names are joined
        // into the SQL unquoted, so each must stay a valid bare column name. SQLite does not
        // enforce the varchar(10) length, so longer text is still stored.
        db.execSQL("create table if not exists " + THINKING_TABLE_NAME + " ( _id integer primary key autoincrement , "
                + MUSTANG_POSITIPN_REQUEST+" varchar(10),"
                + MUSTANG_AD_UNIT_REQUEST + " varchar(10),"
                + MUSTANG_AD_SOURE_REQUEST + " varchar(10),"
                + MUSTANG_AD_IMPRESSION + " varchar(10),"
                + MUSTANG_AD_CLICK + " varchar(10),"
                + MUSTANG_DP_SUCCESS + " varchar(10),"
                + MUSTANG_INSTALLL_SUCCESS + " varchar(10),"
                + MUSTANG_AD_REWARDED + " varchar(10),"
                + MUSTANG_AD_CLOSE + " varchar(10),"
                + START_WITHDRAWING + " varchar(10),"
                + WITHDRAWAL_RESULT + " varchar(10),"
                + LEVEL_BEGINS+" varchar(10),"
                + LEVEL_OVER + " varchar(10),"
                + MISSION_COMPLETED + " varchar(10),"
                + RECEIVE_AWARD + " varchar(10),"
                + REGISTER_SUCCESS + " varchar(10),"
                + APP_LAUNCH + " varchar(10),"
                + APP_END + " varchar(10),"
                + APP_LOGOUT + " varchar(10),"
                + INSTALL_APP + " varchar(10),"
                + UPDATE_APP + " varchar(10),"
                + VERIFIED + " varchar(10),"
                + GET_PERMISSION + " varchar(10),"
                + ISAGREE_PERMISSION + " varchar(10),"
                + PRIVACY_AGREEMENT + " varchar(10),"
                + ISAGREE_AGREEMENT + " varchar(10),"
                + SUBMIT_VERIFIED + " varchar(10),"
                + CANCEL_VERIFIED + " varchar(10),"
                + FEEDBACK + " varchar(10),"
                + SUBMIT_FEEDBACK + " varchar(10),"
                + USE_DIGITALUNION + " varchar(10),"
                + ANTI_ADDICTION + " varchar(10));");
        db.execSQL("create table if not exists " + USER_ECPM_TABLE_NAME + " ( _id integer primary key autoincrement , " + USER_ECPM +" varchar(10));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Running onCreate again adds any table that an older database lacks but leaves existing
        // tables unchanged. For example, on an upgrade from version 28 to 29, a thinking_report
        // table that already exists keeps its version-28 columns even if onCreate now lists more.
        onCreate(db);
    }
}
