/*
 * Declares the callbacks that a clock list dialog calls on its host, for loading clocks, viewing
 * or liking one, opening a picture, deleting the user's own release and closing the dialog.
 */
package com.example.chemai.ui.main.clock.clockdialog.callback;

import android.widget.ImageView;

import com.example.chemai.widget.location.marker.amap.RegionItem;

public interface ClockListContract {

    void getRandomClock();
    void getLoadmore();
    void GoLook(RegionItem item);
    void LikeClock(String rid);
    void openPictrue(ImageView iamge, String imgae);
    void onDeleteMyRelease(String rid);
    void onDeleteMyReleaseSuccess();
    void DialogDismiss();


}
