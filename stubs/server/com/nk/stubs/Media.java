// Stand-in backend: the operations of the app's media screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Media {
    static void register(BackendServer s) {
    }
}
