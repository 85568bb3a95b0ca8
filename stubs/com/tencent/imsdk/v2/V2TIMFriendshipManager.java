/* Stand-in for the Tencent IM SDK's V2TIMFriendshipManager, on the in-memory server of V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method calls its callback before returning, using the V2TIMManager maps. The real SDK
 * reaches the server and calls back asynchronously.
 */
public class V2TIMFriendshipManager {
    private final V2TIMManager server = V2TIMManager.getInstance();

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> results = new ArrayList<>();
        for (String userID : userIDList) {
            if (server.friends.containsKey(userID)) {
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.setFriendRemark(server.friends.get(userID));
                results.add(new V2TIMFriendInfoResult(info));
            }
        }
        callback.onSuccess(results);
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        if (server.friends.containsKey(info.getUserID())) {
            server.friends.put(info.getUserID(), info.getFriendRemark());
            callback.onSuccess();
        } else {
            callback.onError(1, "not a friend");
        }
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList(userIDList, false, callback);
    }

    private void changeBlackList(List<String> userIDList, boolean add, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        for (String userID : userIDList) {
            if (server.blackList.contains(userID) == add) {
                callback.onError(2, add ? "blacklisted" : "not blacklisted");
                return;
            }
            results.add(new V2TIMFriendOperationResult());
        }
        if (add) {
            server.blackList.addAll(userIDList);
        } else {
            server.blackList.removeAll(userIDList);
        }
        callback.onSuccess(results);
    }
}
