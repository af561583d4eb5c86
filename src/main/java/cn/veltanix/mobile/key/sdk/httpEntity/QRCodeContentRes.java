/*
 * Plain response data of a scanned code: its int type, event id, text to show, userSign21,
 * userSign22, signValueR, an int verifySign and a list of UserSignResult entries.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

import java.util.ArrayList;

public class QRCodeContentRes {
    public int type;
    public String eventId;
    public String showContent;
    public String userSign21;
    public String userSign22;
    public String signValueR;
    public int verifySign;
    public ArrayList<UserSignResult> signResultList;
}
