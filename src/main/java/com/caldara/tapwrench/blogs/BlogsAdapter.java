/*
 * Backs a RecyclerView of blog posts. setItems copies the posts in and redraws, and
 * onBindViewHolder fills each row from the item at its position. A row tap reports the row's
 * current position and its post to the listener given at construction.
 */
package com.caldara.tapwrench.blogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldara.tapwrench.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of blog posts: title, and the date when the module shows dates.
 */
public class BlogsAdapter extends RecyclerView.Adapter<BlogsAdapter.PostViewHolder> {

    public interface OnPostClickListener {
        void onPostClick(int position, BlogItem item);
    }

    private final OnPostClickListener mListener;
    private final List<BlogItem> mItems = new ArrayList<>();
    /**
     * Read only while binding, and setShowDate does not notify, so call it before setItems;
     * otherwise rows already drawn keep their old date visibility.
     */
    private boolean mShowDate;

    public BlogsAdapter(OnPostClickListener listener) {
        mListener = listener;
    }

    public void setShowDate(boolean showDate) {
        mShowDate = showDate;
    }

    /**
     * The adapter keeps its own copy, so the caller may change its list afterwards.
     */
    public void setItems(List<BlogItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PostViewHolder holder, int position) {
        final BlogItem item = mItems.get(position);
        holder.titleTextView.setText(item.getTitle());
        holder.dateTextView.setVisibility(mShowDate ? View.VISIBLE : View.GONE);
        holder.dateTextView.setText(item.getDisplayDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives where the row is now rather than where it was bound;
                // the item itself was captured at bind time.
                mListener.onPostClick(holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Caches the two text views so that rows recycled by the RecyclerView skip findViewById.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;
        final TextView dateTextView;

        PostViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.postTitleTextView);
            dateTextView = itemView.findViewById(R.id.postListDateTextView);
        }
    }
}
