/*
 * Opens a titleless screen that shows one local image file, whose path arrives in the "imagePath"
 * extra. The path is turned into a file URI and handed to the ImageView, and the screen has no
 * presenter, data loading or error handling.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.utils.TextUtil;

import java.io.File;

public class ImageDetailActivity extends BaseMvpActivity {


    @BindView(R.id.detail_image)
    ImageView detailImage;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_detail_layout);
        // Uses an empty title string so only the back control of the title bar is left.
        setTitle("",true);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            String imagePath = extras.getString("imagePath");
            // A missing or empty path leaves the image view blank.
            if (!TextUtil.isEmpty(imagePath)) {
                // Uri.fromFile builds a file URI from the path, which setImageURI then decodes and
                // shows.
                detailImage.setImageURI(Uri.fromFile(new File(imagePath)));
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void showErrorMsg(String s) {

    }

    @Override
    public void showErrorView(String s) {

    }
}
