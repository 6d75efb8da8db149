/*
 * Shows a list of strings, one TextView row each, for PrivacyActivity. Because items is held by
 * reference, the activity can fill or change the list after construction and make the change show
 * by notifying the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.PrivacyActivity;

import java.util.ArrayList;

/** One paragraph of the privacy policy per row; the list is kept by reference. */
public final class PrivacyAdapter extends RecyclerView.Adapter<PrivacyAdapter.Holder> {
    private final PrivacyActivity activity;
    private final ArrayList<String> items;

    public PrivacyAdapter(PrivacyActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to parent itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_privacy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position is within 0 to items.size() - 1, the range getItemCount reports.
        holder.text.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.item_privacy_text);
        }
    }
}
