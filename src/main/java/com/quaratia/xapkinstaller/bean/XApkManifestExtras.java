/*
 * Declares a public class with no fields or methods, constructible only through Java's implicit
 * no-argument constructor.
 */
package com.quaratia.xapkinstaller.bean;

public class XApkManifestExtras {
}
