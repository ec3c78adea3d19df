/*
 * Receives the identifier, or an empty string when none was obtained.
 */
package com.dorrivan.integrate.oaid;

public interface OAIDCallback {
    public void onResult(String oaid);
}
