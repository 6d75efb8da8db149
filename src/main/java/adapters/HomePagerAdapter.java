/*
 * Hands the pager the fragment instances held in the list, so each position always gets the same
 * object rather than a newly created one.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Gives HomeActivity's pager its fragments, in list order.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments;

    public HomePagerAdapter(FragmentActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance. position must be below fragments.size().
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
