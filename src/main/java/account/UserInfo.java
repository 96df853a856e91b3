package account;

import java.util.Map;

/** The signed-in user as the Flutter side reports it (user_data_channel). */
public final class UserInfo {
    public String nickname = "";
    public String avatar = "";
    public String token = "";

    /** From the Flutter side's map; missing keys stay empty. */
    public static UserInfo fromMap(Map<?, ?> map) {
        UserInfo info = new UserInfo();
        if (map.get("nickname") != null) info.nickname = map.get("nickname").toString();
        if (map.get("avatar") != null) info.avatar = map.get("avatar").toString();
        if (map.get("token") != null) info.token = map.get("token").toString();
        return info;
    }

    public boolean isLoggedIn() {
        return !token.isEmpty();
    }
}
