/* Stand-in for the installer core's empty login record: nobody signed in, every field empty. */
package com.mathworks.installservicehandler.login;

/**
 * A login record with no user.
 */
public class UserLoginInfoImpl implements UserLoginInfo {
    @Override
    public String getFirstName() {
        return "";
    }

    @Override
    public String getLastName() {
        return "";
    }

    @Override
    public String getEmailAddress() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getUserID() {
        return "";
    }

    @Override
    public String getProfileID() {
        return "";
    }
}
