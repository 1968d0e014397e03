/* Stand-in for the host's sign-in record: the user and profile id are the email. */
package com.mathworks.matlab_login;

/**
 * The signed-in user.
 */
public class LoginInfo {
    private final String emailAddress;
    private final String firstName;
    private final String lastName;
    private final String token;

    LoginInfo(String emailAddress, String firstName, String lastName, String token) {
        this.emailAddress = emailAddress;
        this.firstName = firstName;
        this.lastName = lastName;
        this.token = token;
    }

    /** @return the user's first name */
    public String getFirstName() {
        return firstName;
    }

    /** @return the user's last name */
    public String getLastName() {
        return lastName;
    }

    /** @return the user's email address */
    public String getEmailAddress() {
        return emailAddress;
    }

    /** @return the session's token */
    public String getToken() {
        return token;
    }

    /** @return the user id, the email */
    public String getUserID() {
        return emailAddress;
    }

    /** @return the profile id, the email */
    public String getProfileID() {
        return emailAddress;
    }
}
