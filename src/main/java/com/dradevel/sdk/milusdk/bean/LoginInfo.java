package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * A login reply: the session token and member, or, for a mobile that holds several accounts, the
 * accounts with the ticket that logs one of them in.
 */
public class LoginInfo {
    private String token;
    private String username;
    private MemberInfo member;
    private String ticket;
    /**
     * Gson leaves any field the reply lacks null. A plain login and a several-accounts reply each
     * fill only their own part.
     */
    private List<UsersBean> users;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public MemberInfo getMember() {
        return member;
    }

    public String getTicket() {
        return ticket;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    /**
     * One account on the mobile. Its user_id and the reply's ticket log it in.
     */
    public static class UsersBean {
        private String user_id;
        private String username;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }
    }
}
