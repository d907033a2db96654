// Stand-in backend: the operations of the app's mall screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Mall {
    static void register(BackendServer s) {
    }
}
