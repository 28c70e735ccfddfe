package com.example.chemai.widget.im.menu;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of a pop-up menu: its name and what a tap does.
 */
@Getter
@Setter
public class PopMenuAction {
    private String actionName;
    private PopActionClickListener actionClickListener;
}
