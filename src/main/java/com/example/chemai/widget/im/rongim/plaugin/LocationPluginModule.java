/*
 * Adds a location button to the Rong chat input extension. A click opens the map location screen
 * for a result instead of sending anything itself. This module's own onActivityResult is empty, so
 * a picked location is not handled in this class.
 */
package com.example.chemai.widget.im.rongim.plaugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.chemai.R;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.location.MapLocationActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class LocationPluginModule implements IPluginModule {
    protected Context context;
    private String mTargetId;
    private Conversation.ConversationType conversationType;

    public LocationPluginModule(){

    }


    public LocationPluginModule(Context context) {
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // Remembers the most recent context the extension supplies.
        this.context = context;
        return ContextCompat.getDrawable(context, R.mipmap.icon_input_address);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.address);
    }

    /**
     * Starts the map screen with the hosting activity and request code 10006, passing no extras.
     * The request code is what lets the receiving result handler tell this screen's result apart.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        //定位
        IntentUtils.startActivityForResult(currentFragment.getActivity(), MapLocationActivity.class, null, 10006);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
