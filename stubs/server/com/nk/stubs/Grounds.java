// Stand-in backend: the operations of the app's grounds screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Grounds {
    static void register(BackendServer s) {
    }
}
