package com.example.chemai.widget.im.component.face;

/**
 * One emoji of the face panel: its Unicode code point.
 */
public class Emoji {
    private final int code;

    public Emoji(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return new String(Character.toChars(code));
    }
}
