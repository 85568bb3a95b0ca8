/* Stand-in for the Tencent IM SDK's TIMFriendshipManager, on the in-memory server of V2TIMManager. */
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final V2TIMManager server = V2TIMManager.getInstance();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Answers from the in-memory profiles map and ignores forceUpdate, calling back before
     * returning. The real SDK fetches from the server and calls back later.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            if (server.profiles.containsKey(identifier)) {
                result.add(server.profiles.get(identifier));
            }
        }
        callBack.onSuccess(result);
    }

    public void deleteFriends(List<String> identifiers, int delFriendType, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        List<TIMFriendResult> results = new ArrayList<>();
        for (String identifier : identifiers) {
            if (!server.friends.containsKey(identifier)) {
                callBack.onError(1, "not a friend");
                return;
            }
            results.add(new TIMFriendResult());
        }
        server.friends.keySet().removeAll(identifiers);
        callBack.onSuccess(results);
    }
}
