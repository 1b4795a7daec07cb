package com.ralsafen.sondakika.view;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Holds the pending file-chooser callback that MainActivity answers in onActivityResult.
 */
public class StockView {
    /**
     * Null when no chooser is pending. It is cleared after each answer.
     */
    public static ValueCallback<Uri[]> fileUploadCallback;
}
