/*
 * Binds notifications into row_notification rows: each bind copies the title, text and date, loads
 * the image with Glide from TAG_IMAGE_URL_2 plus the image name, and sets a click on the whole row
 * that passes the bound notification to the callback. Unlike the bus rows, there is no language
 * choice.
 */
package com.example.localapponline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.localapponline.AppConstants;
import com.example.localapponline.R;
import com.example.localapponline.models.Notification;

import java.util.List;

/**
 * One row per notification: its image, title, text and date. A tap on the row hands the
 * notification to the callback.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Receives the notification whose row was tapped; the adapter does nothing else with it.
     */
    public interface CallBackFavourite {
        void setCallBack(Notification notification);
    }

    private final Context context;
    private final CallBackFavourite callBack;
    private final List<Notification> notifications;

    public NotificationAdapter(Context context, CallBackFavourite callBack, List<Notification> notifications) {
        this.context = context;
        this.callBack = callBack;
        this.notifications = notifications;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read once, so the listener below captures this item instead of looking the position up
        // again later.
        Notification item = notifications.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        holder.date.setText(item.getDateandtime());
        // Notifications use the second image address, not the one the bus icons use; a null image
        // name becomes the text "null" in the address.
        Glide.with(context).load(AppConstants.TAG_IMAGE_URL_2 + item.getImage()).into(holder.image);
        // Replacing the listener on each bind keeps a recycled row from firing for an item it no
        // longer shows.
        holder.itemView.setOnClickListener(v -> callBack.setCallBack(item));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, description, date;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            date = itemView.findViewById(R.id.date);
            image = itemView.findViewById(R.id.image);
        }
    }
}
