/*
 * Adapts a LoginInfo to the UserLoginInfo interface by passing each getter straight to the wrapped
 * object, with no caching or conversion.
 */
package com.mathworks.supportsoftwarematlabmanagement.context;

import com.mathworks.installservicehandler.login.UserLoginInfo;
import com.mathworks.matlab_login.LoginInfo;

/**
 * Wraps MATLAB's LoginInfo
 * (com.mathworks.matlab_login.LoginInfo)(MI's UserLoginInfo) interface ->
 * UserLoginInfo interface in Service Handler
 */

public class MatlabLoginInfoWrapper implements UserLoginInfo {
    private final LoginInfo matlabLoginInfo;

    /**
     * The wrapped object is fixed here and not checked, so a null loginInfo only fails, with a
     * NullPointerException, when a getter is first called.
     */
    public MatlabLoginInfoWrapper(LoginInfo loginInfo) {
        this.matlabLoginInfo = loginInfo;
    }

    public String getFirstName() {
        return matlabLoginInfo.getFirstName();
    }

    public String getLastName() {
        return matlabLoginInfo.getLastName();
    }

    public String getEmailAddress() {
        return matlabLoginInfo.getEmailAddress();
    }

    public String getToken() {
        return matlabLoginInfo.getToken();
    }

    public String getUserID() {
        return matlabLoginInfo.getUserID();
    }

    public String getProfileID() {
        return matlabLoginInfo.getProfileID();
    }
}
