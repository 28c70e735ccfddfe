/*
 * Group list answer: total_group and children hold group rows, often_address holds province
 * entries, and is_set_address is an int flag. TotalGroupBean rows default to item type 1, so a
 * multi-type adapter renders them as groups.
 */
package com.example.chemai.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CarClubItemNewBean implements Serializable {

    private List<TotalGroupBean> total_group;
    private List<TotalGroupBean> children;
    private List<Often_address> often_address;
    private int is_set_address;

    /**
     * A group row (item type 1); the screen adds title (0) and home-region (2) rows of its own.
     */
    @Getter
    @Setter
    public static class TotalGroupBean implements Serializable, MultiItemEntity {
        private int group_id;
        private String group_uuid;
        private String group_name;
        private String group_logo;
        private int group_status;
        private String message;
        private int button_type;
        private String button_value;
        private int status;
        /**
         * Each new or Gson-built row starts at 1 unless the JSON carries itemType; the setter lets
         * the screen relabel a row.
         */
        private int itemType = 1;
    }

    @Getter
    @Setter
    public static class Often_address implements Serializable {
        private int province_id;
        private String province_name;
    }
}
