package com.bytedance.sdk.openadsdk;

/** Stand-in for the TT ad SDK's TTInteractionAd (not the SDK's own code): a type name only. */
public interface TTInteractionAd {
}
