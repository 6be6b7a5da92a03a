package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Parcelable snapshot of a fragment's identity and flags, used to recreate that fragment from a
 * Parcel.
 */
final class FragmentState implements Parcelable {

    final String className;
    final int index;
    final boolean fromLayout;
    final int containerId;
    final int viewId;
    final String tag;
    final boolean retainInstance;
    final boolean detached;
    final Bundle arguments;
    final boolean hidden;
    /**
     * Not final because the fragment constructor leaves it unset; it is filled later or read from
     * the parcel.
     */
    Bundle savedState;

    /**
     * Cached so instantiate builds the fragment only once per state.
     */
    BaseFragment fragment;

    FragmentState(BaseFragment frag) {
        className = frag.getClass().getName();
        index = frag.index;
        fromLayout = frag.fromLayout;
        containerId = frag.containerId;
        viewId = frag.viewId;
        tag = frag.tag;
        retainInstance = frag.retainInstance;
        detached = frag.detached;
        arguments = frag.arguments;
        hidden = frag.hidden;
    }

    /**
     * Reads must follow writeToParcel's order exactly. Booleans travel as ints, and any nonzero
     * value reads as true.
     */
    FragmentState(Parcel in) {
        className = in.readString();
        index = in.readInt();
        fromLayout = in.readInt() != 0;
        containerId = in.readInt();
        viewId = in.readInt();
        tag = in.readString();
        retainInstance = in.readInt() != 0;
        detached = in.readInt() != 0;
        arguments = in.readBundle();
        hidden = in.readInt() != 0;
        savedState = in.readBundle();
    }

    public BaseFragment instantiate(HostCallbacks host, FragmentFactory factory,
                                BaseFragment parent, NonConfigState childNonConfig) {
        if (fragment == null) {
            final Context context = host.getContext();
            // Gives the bundles the app's class loader so Parcelable values inside them can be
            // unmarshalled.
            if (arguments != null) {
                arguments.setClassLoader(context.getClassLoader());
            }

            // A supplied factory takes precedence; otherwise the class is built by name through
            // BaseFragment.instantiate.
            if (factory != null) {
                fragment = factory.instantiate(context,
                        className, arguments);
            } else {
                fragment = BaseFragment.instantiate(context, className, arguments);
            }

            if (savedState != null) {
                savedState.setClassLoader(context.getClassLoader());
                fragment.savedState = savedState;
            }
            fragment.setIndex(index, parent);
            fragment.fromLayout = fromLayout;
            // Marks the fragment as rebuilt from saved state rather than newly created.
            fragment.restored = true;
            fragment.containerId = containerId;
            fragment.viewId = viewId;
            fragment.tag = tag;
            fragment.retainInstance = retainInstance;
            fragment.detached = detached;
            fragment.hidden = hidden;
            fragment.fragmentManager = host.fragmentManager;

            if (FragmentManagerCore.DEBUG) {

                Log.v("FragmentManager","Instantiated fragment " + fragment);
            }
        }

        // Set on every call, including when a cached fragment is returned.
        fragment.childNonConfig = childNonConfig;

        return fragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel format and must match the Parcel constructor.
        dest.writeString(className);
        dest.writeInt(index);
        dest.writeInt(fromLayout ? 1 : 0);
        dest.writeInt(containerId);
        dest.writeInt(viewId);
        dest.writeString(tag);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeInt(detached ? 1 : 0);
        dest.writeBundle(arguments);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeBundle(savedState);
    }

    public static final Parcelable.Creator<FragmentState> CREATOR
            = new Parcelable.Creator<FragmentState>() {
        public FragmentState createFromParcel(Parcel in) {
            return new FragmentState(in);
        }

        public FragmentState[] newArray(int size) {
            return new FragmentState[size];
        }
    };
}
