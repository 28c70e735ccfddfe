/*
 * Three levels of regions, each level an int id and a name. The first two levels list their
 * children in children_ids; the innermost has none. Lombok adds getters and setters for every
 * field.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class regionBean implements Serializable {

    private int id;
    private String name;
    private List<ChildrenIdsBeanX> children_ids;

    @Getter
    @Setter
    public static class ChildrenIdsBeanX implements Serializable {
        private int id;
        private String name;
        private List<ChildrenIdsBean> children_ids;

        @Getter
        @Setter
        public static class ChildrenIdsBean implements Serializable {
            private int id;
            private String name;
        }
    }
}
