package org.jivesoftware.smack;

import org.jivesoftware.smack.sasl.SASLMechanism;

/**
 * The app's registration point for its own SASL mechanisms, inside Smack's package. Smack's
 * SASLAuthentication keeps each registered mechanism and offers it at login.
 */
public class NinegagSASLAuthentication {

    public static void registerSASLMechanism(SASLMechanism mechanism) {
        SASLAuthentication.registerSASLMechanism(mechanism);
    }
}
