/*
 * FileProvider subclass with no added behavior; it only gives the provider its own class name.
 */
package com.nk.milihui.easeim.common.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
