/*
 * Base Handler on the activity's main looper that holds the activity only weakly, so queued
 * messages don't keep it alive; subclasses implement onHandle.
 */
package com.cyvatix.sdk.inner.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler on its activity's main thread. Each message goes to onHandle with its what as the code;
 * once the activity is gone, messages are dropped.
 */
public abstract class ActivityHandler extends Handler {

    private final WeakReference<Activity> owner;

    public ActivityHandler(Activity owner) {
        super(owner.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the activity has been collected, the message is dropped and onHandle is not called.
        if (owner.get() == null) {
            return;
        }
        onHandle(msg, msg.what);
    }

    public abstract void onHandle(Message msg, int code);
}
