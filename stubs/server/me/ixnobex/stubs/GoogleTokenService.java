// Stand-in for Google Play services' instance-ID token service (package com.google.android.gms),
// which firebase-iid 20.0.1 (FirebaseInstanceId.getToken) asks for a push token: the package is
// installed in Robolectric's package manager holding com.google.android.c2dm.permission.SEND, a
// receiver takes the com.google.iid.TOKEN_REQUEST broadcast the SDK sends, and the answer goes back
// through the request's Messenger as a com.google.android.c2dm.intent.REGISTRATION intent.
// Each sender and scope gets one token, kept for later requests.
package me.ixnobex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleTokenService extends BroadcastReceiver {

    static final String PACKAGE = "com.google.android.gms";

    private final Map<String, String> tokens = new HashMap<>();

    /** Installs the Play services package and starts taking token requests. */
    public static GoogleTokenService install(Application app) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = PACKAGE;
        gms.requestedPermissions = new String[]{"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(gms);
        GoogleTokenService service = new GoogleTokenService();
        app.registerReceiver(service, new IntentFilter("com.google.iid.TOKEN_REQUEST"), Context.RECEIVER_EXPORTED);
        return service;
    }

    /** The token issued to sender for scope ("*" for FCM), or null. */
    public synchronized String token(String sender, String scope) {
        return tokens.get(sender + "/" + scope);
    }

    @Override
    public void onReceive(Context context, Intent request) {
        String token;
        synchronized (this) {
            String key = request.getStringExtra("sender") + "/" + request.getStringExtra("scope");
            token = tokens.get(key);
            if (token == null)
                tokens.put(key, token = UUID.randomUUID().toString());
        }
        Intent reply = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        // "kid" (|ID|n|) names the pending request the answer belongs to.
        reply.putExtra("registration_id", request.getStringExtra("kid") + token);
        Message message = Message.obtain();
        message.obj = reply;
        try {
            ((Messenger) request.getParcelableExtra("google.messenger")).send(message);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
