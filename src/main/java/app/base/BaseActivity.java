package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities. It adds nothing to AppCompatActivity; the injected state
 * (loading dialog, screen flags, selected dates, stores) is kept by InjectedActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
