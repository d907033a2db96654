package com.nk.milihui.HListener;

import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Communication.RdrdMessage;
import com.nk.milihui.Rdrd_Communication.RdrdMessageType;
import com.nk.milihui.Rdrd_Communication.interfaces.OnMessageListener;

/**
 * The server's heartbeat check on the socket: answered with the HTTP heartbeat package.
 */
public class HeartDectListener implements OnMessageListener<RdrdMessage> {

    @Override
    public void onReveive(RdrdMessage data) {
        if (RdrdMessageType.MSG_TYPE_HEART_DECTION.equals(data.type)) {
            CommuniCationFun.sendHeartbeatPackage();
        }
    }
}
