/*
 * Owns the app's SQLite file, version 5, with a main report table, a user profile table and a SAP
 * ID table, and answers the row counts the screens need. Every count method ignores its database
 * argument and opens its own readable database. Each runs a query, returns the cursor's row count
 * or a value read from its last row, and closes the cursor before returning. Two of them match
 * DATE against today's date formatted as MM-dd-yyyy, so report dates must be stored as text in
 * exactly that form to be counted.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataBaseHelper extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 5;
    // Database Name
    public static final String DATABASE_NAME = "NEW_REPORT.db";
    public static final String USER_PROFILE_TABLE = "USER_PROFILE_TABLE";
    public static final String SAP_ID_TABLE = "SAP_ID_TABLE";
    /**
     * The grouped queries in this class and in the completed-dates screen spell this table name
     * out literally instead of using the constant.
     */
    public static final String NEW_REPORT_MAIN_TABLE = "NEW_REPORT_MAIN_TABLE";
    /**
     * KEY_ID is the autoincrementing primary key in all three tables.
     */
    public static final String KEY_ID = "KEY_ID";

    public static final String STATE = "STATE";
    public static final String CMP = "CMP";
    /**
     * DATE is compared as text, so stored values must follow the MM-dd-yyyy pattern the counting
     * methods build.
     */
    public static final String DATE = "DATE";
    public static final String SAP_ID = "SAP_ID";
    public static final String SITE_NAME = "SITE_NAME";
    public static final String SITE_TYPE = "SITE_TYPE";
    public static final String IN_TIME = "IN_TIME";
    public static final String VISIT_NO = "VISIT_NO";
    public static final String TYPE_OF_VISIT = "TYPE_OF_VISIT";
    public static final String INFESTATION = "INFESTATION";//Rodent,Lizard,Snake.
    public static final String INFESTATION_RODENT = "INFESTATION_RODENT";
    public static final String INFESTATION_LIZARD = "INFESTATION_LIZARD";
    public static final String INFESTATION_SNAKE = "INFESTATION_SNAKE";
    public static final String OBSERVATION = "OBSERVATION";
    public static final String ODC_CHECK_SHEET_UPDATED = "ODC_CHECK_SHEET_UPDATED";
    public static final String PHOTO_1 = "PHOTO_1";
    public static final String PHOTO_2 = "PHOTO_2";
    public static final String EB_METER_READING = "EB_METER_READING";
    public static final String SPEED_O_METER_READING = "SPEED_O_METER_READING";
    public static final String MATERIALS_USED = "MATERIALS_USED";
    public static final String PEST_TRAPPED = "PEST_TRAPPED";
    public static final String PEST_RODENT = "PEST_RODENT";
    public static final String PEST_LIZARD = "PEST_LIZARD";
    public static final String PEST_SNAKE = "PEST_SNAKE";
    public static final String PEST_OTHERS = "PEST_OTHERS";
    public static final String MONTH = "MONTH";
    public static final String TECH_NAME= "TECH_NAME";
    public static final String TECH_MOBILE  = "TECH_MOBILE";
    public static final String INFRA_NAME = "INFRA_NAME";
    public static final String INFRA_MOBILE = "INFRA_MOBILE";
    public static final String TECH_SIGN = "TECH_SIGN";
    public static final String INFRA_SIGN = "INFRA_SIGN";
    /**
     * STATUS is read by the day count, the send count and the grouped completed list. A null
     * STATUS on today's last row makes the day count reuse that row's number instead of adding
     * one.
     */
    public static final String STATUS = "STATUS";
    public static final String LATITUDE= "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String ANY_REMARKS="ANY_REMARKS";
    public static final String OUT_TIME = "OUT_TIME";
    public static final String START_DATE_TIME = "START_DATE_TIME";
    public static final String DAY_COUNT = "DAY_COUNT";
    public static final String SITE_COUNT = "SITE_COUNT";
    public static final String PENDING_STATUS = "PENDING_STATUS";
    /**
     * PENDING_STATUS and COMPLETED_STATUS are columns separate from STATUS. The per-date detail
     * screen filters on COMPLETED_STATUS, while the grouped list filters on STATUS.
     */
    public static final String COMPLETED_STATUS = "COMPLETED_STATUS";
    public static final String DATE_1 = "DATE_1";
    public static final String BAR_CODE_NO = "BAR_CODE_NO";


    // USER_PROFILE_TABLE  - column names
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ID = "USER_ID";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String FULLNAME = "FULLNAME";
    public static final String COUNTRY = "COUNTRY";
    public static final String EMP_CODE = "EMP_CODE";


    /**
     * Every instance opens the same named file, and DATABASE_VERSION decides when onUpgrade runs.
     */
    public DataBaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SAP_ID and the photo and signature columns are declared BLOB here, though SAP_ID is TEXT
        // in the SAP ID table.
        String CREATE_NEW_REPORT_TABLE = "CREATE TABLE "+NEW_REPORT_MAIN_TABLE+"("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                +STATE+" TEXT,"
                +CMP+" TEXT,"
                +DATE+" TEXT,"
                +SAP_ID+" BLOB,"
                +SITE_NAME+" TEXT,"
                +SITE_TYPE+" TEXT,"
                +IN_TIME+" TEXT,"
                +VISIT_NO+" TEXT,"
                +TYPE_OF_VISIT+" TEXT,"
                +INFESTATION+" TEXT,"
                +INFESTATION_RODENT+" TEXT,"
                +INFESTATION_LIZARD+" TEXT,"
                +INFESTATION_SNAKE+" TEXT,"
                +OBSERVATION+" TEXT,"
                +ODC_CHECK_SHEET_UPDATED+" TEXT,"
                +PHOTO_1+" BLOB,"
                +PHOTO_2+" BLOB,"
                +EB_METER_READING+" TEXT,"
                +SPEED_O_METER_READING+" TEXT,"
                +MATERIALS_USED+" TEXT,"
                +PEST_TRAPPED+" TEXT,"
                +PEST_RODENT+" TEXT,"
                +PEST_LIZARD+" TEXT,"
                +PEST_SNAKE+" TEXT,"
                +PEST_OTHERS+" TEXT,"
                +MONTH+" TEXT,"
                +TECH_NAME+" TEXT,"
                +TECH_MOBILE+" TEXT,"
                +INFRA_NAME+" TEXT,"
                +INFRA_MOBILE+" TEXT,"
                +TECH_SIGN+" BLOB,"
                +INFRA_SIGN+" BLOB,"
                +STATUS+" TEXT,"
                +LATITUDE+" TEXT,"
                +LONGITUDE+" TEXT,"
                +ANY_REMARKS+" TEXT,"
                +OUT_TIME+" TEXT,"
                +START_DATE_TIME+" TEXT,"
                +DAY_COUNT+" TEXT,"
                +SITE_COUNT+" TEXT,"
                +PENDING_STATUS+" TEXT,"
                +COMPLETED_STATUS+" TEXT)";


        // STATE is reused here as a profile column, so the same constant names a column in two
        // tables.
        String CREATE_USER_PROFILE_TABLE = "CREATE TABLE " + USER_PROFILE_TABLE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                +USER_NAME+" TEXT,"
                +USER_ID+" TEXT,"
                +USER_PASSWORD+" TEXT,"
                +FULLNAME+" TEXT,"
                +STATE+" TEXT,"
                +COUNTRY+" TEXT,"
                +EMP_CODE+" TEXT)";

        // EMP_CODE, SAP_ID, SITE_TYPE, CMP and SITE_NAME name columns here as well as in the other
        // tables.
        String CREATE_SAP_ID_TABLE = "CREATE TABLE " + SAP_ID_TABLE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                +EMP_CODE+" TEXT,"
                +SAP_ID+" TEXT,"
                +SITE_TYPE+" TEXT,"
                +CMP+" TEXT,"
                +BAR_CODE_NO+" TEXT,"
                +SITE_NAME+" TEXT)";


        db.execSQL(CREATE_USER_PROFILE_TABLE);
        db.execSQL(CREATE_SAP_ID_TABLE);
        db.execSQL(CREATE_NEW_REPORT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables with their data and recreates them empty
        // through onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + NEW_REPORT_MAIN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SAP_ID_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + USER_PROFILE_TABLE);
        onCreate(db);

    }


    /**
     * Returns how many user profiles are stored, zero when there are none. Both branches yield
     * getCount(), so the result is simply the row count.
     */
    public int getLogincount(SQLiteDatabase db) {
        int count_user = 0;
        String countQuery = "SELECT  * FROM " + USER_PROFILE_TABLE;
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            count_user = 0;
        } else {
            count_user = cursor.getCount();
        }
        cursor.close();
        return count_user;
    }
    /**
     * Counts every row of the main report table. The detail screen only queries that table when
     * this count is above zero.
     */
    public int get_new_db_count(SQLiteDatabase db) {
        int count_user = 0;
        String countQuery = "SELECT  * FROM " + NEW_REPORT_MAIN_TABLE;
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            count_user = 0;
        } else {
            count_user = cursor.getCount();
        }
        cursor.close();
        return count_user;
    }
    /**
     * Counts every row of the SAP ID table, using the same pattern as the two methods above.
     */
    public int get_bar_code_db_count(SQLiteDatabase db) {
        int count_user = 0;
        String countQuery = "SELECT  * FROM " + SAP_ID_TABLE;
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            count_user = 0;
        } else {
            count_user = cursor.getCount();
        }
        cursor.close();
        return count_user;
    }
    /**
     * Counts today's reports, with today taken from the device clock in the default time zone.
     * Rows saved under the previous day's text stop counting once the date changes. For example,
     * three rows whose DATE equals today's text give 3.
     */
    public int getSiteCount(SQLiteDatabase db) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yyyy");

        String Current_Date_and_Time = sdf1.format(new Date());



        int count_user = 0;
        // The formatted date is concatenated into the SQL inside quotes. The pattern yields only
        // digits and dashes.
        String countQuery = "SELECT  * FROM " + NEW_REPORT_MAIN_TABLE + " WHERE " +DATE+ " = " + "'"+ Current_Date_and_Time + "'";
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            count_user = 0;
            cursor.close();
        } else {
            cursor.moveToLast();
            count_user = cursor.getCount();
            cursor.close();


        }
        return count_user;
    }
    /**
     * Returns the day number for the next report of today. It is zero with no rows for today;
     * otherwise it is the last returned row's DAY_COUNT, plus one when that row's STATUS is set.
     * For example, DAY_COUNT "2" with STATUS null gives 2, and with STATUS "Completed" gives 3.
     */
    public int get_Day_Count(SQLiteDatabase db) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yyyy");
        String Current_Date_and_Time = sdf1.format(new Date());
        int count_user = 0;
        String countQuery = "SELECT  * FROM " + NEW_REPORT_MAIN_TABLE + " WHERE " +DATE+ " = " + "'"+ Current_Date_and_Time + "'";
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            count_user = 0;
        } else {
            // The query has no ORDER BY, so the deciding row is whichever one the cursor returns
            // last.
            cursor.moveToLast();

            if(cursor.getString(cursor.getColumnIndex(STATUS))==null)
            {
                count_user = cursor.getInt( cursor.getColumnIndex(DAY_COUNT));

            }
            else
            {
                count_user = cursor.getInt( cursor.getColumnIndex(DAY_COUNT)) + 1;

            }
            cursor.close();


        }
        cursor.close();
        return count_user;
    }

    /**
     * Counts the distinct dates that have at least one row with STATUS 'Completed'. Rows marked
     * SENT are not counted here, unlike in the completed-dates list. For example, Completed rows
     * on two dates, three of them on one date, give 2.
     */
    public int get_Send_Count(SQLiteDatabase db) {

        int count_user = 0;
        String countQuery = "SELECT DATE,DAY_COUNT,STATUS,COUNT(SITE_COUNT) FROM NEW_REPORT_MAIN_TABLE WHERE STATUS='Completed' GROUP BY DATE";


        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            count_user = 0;
            cursor.close();
        } else {
            cursor.moveToLast();
            count_user = cursor.getCount();
            cursor.close();
        }
   return count_user;
    }
}
