/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTNativeExpressAd). Written from the
 * app's callers; an interface only: the stand-in SDK never delivers a feed or banner ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public interface TTNativeExpressAd {

    void render();

    /**
     * Carousel interval of a banner, in ms.
     */
    void setSlideIntervalTime(int intervalTime);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    /**
     * The context is the Activity that shows the dislike dialog.
     */
    void setDislikeCallback(Context activity, TTAdDislike.DislikeInteractionCallback callback);

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        /**
         * The rendered ad view and its size in dp.
         */
        void onRenderSuccess(View view, float width, float height);
    }
}
