/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTAdConstant). Written from the
 * app's callers; constants only.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    /**
     * Interaction type of an ad that downloads an app when clicked.
     */
    int INTERACTION_TYPE_DOWNLOAD = 4;

    /**
     * Portrait playback of a reward video.
     */
    int VERTICAL = 1;

    /**
     * Scenes a reward video is shown in.
     */
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
