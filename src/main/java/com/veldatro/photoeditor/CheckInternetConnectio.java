/*
 * Reports whether the system has an active network, using a context kept from construction.
 */
package com.veldatro.photoeditor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnectio {

    /**
     * Static, so every new instance replaces the context that all instances use.
     */
    static Context _context;

    public CheckInternetConnectio(Context context) {

        _context = context;
    }

    public boolean checkInterntConnection() {
        ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Only a null active network counts as offline; any non-null NetworkInfo returns true
        // without its connected state being checked.
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;

    }

}
