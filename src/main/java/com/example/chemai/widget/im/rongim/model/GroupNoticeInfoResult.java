/*
 * Plain data holder for one group notice. It carries an id, a status, a type and two time strings,
 * plus nested requester, receiver and group objects, each built whole through its two-argument
 * constructor. No field is parsed or checked here.
 */
package com.example.chemai.widget.im.rongim.model;

public class GroupNoticeInfoResult {
    public String id;
    public String createdAt;
    public Requester requester;
    public int type;
    /**
     * Timestamp and createdAt stay as strings, and nothing here converts them.
     */
    public String timestamp;
    public Receiver receiver;
    public Group group;
    public int status;

    public static class Requester {
        public String id;
        public String nickname;

        public Requester(String id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }
    }

    public static class Receiver {
        public String id;
        public String nickname;

        public Receiver(String id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }
    }

    public static class Group {
        public String id;
        public String name;

        public Group(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

}
