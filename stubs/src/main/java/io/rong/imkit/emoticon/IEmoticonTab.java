// Stand-in for the RongCloud IM kit's emoticon tab interface (io.rong.imkit.emoticon.IEmoticonTab).
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IEmoticonTab {

    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);

    void onTableSelected(int index);
}
