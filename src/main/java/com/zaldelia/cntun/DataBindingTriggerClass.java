/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldelia.cntun;

public class DataBindingTriggerClass {
}
