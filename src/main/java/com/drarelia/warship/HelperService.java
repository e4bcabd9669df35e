/*
 * Bound service that hands same-process clients a direct reference to itself through LocalBinder;
 * besides binding it only logs.
 */
package com.drarelia.warship;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class HelperService extends Service {

    /**
     * getService returns the outer service instance, so a bound client can call its methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public HelperService getService(){
            return HelperService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("AssistService: onBind()");
        // A new binder is made on each onBind call.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("AssistService: onDestroy()");
    }


}
