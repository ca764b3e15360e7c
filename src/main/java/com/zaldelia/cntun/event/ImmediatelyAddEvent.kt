/*
 * A class with no fields, so an instance carries meaning only through its type.
 */
package com.zaldelia.cntun.event

class ImmediatelyAddEvent
