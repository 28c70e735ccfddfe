/*
 * Shows picked media (images, video or audio from the picture selector library) in a grid, with an
 * extra add tile at the end while fewer than selectMax items are held. The tile sits at position
 * list.size(), has type TYPE_CAMERA and calls onAddPicClickListener, and it is hidden when the
 * first item was picked in video mode. Each media cell shows a thumbnail from the cut, compressed
 * or original path, a duration label, and a delete button that goes through delete(), which keeps
 * the add tile's notifications in step with the count. Click and long-click listeners take effect
 * only if set before binding.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.example.chemai.widget.listener.OnItemLongClickListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * getItemCount and delete both compare against this limit, and setSelectMax sends no notify
     * call, so a new limit shows only on the next refresh.
     */
    private int selectMax = 9;

    /**
     * 删除
     *
     * @param position 下标
     */
    public void delete(int position) {
        try {
            // NO_POSITION and out-of-range indices are skipped, so a click on a cell that is
            // already leaving the grid does nothing.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                // A full list had no add tile; it comes back at the end.
                if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                // Rebinds every cell from the removed index to the end; deleting index 2 of 9
                // rebinds positions 2 to 8, so the shifted cells and the add tile are redrawn.
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // The given list is kept as is, not copied, so later outside changes to it show after the
        // next notify call.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        // Returns a new empty list instead of null, but edits to that list do not reach the
        // adapter.
        return list == null ? new ArrayList<>() : list;
    }

    public void remove(int position) {
        // Unlike delete, this only edits the list and sends no notify call, so the grid changes
        // only when the caller refreshes it.
        if (list != null && position < list.size()) {
            this.list.remove(position);
        }
    }


    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 items give 4 cells, the fourth being the add tile; 9 items
        // give 9 cells and no tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout, and onBindViewHolder tells the add tile from a media
        // cell by showing and hiding parts of it.
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * 创建ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg, mIvDel;
        TextView tvDuration;
        private final RelativeLayout contView;


        public ViewHolder(View itemView) {
            super(itemView);
            contView = itemView.findViewById(R.id.item_image_view);
            mImg = itemView.findViewById(R.id.fiv);
            mIvDel = itemView.findViewById(R.id.iv_del);
            tvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.icon_picture_add);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.contView.setVisibility(View.VISIBLE);
            // When the first picked item came from video mode the add tile's container is hidden,
            // so no more items can be added from the grid.
            if (list != null && list.size() > 0) {
                if (list.get(0).getChooseModel() == PictureMimeType.ofVideo()) {
                    holder.contView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(view -> {
                // Position is read at click time because earlier removals shift indices after
                // binding. It can be -1 while the cell is leaving.
                // 这里有时会返回-1造成数据下标越界，delete() ignores it
                delete(holder.getAdapterPosition());
            });

            LocalMedia media = list.get(position);
            // A null item or an empty path leaves the cell with its delete button but no
            // thumbnail, duration label or click handlers.
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int mimeType = media.getChooseModel();
            final String path;
            // Example: cut but not compressed uses the cut path; compressed, whether cut or not,
            // uses the compressed path; otherwise the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            //图片
            Log.i(TAG, "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                Log.i(TAG, "压缩地址::" + media.getCompressPath());
                // Integer division, so a 2500-byte file logs as 2k.
                Log.i(TAG, "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }

            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }
            if (media.isOriginal()) {
                Log.i(TAG, "是否开启原图功能::" + true);
                Log.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());
            }

            //视频
            long duration = media.getDuration();
            // The label shows for video mime types and is forced visible below for audio; other
            // types hide it but still get the video icon and duration text.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio,
                        0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video,
                        0, 0, 0);
            }

            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                // 因为音频没有缩略图所以这里固定一张音频封面,
                holder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                GlideEngine.loadCornersImage(holder.itemView.getContext(), holder.mImg, path);
            }


            //itemView 的点击事件
            if (mItemClickListener != null) {
                // The handler reads the adapter position at click time, so it reports the cell's
                // current index even after earlier cells were removed.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }

            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, v);
                    return true;
                });
            }

        }
    }


    /**
     * 设置添加图片点击事件
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private onAddPicClickListener mOnAddPicClickListener;

    // 点击事件
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    // 长按事件
    private OnItemLongClickListener mItemLongClickListener;

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }


}
