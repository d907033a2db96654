// Stand-in backend: the operations of the app's wallet screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

class Wallet {
    static void register(BackendServer s) {
    }
}
