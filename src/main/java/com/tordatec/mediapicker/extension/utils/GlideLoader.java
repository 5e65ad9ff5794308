package com.tordatec.mediapicker.extension.utils;

/**
 * The picker's image loader, through Glide.
 */
public class GlideLoader {
}
