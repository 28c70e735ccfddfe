/*
 * Builds the emoji panel in code, with no layout file. A vertical LinearLayout holds a
 * fixed-height grid of FaceManager's emoji and, under it, a delete button aligned to the end. Each
 * tap on an emoji cell or the delete button goes to the OnEmojiClickListener given to setListener.
 * With no listener set, taps do nothing.
 */
package com.example.chemai.widget.im.component.face;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.utils.ScreenUtils;

import java.util.List;

/**
 * Emoji panel shown in place of the keyboard: a grid of emoji and a delete key. The panel has no
 * custom faces, so onCustomFaceClick and the SendCustomerEmoji callback stay silent.
 */
public class FaceFragment extends Fragment {
    /**
     * FaceManager's range 0x1F600 to 0x1F64F holds 80 emoji, so 8 columns give 10 rows.
     */
    private static final int COLUMNS = 8;
    private OnEmojiClickListener mListener;
    private SendCustomerEmoji mSendCustomerEmoji;

    public void setListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    public void setSendCustomerEmoji(SendCustomerEmoji sendCustomerEmoji) {
        mSendCustomerEmoji = sendCustomerEmoji;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.im_panel_bg);
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        // Built once and unmodifiable, so the adapter can keep this one reference for its whole
        // life.
        final List<Emoji> emojis = FaceManager.getEmojiList();
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                // The float overload of setTextSize is in sp, so the emoji scale with the user's
                // font size.
                cell.setTextSize(24);
                cell.setGravity(Gravity.CENTER);
                // Only vertical padding, in dp converted to pixels; the cell's width comes from
                // the grid column.
                cell.setPadding(0, ScreenUtils.getPxByDp(6), 0, ScreenUtils.getPxByDp(6));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final Emoji emoji = emojis.get(position);
                ((TextView) holder.itemView).setText(emoji.getText());
                // Set on every bind with this position's emoji captured, so a recycled cell
                // reports the emoji it now shows.
                holder.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onEmojiClick(emoji);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return emojis.size();
            }
        });
        // The grid is 200dp high; rows beyond that height scroll inside the grid while the delete
        // button stays in view.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getPxByDp(200)));
        TextView delete = new TextView(inflater.getContext());
        delete.setText("删除");
        // getResources needs the fragment attached, which holds while onCreateView runs.
        delete.setTextColor(getResources().getColor(R.color.im_text));
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundResource(R.color.im_button_bg);
        delete.setPadding(ScreenUtils.getPxByDp(16), ScreenUtils.getPxByDp(8), ScreenUtils.getPxByDp(16), ScreenUtils.getPxByDp(8));
        delete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEmojiDelete();
            }
        });
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // END gravity pushes the wrap-content button to the trailing edge of the vertical layout.
        deleteParams.gravity = Gravity.END;
        root.addView(delete, deleteParams);
        return root;
    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        void onCustomFaceClick(int position, Emoji emoji);
    }

    public interface SendCustomerEmoji {
        void onSelectSendEmoji(String faceName);
    }
}
