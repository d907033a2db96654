// Stand-in backend: the operations of the app's home screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Home {
    static void register(BackendServer s) {
    }
}
