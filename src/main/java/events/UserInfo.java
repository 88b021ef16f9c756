package events;

/** The signed-in player's profile as the user center gives it. */
public final class UserInfo {
    public final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }
}
