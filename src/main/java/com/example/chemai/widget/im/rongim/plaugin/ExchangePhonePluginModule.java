/*
 * Adds a phone-exchange button to the Rong chat input extension. The icon and title come from app
 * resources, and a click builds a custom exchange message for the current conversation and sends
 * it at once. Nothing comes back through onActivityResult.
 */
package com.example.chemai.widget.im.rongim.plaugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.chemai.R;
import com.example.chemai.widget.im.message.MessageInfoUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ExchangePhonePluginModule implements IPluginModule {
    protected Context context;
    private String mTargetId;
    private Conversation.ConversationType conversationType;

    public ExchangePhonePluginModule(){

    }


    public ExchangePhonePluginModule(Context context) {
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // Keeps the latest context the extension supplies. With the no-argument constructor the
        // field stays null until this runs.
        this.context = context;
        return ContextCompat.getDrawable(context, R.drawable.icon_input_phone);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.phone);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        //发送交换电话消息
        Message exchangeMsg = MessageInfoUtil.buildExChangeTelPhone(extension.getTargetId(), extension.getConversationType(), "1");
        // The builder may return null, and then nothing is sent. The cast fixes which sendMessage
        // overload the null callback binds to, so no send result is observed.
        if (exchangeMsg != null) {
            RongIM.getInstance().sendMessage(exchangeMsg, "你收到了一条消息", exchangeMsg.toString(), (IRongCallback.ISendMediaMessageCallback) null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
