package com.bytedance.sdk.openadsdk;

/** Stand-in for the TT ad SDK's TTAdDislike (not the SDK's own code): holds the dislike callback. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
