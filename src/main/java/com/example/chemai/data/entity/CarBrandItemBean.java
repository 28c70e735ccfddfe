/*
 * Car brand row for an index-bar list; getTarget returns brand_name as the text handed to the
 * pinyin index base class.
 */
package com.example.chemai.data.entity;

import com.example.chemai.widget.im.indexbar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CarBrandItemBean extends BaseIndexPinyinBean implements Serializable {

    private int id;
    private String brand_name;
    private String image_url;

    @Override
    public String getTarget() {
        return brand_name;
    }
}
