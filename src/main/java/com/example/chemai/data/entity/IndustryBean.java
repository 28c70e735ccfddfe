/*
 * An id and name, with the child entries under it in children_ids.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IndustryBean implements Serializable {

    private int id;
    private String name;
    private List<ChildrenIdsBean> children_ids;
}
