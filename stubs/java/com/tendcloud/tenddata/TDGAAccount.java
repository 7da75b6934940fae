/**
 * Stand-in for TalkingData's TDGAAccount (not TalkingData's own code): setAccount logs the
 * account id it is given.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    private TDGAAccount() {
    }

    /**
     * Returns nothing in this stub, unlike TalkingData's setAccount, which returns the TDGAAccount
     * for the given id.
     */
    public static void setAccount(String accountId) {
        Log.i("TDGAAccount", "setAccount " + accountId);
    }
}
