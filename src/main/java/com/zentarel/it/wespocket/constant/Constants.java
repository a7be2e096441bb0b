/*
 * Collects keys and request codes used across screens. Every string field except AUTHORITIES holds
 * its own name as its value; AUTHORITIES holds the app's file provider authority. The int fields
 * are request codes 8024 to 8028, each used once, so results from different requests can be told
 * apart. All fields are public, static and not final, so any code can reassign them.
 */
package com.zentarel.it.wespocket.constant;

/**
 * 常量类
 */

public class Constants {
    public static String SHELF_JOB_ID = "SHELF_JOB_ID";
    public static String SHELF_JOB_NO = "SHELF_JOB_NO";
    public static String HAWB = "HAWB";
    public static String RECEIVING_ORDER_ID = "RECEIVING_ORDER_ID";
    public static String RECEIVING_ORDER_NO = "RECEIVING_ORDER_NO";
    public static String PICKING_JOB_ID = "PICKING_JOB_ID";
    public static String PICKING_JOB_NO = "PICKING_JOB_NO";
    public static String DELIVERY_ORDER_NO = "DELIVERY_ORDER_NO";
    public static String PICK_TYPE       = "PICK_TYPE";

    public static String INVOICE_LIST = "INVOICE_LIST";

    public static String CONSIGNEE_ID = "CONSIGNEE_ID";
    public static int    PERMISSION_CALLBACK_REQUEST_CODE = 8024;

    public static String ABNORMAL_FEEDBACK_ID = "ABNORMAL_FEEDBACK_ID";
    public static String TITLE_NAME           = "TITLE_NAME";
    public static String SUPPLIER_ID          = "SUPPLIER_ID";
    public static String DELIVERY_ORDER_ID    = "DELIVERY_ORDER_ID";
    public static String CUSTOMER_FLOW_CONFIG_ID  = "CUSTOMER_FLOW_CONFIG_ID";
    public static String CHECK_TYPE           = "CHECK_TYPE";
    public static String  AUTHORITIES         = "com.zentarel.it.wespocket.fileprovider";
    public static String BRANCH_FLOW          = "BRANCH_FLOW";
    public static String YDQR_PHOTOS          = "YDQR_PHOTOS";
    public static String TASK_ID              = "TASK_ID";
    public static String ABNORMAL_FEEDBACK_PICTURE  = "ABNORMAL_FEEDBACK_PICTURE";

    public static int ABNORMAL_FEED_BACK_ADD_CAMERA_CODE = 8025;

    public static int DRIVER_SIGNATURE_SIGN = 8026;
    public static int CAMERA_JAVA_REQUEST_CODE = 8027;
    public static String ABNORMAL_FEEDBACK_TITLE  = "ABNORMAL_FEEDBACK_TITLE";

    public static String END_CUSTOMER_ID  = "END_CUSTOMER_ID";

    public static String TASK = "TASK";

    public static String SCAN_LICENCE_PLATE = "SCAN_LICENCE_PLATE";

    public static int SCAN_QR_CODE_RESULT = 8028;

    public static String HINT = "HINT";

}
