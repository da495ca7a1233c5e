/*
 * Host callbacks: login completed, or policy acceptance needed for an email.
 */
package me.melnedor.base.login;

public interface LoginListener {
    void onLoginSuccess();
    void onPolicyRequired(String email);
}
