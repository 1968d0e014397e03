/* Stand-in for the installer core's view of the signed-in user. */
package com.mathworks.installservicehandler.login;

/**
 * The signed-in user, as the installer sees it.
 */
public interface UserLoginInfo {
    /** @return the user's first name */
    String getFirstName();

    /** @return the user's last name */
    String getLastName();

    /** @return the user's email address */
    String getEmailAddress();

    /** @return the session's token */
    String getToken();

    /** @return the user id */
    String getUserID();

    /** @return the profile id */
    String getProfileID();
}
