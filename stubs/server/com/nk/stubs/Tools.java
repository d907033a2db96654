// Stand-in backend: the operations of the app's tools screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Tools {
    static void register(BackendServer s) {
    }
}
