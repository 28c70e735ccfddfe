/*
 * Adds a card button to the Rong chat input extension. A click notes the current conversation and
 * opens the group-creation screen in a mode marked by 10005. Any result goes to the hosting
 * activity, because this module's onActivityResult is empty.
 */
package com.example.chemai.widget.im.rongim.plaugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.chemai.R;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class PersonCardPluginModule implements IPluginModule {

    protected Context context;
    private String mTargetId;
    private Conversation.ConversationType conversationType;

    public PersonCardPluginModule(){

    }


    public PersonCardPluginModule(Context context) {
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return ContextCompat.getDrawable(context, R.drawable.icon_input_card);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.card);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Intent intent = new Intent();
        // Records the conversation type and target id on the module, replacing those from any
        // earlier click.
        conversationType = extension.getConversationType();
        mTargetId = extension.getTargetId();
        intent.setClass(currentFragment.getActivity(), CreateGrouopActivity.class);
        // The same 10005 is sent as the type extra and used as the request code below.
        intent.putExtra("type",10005);
        // Started from the activity rather than through the extension, so the result with code
        // 10005 arrives in that activity's onActivityResult.
        currentFragment.getActivity().startActivityForResult(intent, 10005);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
