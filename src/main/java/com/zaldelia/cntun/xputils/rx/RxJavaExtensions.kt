/*
 * Empty class whose qualified name serves as the upload log tag.
 */
package com.zaldelia.cntun.xputils.rx

class RxJavaExtensions
