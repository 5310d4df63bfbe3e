// Stand-in for the maker's library: the result of a sign-in, posted on EventBus.
package com.dravetix.net.net.event;

public class LoginEvent {
    private final boolean succeed;
    private final String msg;

    public LoginEvent(boolean succeed, String msg) {
        this.succeed = succeed;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMsg() {
        return msg;
    }
}
