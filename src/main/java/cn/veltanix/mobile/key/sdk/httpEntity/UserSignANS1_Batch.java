/*
 * Holds an int count next to a list of hash, data and signature entries.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

import java.util.ArrayList;

public class UserSignANS1_Batch {
    public int signCount;
    public ArrayList<UserSignReq_Batch> signValues;
}
