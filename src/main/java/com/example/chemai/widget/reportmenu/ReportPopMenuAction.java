package com.example.chemai.widget.reportmenu;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the report menu: its text and which of ReportPopMenuAdapter's row types it uses.
 */
@Getter
@Setter
public class ReportPopMenuAction implements MultiItemEntity {
    private String actionName;
    private int itemType;
}
