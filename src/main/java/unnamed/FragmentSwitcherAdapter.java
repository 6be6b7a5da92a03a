/*
 * Pager adapter that keeps every page fragment in the FragmentManager and only attaches or
 * detaches it, so an off-screen page keeps its instance instead of being removed. One lazily begun
 * transaction is shared across a pager update: instantiateItem and destroyItem add to it and
 * finishUpdate commits it, so they must run between startUpdate and finishUpdate. Fragments are
 * found again by a tag built from the container id and getItemId, and setPrimaryItem tracks which
 * fragment gets the menu and user-visible hints.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentSwitcherAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    private Fragment currentPrimary = null;

    public FragmentSwitcherAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }
    public abstract Fragment getItem(int position);

    @Override

    public void startUpdate(ViewGroup container) {
        // Tags include the container id, so a pager without an id could not find its fragments
        // again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // Do we already have this fragment?
        long itemId = getItemId(position);

        String name = makeFragmentName(container.getId(), itemId);

        // A fragment already registered under this tag, such as one detached earlier, is
        // reattached instead of calling getItem, so getItem runs only for pages that have none.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);

            transaction.add(container.getId(),
                    fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // New pages start hidden from menus and visibility hints until setPrimaryItem picks one.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override

    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // Detach keeps the fragment in the manager, so the next instantiateItem for this id can
        // reattach it.
        transaction.detach((Fragment) object);
    }

    @Override

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override

    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commit();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override

    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    /**
     * Override this to keep tags stable when pages move; the default ties each fragment to its
     * position.
     */
    public long getItemId(int position) {
        return position;
    }
    private static String makeFragmentName(int viewId, long id) {
        // Example: container id 5 and item id 2 give "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }
}
