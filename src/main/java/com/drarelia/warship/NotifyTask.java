/*
 * Timer task that passes its text to MainActivity.Notify each time it runs.
 */
package com.drarelia.warship;

import java.util.TimerTask;

class NotifyTask  extends TimerTask {

    public String des;
    public NotifyTask(String des)
    {
        this.des=des;
    }
    @Override
    public void run() {

        System.out.println("run......");
        MainActivity.Notify(des);
    }
}
