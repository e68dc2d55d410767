package auth;

/**
 * The account a provider signed in with, as read from its result bundle.
 */
public class UserInfo2 {
    public String mUid;
    public String mName;
    public String mAcessToken;
    public String mExpiredTime;
    public String mUpdateTime;
    public String mNickName;
    public String mAvatar;
    public String mGender;
    public String mUnionId;
}
