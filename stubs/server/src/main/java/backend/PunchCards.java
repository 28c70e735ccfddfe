/* Part of the backend stand-in (see BackendServer): map check-ins, their likes and location messages. */
package backend;

import com.example.chemai.data.entity.LocationMessageStateBean;

import java.util.ArrayList;
import java.util.List;

import backend.Store.User;

class PunchCards {
    /** A message to a check-in's author (a like), unread until the author lists them. */
    static class Note {
        int to;
        int from;
        boolean read;
    }

    final List<Note> notes = new ArrayList<>();

    static void register(BackendServer s) {
        final Store st = s.store;
        final PunchCards c = new PunchCards();
        s.post("/punch_card/msg_is_read", p -> {
            User u = st.user(p);
            LocationMessageStateBean b = new LocationMessageStateBean();
            b.setIs_read(1);
            for (Note n : c.notes) if (n.to == u.rid() && !n.read) b.setIs_read(0);
            return b;
        });
    }
}
