/*
 * Keeps the app's local SQLite copy of service work: master lists (sources, stages, states,
 * designations, interaction statuses, products), contacts, service requests with their product
 * lines and checklist files, visit logs and a notification log. A DBHelper is built with a channel
 * id and a user name. Several write methods stamp those two values onto rows, and several readers
 * filter products, contacts and service summaries by them. Most methods open their own connection,
 * run one statement or query, close it again, and report failure as 0, false, null or a partial
 * list, though some log and rethrow. Rows written from local changes carry IsSynced 0, and the
 * pending-row readers select those rows, so every update that resets IsSynced to "0" queues its
 * row again. Overloads that take an SQLiteDatabase leave opening and closing to the caller, who
 * can pair them with openWritableConn and closeConn.
 */
package com.albevel.expandservice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.albevel.expandservice.model.Contact;
import com.albevel.expandservice.model.ContactGist;
import com.albevel.expandservice.model.Designation;
import com.albevel.expandservice.model.Interaction;
import com.albevel.expandservice.model.ProdItem;
import com.albevel.expandservice.model.Product;
import com.albevel.expandservice.model.ServiceRequest;
import com.albevel.expandservice.model.ServiceRequestFiles;
import com.albevel.expandservice.model.ServiceRequestProducts;
import com.albevel.expandservice.model.Source;
import com.albevel.expandservice.model.Stages;
import com.albevel.expandservice.model.States;
import com.albevel.expandservice.model.notificationlog.Notification;
import com.albevel.expandservice.model.status.InteractionStatus;
import com.albevel.expandservice.model.visitlog.VisitLog;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass. The platform calls onCreate when the database file is first made, and
 * onUpgrade when the stored version is below DATABASE_VERSION, before the first
 * getReadableDatabase or getWritableDatabase call returns.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "expand_service.db";

    /**
     * Written into Contacts.UserName by insertContact and matched by getContact and
     * getDealerDetails, so contacts saved under one user name are not listed for a helper built
     * with another.
     */
    private String userName;

    /**
     * Written as ChannelID on contacts, service requests, request products and request files. It
     * must match in getProduct, getContact, getDealerDetails and getServiceSummary, so a helper
     * built with a different channel id sees none of those rows.
     */
    private String channelId;

    // Table Names
    private static final String TABLE_USER_VISIT_LOG = "UserVisitLog";
    /**
     * Table names used by the ContentValues calls; the raw SQL strings further down spell the same
     * names out literally, so renaming a table means changing both places.
     */
    private static final String TABLE_SERVICE_REQUEST = "ServiceRequest";
    private static final String TABLE_SERVICE_REQUEST_PRODUCTS = "ServiceRequestProducts";
    private static final String TABLE_SERVICE_REQUEST_FILES = "ServiceRequestFiles";
    private static final String TABLE_INTERACTION_STATUS_MASTER = "InteractionStatus";
    private static final String TABLE_PRODUCTS = "Products";
    private static final String TABLE_DESIGNATION = "Designation";
    private static final String TABLE_SOURCE_MASTER = "Source";
    private static final String TABLE_STAGES_MASTER = "Stages";
    private static final String TABLE_STATES = "States";
    private static final String TABLE_CONTACTS = "Contacts";
    private static final String TABLE_NOTIFICATION_LOG = "NotificationLog";

    // Common column names
    private static final String COLUMN_ID = "id";
    /**
     * ChannelID is shared by several tables; the raw queries write it as Channelid, which SQLite
     * still matches because identifiers are case-insensitive.
     */
    private static final String COL_CHANNEL_ID = "ChannelID";
    private static final String COL_CHANNEL_NAME = "ChannelName";
    private static final String COL_STATUS = "Status";

    // USER_VISIT_LOG table - column names
    private static final String COL_VISIT_LOG_ID = "VisitLogID";
    private static final String COL_CONTACT_NAME = "ContactName";
    private static final String COL_CONTACT_ID = "ContactID";
    private static final String COL_IN_TIME = "InTime";
    private static final String COL_OUT_TIME = "OutTime";
    private static final String COL_VISIT_DATE = "VisitDate";
    private static final String COL_IN_TIME_LOCATION_ADDRESS = "InTimeLocationAddress";
    private static final String COL_OUT_TIME_LOCATION_ADDRESS = "OutTimeLocationAddress";
    private static final String COL_IN_TIME_LOCATION_X = "InTimeLocationX";
    private static final String COL_IN_TIME_LOCATION_Y = "InTimeLocationY";
    private static final String COL_OUT_TIME_LOCATION_X = "OutTimeLocationX";
    private static final String COL_OUT_TIME_LOCATION_Y = "OutTimeLocationY";
    private static final String COL_PURPOSE = "Purpose";
    /**
     * Sync flag shared by Contacts, ServiceRequest, ServiceRequestProducts, ServiceRequestFiles
     * and UserVisitLog. Callers pass its value through the isSyncedStatus parameters, local
     * updates reset it to "0", and the pending-row readers select the 0 rows.
     */
    private static final String COL_IS_SYNCED = "IsSynced";

    // SERVICE_REQUEST table - column names
    private static final String COL_DATE_CREATED = "DateCreated";
    private static final String COL_DOC_ID = "DocId";
    private static final String COL_DOC_NUM = "DocNum";
    private static final String COL_SR_DATE = "SRDate";
    private static final String COL_ACTION_DATE = "ActionDate";
    private static final String COL_DUE_DATE = "DueDate";
    private static final String COL_CLOSE_DATE = "CloseDate";
    private static final String COL_DOC_STATUS_ID = "DocStatusID";
    /**
     * InterID is UNIQUE in ServiceRequest and is the key every ServiceRequest update in this class
     * matches on.
     */
    private static final String COL_INTER_ID = "InterID";
    private static final String COL_INTER_STATUS_ID = "InterStatusID";
    private static final String COL_INTER_NUM = "InterNum";
    private static final String COL_INTER_OPEN_DATE = "InterOpenDate";
    private static final String COL_INTER_DESC = "InterDesc";
    private static final String COL_INTER_NOTE = "InterNote";
    private static final String COL_INTER_PRIORITY = "InterPriority";
    private static final String COL_DOC_START_DATE = "DocStartDate";
    private static final String COL_PROD_ID = "ProdID";
    private static final String COL_PROD_NAME = "ProdName";
    private static final String COL_CONTACT_PERSON_NAME = "ContactPersonName";
    private static final String COL_CONTACT_PERSON_PHONE = "ContactPersonPhone";
    private static final String COL_CONTACT_PERSON_EMAIL = "ContactPersonEmail";
    private static final String COL_CONTACT_ADDRESS_DETAILS = "ContAddDetails";
    private static final String COL_INTER_RESOURCE_COMMENTS = "InterResourceComments";
    private static final String COL_HAPPY_CODE = "HappyCode";
    private static final String COL_INTER_RESOURCE_EXP_AMOUNT = "InterResourceExpAmount";
    private static final String COL_DOC_STATUS_INDEX = "DocStatusIndex";
    private static final String COL_SITE_NUMBER = "SiteNumber";
    private static final String COL_SITE_NAME = "SiteName";
    private static final String COL_SITE_ADDRESS = "SiteAddress";
    private static final String COL_INTER_IN_ADDRESS = "InterInAddress";
    private static final String COL_INTER_OUT_ADDRESS = "InterOutAddress";
    private static final String COL_SR_CONTACT_ID = "SRContactID";
    private static final String COL_SR_CONTACT_NAME = "SRContactName";
    private static final String COL_INTER_IN_LATITUDE = "InterInLat";
    private static final String COL_INTER_IN_LONGITUDE = "InterInLong";
    private static final String COL_INTER_OUT_LATITUDE = "InterOutLat";
    private static final String COL_INTER_OUT_LONGITUDE = "InterOutLong";
    private static final String COL_IS_PRE_CHECKED = "IsPreChecked";
    private static final String COL_IS_POST_CHECKED = "IsPostChecked";
    private static final String COL_DOC_AMOUNT = "DocAmount";
    private static final String COL_DOC_DESC = "DocDesc";
    private static final String COL_DOC_DUE_DATE = "DocDueDate";
    private static final String COL_DOC_NOTES = "DocNotes";
    private static final String COL_DOC_OPEN_DATE = "DocOpenDate";
    private static final String COL_DOC_STATUS_NAME = "DocStatusName";
    private static final String COL_FOLLOWUP_REMARKS = "FollowUpRemarks";


    // SERVICE_REQUEST_FILES table - column names
    private static final String COL_CHECKBOX_LABLE = "CheckBoxLable";
    private static final String COL_CHECKED_STATUS = "CheckedStatus";
    /**
     * TypeIndex groups a document's checklist files. getChecklistStatus, the three-argument
     * getServiceRequestFiles and the DocId/TypeIndex delete all select by it together with DocID.
     */
    private static final String COL_TYPE_INDEX = "TypeIndex";
    private static final String COL_DOCUMENT_FILE_ID = "DocumentFileID";

    // SERVICE_REQUEST_PRODUCTS table - column names
    private static final String COL_ITEM_BATCH_NUM = "ItemBatchNum";
    private static final String COL_PROB_NAME = "ProbName";
    private static final String COL_SUB_PROBLEM_NAME = "SubProbName";

    // Item column names
    private static final String COL_ITEM_ID = "ItemID";
    private static final String COL_ITEM_QTY = "ItemQty";
    private static final String COL_ITEM_UDF1 = "ItemUDF1";
    private static final String COL_ITEM_UDF2 = "ItemUDF2";
    private static final String COL_ITEM_UDF3 = "ItemUDF3";
    private static final String COL_ITEM_UDF4 = "ItemUDF4";
    private static final String COL_ITEM_UDF5 = "ItemUDF5";

    //INTERACTION_STATUS_MASTER table - column names
    private static final String COL_INTER_STATUS_NAME = "InterStatusName";
    /**
     * InterStatusIndex is the INT that getInteractionStatus and getServiceRequestCount look
     * statuses up by, and that getInteractionStatusList sorts on.
     */
    private static final String COL_INTER_STATUS_INDEX = "InterStatusIndex";

    //PRODUCTS table - column names
    private static final String COL_PROD_NUM = "ProdNum";
    private static final String COL_PROD_BAR_CODE_NUM = "ProdBarCodeNum";
    private static final String COL_PROD_BAR_CODE_EAN13 = "ProdBarCodeEAN13";
    private static final String COL_PROD_IS_WMS_CODE_APPLICABLE = "ProdIsWMSCodeApplicable";
    private static final String COL_PROD_TYPE_INDEX = "ProdTypeIndex";
    private static final String COL_PROD_TYPE_NAME = "ProdTypeName";
    private static final String COL_PROD_DISC_PERCENTAGE = "ProdDiscPercentage";
    private static final String COL_PROD_DESC = "ProdDesc";
    private static final String COL_PROD_CONTACT_QTY = "ProdContactQty";
    private static final String COL_PROD_CONTACT_RATE = "ProdContactRate";
    private static final String COL_PROD_DOC_VALUE = "ProdDocValue";
    private static final String COL_UOM_NAME = "UOMName";

    // SOURCE_MASTER table - column names
    private static final String COL_DOC_TYPE_ID = "DocTypeID";
    private static final String COL_DOC_SOURCE_ORDER_NUM = "DocSourceOrderNum";
    private static final String COL_DOC_SOURCE_DELETED = "DocSourceDeleted";
    private static final String COL_DOC_SOURCE_ID = "DocSourceID";
    private static final String COL_DOC_SOURCE_NAME = "DocSourceName";
    private static final String COL_DOC_PRIORITY = "DocPriority";

    // STAGES_MASTER table - column names
    private static final String COL_OWNER_USER_ID = "OwnerUserID";
    private static final String COL_STAGE_DELETED = "StageDeleted";
    private static final String COL_STAGE_DESC = "StageDesc";
    private static final String COL_STAGE_ID = "StageID";
    private static final String COL_STAGE_INDEX_NUM = "StageIndexNum";
    private static final String COL_STAGE_NAME = "StageName";
    private static final String COL_STAGE_ORDER_NUM = "StageOrderNum";

    // STATES table - column names
    private static final String COL_COUNTRY_ID = "CountryID";
    private static final String COL_STATE_CODE = "StateCode";
    private static final String COL_STATE_NAME = "StateName";
    private static final String COL_STATE_INDEX = "StateIndex";
    private static final String COL_STATE_ID = "StateID";
    private static final String COL_STATE_DEFAULT = "StateDefault";
    private static final String COL_STATE_TIN = "StateTIN";

    // DESIGNATION table - column names
    private static final String COL_CATEGORY_NAME = "CategoryName";

    // CONTACTS table - column names
    private static final String COL_CONTACT_NUMBER = "ContactNumber";
    private static final String COL_CONTACT_COMPANY_NAME = "ContactCompanyName";
    private static final String COL_CONT_COMP_SIZE_NAME = "ContCompSizeName";
    private static final String COL_CONT_COMP_TYPE_NAME = "ContCompTypeName";
    private static final String COL_CONTACT_CATEGORY_ID = "ContactCategoryID";
    private static final String COL_CONTACT_CATEGORY_NAME = "ContactCategoryName";
    private static final String COL_MOBILE = "Mobile";
    private static final String COL_PHONE_TEL_NAME = "PhoneTelName";
    private static final String COL_PHONE_TEL_LOCATION = "PhoneTelLocation";
    private static final String COL_PHONE1 = "Phone1";
    private static final String COL_PHONE2 = "Phone2";
    private static final String COL_CONT_EMAIL = "EmailID";
    private static final String COL_CONT_LOCATION_NAME = "ContLocationName";
    private static final String COL_CONT_LOCATION_NAME1 = "ContLocationName1";
    private static final String COL_PANNUM = "PAN";
    private static final String COL_GSTN = "GSTN";
    private static final String COL_POSTAL_CODE = "PIN";
    private static final String COL_BIRTH_DAY = "DOB";
    private static final String COL_ANNIVERSARY = "Anniversary";
    private static final String COL_CONTACT_ADDRESS_ID = "ContactAddressID";
    private static final String COL_CONTACT_ADDRESS = "ContactAddress";
    private static final String COL_ENTITY_NAME = "EntityName";
    private static final String COL_ENTITY_INDEX = "EntityIndex";
    private static final String COL_USER_NAME = "UserName";

    // NOTIFICATION_LOG table - column names
    private static final String COL_NOTIFICATION_LOG_ID = "NotificationLogID";
    private static final String COL_LOG_DATE = "LogDate";
    private static final String COL_SCHEDULE_DATE = "ScheduleDate";
    private static final String COL_SENT_DATE = "SentDate";
    private static final String COL_NOTIFICATION_TOKEN_ID = "NotificationTokenID";
    private static final String COL_NOTIFICATION_TITLE = "NotificationTitle";
    private static final String COL_NOTIFICATION_BODY = "NotificationBody";
    private static final String COL_RESPONSE_TEXT = "ResponseText";
    private static final String COL_DEVICE_ID = "DeviceID";
    private static final String COL_APP_NAME = "AppName";
    /**
     * Starts at 0 through the column default; getUnreadCount filters on it and
     * updateNotificationLog writes it.
     */
    private static final String COL_IS_READED = "IsReaded";


    // Table create statements
    private String queryProducts = "CREATE TABLE IF NOT EXISTS "
            + TABLE_PRODUCTS + " (" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_STATUS + " INT DEFAULT 1, "
            + COL_PROD_ID + " TEXT UNIQUE, "
            + COL_PROD_NAME + " TEXT, "
            + COL_PROD_NUM + " TEXT, "
            + COL_PROD_BAR_CODE_NUM + " TEXT, "
            + COL_PROD_BAR_CODE_EAN13 + " TEXT, "
            + COL_PROD_IS_WMS_CODE_APPLICABLE + " INT DEFAULT 0, "
            + COL_PROD_TYPE_INDEX + " INT, "
            + COL_PROD_TYPE_NAME + " TEXT, "
            + COL_CHANNEL_ID + " TEXT, "
            + COL_CHANNEL_NAME + " TEXT);";

    /**
     * ContactID is UNIQUE, so inserting a contact whose id is already stored makes insertOrThrow
     * fail and insertContact return 0. IsSynced falls back to 0 only when the insert leaves it
     * out; an explicit null stays null.
     */
    private String queryContacts = "CREATE TABLE IF NOT EXISTS "
            + TABLE_CONTACTS + " (" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_CONTACT_ID + " TEXT UNIQUE, "
            + COL_CONTACT_NUMBER + " TEXT, "
            + COL_CONTACT_NAME + " TEXT, "
            + COL_CONTACT_COMPANY_NAME + " TEXT, "
            + COL_CONT_COMP_SIZE_NAME + " TEXT, "
            + COL_CONT_COMP_TYPE_NAME + " TEXT, "
            + COL_CONTACT_CATEGORY_ID + " TEXT, "
            + COL_CONTACT_CATEGORY_NAME + " TEXT, "
            + COL_MOBILE + " TEXT, "
            + COL_PHONE_TEL_NAME + " TEXT, "
            + COL_PHONE_TEL_LOCATION + " TEXT, "
            + COL_PHONE1 + " TEXT, "
            + COL_PHONE2 + " TEXT, "
            + COL_CONT_EMAIL + " TEXT, "
            + COL_CONT_LOCATION_NAME + " TEXT, "
            + COL_CONT_LOCATION_NAME1 + " TEXT, "
            + COL_PANNUM + " TEXT, "
            + COL_GSTN + " TEXT, "
            + COL_POSTAL_CODE + " TEXT, "
            + COL_STATE_ID + " TEXT, "
            + COL_BIRTH_DAY + " TEXT, "
            + COL_ANNIVERSARY + " TEXT, "
            + COL_CONTACT_ADDRESS_ID + " TEXT, "
            + COL_CONTACT_ADDRESS + " TEXT, "
            + COL_ENTITY_NAME + " TEXT, "
            + COL_ENTITY_INDEX + " TEXT, "
            + COL_CHANNEL_ID + " TEXT, "
            + COL_USER_NAME + " TEXT, "
            + COL_IS_SYNCED + " INT DEFAULT 0);";

    /**
     * InterID is UNIQUE, so a second insertServiceRequest for the same interaction fails and
     * returns false. IsPreChecked and IsPostChecked start at 0 until updatePreChecked or
     * updatePostChecked writes them.
     */
    private String queryService = "CREATE TABLE IF NOT EXISTS "
            + TABLE_SERVICE_REQUEST + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_DOC_ID + " TEXT, "
            + COL_DOC_NUM + " TEXT, "
            + COL_SR_DATE + " TEXT, "
            + COL_ACTION_DATE + " TEXT, "
            + COL_DUE_DATE + " TEXT, "
            + COL_CLOSE_DATE + " TEXT, "
            + COL_DOC_STATUS_ID + " TEXT, "
            + COL_INTER_ID + " TEXT UNIQUE, "
            + COL_INTER_STATUS_ID + " TEXT, "
            + COL_INTER_NUM + " TEXT, "
            + COL_INTER_OPEN_DATE + " TEXT, "
            + COL_INTER_DESC + " TEXT, "
            + COL_INTER_NOTE + " TEXT, "
            + COL_INTER_PRIORITY + " TEXT, "
            + COL_DOC_START_DATE + " TEXT, "
            + COL_CONTACT_NAME + " TEXT, "
            + COL_CONTACT_PERSON_NAME + " TEXT, "
            + COL_CONTACT_PERSON_PHONE + " TEXT, "
            + COL_CONTACT_PERSON_EMAIL + " TEXT, "
            + COL_CONTACT_ADDRESS_DETAILS + " TEXT, "
            + COL_INTER_RESOURCE_COMMENTS + " TEXT, "
            + COL_HAPPY_CODE + " INT, "
            + COL_INTER_RESOURCE_EXP_AMOUNT + " TEXT, "
            + COL_DOC_STATUS_INDEX + " INT, "
            + COL_SITE_NUMBER + " TEXT, "
            + COL_SITE_NAME + " TEXT, "
            + COL_SITE_ADDRESS + " TEXT, "
            + COL_INTER_IN_ADDRESS + " TEXT, "
            + COL_INTER_OUT_ADDRESS + " TEXT, "
            + COL_SR_CONTACT_ID + " TEXT, "
            + COL_SR_CONTACT_NAME + " TEXT, "
            + COL_INTER_IN_LATITUDE + " TEXT, "
            + COL_INTER_IN_LONGITUDE + " TEXT, "
            + COL_INTER_OUT_LATITUDE + " TEXT, "
            + COL_INTER_OUT_LONGITUDE + " TEXT, "
            + COL_IS_PRE_CHECKED + " INT DEFAULT 0, "
            + COL_IS_POST_CHECKED + " INT DEFAULT 0, "
            + COL_CHANNEL_ID + " TEXT, "
            + COL_IS_SYNCED + " INT DEFAULT 0);";

    /**
     * No column here is unique, so loading the statuses twice without
     * truncateInteractionStatusMaster stores duplicates. The service request readers join on
     * InterStatusID, so each duplicate would then repeat every matching request in their results.
     */
    private String queryInteraction = "CREATE TABLE IF NOT EXISTS "
            + TABLE_INTERACTION_STATUS_MASTER + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_INTER_STATUS_NAME + "  TEXT , "
            + COL_INTER_STATUS_INDEX + "  INT, "
            + COL_INTER_STATUS_ID + "  TEXT);";

    /**
     * No column is unique, so one document can own many product lines; getServiceProductSummary
     * reads them back by DocID.
     */
    private String queryServiceRequestProducts = "CREATE TABLE IF NOT EXISTS "
            + TABLE_SERVICE_REQUEST_PRODUCTS + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_DOC_ID + "  TEXT , "
            + COL_PROD_NUM + "  TEXT, "
            + COL_PROD_NAME + "  TEXT, "
            + COL_ITEM_BATCH_NUM + " TEXT, "
            + COL_PROB_NAME + " TEXT, "
            + COL_SUB_PROBLEM_NAME + " TEXT, "
            + COL_CHANNEL_ID + " TEXT, "
            + " TEXT, "
            + COL_IS_SYNCED + " TEXT);";

    /**
     * VisitLogID is UNIQUE, so insertVisitLogData rejects a repeated id. OutTime stays null or
     * empty until updateVisitLogData fills it, and getInVisitLogCount relies on that to find a
     * visit still open.
     */
    private String queryUserVisitLog = "CREATE TABLE IF NOT EXISTS "
            + TABLE_USER_VISIT_LOG + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_VISIT_LOG_ID + " TEXT UNIQUE, "
            + COL_CONTACT_NAME + " TEXT, "
            + COL_CONTACT_ID + " TEXT, "
            + COL_IN_TIME + " TEXT, "
            + COL_OUT_TIME + " TEXT, "
            + COL_VISIT_DATE + " TEXT, "
            + COL_IN_TIME_LOCATION_ADDRESS + " TEXT, "
            + COL_OUT_TIME_LOCATION_ADDRESS + " TEXT, "
            + COL_IN_TIME_LOCATION_X + " TEXT, "
            + COL_IN_TIME_LOCATION_Y + " TEXT, "
            + COL_OUT_TIME_LOCATION_X + " TEXT, "
            + COL_OUT_TIME_LOCATION_Y + " TEXT, "
            + COL_PURPOSE + " TEXT, "
            + COL_IS_SYNCED + " INT DEFAULT 0);";

    /**
     * Rows are grouped by DocId and TypeIndex. CheckedStatus and IsSynced default to 0 when an
     * insert leaves them out.
     */
    private String queryServiceRequestFiles = "CREATE TABLE IF NOT EXISTS "
            + TABLE_SERVICE_REQUEST_FILES + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_DOC_ID + "  TEXT , "
            + COL_INTER_ID + "  TEXT , "
            + COL_CHECKBOX_LABLE + "  TEXT, "
            + COL_CHECKED_STATUS + "  INT DEFAULT 0, "
            + COL_TYPE_INDEX + " INT, "
            + COL_DOCUMENT_FILE_ID + " TEXT, "
            + COL_CHANNEL_ID + " TEXT, "
            + COL_IS_SYNCED + " INT DEFAULT 0);";

    /**
     * Master table with no unique key: inserting the same source twice stores it twice. Status
     * defaults to 1 because insertSourceMaster never sets it.
     */
    private String querySourceTypes = "CREATE TABLE IF NOT EXISTS "
            + TABLE_SOURCE_MASTER + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_STATUS + "  INT DEFAULT 1 , "
            + COL_DOC_SOURCE_DELETED + "  INT, "
            + COL_DOC_SOURCE_ID + "  TEXT, "
            + COL_DOC_SOURCE_NAME + " TEXT, "
            + COL_DOC_SOURCE_ORDER_NUM + " INT, "
            + COL_DOC_TYPE_ID + " TEXT);";

    /**
     * Stages master, again without a unique key. StageIndexNum is INT while StageOrderNum is TEXT,
     * so ordering by the latter in SQL would compare text, not numbers.
     */
    private String queryStageTypes = "CREATE TABLE IF NOT EXISTS "
            + TABLE_STAGES_MASTER + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_STATUS + "  INT DEFAULT 1 , "
            + COL_OWNER_USER_ID + "  TEXT, "
            + COL_STAGE_DELETED + "  INT, "
            + COL_STAGE_DESC + " TEXT, "
            + COL_STAGE_ID + " TEXT, "
            + COL_DOC_TYPE_ID + " TEXT, "
            + COL_STAGE_INDEX_NUM + " INT, "
            + COL_STAGE_NAME + " TEXT, "
            + COL_STAGE_ORDER_NUM + " TEXT);";

    /**
     * Designation master: a category id and name pair. No key links it to
     * Contacts.ContactCategoryID beyond equal values.
     */
    private String queryDesignation = "CREATE TABLE IF NOT EXISTS "
            + TABLE_DESIGNATION + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_CONTACT_CATEGORY_ID + "  TEXT , "
            + COL_CATEGORY_NAME + "  TEXT);";

    /**
     * States master. Status defaults to 1 because insertStatesMaster does not set it, and StateTIN
     * is declared INT.
     */
    private String queryStates = "CREATE TABLE IF NOT EXISTS "
            + TABLE_STATES + "(" + COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_STATUS + "  INT DEFAULT 1 , "
            + COL_COUNTRY_ID + "  TEXT, "
            + COL_STATE_CODE + "  TEXT, "
            + COL_STATE_DEFAULT + " TEXT, "
            + COL_STATE_ID + " TEXT, "
            + COL_STATE_INDEX + " INT, "
            + COL_STATE_NAME + " TEXT, "
            + COL_STATE_TIN + " INT);";

    /**
     * Unlike the other statements this one has no IF NOT EXISTS. It runs from onCreate on a fresh
     * database and from onUpgrade when moving up from version 1. NotificationLogID is UNIQUE, so
     * addNotificationLog throws on a repeated id.
     */
    private String queryNotificationLog = "CREATE TABLE "
            + TABLE_NOTIFICATION_LOG + "(" + COLUMN_ID + " INTEGER PRIMARY KEY NOT NULL, "
            + COL_DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
            + COL_NOTIFICATION_LOG_ID + " TEXT UNIQUE, "
            + COL_LOG_DATE + " TEXT, "
            + COL_SCHEDULE_DATE + " TEXT, "
            + COL_SENT_DATE + " TEXT, "
            + COL_NOTIFICATION_TOKEN_ID + " TEXT, "
            + COL_NOTIFICATION_TITLE + " TEXT, "
            + COL_NOTIFICATION_BODY + " TEXT, "
            + COL_RESPONSE_TEXT + " TEXT, "
            + COL_STATUS + " TEXT, "
            + COL_DEVICE_ID + " TEXT, "
            + COL_APP_NAME + " TEXT, "
            + COL_IS_READED + " INT DEFAULT 0 );";

    /**
     * Connection cached by openWritableConn and openReadableConn and released by closeConn. The
     * other methods fetch and close their own connection instead of using this field.
     */
    private SQLiteDatabase db = null;

    /**
     * Only records the channel and user. The database itself is opened lazily by the first
     * getReadableDatabase or getWritableDatabase call, which is when onCreate or onUpgrade runs.
     */
    public DBHelper(Context context, String channelId, String userName) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.channelId = channelId;
        this.userName = userName;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The create statements share one try. If one throws, the statements after it are skipped
        // and the failure is only logged, so onCreate still returns normally without the remaining
        // tables.
        try {
            db.execSQL(querySourceTypes);
            db.execSQL(queryStageTypes);
            db.execSQL(queryStates);
            db.execSQL(queryDesignation);
            db.execSQL(queryProducts);
            db.execSQL(queryContacts);
            db.execSQL(queryService);
            db.execSQL(queryInteraction);
            db.execSQL(queryServiceRequestProducts);
            db.execSQL(queryUserVisitLog);
            db.execSQL(queryServiceRequestFiles);
            db.execSQL(queryNotificationLog);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.toString());
        }
    }

    // Version 2 added the notification log table
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases stored at version 1 come here, and they lack NotificationLog. A fresh
        // install never reaches this branch because onCreate already made that table.
        if (oldVersion < 2) {
            db.execSQL(queryNotificationLog);
        }
    }

    // PRODUCTS table insert method
    public long insertProduct(Product objProduct) {
        // Returns the new row id, or 0 when the insert fails. insertOrThrow turns a rejected row,
        // such as a repeated ProdID, into an exception that the catch maps to 0 instead of passing
        // it to the caller.
        long iResult = 0;
        // The connection is fetched outside the try, so a failure to open it is not caught here
        // and reaches the caller.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_STATUS, objProduct.getStatus());
            contentValues.put(COL_PROD_ID, objProduct.getProdID());
            contentValues.put(COL_PROD_NAME, objProduct.getProdName());
            contentValues.put(COL_PROD_NUM, objProduct.getProdNum());
            contentValues.put(COL_PROD_BAR_CODE_NUM, objProduct.getProdBarCodeNum());
            contentValues.put(COL_PROD_BAR_CODE_EAN13, objProduct.getProdBarCodeEAN13());
            contentValues.put(COL_PROD_IS_WMS_CODE_APPLICABLE, objProduct.getProdIsWMSCodeApplicable());
            contentValues.put(COL_PROD_TYPE_INDEX, objProduct.getProdTypeIndex());
            contentValues.put(COL_PROD_TYPE_NAME, objProduct.getProdTypeName());
            contentValues.put(COL_CHANNEL_ID, objProduct.getChannelID());
            contentValues.put(COL_CHANNEL_NAME, objProduct.getChannelName());


            iResult = sqLiteDatabase.insertOrThrow(TABLE_PRODUCTS, null, contentValues);
        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        // The close sits after the try/catch, so it runs both after a successful insert and after
        // a caught failure.
        sqLiteDatabase.close();
        return iResult;

    }

    // SOURCE_MASTER table insert method
    public long insertSourceMaster(Source objSource) {
        // Same contract as insertProduct: the row id, or 0 on any failure. Status is not written,
        // so the column default of 1 applies.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_DOC_SOURCE_DELETED, objSource.getDocSourceDeleted());
            contentValues.put(COL_DOC_SOURCE_ID, objSource.getDocSourceID());
            contentValues.put(COL_DOC_SOURCE_NAME, objSource.getDocSourceName());
            contentValues.put(COL_DOC_SOURCE_ORDER_NUM, objSource.getDocSourceOrderNum());
            contentValues.put(COL_DOC_TYPE_ID, objSource.getDocTypeID());


            iResult = sqLiteDatabase.insertOrThrow(TABLE_SOURCE_MASTER, null, contentValues);

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;

    }

    // INTERACTION_STATUS_MASTER table insert method
    public long insertInteraction(Interaction objInteraction) {
        // Returns the row id or 0. Nothing here is unique, so calling it twice with one status
        // stores two rows; callers reloading statuses clear the table first through
        // truncateInteractionStatusMaster.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_INTER_STATUS_NAME, objInteraction.getInterStatusName());
            contentValues.put(COL_INTER_STATUS_INDEX, objInteraction.getInterStatusIndex());
            contentValues.put(COL_INTER_STATUS_ID, objInteraction.getInterStatusID());
            iResult = sqLiteDatabase.insertOrThrow(TABLE_INTERACTION_STATUS_MASTER, null, contentValues);

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;

    }

    // DESIGNATION_MASTER table insert method
    public long insertDesignation(Designation objDesignation) {
        // Returns the row id or 0. The designation becomes visible to getDesignationMaster at
        // once, sorted by CategoryName.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_CONTACT_CATEGORY_ID, objDesignation.getContactCategoryID());
            contentValues.put(COL_CATEGORY_NAME, objDesignation.getCategoryName());
            iResult = sqLiteDatabase.insertOrThrow(TABLE_DESIGNATION, null, contentValues);

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;

    }

    // STAGES_MASTER table insert method
    public long insertStagesMaster(Stages objStages) {
        // Returns the row id or 0. The eight stage fields go in as given, and Status keeps its
        // default of 1.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_DOC_TYPE_ID, objStages.getDocTypeID());
            contentValues.put(COL_OWNER_USER_ID, objStages.getOwnerUserID());
            contentValues.put(COL_STAGE_DELETED, objStages.getStageDeleted());
            contentValues.put(COL_STAGE_DESC, objStages.getStageDesc());
            contentValues.put(COL_STAGE_ID, objStages.getStageID());
            contentValues.put(COL_STAGE_INDEX_NUM, objStages.getStageIndexNum());
            contentValues.put(COL_STAGE_NAME, objStages.getStageName());
            contentValues.put(COL_STAGE_ORDER_NUM, objStages.getStageOrderNum());

            iResult = sqLiteDatabase.insertOrThrow(TABLE_STAGES_MASTER, null, contentValues);


        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;

    }

    // STATES table insert method
    public long insertStatesMaster(States objStates) {
        // Returns the row id or 0. StateIndex and StateTIN go into INT columns, so numeric text is
        // stored as integers through SQLite's type affinity.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_STATE_CODE, objStates.getStateCode());
            contentValues.put(COL_STATE_NAME, objStates.getStateName());
            contentValues.put(COL_STATE_INDEX, objStates.getStateIndex());
            contentValues.put(COL_STATE_ID, objStates.getStateID());
            contentValues.put(COL_COUNTRY_ID, objStates.getCountryID());
            contentValues.put(COL_STATE_DEFAULT, objStates.getStateDefault());
            contentValues.put(COL_STATE_TIN, objStates.getStateTIN());

            iResult = sqLiteDatabase.insertOrThrow(TABLE_STATES, null, contentValues);


        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;

    }

    // CONTACTS table insert method
    public long insertContact(Contact objContact, String isSyncedStatus) {
        // Returns the new row id, or 0 on any failure, including a ContactID that is already
        // stored.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_CONTACT_ID, objContact.getContactID());
            contentValues.put(COL_CONTACT_NUMBER, objContact.getContactNumber());
            contentValues.put(COL_CONTACT_NAME, objContact.getContactName());

            contentValues.put(COL_CONTACT_COMPANY_NAME, objContact.getContactCompanyName());

            contentValues.put(COL_CONT_COMP_SIZE_NAME, objContact.getContCompSizeName());
            contentValues.put(COL_CONT_COMP_TYPE_NAME, objContact.getContCompTypeName());
            // This ChannelID is overwritten by the later put of the helper's channelId, because
            // ContentValues keeps only the last value for each key.
            contentValues.put(COL_CHANNEL_ID, objContact.getChannelID());
            contentValues.put(COL_CONTACT_CATEGORY_ID, objContact.getContactCategoryID());
            contentValues.put(COL_CONTACT_CATEGORY_NAME, objContact.getContactCategoryName());

            contentValues.put(COL_MOBILE, objContact.getMobile());

            contentValues.put(COL_PHONE_TEL_NAME, objContact.getPhoneTelName());
            contentValues.put(COL_PHONE_TEL_LOCATION, objContact.getPhoneTelLocation());
            contentValues.put(COL_PHONE1, objContact.getPhone1());
            contentValues.put(COL_PHONE2, objContact.getPhone2());
            contentValues.put(COL_CONT_EMAIL, objContact.getEmailID());

            contentValues.put(COL_CONT_LOCATION_NAME, objContact.getContLocationName());
            contentValues.put(COL_CONT_LOCATION_NAME1, objContact.getContLocationName1());
            contentValues.put(COL_GSTN, objContact.getGSTN());
            contentValues.put(COL_POSTAL_CODE, objContact.getPIN());

            contentValues.put(COL_STATE_ID, objContact.getStateID());
            contentValues.put(COL_BIRTH_DAY, objContact.getDOB());
            contentValues.put(COL_ANNIVERSARY, objContact.getAnniversary());
            contentValues.put(COL_CONTACT_ADDRESS_ID, objContact.getContactAddressID());
            contentValues.put(COL_CONTACT_ADDRESS, objContact.getContactAddress());
            contentValues.put(COL_ENTITY_NAME, objContact.getEntityName());
            contentValues.put(COL_ENTITY_INDEX, objContact.getEntityIndex());

            // Stamping the helper's user name is what lets getContact and getDealerDetails, which
            // filter on UserName, find this row again.
            contentValues.put(COL_USER_NAME, userName);

            contentValues.put(COL_CHANNEL_ID, channelId);

            // isSyncedStatus is stored as given. getAllContact treats 0 and null as pending, so a
            // contact stored with "1" is not picked up there.
            contentValues.put(COL_IS_SYNCED, isSyncedStatus);

            iResult = sqLiteDatabase.insertOrThrow(TABLE_CONTACTS, null, contentValues);

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;

    }

    /**
     * Reads all contacts that are not yet synced
     */
    public ArrayList<Contact> getAllContact(String interId) throws Exception {
        // Collects contacts whose IsSynced is 0 or null, across all channels and users, mapping
        // the seventeen selected columns into Contact objects by position.
        ArrayList<Contact> contactArrayList = new ArrayList<>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            // ifnull turns missing Phone1, Phone2, PAN, PIN and GSTN into empty strings, while the
            // other selected columns can still come back null.
            String query = "SELECT ContactId, ContactNumber, ContactName, ContactCompanyName, Mobile, " +
                    "ifnull(Phone1,''), ifnull(Phone2,''), EmailID, ifnull(PAN,''), StateID, DOB, Anniversary, " +
                    "ContactAddress, ChannelID,ifnull(PIN,''),ifnull(GSTN,''),ContactCategoryID " +
                    "FROM Contacts " +
                    "WHERE IFNULL(IsSynced,'0')=0;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            // With no pending contacts the loop is skipped and an empty list, not null, is
            // returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Contact contact = new Contact();
                    contact.setContactID(cursor.getString(0));
                    contact.setContactNumber(cursor.getString(1));
                    contact.setContactName(cursor.getString(2));
                    contact.setContactCompanyName(cursor.getString(3));
                    contact.setMobile(cursor.getString(4));
                    contact.setPhone1(cursor.getString(5));
                    contact.setPhone2(cursor.getString(6));
                    contact.setEmailID(cursor.getString(7));
                    contact.setPAN(cursor.getString(8));
                    contact.setStateID(cursor.getString(9));
                    contact.setDOB(cursor.getString(10));
                    contact.setAnniversary(cursor.getString(11));
                    contact.setContactAddress(cursor.getString(12));
                    contact.setChannelID(cursor.getString(13));
                    contact.setPIN(cursor.getString(14));
                    contact.setGSTN(cursor.getString(15));
                    contact.setContactCategoryID(cursor.getString(16));
                    contactArrayList.add(contact);
                    cursor.moveToNext();
                }
                cursor.close();
            }
            return contactArrayList;
        } catch (Exception exception) {
            // Any failure, including a failed open, is rethrown wrapped in a new Exception, so
            // callers must handle it, unlike most readers in this class.
            throw new Exception(exception);
        }
    }

    //PRODUCTS table Truncate method
    public int truncateProductMaster() {
        // Passing "1" as the where clause makes delete report how many rows it removed. The result
        // is that count, or 0 when the delete fails. After a full delete, new rows take ids from 1
        // again, since the id column has no AUTOINCREMENT.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_PRODUCTS, "1", null);

        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    //CONTACTS table Truncate method
    public int truncateContactsMaster() {
        // Deletes every contact whatever its channel, user or sync flag, and returns the count
        // removed or 0 on failure.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_CONTACTS, "1", null);

        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    //DESIGNATION_MASTER table Truncate method
    public int truncateDesignationMaster() {
        // Empties the designation master and returns the count removed, or 0 on failure.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_DESIGNATION, "1", null);

        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    //SOURCE_MASTER table Truncate method
    public int truncateSourceMaster() {
        // Empties the source master and returns the count removed, or 0 on failure. getSourceTypes
        // then returns only its placeholder entry.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_SOURCE_MASTER, "1", null);

        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    //STAGES_MASTER table Truncate method
    public int truncateStagesMaster() {
        // Empties the stages master and returns the count removed, or 0 on failure.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_STAGES_MASTER, "1", null);

        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    //INTERACTION_STATUS_MASTER table Truncate method
    public int truncateInteractionStatusMaster() {
        // Empties the status master and returns the count removed, or 0 on failure. Until it is
        // refilled, the inner joins in the service request readers match nothing.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_INTERACTION_STATUS_MASTER, "1", null);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    //STATES table Truncate method
    public int truncateStatesMaster() {
        // Empties the states master and returns the count removed, or 0 on failure.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_STATES, "1", null);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    /**
     * Method to get sources list
     */
    public ArrayList<Source> getSourceTypes() {
        // Index 0 of the result is a placeholder built from the prompt text, so the list is never
        // empty and keeps that entry even when the query fails.
        ArrayList<Source> objSourceTypesArrayList = new ArrayList<Source>();
        objSourceTypesArrayList.add(new Source("Select Source"));
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            // Sorted by name, so the order does not follow DocSourceOrderNum. Every column is read
            // with getString, including the INT ones.
            String query = "SELECT DocSourceDeleted, DocSourceID, DocSourceName, DocSourceOrderNum,DocTypeID FROM Source ORDER BY DocSourceName";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    Source objSource = new Source();
                    objSource.setDocSourceDeleted(cursor.getString(0));
                    objSource.setDocSourceID(cursor.getString(1));
                    objSource.setDocSourceName(cursor.getString(2));
                    objSource.setDocSourceOrderNum(cursor.getString(3));
                    objSource.setDocTypeID(cursor.getString(4));
                    objSourceTypesArrayList.add(objSource);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objSourceTypesArrayList;
    }

    /**
     * Method to get stages list
     */
    public ArrayList<Stages> getStageTypes() {
        ArrayList<Stages> objStageTypesArrayList = new ArrayList<Stages>();
        // As in getSourceTypes, a prompt placeholder comes first and stored stages follow, sorted
        // by StageName.
        objStageTypesArrayList.add(new Stages("Select Stage"));

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT DocTypeID, OwnerUserID, StageDeleted, StageDesc,StageID,StageIndexNum,StageName,StageOrderNum FROM Stages ORDER BY StageName";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    Stages objStages = new Stages();
                    objStages.setDocTypeID(cursor.getString(0));
                    objStages.setOwnerUserID(cursor.getString(1));
                    objStages.setStageDeleted(cursor.getString(2));
                    objStages.setStageDesc(cursor.getString(3));
                    objStages.setStageID(cursor.getString(4));
                    objStages.setStageIndexNum(cursor.getString(5));
                    objStages.setStageName(cursor.getString(6));
                    objStages.setStageOrderNum(cursor.getString(7));
                    objStageTypesArrayList.add(objStages);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        return objStageTypesArrayList;
    }

    /**
     * Method to get State list
     */
    public ArrayList<States> getStateMaster() {
        ArrayList<States> objStatesArrayList = new ArrayList<States>();
        // Placeholder first, then states sorted by name. StateIndex and StateTIN come back as text
        // through getString.
        objStatesArrayList.add(new States("Select State"));

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT CountryID, StateCode, StateDefault, StateID,StateIndex,StateName,StateTIN FROM States ORDER BY StateName";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    States objStates = new States();
                    objStates.setCountryID(cursor.getString(0));
                    objStates.setStateCode(cursor.getString(1));
                    objStates.setStateDefault(cursor.getString(2));
                    objStates.setStateID(cursor.getString(3));
                    objStates.setStateIndex(cursor.getString(4));
                    objStates.setStateName(cursor.getString(5));
                    objStates.setStateTIN(cursor.getString(6));
                    objStatesArrayList.add(objStates);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objStatesArrayList;
    }

    /**
     * Method to get Designation list
     */
    public ArrayList<Designation> getDesignationMaster() {
        ArrayList<Designation> objDesignationsArrayList = new ArrayList<Designation>();
        // Placeholder first, then designations sorted by CategoryName, each carrying only its
        // category id and name.
        objDesignationsArrayList.add(new Designation("Select Designation"));

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT ContactCategoryID, CategoryName FROM Designation ORDER BY CategoryName";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    Designation objDesignation = new Designation();
                    objDesignation.setContactCategoryID(cursor.getString(0));
                    objDesignation.setCategoryName(cursor.getString(1));
                    objDesignationsArrayList.add(objDesignation);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objDesignationsArrayList;
    }

    /**
     * Method to get Product list
     */
    public ArrayList<Product> getProduct() {
        // Lists the id and name of products whose ProdTypeIndex is 2 and whose ChannelID equals
        // the helper's channel, sorted by name. The other Product fields stay unset, and the list
        // is empty when nothing matches or the query fails.
        ArrayList<Product> objProductArrayList = new ArrayList<Product>();

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT ProdID,ProdName FROM Products  WHERE ProdTypeIndex=2 AND Channelid=? " +
                    " ORDER BY ProdName ASC;";
            // The channel id is bound as a parameter rather than pasted into the SQL text.
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{channelId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    Product objProduct = new Product();
                    objProduct.setProdID(cursor.getString(0));
                    objProduct.setProdName(cursor.getString(1));
                    objProductArrayList.add(objProduct);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objProductArrayList;
    }

    /**
     * Method to get Product list without the given product ids
     */
    public ArrayList<Product> getProduct(String prodIds) {
        // Builds one ? per non-empty id, so the ids are bound as values, not pasted into the SQL.
        // Example: " 12, 'A''B',,7" gives placeholders "?,?,?" and args [12, A'B, 7], and
        // channelId is then appended to match the last ? of the query.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder placeholders = new StringBuilder();
        if (prodIds != null) {
            for (String part : prodIds.split(",")) {
                String id = part.trim();
                // Blank entries, such as those from ",," or a trailing comma, are skipped so they
                // add no placeholder and no argument.
                if (id.isEmpty()) {
                    continue;
                }
                // Ids may arrive already wrapped in SQL quotes; stripping them makes the bound
                // value compare equal to the stored ProdID text.
                id = unquoteIdentifierValue(id);
                if (placeholders.length() > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
                args.add(id);
            }
        }
        // channelId goes last because its ? is the last one in the query text, and bound values
        // are matched to ? marks strictly in order.
        args.add(channelId);
        // With null or all-blank prodIds the placeholder list is empty, and SQLite treats NOT IN
        // () as true, so every type-2 product of the channel is returned.
        String query = "SELECT ProdID, ProdName FROM Products  WHERE ProdID NOT IN(" + placeholders + ") AND ProdTypeIndex=2 AND Channelid=? " +
                " ORDER BY ProdName ASC;";
        ArrayList<Product> objProductArrayList = new ArrayList<Product>();

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            Cursor cursor = sqLiteDatabase.rawQuery(query, args.toArray(new String[0]), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    Product objProduct = new Product();
                    objProduct.setProdID(cursor.getString(0));
                    objProduct.setProdName(cursor.getString(1));
                    objProductArrayList.add(objProduct);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objProductArrayList;
    }

    /**
     * Strips SQL string quotes around a single value of an id list
     */
    private static String unquoteIdentifierValue(String value) {
        // Values shorter than two characters cannot hold a quote pair and are returned untouched.
        if (value.length() >= 2) {
            char first = value.charAt(0);
            char last = value.charAt(value.length() - 1);
            if (first == '\'' && last == '\'') {
                // Single-quoted value: the outer quotes go and each doubled quote becomes one.
                // Example: 'x''y' becomes x'y.
                return value.substring(1, value.length() - 1).replace("''", "'");
            }
            if (first == '"' && last == '"') {
                // Same rule for double quotes: "a""b" becomes a"b.
                return value.substring(1, value.length() - 1).replace("\"\"", "\"");
            }
        }
        // A value quoted on one side only, or with mixed quote kinds, is kept as it is.
        return value;
    }

    /**
     * Method to get Contacts list
     */
    public ArrayList<ContactGist> getContact() {
        // Returns id and name of the contacts stored under this helper's channel and user, sorted
        // by name. The list is empty when none match or the query fails.
        ArrayList<ContactGist> objContactArrayList = new ArrayList<ContactGist>();

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT ContactID, ContactName FROM Contacts  WHERE Channelid=? AND UserName=? " +
                    " ORDER BY ContactName ASC;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{channelId, userName}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    objContactArrayList.add(new ContactGist(cursor.getString(0), cursor.getString(1)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objContactArrayList;
    }

    /**
     * Method to get the details of a single contact
     */
    public ArrayList<ContactGist> getDealerDetails(String ContactId) {
        // ContactID is UNIQUE, so the list holds at most one entry. It is empty when that contact
        // is not stored for this channel and user.
        ArrayList<ContactGist> objContactArrayList = new ArrayList<ContactGist>();

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT ContactID, ContactName,ContactNumber,PhoneTelLocation,PIN,ContCompSizeName,ContactAddress,EmailID,Mobile FROM Contacts  WHERE Channelid=? AND UserName=? And ContactID=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{channelId, userName, ContactId}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // The constructor arguments follow the SELECT column order, so reordering the
                    // query means reordering these arguments too.
                    objContactArrayList.add(new ContactGist(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8)
                    ));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objContactArrayList;
    }

    /**
     * Items of the given document
     */
    public ArrayList<ProdItem> getLeadItems(String docId) {
        // Reads the DocItems rows of one DocID into ProdItem objects, one per row, in the order
        // the query returns them.
        ArrayList<ProdItem> objLeadItemsArrayList = new ArrayList<ProdItem>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT DocID, ProdID, ItemID, ItemBatchNum, ItemStockAdjQty, ItemQty, ItemMfgDate, " +
                    "ItemUDF1, ItemUDF2, ItemUDF3, ItemUDF4, ItemUDF5 " +
                    "FROM DocItems WHERE DocID=?;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{docId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ProdItem objProdItem = new ProdItem();
                    objProdItem.setDocID(cursor.getString(0));
                    objProdItem.setProdId(cursor.getString(1));
                    objProdItem.setItemID(cursor.getString(2));
                    objProdItem.setItemBatchNum(cursor.getString(3));
                    objProdItem.setItemStockQty(cursor.getString(4));
                    objProdItem.setItemQty(cursor.getString(5));
                    // Keeps only the first 11 characters of ItemMfgDate. A null or shorter value
                    // throws, and the catch then logs it and returns the items built so far.
                    objProdItem.setItemMfgDate(cursor.getString(6).substring(0, 11));
                    // The generic ItemUDF1 to ItemUDF3 columns are stored into ProdItem's length,
                    // height and width fields, in that order.
                    objProdItem.setItemLength(cursor.getString(7));
                    objProdItem.setItemHeight(cursor.getString(8));
                    objProdItem.setItemWidth(cursor.getString(9));
                    objProdItem.setItemUDF4(cursor.getString(10));
                    objProdItem.setItemUDF5(cursor.getString(11));
                    objLeadItemsArrayList.add(objProdItem);
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return objLeadItemsArrayList;
    }

    /**
     * Items of the given document and product
     */
    public ArrayList<ProdItem> getLeadItems(String docId, String prodId) {
        // Same mapping as the one-argument getLeadItems, narrowed to the items of one product
        // within the document.
        ArrayList<ProdItem> objLeadItemsArrayList = new ArrayList<ProdItem>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT DocID, ProdID, ItemID, ItemBatchNum, ItemStockAdjQty, ItemQty, ItemMfgDate, " +
                    "ItemUDF1, ItemUDF2, ItemUDF3, ItemUDF4, ItemUDF5 " +
                    "FROM DocItems WHERE DocID = ? AND ProdID = ?;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{docId, prodId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ProdItem objProdItem = new ProdItem();
                    objProdItem.setDocID(cursor.getString(0));
                    objProdItem.setProdId(cursor.getString(1));
                    objProdItem.setItemID(cursor.getString(2));
                    objProdItem.setItemBatchNum(cursor.getString(3));
                    objProdItem.setItemStockQty(cursor.getString(4));
                    objProdItem.setItemQty(cursor.getString(5));
                    objProdItem.setItemMfgDate(cursor.getString(6).substring(0, 11));
                    objProdItem.setItemLength(cursor.getString(7));
                    objProdItem.setItemHeight(cursor.getString(8));
                    objProdItem.setItemWidth(cursor.getString(9));
                    objProdItem.setItemUDF4(cursor.getString(10));
                    objProdItem.setItemUDF5(cursor.getString(11));
                    objLeadItemsArrayList.add(objProdItem);
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return objLeadItemsArrayList;
    }

    /**
     * Runs the given SQL text as it is and returns the first column of the first row as a string.
     * It returns null when there are no rows, when that value is null, or when the query fails.
     */
    public String getSingleValue(String Query) {
        String value = null;

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {

            Cursor cursor = sqLiteDatabase.rawQuery(Query, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return value;
    }

    /**
     * Builds "SELECT column FROM table  WHERE clause" from the three strings. For example
     * ("States", "StateName", "StateID='7'") reads StateName of that state. An empty whereClause
     * leaves a bare WHERE, the query fails, and null is returned.
     */
    public String getSingleValue(String tableName, String columnName, String whereClause) {
        String value = null;
        String Query = "SELECT "
                + columnName + " FROM " + tableName
                + "  WHERE " + whereClause;

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {

            Cursor cursor = sqLiteDatabase.rawQuery(Query, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return value;
    }

    /**
     * Service request add method
     */
    public boolean insertServiceRequest(ServiceRequest objServiceRequest, String isSyncedStatus) {
        // Returns true only when insertOrThrow gives a positive row id. A repeated InterID or any
        // other failure is logged and gives false.
        long iResult = 0;
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_DOC_ID, objServiceRequest.getDocID());
            contentValues.put(COL_DOC_NUM, objServiceRequest.getDocNum());
            contentValues.put(COL_SR_DATE, objServiceRequest.getSRDate());
            contentValues.put(COL_ACTION_DATE, objServiceRequest.getActionDate());
            contentValues.put(COL_DUE_DATE, objServiceRequest.getDueDate());
            contentValues.put(COL_CLOSE_DATE, objServiceRequest.getCloseDate());
            contentValues.put(COL_DOC_STATUS_ID, objServiceRequest.getDocStatusID());
            contentValues.put(COL_INTER_ID, objServiceRequest.getInterID());
            contentValues.put(COL_INTER_STATUS_ID, objServiceRequest.getInterStatusID());
            contentValues.put(COL_INTER_NUM, objServiceRequest.getInterNum());
            contentValues.put(COL_INTER_OPEN_DATE, objServiceRequest.getInterOpenDate());
            contentValues.put(COL_INTER_DESC, objServiceRequest.getInterDesc());
            contentValues.put(COL_INTER_NOTE, objServiceRequest.getInterNote());
            contentValues.put(COL_INTER_PRIORITY, objServiceRequest.getInterPriority());
            contentValues.put(COL_DOC_START_DATE, objServiceRequest.getDocStartDate());
            contentValues.put(COL_CONTACT_NAME, objServiceRequest.getContactname());
            contentValues.put(COL_CONTACT_PERSON_NAME, objServiceRequest.getContactPersonName());
            contentValues.put(COL_CONTACT_PERSON_PHONE, objServiceRequest.getContactPersonPhone());
            contentValues.put(COL_CONTACT_PERSON_EMAIL, objServiceRequest.getContactPersonEmail());
            contentValues.put(COL_CONTACT_ADDRESS_DETAILS, objServiceRequest.getContAddDetails());
            contentValues.put(COL_INTER_RESOURCE_COMMENTS, objServiceRequest.getInterResourceComments());
            contentValues.put(COL_HAPPY_CODE, objServiceRequest.getHappyCode());
            contentValues.put(COL_INTER_RESOURCE_EXP_AMOUNT, objServiceRequest.getInterResourceExpAmount());
            contentValues.put(COL_DOC_STATUS_INDEX, objServiceRequest.getDocStatusIndex());
            contentValues.put(COL_SITE_NUMBER, objServiceRequest.getSiteNumber());
            contentValues.put(COL_SITE_NAME, objServiceRequest.getSiteName());
            contentValues.put(COL_SITE_ADDRESS, objServiceRequest.getSiteAddress());
            contentValues.put(COL_INTER_IN_ADDRESS, objServiceRequest.getInterInAddress());
            contentValues.put(COL_INTER_OUT_ADDRESS, objServiceRequest.getInterOutAddress());
            contentValues.put(COL_INTER_IN_LATITUDE, objServiceRequest.getInterInLat());
            contentValues.put(COL_INTER_IN_LONGITUDE, objServiceRequest.getInterInLong());
            contentValues.put(COL_INTER_OUT_LATITUDE, objServiceRequest.getInterOutLat());
            contentValues.put(COL_INTER_OUT_LONGITUDE, objServiceRequest.getInterOutLong());
            contentValues.put(COL_SR_CONTACT_ID, objServiceRequest.getSRContactID());
            contentValues.put(COL_SR_CONTACT_NAME, objServiceRequest.getSRContactName());
            // ChannelID comes from the helper, not from the request object, and getServiceSummary
            // filters on it later.
            contentValues.put(COL_CHANNEL_ID, channelId);
            contentValues.put(COL_IS_SYNCED, isSyncedStatus);
            iResult = sqLiteDatabase.insertOrThrow(TABLE_SERVICE_REQUEST, null, contentValues);

            if (iResult > 0) {
                bResult = true;
            }
        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
        }

        return bResult;
    }

    /**
     * Updates expense amount, happy code and comments of an interaction
     */
    public long updateServiceRequest(ServiceRequest objServiceRequest) {
        // Matches the row by InterID and returns 1 when at least one row changed, otherwise 0.
        // IsSynced is reset to "0" so getAllServiceRequest picks the request up again. The
        // in-longitude is written here too.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        long iResult = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_INTER_RESOURCE_EXP_AMOUNT, objServiceRequest.getInterResourceExpAmount());
            contentValues.put(COL_HAPPY_CODE, objServiceRequest.getHappyCode());
            contentValues.put(COL_INTER_RESOURCE_COMMENTS, objServiceRequest.getInterResourceComments());
            contentValues.put(COL_INTER_IN_LONGITUDE, objServiceRequest.getInterInLong());
            contentValues.put(COL_IS_SYNCED, "0");
            // update returns the number of rows changed, so 0 means no stored request has that
            // InterID.
            if (sqLiteDatabase.update(TABLE_SERVICE_REQUEST, contentValues, "InterID=?", new String[]{objServiceRequest.getInterID()}) > 0) {
                iResult = 1;
            } else {
                iResult = 0;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;
    }

    /**
     * Accept step: writes the action date, new status id and in-location for the InterID, and
     * resets the sync flag. Returns 1 when a row changed, 0 otherwise.
     */
    public long updateServiceRequestForAccept(ServiceRequest objServiceRequest) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        long iResult = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_ACTION_DATE, objServiceRequest.getActionDate());
            contentValues.put(COL_INTER_STATUS_ID, objServiceRequest.getInterStatusID());
            contentValues.put(COL_INTER_IN_LATITUDE, objServiceRequest.getInterInLat());
            contentValues.put(COL_INTER_IN_LONGITUDE, objServiceRequest.getInterInLong());
            contentValues.put(COL_IS_SYNCED, "0");
            if (sqLiteDatabase.update(TABLE_SERVICE_REQUEST, contentValues, "InterID=?", new String[]{objServiceRequest.getInterID()}) > 0) {
                iResult = 1;
            } else {
                iResult = 0;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;
    }

    /**
     * Close step: writes close date, status, out-location, expense amount, happy code and comments
     * for the InterID, and resets the sync flag. Returns 1 when a row changed, 0 otherwise.
     */
    public long updateServiceRequestForClose(ServiceRequest objServiceRequest) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        long iResult = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_CLOSE_DATE, objServiceRequest.getCloseDate());
            contentValues.put(COL_INTER_STATUS_ID, objServiceRequest.getInterStatusID());
            contentValues.put(COL_INTER_OUT_LATITUDE, objServiceRequest.getInterOutLat());
            contentValues.put(COL_INTER_OUT_LONGITUDE, objServiceRequest.getInterOutLong());
            contentValues.put(COL_INTER_RESOURCE_EXP_AMOUNT, objServiceRequest.getInterResourceExpAmount());
            contentValues.put(COL_HAPPY_CODE, objServiceRequest.getHappyCode());
            contentValues.put(COL_INTER_RESOURCE_COMMENTS, objServiceRequest.getInterResourceComments());
            contentValues.put(COL_IS_SYNCED, "0");
            if (sqLiteDatabase.update(TABLE_SERVICE_REQUEST, contentValues, "InterID=?", new String[]{objServiceRequest.getInterID()}) > 0) {
                iResult = 1;
            } else {
                iResult = 0;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;
    }

    /**
     * Returns the row id, or 0 on failure. The ChannelID comes from the helper.
     */
    public long insertServiceRequestProducts(ServiceRequestProducts objServiceRequestProducts, String isSyncedStatus) {
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put(COL_DOC_ID, objServiceRequestProducts.getDocID());
            contentValues.put(COL_PROD_NUM, objServiceRequestProducts.getProdNum());
            contentValues.put(COL_PROD_NAME, objServiceRequestProducts.getProdName());
            contentValues.put(COL_ITEM_BATCH_NUM, objServiceRequestProducts.getItemBatchNum());
            contentValues.put(COL_PROB_NAME, objServiceRequestProducts.getProbName());
            contentValues.put(COL_SUB_PROBLEM_NAME, objServiceRequestProducts.getSubProbName());
            contentValues.put(COL_CHANNEL_ID, channelId);
            contentValues.put(COL_IS_SYNCED, isSyncedStatus);

            iResult = sqLiteDatabase.insertOrThrow(TABLE_SERVICE_REQUEST_PRODUCTS, null, contentValues);

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;
    }

    /**
     * Returns the row id, or 0 on failure. InterID is not written, so readers see it as an empty
     * string through their IFNULL.
     */
    public long insertServiceRequestFiles(ServiceRequestFiles objServiceRequestFiles, String isSyncedStatus) {
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_DOC_ID, objServiceRequestFiles.getDocID());
            contentValues.put(COL_CHECKBOX_LABLE, objServiceRequestFiles.getCheckBoxLable());
            contentValues.put(COL_CHECKED_STATUS, objServiceRequestFiles.getCheckedStatus());
            contentValues.put(COL_TYPE_INDEX, objServiceRequestFiles.getTypeIndex());
            contentValues.put(COL_DOCUMENT_FILE_ID, objServiceRequestFiles.getDocumentFileID());
            contentValues.put(COL_CHANNEL_ID, channelId);
            contentValues.put(COL_IS_SYNCED,isSyncedStatus);
            iResult = sqLiteDatabase.insertOrThrow(TABLE_SERVICE_REQUEST_FILES, null, contentValues);

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            iResult = 0;
        }
        sqLiteDatabase.close();
        return iResult;
    }


    /**
     * Insert service request files using sqliteDatabase connection
     */
    public boolean insertServiceRequestFiles(SQLiteDatabase sqLiteDatabase, ServiceRequestFiles objServiceRequestFiles, String isSyncedStatus) {
        // Uses the caller's connection and leaves it open. Failures are rethrown rather than
        // turned into false, so a caller running several writes on one connection can stop at the
        // first error.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_DOC_ID, objServiceRequestFiles.getDocID());
            contentValues.put(COL_CHECKBOX_LABLE, objServiceRequestFiles.getCheckBoxLable());
            contentValues.put(COL_CHECKED_STATUS, objServiceRequestFiles.getCheckedStatus());
            contentValues.put(COL_TYPE_INDEX, objServiceRequestFiles.getTypeIndex());
            contentValues.put(COL_DOCUMENT_FILE_ID, objServiceRequestFiles.getDocumentFileID());
            contentValues.put(COL_CHANNEL_ID, channelId);
            contentValues.put(COL_IS_SYNCED, isSyncedStatus);
            return sqLiteDatabase.insertOrThrow(TABLE_SERVICE_REQUEST_FILES, null, contentValues) > 0;

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            throw ex;
        }
    }

    /**
     * Stores the flag for the request with that InterID, marks the request unsynced, and returns
     * true when such a request existed. Failures, including a failed open, are logged and
     * rethrown.
     */
    public boolean updatePreChecked(int PreChecked, String InterId) {
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {

            ContentValues contentValues = new ContentValues();
            // String.valueOf turns the int into numeric text, which the INT column stores back as
            // an integer.
            contentValues.put(COL_IS_PRE_CHECKED, String.valueOf(PreChecked));
            contentValues.put(COL_IS_SYNCED, "0");
            int iResult = sqLiteDatabase.update(TABLE_SERVICE_REQUEST, contentValues, "InterID=?", new String[]{InterId});
            if (iResult > 0) {
                bResult = true;
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            throw exception;
        }
        return bResult;
    }


    /**
     * Update pre checked using sqlite database connection
     */
    public boolean updatePreChecked(SQLiteDatabase sqLiteDatabase, int PreChecked, String InterId) {
        // Same update as the two-argument updatePreChecked, on the caller's connection, which
        // stays open afterwards.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_IS_PRE_CHECKED, String.valueOf(PreChecked));
            contentValues.put(COL_IS_SYNCED, "0");
            int iResult = sqLiteDatabase.update(TABLE_SERVICE_REQUEST, contentValues, "InterID=?", new String[]{InterId});
            return iResult > 0;
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            throw exception;
        }
    }

    /**
     * Mirror of updatePreChecked for IsPostChecked: it returns true when a request with that
     * InterID was updated, and it rethrows failures.
     */
    public boolean updatePostChecked(int PostChecked, String InterId) {
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {

            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_IS_POST_CHECKED, String.valueOf(PostChecked));
            contentValues.put(COL_IS_SYNCED, "0");
            int iResult = sqLiteDatabase.update(TABLE_SERVICE_REQUEST, contentValues, "InterID=?", new String[]{InterId});
            if (iResult > 0) {
                bResult = true;
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            throw exception;
        }
        return bResult;
    }


    /**
     * Update post check from generic sqlite connection
     */
    public boolean updatePostChecked(SQLiteDatabase sqLiteDatabase, int PostChecked, String InterId) {
        // Same as the two-argument updatePostChecked, but on the caller's connection, which this
        // method neither opens nor closes.
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_IS_POST_CHECKED, String.valueOf(PostChecked));
            contentValues.put(COL_IS_SYNCED, "0");
            int iResult = sqLiteDatabase.update(TABLE_SERVICE_REQUEST, contentValues, "InterID=?", new String[]{InterId});
            return iResult > 0;
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            throw exception;
        }
    }


    //SERVICE_REQUEST_PRODUCTS table Truncate method
    public int truncateServiceRequestProducts() {
        // Removes every product line of every document and returns the count, or 0 on failure.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_SERVICE_REQUEST_PRODUCTS, "1", null);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    //SERVICE_REQUEST_FILES table Truncate method
    public int truncateServiceRequestFiles() {
        // Removes every file row of every document and returns the count, or 0 on failure.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_SERVICE_REQUEST_FILES, "1", null);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }


    /**
     * delete one request's service request files of the given type from sqlite database connection
     */
    public boolean truncateServiceRequestFiles(SQLiteDatabase sqLiteDatabase,
                                            String TypeIndex, String DocID) {
        // Deletes only the rows matching both TypeIndex and DocId. It returns false when none
        // matched, rethrows errors and leaves the connection open.
        try {
            return sqLiteDatabase.delete(TABLE_SERVICE_REQUEST_FILES,
                    "TypeIndex = ? AND DocId = ?", new String[]{TypeIndex, DocID}) > 0;
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            throw exception;
        }
    }

    //SERVICE_REQUEST table Truncate method
    public int truncateServiceRecords() {
        // Removes every service request and returns the count, or 0 on failure. Product and file
        // rows are left in their own tables.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_SERVICE_REQUEST, "1", null);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }


    /**
     * Getting locally saved List of Interactions, optionally filtered by status
     */
    public ArrayList<ServiceRequest> getServiceSummary(String interactionStatusId) {
        // Joins each request to its status row, so requests whose InterStatusID has no row in
        // InteractionStatus are left out of the summary.
        String query = "SELECT A.DocNum, A.InterNum, " +
                "A.ContactName, A.ContactPersonName, " +
                "A.ContactPersonPhone, A.SRDate, " +
                "A.InterStatusID, A.InterPriority, " +
                "B.InterStatusName, B.InterStatusIndex, " +
                "A.InterID, A.DocID, A.SiteNumber " +
                "FROM ServiceRequest A " +
                "INNER JOIN InteractionStatus B ON " +
                "A.InterStatusID=B.InterStatusID " +
                "WHERE ChannelID=? ";
        String[] args;
        // An empty id means no status filter: "" binds only channelId, while "5" adds the AND
        // clause and binds [channelId, "5"]. A null id throws before the try and reaches the
        // caller.
        if (interactionStatusId.length() > 0) {
            query += " AND B.InterStatusID = ? ";
            args = new String[]{channelId, interactionStatusId};
        } else {
            args = new String[]{channelId};
        }
        // Sorting by A.id keeps requests in the order they were stored.
        query += "ORDER BY A.id ASC;";
        ArrayList<ServiceRequest> objServiceSummaryArrayList = new ArrayList<ServiceRequest>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            Cursor cursor = sqLiteDatabase.rawQuery(query, args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ServiceRequest objServiceRequest = new ServiceRequest();
                    objServiceRequest.setDocNum(cursor.getString(0));
                    objServiceRequest.setInterNum(cursor.getString(1));
                    objServiceRequest.setContactname(cursor.getString(2));
                    objServiceRequest.setContactPersonName(cursor.getString(3));
                    objServiceRequest.setContactPersonPhone(cursor.getString(4));
                    objServiceRequest.setSRDate(cursor.getString(5));
                    objServiceRequest.setInterPriority(cursor.getString(7));
                    objServiceRequest.setInterStatusID(cursor.getString(8));
                    objServiceRequest.setInterID(cursor.getString(10));
                    objServiceRequest.setDocID(cursor.getString(11));
                    objServiceRequest.setSiteNumber(cursor.getString(12));
                    objServiceSummaryArrayList.add(objServiceRequest);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objServiceSummaryArrayList;
    }

    /**
     * Returns 1 when the date has a visit with no out time and 0 otherwise, since LIMIT 1 caps the
     * row count. IFNULL makes a null and an empty OutTime count alike as missing.
     */
    public int getInVisitLogCount(String visitDate) {
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT * FROM UserVisitLog WHERE VisitDate=? AND IFNULL(OutTime,'')='' ORDER BY Datecreated DESC LIMIT 1;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{visitDate}, null);
            if (cursor != null && cursor.getCount() > 0) {
                iResult = cursor.getCount();
            }
        } catch (SQLiteException sqLiteException) {
            // Only SQLiteException is caught here, so other runtime failures reach the caller.
            Log.e(TAG, sqLiteException.getMessage());
        }
        return iResult;
    }

    /**
     * Returns the newest log of the date, or null when the date has none or the query fails. The
     * IFNULL aliases turn missing times, addresses, coordinates and purpose into empty strings.
     */
    public VisitLog getVisitLog(String visitDate) {
        VisitLog objVisitLog = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT VisitLogID, ContactName, ContactID, IFNULL(InTime,'') AS InTime, " +
                    "IFNULL(OutTime,'') AS OutTime, VisitDate, IFNULL(InTimeLocationAddress,'') AS InTimeLocationAddress, " +
                    "IFNULL(OutTimeLocationAddress,'') AS OutTimeLocationAddress, IFNULL(InTimeLocationX,'') AS InTimeLocationX, " +
                    "IFNULL(InTimeLocationY,'') AS InTimeLocationY, IFNULL(OutTimeLocationX,'') AS OutTimeLocationX, " +
                    "IFNULL(OutTimeLocationY,'') AS OutTimeLocationY, IFNULL(Purpose,'') AS Purpose " +
                    "FROM UserVisitLog WHERE VisitDate=? ORDER BY Datecreated DESC LIMIT 1;";

            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{visitDate}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objVisitLog = new VisitLog();
                objVisitLog.setVisitLogId(cursor.getString(0)); // VisitLogId
                objVisitLog.setContactName(cursor.getString(1)); // ContactName
                objVisitLog.setContactId(cursor.getString(2));
                objVisitLog.setInTime(cursor.getString(3));
                objVisitLog.setOutTime(cursor.getString(4));
                objVisitLog.setVisitDate(cursor.getString(5));
                objVisitLog.setInTimeLocationAddress(cursor.getString(6));
                objVisitLog.setOutTimeLocationAddress(cursor.getString(7));
                objVisitLog.setInTimeLocationX(cursor.getString(8));
                objVisitLog.setInTimeLocationY(cursor.getString(9));
                objVisitLog.setOutTimeLocationX(cursor.getString(10));
                objVisitLog.setOutTimeLocationY(cursor.getString(11));
                objVisitLog.setPurpose(cursor.getString(12));
            }
        } catch (SQLiteException sqLiteException) {
            Log.e(TAG, sqLiteException.getMessage());
        }
        return objVisitLog;
    }


    /**
     * Get all visit logs, newest first
     */
    public ArrayList<VisitLog> getVisitLogList() {
        // All logs, newest first by DateCreated. That timestamp has one-second resolution, so rows
        // created in the same second can come back in any order among themselves.
        ArrayList<VisitLog> objVisitLogArrayList = new ArrayList<>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT VisitLogID, ContactName, ContactID, IFNULL(InTime,'') AS InTime, " +
                    "IFNULL(OutTime,'') AS OutTime, VisitDate, IFNULL(InTimeLocationAddress,'') AS InTimeLocationAddress, " +
                    "IFNULL(OutTimeLocationAddress,'') AS OutTimeLocationAddress, IFNULL(InTimeLocationX,'') AS InTimeLocationX, " +
                    "IFNULL(InTimeLocationY,'') AS InTimeLocationY, IFNULL(OutTimeLocationX,'') AS OutTimeLocationX, " +
                    "IFNULL(OutTimeLocationY,'') AS OutTimeLocationY, IFNULL(Purpose,'') AS Purpose " +
                    "FROM UserVisitLog ORDER BY DateCreated DESC;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VisitLog objVisitLog = new VisitLog();
                    objVisitLog.setVisitLogId(cursor.getString(0)); // VisitLogId
                    objVisitLog.setContactName(cursor.getString(1)); // ContactName
                    objVisitLog.setContactId(cursor.getString(2));
                    objVisitLog.setInTime(cursor.getString(3));
                    objVisitLog.setOutTime(cursor.getString(4));
                    objVisitLog.setVisitDate(cursor.getString(5));
                    objVisitLog.setInTimeLocationAddress(cursor.getString(6));
                    objVisitLog.setOutTimeLocationAddress(cursor.getString(7));
                    objVisitLog.setInTimeLocationX(cursor.getString(8));
                    objVisitLog.setInTimeLocationY(cursor.getString(9));
                    objVisitLog.setOutTimeLocationX(cursor.getString(10));
                    objVisitLog.setOutTimeLocationY(cursor.getString(11));
                    objVisitLog.setPurpose(cursor.getString(12));
                    objVisitLogArrayList.add(objVisitLog);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (SQLiteException sqLiteException) {
            Log.e(TAG, sqLiteException.getMessage());
        }
        return objVisitLogArrayList;
    }

    /**
     * A non-null visitLogId takes priority and visitDate is then ignored. With a null id this
     * behaves like getVisitLog(visitDate).
     */
    public VisitLog getVisitLog(String visitDate, String visitLogId) {
        VisitLog objVisitLog = null;

        String query = "SELECT VisitLogID, ContactName, ContactID, IFNULL(InTime,'') AS InTime, " +
                "IFNULL(OutTime,'') AS OutTime, VisitDate, IFNULL(InTimeLocationAddress,'') AS InTimeLocationAddress, " +
                "IFNULL(OutTimeLocationAddress,'') AS OutTimeLocationAddress, IFNULL(InTimeLocationX,'') AS InTimeLocationX, " +
                "IFNULL(InTimeLocationY,'') AS InTimeLocationY, IFNULL(OutTimeLocationX,'') AS OutTimeLocationX, " +
                "IFNULL(OutTimeLocationY,'') AS OutTimeLocationY, IFNULL(Purpose,'') AS Purpose " +
                "FROM UserVisitLog ";
        String arg = "";

        // Look up by log id when given, otherwise the latest log of the date
        if (visitLogId != null) {
            query += "WHERE VisitLogID=? ORDER BY Datecreated DESC LIMIT 1;";
            arg = visitLogId;
        } else {
            query += "WHERE VisitDate=? ORDER BY Datecreated DESC LIMIT 1;";
            arg = visitDate;
        }

        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {

            // Only one value is bound because each branch above leaves exactly one ? in the query.
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{arg}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objVisitLog = new VisitLog();
                objVisitLog.setVisitLogId(cursor.getString(0)); // VisitLogId
                objVisitLog.setContactName(cursor.getString(1)); // ContactName
                objVisitLog.setContactId(cursor.getString(2));
                objVisitLog.setInTime(cursor.getString(3));
                objVisitLog.setOutTime(cursor.getString(4));
                objVisitLog.setVisitDate(cursor.getString(5));
                objVisitLog.setInTimeLocationAddress(cursor.getString(6));
                objVisitLog.setOutTimeLocationAddress(cursor.getString(7));
                objVisitLog.setInTimeLocationX(cursor.getString(8));
                objVisitLog.setInTimeLocationY(cursor.getString(9));
                objVisitLog.setOutTimeLocationX(cursor.getString(10));
                objVisitLog.setOutTimeLocationY(cursor.getString(11));
                objVisitLog.setPurpose(cursor.getString(12));
                cursor.close();
            }
        } catch (SQLiteException sqLiteException) {
            Log.e(TAG, sqLiteException.getMessage());
        }
        return objVisitLog;
    }

    /**
     * Visit logs that are not yet synced
     */
    public ArrayList<VisitLog> getVisitLogs() {

        // Logs with IsSynced 0, newest first. Rows whose flag is null are not matched, because
        // NULL=0 is not true in SQL.
        ArrayList<VisitLog> objVisitLogArrayList = new ArrayList<>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT VisitLogID, ContactName, ContactID, IFNULL(InTime,'') AS InTime, " +
                    "IFNULL(OutTime,'') AS OutTime, VisitDate, IFNULL(InTimeLocationAddress,'') AS InTimeLocationAddress, " +
                    "IFNULL(OutTimeLocationAddress,'') AS OutTimeLocationAddress, IFNULL(InTimeLocationX,'') AS InTimeLocationX, " +
                    "IFNULL(InTimeLocationY,'') AS InTimeLocationY, IFNULL(OutTimeLocationX,'') AS OutTimeLocationX, " +
                    "IFNULL(OutTimeLocationY,'') AS OutTimeLocationY, IFNULL(Purpose,'') AS Purpose " +
                    "FROM UserVisitLog WHERE IsSynced=0 ORDER BY Datecreated DESC;";

            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VisitLog objVisitLog = new VisitLog();
                    objVisitLog.setVisitLogId(cursor.getString(0)); // VisitLogId
                    objVisitLog.setContactName(cursor.getString(1)); // ContactName
                    objVisitLog.setContactId(cursor.getString(2));
                    objVisitLog.setInTime(cursor.getString(3));
                    objVisitLog.setOutTime(cursor.getString(4));
                    objVisitLog.setVisitDate(cursor.getString(5));
                    objVisitLog.setInTimeLocationAddress(cursor.getString(6));
                    objVisitLog.setOutTimeLocationAddress(cursor.getString(7));
                    objVisitLog.setInTimeLocationX(cursor.getString(8));
                    objVisitLog.setInTimeLocationY(cursor.getString(9));
                    objVisitLog.setOutTimeLocationX(cursor.getString(10));
                    objVisitLog.setOutTimeLocationY(cursor.getString(11));
                    objVisitLog.setPurpose(cursor.getString(12));
                    objVisitLogArrayList.add(objVisitLog);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (SQLiteException sqLiteException) {
            Log.e(TAG, sqLiteException.getMessage());
        }
        return objVisitLogArrayList;
    }

    /**
     * Visit Log Data Insert; synced logs carry full timestamps that are split into date and times
     */
    public long insertVisitLogData(VisitLog objVisitLog, String isSyncedStatus) throws SQLiteException {
        // Returns 1 when a row was inserted, else 0. SQLite errors, such as a repeated VisitLogID,
        // are rethrown as a new SQLiteException that carries only the message.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_VISIT_LOG_ID, objVisitLog.getVisitLogId());
            contentValues.put(COL_CONTACT_NAME, objVisitLog.getContactName());
            contentValues.put(COL_CONTACT_ID, objVisitLog.getContactId());

            // isSyncedStatus must not be null, since equals is called on it. For "1", the date and
            // times are cut from full timestamps: with a yyyy-MM-dd HH:mm:ss value, characters 0
            // to 9 become VisitDate, and everything from index 11 on becomes the time, dropping
            // the separator at index 10.
            if (isSyncedStatus.equals("1")) {
                String visitDate = objVisitLog.getVisitDate().substring(0, 10);

                String inTime = objVisitLog.getInTime().substring(11);

                // An empty or null out time is stored as "" instead of being cut, since
                // substring(11) would throw on it.
                String outTime = TextUtils.isEmpty(objVisitLog.getOutTime()) ? "" : objVisitLog.getOutTime().substring(11);
                contentValues.put(COL_IN_TIME, inTime);
                contentValues.put(COL_OUT_TIME, outTime);
                contentValues.put(COL_VISIT_DATE, visitDate);

            } else {
                // Pending rows are stored as given, so getVisitLog, getInVisitLogCount and
                // getTotalVisitCount find them only when callers pass the date in the same text
                // form.
                contentValues.put(COL_IN_TIME, objVisitLog.getInTime());
                contentValues.put(COL_OUT_TIME, objVisitLog.getOutTime());
                contentValues.put(COL_VISIT_DATE, objVisitLog.getVisitDate());
            }
            contentValues.put(COL_IN_TIME_LOCATION_ADDRESS, objVisitLog.getInTimeLocationAddress());
            contentValues.put(COL_OUT_TIME_LOCATION_ADDRESS, objVisitLog.getOutTimeLocationAddress());
            contentValues.put(COL_IN_TIME_LOCATION_X, objVisitLog.getInTimeLocationX());
            contentValues.put(COL_IN_TIME_LOCATION_Y, objVisitLog.getInTimeLocationY());
            contentValues.put(COL_OUT_TIME_LOCATION_X, objVisitLog.getOutTimeLocationX());
            contentValues.put(COL_OUT_TIME_LOCATION_Y, objVisitLog.getOutTimeLocationY());
            contentValues.put(COL_PURPOSE, objVisitLog.getPurpose());
            contentValues.put(COL_IS_SYNCED, isSyncedStatus);
            boolean isInserted = sqLiteDatabase.insertOrThrow(TABLE_USER_VISIT_LOG, null, contentValues) > 0;
            iResult = isInserted ? 1 : 0;
        } catch (SQLiteException exception) {
            throw new SQLiteException(exception.getMessage());
        }
        sqLiteDatabase.close();
        return iResult;
    }

    /**
     * Visit Log Data update of the out time and location
     */
    public long updateVisitLogData(VisitLog objVisitLog, String visitLogId, String visitDate, String isSyncedStatus) throws SQLiteException {
        // Writes the out time, out address and out coordinates onto the log with that VisitLogID
        // and sets its sync flag. Returns 1 when a row matched, 0 otherwise. Only VisitLogID
        // selects the row.
        long iResult = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put(COL_OUT_TIME, objVisitLog.getOutTime());
            contentValues.put(COL_OUT_TIME_LOCATION_ADDRESS, objVisitLog.getOutTimeLocationAddress());
            contentValues.put(COL_OUT_TIME_LOCATION_X, objVisitLog.getOutTimeLocationX());
            contentValues.put(COL_OUT_TIME_LOCATION_Y, objVisitLog.getOutTimeLocationY());
            contentValues.put(COL_IS_SYNCED, isSyncedStatus);

            // CONFLICT_ROLLBACK makes a constraint failure roll back and throw; the catch then
            // rethrows it as a new SQLiteException.
            boolean bUpdated = sqLiteDatabase.updateWithOnConflict(TABLE_USER_VISIT_LOG,
                    contentValues,
                    "VisitLogID=?",
                    new String[]{visitLogId},
                    SQLiteDatabase.CONFLICT_ROLLBACK) > 0;
            iResult = bUpdated ? 1 : 0;

        } catch (SQLiteException exception) {
            throw new SQLiteException(exception.getMessage());
        }
        sqLiteDatabase.close();
        return iResult;
    }

    /**
     * Delete Visit Log Master
     */
    public int truncateVisitLogData() {
        // Removes every visit log and returns the count, or 0 on failure. After that,
        // getInVisitLogCount returns 0 for any date.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            iResult = sqLiteDatabase.delete(TABLE_USER_VISIT_LOG, "1", null);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
            iResult = 0;
        }
        return iResult;
    }

    /**
     * Service request of the given interaction
     */
    public ServiceRequest getServiceRequest(String interactionId) {
        // Returns the request with that InterID joined to its status, or null when none matches or
        // its status row is missing. Errors are logged and rethrown.
        ServiceRequest objServiceSummary = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT A.DocID, A.DocNum, A.SRDate, A.ActionDate, A.DueDate, A.CloseDate, " +
                    "A.DocStatusID, A.InterID, A.InterStatusID, " +
                    "A.InterNum, A.InterOpenDate, A.InterDesc, A.InterNote, " +
                    "A.InterPriority, A.DocStartDate, A.ContactName, " +
                    "A.ContactPersonName, A.ContactPersonPhone, A.ContactPersonEmail, " +
                    "A.ContAddDetails, A.InterResourceComments, A.HappyCode, " +
                    "A.InterResourceExpAmount, A.DocStatusIndex, A.InterInAddress, " +
                    "A.InterOutAddress, A.InterInLat, A.InterInLong, " +
                    "A.InterOutLat, A.InterOutLong, B.InterStatusName, " +
                    "B.InterStatusIndex, A.SiteNumber, A.SiteName, " +
                    "A.SiteAddress " +
                    "FROM ServiceRequest A " +
                    "inner join InteractionStatus B on A.InterStatusID=B.InterStatusID " +
                    "WHERE A.InterID = ?;";
            // InterID is UNIQUE, so at most one request matches and only the first row is read.
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{interactionId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objServiceSummary = new ServiceRequest();
                objServiceSummary.setDocID(cursor.getString(0));
                objServiceSummary.setDocNum(cursor.getString(1));
                objServiceSummary.setSRDate(cursor.getString(2));
                objServiceSummary.setActionDate(cursor.getString(3));
                objServiceSummary.setDueDate(cursor.getString(4));
                objServiceSummary.setCloseDate(cursor.getString(5));
                objServiceSummary.setDocStatusID(cursor.getString(6));
                objServiceSummary.setInterID(cursor.getString(7));
                objServiceSummary.setInterStatusID(cursor.getString(8));
                objServiceSummary.setInterNum(cursor.getString(9));
                objServiceSummary.setInterOpenDate(cursor.getString(10));
                objServiceSummary.setInterDesc(cursor.getString(11));
                objServiceSummary.setInterNote(cursor.getString(12));
                objServiceSummary.setInterPriority(cursor.getString(13));
                objServiceSummary.setDocStartDate(cursor.getString(14));
                objServiceSummary.setContactname(cursor.getString(15));
                objServiceSummary.setContactPersonName(cursor.getString(16));
                objServiceSummary.setContactPersonPhone(cursor.getString(17));
                objServiceSummary.setContactPersonEmail(cursor.getString(18));
                objServiceSummary.setContAddDetails(cursor.getString(19));
                objServiceSummary.setInterResourceComments(cursor.getString(20));
                objServiceSummary.setHappyCode(cursor.getString(21));
                objServiceSummary.setInterResourceExpAmount(cursor.getString(22));
                objServiceSummary.setDocStatusIndex(cursor.getString(23));
                objServiceSummary.setInterInAddress(cursor.getString(24));
                objServiceSummary.setInterOutAddress(cursor.getString(25));
                objServiceSummary.setInterInLat(cursor.getString(26));
                objServiceSummary.setInterInLong(cursor.getString(27));
                objServiceSummary.setInterOutLat(cursor.getString(28));
                objServiceSummary.setInterOutLong(cursor.getString(29));
                objServiceSummary.setInterStatusName(cursor.getString(30));
                objServiceSummary.setSiteNumber(cursor.getString(32));
                objServiceSummary.setSiteName(cursor.getString(33));
                objServiceSummary.setSiteAddress(cursor.getString(34));
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
            throw exception;
        }
        return objServiceSummary;
    }

    /**
     * Service requests that are not yet synced
     */
    public ArrayList<ServiceRequest> getAllServiceRequest() {
        // Returns null rather than an empty list when no unsynced request exists or the query
        // fails, so callers must check for null. Only requests whose status exists in
        // InteractionStatus are included.
        ArrayList<ServiceRequest> objServiceRequestArrayList = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT A.DocID,A.DocNum,A.SRDate,A.ActionDate,A.DueDate," +
                    "A.CloseDate,A.DocStatusID,A.InterID,A.InterStatusID,A.InterNum,A.InterOpenDate," +
                    "A.InterDesc,A.InterNote,A.InterPriority,A.DocStartDate,A.ContactName," +
                    "A.ContactPersonName,A.ContactPersonPhone,A.ContactPersonEmail,A.ContAddDetails," +
                    "A.InterResourceComments,A.HappyCode,A.InterResourceExpAmount,A.DocStatusIndex," +
                    "A.InterInAddress,A.InterOutAddress, " +
                    "IFNULL(A.InterInLat,'') AS InterInLat, IFNULL(A.InterInLong,'') AS InterInLong," +
                    " IFNULL(A.InterOutLat,'') AS InterOutLat, IFNULL(A.InterOutLong,'') AS InterOutLong, " +
                    "B.InterStatusName, B.InterStatusIndex " +
                    "FROM ServiceRequest A " +
                    "INNER JOIN InteractionStatus B ON A.InterStatusID=B.InterStatusID " +
                    "WHERE A.IsSynced=0;";
            // The four IFNULL aliases make missing coordinates come back as empty strings, while
            // the other columns can still be null.
            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objServiceRequestArrayList = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    ServiceRequest objServiceSummary = new ServiceRequest();
                    objServiceSummary.setDocID(cursor.getString(0));
                    objServiceSummary.setDocNum(cursor.getString(1));
                    objServiceSummary.setSRDate(cursor.getString(2));
                    objServiceSummary.setActionDate(cursor.getString(3));
                    objServiceSummary.setDueDate(cursor.getString(4));
                    objServiceSummary.setCloseDate(cursor.getString(5));
                    objServiceSummary.setDocStatusID(cursor.getString(6));
                    objServiceSummary.setInterID(cursor.getString(7));
                    objServiceSummary.setInterStatusID(cursor.getString(8));
                    objServiceSummary.setInterNum(cursor.getString(9));
                    objServiceSummary.setInterOpenDate(cursor.getString(10));
                    objServiceSummary.setInterDesc(cursor.getString(11));
                    objServiceSummary.setInterNote(cursor.getString(12));
                    objServiceSummary.setInterPriority(cursor.getString(13));
                    objServiceSummary.setDocStartDate(cursor.getString(14));
                    objServiceSummary.setContactname(cursor.getString(15));
                    objServiceSummary.setContactPersonName(cursor.getString(16));
                    objServiceSummary.setContactPersonPhone(cursor.getString(17));
                    objServiceSummary.setContactPersonEmail(cursor.getString(18));
                    objServiceSummary.setContAddDetails(cursor.getString(19));
                    objServiceSummary.setInterResourceComments(cursor.getString(20));
                    objServiceSummary.setHappyCode(cursor.getString(21));
                    objServiceSummary.setInterResourceExpAmount(cursor.getString(22));
                    objServiceSummary.setDocStatusIndex(cursor.getString(23));
                    objServiceSummary.setInterInAddress(cursor.getString(24));
                    objServiceSummary.setInterOutAddress(cursor.getString(25));
                    objServiceSummary.setInterInLat(cursor.getString(26));
                    objServiceSummary.setInterInLong(cursor.getString(27));
                    objServiceSummary.setInterOutLat(cursor.getString(28));
                    objServiceSummary.setInterOutLong(cursor.getString(29));
                    objServiceSummary.setInterStatusName(cursor.getString(30));
                    objServiceRequestArrayList.add(objServiceSummary);
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return objServiceRequestArrayList;
    }

    /**
     * True when the document has at least one file row of that type. COUNT(*) without GROUP BY
     * always yields one row, so the count check guards only a failed cursor.
     */
    public boolean getChecklistStatus(String DocId, String typeIndex) {
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT COUNT(*) AS COUNT FROM ServiceRequestFiles " +
                    "WHERE DocID=? AND TypeIndex = ?;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{DocId, typeIndex}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                bResult = cursor.getInt(0) > 0;

            }

        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return bResult;
    }

    /**
     * All product lines of the document in stored order. The list is empty when there are none or
     * the query fails.
     */
    public ArrayList<ServiceRequestProducts> getServiceProductSummary(String docId) {
        ArrayList<ServiceRequestProducts> objServiceProductSummaryArrayList = new ArrayList<ServiceRequestProducts>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT DocID," +
                    "ProdNum," +
                    "ProdName," +
                    "ItemBatchNum," +
                    "ProbName," +
                    "SubProbName FROM ServiceRequestProducts where DocID = ?;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{docId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    ServiceRequestProducts objServiceRequestProducts = new ServiceRequestProducts();
                    objServiceRequestProducts.setDocID(cursor.getString(0));
                    objServiceRequestProducts.setProdNum(cursor.getString(1));
                    objServiceRequestProducts.setProdName(cursor.getString(2));
                    objServiceRequestProducts.setItemBatchNum(cursor.getString(3));
                    objServiceRequestProducts.setProbName(cursor.getString(4));
                    objServiceRequestProducts.setSubProbName(cursor.getString(5));
                    objServiceProductSummaryArrayList.add(objServiceRequestProducts);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return objServiceProductSummaryArrayList;
    }

    /**
     * Returns the document's file rows whose IsSynced is 0, or null when there are none or the
     * query fails. A null InterID or DocumentFileID comes back as an empty string.
     */
    public ArrayList<ServiceRequestFiles> getServiceRequestFiles(String docID) {
        ArrayList<ServiceRequestFiles> objServiceRequestFilesArrayList = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT IFNULL(InterID,'') AS InterID, DocID, CheckBoxLable, CheckedStatus, TypeIndex, " +
                    "IFNULL(DocumentFileID,'') AS DocumentFileID, ChannelID, IsSynced " +
                    "FROM ServiceRequestFiles " +
                    "where DocID = ? AND IsSynced=0;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{docID}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objServiceRequestFilesArrayList = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    ServiceRequestFiles objServiceRequestFiles = new ServiceRequestFiles();
                    objServiceRequestFiles.setInterID(cursor.getString(0));
                    objServiceRequestFiles.setDocID(cursor.getString(1));
                    objServiceRequestFiles.setCheckBoxLable(cursor.getString(2));
                    objServiceRequestFiles.setCheckedStatus(cursor.getString(3));
                    objServiceRequestFiles.setDocumentFileID(cursor.getString(5));
                    objServiceRequestFilesArrayList.add(objServiceRequestFiles);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return objServiceRequestFilesArrayList;
    }

    /**
     * A null isSynced drops the sync filter and returns every file of that type. Otherwise only
     * rows with that flag are returned. The result is null when nothing matches.
     */
    public ArrayList<ServiceRequestFiles> getServiceRequestFiles(String docId, String typeIndex, String isSynced) {

        String query = "SELECT IFNULL(InterID,'') AS InterID, DocID, CheckBoxLable, CheckedStatus, TypeIndex, " +
                "IFNULL(DocumentFileID,'') AS DocumentFileID, ChannelID, IsSynced " +
                "FROM ServiceRequestFiles " +
                "WHERE DocID = ? AND TypeIndex=? ";
        // The query text and the args array below are both chosen by isSynced, so the number of ?
        // marks and bound values always agree.
        if (isSynced != null) {
            query += "AND IsSynced=?;";
        }

        ArrayList<ServiceRequestFiles> objServiceRequestFilesArrayList = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            Cursor cursor;
            if (isSynced != null) {
                cursor = sqLiteDatabase.rawQuery(query, new String[]{docId, typeIndex, isSynced}, null);
            } else {
                cursor = sqLiteDatabase.rawQuery(query, new String[]{docId, typeIndex}, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objServiceRequestFilesArrayList = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    ServiceRequestFiles objServiceRequestFiles = new ServiceRequestFiles();
                    objServiceRequestFiles.setInterID(cursor.getString(0));
                    objServiceRequestFiles.setDocID(cursor.getString(1));
                    objServiceRequestFiles.setCheckBoxLable(cursor.getString(2));
                    objServiceRequestFiles.setCheckedStatus(cursor.getString(3));
                    objServiceRequestFiles.setTypeIndex(cursor.getString(4));
                    objServiceRequestFiles.setDocumentFileID(cursor.getString(5));
                    objServiceRequestFilesArrayList.add(objServiceRequestFiles);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return objServiceRequestFilesArrayList;
    }

    /**
     * The int is written into the SQL text inside quotes. SQLite applies the INT column's affinity
     * to the IN list, so for example 3 becomes '3' and still matches 3. Returns the first matching
     * status, or null.
     */
    public InteractionStatus getInteractionStatus(int interactionIndex) {
        String query = "SELECT InterStatusName, InterStatusIndex, InterStatusID " +
                "FROM InteractionStatus WHERE InterStatusIndex IN ('" + interactionIndex + "');";
        InteractionStatus objInteractionStatus = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objInteractionStatus = new InteractionStatus();
                objInteractionStatus.setInterStatusName(cursor.getString(0));
                objInteractionStatus.setInterStatusIndex(cursor.getString(1));
                objInteractionStatus.setInterStatusID(cursor.getString(2));
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return objInteractionStatus;
    }

    // Interaction statuses, preceded by an "All" entry
    public ArrayList<InteractionStatus> getInteractionStatusList() {
        // Returns null when the table is empty or the query fails. Otherwise index 0 is an "All"
        // entry whose other two values are empty strings, followed by the statuses sorted by
        // InterStatusIndex.
        ArrayList<InteractionStatus> objInteractionStatusArrayList = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {

            String query = "SELECT InterStatusName, InterStatusIndex, InterStatusID " +
                    "FROM InteractionStatus ORDER BY InterStatusIndex ASC;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objInteractionStatusArrayList = new ArrayList<>();
                // The empty strings take the index and id positions in the same order as the
                // query's columns. An empty status id is what getServiceSummary treats as no
                // filter.
                objInteractionStatusArrayList.add(new InteractionStatus(
                        "All", "", ""
                ));
                while (!cursor.isAfterLast()) {
                    objInteractionStatusArrayList.add(new InteractionStatus(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2)
                    ));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return objInteractionStatusArrayList;
    }

    /**
     * Notification Insert Query
     */
    public boolean addNotificationLog(Notification notification) {
        // Returns true when a row id came back. Failures, such as a repeated NotificationLogID,
        // are logged and rethrown. IsReaded is not written, so new entries start unread at 0.
        long iResult = 0;
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_NOTIFICATION_LOG_ID, notification.getNotificationLogID());
            contentValues.put(COL_LOG_DATE, notification.getLogDate());
            contentValues.put(COL_SCHEDULE_DATE, notification.getScheduleDate());
            contentValues.put(COL_SENT_DATE, notification.getSentDate());
            contentValues.put(COL_NOTIFICATION_TOKEN_ID, notification.getNotificationTokenID());
            contentValues.put(COL_NOTIFICATION_TITLE, notification.getNotificationTitle());
            contentValues.put(COL_NOTIFICATION_BODY, notification.getNotificationBody());
            contentValues.put(COL_RESPONSE_TEXT, notification.getResponseText());
            contentValues.put(COL_STATUS, notification.getStatus());
            contentValues.put(COL_DEVICE_ID, notification.getDeviceID());
            contentValues.put(COL_APP_NAME, notification.getAppName());
            iResult = sqLiteDatabase.insertOrThrow(TABLE_NOTIFICATION_LOG, null, contentValues);
            bResult = iResult > 0;

        } catch (Exception ex) {
            Log.i(TAG, ex.toString());
            throw ex;
        }
        return bResult;
    }

    /**
     * Newest first by id. id and DateCreated are selected but not copied, and only ScheduleDate is
     * turned into "" when missing. Errors are logged and rethrown.
     */
    public ArrayList<Notification> getNotificationLog() {
        ArrayList<Notification> notificationLogArrayList = new ArrayList<>();
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT id, DateCreated, NotificationLogID, LogDate, " +
                    "IFNULL(ScheduleDate,'') AS ScheduleDate, " +
                    "SentDate, NotificationTokenID, NotificationTitle, " +
                    "NotificationBody, ResponseText, Status, DeviceID, " +
                    "AppName, IsReaded " +
                    "FROM NotificationLog ORDER BY id DESC;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Notification notification = new Notification();
                    notification.setNotificationLogID(cursor.getString(2));
                    notification.setLogDate(cursor.getString(3));
                    notification.setScheduleDate(cursor.getString(4));
                    notification.setSentDate(cursor.getString(5));
                    notification.setNotificationTokenID(cursor.getString(6));
                    notification.setNotificationTitle(cursor.getString(7));
                    notification.setNotificationBody(cursor.getString(8));
                    notification.setResponseText(cursor.getString(9));
                    notification.setStatus(cursor.getString(10));
                    notification.setDeviceID(cursor.getString(11));
                    notification.setAppName(cursor.getString(12));
                    notification.setIsReaded(cursor.getString(13));
                    notificationLogArrayList.add(notification);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
            throw exception;
        }

        return notificationLogArrayList;
    }


    /**
     * Get unread count of notifications
     */
    public int getUnreadCount() {
        // Filters rows whose read flag is not 1, treating null as 0 in the filter; COUNT(IsReaded)
        // then counts only the non-null flags among them. Errors are logged and rethrown.
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT COUNT(IsReaded) AS UnReadCount " +
                    "FROM NotificationLog WHERE IFNULL(IsReaded,0)<> 1;";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                iResult = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
            throw exception;
        }
        return iResult;
    }

    /**
     * Update notification log read status
     *
     * @param isReadedStatus    new read status
     * @param notificationLogId id of the notification log entry
     * @return true when a row was updated
     */
    public boolean updateNotificationLog(String isReadedStatus, String notificationLogId) {
        // Matches the entry by NotificationLogID, so an unknown id changes nothing and gives
        // false.
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_IS_READED, isReadedStatus);
            int iResult = sqLiteDatabase.update(TABLE_NOTIFICATION_LOG,
                    contentValues, "NotificationLogID=?",
                    new String[]{notificationLogId});

            if (iResult > 0) {
                bResult = true;
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
            throw exception;
        }
        return bResult;
    }

    /**
     * Delete notifications list
     */
    public boolean truncateNotificationLog() {
        // Returns true only when at least one row was deleted, so clearing an already empty log
        // gives false. Errors are rethrown.
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            int iResult = sqLiteDatabase.delete(TABLE_NOTIFICATION_LOG, "1", null);
            bResult = iResult > 0;
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
            throw exception;
        }
        return bResult;
    }

    /**
     * Initialize database connection object
     */
    public SQLiteDatabase openWritableConn() {
        // Returns the cached connection if one exists, even one opened by openReadableConn. A new
        // connection is opened only when none is cached, for example after closeConn.
        if (db == null) {
            db = getWritableDatabase();
        }
        return db;
    }


    /**
     * Initialize database connection object
     */
    public SQLiteDatabase openReadableConn() {
        // Shares the same cache as openWritableConn. getReadableDatabase normally hands back the
        // same writable database unless the file can only be opened read-only.
        if (db == null) {
            db = getReadableDatabase();
        }
        return db;
    }

    /**
     * Close DB Connection
     */
    public void closeConn() {
        // Setting db to null makes the next open call fetch a fresh connection instead of
        // returning the closed one.
        if (db != null) {
            db.close();
        }
        db = null;
    }


    /**
     * Fetch last visit log location
     */
    public VisitLog getLastVisitLocation() {
        // Picks the log with the highest id, not the latest DateCreated used by the other visit
        // readers, and fills only the id and the four coordinates, which come back as "" when
        // missing.
        VisitLog objVisitLog = null;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            String query = "SELECT VisitLogID, IFNULL(InTimeLocationX,'') AS InTimeLocationX, " +
                    "IFNULL(InTimeLocationY,'') AS InTimeLocationY, " +
                    "IFNULL(OutTimeLocationX,'') AS OutTimeLocationX, " +
                    "IFNULL(OutTimeLocationY,'') AS OutTimeLocationY " +
                    "FROM UserVisitLog ORDER BY id DESC LIMIT 1;";

            Cursor cursor = sqLiteDatabase.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objVisitLog = new VisitLog();
                objVisitLog.setVisitLogId(cursor.getString(0)); // VisitLogId
                objVisitLog.setInTimeLocationX(cursor.getString(1));
                objVisitLog.setInTimeLocationY(cursor.getString(2));
                objVisitLog.setOutTimeLocationX(cursor.getString(3));
                objVisitLog.setOutTimeLocationY(cursor.getString(4));
                cursor.close();
            }
        } catch (SQLiteException sqLiteException) {
            Log.e(TAG, sqLiteException.getMessage());
        }
        return objVisitLog;
    }


    /**
     * Get Interaction registered count of the given Interaction Status
     *
     * @param interactionIndex status index
     * @return number of service requests
     */
    public int getServiceRequestCount(int interactionIndex) {
        // Counts requests whose status has the given InterStatusIndex. The quoted number matches
        // the INT column through SQLite's numeric affinity, so 3 is written as '3' and still
        // compares equal to 3. Returns 0 on failure.
        String query = "SELECT COUNT(*) As RecordCount FROM ServiceRequest " +
                "INNER JOIN InteractionStatus " +
                "ON ServiceRequest.InterStatusId = InteractionStatus.InterStatusId " +
                "WHERE InteractionStatus.InterStatusIndex = '" + interactionIndex + "';";
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                iResult = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
        return iResult;
    }


    /**
     * Get number of visits logged on the given date
     */
    public int getTotalVisitCount(String visitDate) {
        // Counts the logs of the date by fetching their ids and reading the cursor size. Returns 0
        // when the date has none or the query fails.
        String query = "SELECT VisitLogID FROM UserVisitLog " +
                "WHERE VisitDate =?";
        int iResult = 0;
        try (SQLiteDatabase sqLiteDatabase = this.getReadableDatabase()) {
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{visitDate});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                iResult = cursor.getCount();
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
        return iResult;
    }

    /**
     * Truncate All Tables
     */
    public boolean truncateAll() throws SQLiteException {
        // Deletes the rows of all twelve tables that onCreate makes, one delete after another with
        // no transaction. A failure partway leaves the earlier tables empty and the later ones
        // untouched; the exception reaches the caller, and true means every delete ran.
        boolean bResult = false;
        try (SQLiteDatabase sqLiteDatabase = this.getWritableDatabase()) {
            sqLiteDatabase.delete(TABLE_CONTACTS, "1", null);
            sqLiteDatabase.delete(TABLE_DESIGNATION, "1", null);
            sqLiteDatabase.delete(TABLE_INTERACTION_STATUS_MASTER, "1", null);
            sqLiteDatabase.delete(TABLE_NOTIFICATION_LOG, "1", null);
            sqLiteDatabase.delete(TABLE_PRODUCTS, "1", null);
            sqLiteDatabase.delete(TABLE_SERVICE_REQUEST, "1", null);
            sqLiteDatabase.delete(TABLE_SERVICE_REQUEST_FILES, "1", null);
            sqLiteDatabase.delete(TABLE_SERVICE_REQUEST_PRODUCTS, "1", null);
            sqLiteDatabase.delete(TABLE_SOURCE_MASTER, "1", null);
            sqLiteDatabase.delete(TABLE_STAGES_MASTER, "1", null);
            sqLiteDatabase.delete(TABLE_STATES, "1", null);
            sqLiteDatabase.delete(TABLE_USER_VISIT_LOG, "1", null);
            bResult = true;
        }
        return bResult;
    }
}
