/* Stand-in for the Tencent IM SDK's V2TIMManager and its server: an in-memory IM server that a run or a test fills. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserProfile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();

    public String loginUser;
    public final Map<String, TIMUserProfile> profiles = new HashMap<>();
    public final Map<String, String> friends = new HashMap<>();
    public final Set<String> blackList = new HashSet<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public String getLoginUser() {
        return loginUser;
    }
}
