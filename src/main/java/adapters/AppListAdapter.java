/*
 * Binds the app-picker rows and narrows them by label. The constructor points both source and apps
 * at the caller's list, so until AppFilter publishes a result the adapter shows that list itself.
 * AppFilter always builds its result from source, never from apps, so widening the query brings
 * rows back after narrowing it. publishResults swaps apps and redraws every row. onBindViewHolder
 * reads isAchoose on each bind, so a choice made elsewhere appears once the row is rebound.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.models.AppInfos;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the proxy-apps list: icon, label and a check or ring for the choice. apps is the list
 * shown; it starts as the screen's full list and AppFilter narrows it. A row tap goes to
 * ProxyAppsActivity.myItemClick (android:onClick of item_apps).
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final ProxyAppsActivity activity;
    private final ArrayList<AppInfos> source;
    /**
     * Public, and replaced as a whole by publishResults. Positions in onBindViewHolder and
     * getItemCount index this list, not source.
     */
    public ArrayList<AppInfos> apps;

    public AppListAdapter(ProxyAppsActivity activity, ArrayList<AppInfos> source) {
        this.activity = activity;
        this.source = source;
        this.apps = source;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to parent itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AppInfos app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getName());
        // Both icons are set as the background, so each bind overwrites what a recycled row showed
        // before.
        holder.select.setBackground(ContextCompat.getDrawable(activity, app.isAchoose() ? R.drawable.icon_duigou : R.drawable.icon_yuanhuan));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /** Keeps the apps whose label contains the typed text, ignoring case; empty text shows all. */
    public class AppFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence text) {
            // For null or empty text the result is source itself, not a copy, so the full list
            // comes back.
            ArrayList<AppInfos> found = source;
            if (text != null && text.length() != 0) {
                // Both sides are lowercased with Locale.ROOT, so matching doesn't depend on the
                // device language. For example, the query "EDIT" matches the label "Photo Editor".
                String query = text.toString().toLowerCase(Locale.ROOT);
                found = new ArrayList<>();
                for (AppInfos app : source) {
                    if (app.getName().toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(app);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence text, FilterResults results) {
            // Filter calls this on the main thread. After it runs, apps is either source again or
            // a new list.
            apps = (ArrayList<AppInfos>) results.values;
            notifyDataSetChanged();
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView select;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_apps_icon);
            name = view.findViewById(R.id.item_apps_name);
            select = view.findViewById(R.id.item_apps_select);
        }
    }
}
