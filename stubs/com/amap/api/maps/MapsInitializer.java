// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

public final class MapsInitializer {
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    /**
     * Ignores flags; AMap also needs privacy shown first.
     */
    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    /** Needs the privacy agreement first, as the SDK does. */
    public static void initialize(Context context) throws RemoteException {
        if (!privacyAgreed) {
            throw new RemoteException("privacy not agreed");
        }
    }
}
