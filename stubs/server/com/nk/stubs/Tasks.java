// Stand-in backend: the operations of the app's tasks screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Tasks {
    static void register(BackendServer s) {
    }
}
