/*
 * Bean with an int status, a version name, its update_explain text and a url.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppUpdateBean implements Serializable {

    private int status;
    private String version_name;
    private String update_explain;
    private String url;
}
