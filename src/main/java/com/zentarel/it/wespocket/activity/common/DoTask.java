/*
 * One-shot TimerTask that dismisses an AlertDialog after a delay. start schedules it on a new
 * Timer; run dismisses the dialog, then cancels the timer and the task. start must come before run
 * or end, because end uses the timer that start creates.
 */
package com.zentarel.it.wespocket.activity.common;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

public class DoTask extends TimerTask {
    private final AlertDialog alertDialog;
    private final long delay;
    Timer timer;

    public DoTask(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
        // Default wait of 2000 ms.
        delay = 2000;
    }
    public DoTask(AlertDialog alertDialog, long delay) {
        this.alertDialog = alertDialog;
        // -1 gives 60*60*24*1000 = 86,400,000 ms, one day.
        if(delay == -1){
            this.delay = 60*60*24*1000;
        }else {
            this.delay = delay;
        }
    }

    public void start() {
        timer = new Timer();
        timer.schedule(this, delay);
    }


    @Override
    public void run() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        end();
        this.cancel();
    }

    public void end() {
        timer.cancel();
    }
}
