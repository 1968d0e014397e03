/*
 * Stand-in for the host's sign-in service, which is not rebuilt: the signed-in user comes from the
 * login.email, login.firstName and login.lastName properties; without login.email nobody is.
 */
package com.mathworks.matlab_login;

import java.util.UUID;

/**
 * The host's sign-in service.
 */
public final class MatlabLogin {
    private static final String TOKEN = UUID.randomUUID().toString();

    private MatlabLogin() {
    }

    /**
     * @return the signed-in user
     * @throws IllegalStateException when nobody is signed in
     */
    public static LoginInfo isUserLoggedIn(int attempts, String clientString) {
        String email = System.getProperty("login.email");
        if (email == null) {
            throw new IllegalStateException("Nobody is signed in.");
        }
        return new LoginInfo(email, System.getProperty("login.firstName", ""),
                System.getProperty("login.lastName", ""), TOKEN);
    }

    /**
     * Prints that the sign-in services were started.
     */
    public static void initializeLoginServices() {
        System.out.println("MatlabLogin.initializeLoginServices()");
    }
}
