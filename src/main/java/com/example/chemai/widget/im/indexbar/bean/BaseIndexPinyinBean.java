package com.example.chemai.widget.im.indexbar.bean;

import java.io.Serializable;

/**
 * A row of an indexed list: getTarget() is the name it is sorted by; the index bar fills in its
 * pinyin and its index letter (the tag).
 */
public abstract class BaseIndexPinyinBean implements Serializable {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public abstract String getTarget();

    /**
     * False keeps the row's tag and place (fixed rows at the top).
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * Whether the row's section shows a title.
     */
    public boolean isShowSuspension() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }
}
