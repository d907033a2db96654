/*
 * Holds one TCP socket to a host and port. connect starts a background thread that reads
 * length-prefixed UTF strings, parses each as RdrdMessage XML and passes it to every registered
 * listener. The listener list is copy-on-write, so listeners can be added or removed while the
 * reader thread iterates. A read error calls disConnect, whose cleared isWaiting flag ends the
 * loop. A later connect creates a new socket and thread.
 */
package com.nk.milihui.Rdrd_Communication;

import com.nk.milihui.Rdrd_Communication.interfaces.OnMessageListener;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.util.LogUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class RdrdConnection{

    private final String TAG="RdrdConnection ";

    /**
     * Iteration works on a snapshot, so changes made during a callback do not disturb the current
     * delivery loop.
     */
    private final List<OnMessageListener> listeners= new CopyOnWriteArrayList<>();
    private String host = "";
    private int port = 8090;

    //构造方法
    public RdrdConnection(String host, int port){
        super();
        this.host=host;
        this.port=port;
        LogUtils.d("RdrdConnection host："+host+"port："+port);

    }

    Socket client;
    private DataInputStream reader ;

    /**
     * Set true by connect and false by disConnect; the reader thread keeps looping only while it
     * is true.
     */
    public boolean isWaiting ;
    private WaitThread waitThread;

    /**
     * Fills a message addressed to "Server" with a fixed sender nickname and avatar 1, and
     * refreshes sendTime at call time.
     */
    public static void toServer_init (RdrdMessage message,String headImpl, String Client_Account, String name){
        message.type = headImpl;
        message.from = Client_Account;
        message.fromNick = "Client side";
        message.fromAvatar = 1;

        // 向哪个账号发送消息，填写在这里
        message.to = "Server";
        message.content = name;
        message.sendTime = RdrdTime.geTime();
    }

    //添加信息监听者
    public void addOnMessageListener(OnMessageListener listener){
        listeners.add(listener);
    }

    //连接
    public void connect() throws IOException {
        // Blocks until connected and throws IOException on failure, before any reader thread is
        // started.
        client = new Socket(host, port);
        reader=new DataInputStream(client.getInputStream());
        isWaiting = true;
        waitThread = new WaitThread();
        waitThread.start();
        LogUtils.d("RdrdConnection connect and ："+host+"port："+port);
    }

    //断开连接
    public void disConnect() throws IOException {
        if(client != null)
            client.close();
        if(reader != null)
            reader.close();
        if(waitThread!= null)
            waitThread.interrupt();
        isWaiting = false;
    }

    //删除信息监听者
    public void removeAllMessageListener(){
        listeners.clear();
    }
    public void removeOnMessageListener(OnMessageListener listener){
        listeners.remove(listener);
    }





    //消息监听
    public class WaitThread extends Thread {

        private WaitThread() {
        }

        @Override
        public void run() {
            super.run();
            while(isWaiting){
                try {

                    // readUTF reads a two-byte length and then modified UTF-8, so each encoded
                    // message is at most 65535 bytes.
                    String xml = reader.readUTF();
                    RdrdMessage msg = (RdrdMessage) new RdrdMessage().fromXML(xml);

                    LogUtils.d(TAG+"msgType:"+msg.type);

                    for(OnMessageListener listener:listeners){
                        listener.onReveive(msg);
                    }

                } catch (EOFException e) {
                    // End of stream means the peer closed; disConnect clears isWaiting, which ends
                    // the loop.
                    LogUtils.d(TAG+"EOFException");
                    e.printStackTrace();
                    try {
                        disConnect();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException e) {
                    LogUtils.d(TAG+"IOException");
                    e.printStackTrace();
                    try {
                        disConnect();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }


}
