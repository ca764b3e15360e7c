/*
 * Declares no members, so it carries no callback methods.
 */
package com.zaldelia.cntun.utils

interface OnClickCallback
