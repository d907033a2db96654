// Stand-in backend: the operations of the app's chats screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Chats {
    static void register(BackendServer s) {
    }
}
