/*
 * Checks ClassUtils.newInstance, which builds an object from a class name and the type it must
 * have. A matching type yields an HgTTAdapter, and an unrelated type throws ClassCastException.
 * These are plain JUnit tests, without Robolectric.
 */
package com.cyvatix.sdk.inner.utils;

import static org.junit.Assert.assertTrue;

import com.cyvatix.sdk.ads.HgTTAdapter;
import com.cyvatix.sdk.mediation.MediationAdapter;
import com.cyvatix.sdk.mediation.MediationSplashAd;

import org.junit.Test;

public class ClassUtilsTest {

    @Test
    public void createsAnAdapterByItsClassName() throws Exception {
        assertTrue(ClassUtils.newInstance("com.cyvatix.sdk.ads.HgTTAdapter", MediationAdapter.class) instanceof HgTTAdapter);
    }

    @Test(expected = ClassCastException.class)
    public void refusesAClassOfAnotherKind() throws Exception {
        ClassUtils.newInstance("com.cyvatix.sdk.ads.HgTTAdapter", MediationSplashAd.class);
    }
}
