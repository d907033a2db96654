/*
 * Message carried over RdrdConnection as XML; its public fields are serialized by name, and
 * sendTime defaults to creation time.
 */
package com.nk.milihui.Rdrd_Communication;

import com.nk.milihui.Utils.RdrdTime;

public class RdrdMessage extends RdrdProtocalObj{
    //main消息类型
    public String type = null;
    public String from = null;
    public String fromNick= null;
    public int fromAvatar = 1;


    public String to= null;
    public String content= null;

    public String sendTime = RdrdTime.geTime();

}
