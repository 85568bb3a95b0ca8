/* Stand-in for TUIKit's ImEvent: an IM state change posted on the EventBus. */
package com.tencent.qcloud.tim.uikit.base;

public class ImEvent {
    public int im_State;
    public String userId;

    public ImEvent(int im_State) {
        this.im_State = im_State;
    }

    public ImEvent(int im_State, String userId) {
        this.im_State = im_State;
        this.userId = userId;
    }
}
