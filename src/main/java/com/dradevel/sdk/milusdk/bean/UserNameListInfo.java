/*
 * Pairs a remembered username with the password stored beside it, both fixed at construction.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * A remembered account of t_person.
 */
public class UserNameListInfo {
    private String userName;
    /**
     * Empty for accounts remembered after a ticket login, since loggedIn stores "" for them.
     */
    private String passWord;

    public UserNameListInfo(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassWord() {
        return passWord;
    }
}
