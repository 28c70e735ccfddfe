package com.example.chemai.widget.im.component.face;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji set of the face panels (the Unicode emoticons block) and showing texts that hold them.
 */
public class FaceManager {
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;
    private static List<Emoji> sEmojiList;

    public static synchronized List<Emoji> getEmojiList() {
        if (sEmojiList == null) {
            List<Emoji> list = new ArrayList<>();
            for (int code = FIRST_EMOJI; code <= LAST_EMOJI; code++) {
                list.add(new Emoji(code));
            }
            sEmojiList = Collections.unmodifiableList(list);
        }
        return sEmojiList;
    }

    /**
     * Shows text in the view. Emoji are plain Unicode characters, so a text being typed (typing
     * true) that the view already shows is left as it is, cursor included.
     */
    public static void handlerEmojiText(TextView view, String text, boolean typing) {
        if (typing && TextUtils.equals(view.getText(), text)) {
            return;
        }
        view.setText(text);
    }
}
