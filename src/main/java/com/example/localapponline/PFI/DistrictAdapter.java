/*
 * Shows one row per PriceList item with its district, today's and yesterday's price behind the
 * rupee string, and the difference between the two prices. onBindViewHolder computes that
 * difference with BigDecimal. It marks a rise in green with an upward arrow and a fall in red with
 * a downward arrow. The list is kept as the same object passed to the constructor, so later
 * changes to it reach the screen only after the adapter is notified.
 */
package com.example.localapponline.PFI;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.localapponline.PFI.models.PriceList;
import com.example.localapponline.R;
import com.example.localapponline.adapter.LogisticsAdapter;
import com.example.localapponline.models.Getlogitics;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.math.BigDecimal;
import java.util.List;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.ViewHolder> {

    private Context context;
    List<PriceList> priceList;
    Activity mActivity;
    int language;
    LogisticsAdapter.CallBackFavourite adapterInterface;

    private InterstitialAd mInterstitialAd;
    public interface CallBackFavourite {
        void setCallBack(Getlogitics getlogitics);
    }



    /**
     * Only the context and the list are set here; binding needs the context for the rupee string
     * and the two colors.
     */
    public DistrictAdapter(Context context, List<PriceList> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_district_data, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }


    @Override

    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null price or any other exception stops binding at that step. The change, its color
        // and arrow are cleared first, so a recycled row keeps none of its previous item's.
        try {
            holder.calculation.setText("");
            holder.calculation.setTextColor(holder.price.getTextColors());
            holder.arrow_button.setImageDrawable(null);
            holder.distict_name.setText(priceList.get(position).getDistrict());
            // Each price text is the rupee string, a space and the BigDecimal's toString, so the
            // scale the model holds is shown as is, e.g. 120.50.
            holder.price.setText(context.getString(R.string.rupee)+ " " + priceList.get(position).getToday_price());
            holder.price_ysterday.setText(context.getString(R.string.rupee)+" " + priceList.get(position).getYesterday_price());

            // For today 120.50 and yesterday 118.00 the change is 2.50, shown as "2.50" in green
            // with an up arrow. For today 95 and yesterday 100 it is -5, shown in red with a down
            // arrow.
            BigDecimal change = priceList.get(position).getToday_price().subtract(priceList.get(position).getYesterday_price());
            holder.calculation.setText(change.toString());

// compareTo ignores scale, so 0.00 counts as zero here. A zero change keeps the plain color and
// no arrow.
int comparison =change.compareTo(BigDecimal.ZERO);
            if (comparison != 0) {
                if (comparison > 0) {
                    holder.calculation.setTextColor(context.getResources().getColor(R.color.green));
                    holder.arrow_button.setImageResource(R.drawable.arrow_upward_24);
                } else {
                    holder.calculation.setTextColor(context.getResources().getColor(R.color.red));
                    holder.arrow_button.setImageResource(R.drawable.arrow_downward_24);
                }
            }
        } catch (Exception e) {
            Log.d("","");

        }
    }


    @Override
    public int getItemCount() {
        return priceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView date_yesterday,price,price_ysterday,today_date,calculation,distict_name;
        ImageView image_view,arrow_button;

        /**
         * Only the district, both price views, the change view and the arrow are looked up here. A
         * click anywhere on the row goes to onClick.
         */
        ViewHolder(View itemView) {
            super(itemView);
            distict_name = itemView.findViewById(R.id.distict_name);
            price = itemView.findViewById(R.id.price);
            price_ysterday = itemView.findViewById(R.id.price_ysterday);
            calculation = itemView.findViewById(R.id.calculation);
            arrow_button = itemView.findViewById(R.id.arrow_button);




            itemView.setOnClickListener(this);
        }

        // Handles the row being clicked
        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {

            return true;
        }
    }
}
