/*
 * A count plus a list of resources, each an img string and a url string.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DynamicBannerDataBean implements Serializable {

    private int count;
    private List<ResourceBean> resource;

    @Getter
    @Setter
    public static class ResourceBean implements Serializable {
        private String img;
        private String url;
    }
}
