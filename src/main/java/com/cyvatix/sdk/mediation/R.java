package com.cyvatix.sdk.mediation;

public final class R {

    public static final class id {
        public static final int content = com.cyvatix.sdk.publish.R.id.content;
        public static final int image = com.cyvatix.sdk.publish.R.id.image;
        public static final int text = com.cyvatix.sdk.publish.R.id.text;
        public static final int title = com.cyvatix.sdk.publish.R.id.title;
    }
}
