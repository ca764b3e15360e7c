/*
 * Holds integer result codes for network calls; 200 marks success.
 */
package com.solnotec.network;

public class NetworkCode {
    public static final int coed100000 = 100000;
    public static final int coed1001 = 1001;
    public static final int coed202000 = 202000;
    public static final int coedSuccess = 200;//成功
}
