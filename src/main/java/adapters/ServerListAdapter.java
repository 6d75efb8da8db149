/*
 * Binds each ServerParam to a row. getName3 feeds both the FlagIcons lookup and the country text,
 * getName4 the city, and getName8 the ping in milliseconds. onBindViewHolder picks between the
 * spinner and the coloured ping text on every bind. Because servers is the screen's own list,
 * updated pings show once the screen notifies the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.ServerListActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;

import java.util.List;

import core.FlagIcons;

/**
 * Rows of the server list: flag, country, city and the ping, with a spinner while the ping is not
 * measured (999). The list is kept by reference, as the screen refills it in place. A row tap goes
 * to ServerListActivity.myServerItemClick (android:onClick of item_servers).
 */
public final class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.Holder> {
    private final ServerListActivity activity;
    private final List<ServerParam> servers;

    public ServerListAdapter(ServerListActivity activity, List<ServerParam> servers) {
        this.activity = activity;
        this.servers = servers;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_servers, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerParam server = servers.get(position);
        // The flag is set as the view's background, not as its image.
        holder.flag.setBackground(FlagIcons.iconFor(server.getName3()));
        holder.country.setText(server.getName3());
        holder.city.setText(server.getName4());
        int ping = server.getName8();
        // Both visibilities are set in each branch because a recycled holder may carry the other
        // state.
        if (ping == 999) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.speed.setVisibility(View.GONE);
        } else {
            holder.loading.setVisibility(View.GONE);
            holder.speed.setVisibility(View.VISIBLE);
            // No space is added, so a ping of 42 shows as "42ms".
            holder.speed.setText(ping + "ms");
            // Green under 150 ms, yellow under 300 ms, red above (500 is an unanswered ping).
            int color = ping < 150 ? R.color.server_g_color : ping < 300 ? R.color.server_y_color : R.color.server_r_color;
            // ContextCompat resolves the colour resource. For example, 210 ms is not under 150 but
            // is under 300, so it shows yellow.
            holder.speed.setTextColor(ContextCompat.getColor(activity, color));
        }
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView country;
        final TextView city;
        final TextView speed;
        final View loading;

        Holder(View view) {
            super(view);
            flag = view.findViewById(R.id.item_servers_flag);
            country = view.findViewById(R.id.item_servers_country);
            city = view.findViewById(R.id.item_servers_city);
            speed = view.findViewById(R.id.item_servers_speed);
            loading = view.findViewById(R.id.item_servers_loading);
        }
    }
}
