/*
 * Feeds a RecyclerView with quick-guide entries: onCreateViewHolder inflates row_quick_guide into
 * a ViewHolder that looks up its two TextViews once, and onBindViewHolder copies the title and
 * description of the entry at the row's position into them.
 */
package com.example.localapponline.PFI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.localapponline.PFI.models.Gudemodel;
import com.example.localapponline.R;

import java.util.List;

/**
 * One row per guide entry: its title and text.
 */
public class QuickGuideAdapter extends RecyclerView.Adapter<QuickGuideAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept as passed rather than copied, so the row count follows the caller's list; a null list
     * makes getItemCount throw.
     */
    private final List<Gudemodel> gudemodels;

    public QuickGuideAdapter(Context context, List<Gudemodel> gudemodels) {
        this.context = context;
        this.gudemodels = gudemodels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_quick_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(gudemodels.get(position).getTitle());
        holder.description.setText(gudemodels.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return gudemodels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, description;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }
}
