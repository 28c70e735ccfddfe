/* Part of the backend stand-in (see BackendServer): the garage, authentication, the Tesla car and help. */
package backend;

class Mine {
    static void register(BackendServer s) {
    }
}
