/* Stand-in for the Tencent IM SDK's TIMFriendResult: one id's friend change. */
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
}
