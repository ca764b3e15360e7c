/*
 * Declares one public integer constant, _all, set to zero.
 */
package com.zaldelia.cntun;

public class BR {
  public static final int _all = 0;
}
