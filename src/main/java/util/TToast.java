/*
 * Sends each message to the error log under tag "TToast"; no toast is shown.
 */
package util;

import android.util.Log;

class TToast {

    public static void show(String msg){
        Log.e("TToast",msg);
    }
}
