/*
 * Account sign-in state: status and type codes, a counter, a developer value, and a token with its
 * timestamp and URL field, all as plain mutable fields. isAccountActivated is the only member that
 * derives anything, turning the status code into a boolean.
 */
package com.caltedex.alalib.bean.user_1000.v2.user_profile;

import java.io.Serializable;

public class SignIn implements Serializable {

    public static final int STATUS_NOT_ACTIVATED = 1;
    public static final int STATUS_ACTIVATED = 2;

    public int accountStatus;
    public int accountType;
    public int counter;
    public int developerValue;
    public String token;
    public int tokenTimeStamp;
    public int tokenUrl;

    public int getAccountStatus() {
        return accountStatus;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getCounter() {
        return counter;
    }

    public int getDeveloperValue() {
        return developerValue;
    }

    public String getToken() {
        return token;
    }

    public int getTokenTimeStamp() {
        return tokenTimeStamp;
    }

    /**
     * Reads tokenUrl; getUrl and setUrl are the accessors for that field despite their shorter
     * name.
     */
    public int getUrl() {
        return tokenUrl;
    }

    /**
     * True only for status 2; status 1, the default 0 and any other code all give false.
     */
    public boolean isAccountActivated() {
        return accountStatus==STATUS_ACTIVATED;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDeveloperValue(int developerValue) {
        this.developerValue = developerValue;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenTimeStamp(int tokenTimeStamp) {
        this.tokenTimeStamp = tokenTimeStamp;
    }

    public void setUrl(int url) {
        this.tokenUrl = url;
    }
}
