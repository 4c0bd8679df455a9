/*
 * Hosts one child page inside the fragment_host layout and chooses that page from the name string
 * given when the fragment is created. On a fresh start, onViewCreated adds the chosen child to the
 * fcHostContainer container; when the view is created again with saved state, that step is
 * skipped. The name is kept only in a final field and is never written to the arguments bundle.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvelix.mobile.R;

import coaches.CoachesFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HostFragment extends Fragment {
    /**
     * Cleared in onDestroyView, so entries do not outlive the view they belong to.
     */
    public Map<Integer, View> views = new LinkedHashMap();
    private final String childFragment;
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);


    // 根据 childFragment 选择要显示的子页面及其标签
    private final Pair<Fragment, String> selectChildFragment() {
        String childFragmentName = this.childFragment;
        // "coaches_fragment" gives a new CoachesFragment tagged "CoachesFragment", and any other
        // name gives the same pair.
        if (Intrinsics.areEqual(childFragmentName, "coaches_fragment")) {
            Fragment coachesFragment = CoachesFragment.Companion.create();
            String tag = "CoachesFragment";
            return new Pair<>(coachesFragment, tag);
        }
        Fragment coachesFragment = CoachesFragment.Companion.create();
        return new Pair<>(coachesFragment, "CoachesFragment");
    }

    public void clearViews() {
        this.views.clear();
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_host, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skipped on restore because the child fragment manager brings back the earlier child on
        // its own; adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Pair<Fragment, String> pair = this.selectChildFragment();
            Fragment childFragment = pair.component1();
            String tag = pair.component2();
            // The tag lets code find the child later through findFragmentByTag, and commit applies
            // the transaction asynchronously, not at once.
            this.getChildFragmentManager().beginTransaction().add(R.id.fcHostContainer, childFragment, tag).commit();
        }

    }

    public HostFragment(@NotNull String childFragment) {
        super();
        this.childFragment = childFragment;
    }

    /**
     * The fragment manager's constructor when it recreates the host. The name is read only on a
     * fresh start; a recreated host gets its child back from its child fragment manager.
     */
    public HostFragment() {
        this("");
    }

    public static final class Factory {
        private Factory() {
        }

        public final HostFragment create(@NotNull String childFragment) {
            // Same as calling the one-argument constructor directly.
            return new HostFragment(childFragment);
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
