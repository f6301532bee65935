/*
 * Decides when the push client is initialized and when an account is bound, with both flags
 * changed under the instance lock. An initial login may initialize and then bind; later login
 * changes only bind, and only after initialization. Each call reports to the Client it is given.
 */
package com.didi.peizhen.push;

final class PushLifecycleController {
    public boolean initialized;
    public String currentAccountKey;

    public PushLifecycleController() {
    }

    public synchronized void handleInitialLogin(boolean privacyAccepted,
                                                boolean platformConfigured,
                                                boolean loggedIn,
                                                String accountKey,
                                                Client client) {
        if (!privacyAccepted || !platformConfigured) {
            return;
        }
        if (!initialized) {
            client.initialize();
            // Set only after initialize returns, so a throwing initialize leaves this false and
            // the next initial login tries again.
            initialized = true;
        }
        bindAccount(loggedIn, accountKey, client);
    }

    public synchronized void handleLoginChange(boolean privacyAccepted,
                                               boolean platformConfigured,
                                               boolean loggedIn,
                                               String accountKey,
                                               Client client) {
        if (!initialized || !privacyAccepted || !platformConfigured) {
            return;
        }
        bindAccount(loggedIn, accountKey, client);
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public final void bindAccount(boolean loggedIn,
                                  String accountKey,
                                  Client client) {
        if (!loggedIn || accountKey == null || accountKey.trim().isEmpty()) {
            return;
        }
        // The same key twice binds once: "42" then "42" skips, while "42" then "43" binds again.
        // The key is stored after onAccountBind, so a throwing bind is retried next time. Nothing
        // here clears it on logout, so logging in again as the same account does not rebind.
        if (accountKey.equals(currentAccountKey)) {
            return;
        }
        client.onAccountBind();
        currentAccountKey = accountKey;
    }

    public interface Client {
        void initialize();
        void onAccountBind();
    }
}
