/*
 * Feeds the guide list without holding any guides itself: it knows only a row count and asks the
 * listener for each row's name, visited text and cover image while binding. setItemsCount is the
 * only call that triggers a rebind, so it must follow every change to the list behind the
 * listener. Taps go back to the listener with the row's current position.
 */
package com.caldara.tapwrench.guides.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;

/**
 * Holds only the number of rows; each row's content comes from the listener.
 */
public class GuidesRecyclerViewAdapter extends RecyclerView.Adapter<GuidesRecyclerViewAdapter.GuideViewHolder> {

    private final IGuideListListener mListener;
    private int mItemsCount;

    public GuidesRecyclerViewAdapter(IGuideListListener listener) {
        mListener = listener;
    }

    public void setItemsCount(int itemsCount) {
        mItemsCount = itemsCount;
        // Rebinds every row, because the adapter cannot tell which rows changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GuideViewHolder holder, int position) {
        holder.nameTextView.setText(mListener.nameForItemAtPosition(position));
        holder.visitedTextView.setText(mListener.visitedTextForItemAtPosition(position));
        String image = mListener.imageForItemAtPosition(position);
        // Set on every bind because holders are recycled: a row that hid its image for a guide
        // without one must show it again for the next guide.
        holder.coverImageView.setVisibility(image == null ? View.GONE : View.VISIBLE);
        if (image != null) TapWrenchApplication.getInstance().getPicasso().load(image).into(holder.coverImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time instead of capturing the bound one, so the
                // listener gets the row's current place after insertions or removals.
                mListener.onSelectItemPressed(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemsCount;
    }

    static class GuideViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverImageView;
        final TextView nameTextView;
        final TextView visitedTextView;

        GuideViewHolder(View itemView) {
            super(itemView);
            coverImageView = itemView.findViewById(R.id.guideCoverImageView);
            nameTextView = itemView.findViewById(R.id.guideNameTextView);
            visitedTextView = itemView.findViewById(R.id.guideVisitedTextView);
        }
    }
}
