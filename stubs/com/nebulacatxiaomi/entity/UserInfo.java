/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the signed-in user.
 */
package com.nebulacatxiaomi.entity;

public class UserInfo {

    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
