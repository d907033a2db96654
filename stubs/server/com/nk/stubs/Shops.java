// Stand-in backend: the operations of the app's shops screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Shops {
    static void register(BackendServer s) {
    }
}
