package com.nk.milihui.HListener;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Communication.RdrdMessage;
import com.nk.milihui.Rdrd_Communication.RdrdMessageType;
import com.nk.milihui.Rdrd_Communication.interfaces.OnMessageListener;

/**
 * The socket's new-chat-message notice: fetches the logged-in user's new messages, which stores
 * them locally and tells the screens (update_current_session, update_conversations).
 */
public class NewChatMessageListner implements OnMessageListener<RdrdMessage> {

    @Override
    public void onReveive(RdrdMessage data) {
        if (RdrdMessageType.MSG_TYPE_NEW_CHATMESSAGE.equals(data.type)) {
            CommuniCationFun.getNewChatMessage(EnjoyshopApplication.getUsername2());
        }
    }
}
