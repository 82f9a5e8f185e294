/*
 * Fills a RecyclerView with one drawable resource per cell, taking it from the thumbnails array by
 * position. When a thumbnail is tapped, it starts the EditImage activity and passes the cell's
 * index as the int extra "id". The constructor's context inflates item_thumbnail and also starts
 * that activity.
 */
package com.dorrofen.ultron.namepic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One thumbnail a cell. A tap opens EditImage with the cell's position as the "id" extra.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    Context context;
    /**
     * Drawable resource ids in grid order. The array's length is the item count, and each index is
     * the id handed to EditImage.
     */
    Integer[] thumbnails;

    public ThumbnailAdapter(Context context, Integer[] thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is passed
        // only so the layout's params are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.thumbnail.setImageResource(thumbnails[position]);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditImage.class);
                // The position is read at tap time rather than taken from the bind, since a
                // recycled or moved holder can have a different adapter position by then.
                intent.putExtra("id", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }
}
