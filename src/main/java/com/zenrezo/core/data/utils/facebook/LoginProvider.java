/*
 * Marker interface with no members, implemented by FacebookLogin.
 */
package com.zenrezo.core.data.utils.facebook;

public interface LoginProvider {
}
