/*
 * Started service that turns parallel arrays of texts and delays into one Timer per entry, each
 * running a NotifyTask. A start intent with content cancels the previous timers before making new
 * ones, and onDestroy cancels them all.
 */
package com.drarelia.warship;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Timer;

public class NotifyService  extends Service{

    /**
     * Set after the first start carrying content; it tells onStartCommand there are old timers to
     * cancel.
     */
    boolean isRun;

    @Override
    public void onCreate() {
        System.out.println("serviece test create");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        System.out.println("notify destory....");
        ClearTimers();
        super.onDestroy();
    }

    /**
     * Cancels each timer but leaves the list in place; onStartCommand replaces it afterwards.
     */
    void ClearTimers()
    {
        System.out.println("clear timeer = "+timers.size());
        for(int i=0;i<timers.size();i++)
        {
            timers.get(i).cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    ArrayList<Timer> timers=new ArrayList<Timer>();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("start service new ....");
        if(intent!=null){
            if(intent.hasExtra("notify_content")){
                String[] txt = intent.getStringArrayExtra("notify_content");
                int[] times = intent.getIntArrayExtra("notify_time");
                // Old timers are cancelled first, so a second start replaces the previous schedule
                // rather than adding to it.
                if(isRun && timers!=null ){
                    ClearTimers();
                }
                timers=new ArrayList<>();
                if(txt!=null && times!=null){
                    for(int i=0;i<txt.length;i++) {


                        Timer timer=new Timer();
                        // Each delay is in seconds, e.g. 60 becomes 60000 ms; the third argument
                        // is the repeat period in milliseconds. times must have at least as many
                        // entries as txt, as they are paired by index.
                        timer.schedule(new NotifyTask(txt[i]),times[i]*1000,99990000);
                        timers.add(timer);
                    }
                }

                isRun=true;
            }
        }

        // START_STICKY lets the system restart the service after it is killed; a restart with a
        // null intent skips the block above.
        return START_STICKY;
    }
}
