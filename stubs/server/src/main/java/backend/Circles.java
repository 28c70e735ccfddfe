/* Part of the backend stand-in (see BackendServer): posts ("circle"), their comments, likes and messages. */
package backend;

import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;

import java.util.ArrayList;
import java.util.List;

import backend.Store.User;

class Circles {
    /** A note to a post's author (a like or a comment), unread until the author reads the list. */
    static class Note {
        int to;
        int from;
        boolean read;
    }

    final List<Note> notes = new ArrayList<>();

    static void register(BackendServer s) {
        final Store st = s.store;
        final Circles c = new Circles();
        s.post("/circle/get_noread_count", p -> {
            User u = st.user(p);
            CircelUnreaderMessageItemBean b = new CircelUnreaderMessageItemBean();
            for (Note n : c.notes) {
                if (n.to != u.rid() || n.read) continue;
                b.setNum(b.getNum() + 1);
                b.setHead_url(st.byRid(n.from).info.getHead_url());
            }
            return b;
        });
    }
}
