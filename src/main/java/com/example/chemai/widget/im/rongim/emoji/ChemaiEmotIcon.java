/*
 * Adds a custom emoticon tab to the RongIM input panel. The constructor decodes each image in the
 * "cmEmoji" asset folder into a map holding "bitmap" and "path". obtainTabPager then shows that
 * list in a four-column grid. A tap sends the entry's path and bitmap to the registered
 * CmEmojiItemClickListener, or does nothing if none is set. The tab icon is the app icon, loaded
 * once when the object is built.
 */
package com.example.chemai.widget.im.rongim.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.widget.adapter.ImCmEmojiAdapter;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChemaiEmotIcon implements IEmoticonTab {
    private final String emojiFeilName = "cmEmoji";
    /**
     * The stream is kept in a field so the finally block can close the last opened asset if
     * decoding or listing throws.
     */
    private InputStream mBitmapInputopen;
    private CmEmojiItemClickListener cmEmojiItemClickListener;

    private Drawable cmEmojiIcon;
    /**
     * Filled once by the constructor; every pager from obtainTabPager hands this same list to its
     * adapter.
     */
    List<Map<String, Object>> mEmojiBitMapList = new ArrayList<>();


    public void setCmEmojiItemClickListener(CmEmojiItemClickListener cmEmojiItemClickListener) {
        this.cmEmojiItemClickListener = cmEmojiItemClickListener;
    }

    public ChemaiEmotIcon() {
       cmEmojiIcon = BaseApplication.getContext().getResources().getDrawable(R.mipmap.app_icon);
        // Assets are read and decoded on the constructing thread, so the cost grows with the
        // number of images.
        getCmEmojiDrawable();
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return cmEmojiIcon;
    }

    @Override
    public View obtainTabPager(Context context) {

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ImCmEmojiAdapter imCmEmojiAdapter = new ImCmEmojiAdapter(mEmojiBitMapList);
        recyclerView.setAdapter(imCmEmojiAdapter);

        // The listener field is read at tap time, so setting it after the pager is built still
        // works.
        imCmEmojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // Position i indexes the adapter's data, which is mEmojiBitMapList, so the map
                // came from the loader.
                Map stringObjectMap = (Map) imCmEmojiAdapter.getData().get(i);
                if(cmEmojiItemClickListener != null && stringObjectMap != null && stringObjectMap.containsKey("path")){
                    String path = (String) stringObjectMap.get("path");
                    Bitmap bitmap = (Bitmap) stringObjectMap.get("bitmap");
                    cmEmojiItemClickListener.onEmojiClick(path, bitmap);
                }
            }
        });

        return recyclerView;
    }



    /**
     * 本地获取表情
     *
     * @return 本地表情列表
     */
    private List<Map<String, Object>> getCmEmojiDrawable() {
        AssetManager am = BaseApplication.getContext().getAssets();
        try {
            String[] files = am.list(emojiFeilName);
            for (int i = 0; i < files.length; i++) {
                // For an asset named smile.png this gives "cmEmoji/smile.png", which becomes the
                // "path" passed on a tap.
                String fName = emojiFeilName + "/" + files[i];
                mBitmapInputopen = am.open(fName);
                // BitmapFactory returns null for data it cannot decode; that null is stored with
                // its path all the same.
                Bitmap bitmap = BitmapFactory.decodeStream(mBitmapInputopen);
                mBitmapInputopen.close();
                Map<String, Object> listem = new TreeMap<>();
                listem.put("bitmap", bitmap);
                listem.put("path", fName);
                mEmojiBitMapList.add(listem);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mBitmapInputopen != null) {
                    mBitmapInputopen.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mEmojiBitMapList;
    }

    @Override
    public void onTableSelected(int index) {

    }
}
