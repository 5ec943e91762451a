// Stand-in for Google Play services, which Robolectric has not, at the two seams of the app's Google
// log-in: the reply that SignInHubActivity hands to the app's onActivityResult once the user picked
// an account (saved on the device with the sign-in options of the app's request, as play-services-auth
// saves them, in the "com.google.android.gms.signin" preferences, where silentSignIn finds them), and
// the token service behind GoogleAuthUtil.getToken,
// as a Robolectric shadow (@Config(shadows = GooglePlayServices.class)). It issues the tokens into
// the StubStore, where the app server stand-in checks them.
package me.ixnobex.stubs;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleAuthUtil.class)
public class GooglePlayServices {

    private static StubStore store;
    private static final Set<String> signedIn = new HashSet<>();

    /**
     * The user picks this Google account on the sign-in screen that request opened: the account and
     * the request's sign-in options are saved on the device; returns the sign-in reply.
     */
    public static Intent signIn(Context context, Intent request, StubStore store, String id, String email) throws JSONException {
        GooglePlayServices.store = store;
        signedIn.add(email);
        JSONObject account = new JSONObject().put("id", id).put("email", email).put("displayName", email)
                .put("obfuscatedIdentifier", id).put("grantedScopes", new JSONArray().put("email").put("profile"))
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE).edit()
                .putString("defaultGoogleSignInAccount", id)
                .putString("googleSignInAccount:" + id, account.toString()).commit();
        GoogleSignInAccount picked = Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
        // SignInConfiguration.zzm(): the GoogleSignInOptions the app built the request with
        SignInConfiguration config = request.getBundleExtra("config").getParcelable("config");
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(picked, config.zzm());
        return new Intent().putExtra("googleSignInAccount", picked).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** An OAuth token for an account signed in on the device. */
    @Implementation
    protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (store == null || !signedIn.contains(accountName))
            throw new GoogleAuthException("no Google account " + accountName + " on the device");
        return store.issueSocialToken(3, accountName);
    }
}
