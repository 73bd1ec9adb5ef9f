package connection;

import com.google.android.gms.common.api.Api;

import java.util.Set;

import app.connect.ConnectionCallbacks;

/**
 * Sign-in step of one connection: the client state to report to, the sign-in client (disconnected once
 * sign-in answered) and the scopes asked for. defaultBuilder builds the default sign-in client.
 */
public class SignInHandler {
    public static final Api.AbstractClientBuilder defaultBuilder = com.google.android.gms.signin.zad.zac;

    public ApiClientState clientState;
    public ConnectionCallbacks signInClient;
    public Set scopes;
}
