/*
 * Integer codes for action kinds and transfer modes, plus short string prefixes for receive
 * number, amount, top-up code and phone number.
 */
package com.raldatra.muc.obj;

public class ActionType {

    public static int CODE_NORMAL = 1;
    public static int CODE_SUB = 2;
    public static int CODE_INPUT = 3;
    public static int CODE_QR = 4;

    /**
     * These reuse values 1 to 4, so read them apart from the CODE_ values.
     */
    public static int TRANSFER_INPUT = 1;
    public static int TRANSFER_BY_INTERNAL = 2;
    public static int TRANSFER_BY_CODE = 3;
    public static int TRANSFER_CALL_BACK = 4;

    public static String prefix_receive_no = "rec_no";
    public static String prefix_amount = "am";
    public static String prefix_topup_code = "code_no";
    public static String prefix_phone_no = "no";


}
