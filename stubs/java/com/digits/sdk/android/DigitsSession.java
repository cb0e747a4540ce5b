// Stand-in for the Digits SDK (com.digits.sdk.android), which no registry serves: a signed-in
// phone session. None is ever created here, as no phone sign-in succeeds.
package com.digits.sdk.android;

public class DigitsSession {
}
