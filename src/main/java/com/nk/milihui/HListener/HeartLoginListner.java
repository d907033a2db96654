package com.nk.milihui.HListener;

import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Communication.RdrdMessage;
import com.nk.milihui.Rdrd_Communication.RdrdMessageType;
import com.nk.milihui.Rdrd_Communication.interfaces.OnMessageListener;

/**
 * The socket's login message: its content is handed back to the server with the logged-in user
 * (HeartManageLogin), which ties the socket to the user and, on "success", starts the heartbeat.
 */
public class HeartLoginListner implements OnMessageListener<RdrdMessage> {

    @Override
    public void onReveive(RdrdMessage data) {
        if (RdrdMessageType.MSG_TYPE_LOGIN.equals(data.type)) {
            new CommuniCationFun().HeartLoginData(data.content);
        }
    }
}
