package app.activity

import android.os.Bundle
import app.base.BaseActivity
import app.base.HostFragment
import com.jalvelix.mobile.R

/**
 * Shows one screen chosen by the "fragment_type" extra (see openHost). The type goes on to
 * HostFragment, which picks the child fragment for it.
 */
class HostActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)

        // After recreation the fragment manager restores the hosted fragment itself.
        if (savedInstanceState == null) {
            val fragmentType = intent.getStringExtra("fragment_type").orEmpty()
            supportFragmentManager.beginTransaction()
                .add(R.id.hostContainer, HostFragment.factory.create(fragmentType), "HostFragment")
                .commit()
        }
    }
}
