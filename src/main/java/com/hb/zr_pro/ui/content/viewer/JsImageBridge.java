/*
 * Exposes showImage to script in a WebView page, opening ShowImageActivity with the full URL list
 * and the index of the tapped image. The activity is held only weakly, so the bridge does not keep
 * it alive.
 */
package com.hb.zr_pro.ui.content.viewer;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.content.ShowImageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JsImageBridge {
    private final WeakReference<FullTextActivity> activityRef;
    private List<String> imageUrls;

    public JsImageBridge(FullTextActivity activity, List<String> imageUrls) {
        activityRef = new WeakReference<>(activity);
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void showImage(String imageUrl) {
        // If the URL is not in the list, no image_pos extra is set; when URLs repeat, the first
        // match wins.
        Intent intent = new Intent(activityRef.get(), ShowImageActivity.class);
        for (int i = 0, size = imageUrls.size(); i < size; i++) {
            if (imageUrl.equals(imageUrls.get(i))) {
                intent.putExtra("image_pos", i);
                break;
            }
        }
        // The cast requires the list passed to the constructor to be an ArrayList.
        intent.putStringArrayListExtra("image_bean", (ArrayList<String>) imageUrls);
        activityRef.get().startActivity(intent);
    }
}
