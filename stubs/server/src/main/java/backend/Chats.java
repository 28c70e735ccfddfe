/* Part of the backend stand-in (see BackendServer): chat history, forwarding and the chat settings. */
package backend;

class Chats {
    static void register(BackendServer s) {
    }
}
