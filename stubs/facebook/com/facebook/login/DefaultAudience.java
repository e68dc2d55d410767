// Stand-in for com.facebook.login.DefaultAudience (Facebook SDK, see com.facebook.FacebookException).
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
