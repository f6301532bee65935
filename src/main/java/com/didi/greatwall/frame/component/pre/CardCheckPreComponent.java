/*
 * Registers the card check pre screen as a component of type CARD_CHECK_PRE that launches
 * CardCheckPreActivity through BaseActivityComponent. When the component is destroyed, it sends a
 * local FINISH_ACTION broadcast so that the activity closes itself.
 */
package com.didi.greatwall.frame.component.pre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.greatwall.protocol.BaseActivityComponent;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = Component.class, alias = CardCheckPreComponent.TYPE)
public class CardCheckPreComponent extends BaseActivityComponent {
    public static final String TYPE = "CARD_CHECK_PRE";

    /**
     * Set in onCreate and read in onDestroy, so onCreate must run before onDestroy. It holds the
     * application context rather than the caller's context.
     */
    public Context appContext;

    @Override
    public void onCreate(Context context, Bundle bundle, ComponentListener listener) {
        super.onCreate(context, bundle, listener);
        appContext = context.getApplicationContext();
    }

    @Override
    public String getComponentType() {
        return TYPE;
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return CardCheckPreActivity.class;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // A LocalBroadcastManager broadcast reaches only receivers in this process. Here that is
        // the activity's FinishBroadcast, which calls finish.
        Intent finishIntent = new Intent(CardCheckPreActivity.FINISH_ACTION);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(finishIntent);
    }
}
