/*
 * Pager adapter with a single page whose fragment is an ArchiveFragment, created on the first
 * request and then served from a per-position cache.
 */
package app.profile.analyzes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.archive.ArchiveFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainPagerAdapter extends FragmentPagerAdapter {

  private final HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

  static {
    new Companion(null);
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = fragmentCache.get(position);

    if (fragment == null) {
      fragment = createFragment(position);
      fragmentCache.put(position, fragment);
    }

    return fragment;
  }

  @Override
  public int getCount() {
    return 1;
  }

  public MainPagerAdapter(FragmentManager fragmentManager) {
    // The 1 passed to FragmentPagerAdapter is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT; the null
    // check on the manager runs only after the superclass has received it.
    super(fragmentManager, 1);
    Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
  }


  /**
   * The position is ignored, so any index would get a new ArchiveFragment; getCount keeps requests
   * to position 0.
   */
  private Fragment createFragment(int i) {
    return new ArchiveFragment();
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
