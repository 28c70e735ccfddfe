/*
 * A list of ListBean entries, each with id, name, logo, a count num and an is_concern flag; these
 * are the fields of GambitDetailBean with an id added and intro left out.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GambitListBean implements Serializable {

    private List<ListBean> list;

    @Getter
    @Setter
    public static class ListBean implements Serializable {
        private int id;
        private String name;
        private String logo;
        private int num;
        private int is_concern;
    }
}
