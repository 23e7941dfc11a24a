/*
 * Forwards each broadcast it receives to the activity given to its constructor, calling a reload
 * method chosen by that activity's type; the broadcast's own context and intent are never read.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.S_ExitActivity;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.S_FirstSplashActivity;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.S_SecondSplashActivity;

public class S_NetworkChangeReceiver extends BroadcastReceiver
{
    Context context;
    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // With the no-argument constructor the context is null, every instanceof test fails and
        // the broadcast is ignored; any other context type is ignored the same way.
        if (this.context instanceof S_FirstSplashActivity){
            ((S_FirstSplashActivity) this.context).loadAds();
        }else if(this.context instanceof S_SecondSplashActivity){
            ((S_SecondSplashActivity) this.context).loadNativeAds();
        }else if(this.context instanceof S_ExitActivity){
            ((S_ExitActivity) this.context).refreshAppList();
        }
    }

}
