/*
 * Binds a list of Country values to RecyclerView rows with an anonymous holder that keeps only the
 * inflated row view, so each row's root view is also the TextView that shows the name.
 */
package mam.free.vpn.proxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mam.free.vpn.proxy.MainActivity;
import mam.free.vpn.proxy.R;
import mam.free.vpn.proxy.model.Country;

/**
 * Shows one row per country; tapping a row opens MainActivity with that country's name and id.
 */
public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes to the list show only after a
     * notify call on the adapter.
     */
    private final ArrayList<Country> countries;
    private final Context context;

    public CountryAdapter(ArrayList<Country> countries, Context context) {
        this.countries = countries;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder adds no fields; onBindViewHolder reaches the text through itemView, so
        // item_country's root must be a TextView or that cast throws.
        return new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_country, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Country country = countries.get(position);
        ((TextView) holder.itemView).setText(country.getName());
        // Each bind sets a new listener over the row's old one, so a recycled row opens the
        // country it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("countryName", country.getName());
                intent.putExtra("countryId", country.getId());
                // No FLAG_ACTIVITY_NEW_TASK is added, which Android requires when starting from a
                // context that is not an Activity.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }
}
