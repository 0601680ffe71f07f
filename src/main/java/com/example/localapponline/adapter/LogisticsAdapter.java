/*
 * Binds buses into row_logistics rows. The language given at construction picks which name each
 * row shows, the women_free field decides whether the marker is visible, and Glide loads the icon
 * from TAG_IMAGE_URL_1 plus the icon name. The click listener captures the bound item, so the
 * callback gets that bus rather than a position.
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
import com.example.localapponline.models.Getlogitics;

import java.util.List;

/**
 * One row per bus: its name in the chosen language, its time, a women-free mark and its icon. A
 * tap on the icon hands the bus to the callback.
 */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {

    /**
     * Receives the bus whose icon was tapped; the adapter does nothing else with the tap.
     */
    public interface CallBackFavourite {
        void setCallBack(Getlogitics getlogitics);
    }

    private final Context context;
    private final CallBackFavourite callBack;
    private final List<Getlogitics> getlogitics;
    /**
     * Fixed for the adapter's life, so a language change needs a new adapter.
     */
    private final int language;

    public LogisticsAdapter(Context context, CallBackFavourite callBack, List<Getlogitics> getlogitics, int language) {
        this.context = context;
        this.callBack = callBack;
        this.getlogitics = getlogitics;
        this.language = language;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_logistics, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Getlogitics item = getlogitics.get(position);
        // 1 is English; any other language shows the Tamil name.
        holder.logistics.setText(language == 1 ? item.getLogistics() : item.getLogistics_tamil());
        holder.time.setText(item.getDateandtime());
        // Only the exact string "1" shows the marker; null, "0" or any other value hides it, and
        // calling equals on the literal keeps a null field from throwing.
        holder.women_free.setVisibility("1".equals(item.getWomen_free()) ? View.VISIBLE : View.GONE);
        // A null icon name is joined as the text "null", so the load goes to that address.
        Glide.with(context).load(AppConstants.TAG_IMAGE_URL_1 + item.getIcon_image()).into(holder.icon_image);
        // The listener is replaced on each bind, so a recycled row reports the bus it now shows,
        // not the one it showed before.
        holder.icon_image.setOnClickListener(v -> callBack.setCallBack(item));
    }

    @Override
    public int getItemCount() {
        return getlogitics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView logistics, time, women_free;
        ImageView icon_image;

        ViewHolder(View itemView) {
            super(itemView);
            logistics = itemView.findViewById(R.id.logistics);
            time = itemView.findViewById(R.id.time);
            women_free = itemView.findViewById(R.id.women_free);
            icon_image = itemView.findViewById(R.id.icon_image);
        }
    }
}
