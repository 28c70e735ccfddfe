package com.example.chemai.widget.im.rongim.provider;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.message.TextMessage;

@ProviderTag(
        messageContent = TextMessage.class,
        showReadState = true
)
public class CustomerTextMessageItemProvider extends TextMessageItemProvider {

    /**
     * 绑定 View
     * <p>
     * 在这里指定消息体最终展现的 View 以及如何填充这些 View
     *
     * @param v          根 View
     * @param position   消息在集合中的位置
     * @param content    消息内容
     * @param uiMessage  UI 消息实体
     */
    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage uiMessage) {
        // Runs first so the settings below override what the base provider applied.
        super.bindView(v, position, content, uiMessage);
        TextView tv = v.findViewById(android.R.id.text1);
        // Removing the movement method stops the view from handling taps on links and from
        // scrolling.
        tv.setMovementMethod(null);
        tv.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.black));
        // Sets the plain content string (sent URL-encoded), replacing any formatted text left by
        // the base bind.
        tv.setText(Uri.decode(content.getContent().replace('+', ' ')));
    }

}
