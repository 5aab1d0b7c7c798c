/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.welvelix.common;

import androidx.core.content.FileProvider;

public class ThFileProvider extends FileProvider {


}
