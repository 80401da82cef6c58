// Stand-in for Facebook's CallbackManager.
package com.facebook;

/**
 * Lacks the SDK's onActivityResult.
 */
public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
