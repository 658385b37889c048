/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView, which no registry here serves: the
 * served PhotoView 1.2.4 (package uk.co.senab.photoview), zoom and all, under the newer name.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
