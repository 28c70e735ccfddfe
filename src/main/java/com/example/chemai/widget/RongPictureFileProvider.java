/*
 * Subclass of the AndroidX FileProvider that adds no members and inherits all behavior.
 */
package com.example.chemai.widget;

import androidx.core.content.FileProvider;

public class RongPictureFileProvider extends FileProvider {

}
