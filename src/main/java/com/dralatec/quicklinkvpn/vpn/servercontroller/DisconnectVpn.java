/*
 * onCreate builds one MessageDialog: the positive button and the dismissal both go to callbacks
 * built on this activity with code 2, while the negative button has no listener.
 */
package com.dralatec.quicklinkvpn.vpn.servercontroller;

import android.os.Bundle;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.BaseServerActivity;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import app.callbacks.DialogClickListener;
import app.callbacks.DismissDispatcher;

/**
 * Opened by the "cancel" action of the VPN notification: asks, then stops the VPN through the
 * service it binds while resumed. Closing the dialog in any way finishes the activity.
 */
public class DisconnectVpn extends BaseServerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.cancel_connection));
        // The activity is both the context and the target of the click callback.
        dialog.setPositiveButton("Disconnect", true, new DialogClickListener(this, this, 2));
        dialog.setNegativeButton("Cancel", null);
        dialog.dialog.setOnDismissListener(new DismissDispatcher(this, 2));
        dialog.show();
    }
}
